package abcde.known.unknown.who

import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType

/** Events of the double-revenue view model: load the config, its arrival, or an error. */
sealed class DoubleRevenueEvent : ViewEvent {
    object Load : DoubleRevenueEvent()

    data class Loaded(val data: DoubleRevenueConfig) : DoubleRevenueEvent()

    data class Error(val message: String, val type: LoadingType = LoadingType.GET_DOUBLE_REVENUE_CONFIG) : DoubleRevenueEvent()
}
