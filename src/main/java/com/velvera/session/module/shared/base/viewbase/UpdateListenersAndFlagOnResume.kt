/*
 * After a 100 ms pause, re-registers the monetization listeners on the fragment's activity.
 * Nothing happens if the activity is null.
 */
package com.velvera.session.module.shared.base.viewbase

import com.monetizationlib.data.Monetization
import kotlinx.coroutines.delay

internal suspend fun updateListenersAndFlagOnResume(fragment: SessionLibMonetizationBaseFragment) {
    fragment.activity?.let {
        delay(100L)
        Monetization.updateListeners(it)
    }
}
