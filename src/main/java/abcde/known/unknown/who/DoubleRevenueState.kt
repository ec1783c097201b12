/*
 * Snapshot of the double-revenue load: its type and state, a loading flag, and the config or an
 * error message.
 */
package abcde.known.unknown.who

import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingState
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType

/** The double-revenue config as far as it has loaded. */
data class DoubleRevenueState(
    val loading: Pair<LoadingType, LoadingState>,
    val isLoading: Boolean = false,
    val config: DoubleRevenueConfig? = null,
    val error: String? = null,
) : ViewState {
    companion object {
        /**
         * Starting value: an empty-state load with no progress, no config and no error.
         */
        val initial = DoubleRevenueState(LoadingType.EMPTY_STATE to LoadingState.NONE)
    }
}
