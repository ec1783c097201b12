/* Stand-in for the monetization library's cycle-ads manager (see Monetization.kt): an ad is on screen while a cycle of ads runs. */
package com.monetizationlib.data.manager

import com.monetizationlib.data.Monetization

class CyclicAdsManager {
    fun isAdShowing(): Boolean = Monetization.adLoadingStatus.value.isRunning()
}
