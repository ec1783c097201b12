/*
 * Gathers the earning-session operations as static methods. Each one wraps a request object built
 * from the given options in a cold Flow that is moved onto the IO dispatcher. The object is
 * created inside the flow block, so nothing runs until the Flow is collected, and each new
 * collection builds a fresh object and runs it again. The returned Flows are raw, so callers must
 * know the type that is emitted.
 */
package com.velvera.session.module.ui.earning.domain;

import com.velvera.session.module.shared.network.data.SessionLibBaseApiResponse;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EarningRepository extends SessionLibBaseApiResponse implements CoroutineScope {
    public static final EarningRepository INSTANCE = new EarningRepository();

    public static Flow createNewSession(HashMap options) {
        // The request object is created only at collection time and holds this same map, so
        // changes made to options before collecting are seen by the request.
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositoryCreateNewSession(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    public static Flow endActiveSession(HashMap options) {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositoryEndActiveSession(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    public static Flow getActiveSession(HashMap options) {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositoryGetActiveSession(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    public static Flow claimSessionMileStone(HashMap options) {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositoryClaimSessionMileStone(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    public static Flow getCyclicAdsReward(HashMap options) {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositoryGetCyclicAdsReward(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    public static Flow saveFocusedTime(HashMap options) {
        return FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new SessionLibEarningRepositorySaveFocusedTime(options).invoke(collector, continuation)), Dispatchers.getIO());
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }
}
