/*
 * Registers one notification channel under CHANNEL_ID, named after the app; calling init again
 * with the same id keeps the existing channel and its importance.
 */
package abcde.known.unknown.who

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller

/** First start-up step: the notification channel the app's notifications and services post to. */
object StartupInitializer {
    const val CHANNEL_ID = "com.app.animals.hockey.game"

    fun init() {
        // Notification channels exist only from API 26; earlier versions need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val context = Controller.context
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}
