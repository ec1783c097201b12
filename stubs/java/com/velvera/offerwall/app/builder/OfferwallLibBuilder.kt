/*
 * Stand-in for the offer-wall library's entry point (com.velvera.offerwall), which is not
 * available here: called members only. Its special offer is a plain dialog.
 */
package com.velvera.offerwall.app.builder

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

object OfferwallLibBuilder {
    private var initialized = false

    fun initialize(context: Context) {
        initialized = true
    }

    /** The special offer exists once the library is initialised. */
    fun hasSpecialOffer(): Boolean = initialized

    /** Shows the special offer; closing it without taking it calls [onCancelled]. */
    fun showSpecialOffer(activity: Activity, onCancelled: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("Special offer")
            .setMessage("Complete an offer to earn a special reward.")
            .setPositiveButton("Open") { _, _ -> }
            .setNegativeButton("Close") { _, _ -> onCancelled() }
            .show()
    }
}
