/*
 * Decides the outcome of a daily-limit check and reports it through callback. The user info flags
 * are tested in order: cycle ads come before the earning limit, and the ad library's state matters
 * only when neither flag is true. When the limit is reached, a dialog is shown that can't be
 * dismissed by touching outside it. Its positive button, negative button and cancel action each
 * report back through callback.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.createAlertDialog
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.monetizationlib.data.Monetization

internal fun checkDailyLimitState(
    fragment: SessionLibMonetizationBaseFragment,
    callback: (Boolean) -> Unit,
    allowFallback: Boolean,
) {
    when {
        // This is tested first, so a user with both flags set gets true and no dialog.
        SessionLibManager.baseAppUserInfo?.showCycleAds == true -> callback.invoke(true)
        SessionLibManager.baseAppUserInfo?.dailyEarningLimitReached == true -> {
            // Skip when the dialog or the floating overlay is already on screen
            if (fragment.dailyLimitDialog?.isShowing == true
                || SessionLibAdvanceBaseFloatingViewService.overlayShowing
            ) return

            // The dialog is stored on the fragment so the guard above can find it later. A null
            // activity leaves the field null and callback is never called.
            fragment.dailyLimitDialog = fragment.activity?.createAlertDialog(
                title = R.string.daily_limit_reached_title,
                message = R.string.daily_limit_reached_message,
                positiveButtonText = R.string.daily_limit_reached_positive,
                listenerPositive = DailyLimitConfirmClick(fragment, callback),
                listenerNegative = DailyLimitNegativeClick(fragment, callback),
                isCancelableOnTouchOutside = false,
                isCancelableFlag = true,
                cancelListener = DailyLimitCancelAction(fragment, callback)
            )
        }

        else -> Monetization.run {
            // A null baseAppUserInfo also lands in this branch. For example, an uninitialized
            // library gives false when allowFallback is true, but true when it is false.
            if ((isInitialized() && hasAvailableAds()) || !allowFallback) callback.invoke(true)
            else callback.invoke(false)
        }
    }
}
