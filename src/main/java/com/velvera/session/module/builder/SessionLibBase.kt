/*
 * Gives a host LifecycleOwner's events to a lifecycle and view-model store of its own, so a
 * DoubleRevenueViewModel lives and is cleared with that host. When the host is created, the class
 * collects the view model's UI state. While the double-revenue config is loading, the progress
 * container is shown. A completed load stores the config in pendingState and runs the init
 * callback, and any other outcome is reported to SessionLibManager as a failure.
 * canShowDoubleRevenue and triggerDoubleRevenueIfNeeded read pendingState, and the extension
 * functions at the end push more UI events through SessionLibManager's shared flows.
 */
package com.velvera.session.module.builder

import abcde.known.unknown.who.CacheHelper
import abcde.known.unknown.who.DoubleRevenueConfig
import abcde.known.unknown.who.DoubleRevenueEvent
import abcde.known.unknown.who.DoubleRevenueState
import abcde.known.unknown.who.LifecycleDispatcher
import abcde.known.unknown.who.OverlayStateEvent
import abcde.known.unknown.who.SessionActivityLifecycleCallbacks

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.databinding.ObservableField
import androidx.work.PeriodicWorkRequest

import com.airbnb.lottie.LottieAnimationView
import com.velvera.session.module.R
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel
import com.velvera.session.module.shared.extension.createAlertDialog
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.hasImageAssets
import com.velvera.session.module.shared.extension.hide
import com.velvera.session.module.shared.extension.isScreenOff
import com.velvera.session.module.shared.extension.resolveAttributeResId
import com.velvera.session.module.shared.extension.show
import com.velvera.session.module.shared.extension.showMessage
import com.velvera.session.module.ui.doublerevenue.DoubleRevenueBottomSheet
import com.velvera.session.module.ui.doublerevenue.SessionLibBottomSheetDoubleRevenueFeatureInfo
import com.velvera.session.module.ui.doublerevenue.viewmodel.DoubleRevenueViewModel
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.earning.state.LoadingState
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.home.SessionLibHomeFragment
import com.monetizationlib.data.Monetization
import com.monetizationlib.data.ads.LibFaceTecStates
import com.monetizationlib.data.base.view.utility.StepProcessingError

import java.lang.ref.WeakReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The lifecycle exposed here follows owner. onInitCompleteCallback runs on MainScope each time a
 * COMPLETED config state is collected, not just the first time.
 */
class SessionLibBase(
    application: Application?,
    private val applicationContext: Context,
    internal val owner: LifecycleOwner,
    private val onInitCompleteCallback: () -> Unit
) : LifecycleOwner, ViewModelStoreOwner {

    private var retryCount = 0
    internal var loadAttempts = 0
    internal var stepIndex = 0

    /**
     * Set on ON_RESUME and cleared on the next ON_PAUSE, so the pause branch runs at most once per
     * resume.
     */
    internal var resumed = false
    /**
     * Reset to false on every resume; the pause branch only emits the navigation-bar event while
     * this is false.
     */
    private var overlayShown = false

    private lateinit var contentView: WeakReference<View>
    internal var periodicWorkRequest: PeriodicWorkRequest? = null
    private var workScheduled: Boolean = false

    /**
     * getCurrentActivity hands out this observable field itself, not the Activity it holds.
     */
    internal val currentActivity = ObservableField<Activity>()
    /**
     * Null until the host's ON_CREATE builds it from this class's store; until then
     * triggerDoubleRevenueIfNeeded cannot start a load.
     */
    var viewModel: DoubleRevenueViewModel? = null
    /**
     * Backs viewModelStore and is cleared on ON_DESTROY, which ends the view model.
     */
    private val appViewModelStore by lazy { ViewModelStore() }
    /**
     * Source of the exposed lifecycle; it only moves when the observer below dispatches to it.
     */
    private val lifecycleRegistry = LifecycleDispatcher(owner)
    /**
     * Once the context has been collected, string lookups return empty and the progress and
     * message helpers do nothing.
     */
    internal val contextRef = WeakReference(applicationContext)

    /**
     * showProgressBar and hideProgressBar do nothing while this is null.
     */
    var progressContainer: ViewGroup? = null

    // Forwards the host owner's lifecycle events to this instance's own lifecycle.
    private val lifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_CREATE)
                    // ViewModelProvider(this) uses this class's store rather than the host's, so
                    // the view model lasts until ON_DESTROY clears that store.
                    viewModel = ViewModelProvider(this)[DoubleRevenueViewModel::class.java]
                    // Runs in this class's lifecycleScope, so collection stops when the mirrored
                    // lifecycle is destroyed; collectLatest cancels handling of an older state
                    // when a newer one arrives.
                    lifecycleScope.launch {
                        viewModel?.uiState?.collectLatest { viewState ->
                            val state = viewState as DoubleRevenueState
                            // loading is a pair: first names the load, second its stage. Only
                            // GET_DOUBLE_REVENUE_CONFIG is acted on, and every other load type
                            // falls to the empty branch.
                            val pageType = state.loading.first
                            when (pageType) {
                                SessionLibAdvanceBaseViewModel.LoadingType.GET_DOUBLE_REVENUE_CONFIG -> {
                                    when (state.loading.second) {
                                        SessionLibAdvanceBaseViewModel.LoadingState.PROCESSING -> showProgressBar()
                                        SessionLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {
                                            hideProgressBar()
                                            // The init callback is posted to MainScope so it runs
                                            // on the main dispatcher whatever thread the collector
                                            // is on.
                                            MainScope().launch {
                                                onInitCompleteCallback()
                                            }
                                            // pendingState stays null until a COMPLETED state
                                            // arrives; canShowDoubleRevenue and
                                            // triggerDoubleRevenueIfNeeded both depend on it.
                                            pendingState = state.config
                                        }
                                        else -> {
                                            // Any stage other than PROCESSING or COMPLETED counts
                                            // as failure. The emit runs as a child coroutine of
                                            // the collector's scope, and a null error falls back
                                            // to the fixed message.
                                            hideProgressBar()
                                            launch {
                                                SessionLibManager.sessionLibUiStateObserver.emit(
                                                    SessionLibUiState.OnSessionLibFailure(
                                                        state.error
                                                            ?: "Currently session lib is unavailable."
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
                Lifecycle.Event.ON_START -> lifecycleRegistry.dispatch(Lifecycle.Event.ON_START)
                Lifecycle.Event.ON_RESUME -> {
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_RESUME)
                    resumed = true
                    overlayShown = false
                }

                Lifecycle.Event.ON_PAUSE -> {
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_PAUSE)
                    // A pause with no resume before it is ignored, so two pauses in a row send at
                    // most one overlay event.
                    if (resumed) {
                        resumed = false

                        // Only acts while the floating view service reports its overlay as
                        // showing. The screen check runs inside the launched coroutine, and a
                        // pause while the screen is off sends nothing.
                        if (SessionLibAdvanceBaseFloatingViewService.overlayShowing && !overlayShown) {
                            GlobalScope.launch {
                                val screenOff = isScreenOff(applicationContext)
                                if (!screenOff) {
                                    SessionLibManager.overlayServiceStateObserver.emit(
                                        OverlayStateEvent(
                                            SessionLibFloatingViewState.ACTION_NAVIGATION_BAR,
                                            5
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_STOP)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // ON_STOP is dispatched before ON_DESTROY so the mirrored lifecycle still
                    // passes through stop on its way down.
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_STOP)
                    lifecycleRegistry.dispatch(Lifecycle.Event.ON_DESTROY)
                    // The view model ends with the host.
                    appViewModelStore.clear()
                }
                else -> {}
            }
        }
    }
    /**
     * Config from the last COMPLETED load. While it is null, canShowDoubleRevenue returns false
     * and triggerDoubleRevenueIfNeeded may still start a load.
     */
    internal var pendingState: DoubleRevenueConfig? = null

    /**
     * Held weakly, so readers must expect get() to return null.
     */
    internal var doubleRevenueView: WeakReference<DoubleRevenueBottomSheet>? = null
    internal var doubleRevenueInfoSheet: WeakReference<SessionLibBottomSheetDoubleRevenueFeatureInfo>? = null

    init {
        // Properties initialize in declaration order before this block, so pendingState and the
        // sheet references already exist if adding the observer delivers ON_CREATE right away.
        // Keep this block below them.
        owner.lifecycle.addObserver(lifecycleObserver)
        contextRef.get()?.let {
            // CacheHelper is shared: the first instance with a live context creates it, later ones
            // reuse it, and SessionLibManager gets only a weak reference.
            if (CacheHelper.instance == null) CacheHelper.instance = CacheHelper(it)
            SessionLibManager.localCacheHelper = WeakReference(CacheHelper.instance!!)
        }
        // A null application skips Monetization setup and registration of the activity callbacks,
        // which are given this instance.
        application?.let {
            Monetization.initialize(it)
            it.registerActivityLifecycleCallbacks(SessionActivityLifecycleCallbacks(this))
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    fun getCurrentActivity(): ObservableField<Activity> {
        return currentActivity
    }

    /**
     * Returns an empty string instead of failing once the context is gone.
     */
    fun getStringOrEmpty(resId: Int): String {
        return contextRef.get()?.getString(resId) ?: ""
    }

    /**
     * contentView is lateinit, so reading it before this call throws.
     */
    fun setContentView(view: WeakReference<View>) {
        contentView = view
    }

    /**
     * Needs the base app flag, the feature enabled in pendingState and a non-empty vendor list.
     * With shouldCheckAppInstalled it also needs a selected vendor that isBlocked does not reject.
     * A null pendingState gives false. If the context is gone, the isBlocked call is skipped: null
     * != true holds, so the result stays true when a vendor is selected.
     */
    fun canShowDoubleRevenue(shouldCheckAppInstalled: Boolean): Boolean {
        var canShow = false
        val vendor = pendingState?.selectedVendor()
        if (SessionLibManager.baseAppShouldShowDoubleRevenueFeature && pendingState?.isFeatureEnabled() == true && pendingState?.vendorList()
                .isNullOrEmpty().not()
        ) {
            canShow = true
        }
        if (canShow && shouldCheckAppInstalled) {
            canShow = vendor != null && contextRef.get()?.let { vendor.isBlocked(it) } != true
        }
        return canShow
    }

    /**
     * Posted to MainScope so it may be called from any coroutine. It hides the container, then
     * finds the Lottie view by the resource name lottieLoadingView to stop it.
     */
    fun hideProgressBar() {
        MainScope().launch {
            contextRef.get()?.let { context ->
                progressContainer?.hide()
                val loadingAnimation = progressContainer?.findViewById<LottieAnimationView?>(
                    context.getIdByName(
                        "lottieLoadingView"
                    )
                )
                // Both checks must pass: a view without image assets, or one not playing, is left
                // alone; otherwise it is rewound to frame 0 before being cancelled.
                if (loadingAnimation?.hasImageAssets() == true && loadingAnimation.isAnimating) {
                    loadingAnimation.frame = 0
                    loadingAnimation.cancelAnimation()
                }
            }
        }
    }

    /**
     * Emits OnUpdateUserEarningInfo after a 5 ms wait in this class's lifecycleScope, so nothing
     * is sent once the mirrored lifecycle is destroyed.
     */
    fun updateUserInfo() {
        lifecycleScope.launch {
            delay(5L)
            SessionLibManager.sessionLibUiStateObserver.emit(SessionLibUiState.OnUpdateUserEarningInfo)
        }
    }

    /**
     * Runs only when Monetization's current activity is neither finishing nor destroyed; a null
     * activity passes both checks. It uses the progress container of SessionLibManager's stored
     * instance, which need not be this one, and does nothing if that container is null.
     */
    fun openDownloadFeatureFlow() {
        if (Monetization.getCurrentActivity()?.isFinishing != true && Monetization.getCurrentActivity()
                ?.isDestroyed != true
        ) {
            SessionLibManager.sessionLibBaseInstance?.progressContainer?.let { viewGrp ->
                viewGrp.show()
                // Limit and availability errors show a string resource, API errors show the
                // error's own text, and a missing app notifies Monetization and refreshes user
                // info; other errors are ignored.
                Monetization.showDownloadFeature(
                    viewGroup = viewGrp,
                    showCtlBtn = false,
                    adFailed = { error ->
                        when (error) {
                            StepProcessingError.AD_LIMIT_REACHED -> {
                                contextRef.get()?.let { context ->
                                    context.showMessage(getStringOrEmpty(R.string.msg_ad_limit_reached))
                                }
                            }
                            StepProcessingError.AD_NOT_AVAILABLE, StepProcessingError.AD_PRIORITY_NOT_MATCHED -> {
                                contextRef.get()?.let { context ->
                                    context.showMessage(getStringOrEmpty(R.string.msg_ad_not_available))
                                }
                            }
                            StepProcessingError.API_ERROR -> {
                                contextRef.get()?.let { context ->
                                    context.showMessage(error.errorMessage())
                                }
                            }
                            StepProcessingError.APP_NOT_INSTALLED -> {
                                Monetization.onAppNotInstalled()
                                // The refresh waits 500 ms here and updateUserInfo adds 5 ms, so
                                // the earning-info event is emitted about 505 ms after the error.
                                MainScope().launch {
                                    delay(500L)
                                    updateUserInfo()
                                }
                            }
                            else -> {}
                        }
                    },
                    callback = {
                        updateUserInfo()
                    }, downloadLinkFailedCallback = {
                        Monetization.getCurrentActivity()?.let { activity ->
                            MainScope().launch {
                                // The dialog is posted to MainScope and both click handlers are
                                // empty; updateUserInfo runs right away without waiting for the
                                // dialog.
                                activity.createAlertDialog(dialogMessage = activity.getString(R.string.download_dialog_message),
                                    positiveButtonText = activity.getString(R.string.download_dialog_positive_button),
                                    neutralButtonResId = activity.resolveAttributeResId(
                                        attrResId = R.attr.sessionLibDialogButtonColor
                                    ),
                                    negativeButtonResId = R.string.download_dialog_negative_button,
                                    onPositiveClick = {},
                                    onNegativeClick = {})
                            }
                        }
                        updateUserInfo()
                    })
            }
        }
    }

    /**
     * Counterpart of hideProgressBar: it starts the animation only if it has image assets and is
     * not already playing, so repeated calls do not restart it.
     */
    fun showProgressBar() {
        MainScope().launch {
            contextRef.get()?.let { context ->
                progressContainer?.show()
                val loadingAnimation = progressContainer?.findViewById<LottieAnimationView?>(
                    context.getIdByName(
                        "lottieLoadingView"
                    )
                )
                if (loadingAnimation?.hasImageAssets() == true && !loadingAnimation.isAnimating) {
                    loadingAnimation.playAnimation()
                }
            }
        }
    }

    companion object {
        /**
         * Starts the config load only when the base app wants the feature and no config is stored
         * yet. A null base or view model, or a stored config, makes this a no-op, so once a load
         * completes later calls do nothing.
         */
        fun triggerDoubleRevenueIfNeeded(base: SessionLibBase?) {
            base?.apply {
                if (SessionLibManager.baseAppShouldShowDoubleRevenueFeature && pendingState == null) {
                    viewModel?.uiState?.handleEvent(DoubleRevenueEvent.Load)
                }
            }
        }
    }
}

/**
 * The tag is passed through unchanged, null included.
 */
internal suspend fun SessionLibBase.runStartSessionFromChildApp(callbackTag: String?) {
    SessionLibManager.sessionLibUiStateObserver.emit(SessionLibUiState.OnStartSessionFromChildApp(callbackTag))
}

/**
 * Clears the shared UI state, waits 5 ms, emits a completed home page with a new fragment, and
 * then asks for the config if none is stored.
 */
internal suspend fun SessionLibBase.requestToLoadHomeFragment() {
    SessionLibManager.clearLibUiStateState()
    delay(5L)
    // Captured before apply so the name refers to this base's owner. The fragment's lifecycleOwner
    // is set on the class, not the instance, so it is shared by every SessionLibHomeFragment.
    val hostOwner = owner
    SessionLibManager.sessionLibUiStateObserver.emit(
        SessionLibUiState.OnHomePageLoaded(
            LoadingState.COMPLETED,
            SessionLibHomeFragment().apply {
                SessionLibHomeFragment.lifecycleOwner = hostOwner
            }
        )
    )
    SessionLibBase.triggerDoubleRevenueIfNeeded(this@requestToLoadHomeFragment)
}

internal suspend fun SessionLibBase.runUpdateFaceTecStatus(isSuccess: Boolean) {
    // true maps to SUCCESS and false to FAILED; no other state is set from here.
    if (isSuccess) {
        Monetization.setFaceTecState(LibFaceTecStates.SUCCESS)
    } else {
        Monetization.setFaceTecState(LibFaceTecStates.FAILED)
    }
}
