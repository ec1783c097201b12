package com.velvera.session.module.ui.earning.builder

import com.velvera.session.module.R
import kotlinx.coroutines.delay

internal class AutoHideEndSessionDialogTimer(
    private val builder: SessionLibEarningViewBuilder
) {
    // Counts down once per second, showing the remaining seconds, then closes the dialog.
    suspend fun execute() {
        with(builder) {
            // endSessionCountdown is decremented before it is shown, so a start of 3 displays 2, 1,
            // 0 and dismisses after about three seconds.
            while (endSessionCountdown != 0) {
                endSessionCountdown -= 1
                dialogInstructionText?.text =
                    context.getString(R.string.end_session_dialog_countdown, endSessionCountdown.toString())
                delay(1000L)
            }
            dismissEndSessionDialog(true)
        }
    }
}
