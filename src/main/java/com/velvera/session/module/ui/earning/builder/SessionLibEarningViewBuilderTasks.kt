package com.velvera.session.module.ui.earning.builder

import com.google.gson.JsonObject
import com.velvera.session.module.R
import com.velvera.session.module.shared.extension.resolveAttributeResId
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import java.text.DecimalFormat

/** Stops the session timer and forgets the seconds not reported yet. */
internal suspend fun SessionLibEarningViewBuilder.cancelAndResetTimer() {
    scopeJob?.cancel()
    scopeJob = null
    elapsedTime = 0L
}

/** Stops the session and schedules the app's restart, which starts it again. */
internal suspend fun SessionLibEarningViewBuilder.triggerForceRestartTask() {
    cancelAndResetTimer()
    pendingRestart = true
    scheduleAppRestartCase()
}

/** The ended session's reward: the host hears OnSessionEnded, and closing the dialog ends the overlay. */
internal suspend fun SessionLibEarningViewBuilder.showRewardDialog(data: SessionLibEarningData?, sessionData: JsonObject?) {
    if (data != null) RewardDialogEndedAction(data, sessionData ?: JsonObject())()
    val credits = DecimalFormat("###,###,###,###,###").format(data?.currentEarningsData?.earningInCredits ?: 0)
    SessionLibEarningViewBuilder.showAlertDialog(
        builder = this,
        icon = context.resolveAttributeResId(R.attr.c),
        title = context.getString(R.string.session_lib_reward_title),
        description = context.getString(R.string.session_lib_reward_message, credits),
        earning = data?.currentEarningsData?.balanceWithCurrency,
        positiveButtonText = context.getString(R.string.ok),
        onPositiveTap = RewardDialogDismissAction(this)
    )
}
