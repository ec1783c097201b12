/*
 * Drives the whole app from its launcher intent into HomeActivity against the local server, with
 * one device user per test, with or without a country. A device with a country lands on Home; one
 * without lands on Settings. The tests cover the bottom tabs, deep links, back handling, referral
 * pairing, the language header, the update dialogs and the settings actions. They also cover the
 * offer wall and wallet pages, face-check retries and delete failures. Versions are reset to 1.0
 * around each test, and every launched activity is destroyed afterwards, so that no screen reacts
 * to the next test.
 */
package com.app.animals.hockey.ui.home

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import abcde.known.unknown.who.SettingBinding
import abcde.known.unknown.who.DeviceInfo
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.ReferralManager
import abcde.known.unknown.who.SettingsProvider
import abcde.known.unknown.who.UserSession
import com.app.animals.hockey.databinding.ActivityHomeBinding
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.app.animals.hockey.ui.delete.BottomSheetDeleteAccount
import com.app.animals.hockey.ui.offers.OffersFragment
import com.app.animals.hockey.ui.withdraw.WithdrawFragment
import com.app.animals.hockey.ui.country.BottomSheetCountry
import com.app.animals.hockey.ui.settings.EditProfileFragment
import com.app.animals.hockey.ui.settings.SettingFragment
import com.app.animals.hockey.ui.settings.model.Setting
import com.app.animals.hockey.ui.language.model.Language
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.shared.network.data.ApiError
import localserver.LocalServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val server get() = TestBackend.server

    private val controllers = mutableListOf<ActivityController<HomeActivity>>()

    /** The app is up to date, with no earning session left running by an earlier test, unless a test says otherwise. */
    @Before
    fun start() {
        // Setting both to 1.0 keeps the update dialogs out of tests that don't ask for them.
        server.latestVersion = "1.0"
        server.minimumVersion = "1.0"
        // Clears an earning session an earlier test left active; the safe call does nothing while
        // there is no cache helper.
        com.velvera.session.module.builder.SessionLibManager.currentCacheHelper?.setSessionActive(false)
    }

    /** Each test's screens end with it, so that none hears the next test's app. */
    @After
    fun end() {
        server.latestVersion = "1.0"
        server.minimumVersion = "1.0"
        // Skips controllers whose activity a test has already destroyed.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /** The app from its launcher intent, for a device the server knows with [country]. */
    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * Replaces any stored user for this device with a single device-user holding the given
     * country, so landing finds exactly one match.
     */
    private fun launch(country: String?): HomeActivity {
        server.users.values.removeIf { it.deviceId == NativeSecrets.generateStableDeviceId() }
        server.users["device-user"] = LocalServer.StoredUser("device-user", NativeSecrets.generateStableDeviceId(), null, null, country)
        // The test WorkManager runs work enqueued during start-up on a synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        controllers += controller
        return controller.get()
    }

    /**
     * The current destination id of the main nav host, or null when there is none.
     */
    private fun HomeActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * The nav host's child manager holds the destination fragments; its primary navigation
     * fragment is the one shown.
     */
    private fun HomeActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    /** Opens the Withdraw tab and waits for the wallet library's page in it. */
    private fun HomeActivity.openWalletPage(): android.view.ViewGroup {
        onTabChangeRequest(R.id.paymentFragment)
        awaitUntil { navHost().primaryNavigationFragment is WithdrawFragment }
        val wallet = navHost().primaryNavigationFragment!!
        // The wallet page is added to the Withdraw fragment's container only after a while, so it
        // is awaited.
        awaitUntil { wallet.childFragmentManager.findFragmentById(R.id.fragmentContainer) is WalletLibInitializer.WalletPage }
        return wallet.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView() as android.view.ViewGroup
    }

    @Test
    fun appStartsThroughLandingToHomeWithTheSessionPageAndNavigationDrivesTheTabs() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        val home = activity.navHost().primaryNavigationFragment!!
        // Home shows the session library's home page in its child container.
        awaitUntil { home.childFragmentManager.findFragmentById(R.id.childFragmentContainer) is com.velvera.session.module.ui.home.SessionLibHomeFragment }
        val binding = activity.mBinding as ActivityHomeBinding
        assertEquals(View.VISIBLE, binding.bottomNavigation.visibility)
        assertTrue(binding.homeButton.isSelected)

        // The game destination keeps the bottom bar but deselects the home button.
        activity.findNavController(R.id.nav_host_fragment).navigate(HomeFragmentDirections.toGameAction())
        awaitUntil { activity.destination() == R.id.gameFragment }
        assertEquals(View.VISIBLE, binding.bottomNavigation.visibility)
        assertTrue(!binding.homeButton.isSelected)

        // An invite link delivered to the running activity opens the referral destination, which
        // hides both the bottom bar and the home button.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://animals.test/invite/CODE42")))
        awaitUntil { activity.destination() == R.id.referralFragment }
        assertEquals(View.GONE, binding.bottomNavigation.visibility)
        assertEquals(View.GONE, binding.homeButton.visibility)
    }

    @Test
    fun homeRecreatedBeforeItStoredItsPageHandlesEachSessionEventOnce() {
        val activity = launch(null)
        awaitUntil { activity.destination() == R.id.settingsFragment }
        // Home's first view finds no session user, so no page is stored before its view goes and
        // comes back.
        val user = UserSession.user
        UserSession.user = null
        // Only the first switch runs with no user; the user is restored after it and stays set for
        // Settings and the second Home.
        listOf(R.id.homeFragment, R.id.settingsFragment, R.id.homeFragment).forEach {
            activity.onTabChangeRequest(it)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            UserSession.user = user
        }
        val home = activity.navHost().primaryNavigationFragment!!
        awaitUntil { home.childFragmentManager.findFragmentById(R.id.childFragmentContainer)?.view != null }
        val page = home.childFragmentManager.findFragmentById(R.id.childFragmentContainer)!!.requireView()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // One click on the other-apps button must raise the reward counter by exactly 1, however
        // often the page's view was created.
        val counted = UserSession.getRewardCounter()
        page.findViewById<View>(com.velvera.session.module.R.id.buttonOtherApps)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(counted + 1, UserSession.getRewardCounter())
    }

    @Test
    fun startStoresTheUserConfigWhosePolicyLinkOpens() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment && UserSession.getConfig() != null }
        activity.openPrivacyPolicyLink()
        // The config's privacy URL is the server's base url followed by privacy.
        assertEquals("${server.url}privacy", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun backOnHomeAsksForASecondPressBeforeClosing() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment && activity.navHost().primaryNavigationFragment?.view != null }
        // The first back shows toast a and keeps the activity; a second immediate press finishes
        // it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.a), ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPendingReferralCodeIsPairedOnceThenLandingGoesHome() {
        // A referral saved before launch is used during landing and then cleared.
        ReferralManager.setPendingReferral("referrer")
        val before = server.received.size
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        val calls = server.received.drop(before).map { it.first }
        assertEquals(null, ReferralManager.pendingReferral())
        assertEquals(setOf(DeviceInfo.deviceId()), server.referralBackend.referredDevices["referrer"])
        // In this launch, milestones are fetched once and the device is registered twice.
        assertEquals(1 to 2, calls.count { it == "app/getMilestonesState" } to calls.count { it == "app/registerDevice" })
    }

    @Test
    fun aPickedLanguageReachesTheSessionServerInItsHeader() {
        // The saved code es reaches the server as the language name Spanish in a header, matched
        // case-insensitively.
        LanguageManager.saveLanguage(Language("es", "Español"))
        val before = server.headers.size
        launch("DE")
        awaitUntil { server.headers.drop(before).any { it.first == "app/fetchDoubleRevenueConfig" } }
        val sent = server.headers.drop(before).first { it.first == "app/fetchDoubleRevenueConfig" }.second
        assertEquals("Spanish", sent.entries.first { it.key.equals("language", true) }.value)
    }

    @Test
    fun optionalUpdateCanBeSkippedAndForcedUpdateOpensTheStore() {
        // Latest 9.0 with minimum 1.0 is optional: the negative button skips it, and landing goes
        // on to Home.
        server.latestVersion = "9.0"
        var activity = launch("DE")
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitUntil { activity.destination() == R.id.homeFragment }

        // Raising the minimum as well makes the update forced: no visible negative button, and the
        // positive button opens the store URL and finishes the activity.
        server.minimumVersion = "9.0"
        activity = launch("DE")
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // getButton may return null or a hidden button; either counts as no negative button.
        assertEquals(null, dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(server.storeUrl, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userWithoutCountryIsSetUpInSettingsWhoseItemsDoTheirActions() {
        val activity = launch(null)
        awaitUntil { activity.destination() == R.id.settingsFragment }
        val host = activity.navHost()
        fun settings() = host.primaryNavigationFragment as SettingFragment
        // Taps the settings row of the given type. It waits for the binding and its rows, then
        // scrolls to the type's position from SettingsProvider so that the row's view holder
        // exists. After the click it runs 50 ms of clock.
        fun tap(type: Setting.SettingType) {
            awaitUntil { (host.primaryNavigationFragment as? SettingFragment)?.mBinding != null }
            val list = (settings().mBinding as SettingBinding).settingsList
            awaitUntil { list.childCount > 0 }
            val position = SettingsProvider.getSettingItems(activity).indexOfFirst { it.type == type }
            list.scrollToPosition(position)
            awaitUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }

        tap(Setting.SettingType.PROFILE)
        awaitUntil { activity.destination() == R.id.editProfileFragment }
        awaitUntil { host.primaryNavigationFragment is EditProfileFragment && host.primaryNavigationFragment!!.view != null }
        val profile = host.primaryNavigationFragment as EditProfileFragment
        profile.nameInput.setText("Dana")
        profile.countryButton.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is BottomSheetCountry && it.view != null } }
        val countries = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetCountry>().single()
        (countries.requireBinding().listContainer as android.view.ViewGroup).getChildAt(0).performClick()
        profile.saveButton.performClick()
        awaitUntil { activity.destination() == R.id.settingsFragment }
        // The saved name and the picked country's shown text must reach the server's stored user.
        assertEquals("Dana" to profile.countryButton.text.toString(), server.users["device-user"]!!.name to server.users["device-user"]!!.country)

        tap(Setting.SettingType.TUTORIAL)
        awaitUntil { activity.destination() == R.id.tutorialFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { activity.destination() == R.id.settingsFragment }

        tap(Setting.SettingType.CONTACT_US)
        // Contact us starts a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)

        tap(Setting.SettingType.DELETE)
        val sheet = settings().childFragmentManager.fragments.filterIsInstance<BottomSheetDeleteAccount>().single()
        sheet.requireBinding().btnDeleteAccount.performClick()
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The server user is already gone when the dialog shows; its positive button finishes the
        // activity.
        assertTrue(server.users["device-user"] == null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tabsShowTheOfferWallAndTheWalletWhosePayoutAsksForTheFaceCheck() {
        // With a front camera reported, the face check returns true here; the test without one
        // gets false.
        shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        val host = activity.navHost()

        activity.onTabChangeRequest(R.id.pointsFragment)
        awaitUntil { host.primaryNavigationFragment is OffersFragment }
        val offers = host.primaryNavigationFragment!!
        awaitUntil { offers.childFragmentManager.findFragmentById(R.id.offers_container) is OfferwallLibBuilder.OfferwallPage }
        // Earnings added on the server reach the session balance once the offer page's first child
        // is clicked.
        server.earn("device-user", 420.0)
        (offers.childFragmentManager.findFragmentById(R.id.offers_container)!!.requireView() as android.view.ViewGroup).getChildAt(0).performClick()
        awaitUntil { UserSession.user?.coinBalance == 420.0 }

        val page = activity.openWalletPage()
        val checks = WalletLibInitializer.faceTecResults.size
        page.getChildAt(0).performClick()
        awaitUntil { WalletLibInitializer.faceTecResults.size > checks }
        assertEquals(true, WalletLibInitializer.faceTecResults.last())

        // The wallet page's second child leads back to Home.
        page.getChildAt(1).performClick()
        awaitUntil { activity.destination() == R.id.homeFragment }
    }

    @Test
    fun aWalletThatFailsToOpenShowsItsErrorWithoutTheSpinner() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        // With an empty user id the wallet fails to open: its error layout must show, and the
        // progress overlay must not.
        UserSession.user = UserSession.user!!.apply { id = "" }
        activity.onTabChangeRequest(R.id.paymentFragment)
        awaitUntil { (activity.navHost().primaryNavigationFragment as? WithdrawFragment)?.mBinding?.errorLayout?.root?.visibility == View.VISIBLE }
        assertEquals(false, activity.isProgressVisible())
    }

    @Test
    fun offlineTheOfferWallFailsToLoadWithAToast() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        val host = activity.navHost()
        // With no active network the offer library fails to load, shows a toast, and leaves the
        // offers container empty.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.onTabChangeRequest(R.id.pointsFragment)
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Failed to load lib, check config api" }
        val offers = host.primaryNavigationFragment!!
        assertTrue(offers is OffersFragment)
        assertEquals(null, offers.childFragmentManager.findFragmentById(R.id.offers_container))
    }

    @Test
    fun withoutFaceCheckTheWalletRetriesItThreeTimesThenOffersToSignInAgain() {
        val activity = launch("DE")
        awaitUntil { activity.destination() == R.id.homeFragment }
        val payout = activity.openWalletPage().getChildAt(0)
        val wallet = activity.navHost().primaryNavigationFragment as WithdrawFragment
        val checks = WalletLibInitializer.faceTecResults.size
        // Each attempt waits for exactly one more face-check result, so a press that made none
        // would time out here.
        repeat(3) { attempt ->
            payout.performClick()
            awaitUntil { WalletLibInitializer.faceTecResults.size == checks + attempt + 1 }
        }
        assertEquals(listOf(false, false, false), WalletLibInitializer.faceTecResults.drop(checks))
        assertEquals(3, wallet.retryCount)

        // A fourth press runs no check and instead shows the sign-in-again dialog titled G.
        payout.performClick()
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.G), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(checks + 3, WalletLibInitializer.faceTecResults.size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The positive button starts a new task with CLEAR_TASK and finishes this activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(activity).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun deleteAccountFailuresShowTheirDialogs() {
        val activity = launch(null)
        awaitUntil { activity.destination() == R.id.settingsFragment }
        val host = activity.navHost()
        awaitUntil { (host.primaryNavigationFragment as? SettingFragment)?.mBinding != null }
        val settings = host.primaryNavigationFragment as SettingFragment
        fun fail(code: Int): AlertDialog {
            // Sends a failure event straight to the settings view model, without the network, and
            // returns the dialog it shows.
            settings.mViewModel.eventHandler().handleEvent(UserEvents.OnFailure("deleteUserEstablished", ApiError(code, "Delete", "Refused $code")))
            awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Code 499 gets title o0; another code such as 404 gets o, whose positive button logs the
        // user out and finishes the activity.
        val security = fail(499)
        assertEquals(activity.getString(R.string.o0), security.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        security.dismiss()
        val error = fail(404)
        assertEquals(activity.getString(R.string.o), error.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing && !abcde.known.unknown.who.UserSession.isLoggedIn())
    }
}
