/*
 * Adds shared screen actions on top of AdvancedBaseActivity for activities hosting a nav graph:
 * moves to settings and withdraw, opens policy links, shows language, country, rating and feedback
 * sheets, offers a counter-driven special reward and starts an overlay statistics service. Most
 * state lives in the UserSession singleton (login, config, reward counter, rated and feedback
 * flags) and in Controller.isDisabled, which gates the rating prompt. Methods that show sheets
 * first check isAlive and isSaveInstanceStateTransactionSafe and return quietly if either fails,
 * so the caller gets no callback then.
 */
package com.app.animals.hockey.shared.base.activitybase

import abcde.known.unknown.who.ExternalLinkHelper
import abcde.known.unknown.who.NavActions
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.isAlive
import android.content.Intent
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.manager.OfferWallLibInitializer
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.base.viewbase.AdvancedBaseActivity
import com.app.animals.hockey.shared.extension.hasNotificationPermission
import com.app.animals.hockey.shared.extension.hasOverlayPermission
import com.app.animals.hockey.shared.extension.showAlertDialog
import com.app.animals.hockey.ui.country.BottomSheetCountry
import com.app.animals.hockey.ui.language.BottomSheetLanguage
import com.app.animals.hockey.ui.language.model.Language
import com.app.animals.hockey.ui.rate.BottomSheetFeedback
import com.app.animals.hockey.ui.rate.BottomSheetRate
import com.app.animals.hockey.ui.session.service.UserStatisticsOverlayService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class NavigationBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    modelClass: Class<VM>
) : AdvancedBaseActivity<VDB, INTENT, STATE, VM>(bindingFactory, modelClass) {

    /**
     * Hooks for subclasses; the base versions do nothing.
     */
    open fun onTabChangeRequest(itemId: Int) {}

    open fun checkAndStartSession() {}

    /**
     * Counts calls for a logged-in user and offers the special reward on every
     * specialRewardTriggerIndex-th call. With index 3 the counter goes 1, 2, 3 and fires at 3; a
     * cancel takes it back to 2, so the next call fires again. A null config makes the trigger 1,
     * so every call fires.
     */
    fun checkAndTriggerSpecialReward() {
        MainScope().launch {
            val session = UserSession
            if (session.isLoggedIn()) {
                val config = session.getConfig()
                // An index of 0 turns the offer off before the counter changes, and keeps the
                // later modulo from dividing by zero.
                if (config?.specialRewardTriggerIndex == 0) return@launch
                session.updateRewardCounter { it + 1 }
                val counter = session.getRewardCounter()
                val trigger = session.getConfig()?.specialRewardTriggerIndex ?: 1
                if (counter % trigger == 0) {
                    // Waits half a second on the activity's own scope, then rechecks isAlive
                    // before the offer and again before showing the reward, as the activity may
                    // have finished meanwhile.
                    lifecycleScope.launch {
                        delay(500)
                        if (isAlive()) OfferWallLibInitializer.checkAndTriggerSpecialOffer(
                            onRewardEarned = { callback ->
                                if (isAlive()) OfferWallLibInitializer.triggerSpecialReward(
                                    activity = this@NavigationBaseActivity,
                                    onCancelled = callback
                                )
                            },
                            onCancelled = {
                                UserSession.updateRewardCounter { it - 1 }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Past the login and showCycleAds checks, the rate sheet shows only when the user has neither
     * rated nor given feedback and Controller.isDisabled is true; both outcomes set that flag back
     * to false.
     */
    fun openAppRatingDialog() {
        if (!isAlive()) return
        if (!isSaveInstanceStateTransactionSafe) return
        val session = UserSession
        if (!session.isLoggedIn()) return
        val user = session.user
        if (user?.showCycleAds == true) return
        if (!session.hasRated() && !session.hasGivenFeedback() && Controller.isDisabled) {
            Controller.isDisabled = false
            // 1: rate in the store, 2: leave feedback
            val sheet = BottomSheetRate.newInstance { action ->
                when (action) {
                    // Action 2 opens the feedback sheet; action 1 marks feedback done and opens
                    // the store listing.
                    2 -> {
                        openFeedbackDialog()
                    }

                    1 -> {
                        UserSession.setFeedbackDone(true)
                        ExternalLinkHelper.openStoreListing(this@NavigationBaseActivity)
                    }
                }
            }
            sheet.show(supportFragmentManager)
            return
        }
        // Reached when the prompt is not due; clears the pending-rating mark.
        Controller.isDisabled = false
        session.setRatingPending(false)
    }

    /**
     * Runs after a 10 ms delay, so the lifecycle checks are repeated after it. Feedback counts as
     * done whatever the result; a true result also shows the thank-you dialog.
     */
    private fun openFeedbackDialog() {
        lifecycleScope.launch {
            delay(10)
            if (!isAlive()) return@launch
            if (!isSaveInstanceStateTransactionSafe) return@launch
            val sheet = BottomSheetFeedback.newInstance { result ->
                if (result) {
                    openFeedbackThankYouDialog()
                }
                UserSession.setFeedbackDone(true)
            }
            sheet.show(supportFragmentManager)
        }
    }

    /**
     * Marks feedback done once more and shows a dialog whose click and dismiss handlers are all
     * empty.
     */
    private fun openFeedbackThankYouDialog() {
        lifecycleScope.launch {
            delay(10)
            UserSession.setFeedbackDone(true)
            showAlertDialog(
                title = getString(R.string.feedback_thank_you_title),
                message = getString(R.string.feedback_thank_you_message),
                description = getString(R.string.feedback_thank_you_description),
                positiveButtonId = R.string.ok,
                onPositiveButtonClick = {},
                onNegativeButtonClick = {},
                onDismiss = {},
            )
        }
    }

    /**
     * Both navigation methods go through the controller of the nav_host_fragment view, so the
     * subclass layout must contain that view.
     */
    fun openSettingsFragment() {
        val action = NavActions.settings()
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(action)
    }

    fun openWithdrawFragment() {
        val action = NavActions.withdraw()
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(action)
    }

    /**
     * Does nothing when the config or the URL is missing or the URL is empty; the same holds for
     * the terms link.
     */
    fun openPrivacyPolicyLink() {
        UserSession.getConfig()?.let { config ->
            config.privacyPolicyUrl?.let { if (it.isNotEmpty()) ExternalLinkHelper.openUrl(this, it) }
        }
    }

    fun openTermsConditionLink() {
        UserSession.getConfig()?.let { config ->
            config.termsAndConditionUrl?.let { if (it.isNotEmpty()) ExternalLinkHelper.openUrl(this, it) }
        }
    }

    /**
     * A null language from the sheet is dropped, so callback runs only for an actual choice.
     */
    fun showLanguageDialog(selectedLanguage: Language?, callback: (Language) -> Unit) {
        if (!isAlive()) return
        if (!isSaveInstanceStateTransactionSafe) return
        val sheet = BottomSheetLanguage.newInstance(selectedLanguage) { language ->
            if (language != null) {
                callback(language)
            }
        }
        sheet.show(supportFragmentManager)
    }

    fun showCountryDialog(selectedCountry: String?, callback: (String) -> Unit) {
        if (!isAlive()) return
        if (!isSaveInstanceStateTransactionSafe) return
        val sheet = BottomSheetCountry.newInstance(selectedCountry) { country ->
            callback(country)
        }
        sheet.show(supportFragmentManager)
    }

    /* Can be overridden if the method used but implementation not required */
    open fun showUserStatistics() {
        // Notification permission comes first; when missing it is requested and the method
        // returns, so showing the overlay needs a later call. Overlay permission is then requested
        // if needed, and the service starts only when granted.
        if (!hasNotificationPermission()) {
            triggerNotificationPermission()
            return
        }
        if (!hasOverlayPermission()) {
            requestOverlayPermission { isGranted ->
                if (isGranted) {
                    showUserStatisticsViewService()
                }
            }
        } else {
            showUserStatisticsViewService()
        }
    }

    private fun showUserStatisticsViewService(callback: (() -> Unit)? = null) {
        val intent = Intent(this, UserStatisticsOverlayService::class.java).apply {
            action = "show_overlay_view"
        }
        // On API 26 (O) and later the service is started as a foreground service; earlier versions
        // use plain startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
        callback?.invoke()
    }
}
