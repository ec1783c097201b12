/*
 * Listener for Vungle ad events. Restating these eight BaseAdEventListener callbacks without
 * bodies makes each one abstract here, so every implementation must supply all eight.
 */
package abcde.known.unknown.who

import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

interface VungleAdEventListener : BaseAdEventListener {
    override fun onAdClicked(baseAd: BaseAd?)
    override fun onAdEnd(baseAd: BaseAd?)
    override fun onAdFailedToLoad(baseAd: BaseAd?, adError: VungleError?)
    override fun onAdFailedToPlay(baseAd: BaseAd?, adError: VungleError?)
    override fun onAdImpression(baseAd: BaseAd?)
    override fun onAdLeftApplication(baseAd: BaseAd?)
    override fun onAdLoaded(baseAd: BaseAd?)
    override fun onAdStart(baseAd: BaseAd?)
}
