/*
 * Hosts the session library's home page in this fragment's child container and reacts to the
 * library's UI state stream. initDATA either reattaches a stored child fragment or starts the
 * single collector and asks SessionLibManager to load the home page. The page then arrives through
 * sessionLibUiState as OnHomePageLoaded. Other events update the stored user balances, bind the
 * library's views for later animation, set toolbar options, and start navigation, verification or
 * app-close paths. A game request goes through the activity-scoped UserViewModel: the collector
 * sets a flag, and the observer registered in initUI navigates and then clears it.
 */
package com.app.animals.hockey.ui.home

import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.FragmentHomeBinding
import abcde.known.unknown.who.HomePageBinding
import abcde.known.unknown.who.SessionPageBinding
import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.VerificationDialogData
import abcde.known.unknown.who.LottieBindingAdapters
import abcde.known.unknown.who.ViewInsets

import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.shared.base.viewbase.BaseFragment
import com.app.animals.hockey.shared.extension.findActivity
import com.app.animals.hockey.ui.session.model.FloatingViewState
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.killApp
import com.velvera.session.module.ui.earning.model.SessionLibPendingRewardData
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.withdrawfunds.builder.WalletLibInitializer

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class HomeFragment :
    BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    /**
     * Scoped to the activity, so the navigate-to-game flag is shared with every fragment of that
     * activity that uses this view model.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Because this is a fragment field, it outlives view recreation, so initDATA can show the page
     * again without a second load request.
     */
    private var pendingChildFragment: Fragment? = null

    /**
     * Both bindings are filled only by the OnHomePageView and OnSessionStarted events and stay
     * null until then. Calls made through them are skipped while they are null.
     */
    private var homePageBinding : HomePageBinding? = null
    private var sessionPageBinding : SessionPageBinding? = null

    private fun replaceChildFragment(fragment: Fragment) {
        val fragmentManager = childFragmentManager
        // commitAllowingStateLoss lets the replacement go ahead even after the fragment's state
        // was saved, because events can arrive at any point in the lifecycle. The catch is that
        // such a transaction can be lost when the state is restored.
        fragmentManager.beginTransaction().replace(R.id.childFragmentContainer, fragment)
            .commitAllowingStateLoss()

    }

    /**
     * This field is non-null once collection has started, and the early return in
     * observeSessionEvents relies on that.
     */
    private var sessionEventsJob: Job? = null

    private fun observeSessionEvents() {
        // Collects on the fragment's lifecycle, not the view's, so it keeps running across view
        // recreation until the fragment is destroyed. It is therefore started only once.
        if (sessionEventsJob != null) return
        sessionEventsJob = lifecycleScope.launch {
            // collectLatest cancels the block for a value that is still being handled when a newer
            // value arrives.
            SessionLibManager.sessionLibUiState.collectLatest { event ->
                when (event) {
                    is SessionLibUiState.OnHomePageLoaded -> {
                        // A null fragment is ignored. The fragment is stored before it is shown so
                        // that a later initDATA can reattach it.
                        event.fragment?.let { fragment ->
                            pendingChildFragment = fragment
                            replaceChildFragment(fragment)
                        }
                    }
                    is SessionLibUiState.OnLibInitialized ->{
                        // The rating dialog opens only when no session is active. initFaceTec runs
                        // in both cases, with an empty callback.
                        if (!SessionLibManager.hasSessionActive())
                            mNavigationBase?.openAppRatingDialog()

                        mNavigationBase?.initFaceTec { }
                    }

                    is SessionLibUiState.OnClickedOnHomeButton ->{
                        if (!UserSession.isTestUser()) {
                            // The emit runs in its own coroutine, so the collector does not wait
                            // for it. Test users never send the stop event.
                            lifecycleScope.launch {
                                Controller.eventFlow.emit(
                                    FloatingViewEvent(
                                        state = FloatingViewState.STOP_STATS_VIEW
                                    )
                                )
                            }
                        }
                    }


                    is SessionLibUiState.OnUpdateUserEarningInfo-> {
                        mTooBarBase?.onUserInfoUpdate()
                    }

                    is SessionLibUiState.OnHomePageView -> {
                        event.rootView?.let { rootView ->
                            homePageBinding = HomePageBinding.bind(rootView)
                        }
                    }

                    is SessionLibUiState.OnSessionStarted -> {
                        event.sessionPageView?.let { rootView ->
                            sessionPageBinding = SessionPageBinding.bind(rootView)
                        }
                    }

                    is SessionLibUiState.OnSessionGameStart -> {
                        // This only sets the shared flag. The observer added in initUI does the
                        // navigation.
                        userViewModel.updateNavigateToGame(true)
                    }

                    is SessionLibUiState.OnLoadNextAssets -> {
                        // The level's animation plays at once.
                        sessionPageBinding?.lottieAnimation?.let {
                            // The level number is passed as text; for example, level 3 becomes
                            // "3".
                            LottieBindingAdapters.bindSessionPageAnimation(it, true, event.currentLevel.toString())
                        }
                    }

                    is SessionLibUiState.OnSessionEarningData -> {
                        // Credits go to coinBalance, and both balance fields take the USD value.
                        // If UserSession.user is null, apply is skipped and null is passed to
                        // saveUser.
                        event.sessionData?.let {
                            UserSession.saveUser(
                                UserSession.user?.apply {
                                    this.coinBalance = it.currentEarningsData.userCredits
                                    this.userBalance = it.currentEarningsData.userCreditsInUSD
                                    this.userBalanceDouble = it.currentEarningsData.userCreditsInUSD
                                })
                        }

                    }

                    is SessionLibUiState.OnEarnedAdditionalReward -> {
                        event.earnedCredits?.let {
                            UserSession.saveUser(
                                UserSession.user?.apply {
                                    this.coinBalance = it.credits
                                    this.userBalance = it.userBalance.toFloat()
                                    this.userBalanceDouble = it.userBalanceDouble.toFloat()
                                })
                        }
                    }

                    is SessionLibUiState.OnSessionEnded ->{
                    }

                    is SessionLibUiState.OnEnabledDownloadFeature -> {
                        // The option is shown only to test users, whatever the event holds. The
                        // value is kept on mTooBarBase so that initUI can apply it again to a new
                        // view.
                        mTooBarBase?.shouldShowDownloadFeature = UserSession.isTestUser()
                        getToolBarBinding()?.setShowDownloadFeature(mTooBarBase?.shouldShowDownloadFeature)

                    }
                    is SessionLibUiState.OnEnabledDebugOption -> {
                        // Follows the same rule as the download option: test users only, and the
                        // value is stored so initUI can reapply it.
                        mTooBarBase?.shouldShowDebuggerOption = UserSession.isTestUser()
                        getToolBarBinding()?.setShowAdDebuggerOption(mTooBarBase?.shouldShowDebuggerOption)
                    }

                    is SessionLibUiState.OnTriggerReferralFlow ->{
                        mTooBarBase?.onTabChangeRequest(R.id.referralFragment)
                    }

                    is SessionLibUiState.OnPendingRewardFaceTecVerification -> {
                       triggerPendingRewardVerificationFlow(pendingRewardData = event.pendingRewardData)
                    }

                    is SessionLibUiState.OnTriggerOtherChildAppFlow ->{
                        mNavigationBase?.checkAndTriggerSpecialReward()
                    }

                    is SessionLibUiState.OnCloseAppForcefully -> {
                        // While the fragment is detached, activity is null and nothing happens.
                        activity?.let { killApp(it) }
                    }


                    // The library's other states are not for the host.
                    else -> {}
                }
            }
        }
    }

    /**
     * A load is requested only when the context resolves to an activity and session user info
     * exists. Otherwise no home page ever arrives. The call's return value is discarded; the child
     * fragment is shown only when OnHomePageLoaded comes in.
     */
    private fun loadSessionHomeFragment() {
        requireContext().findActivity()?.let {
            UserSession.getSessionLibUserInfo()?.let {
                SessionLibManager.getSessionHomeFragment(
                    this@HomeFragment,
                    it,
                    null,
                    true,
                    false,
                    activity?.findViewById<ViewGroup>(R.id.rootContainer)
                )
            }
        }
    }

    private val sessionLibTag = "SessionLibManager"

    /**
     * Verification is launched on a new MainScope, which is tied to neither the fragment's nor the
     * view's lifecycle. On success, the wallet library is told first and then the dialog opens,
     * with an empty string for each missing field; a null pendingRewardData gives four empty
     * strings. On cancel, only the wallet library is told.
     */
    private fun triggerPendingRewardVerificationFlow(pendingRewardData: SessionLibPendingRewardData?) {
        activity?.let {
            MainScope().launch {
                mBase?.startFaceTechVerification(
                    {
                        WalletLibInitializer.onVerificationSuccess()
                        OfferwallLibBuilder.showPendingRewardDialog(
                            context = it,
                            data = VerificationDialogData(
                                title = pendingRewardData?.title.orEmpty(),
                                subTitle = pendingRewardData?.subtitle.orEmpty(),
                                description = pendingRewardData?.description.orEmpty(),
                                reward = pendingRewardData?.reward.orEmpty(),
                            ),
                            onSubmitClick = {
                                mTooBarBase?.onUserInfoUpdate()
                            }
                        )
                    },
                    {
                        WalletLibInitializer.onVerificationCancelled()
                    }
                )
            }
        }
    }

    /**
     * Returns null whenever mBinding is null, so callers on toolbar paths use safe calls.
     */
    override fun getToolBarBinding(): ToolBarBinding? = mBinding?.toolbarLayout

    /**
     * A stored child fragment means the session home page was already loaded. It is reattached
     * without a load request; the collector is never started twice.
     */
    override fun initDATA() {
        val fragment = pendingChildFragment
        // Reattaching goes through the same commitAllowingStateLoss replacement used for a freshly
        // loaded page.
        if (fragment != null)
            replaceChildFragment(fragment)
        else{
            observeSessionEvents()
            loadSessionHomeFragment()
        }
    }

    private fun onNavigateRequested(b: Boolean){
        // A false value does nothing. Clearing the flag after navigating means the stored true is
        // not acted on again when the observer becomes active once more.
        if(b){
            findNavController().navigate(HomeFragmentDirections.toGameAction())
            userViewModel.updateNavigateToGame(shouldNavigate = false)
        }
    }

    /** Back on Home asks for a second press before the app closes. */
    override fun onSuperBackPressed() {
        mBase?.appExitAlert()
    }

    override fun initUI() {
        captureBackPressState()
        // The fragment itself, not its view, is passed as the lifecycle owner.
        userViewModel.navigateToGame().observe(this) {
            onNavigateRequested(it)
        }
        // Applies the top window insets to the toolbar's root.
        mBinding?.toolbarLayout?.root?.let { ViewInsets.applyInsets(it, true, Gravity.TOP, false) }
        // Reapplies the stored toolbar options, which events may have changed while no view
        // existed. Until an event sets them, the stored values are whatever mTooBarBase holds.
        getToolBarBinding()?.setShowDownloadFeature(mTooBarBase?.shouldShowDownloadFeature)
        getToolBarBinding()?.setShowAdDebuggerOption(mTooBarBase?.shouldShowDebuggerOption)
    }

}
