/*
 * Offers one shared instance and a static call that returns the double-revenue config request as a
 * Flow of BaseApiResponse, moved onto the IO dispatcher.
 */
package com.velvera.session.module.ui.doublerevenue.repository;

import abcde.known.unknown.who.DoubleRevenueConfig;
import com.velvera.session.module.shared.network.data.BaseApiResponse;
import com.velvera.session.module.shared.network.data.SessionLibBaseApiResponse;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DoubleRevenueRepository extends SessionLibBaseApiResponse implements CoroutineScope {
    public static final DoubleRevenueRepository INSTANCE = new DoubleRevenueRepository();

    public static Flow<BaseApiResponse<DoubleRevenueConfig>> getDoubleRevenueConfig(HashMap options) {
        // flowOn runs the upstream flow's work on IO, while values are still collected in the
        // caller's context.
        return FlowKt.flowOn(DoubleRevenueConfigFlowKt.getDoubleRevenueConfigFlow(options), Dispatchers.getIO());
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }
}
