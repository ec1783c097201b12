package abcde.known.unknown.who

import com.google.gson.annotations.SerializedName

/**
 * The double-revenue config from the server: whether the feature is on, the vendors with the
 * selected one (by package name), and the features the list sheet and the session page show.
 */
data class DoubleRevenueConfig(
    @SerializedName("isFeatureEnabled") val featureEnabled: Boolean = false,
    @SerializedName("vendorList") val vendors: List<DoubleRevenueVendor>? = null,
    @SerializedName("selectedVendor") val selectedVendorPackage: String? = null,
    @SerializedName("featureList") val features: ArrayList<DoubleRevenueFeature>? = null,
) {
    fun isFeatureEnabled(): Boolean = featureEnabled

    fun vendorList(): List<DoubleRevenueVendor>? = vendors

    fun selectedVendor(): DoubleRevenueVendor? = vendors?.firstOrNull { it.packageName == selectedVendorPackage }

    fun featureList(): ArrayList<DoubleRevenueFeature>? = features

    /** The feature the info sheet offers: the selected vendor's app. */
    fun featureInfo(): DoubleRevenueFeature? = selectedVendor()

    /** The feature the session page shows. */
    fun current(): DoubleRevenueFeature? = features?.firstOrNull()
}
