/* Stand-in for the monetization library's ad-step errors (see Monetization.kt). */
package com.monetizationlib.data.base.view.utility

enum class StepProcessingError(private val message: String) {
    AD_LIMIT_REACHED("The ad limit is reached"),
    AD_NOT_AVAILABLE("No ad is available"),
    AD_PRIORITY_NOT_MATCHED("No ad of this priority is available"),
    API_ERROR("The ad server did not answer"),
    APP_NOT_INSTALLED("The app was not installed");

    fun errorMessage(): String = message
}
