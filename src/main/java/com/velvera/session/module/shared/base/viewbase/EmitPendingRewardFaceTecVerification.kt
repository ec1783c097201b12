/*
 * Copies the five pending-reward fields from source into SessionLibPendingRewardData, field by
 * field. It then emits that data as OnPendingRewardFaceTecVerification on the UI state observer.
 * Only those five fields of source are read; anything else it carries is not passed on.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.PendingRewardSource
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.model.SessionLibPendingRewardData
import com.velvera.session.module.ui.earning.state.SessionLibUiState

internal suspend fun emitPendingRewardFaceTecVerification(source: PendingRewardSource) {
    SessionLibManager.sessionLibUiStateObserver.emit(
        SessionLibUiState.OnPendingRewardFaceTecVerification(
            SessionLibPendingRewardData(
                pendingAmount = source.pendingAmount,
                pendingCoin = source.pendingCoin,
                claimOrderId = source.claimOrderId,
                earnOrderId = source.earnOrderId,
                claimPoint = source.claimPoint
            )
        )
    )
}
