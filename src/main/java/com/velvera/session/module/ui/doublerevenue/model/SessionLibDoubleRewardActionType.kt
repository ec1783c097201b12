package com.velvera.session.module.ui.doublerevenue.model

import androidx.annotation.Keep

/** ONE: the selected vendor's info sheet. TWO: the sheet listing every feature. */
@Keep
enum class SessionLibDoubleRewardActionType { ONE, TWO }
