package com.app.animals.hockey.shared.extension

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * An alert built from string resources; the negative button appears only with its text.
 */
fun buildAlertDialog(
    context: Context,
    titleRes: Int,
    msg: Int,
    positiveBtnText: Int,
    negativeBtnText: Int? = null,
    onPositiveCallback: () -> Unit,
    onNegativeCallback: (() -> Unit)? = null,
    isCancelable: Boolean = true
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(titleRes)
    .setMessage(msg)
    .setCancelable(isCancelable)
    .setPositiveButton(positiveBtnText) { _, _ -> onPositiveCallback() }
    .apply { if (negativeBtnText != null) setNegativeButton(negativeBtnText) { _, _ -> onNegativeCallback?.invoke() } }
    .create()

/**
 * Shows an alert whose text is the message followed by the description.
 */
fun Activity.showAlertDialog(
    title: String,
    message: String,
    description: String,
    positiveButtonId: Int,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onDismiss: () -> Unit
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(listOf(message, description).filter { it.isNotEmpty() }.joinToString("\n\n"))
    .setPositiveButton(positiveButtonId) { _, _ -> onPositiveButtonClick() }
    .setOnCancelListener { onNegativeButtonClick() }
    .setOnDismissListener { onDismiss() }
    .show()
