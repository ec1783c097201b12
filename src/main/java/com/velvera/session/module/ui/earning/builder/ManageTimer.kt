/*
 * Runs the session clock one second at a time. Each tick adds to the total and daily spent time,
 * counts down to the next level and reports elapsed time through tracking events. Each run
 * launches the next one as a lifecycle-scoped job kept in scopeJob, replacing the earlier job,
 * until pendingRestart is set.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.VideoTrackingEvent
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.builder.SessionLibManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ManageTimer(
    private val builder: SessionLibEarningViewBuilder
) {
    suspend fun execute() {
        with(builder) {
            val data = earningData ?: return
            // Fires once for each pending end session, because endSessionPending blocks repeats.
            // Elapsed time is capped at 40 and then reported plus 5, so 52 is reported as 45.
            if (data.needToClaimMileStoneLevel() && !endSessionPending) {
                endSessionPending = true
                if (elapsedTime > 40L) {
                    elapsedTime = 40L
                }
                viewModel.uiState.handleEvent(VideoTrackingEvent.Milestone((elapsedTime + 5L).toString()))
                elapsedTime = 0L

            }
            data.totalSpentSessionTime += 1L
            data.totalSpentSessionTimeToday += 1L
            // The countdown stops at zero and never goes negative.
            if (data.timeLeftForNextLevel > 0L) {
                data.timeLeftForNextLevel -= 1L
            }
            elapsedTime += 1L
            // When elapsed time reaches the manager's sync interval, it is reported and reset.
            if (elapsedTime >= SessionLibManager.baseAppNextSyncTime) {
                viewModel.uiState.handleEvent(VideoTrackingEvent.Sync(elapsedTime.toString()))
                elapsedTime = 0L
            }
            updateSessionTimes()
            delay(1000L)

            // Reschedules itself every second unless a restart is pending.
            if (pendingRestart) {
                // Instead of scheduling another tick, this cancels the stored job and resets
                // elapsed time.
                lifecycleOwner.lifecycleScope.launch {
                    scopeJob?.cancel()
                    elapsedTime = 0L
                }
            } else {
                scopeJob?.cancel()
                scopeJob = lifecycleOwner.lifecycleScope.launch {
                    ManageTimer(this@with).execute()
                }
            }
        }
    }

}
