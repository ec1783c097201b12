package abcde.known.unknown.who

import com.app.animals.hockey.ui.session.model.FloatingViewState

/** An event for the floating views, sent through Controller.eventFlow. */
data class FloatingViewEvent(val state: FloatingViewState)
