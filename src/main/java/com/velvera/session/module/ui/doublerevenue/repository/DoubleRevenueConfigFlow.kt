package com.velvera.session.module.ui.doublerevenue.repository

import abcde.known.unknown.who.DoubleRevenueConfig
import com.velvera.session.module.shared.network.data.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun getDoubleRevenueConfigFlow(
    map: HashMap<String, Any?>
): Flow<BaseApiResponse<DoubleRevenueConfig>?> = flow {
    // Any throwable ends the flow without emitting, so collectors receive nothing for that
    // request.
    try {
        emit(DoubleRevenueRepository.INSTANCE.safeApiCall { requestDoubleRevenueConfig(map) })
    } catch (e: Throwable) {
    }
}
