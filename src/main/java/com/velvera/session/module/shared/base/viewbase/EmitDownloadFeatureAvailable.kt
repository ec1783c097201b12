/*
 * Emits OnEnabledDownloadFeature on the UI state observer. Being suspending, it must run inside a
 * coroutine.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibUiState

internal suspend fun emitDownloadFeatureAvailable() {
    SessionLibManager.sessionLibUiStateObserver.emit(SessionLibUiState.OnEnabledDownloadFeature)
}
