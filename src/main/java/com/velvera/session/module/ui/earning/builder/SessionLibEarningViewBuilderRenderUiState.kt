/*
 * Renders one SessionLibUiState onto SessionLibEarningViewBuilder by switching first on the
 * loading type and then on the loading state. It calls the builder's view helpers and reads and
 * writes the builder's shared flags (endSessionPending, forceRestart, sessionEnding,
 * dailyLimitShowing, milestoneDialogShowing, pendingRestart). Those flags make the outcome depend
 * on earlier renders as well as on this state. Session-ending errors go to the overlay service by
 * emitting a SESSION_ENDED event on SessionLibManager.overlayServiceStateObserver from a coroutine
 * in the lifecycle owner's scope.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.OverlayStateEvent
import abcde.known.unknown.who.SessionLibUiState
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingState
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType
import com.velvera.session.module.shared.extension.hasImageAssets
import com.velvera.session.module.shared.extension.hide
import com.velvera.session.module.shared.extension.showOpaque
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Main state rendering function that handles UI state transitions and updates the corresponding
 * UI components.
 *
 * Depending on the loading type and the loading state carried by [uiState], it shows or hides the
 * loading and progress views, presents alert, security and reward dialogs, updates the daily
 * milestones and notifies the overlay service when the session has ended.
 *
 * @param uiState The current UI state containing state-specific data, load states, and error information
 */
internal suspend fun SessionLibEarningViewBuilder.renderUiState(uiState: SessionLibUiState) {
    // The first element of loadState selects the loading type and the second the loading state.
    when (uiState.loadState.first) {
        LoadingType.END_ACTIVE_SESSION -> {
            when (uiState.loadState.second) {
                LoadingState.LOADING -> {
                    // Show progress indicator and disable the buttons
                    progressDialogView?.showOpaque()
                    // Both session buttons are disabled while the progress view is shown; this
                    // branch does not re-enable them.
                    startSessionButton?.isEnabled = false
                    endSessionButton?.isEnabled = false
                }

                LoadingState.COMPLETED -> {
                    // The progress view is hidden before session info is written, so the reward
                    // dialog is never shown over it.
                    hideProgressDialog()
                    // Set session information after successful startup
                    setSessionInfo(uiState.earningData, uiState.sessionData)
                    // Suspends this coroutine for 5 ms between updating the session info and
                    // opening the reward dialog.
                    delay(5L)

                    showRewardDialog(uiState.earningData, uiState.sessionData)
                    // This mutates the passed state object so that rendering it again falls into
                    // the empty EMPTY_STATE branch. That keeps the reward dialog from being shown
                    // twice for one completion.
                    uiState.loadState = Pair(
                        SessionLibAdvanceBaseViewModel.LoadingType.EMPTY_STATE,
                        SessionLibAdvanceBaseViewModel.LoadingState.NONE
                    )
                }

                LoadingState.ERROR -> {
                    // The emit runs in a separately launched coroutine, so this render returns
                    // without waiting for the overlay collector. The emit happens at once, with no
                    // dialog, unlike the GET/CREATE error path.
                    lifecycleOwner.lifecycleScope.launch {
                        SessionLibManager.overlayServiceStateObserver.emit(
                            OverlayStateEvent(
                                SessionLibFloatingViewState.SESSION_ENDED,
                                5
                            )
                        )
                    }
                }

                // A security error in this flow hides the loading view, not the progress dialog.
                LoadingState.SECURITY_ERROR -> {
                    hideLoadingView()
                    showSecurityDialog(uiState.errorMessage)
                }

                else -> {
                    hideProgressDialog()
                }
            }
        }

        LoadingType.GET_ACTIVE_SESSION, LoadingType.CREATE_NEW_SESSION -> {
            when (uiState.loadState.second) {
                LoadingState.LOADING -> {
                    // Show the loading view with its animation and message
                    val message = context.getString(R.string.E)
                    val container = loadingLayout
                    if (container != null) {
                        container.showOpaque()
                        val animation = loadingLottieView
                        // The animation starts only when hasImageAssets() is true and it is not
                        // already running, so repeated LOADING renders don't restart it.
                        if (animation != null && animation.hasImageAssets() && !animation.isAnimating) {
                            animation.playAnimation()
                        }
                        val messageView = errorMessageText
                        if (messageView != null) {
                            // A null or empty resource string hides the message view instead of
                            // showing blank text.
                            if (!message.isNullOrEmpty()) {
                                messageView.text = message
                                messageView.showOpaque()
                            } else {
                                messageView.hide()
                            }
                        }
                    }
                }

                LoadingState.COMPLETED -> {
                    // The loading view is hidden on every completion, even when no session info
                    // follows.
                    hideLoadingView()
                    
                    // Check if we have session data and session ID for API call
                    if (uiState.earningData != null && !uiState.earningData?.sessionId.isNullOrEmpty()) {
                        
                        // This runs only when earningData is non-null and its sessionId is
                        // non-empty; otherwise the screen keeps its previous session info.
                        setSessionInfo(uiState.earningData, uiState.sessionData)
                    }
                }

                LoadingState.ERROR -> {
                    hideLoadingView()
                    // Here SESSION_ENDED is emitted only when the user presses the alert's button,
                    // not when the error arrives.
                    showAlertDialog(
                        title = context.getString(R.string.q),
                        message = uiState.errorMessage,
                        buttonText = context.getString(R.string.L),
                        action = {
                            lifecycleOwner.lifecycleScope.launch {
                                SessionLibManager.overlayServiceStateObserver.emit(
                                    OverlayStateEvent(
                                        SessionLibFloatingViewState.SESSION_ENDED,
                                        5
                                    )
                                )
                            }
                        }
                    )
                }

                LoadingState.SECURITY_ERROR -> {
                    hideLoadingView()
                    showSecurityDialog(uiState.errorMessage)
                }

                else -> {
                    // Handle other states
                }
            }
        }

        LoadingType.SAVE_FOCUSED_TIME -> {
            when (uiState.loadState.second) {
                LoadingState.COMPLETED -> {
                    // A completed save always leaves endSessionPending false.
                    if (endSessionPending) endSessionPending = false
                    // Trigger force restart if flag is set
                    if (forceRestart) {
                        triggerForceRestart()
                    } else {
                        // Normal flow - refresh UI state only
                        setSessionInfo(uiState.earningData, uiState.sessionData)
                    }

                    // The dialog is closed only after an earlier error alert set sessionEnding,
                    // and only while no daily-limit dialog, milestone dialog or pending restart is
                    // active.
                    if (sessionEnding && !dailyLimitShowing && !milestoneDialogShowing && !pendingRestart) {
                        hideDialog()
                    }
                }

                LoadingState.ERROR -> {
                    // Only an error whose message equals this resource string is acted on; any
                    // other SAVE_FOCUSED_TIME error is ignored.
                    if (uiState.errorMessage == context.getString(R.string.u)) {
                        if (forceRestart) {
                            triggerForceRestart()
                        } else if (!sessionEnding && !dailyLimitShowing && !milestoneDialogShowing && !pendingRestart) {
                            // Setting the flag before the alert blocks a second alert on the next
                            // matching error. It also lets a later COMPLETED save close this
                            // dialog through the sessionEnding check above.
                            sessionEnding = true
                            showAlertDialog(
                                title = context.getString(R.string.q),
                                message = uiState.errorMessage,
                                buttonText = context.getString(R.string.L),
                                action = {}
                            )
                        }
                    }
                }

                // Security errors during saving interrupt with the security dialog regardless of
                // the session flags.
                LoadingState.SECURITY_ERROR -> {
                    hideLoadingView()
                    showSecurityDialog(uiState.errorMessage)
                }

                else -> {
                    // Handle other states
                }
            }
        }

        LoadingType.CLAIM_SESSION_MILESTONE -> {
            when (uiState.loadState.second) {
                LoadingState.COMPLETED -> {
                    endSessionPending = false
                    // Milestones come from the builder's own earningData, not from
                    // uiState.earningData.
                    val currentEarningData = earningData
                    if (currentEarningData != null) {
                        val currentMilestones = currentEarningData.dailySessionMilestone
                        if (currentMilestones != null && currentMilestones.isNotEmpty()) {
                            val milestonesArray = currentEarningData.dailySessionMilestone
                            milestonesArray?.forEach { milestone ->
                                val reward = uiState.milestoneReward
                                // Every milestone whose duration equals the reward's duration is
                                // marked, so duplicate durations are all marked. If
                                // milestoneReward is null, none are marked.
                                if (reward != null && milestone.durationToCompleteMilestone == reward.duration) {
                                    milestone.milestoneCompleted = true

                                }
                            }
                            currentEarningData.dailySessionMilestone = milestonesArray // Save updated array back
                        }
                    }
                    // Milestones are redrawn and the claimed dialog shown even when earningData or
                    // its milestone list is null or empty.
                    renderMilestones()
                    // A missing reward gives an empty string as the dialog text.
                    showMilestoneClaimedDialog(
                        uiState.milestoneReward?.rewardText ?: ""
                    )
                }

                // A failed claim shows nothing and leaves endSessionPending and the progress view
                // unchanged.
                LoadingState.ERROR -> {
                }

                // Unlike the other security branches, nothing is hidden before the security dialog
                // opens.
                LoadingState.SECURITY_ERROR -> {
                    showSecurityDialog(uiState.errorMessage)
                }

                else -> {
                    // Any other claim state, such as LOADING, only hides the progress dialog.
                    hideProgressDialog()
                }
            }
        }

        // This is the state written after a reward is shown, and it renders nothing.
        LoadingType.EMPTY_STATE -> {
        }

        else -> {
            // Every loading type without its own branch clears both indicators and shows an alert
            // with no button action, whatever the loading state.
            hideLoadingView()
            hideProgressDialog()
            showAlertDialog(
                title = context.getString(R.string.q),
                message = uiState.errorMessage,
                buttonText = context.getString(R.string.L)
            )
        }
    }
}
