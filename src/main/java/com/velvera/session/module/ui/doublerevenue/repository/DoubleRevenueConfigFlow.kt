package com.velvera.session.module.ui.doublerevenue.repository

import abcde.known.unknown.who.DoubleRevenueConfig
import com.velvera.session.module.shared.network.data.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun getDoubleRevenueConfigFlow(
    map: HashMap<String, Any?>
): Flow<BaseApiResponse<DoubleRevenueConfig>?> = flow {
    // A failed request is emitted as its error response; cancellation and the collector's own
    // exceptions pass on to the collector's caller.
    emit(DoubleRevenueRepository.INSTANCE.safeApiCall { requestDoubleRevenueConfig(map) })
}
