package com.app.animals.hockey.ui.language.model

import androidx.annotation.Keep

/** A language the app can be shown in: its tag (e.g. "en") and its own name. */
@Keep
data class Language(val code: String, val name: String)
