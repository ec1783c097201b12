/*
 * The events the game's earning builder sends to the host's game screen. Each loading view is
 * shown and hidden with its phase, and then a started, updated, ended or error event carries the
 * server's session data or message.
 */
package com.velvera.session.module.ui.earning.state

import com.velvera.session.module.ui.earning.model.SessionLibEarningData

/** What the game's earning session tells the game screen. */
sealed class SessionLibGameUiState {
    /**
     * GAME_SYNC_DATA also tags milestone claims, since every load except starting and ending a
     * session maps to it.
     */
    enum class GameState { GAME_START, GAME_SYNC_DATA, GAME_END }

    object EmptyState : SessionLibGameUiState()
    data class OnShowLoadingView(val gameState: GameState) : SessionLibGameUiState()
    data class OnHideLoadingView(val gameState: GameState) : SessionLibGameUiState()
    data class OnGameStarted(val sessionData: SessionLibEarningData?) : SessionLibGameUiState()
    data class OnGameUpdatedData(val sessionData: SessionLibEarningData?) : SessionLibGameUiState()
    data class OnGameEnded(val sessionData: SessionLibEarningData?) : SessionLibGameUiState()
    data class OnGameError(val message: String?) : SessionLibGameUiState()
}
