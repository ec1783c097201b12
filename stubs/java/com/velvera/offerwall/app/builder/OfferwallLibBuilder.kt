/*
 * Stand-in for the offer-wall library's entry point (com.velvera.offerwall), which is not
 * available here: called members only. Its special offer is a plain dialog.
 */
package com.velvera.offerwall.app.builder

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import abcde.known.unknown.who.VerificationDialogData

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

    /** The reward held back until the face check: a plain dialog whose button submits it. */
    fun showPendingRewardDialog(context: Context, data: VerificationDialogData, onSubmitClick: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(listOf(data.subTitle, data.description, data.reward).filter { it.isNotEmpty() }.joinToString("\n"))
            .setPositiveButton("Submit") { _, _ -> onSubmitClick() }
            .show()
    }
}
