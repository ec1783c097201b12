package abcde.known.unknown.who

import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState

/** An event for the session overlay: what to do, and after how many seconds it may hide. */
data class OverlayStateEvent(val type: SessionLibFloatingViewState, val startHideInDelay: Int = 0)
