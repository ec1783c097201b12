/*
 * Runs a host game's earning session with no view of its own. build must come first, since only
 * its collector hands view-model states to render. render turns each load result into
 * SessionLibGameUiState values, and when a session is got or created it starts a one-second timer.
 * The timer and render share elapsed, claiming and timer. The timer syncs elapsed at the sync
 * interval and sends at most one milestone claim until the next completed save. endGame stops the
 * timer before sending the seconds not yet synced.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.AdvanceEvent
import abcde.known.unknown.who.GameStateListener
import abcde.known.unknown.who.SessionLibEvent
import abcde.known.unknown.who.SessionLibUiState
import abcde.known.unknown.who.VideoTrackingEvent
import com.app.animals.hockey.ui.session.gameView.gameUtils.GameStatus
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingState
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType
import com.velvera.session.module.ui.earning.state.SessionLibGameUiState
import com.velvera.session.module.ui.earning.state.SessionLibGameUiState.GameState
import com.velvera.session.module.ui.earning.viewmodel.SessionLibEarningViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The earning session behind a host's game: startGame gets or creates the session and counts
 * focused seconds, saving them every nextSyncTime seconds and claiming milestones as they are
 * reached; endGame ends the session, whose final data comes before its end. Each step reaches the
 * host as a [SessionLibGameUiState]; the timer ends with the game screen's lifecycle; a
 * session the server no longer knows ends the game for [gameStateListener].
 */
class SessionLibGameBuilder(private val gameStateListener: GameStateListener) {
    private val viewModel = SessionLibEarningViewModel()
    /** The game screen's scope when the listener is that screen, so the timer ends with it. */
    private val scope = (gameStateListener as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * With no collector, only the latest state is kept. With a collector that lags, once 16 states
     * are pending tryEmit returns false and the new state is lost.
     */
    private val states = MutableSharedFlow<SessionLibGameUiState>(replay = 1, extraBufferCapacity = 16)
    private var timer: Job? = null
    /**
     * Seconds counted since the last sync, the session start or endGame. The timer resets it after
     * each sync request, and endGame resets it too.
     */
    private var elapsed = 0L
    /**
     * Set when a milestone claim is sent and cleared only when a focused-time save completes, so
     * at most one claim goes out between saves.
     */
    private var claiming = false

    val sessionLibGameUiState: Flow<SessionLibGameUiState> get() = states

    /**
     * Emits EmptyState first, so a late collector replays a defined state before any session
     * result.
     */
    fun build(): SessionLibGameBuilder = apply {
        states.tryEmit(SessionLibGameUiState.EmptyState)
        viewModel.collectUiState { render(it) }
    }

    fun startGame() {
        states.tryEmit(SessionLibGameUiState.OnShowLoadingView(GameState.GAME_START))
        // The answer arrives later through render, whose else branch emits OnGameStarted and
        // starts the timer.
        viewModel.uiState.handleEvent(AdvanceEvent.Refresh(0))
    }

    fun endGame() {
        // The timer is stopped first so it cannot send a sync for seconds that EndSession also
        // reports. With 40 seconds since the last sync, EndSession gets "40".
        timer?.cancel()
        states.tryEmit(SessionLibGameUiState.OnShowLoadingView(GameState.GAME_END))
        viewModel.uiState.handleEvent(SessionLibEvent.EndSession(elapsed.toString()))
        elapsed = 0
    }

    private fun render(state: SessionLibUiState) {
        val (type, loading) = state.loadState
        // Loads of any other type, such as milestone claims and focused-time saves, are tagged
        // GAME_SYNC_DATA.
        val gameState = when (type) {
            LoadingType.END_ACTIVE_SESSION -> GameState.GAME_END
            LoadingType.GET_ACTIVE_SESSION, LoadingType.CREATE_NEW_SESSION -> GameState.GAME_START
            else -> GameState.GAME_SYNC_DATA
        }
        when (loading) {
            LoadingState.COMPLETED -> {
                states.tryEmit(SessionLibGameUiState.OnHideLoadingView(gameState))
                when (type) {
                    LoadingType.END_ACTIVE_SESSION -> {
                        // The final session data first, so the host stores the ended session's balance.
                        states.tryEmit(SessionLibGameUiState.OnGameUpdatedData(state.earningData))
                        states.tryEmit(SessionLibGameUiState.OnGameEnded(state.earningData))
                    }
                    // A completed claim only hides the loading view. claiming stays true until the
                    // next save completes.
                    LoadingType.CLAIM_SESSION_MILESTONE -> {}
                    LoadingType.SAVE_FOCUSED_TIME -> {
                        claiming = false
                        states.tryEmit(SessionLibGameUiState.OnGameUpdatedData(state.earningData))
                    }
                    else -> {
                        states.tryEmit(SessionLibGameUiState.OnGameStarted(state.earningData))
                        startTimer()
                    }
                }
            }
            LoadingState.ERROR, LoadingState.SECURITY_ERROR -> {
                states.tryEmit(SessionLibGameUiState.OnHideLoadingView(gameState))
                states.tryEmit(SessionLibGameUiState.OnGameError(state.errorMessage))
                // A failed save, or a security error of any type, stops the timer and ends the
                // game with a score of 0. Other failures, such as a failed start, only report the
                // error.
                if (type == LoadingType.SAVE_FOCUSED_TIME || loading == LoadingState.SECURITY_ERROR) {
                    timer?.cancel()
                    gameStateListener.onGameStateChange(GameStatus.ENDED, 0, false)
                }
            }
            else -> {}
        }
    }

    private fun startTimer() {
        timer?.cancel()
        timer = scope.launch {
            while (isActive) {
                delay(1000L)
                elapsed += 1
                // The latest server data is read on each tick, so milestone checks follow the last
                // completed load.
                val data = (viewModel.uiState.value as SessionLibUiState).earningData
                // The check uses the server's focusedTimeInSecToday rather than elapsed. A
                // milestone of 600 seconds is claimed only after a load reports 600 or more
                // focused seconds today.
                if (!claiming && data?.needToClaimMileStoneLevel() == true) {
                    claiming = true
                    viewModel.uiState.handleEvent(VideoTrackingEvent.Milestone(elapsed.toString()))
                }
                // With a sync time of 60, the 60th tick sends Sync("60") and starts counting from
                // 0 again. The timer keeps ticking while that request runs.
                if (elapsed >= SessionLibManager.baseAppNextSyncTime) {
                    states.tryEmit(SessionLibGameUiState.OnShowLoadingView(GameState.GAME_SYNC_DATA))
                    viewModel.uiState.handleEvent(VideoTrackingEvent.Sync(elapsed.toString()))
                    elapsed = 0
                }
            }
        }
    }
}
