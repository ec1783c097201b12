/*
 * Sends the double revenue config request through SessionLibRetroClient.apiService, passing map
 * straight to fetchDoubleRevenueConfig and returning the Retrofit Response unchanged for the
 * caller to unwrap.
 */
package com.velvera.session.module.ui.doublerevenue.repository

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import com.velvera.session.module.shared.network.data.BaseApiResponse
import abcde.known.unknown.who.DoubleRevenueConfig
import retrofit2.Response

internal suspend fun requestDoubleRevenueConfig(
    map: Map<String, Any?>
): Response<BaseApiResponse<DoubleRevenueConfig>> = SessionLibRetroClient.apiService.fetchDoubleRevenueConfig(map)
