/*
 * Applies one batch of earning data to the earning view. It publishes the data to the UI state
 * observer, fills the builder's optional views, and refreshes times and milestones. It then
 * restarts or resets the timer and shows or hides the double revenue panel. Views are reached
 * through safe calls, so missing ones are skipped.
 */
package com.velvera.session.module.ui.earning.builder

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.hide
import com.velvera.session.module.shared.extension.show
import com.velvera.session.module.shared.views.stepprogress.SessionLibStageStepBar
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.google.gson.JsonObject
import java.text.DecimalFormat
import kotlinx.coroutines.launch

internal class SetSessionInfoAction(
    private val builder: SessionLibEarningViewBuilder,
    private val data: SessionLibEarningData,
    private val jsonObject: JsonObject
) : () -> Unit {
    override fun invoke() {

        // The emit runs in a launched coroutine, so it may finish after the view updates below.
        builder.lifecycleOwner.lifecycleScope.launch {
            SessionLibManager.sessionLibUiStateObserver.emit(
                SessionLibUiState.OnSessionEarningData(
                    sessionLibEarningData = data,
                    rewardMilestones = jsonObject
                )
            )
        }

        builder.earningData = data
        builder.currentLevelText?.text = data.currentLevel
        builder.earningInUsdText?.text = data.currentEarningsData.balanceWithCurrency
        builder.gcMiningSpeedText?.text = data.currentEarningsData.gcmSpeed
        builder.percentageLeftForNextLevelText?.text = data.percentageLeftForNextLevel
        builder.percentageLeftToCompleteGrowthText?.text = data.currentEarningsData.leftGrowthPercentage
        builder.earningPercentageInstructionText?.text = builder.context.getString(
            R.string.earningPercentageInstruction,
            data.currentEarningsData.earningPercentForACoin.toString()
        )
        // Groups thousands with no fraction digits in the default locale; for example, 1234567
        // becomes 1,234,567 where the separator is a comma.
        builder.earningInCreditsText?.text = DecimalFormat("###,###,###,###,###").format(data.currentEarningsData.earningInCredits)
        builder.earningInCoinsText?.text = data.currentEarningsData.earningInVelveraCoins
        builder.earningProgressBar?.let { stepBar ->
            val stage = 19 - (data.currentEarningsData.earningPercentForACoin / 5)
            val progress = 5 - (data.currentEarningsData.earningPercentForACoin % 5)
            // From 100 upward the stage is negative (100 gives -1), so the bar keeps its previous
            // state.
            if (stage >= 0) stepBar.currentState = SessionLibStageStepBar.State(stage, progress)
        }
        builder.updateSessionTimes()
        builder.renderMilestones()

        // A pending restart goes through cancelAndResetTimer. Otherwise the old job is cancelled
        // before a new one is stored, so scopeJob tracks one ManageTimer run.
        if (builder.pendingRestart) {
            builder.lifecycleOwner.lifecycleScope.launch { builder.cancelAndResetTimer() }
        } else {
            builder.scopeJob?.cancel()
            builder.scopeJob = builder.lifecycleOwner.lifecycleScope.launch { ManageTimer(builder).execute() }
        }

        // A missing base instance, or one that disallows double revenue, hides the panel.
        if (SessionLibManager.sessionLibBaseInstance?.canShowDoubleRevenue(false) == true) {
            val peekInfo = SessionLibManager.sessionLibBaseInstance?.pendingState?.current()
            // With no current pending state the panel is hidden. Otherwise it is filled only if it
            // exists and is not already visible, so an open panel is not refilled on every update.
            if (peekInfo == null) HideDoubleRevenueViewAction(builder)() else
                if (builder.groupDoubleRevenueInfo != null && builder.groupDoubleRevenueInfo?.visibility != View.VISIBLE) {
                    builder.groupDoubleRevenueInfo?.show()
                    builder.doubleRevenueTitleText?.text = peekInfo.getTitle(builder.context)
                    builder.doubleRevenueSubTitleText?.text = peekInfo.subTitle
                    builder.doubleRevenueDescriptionText?.text = peekInfo.description
                    builder.doubleRevenueButton?.text = peekInfo.getButtonText(builder.context)
                    builder.doubleRevenueIcon?.let { peekInfo.loadIcon(it) }
                }
        } else {
            builder.groupDoubleRevenueInfo?.hide()
        }
    }
}
