/*
 * Refreshes user info on the base instance, if one exists, and then re-enables the download
 * feature. The enable call runs even when the instance is null.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.builder.SessionLibManager
import com.monetizationlib.data.Monetization

internal object ReEnableDownloadFeatureAction: () -> Unit {
    override fun invoke() {
        SessionLibManager.sessionLibBaseInstance?.updateUserInfo()
        Monetization.enableDownloadFeature()
    }
}
