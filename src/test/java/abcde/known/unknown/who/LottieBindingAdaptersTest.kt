/*
 * Checks under Robolectric that the Lottie binding adapters load a composition and set the image
 * folder for the home page and the session page. The session page's result depends on
 * UserSession.user, which is set before each call.
 */
package abcde.known.unknown.who

import android.os.Looper
import com.app.animals.hockey.BindingHostActivity
import com.airbnb.lottie.LottieAnimationView
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.shared.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LottieBindingAdaptersTest {
    private val activity = Robolectric.buildActivity(BindingHostActivity::class.java).setup().get()

    /** A view on screen, as the pages' animations are. */
    private fun view() = LottieAnimationView(activity).also { activity.setContentView(it) }

    @Test
    fun pagesAndSessionLevelsGetTheirAnimations() {
        val home = view()
        LottieBindingAdapters.bindHomePageAnimation(home, true)
        // Runs the work posted to the main looper so that loading can finish.
        shadowOf(Looper.getMainLooper()).idle()
        awaitUntil { home.composition != null }
        assertEquals("homepage/", home.imageAssetsFolder)

        // With a user logged in, level "9" loads from the level6 folder, so the folder is not
        // simply the level passed in.
        UserSession.user = User(id = "animated")
        val session = view()
        LottieBindingAdapters.bindSessionPageAnimation(session, false, "9")
        awaitUntil { session.composition != null }
        assertEquals("sessionpage/level6/", session.imageAssetsFolder)

        // With no user, nothing is set; the test checks at once without waiting for a composition.
        UserSession.user = null
        val loggedOut = view()
        LottieBindingAdapters.bindSessionPageAnimation(loggedOut, true, "2")
        assertTrue(loggedOut.imageAssetsFolder == null)
    }
}
