package com.app.animals.hockey.shared.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The activity this context is, or wraps. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** The lifecycle owner this context is, or wraps. */
fun Context.lifecycleOwnerOf(): LifecycleOwner? = when (this) {
    is LifecycleOwner -> this
    is ContextWrapper -> baseContext.lifecycleOwnerOf()
    else -> null
}
