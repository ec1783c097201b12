// Stand-ins for the Vungle SDK's listener and metric bases under the names the code uses (the real
// ones are not served here and take non-null arguments and a getter).
package abcde.known.unknown.who

import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.internal.protos.Sdk

interface BaseAdEventListener {
    fun onAdClicked(baseAd: BaseAd?)
    fun onAdEnd(baseAd: BaseAd?)
    fun onAdFailedToLoad(baseAd: BaseAd?, adError: VungleError?)
    fun onAdFailedToPlay(baseAd: BaseAd?, adError: VungleError?)
    fun onAdImpression(baseAd: BaseAd?)
    fun onAdLeftApplication(baseAd: BaseAd?)
    fun onAdLoaded(baseAd: BaseAd?)
    fun onAdStart(baseAd: BaseAd?)
}

abstract class Metric(val metricType: Sdk.SDKMetric.SDKMetricType) {
    abstract val value: Long
}
