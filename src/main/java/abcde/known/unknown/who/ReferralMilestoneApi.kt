/*
 * Retrofit endpoints for reading milestone state and for claiming a milestone reward, each posting
 * a map as the request body. Returning Response means HTTP error codes arrive as a result to
 * inspect rather than as thrown exceptions.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.shared.model.ReferralLibEarnCredits
import com.velvera.invitefriends.shared.network.data.ReferralLibObjectBaseModel
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReferralMilestoneApi {

    @POST("getMilestonesState")
    suspend fun getMilestonesState(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Response<ReferralLibObjectBaseModel<ReferralLibMilestoneInfo>>

    @POST("getMilestoneReward")
    suspend fun getMilestoneReward(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Response<ReferralLibObjectBaseModel<ReferralLibEarnCredits>>
}
