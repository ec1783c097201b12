/*
 * Checks whether the builder already holds earning data for the same character and level as the
 * incoming data. If both match, it calls onDone straight away. Otherwise it emits a
 * load-next-assets event for the new character and level first, then calls onDone.
 */
package com.velvera.session.module.ui.earning.builder

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.delay

internal class CheckNextAssetsAvailability(
    private val builder: SessionLibEarningViewBuilder,
    private val data: SessionLibEarningData,
    private val onDone: () -> Unit
) {
    suspend fun execute() {
        // Both fields must match to skip loading. For example, the same character at level 2
        // against level 3 still emits a load.
        if (builder.earningData?.character == data.character && builder.earningData?.currentLevel == data.currentLevel) {
            onDone.invoke()
            return
        } else {
            SessionLibManager.sessionLibUiStateObserver.emit(
                SessionLibUiState.OnLoadNextAssets(
                    data.character,
                    data.currentLevel.toInt()
                )
            )
            delay(5L)
            onDone.invoke()
        }
    }

}
