/*
 * A Retrofit service that posts a parameter map as the request body and returns the raw response
 * wrapping a list of notifications.
 */
package abcde.known.unknown.who

import com.app.animals.hockey.shared.network.data.ListBaseModel
import com.app.animals.hockey.ui.notification.model.Notification
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationApi {

    @POST("getNewNotificationsForApp")
    suspend fun getNewNotifications(@Body params: Map<String, @JvmSuppressWildcards Any>?): Response<ListBaseModel<Notification>>

}
