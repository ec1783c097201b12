/*
 * Runs the bottom sheets opened from a navigation activity. Rating leads to a feedback sheet that
 * refuses a bad email or a short message with toasts, sends valid feedback to the local server and
 * then shows a thank-you dialog. The feedback close button reports false, and the language and
 * country pickers return the tapped item. The special reward dialog appears only on the configured
 * trigger count. Rating in the store opens a VIEW intent and marks feedback as given.
 */
package com.app.animals.hockey.shared.base

import abcde.known.unknown.who.BottomSheetCountryBinding
import abcde.known.unknown.who.BottomSheetFeedbackBinding
import abcde.known.unknown.who.BottomSheetLanguageBinding
import abcde.known.unknown.who.BottomSheetRateBinding
import abcde.known.unknown.who.UserSession
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.ui.country.BottomSheetCountry
import com.app.animals.hockey.ui.language.BottomSheetLanguage
import com.app.animals.hockey.ui.rate.BottomSheetFeedback
import com.app.animals.hockey.ui.rate.BottomSheetRate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationSheetsTest {
    /**
     * Lazy, so each test can set the session user and config before the activity is built.
     */
    private val activity by lazy { Robolectric.buildActivity(NavScreenActivity::class.java).setup().get() }

    /**
     * Waits, running the main looper, until a fragment of type T is added, then returns the newest
     * one; reified T makes the is-check work at run time.
     */
    private inline fun <reified T> sheet(): T {
        awaitUntil { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    @Test
    fun ratingLeadsToFeedbackThatIsSentThenThanked() {
        TestBackend.server
        UserSession.user = User(id = "rater", name = "Rae")
        Controller.isDisabled = true
        activity.openAppRatingDialog()
        (sheet<BottomSheetRate>().requireBinding() as BottomSheetRateBinding).btnFeedback.performClick()
        val feedback = sheet<BottomSheetFeedback>().requireBinding() as BottomSheetFeedbackBinding
        // An incomplete address is refused with toast e0.
        feedback.edtEmail.setText("rae@")
        feedback.btnSend.performClick()
        assertEquals(activity.getString(R.string.e0), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        feedback.edtEmail.setText("rae@animals.test")
        // A valid address with the message "Go" is still refused, with toast f0.
        feedback.edtMessage.setText("Go")
        feedback.btnSend.performClick()
        assertEquals(activity.getString(R.string.f0), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        feedback.edtMessage.setText("Great game")
        // The feedback count before the valid send, so the wait below needs a new entry.
        val sent = TestBackend.server.feedback.size
        feedback.btnSend.performClick()
        // Waits both for the server to store the feedback and for the thank-you alert dialog to
        // show.
        awaitUntil { TestBackend.server.feedback.size > sent && (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("rae@animals.test", TestBackend.server.feedback.last()["email"].asString)
        assertTrue(UserSession.hasGivenFeedback())

        // Once feedback has been given, asking again shows no visible rating sheet.
        activity.openAppRatingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is BottomSheetRate && it.isVisible })
    }

    @Test
    fun feedbackClosesWithoutNavigationAndPickersReturnTheChoice() {
        var closed: Boolean? = null
        // The callback receives false when the sheet is closed from its header.
        BottomSheetFeedback.newInstance { closed = it }.show(activity.supportFragmentManager)
        (sheet<BottomSheetFeedback>().requireBinding() as BottomSheetFeedbackBinding).layoutHeader.btnClose.performClick()
        assertEquals(false, closed)

        var language: String? = null
        activity.showLanguageDialog(null) { language = it.code }
        ((sheet<BottomSheetLanguage>().requireBinding() as BottomSheetLanguageBinding).listContainer.getChildAt(1)).performClick()
        assertEquals(activity.resources.getStringArray(R.array.language_codes)[1], language)

        var country: String? = null
        activity.showCountryDialog(null) { country = it }
        val countries = (sheet<BottomSheetCountry>().requireBinding() as BottomSheetCountryBinding).listContainer as ViewGroup
        countries.getChildAt(0).performClick()
        assertTrue(!country.isNullOrEmpty())
    }

    @Test
    fun specialRewardIsOfferedEveryNthTrigger() {
        UserSession.user = User(id = "rewarded")
        // Trigger index 3: the first two calls show nothing and the third shows the alert.
        UserSession.saveConfig(com.google.gson.Gson().fromJson("""{"specialRewardTriggerIndex":3}""", com.app.animals.hockey.shared.model.UserConfig::class.java))
        val offered = { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        repeat(2) {
            activity.checkAndTriggerSpecialReward()
            // One second of clock lets a delayed dialog appear before the check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        assertTrue(!offered())
        activity.checkAndTriggerSpecialReward()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(offered())
    }

    @Test
    fun ratingInTheStoreOpensTheListingAndCountsAsFeedback() {
        UserSession.user = User(id = "store-rater")
        // Starts with feedback not given and a rating pending.
        UserSession.setFeedbackDone(false)
        UserSession.setRatingPending(true)
        Controller.isDisabled = true
        activity.openAppRatingDialog()
        (sheet<BottomSheetRate>().requireBinding() as BottomSheetRateBinding).btnRate.performClick()
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(UserSession.hasGivenFeedback())
    }
}
