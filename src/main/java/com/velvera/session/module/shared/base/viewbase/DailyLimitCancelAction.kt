/*
 * Cancel handler for the daily-limit dialog. It clears the scheduled restart, resets the
 * fragment's limit state, may request an ad, and then reports false.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.builder.SessionLibManager

internal class DailyLimitCancelAction(
    private val fragment: SessionLibMonetizationBaseFragment,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SessionLibManager.currentCacheHelper?.let {
            it.setAppRestartScheduled(false)
            it.setAppRestartTime(null)
        }
        fragment.clearDailyLimitState()
        // A request is made only when the type is NONE, and NONE itself is passed on.
        if (fragment.adRequestType == SessionLibMonetizationBaseFragment.AdRequestType.NONE) fragment.requestAdForType(fragment.adRequestType)
        callback.invoke(false)
    }
}
