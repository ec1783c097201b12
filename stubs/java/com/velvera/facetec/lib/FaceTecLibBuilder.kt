/*
 * Stand-in for the FaceTec face-verification library (com.velvera.facetec), which is not
 * available here: called members only. Initialising succeeds on a device with a front camera,
 * and a scan asked for after that succeeds.
 */
package com.velvera.facetec.lib

import android.app.Activity
import android.content.pm.PackageManager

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
        initialized = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        activity.runOnUiThread { callback(initialized) }
    }

    /** Runs [onSuccess] (after initialisation); [onFailure] when not initialised. */
    fun verifyFace(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit, onCancel: () -> Unit) {
        activity.runOnUiThread { if (initialized) onSuccess() else onFailure() }
    }
}
