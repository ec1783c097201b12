// Stand-in for Vungle's SDK metric protocol types (com.vungle:vungle-ads is not served here).
package com.vungle.ads.internal.protos

class Sdk {
    class SDKMetric {
        enum class SDKMetricType { AD_LOAD_DURATION_MS }
    }
}
