/*
 * Tests the background work around app notifications. The first test runs NotificationWorker twice
 * against the test backend and checks the results. One notification comes from the app's own key
 * and one from another source, and only the app's own notification may be posted, once across both
 * runs. The second test asks the loading screen to register the notification work twice and
 * expects a single unique periodic entry.
 */
package com.app.animals.hockey.ui.notification

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.ui.notification.worker.NotificationWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {
    @Test
    fun workerPostsTheNewNotificationsOnlyOnce() {
        val server = TestBackend.server
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Keyed by the same string that names the unique work below; only this entry is expected
        // to reach the notification manager.
        server.notifications += "com.app.animals.hockey.game" to mapOf("title" to "Bonus", "message" to "Double credits today")
        // A second entry under a different key, which the assertion at the next check requires to
        // be left out.
        server.notifications += "other.app" to mapOf("title" to "Elsewhere", "message" to "Not ours")
        val manager = context.getSystemService(NotificationManager::class.java)

        val first = runBlocking { TestListenableWorkerBuilder<NotificationWorker>(context).build().doWork() }
        assertEquals(ListenableWorker.Result.success().javaClass, first.javaClass)
        // Titles are read from the posted notifications' extras, so the list holds exactly one
        // title, "Bonus".
        assertEquals(listOf("Bonus"), shadowOf(manager).allNotifications.map { it.extras.getString("android.title") })

        runBlocking { TestListenableWorkerBuilder<NotificationWorker>(context).build().doWork() }
        // The second run finds nothing new, so the count stays at one rather than two.
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // The first run's output carries the last notification id it handled, here "1".
        assertEquals("1", (first as ListenableWorker.Result.Success).outputData.getString(NotificationWorker.KEY_LAST_NOTIFICATION_ID))
    }

    @Test
    fun workIsEnqueuedOnceAsUniquePeriodicWork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Cleared so the two registration calls below start with no stored request.
        com.app.animals.hockey.application.Controller.workRequest = null
        val activity = org.robolectric.Robolectric.buildActivity(com.app.animals.hockey.shared.base.LoadingScreenActivity::class.java).setup().get()
        activity.registerNotificationWorkManager()
        activity.registerNotificationWorkManager()
        val work = androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWork("com.app.animals.hockey.game").get()
        // A single ENQUEUED entry shows that the repeated call added no second work.
        assertEquals(listOf(androidx.work.WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
