/*
 * Drives the user statistics overlay service from its first start command to its close and a
 * restart. A start command with the show action adds one view to the window manager. That view's
 * data binding shows statistics fetched from the test backend, updates them every second and
 * fetches them again over time. Pressing close stops the service and removes the view, and
 * destroying it ends the statistics view model's scope. A fresh service in the same process then
 * opens normally.
 */
package com.app.animals.hockey.ui.session

import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.UserStatisticsBinding
import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.ui.session.builder.UserStatisticsViewBuilder
import com.app.animals.hockey.ui.session.service.UserStatisticsOverlayService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserStatisticsOverlayServiceTest {
    @Test
    fun overlayShowsTheServersStatisticsRefreshesThemAndClosesThroughTheEventFlow() {
        // The stored user has 3600 seconds of session time, which the overlay fetches.
        TestBackend.server.users["xp-user"] = LocalServer.StoredUser("xp-user", null, null, null, null, totalSpentSessionTime = 3600)
        UserSession.user = User(id = "xp-user")
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserStatisticsOverlayService::class.java).setAction("show_overlay_view")
        val controller = Robolectric.buildService(UserStatisticsOverlayService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        // The window manager shadow exposes the views the service has added.
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        awaitUntil { windows.views.size == 1 }
        // A second start command must not add a second overlay, so the count stays at one.
        controller.startCommand(0, 2)
        assertEquals(1, windows.views.size)

        val binding = androidx.databinding.DataBindingUtil.getBinding<UserStatisticsBinding>(windows.views.single())!!
        // Waits until statistics were requested and the progress bar is hidden, which means the
        // data has been bound.
        awaitUntil { TestBackend.server.received.any { it.first == "app/getUserStatistics" } && binding.progressBar.visibility != View.VISIBLE }
        // Request count so far, so a later fetch can be detected.
        val asked = TestBackend.server.received.count { it.first == "app/getUserStatistics" }
        val shown = binding.txtSpentTime.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(shown, binding.txtSpentTime.text.toString())
        // The text is formatElapsedTime of the bound value; 3601 seconds would read "1:00:01".
        assertEquals(DateUtils.formatElapsedTime(binding.statistics!!.totalSpentSessionTime), binding.txtSpentTime.text.toString())
        // A further request beyond the earlier count shows the statistics are fetched again.
        awaitUntil { TestBackend.server.received.count { it.first == "app/getUserStatistics" } > asked }
        binding.btnClose.performClick()
        // Closing makes the service stop itself and take its view out of the window manager.
        awaitUntil { shadowOf(service).isStoppedBySelf }
        assertTrue(windows.views.isEmpty())
        // The statistics view model ends with the service.
        val builder = UserStatisticsOverlayService::class.java.getDeclaredField("viewBuilder").apply { isAccessible = true }.get(service) as UserStatisticsViewBuilder
        controller.destroy()
        // After destroy the view model's coroutine scope must no longer be active.
        assertFalse(builder.mVideoModel.viewModelScope.isActive)

        // Opened again in the same process: the earlier close does not stop it.
        val again = Robolectric.buildService(UserStatisticsOverlayService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The new instance has not stopped itself and shows exactly one view.
        assertEquals(false to 1, shadowOf(again).isStoppedBySelf to windows.views.size)
    }
}
