/*
 * Callback for an ad availability result. True starts cycle ads on activity, and their dismissal
 * is routed to onMonetizationUnavailable. False calls onMonetizationUnavailable at once.
 */
package com.velvera.session.module.shared.base.viewbase

import androidx.fragment.app.FragmentActivity
import com.monetizationlib.data.Monetization

internal class MonetizationResultHandler(
    private val activity: FragmentActivity,
    private val fragment: SessionLibMonetizationBaseFragment,
) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        if (adShown) Monetization.startCycleAds(activity, onDismiss = MonetizationUnavailableAction(fragment = fragment))
        else fragment.onMonetizationUnavailable()
    }
}
