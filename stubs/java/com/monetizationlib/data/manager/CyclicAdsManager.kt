/* Stand-in for the monetization library's cycle-ads manager (see Monetization.kt): no ad is ever on screen. */
package com.monetizationlib.data.manager

class CyclicAdsManager {
    fun isAdShowing(): Boolean = false
}
