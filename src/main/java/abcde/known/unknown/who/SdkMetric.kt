/*
 * A metric whose value is a nullable long that can be stamped with the current time, increased or
 * set directly, and that reads as 0 while unset.
 */
package abcde.known.unknown.who

import com.vungle.ads.internal.protos.Sdk

internal class SdkMetric(metricType: Sdk.SDKMetric.SDKMetricType) : Metric(metricType) {

    var storedValue: Long? = null
        private set
    override val value: Long
        get() = storedValue ?: 0

    fun markTime() {
        this.storedValue = System.currentTimeMillis()
    }

    fun addValue(add: Long) {
        // Adding to an unset value starts from 0, so addValue(5) on null stores 5.
        this.storedValue = (this.storedValue ?: 0L) + add
    }

    fun setValue(value: Long?) {
        this.storedValue = value
    }
}
