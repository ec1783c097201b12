package abcde.known.unknown.who

import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.network.data.ReferralLibObjectBaseModel
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo

interface ReferralMilestoneApi {

    /**
     * Both calls send params as the JSON body; JvmSuppressWildcards makes the Java signature
     * Map<String, Object> rather than a wildcard type.
     */
    @HttpPost("getMilestonesState")
    suspend fun getMilestonesState(
        @JsonBody params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<ReferralLibObjectBaseModel<ReferralLibMilestoneInfo>>

    @HttpPost("getMilestoneReward")
    suspend fun getMilestoneReward(
        @JsonBody params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<ReferralLibObjectBaseModel<ReferralLibEarnCredits>>
}
