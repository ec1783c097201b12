package abcde.known.unknown.who

import com.app.animals.hockey.shared.network.data.ListBaseModel
import com.app.animals.hockey.ui.notification.model.Notification

interface NotificationApi {

    /**
     * params may be null; the result wraps a list of Notification.
     */
    @lh6("getNewNotificationsForApp")
    suspend fun getNewNotifications(@i90 params: Map<String, @JvmSuppressWildcards Any>?): od7<ListBaseModel<Notification>>

}
