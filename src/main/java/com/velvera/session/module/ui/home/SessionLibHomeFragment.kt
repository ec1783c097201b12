package com.velvera.session.module.ui.home

import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.monetizationlib.data.Monetization
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.viewbase.SessionLibMonetizationBaseFragment
import com.velvera.session.module.shared.base.viewbase.checkDailyLimitReached
import com.velvera.session.module.shared.base.viewbase.emitDebugOptionEnabled
import com.velvera.session.module.shared.base.viewbase.emitDownloadFeatureAvailable
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.setSafeOnClickListener
import com.velvera.session.module.ui.character.SessionLibBottomSheetCharacterSelection
import com.velvera.session.module.ui.doublerevenue.model.SessionLibDoubleRewardActionType
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.earning.viewmodel.SessionLibEarningViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The session library's home page. Starting a session picks a character (when the host gave
 * some), passes the daily limit and the ad before the session, marks the session active, and then
 * runs it in the overlay when the app may draw one, or hands it to the host's game
 * (OnSessionGameStart). The page's other buttons, the monetization library's debugger and download
 * feature, and the double-revenue request that comes back from the overlay are passed on to the
 * host as events.
 */
internal class SessionLibHomeFragment : SessionLibMonetizationBaseFragment(), (View) -> Unit {
    private var startButton: View? = null
    private var referralButton: View? = null
    private var otherAppsButton: View? = null
    private var homeButton: View? = null
    private var pendingCharacterId: String? = null

    override fun getLayoutId(): Int = R.layout.session_lib_fragment_home

    override fun initViews(view: View?) {
        val context = requireContext()
        startButton = view?.findViewById(context.getIdByName("buttonStartSession"))
        referralButton = view?.findViewById(context.getIdByName("buttonReferral"))
        otherAppsButton = view?.findViewById(context.getIdByName("buttonOtherApps"))
        homeButton = view?.findViewById(context.getIdByName("buttonHome"))
        listOf(startButton, referralButton, otherAppsButton, homeButton).forEach { it?.setSafeOnClickListener(this) }
        viewLifecycleOwner.lifecycleScope.launch {
            emit(SessionLibUiState.OnHomePageView(view))
            delay(5L)
            emit(SessionLibUiState.OnLibInitialized)
            if (Monetization.isInitialized()) {
                delay(5L)
                emitDebugOptionEnabled()
                delay(5L)
                emitDownloadFeatureAvailable()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SessionLibManager.sessionLibUiStateObserver.collect { state ->
                if (state is SessionLibUiState.OnStartSessionFromChildApp) {
                    SessionLibManager.clearLibUiStateState()
                    startSession(state.characterId)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SessionLibManager.overlayServiceStateObserver.collect { event ->
                if (event.type == SessionLibFloatingViewState.CHECK_DOUBLE_REVENUE_FEATURE) {
                    SessionLibManager.clearOverlayState()
                    openDoubleRevenueFeatures()
                }
            }
        }
    }

    override fun invoke(view: View) {
        when (view) {
            startButton -> startSession(null)
            referralButton -> lifecycleScope.launch { emit(SessionLibUiState.OnTriggerReferralFlow) }
            otherAppsButton -> lifecycleScope.launch { emit(SessionLibUiState.OnTriggerOtherChildAppFlow) }
            homeButton -> lifecycleScope.launch { emit(SessionLibUiState.OnClickedOnHomeButton) }
        }
    }

    fun startSession(characterId: String?) {
        val characters = SessionLibManager.baseAppCharacters
        if (characterId == null && !characters.isNullOrEmpty()) {
            characterSelectionSheet = SessionLibBottomSheetCharacterSelection().apply {
                onSelected = { character -> character?.characterId?.let { startSession(it) } }
            }
            characterSelectionSheet?.show(childFragmentManager, "")
            return
        }
        pendingCharacterId = characterId
        lifecycleScope.launch {
            checkDailyLimitReached({ allowed ->
                if (allowed) {
                    if (SessionLibManager.baseAppShouldShowAdsBeforeSession) requestAdForType(AdRequestType.BEFORE_SESSION)
                    else launchSession()
                }
            }, this@SessionLibHomeFragment)
        }
    }

    override fun onAdStepFinished(type: AdRequestType) {
        if (type == AdRequestType.BEFORE_SESSION) launchSession()
    }

    private fun launchSession() {
        val context = context ?: return
        SessionLibEarningViewModel.characterId = pendingCharacterId
        SessionLibManager.currentCacheHelper?.setSessionActive(true)
        // The scheduled restart brought the app back and the session runs again: its work ends.
        if (SessionLibManager.currentCacheHelper?.isAppRestartFlag() == true) {
            SessionLibManager.currentCacheHelper?.setAppRestartFlag(false)
            cancelAppRestartWorker()
        }
        if (Settings.canDrawOverlays(context)) SessionLibAdvanceBaseFloatingViewService.start(context)
        else lifecycleScope.launch {
            emit(SessionLibUiState.OnSessionGameStart)
            // As at the session's start: the replayed state is cleared once collectors saw it, so
            // a later home page does not start the game again.
            delay(5L)
            SessionLibManager.clearLibUiStateState()
        }
    }

    /** The features sheet; a task that ends the session closes the overlay. */
    private fun openDoubleRevenueFeatures() {
        SessionLibManager.triggerDoubleRevenueFeature(
            childFragmentManager,
            SessionLibDoubleRewardActionType.TWO,
            onActionTriggerCallback = { sessionEnded, _ ->
                if (sessionEnded) SessionLibAdvanceBaseFloatingViewService.stop(requireContext())
            },
            onActionTriggerFailure = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        )
    }

    private suspend fun emit(state: SessionLibUiState) = SessionLibManager.sessionLibUiStateObserver.emit(state)

    companion object {
        /** The host's lifecycle owner, set when the page is created. */
        var lifecycleOwner: LifecycleOwner? = null
    }
}
