/*
 * Runs the landing screen: one second after data setup it asks the view model for the app config,
 * then reacts to each loading state the view model emits through render. A "loginEstablished"
 * completion either registers with ReferralManager, when no session is active, or calls startApp;
 * a "checkVersionEstablished" completion runs the update check, which shows a dialog or asks the
 * view model to register the device. Referral callbacks collected from ReferralManager run
 * alongside and can request the config again, store an ad flag on the saved user, or call
 * startApp. startApp is the shared exit, navigating to setup or home by the stored user's country.
 */
package com.app.animals.hockey.ui.user

import abcde.known.unknown.who.AppRestarter
import abcde.known.unknown.who.DeviceInfo
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.LoginLauncher
import abcde.known.unknown.who.ReferralManager
import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.ViewInsets
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.animals.hockey.R
import com.app.animals.hockey.databinding.ActivityLandingBinding
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.viewbase.AdvancedBaseFragment
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.state.UserState
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LandingFragment : AdvancedBaseFragment<ActivityLandingBinding, UserEvents, UserState, UserViewModel>(
    inflate = ActivityLandingBinding::inflate,
    clazz = UserViewModel::class.java
) {

    // Set when a referral pairing triggered a new app config request.
    private var referralPairing = false

    override fun getToolBarBinding(): ToolBarBinding? = null

    override fun initUI() {
        mBinding?.root?.let { ViewInsets.applyInsets(it, false, Gravity.BOTTOM, false) }
    }

    override fun initDATA() {
        // The request waits 1000 ms inside lifecycleScope, so it is dropped if the lifecycle ends
        // first; launch returns at once, so referral observation below starts without that wait.
        lifecycleScope.launch {
            delay(1000)
            mViewModel.eventHandler().handleEvent(UserEvents.RequestAppConfig(false))
        }
        observeReferralCallbacks()
    }

    override fun render(state: UserState) {
        // Each state gets its own coroutine, so the return@launch further down leaves only this
        // state's handling, not render itself.
        lifecycleScope.launch {
            // loadingState pairs a key string (first) with a status (second); only COMPLETED,
            // ERROR and SECURITY_ERROR are acted on, and among completions only the two keys
            // below.
            when (state.loadingState.second) {
                AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                    when (state.loadingState.first) {
                        "loginEstablished" -> {
                            // With no active session the fragment registers with the referral
                            // manager, passing the user id even when it is null, and stops here;
                            // navigation then waits for a callback in observeReferralCallbacks.
                            if (!SessionLibManager.hasSessionActive()) {
                                val user = UserSession.user()
                                ReferralManager.register(
                                    uniqueId = user?.id,
                                    packageName = "com.app.animals.hockey.game",
                                    deviceId = DeviceInfo.deviceId()
                                )
                                return@launch
                            }
                            startApp()

                        }

                        "checkVersionEstablished" -> {
                            checkVersion()
                        }
                    }
                }

                AdvanceBaseViewModel.LoadingState.ERROR -> {
                    // An active session goes straight to login; otherwise the error message is
                    // shown, its button opens login from the host activity and cancelling finishes
                    // the whole task through finishAffinity.
                    if (SessionLibManager.hasSessionActive()) {
                        mNavigationBase?.run { LoginLauncher.launch(this) }
                    } else {
                        DialogHelper.show(
                            this@LandingFragment,
                            title = getString(R.string.v),
                            message = state.error.message,
                            iconRes = R.drawable.a,
                            buttonText = R.string.c0,
                            onButtonClick = {
                                activity?.let { LoginLauncher.launch(it) }
                            },
                            isCancelable = true,
                            showCancelButton = true,
                            onCancel = {
                                mNavigationBase?.finishAffinity()
                            },
                            onDismiss = {
                            }
                        )

                    }
                }

                AdvanceBaseViewModel.LoadingState.SECURITY_ERROR -> {
                    // Not cancelable and without a cancel button, so the only way out is the
                    // button, which restarts the app through AppRestarter.
                    DialogHelper.show(
                        fragment = this@LandingFragment,
                        title = getString(R.string.o0),
                        message = state.error.message,
                        iconRes = R.drawable.a,
                        buttonText = R.string.c0,
                        onButtonClick = {
                            mNavigationBase?.let { AppRestarter.restart(it) }
                        },
                        isCancelable = false,
                        showCancelButton = false,
                        onDismiss = {
                        }
                    )

                }

                else -> {}
            }
        }
    }

    /**
     * Does nothing when no app config is stored. Force update is checked before hasUpdate and
     * returns, so a config with both flags set shows only the forced dialog.
     */
    private fun checkVersion() {
        val appConfig = UserSession.appConfig()
        appConfig?.let {
            if (it.isForceUpdate) {
                // Not cancelable and its onCancel is empty: the button opens the store only when
                // androidUrl is non-null, then finishes the task in every case.
                DialogHelper.show(
                    fragment = this,
                    title = getString(R.string.N0),
                    message = getString(R.string.M0),
                    buttonText = R.string.L0,
                    onButtonClick = { _ ->
                        it.androidUrl?.let { url ->
                            AppRestarter.openStore(
                                url,
                                requireActivity()
                            )
                        }
                        mNavigationBase?.finishAffinity()
                    },
                    isCancelable = false,
                    onCancel = {
                    },
                    onDismiss = {
                    }
                )

                return
            }

            if (it.hasUpdate) {
                // Same dialog and button as the forced case, but with a cancel button whose action
                // sends RegisterDevice, so declining the update lets the flow continue.
                DialogHelper.show(
                    fragment = this,
                    title = getString(R.string.N0),
                    message = getString(R.string.M0),
                    buttonText = R.string.L0,
                    onButtonClick = { _ ->
                        it.androidUrl?.let { url ->
                            AppRestarter.openStore(
                                url,
                                requireActivity()
                            )
                        }
                        mNavigationBase?.finishAffinity()
                    },
                    isCancelable = false,
                    showCancelButton = true,
                    onCancel = {
                        mViewModel.eventHandler().handleEvent(UserEvents.RegisterDevice())
                    },
                    onDismiss = {
                    }
                )

            } else {
                // With no update available the device is registered at once, with no dialog.
                mViewModel.eventHandler().handleEvent(UserEvents.RegisterDevice())
                return
            }
        }
    }

    private fun observeReferralCallbacks() {
        lifecycleScope.launch {
            // When referralFlow returns null nothing is collected; collectLatest cancels work on
            // an older state once a newer one arrives.
            ReferralManager.referralFlow()?.collectLatest { state ->
                ViewInsets.log(state)
                when (state) {
                    is ReferralLibReferralParamState.b -> {
                        // Every handled state resets the referral manager before anything else.
                        ReferralManager.reset()
                        // Only when both checks hold and the user is not yet paired is the config
                        // requested again, which feeds back into render; in every other case
                        // startApp runs unless a referral is still pending.
                        if (state.b() && state.a() == ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR && !UserSession.isPaired()) {
                            referralPairing = true
                            mViewModel.eventHandler()
                                .handleEvent(UserEvents.RequestAppConfig(false))
                        } else {
                            // A pending referral holds navigation back until a later callback of
                            // the branch below clears it.
                            if (ReferralManager.pendingReferral() == null) startApp()
                        }
                    }

                    is ReferralLibReferralParamState.d -> {
                        ReferralManager.reset()
                        // When b() is false this branch does nothing beyond the reset, so
                        // navigation does not happen from here.
                        if (state.b()) {
                            state.a()?.let {
                                val user = UserSession.user()
                                // The ad flag is copied only when a user is stored; the user is
                                // saved afterwards either way.
                                user?.showCycleAds = it.shouldShowCycleAds
                                UserSession.saveUser(user)
                            }
                            // Clearing the pending referral before startApp keeps the check in the
                            // branch above from holding a later callback back.
                            ReferralManager.setPendingReferral(null)
                            startApp()
                        }
                    }

                    is ReferralLibReferralParamState.c -> {
                        // This state only resets the referral manager; it neither navigates nor
                        // requests anything.
                        ReferralManager.reset()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Reached from render and from two referral branches.
     */
    private fun startApp() {
        lifecycleScope.launch {
            val user = UserSession.user()
            // The wallet is set up only for a user with an id, with the same package name and
            // device id used for referral registration.
            user?.id?.also {
                WalletLibInitializer.a_4.Y(it, "com.app.animals.hockey.game", DeviceInfo.deviceId())
            }
            // The user is known: their config (special reward, legal links) is fetched and stored.
            mBase?.updateUserConfig()
            // The user is read again after the config update. A country of null or "" sends the
            // user to setup, while any other value such as "US" sends them home.
            val country = UserSession.user()?.country
            if (country.isNullOrEmpty()) {
                findNavController().navigate(LandingDirections.toSetup())
            } else {
                findNavController().navigate(LandingDirections.toHome())
            }
        }
    }

}
