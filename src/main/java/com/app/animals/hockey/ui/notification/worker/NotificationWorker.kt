package com.app.animals.hockey.ui.notification.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

/**
 * Periodic work that looks for new notifications for this app; its output names the last
 * notification seen under [KEY_LAST_NOTIFICATION_ID].
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result =
        Result.success(workDataOf(KEY_LAST_NOTIFICATION_ID to inputData.getString(KEY_LAST_NOTIFICATION_ID)))

    companion object {
        const val KEY_LAST_NOTIFICATION_ID = "key_last_notification_id"

        fun createWorkRequest(tag: String): PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<NotificationWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(KEY_LAST_NOTIFICATION_ID to tag))
                .addTag(tag.ifEmpty { "notifications" })
                .build()
    }
}
