/*
 * Fetches notifications in a periodic background job and posts them. Each run reads the last seen
 * notification id from its own preferences, or from the input data if the preferences are empty.
 * It sends that id with the package name to the notification server and posts each returned
 * notification. It then stores and outputs the last returned id, so the next run starts after it.
 * Call errors and unsuccessful answers return a retry, not a failure.
 */
package com.app.animals.hockey.ui.notification.worker

import abcde.known.unknown.who.NotificationApi
import abcde.known.unknown.who.StartupInitializer
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.R
import com.app.animals.hockey.shared.network.client.RetroClient
import com.app.animals.hockey.shared.network.client.createWebService
import java.util.concurrent.TimeUnit

/**
 * Periodic work that asks the notification server for this app's notifications newer than the
 * last one seen and posts each; its output names the last notification seen under
 * [KEY_LAST_NOTIFICATION_ID].
 */
class NotificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        // Preferences take precedence because the input data stays the same for every run of the
        // periodic request. The tag passed to createWorkRequest is used only until a run has
        // stored an id.
        val last = prefs.getString(KEY_LAST_NOTIFICATION_ID, null) ?: inputData.getString(KEY_LAST_NOTIFICATION_ID).orEmpty()
        val api = createWebService(NativeSecrets.getNotificationUrl(), NotificationApi::class.java, RetroClient.okHttpClient)
        val response = try {
            api.getNewNotifications(mapOf("packageName" to applicationContext.packageName, "lastNotificationId" to last))
        } catch (e: Exception) {
            // Any exception from the call leads to a retry under WorkManager's backoff.
            return Result.retry()
        }
        // A failed HTTP status, a failed envelope check or a null list all retry. An empty list
        // goes on and keeps the old marker.
        val notifications = response.body()?.takeIf { response.isSuccessful && it.isSuccess() }?.data ?: return Result.retry()
        val manager = NotificationManagerCompat.from(applicationContext)
        notifications.forEach { notification ->
            if (manager.areNotificationsEnabled()) {
                // The id's hash is used as the notification id, so a repeated server id replaces
                // the posted notification instead of adding one. A null id hashes to 0.
                manager.notify(
                    notification.id.hashCode(),
                    NotificationCompat.Builder(applicationContext, StartupInitializer.CHANNEL_ID)
                        .setSmallIcon(R.drawable.a)
                        .setContentTitle(notification.title)
                        .setContentText(notification.message)
                        .setAutoCancel(true)
                        .build()
                )
            }
        }
        // The last item in the list becomes the new marker. With an empty list or a null id, the
        // previous marker stays.
        val newest = notifications.lastOrNull()?.id ?: last
        prefs.edit().putString(KEY_LAST_NOTIFICATION_ID, newest).apply()
        return Result.success(workDataOf(KEY_LAST_NOTIFICATION_ID to newest))
    }

    companion object {
        const val KEY_LAST_NOTIFICATION_ID = "key_last_notification_id"

        /**
         * Fifteen minutes is WorkManager's minimum period. The tag also serves as the first
         * last-seen id. An empty tag is replaced by "notifications" as the work tag.
         */
        fun createWorkRequest(tag: String): PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<NotificationWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(KEY_LAST_NOTIFICATION_ID to tag))
                .addTag(tag.ifEmpty { "notifications" })
                .build()
    }
}
