/*
 * Positive-button handler for the daily-limit dialog. It may request an ad, registers the app
 * restart scheduler and reports true. Unlike the other two handlers, it leaves the restart
 * settings untouched.
 */
package com.velvera.session.module.shared.base.viewbase

import android.content.DialogInterface

internal class DailyLimitConfirmClick(
    private val fragment: SessionLibMonetizationBaseFragment,
    private val callback: (Boolean) -> Unit
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        if (fragment.adRequestType == SessionLibMonetizationBaseFragment.AdRequestType.NONE) fragment.requestAdForType(fragment.adRequestType)
        fragment.registerAppRestartScheduler()
        callback.invoke(true)
    }
}
