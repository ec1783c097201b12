package com.velvera.session.module.ui.doublerevenue.model

import androidx.annotation.Keep

/** The task a double-revenue feature asks for; any task but a single app download ends the session. */
@Keep
enum class DoubleRewardTaskType { SINGLE_APP_DOWNLOAD, MULTI_APP_DOWNLOAD, NONE }
