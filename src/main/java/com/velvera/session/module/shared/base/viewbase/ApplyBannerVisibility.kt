/*
 * Sets the monetization banner's visibility, keeping it hidden unless the user info is marked
 * production; missing user info counts as non-production.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.builder.SessionLibManager
import com.monetizationlib.data.Monetization

internal fun SessionLibMonetizationBaseFragment.applyBannerVisibility(showBanner: Boolean) {
    val shouldShow = if (SessionLibManager.baseAppUserInfo?.isOnProduction == true) {
        showBanner
    } else {
        false
    }
    Monetization.setBannerVisible(shouldShow)
}
