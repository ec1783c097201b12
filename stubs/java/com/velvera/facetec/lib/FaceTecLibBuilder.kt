/*
 * Stand-in for the FaceTec face-verification library (com.velvera.facetec), which is not
 * available here: called members only. Initialising succeeds, and a scan asked for succeeds.
 */
package com.velvera.facetec.lib

import android.app.Activity

object FaceTecLibBuilder {
    private var initialized = false

    fun isAvailable(): Boolean = initialized

    fun initialize(
        activity: Activity,
        isProduction: Boolean,
        licenceKey: String,
        faceScanEncryptionKey: String,
        applicationId: String?,
        userMethodChannel: String,
        callback: (Boolean) -> Unit
    ) {
        initialized = true
        activity.runOnUiThread { callback(true) }
    }

    /** Runs [onSuccess] (after initialisation); [onFailure] when not initialised. */
    fun verifyFace(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit, onCancel: () -> Unit) {
        activity.runOnUiThread { if (initialized) onSuccess() else onFailure() }
    }
}
