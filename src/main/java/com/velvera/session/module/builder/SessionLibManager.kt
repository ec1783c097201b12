/*
 * Holds process-wide settings for the session library and is its single entry point.
 * initializeSessionLib runs SessionLibBuilder, whose build copies every value into the baseApp
 * fields. When an application, a context and a lifecycle owner are all present, build creates a
 * SessionLibBase and keeps only a weak reference to it. Most public calls forward to that instance
 * and do nothing when it is absent. Two replay-1 shared flows carry UI state and overlay events,
 * and both are reset to empty states right before each new instance is created.
 */
package com.velvera.session.module.builder

import abcde.known.unknown.who.CacheHelper
import abcde.known.unknown.who.DoubleRevenueTask
import abcde.known.unknown.who.OverlayStateEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.R
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.doublerevenue.DoubleRevenueBottomSheet
import com.velvera.session.module.ui.doublerevenue.SessionLibBottomSheetDoubleRevenueFeatureInfo
import com.velvera.session.module.ui.doublerevenue.model.DoubleRewardTaskType
import com.velvera.session.module.ui.doublerevenue.model.SessionLibDoubleRewardActionType
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.monetizationlib.data.Monetization
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Keep
object SessionLibManager {
    /**
     * Written by SessionLibBuilder.build on every initialization, including failed ones; these
     * defaults apply only until then.
     */
    internal var baseAppPackageName: String = ""
    internal var baseAppVersionName: String = ""
    internal var baseAppVersionCode: String = ""
    internal var baseAppLanguageCode: String = ""
    internal var baseAppLanguageName: String = ""
    internal var baseAppName: String = ""
    internal var baseAppPrefix: String = ""
    internal var baseAppIsLogEnabled: Boolean = false
    internal var baseAppAppRestartDuration = 60L
    internal var baseAppShouldShowCharacterSelectionFromChildApp = false
    internal var baseAppNextSyncTime = 30L
    internal var baseAppIsSingleActivityArchitecture = true
    internal var baseAppShouldShowAdsBeforeSession = true
    internal var baseAppShouldShowDoubleRevenueFeature = true
    /**
     * Set by getSessionHomeFragment and left unchanged by initialization.
     */
    internal var baseAppUserInfo: SessionLibUserInfo? = null
    internal var baseAppCharacters: List<SessionLibCharacter>? = null

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, tryEmit never fails, and a late collector
     * receives only the newest value. For example, emitting A then B leaves just B for anyone who
     * subscribes afterwards.
     */
    internal val sessionLibUiStateObserver = MutableSharedFlow<SessionLibUiState>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Same replay setup as the UI state flow. In this object, onNewIntent and clearOverlayState
     * are the code that emits to it.
     */
    internal val overlayServiceStateObserver =
        MutableSharedFlow<OverlayStateEvent>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Read it through currentCacheHelper, which checks isInitialized first. Reading this field
     * directly before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var localCacheHelper: WeakReference<CacheHelper>

    /**
     * Assigned only in SessionLibBuilder.build. Because the reference is weak,
     * sessionLibBaseInstance returns null once nothing else holds the instance strongly.
     */
    private var sessionLibBaseRef: WeakReference<SessionLibBase>? = null

    /**
     * Passes the instance's answer to onAvailable. When no SessionLibBase exists, the elvis return
     * exits first, so the callback is never invoked at all rather than being given false.
     */
    internal fun checkDoubleRevenueFeatureAvailability(
        shouldCheckAppInstalled: Boolean = true,
        onAvailable: (Boolean) -> Unit
    ) {
        onAvailable(
            sessionLibBaseInstance?.canShowDoubleRevenue(shouldCheckAppInstalled = shouldCheckAppInstalled)
                ?: return
        )
    }

    /**
     * Exposes the same flow read-only, so outside collectors cannot emit into it.
     */
    val sessionLibUiState: SharedFlow<SessionLibUiState>
        get() = sessionLibUiStateObserver

    /**
     * Null when there is no instance or its activity reference is null or cleared.
     */
    val foregroundActivity: Activity?
        get() = sessionLibBaseInstance?.currentActivity?.get()

    /**
     * Overwrites the replayed value, so collectors that subscribe later do not receive stale
     * state.
     */
    internal fun clearLibUiStateState() {
        sessionLibUiStateObserver.tryEmit(SessionLibUiState.EmptyState)
    }

    internal val sessionLibBaseInstance: SessionLibBase?
        get() = sessionLibBaseRef?.get()

    // Null while the cache helper reference has not been set yet
    internal val currentCacheHelper: CacheHelper?
        get() = if (this::localCacheHelper.isInitialized) localCacheHelper.get() else null

    /**
     * Stores its arguments in the shared fields first, so code launched later can read them. The
     * fields are updated even without an instance; in that case no load starts. Nothing is
     * returned; the load runs as a coroutine in the caller's lifecycleScope, which is cancelled
     * when that owner is destroyed.
     */
    fun getSessionHomeFragment(
        lifecycleOwner: LifecycleOwner,
        userInfo: SessionLibUserInfo,
        characters: List<SessionLibCharacter>? = null,
        shouldShowAdsBeforeSession: Boolean = baseAppShouldShowAdsBeforeSession,
        shouldShowCharacterSelectionFromChildApp: Boolean = false,
        baseAppLoadingView: ViewGroup?,
    ) {
        baseAppUserInfo = userInfo
        baseAppCharacters = characters
        // Its default is the current field value, so leaving this argument out keeps the previous
        // setting.
        baseAppShouldShowAdsBeforeSession = shouldShowAdsBeforeSession
        // Its default is false rather than the current field value, so leaving this argument out
        // resets the flag.
        baseAppShouldShowCharacterSelectionFromChildApp = shouldShowCharacterSelectionFromChildApp

        sessionLibBaseInstance?.apply {
            progressContainer = baseAppLoadingView
            lifecycleOwner.lifecycleScope.launch {
                requestToLoadHomeFragment()
            }
        }
    }

    /**
     * False when the cache helper was never set or has been cleared.
     */
    fun hasSessionActive(): Boolean =
        currentCacheHelper?.isSessionActive() ?: false

    /**
     * The builder lambda runs immediately inside the builder's constructor, then build runs.
     * onFailureCallback is called synchronously when the application, context or owner is missing.
     * onSuccessCallback is handed to SessionLibBase as its init-complete callback.
     */
    fun initializeSessionLib(
        lifecycleOwner: LifecycleOwner,
        application: Application,
        applicationId: String,
        versionName: String,
        versionCode: String,
        languageCode: String,
        languageName: String,
        appName: String,
        appPrefix: String,
        nextSyncTime: Long = 30L,
        appRestartDuration: Long = 60L,
        needToEnableLogs: Boolean,
        shouldShowAdsBeforeSession: Boolean = true,
        shouldShowDoubleRevenueFeature: Boolean = true,
        isAppSingleActivityArchitecture: Boolean = true,
        onFailureCallback: (String) -> Unit,
        onSuccessCallback: () -> Unit
    ) = buildLib(
        {
            // Runs while the builder is being configured, before build. On the success path, build
            // clears this state a second time.
            clearLibUiStateState()
            this.setLifeCycleOwn { lifecycleOwner }
            this.applicationId { applicationId }
            this.versionName { versionName }
            this.versionCode { versionCode }
            this.languageCode { languageCode }
            this.isLogEnable { needToEnableLogs }
            this.nextSyncTime { nextSyncTime }
            this.languageName { languageName }
            this.appName { appName }
            this.appPrefix { appPrefix }
            this.appRestartDuration { appRestartDuration }
            this.shouldShowAdsBeforeSession { shouldShowAdsBeforeSession }
            this.shouldShowDoubleRevenueFeature { shouldShowDoubleRevenueFeature }
            this.isAppSingleActivityArchitecture { isAppSingleActivityArchitecture }
            // Both references come from the same Application, so build sees both present unless
            // one has already been cleared.
            this.setApplicationReference { WeakReference(application) }
            this.setContextReference { WeakReference(application.applicationContext) }
        },
        onFailureCallback,
        onSuccessCallback
    )

    /**
     * False when there is no instance.
     */
    fun isAppInForeground(): Boolean = sessionLibBaseInstance?.resumed ?: false

    /**
     * Only the "my_request_key" extra is examined, and a substring match is enough. For example, a
     * value of "x_open_double_revenue_feature" triggers the check.
     */
    fun onNewIntent(intent: Intent?) {
        if (intent == null) return
        val string = intent.getStringExtra("my_request_key")
        if (string.isNullOrEmpty()) return
        if (string.contains("open_double_revenue_feature")) {
            // Consume the request so it is not handled twice
            intent.putExtra("my_request_key", "")
            // Because the flow replays, this event reaches collectors that subscribe later too,
            // until clearOverlayState replaces it.
            overlayServiceStateObserver.tryEmit(
                OverlayStateEvent(SessionLibFloatingViewState.CHECK_DOUBLE_REVENUE_FEATURE)
            )
        }
    }

    fun openDebuggerOption() {
        // The call happens only while a SessionLibBase instance is alive.
        if (sessionLibBaseInstance != null) {
            Monetization.e3()
        }
    }

    fun openDownloadFeature() {
        sessionLibBaseInstance?.openDownloadFeatureFlow()
    }

    /**
     * Clears both replayed flows; build calls this before it creates a new instance.
     */
    internal fun resetAllStates() {
        clearLibUiStateState()
        clearOverlayState()
    }

    fun startSessionFromChildApp(characterId: String?) {
        sessionLibBaseInstance?.apply {
            // Launched in the instance's own lifecycleScope, not the caller's.
            lifecycleScope.launch {
                runStartSessionFromChildApp(characterId)
            }
        }
    }

    internal fun clearOverlayState() {
        overlayServiceStateObserver.tryEmit(
            OverlayStateEvent(SessionLibFloatingViewState.EMPTY)
        )
    }

    /**
     * TWO shows the feature list sheet and ONE shows the feature info sheet. When there is no
     * instance, or a sheet of that kind is already visible, neither callback is called.
     */
    fun triggerDoubleRevenueFeature(
        fragmentManager: FragmentManager,
        actionType: SessionLibDoubleRewardActionType,
        onActionTriggerCallback: ((Boolean, DoubleRewardTaskType) -> Unit)?,
        onActionTriggerFailure: ((String) -> Unit)?
    ) {
        when (actionType) {
            SessionLibDoubleRewardActionType.TWO -> sessionLibBaseInstance?.let {
                // A task with a non-null type other than SINGLE_APP_DOWNLOAD ends the cached
                // session and reports true with that type. A null task, a null type or
                // SINGLE_APP_DOWNLOAD reports false with NONE. taskType() is called again after
                // the null check, so it must keep returning the same value.
                val onTaskSelected: (DoubleRevenueTask?) -> Unit = { selectedTask ->
                    if (selectedTask?.taskType() != null &&
                        selectedTask.taskType() != DoubleRewardTaskType.SINGLE_APP_DOWNLOAD
                    ) {
                        currentCacheHelper?.let { cacheHelper ->
                            cacheHelper.setSessionActive(false)
                            cacheHelper.setSessionData(null)
                        }
                        onActionTriggerCallback?.invoke(true, selectedTask.taskType()!!)
                    } else {
                        onActionTriggerCallback?.invoke(false, DoubleRewardTaskType.NONE)
                    }
                }
                // Passes shouldCheckAppInstalled = false here, whereas the ONE branch passes true.
                if (it.canShowDoubleRevenue(shouldCheckAppInstalled = false)) {
                    val dialog = it.doubleRevenueView?.get()
                    // A new sheet is built only when none is recorded or the recorded one is not
                    // visible, so two sheets are never stacked.
                    if (dialog == null || !dialog.isVisible) {
                        val features = it.pendingState?.featureList()

                        // The dismiss listener receives both the instance and onTaskSelected;
                        // selection is reported through it.
                        val dismissCallback = TriggerDoubleRevenueFeaturesCallback(it, onTaskSelected)

                        val featuresSheet = DoubleRevenueBottomSheet()
                        featuresSheet.features = features
                        featuresSheet.onDismissListener = dismissCallback

                        // Recorded weakly so the next call can detect a visible sheet. Reading it
                        // back right away returns featuresSheet, which is still strongly held by
                        // the local variable.
                        it.doubleRevenueView = WeakReference(featuresSheet)
                        val shownSheet = it.doubleRevenueView?.get()
                        if (shownSheet != null) {
                            shownSheet.show(fragmentManager, "")
                        }
                    }

                }

                else {
                    // The message comes from a string resource via getStringOrEmpty.
                    onActionTriggerFailure?.invoke(
                        it.getStringOrEmpty(R.string.double_revenue_error)
                    )
                }
            }
            SessionLibDoubleRewardActionType.ONE -> sessionLibBaseInstance?.let {
                // Forwards the sheet's boolean paired with SINGLE_APP_DOWNLOAD. Unlike the TWO
                // branch, it leaves the cached session untouched.
                val onFeatureInfoResult: (Boolean) -> Unit =
                    {
                        val callback = onActionTriggerCallback
                        if (callback != null) {
                            callback(
                                it,
                                DoubleRewardTaskType.SINGLE_APP_DOWNLOAD
                            )
                        }
                    }
                if (it.canShowDoubleRevenue(true)) {
                    val dialog = it.doubleRevenueInfoSheet?.get()

                    // When an info sheet is already visible, nothing is shown and neither callback
                    // is called.
                    if (dialog == null || !dialog.isVisible) {
                        val pendingState = it.pendingState
                        if (pendingState != null) {


                            val featureInfo = pendingState.featureInfo()
                            if (featureInfo != null) {
                                val dismissCallback = TriggerDoubleRevenueFeatureInfoCallback(it, onFeatureInfoResult)


                                val infoSheet = SessionLibBottomSheetDoubleRevenueFeatureInfo()
                                infoSheet.feature = featureInfo
                                infoSheet.onDismissCallback = dismissCallback

                                it.doubleRevenueInfoSheet = WeakReference(infoSheet)
                                val shownSheet = it.doubleRevenueInfoSheet?.get()

                                if (shownSheet != null) {
                                    shownSheet.show(fragmentManager, "")
                                    // Because let is inline, this returns from
                                    // triggerDoubleRevenueFeature itself, so the failure callback
                                    // below is skipped once a sheet is shown.
                                    return
                                }
                            }
                        }


                        // Reached when pendingState or its featureInfo is null.
                        onActionTriggerFailure?.invoke(
                            it.getStringOrEmpty(R.string.double_revenue_error)
                        )
                    }
                }
                else {
                    onActionTriggerFailure?.invoke(
                        it.getStringOrEmpty(R.string.double_revenue_error)
                    )
                }
            }
        }
    }

    fun updateFaceTecStatus(isSuccess: Boolean) {
        // Does nothing when there is no instance; otherwise the result is forwarded in the
        // instance's lifecycleScope.
        sessionLibBaseInstance?.apply {
            lifecycleScope.launch {
                runUpdateFaceTecStatus(isSuccess = isSuccess)
            }
        }
    }

    /**
     * The language fields are updated even when there is no instance.
     */
    fun updateSessionLibLocal(languageCode: String, languageName: String, loadingView: ViewGroup?) {
        baseAppLanguageCode = languageCode
        baseAppLanguageName = languageName
        sessionLibBaseInstance?.apply {
            // Clears the pendingState that both double revenue branches read, before
            // triggerDoubleRevenueIfNeeded runs for this instance.
            pendingState = null
            progressContainer = loadingView
            SessionLibBase.triggerDoubleRevenueIfNeeded(this)
        }
    }

    /**
     * Constructing the builder applies init at once, and build then commits the values; build
     * returns the builder itself.
     */
    private fun buildLib(
        init: SessionLibBuilder.() -> Unit,
        onFailure: (String) -> Unit,
        onSuccess: () -> Unit
    ) = SessionLibBuilder(init).build(onFailure, onSuccess)

    /**
     * The no-argument constructor is private, so the only way to create one is the constructor
     * that takes an init block. The defaults below apply to any setter that init does not call.
     */
    @Keep
    class SessionLibBuilder private constructor() {
        // The getter is public and the setter private; only setApplicationReference assigns it.
        var application: WeakReference<Application>? = null
            private set
        var context: WeakReference<Context>? = null
            private set
        private var lifecycleOwner: LifecycleOwner? = null
        private var applicationId: String = ""
        private var versionName = "1.0"
        private var versionCode = "1.0"
        private var languageCode = "en"
        private var languageName = "English"
        private var nextSyncTime = 30L
        private var appRestartDuration = 60L
        private var appName = ""
        private var appPrefix = ""
        private var shouldShowAdsBeforeSession = true
        private var isAppSingleActivityArchitecture = true
        private var shouldShowDoubleRevenueFeature = true
        private var isLogEnable: Boolean = false

        // Every setter evaluates its lambda once with the builder as receiver, and apply returns
        // the builder so calls can be chained.
        fun appName(block: SessionLibBuilder.() -> String) = apply {
            appName = block()
        }

        fun appPrefix(block: SessionLibBuilder.() -> String) = apply {
            appPrefix = block()
        }

        fun appRestartDuration(block: SessionLibBuilder.() -> Long) = apply {
            appRestartDuration = block()
        }

        fun applicationId(block: SessionLibBuilder.() -> String) = apply {
            applicationId = block()
        }

        // The baseApp fields are copied even when the checks below fail, so a failed build still
        // replaces the earlier settings.
        fun build(
            onFailure: (String) -> Unit,
            onSuccess: () -> Unit
        ) = apply {
            baseAppPackageName = applicationId
            baseAppName = appName
            baseAppPrefix = appPrefix
            baseAppVersionName = versionName
            baseAppVersionCode = versionCode
            baseAppLanguageCode = languageCode
            baseAppLanguageName = languageName
            baseAppIsLogEnabled = isLogEnable
            baseAppNextSyncTime = nextSyncTime
            baseAppIsSingleActivityArchitecture = isAppSingleActivityArchitecture
            baseAppAppRestartDuration = appRestartDuration
            baseAppShouldShowAdsBeforeSession = shouldShowAdsBeforeSession
            baseAppShouldShowDoubleRevenueFeature = shouldShowDoubleRevenueFeature

            val app = application?.get()
            val appContext = context?.get()
            if (app == null || appContext == null || lifecycleOwner == null) {
                onFailure("Context and lifecycle unrecognised")
            } else {
                // The old reference is dropped and both flows are emptied before construction
                // starts, so sessionLibBaseInstance is null while SessionLibBase is being built.
                sessionLibBaseRef = null
                resetAllStates()
                // Only this weak reference is kept here; the instance lives only as long as some
                // other strong reference holds it.
                sessionLibBaseRef = WeakReference(
                    SessionLibBase(
                        application = app,
                        applicationContext = appContext,
                        owner = lifecycleOwner!!,
                        onInitCompleteCallback = onSuccess
                    )
                )
            }
        }

        // Delegates to the private constructor, then applies init, so every setter lambda runs
        // during construction.
        constructor(init: SessionLibBuilder.() -> Unit) : this() {
            this.apply(init)
        }

        fun isAppSingleActivityArchitecture(block: SessionLibBuilder.() -> Boolean) = apply {
            this.isAppSingleActivityArchitecture = block()
        }

        fun isLogEnable(block: SessionLibBuilder.() -> Boolean) = apply {
            this.isLogEnable = block()
        }

        fun languageCode(block: SessionLibBuilder.() -> String) = apply {
            this.languageCode = block()
        }

        fun languageName(block: SessionLibBuilder.() -> String) = apply {
            this.languageName = block()
        }

        fun nextSyncTime(block: SessionLibBuilder.() -> Long) = apply {
            this.nextSyncTime = block()
        }

        fun setApplicationReference(block: SessionLibBuilder.() -> WeakReference<Application>) = apply {
            this.application = block()
        }

        fun setContextReference(block: SessionLibBuilder.() -> WeakReference<Context>) = apply {
            this.context = block()
        }

        fun setLifeCycleOwn(block: SessionLibBuilder.() -> LifecycleOwner) = apply {
            lifecycleOwner = block()
        }

        fun shouldShowAdsBeforeSession(block: SessionLibBuilder.() -> Boolean) = apply {
            this.shouldShowAdsBeforeSession = block()
        }

        fun shouldShowDoubleRevenueFeature(block: SessionLibBuilder.() -> Boolean) = apply {
            this.shouldShowDoubleRevenueFeature = block()
        }

        fun versionCode(block: SessionLibBuilder.() -> String) = apply {
            this.versionCode = block()
        }

        fun versionName(block: SessionLibBuilder.() -> String) = apply {
            this.versionName = block()
        }
    }
}
