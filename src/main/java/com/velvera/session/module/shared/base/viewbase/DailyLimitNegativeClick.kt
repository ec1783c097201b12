/*
 * Negative-button handler for the daily-limit dialog. It performs the same steps as the cancel
 * action but takes a DialogInterface, so it fits a button listener.
 */
package com.velvera.session.module.shared.base.viewbase

import android.content.DialogInterface
import com.velvera.session.module.builder.SessionLibManager

internal class DailyLimitNegativeClick(
    private val fragment: SessionLibMonetizationBaseFragment,
    private val callback: (Boolean) -> Unit
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // The restart flag and time are cleared together. The step is skipped when
        // currentCacheHelper is null.
        SessionLibManager.currentCacheHelper?.let {
            it.setAppRestartScheduled(false)
            it.setAppRestartTime(null)
        }
        fragment.clearDailyLimitState()
        if (fragment.adRequestType == SessionLibMonetizationBaseFragment.AdRequestType.NONE) fragment.requestAdForType(fragment.adRequestType)
        // False is reported only after the cleanup and the ad request above.
        callback.invoke(false)
    }
}
