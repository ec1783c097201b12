package com.velvera.session.module.ui.doublerevenue.repository

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import com.velvera.session.module.shared.network.data.BaseApiResponse
import abcde.known.unknown.who.DoubleRevenueConfig
import abcde.known.unknown.who.od7

/**
 * Hands the map directly to fetchDoubleRevenueConfig and returns its response as is.
 */
internal suspend fun requestDoubleRevenueConfig(
    map: Map<String, Any?>
): od7<BaseApiResponse<DoubleRevenueConfig>> = SessionLibRetroClient.apiService.fetchDoubleRevenueConfig(map)
