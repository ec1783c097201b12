/*
 * Runs the daily-limit check on the main dispatcher, since that check may build a dialog, with
 * allowFallback false so its final branch always reports true.
 */
package com.velvera.session.module.shared.base.viewbase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkDailyLimitReached(
    callback: (Boolean) -> Unit,
    fragment: SessionLibMonetizationBaseFragment,
): Unit = withContext(Dispatchers.Main) { checkDailyLimitState(fragment, callback, allowFallback = false) }
