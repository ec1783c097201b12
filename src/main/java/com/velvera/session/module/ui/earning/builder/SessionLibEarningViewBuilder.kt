/*
 * Builds and drives an earning-session overlay from a root view: it looks up child views by
 * resource name, routes button clicks, and renders the state of a view model that it scopes to
 * itself. The host's lifecycle events are copied into this object's own lifecycle. Longer work
 * runs as task objects launched on the host's lifecycleScope; each task gets this builder and
 * reads and changes its public fields. One alert-dialog layout is shared by the milestone,
 * daily-limit, end-session and security dialogs, and flag fields decide which dialog may open over
 * another. bindViews must run first, because viewModel is lateinit and every view field stays null
 * until then.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.AdvanceEvent
import abcde.known.unknown.who.HeaderAdapter
import abcde.known.unknown.who.LifecycleHolder
import abcde.known.unknown.who.MilestoneAdapter
import abcde.known.unknown.who.RotationAnimatorListener
import abcde.known.unknown.who.SessionPreferences
import abcde.known.unknown.who.SpacingItemDecoration
import abcde.known.unknown.who.TimeFormatter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.colorLinks
import com.velvera.session.module.shared.extension.dpToPx
import com.velvera.session.module.shared.extension.dpToPxWithContext
import com.velvera.session.module.shared.extension.disableItemAnimation
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.hasImageAssets
import com.velvera.session.module.shared.extension.hide
import com.velvera.session.module.shared.extension.makeInvisible
import com.velvera.session.module.shared.extension.resolveAttributeResId
import com.velvera.session.module.shared.extension.setMargins
import com.velvera.session.module.shared.extension.setSafeOnClickListener
import com.velvera.session.module.shared.extension.setTextOrHide
import com.velvera.session.module.shared.extension.show
import com.velvera.session.module.shared.views.stepprogress.SessionLibStageStepBar
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.viewmodel.SessionLibEarningViewModel
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class is its own ViewModelStoreOwner and LifecycleOwner, so its ViewModel is kept here and
 * not in the host; the store is cleared when the host is destroyed. It is also the single click
 * handler: invoke is passed to setSafeOnClickListener for every button.
 */
class SessionLibEarningViewBuilder(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val rootView: View?
) :
    LifecycleOwner, Function1<View, Unit>, ViewModelStoreOwner {

    /**
     * The store is created on first access. That first access is ViewModelProvider(this) in
     * bindViews, and the ON_DESTROY branch of the init observer clears the store.
     */
    private val viewModelStoreLazy: Lazy<ViewModelStore> = lazy { ViewModelStore() }
    override val viewModelStore: ViewModelStore by viewModelStoreLazy
    /**
     * This object's lifecycle is read from this holder, which is built around the host owner; the
     * init block feeds host events into it.
     */
    private val lifecycleRegistry = LifecycleHolder(lifecycleOwner)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle
    /**
     * Assigned only in bindViews. Any read before bindViews, such as a daily-limit tap, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SessionLibEarningViewModel

    /**
     * Every view field below is null until bindViews. A field stays null when rootView is null or
     * its id is not found, so every use goes through a safe call.
     */
    var alertDialogLayout: ViewGroup? = null
    var loadingLayout: ViewGroup? = null
    var mainContainer: ViewGroup? = null
    var closeButton: View? = null
    var sessionInfoButton: View? = null
    var transparentButton: View? = null
    var startSessionButton: Button? = null
    var endSessionButton: Button? = null
    var sessionDetailsContainer: View? = null
    var groupSessionDetails: View? = null
    var currentLevelText: TextView? = null
    var earningInUsdText: TextView? = null
    var earningInCreditsText: TextView? = null
    var spentSessionTimeText: TextView? = null
    var earningInCoinsText: TextView? = null
    var timeLeftForNextLevelText: TextView? = null
    var gcMiningSpeedText: TextView? = null
    var totalFocusedTimeTodayText: TextView? = null
    var percentageLeftForNextLevelText: TextView? = null
    var earningPercentageInstructionText: TextView? = null
    var percentageLeftToCompleteGrowthText: TextView? = null
    var earningProgressBar: SessionLibStageStepBar? = null
    var doubleRevenueButton: Button? = null
    var groupDoubleRevenueInfo: View? = null
    var doubleRevenueIcon: ImageView? = null
    var doubleRevenueTitleText: TextView? = null
    var doubleRevenueSubTitleText: TextView? = null
    var doubleRevenueDescriptionText: TextView? = null
    /**
     * hideProgressDialog hides this view and enables both dialog buttons again.
     */
    var progressDialogView: View? = null
    var dialogPositiveButton: Button? = null
    var dialogNegativeButton: Button? = null
    var dialogTitleText: TextView? = null
    var dialogSubTitleText: TextView? = null
    var dialogMessageText: TextView? = null
    var dialogEarningText: TextView? = null
    var dialogInstructionText: TextView? = null
    var dialogIcon: ImageView? = null
    var dialogCloseButton: View? = null

    var loadingLottieView: LottieAnimationView? = null
    var elapsedTime: Long = 0
    var errorMessageText: TextView? = null

    /**
     * Counts calls to toggleTransparentOverlay in the allowed-user branch. The bindViews call
     * moves it from 0 to 1 and taps move it to 2 and then 3. The third tap sees a value above 2,
     * flips the stored flag and sets it back to 1, so every third tap flips.
     */
    var transparentTicks = 0
    var milestoneDetailsContainer: View? = null
    /**
     * renderMilestones and updateSessionTimes both do nothing while this is null.
     */
    var earningData: SessionLibEarningData? = null
    var milestoneRewardSubTitleText: TextView? = null
    var scopeJob: Job? = null

    var milestoneRewardInfoText: TextView? = null
    /**
     * Set while the daily-limit dialog is open and cleared by either of its buttons. While it is
     * set, the end-session dialog cannot open, and a manual end-session dismiss does not hide the
     * shared layout.
     */
    var dailyLimitShowing = false
    var milestoneProgressRecyclerView: RecyclerView? = null
    /**
     * Set by showMilestoneClaimedDialog and cleared by that dialog's positive tap. It blocks the
     * same paths as dailyLimitShowing.
     */
    var milestoneDialogShowing = false
    /**
     * When non-null, this animation is started on the dialog icon every time showAlertDialog runs.
     */
    var iconAnimation: Animation? = null
    /**
     * Blocks the end-session dialog. A positive tap on the daily-limit dialog clears it and sends
     * a Refresh(0) event.
     */
    var pendingRestart = false
    /**
     * The end-session dialog's countdown in seconds; dismissEndSessionDialog resets it to this
     * same starting value.
     */
    var endSessionCountdown = 11
    /**
     * When showSecurityDialog finds this set, it calls triggerForceRestart and shows no dialog.
     */
    var forceRestart = false
    /**
     * Null means milestones have not been rendered yet. renderMilestones sets up the list and
     * texts once while this is null and only updates the adapter afterwards.
     */
    var milestoneAdapter: MilestoneAdapter? = null
    var endSessionPending = false
    /**
     * While true, the end-session dialog cannot open.
     */
    var sessionEnding = false
    var autoHideJob: Job? = null

    /**
     * The observer is added in the constructor, so this lifecycle follows the host from the start.
     * A Lifecycle that gains an observer late replays the events up to its current state, so the
     * registry catches up even when the host is already resumed.
     */
    init {
        val observer = lazy {
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    Lifecycle.Event.ON_START -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                    Lifecycle.Event.ON_RESUME -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    Lifecycle.Event.ON_PAUSE -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    Lifecycle.Event.ON_STOP -> lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // ON_STOP is forwarded before ON_DESTROY, so this lifecycle passes through the
                    // stopped state before it is destroyed; the view model is cleared with it.
                    Lifecycle.Event.ON_DESTROY -> {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        viewModelStore.clear()
                    }
                    else -> {}
                }
            }
        }
        // The lazy value is read right away, so the lazy wrapper only defers building the observer
        // until this line.
        lifecycleOwner.lifecycle.addObserver(observer.value)
    }

    /**
     * Returns this so the call can be chained. Dialog children are searched inside
     * alertDialogLayout and loading children inside loadingLayout, so those fields stay null when
     * their parent layout is missing.
     */
    fun bindViews(): SessionLibEarningViewBuilder {
        loadingLayout = rootView?.findViewById(context.getIdByName("layoutLoadingView"))
        alertDialogLayout = rootView?.findViewById(context.getIdByName("layoutAlertDialog"))
        mainContainer = rootView?.findViewById(context.getIdByName("layoutMainContainer"))
        closeButton = rootView?.findViewById(context.getIdByName("buttonClose"))
        sessionInfoButton = rootView?.findViewById(context.getIdByName("buttonSessionInfo"))
        transparentButton = rootView?.findViewById(context.getIdByName("buttonMakeTransparent"))
        startSessionButton = rootView?.findViewById(context.getIdByName("buttonStartSession"))
        endSessionButton = rootView?.findViewById(context.getIdByName("buttonEndSession"))

        sessionDetailsContainer = rootView?.findViewById(context.getIdByName("sessionDetailsContainer"))
        groupSessionDetails = rootView?.findViewById(context.getIdByName("groupSessionDetails"))
        currentLevelText = rootView?.findViewById(context.getIdByName("txtCurrentLevel"))
        earningInUsdText = rootView?.findViewById(context.getIdByName("txtEarningInUsd"))
        earningInCreditsText = rootView?.findViewById(context.getIdByName("txtEarningInCredits"))
        spentSessionTimeText = rootView?.findViewById(context.getIdByName("txtSpentSessionTime"))
        earningProgressBar = rootView?.findViewById(context.getIdByName("earningProgressBar"))

        gcMiningSpeedText = rootView?.findViewById(context.getIdByName("txtGCminingSpeedPerHour"))
        percentageLeftForNextLevelText = rootView?.findViewById(context.getIdByName("txtPercentageLeftForNextLevel"))
        percentageLeftToCompleteGrowthText = rootView?.findViewById(context.getIdByName("txtPercentageLeftToCompleteGrowth"))
        earningPercentageInstructionText = rootView?.findViewById(context.getIdByName("txtEarningPercentageInstruction"))

        earningInCoinsText = rootView?.findViewById(context.getIdByName("txtEarningInVelveraCoins"))
        timeLeftForNextLevelText = rootView?.findViewById(context.getIdByName("txtTimeLeftForNextLevel"))
        totalFocusedTimeTodayText = rootView?.findViewById(context.getIdByName("txtTotalFocusedTimeInToday"))

        groupDoubleRevenueInfo = rootView?.findViewById(context.getIdByName("groupDoubleRevenueInfo"))
        doubleRevenueTitleText = rootView?.findViewById(context.getIdByName("txtDoubleRevenueFeatureTitle"))
        doubleRevenueSubTitleText = rootView?.findViewById(context.getIdByName("txtDoubleRevenueFeatureSubTitle"))
        doubleRevenueDescriptionText = rootView?.findViewById(context.getIdByName("txtDoubleRevenueFeatureDescription"))
        doubleRevenueButton = rootView?.findViewById(context.getIdByName("buttonDoubleRevenue"))
        doubleRevenueIcon = rootView?.findViewById(context.getIdByName("ivDoubleRevenueFeatureIcon"))

        progressDialogView = alertDialogLayout?.findViewById(context.getIdByName("progressDialogView"))
        dialogPositiveButton = alertDialogLayout?.findViewById(context.getIdByName("buttonDialogPositive"))
        dialogNegativeButton = alertDialogLayout?.findViewById(context.getIdByName("buttonDialogNegative"))
        dialogTitleText = alertDialogLayout?.findViewById(context.getIdByName("txtDialogTitle"))
        dialogSubTitleText = alertDialogLayout?.findViewById(context.getIdByName("txtDialogSubTitle"))
        dialogMessageText = alertDialogLayout?.findViewById(context.getIdByName("txtDialogMessage"))
        dialogEarningText = alertDialogLayout?.findViewById(context.getIdByName("txtDialogEarning"))
        dialogIcon = alertDialogLayout?.findViewById(context.getIdByName("ivDialogIcon"))
        dialogCloseButton = alertDialogLayout?.findViewById(context.getIdByName("buttonDialogClose"))
        dialogInstructionText = alertDialogLayout?.findViewById(context.getIdByName("txtDialogInstruction"))

        loadingLottieView = loadingLayout?.findViewById(context.getIdByName("lottieLoadingView"))
        errorMessageText = loadingLayout?.findViewById(context.getIdByName("txtErrorMessage"))

        milestoneDetailsContainer = rootView?.findViewById(context.getIdByName("milestoneDetailsContainer"))
        milestoneRewardSubTitleText = rootView?.findViewById(context.getIdByName("txtMilestoneRewardSubTitle"))
        milestoneRewardInfoText = rootView?.findViewById(context.getIdByName("txtMilestoneRewardInfo"))
        milestoneProgressRecyclerView = rootView?.findViewById(context.getIdByName("mileStoneProgressBar"))

        // Applies the stored transparency to rootView's alpha and counts as the first tick, moving
        // transparentTicks from 0 to 1.
        toggleTransparentOverlay()

        // The pair comes from the shared base instance's loadAttempts and stepIndex, or is (0, 0)
        // when there is no instance. The first value becomes the top padding and the second the
        // bottom padding. For example, (24, 48) gives 24 px on top and 48 px at the bottom of all
        // three layouts.
        val (totalLoadingTime, endSessionTime) = SessionLibManager.sessionLibBaseInstance?.run {
            loadAttempts to stepIndex
        } ?: (0 to 0)

        // The button gets margins from the first value only; the bottom value is not applied to
        // it.
        transparentButton?.setMargins(totalLoadingTime)
        alertDialogLayout?.updatePaddingRelative(top = totalLoadingTime, bottom = endSessionTime)
        loadingLayout?.updatePaddingRelative(top = totalLoadingTime, bottom = endSessionTime)
        mainContainer?.updatePaddingRelative(top = totalLoadingTime, bottom = endSessionTime)

        // All five buttons share this object as their listener, and invoke tells them apart by
        // which field the tapped view equals.
        endSessionButton?.setSafeOnClickListener(this)
        closeButton?.setSafeOnClickListener(this)
        sessionInfoButton?.setSafeOnClickListener(this)
        transparentButton?.setSafeOnClickListener(this)
        doubleRevenueButton?.setSafeOnClickListener(this)

        // The provider uses this object's own store, so the model lives until the host's
        // ON_DESTROY clears it. renderUiState is subscribed before Refresh(0) is sent as the first
        // event.
        viewModel = ViewModelProvider(this)[SessionLibEarningViewModel::class.java]
        viewModel.collectUiState { state ->
            renderUiState(state)
        }
        viewModel.uiState.handleEvent(AdvanceEvent.Refresh(0))
        // The dialog layout starts hidden, and showAlertDialog makes it visible when a dialog is
        // needed.
        alertDialogLayout?.makeInvisible()
        // Launched last, once the views are bound, the listeners are set and the view model
        // exists, because the task gets this builder.
        lifecycleOwner.lifecycleScope.launch { InitSessionStart(this@SessionLibEarningViewBuilder).execute() }
        return this
    }

    /**
     * The flag is set before the dialog opens, so the end-session dialog is blocked until the
     * positive tap clears it. The earning line puts a dollar sign before the raw value, so "1.50"
     * is shown as "$1.50".
     */
    fun showMilestoneClaimedDialog(rawUsd: String) {
        milestoneDialogShowing = true
        showAlertDialog(
            builder = this@SessionLibEarningViewBuilder,
            icon = context.resolveAttributeResId(R.attr.c),
            title = context.getString(R.string.I),
            subTitle = context.getString(R.string.H),
            description = context.getString(
                R.string.G,
                rawUsd
            ),
            earning = "$$rawUsd",
            positiveButtonText = context.getString(R.string.F),
            onPositiveTap = { milestoneDialogShowing = false })
    }

    /**
     * A view that matches no branch is ignored. Because null fields are compared too, a missing
     * button simply never matches a real view.
     */
    override fun invoke(view: View) {
        when (view) {
            // Both buttons go through showEndSessionDialog, so a tap does nothing while one of
            // that method's blocking flags is set.
            closeButton, endSessionButton -> showEndSessionDialog()

            transparentButton -> toggleTransparentOverlay()

            // This branch does nothing when sessionDetailsContainer was not bound.
            sessionInfoButton -> sessionDetailsContainer?.let { sessionDetailsContainer ->

                val isSessionInfoVisible = groupSessionDetails?.let { it.visibility == VISIBLE }

                // Turns the tapped button 180 degrees from its current angle over 500 ms, so taps
                // alternate between the two orientations.
                val animator = ObjectAnimator.ofFloat(
                    view,
                    "rotation",
                    view.rotation,
                    view.rotation + 180f
                )
                animator.duration = 500
                animator.addListener(RotationAnimatorListener(view))
                animator.start()

                // Only an explicit false shows the group, so a visible group becomes GONE and a
                // hidden one becomes VISIBLE.
                groupSessionDetails?.visibility = if (isSessionInfoVisible == false) VISIBLE else GONE
                val sessionDetailsContainerLp =
                    sessionDetailsContainer.layoutParams as? ConstraintLayout.LayoutParams
                // The margin depends on the container's own visibility, which this branch never
                // changes. A visible container gets 0 dp of start margin and any other state gets
                // -15 dp.
                if (sessionDetailsContainer.visibility == VISIBLE)
                    sessionDetailsContainerLp?.marginStart = 0.dpToPxWithContext(context)
                else
                    sessionDetailsContainerLp?.marginStart = (-15).dpToPxWithContext(context)

                // The changed params are assigned back so the new margin is applied at the next
                // layout.
                sessionDetailsContainer.layoutParams = sessionDetailsContainerLp
            }

            // Runs on the host's scope, so the flow stops with the host.
            doubleRevenueButton -> lifecycleOwner.lifecycleScope.launch {
                OpenDoubleRevenueFlow(this@SessionLibEarningViewBuilder).execute()
            }
        }
    }

    /**
     * The close button is shown because cancelable is true. A positive tap clears the flag,
     * launches scheduleAppRestartCase and, if pendingRestart is set, clears it and refreshes. A
     * negative tap clears the flag and sends the end-session request.
     */
    fun showDailyLimitReachedDialog() {
        dailyLimitShowing = true
        showAlertDialog(
            builder = this@SessionLibEarningViewBuilder,
            title = context.getString(R.string.h),
            description = context.getString(
                R.string.i,
            ),
            positiveButtonText = context.getString(R.string.f),
            cancelable = true,
            onPositiveTap = {
            dailyLimitShowing = false
            lifecycleOwner.lifecycleScope.launch { scheduleAppRestartCase() }
            if (pendingRestart) {
                pendingRestart = false
                viewModel.uiState.handleEvent(AdvanceEvent.Refresh(0))
            }
        }, onNegativeTap = {
            dailyLimitShowing = false
            lifecycleOwner.lifecycleScope.launch { sendEndSessionRequest() }
        })
    }

    /**
     * Does nothing while the daily-limit or milestone dialog is up, a restart is pending or the
     * session is ending. closeOnClick is false, so the positive action itself is not asked to
     * close the layout; the positive tap calls dismissEndSessionDialog(false), which cancels the
     * timer but keeps the layout visible while the end request is sent.
     */
    fun showEndSessionDialog() {
        if (!dailyLimitShowing && !pendingRestart && !milestoneDialogShowing && !sessionEnding) {
            showAlertDialog(
                builder = this@SessionLibEarningViewBuilder,
                icon = context.resolveAttributeResId(R.attr.a),
                title = context.getString(R.string.p),
                subTitle = context.getString(R.string.o),
                description = context.getString(R.string.n),
                positiveButtonText = context.getString(R.string.T),
                cancelable = true,
                closeOnClick = false,
                onPositiveTap = {
                    dismissEndSessionDialog(false)
                    lifecycleOwner.lifecycleScope.launch { sendEndSessionRequest() }
                },
                onNegativeTap = { dismissEndSessionDialog(true) }
            )

            alertDialogLayout?.run {
                // The instruction line is used only by this dialog; dismissEndSessionDialog hides
                // it again.
                dialogInstructionText?.show()
                // isShown is true only when the layout and all its ancestors are visible and
                // attached, so the auto-hide timer starts only when the dialog can actually be
                // seen.
                if (this.isShown) {
                    // This runs in the host's lifecycle scope, so it ends with the host. The job
                    // is kept in autoHideJob so that dismissEndSessionDialog can cancel it.
                    autoHideJob = lifecycleOwner.lifecycleScope.launch {
                        AutoHideEndSessionDialogTimer(this@SessionLibEarningViewBuilder).execute()
                    }
                }
            }
        }
    }

    /**
     * The flag is cleared before the task is launched, so a later showSecurityDialog shows its
     * dialog instead of restarting again.
     */
    fun triggerForceRestart() {
        forceRestart = false
        lifecycleOwner.lifecycleScope.launch { triggerForceRestartTask() }
    }

    /**
     * The auto-hide job is always cancelled. The rest is skipped when the dialog layout is
     * missing. endSessionCountdown returns to its initial value.
     */
    fun dismissEndSessionDialog(isManualDismiss: Boolean) {
        autoHideJob?.cancel()

        alertDialogLayout?.run {
            dialogInstructionText?.hide()
            endSessionCountdown = 11
            // The shared layout is hidden only when the user dismissed this dialog and neither the
            // daily-limit nor the milestone dialog is using the layout. With isManualDismiss
            // false, the layout stays on screen for whatever comes next.
            if (isManualDismiss && !dailyLimitShowing && !milestoneDialogShowing)
                hide()
        }
    }

    /**
     * The four wrappers below forward to the companion functions with this builder, so the same
     * helpers can be called with a builder from outside.
     */
    fun hideDialog() = hideDialog(this)

    fun hideLoadingView() = hideLoadingView(this)

    fun setSessionInfo(data: SessionLibEarningData?, status: JsonObject?) = setSessionInfo(this, data, status)

    fun showSecurityDialog(message: String?) = showSecurityDialog(this, message)

    /** An alert with one button, whose tap runs [action]. */
    fun showAlertDialog(title: String?, message: String?, buttonText: String?, action: () -> Unit = {}) =
        showAlertDialog(builder = this, title = title, description = message, positiveButtonText = buttonText, onPositiveTap = action)

    /**
     * showSecurityDialog calls this first, so the dialog buttons can be tapped when the security
     * message appears.
     */
    fun hideProgressDialog() {
        progressDialogView?.hide()
        dialogPositiveButton?.isEnabled = true
        dialogNegativeButton?.isEnabled = true
    }

    /**
     * Does nothing when transparentButton or the cache helper is missing. Allowed users see the
     * button and get an alpha of 0.7 when the overlay is transparent, or 1 otherwise. Other users
     * have the button hidden, the stored flag forced to false and alpha set to 1.
     */
    fun toggleTransparentOverlay() {
        transparentButton?.run {
            SessionLibManager.currentCacheHelper?.run cache@{
                // The comparison with true treats missing user info the same as a user who is not
                // allowed.
                if (SessionLibManager.baseAppUserInfo?.canUseTransparentOverlay == true) {
                    show()
                    // the stored transparency flag flips once the tick counter has passed 2
                    if (transparentTicks > 2) {
                        transparentTicks = 1
                        val showTransparent = !this@cache.isOverlayTransparent()
                        val prefsContext = this@cache.context
                        // The shared preferences instance is created from the cache helper's
                        // context only if none exists yet, so an existing instance is reused.
                        if (SessionPreferences.instance == null) {
                            SessionPreferences.instance = SessionPreferences(prefsContext)
                        }
                        SessionPreferences.instance!!.saveBoolean("show_overlay_transparent", showTransparent)
                    } else {
                        transparentTicks += 1
                    }
                    // Alpha is read from isOverlayTransparent after any save above, not from the
                    // value that was just written.
                    if (this@cache.isOverlayTransparent()) this@SessionLibEarningViewBuilder.rootView?.alpha = .7F
                    else this@SessionLibEarningViewBuilder.rootView?.alpha = 1F
                } else {
                    hide()
                    val prefsContext = this@cache.context
                    if (SessionPreferences.instance == null) {
                        SessionPreferences.instance = SessionPreferences(prefsContext)
                    }
                    SessionPreferences.instance!!.saveBoolean("show_overlay_transparent", false)
                    this@SessionLibEarningViewBuilder.rootView?.alpha = 1f
                }
            }
        }
    }

    /**
     * Runs only when isOnProduction is true and earningData is set. An empty or null milestone
     * list hides the container. The subtitle and info texts are set only on the first render,
     * while milestoneAdapter is still null, so later renders refresh only the progress rows.
     */
    fun renderMilestones() {
        if (SessionLibManager.baseAppUserInfo?.isOnProduction == true) {
            earningData?.let { data ->
                if (!data.dailySessionMilestone.isNullOrEmpty()) {
                    milestoneDetailsContainer?.show()
                    data.dailySessionMilestone?.let { milestones ->

                        val list = milestones.toList()
                        if (milestoneAdapter == null) {
                            // first() cannot fail here because the list was checked to be
                            // non-empty. toHours truncates: 7200 s gives 2, 5400 s gives 1, and a
                            // reset interval of 86400 s gives 24.
                            val milestoneHours =
                                TimeUnit.SECONDS.toHours(list.first().durationToCompleteMilestone)
                            val maxHours =
                                TimeUnit.SECONDS.toHours(data.sessionMilestoneResetInterval)
                            milestoneRewardSubTitleText?.text = context.getString(
                                R.string.J,
                                milestoneHours.toString(),
                                maxHours.toString()
                            )
                            milestoneRewardInfoText?.apply {
                                text = this@SessionLibEarningViewBuilder.context.getString(
                                    R.string.k,
                                    list.last().rewardForMilestoneInUSD
                                )
                                // The highlighted text is a dollar sign followed by the last
                                // milestone's reward, so a reward of 5 highlights "$5".
                                colorLinks(listOf("$${list.last().rewardForMilestoneInUSD}"))
                            }
                        }

                        milestoneProgressRecyclerView?.apply {
                            if (milestoneAdapter == null) {
                                disableItemAnimation()
                                val adapter = MilestoneAdapter(list)
                                milestoneAdapter = adapter
                                // The spacing decoration is added only during first-time setup, so
                                // repeated renders do not stack up spacing.
                                addItemDecoration(
                                    SpacingItemDecoration(this@SessionLibEarningViewBuilder.context, 6.dpToPx)
                                )
                                // HeaderAdapter comes before the milestone rows. The range
                                // notifications below use positions local to the milestone
                                // adapter, so they are unaffected by the header.
                                this.adapter = ConcatAdapter(HeaderAdapter(), adapter)
                                val startSessionTime = data.focusedTimeInSecToday
                                // The focused time is set before the notify call so that re-bound
                                // rows show today's progress.
                                adapter.focusedTimeInSecToday = startSessionTime
                                adapter.notifyItemRangeChanged(0, adapter.milestones.size)
                            } else {
                                val startSessionTime = data.focusedTimeInSecToday
                                // Later renders replace the list and focused time on the existing
                                // adapter, then notify a change over the new list's size.
                                milestoneAdapter?.apply {
                                    focusedTimeInSecToday = startSessionTime
                                    this.milestones = list
                                    notifyItemRangeChanged(0, list.size)
                                }
                            }
                        }
                    }
                } else {
                    milestoneDetailsContainer?.hide()
                }
            }
        }
    }

    /**
     * Does nothing while earningData is null. Each seconds value is multiplied by 1000 before
     * TimeFormatter.format, so 90 s is passed as 90000.
     */
    fun updateSessionTimes() {
        earningData?.let { earningData ->
            spentSessionTimeText?.text = TimeFormatter.format(earningData.totalSpentSessionTime * 1000)
            timeLeftForNextLevelText?.text = TimeFormatter.format(earningData.timeLeftForNextLevel * 1000)
            totalFocusedTimeTodayText?.text = TimeFormatter.format(earningData.totalSpentSessionTimeToday * 1000)
        }
    }

    /**
     * Helpers that take the builder explicitly; the instance methods above call into them.
     */
    companion object {
        /**
         * The layout is made invisible at once, and HideDialogAnimation is then launched with the
         * builder. Nothing happens when the dialog layout is missing.
         */
        fun hideDialog(builder: SessionLibEarningViewBuilder) {
            builder.run {
                alertDialogLayout?.run {
                    makeInvisible()
                    lifecycleOwner.lifecycleScope.launch { HideDialogAnimation(builder).execute() }
                }
            }
        }

        /**
         * Null data does nothing, and a null status is replaced with an empty JsonObject.
         * SetSessionInfoAction is built now but handed to CheckNextAssetsAvailability, which is
         * launched on the host's scope.
         */
        fun setSessionInfo(
            builder: SessionLibEarningViewBuilder,
            data: SessionLibEarningData?,
            status: JsonObject?
        ) {
            builder.run {
                data?.let {
                    val onPrepared = SetSessionInfoAction(this, data, status ?: JsonObject())
                    lifecycleOwner.lifecycleScope.launch {
                        CheckNextAssetsAvailability(
                            builder,
                            data,
                            onPrepared
                        ).execute()
                    }
                }
            }
        }

        /**
         * Every call overwrites the shared layout's texts, icon and both click listeners, so only
         * the latest caller's callbacks are active. The default empty subtitle and earning are
         * passed to setTextOrHide like any other text.
         */
        fun showAlertDialog(
            builder: SessionLibEarningViewBuilder,
            icon: Int? = builder.context.resolveAttributeResId(
                R.attr.b
            ),
            title: String?,
            subTitle: String? = "",
            description: String?,
            earning: String? = "",
            positiveButtonText: String?,
            cancelable: Boolean = false,
            closeOnClick: Boolean = true,
            onPositiveTap: (() -> Unit)? = null,
            onNegativeTap: (() -> Unit)? = null
        ) {
            builder.run {

                alertDialogLayout?.run {
                    show()

                    dialogTitleText?.setTextOrHide(title)
                    dialogSubTitleText?.setTextOrHide(subTitle)
                    dialogMessageText?.setTextOrHide(description)

                    dialogEarningText?.setTextOrHide(earning)

                    dialogIcon?.apply {
                        when (icon) {
                            // An icon id of 0 hides the image view; any other id shows it with
                            // that resource.
                            0 -> visibility = GONE
                            else -> {
                                visibility = VISIBLE
                                setImageResource(icon ?: 0)
                            }
                        }
                        // The animation is started whenever iconAnimation is set, even when the
                        // icon was just hidden.
                        iconAnimation?.let { animation -> startAnimation(animation) }
                    }

                    dialogPositiveButton?.apply {
                        this.text = positiveButtonText
                        setSafeOnClickListener(
                            AlertDialogPositiveClickAction(
                                closeOnClick,
                                builder,
                                onPositiveTap
                            )
                        )
                    }

                    dialogCloseButton?.apply {
                        // INVISIBLE keeps the close button's space in the layout, so the dialog's
                        // layout does not change between cancelable and non-cancelable calls.
                        this.visibility = when(cancelable) {
                            true -> VISIBLE
                            else -> INVISIBLE
                        }
                        // The negative action is attached whether or not the close button is
                        // visible.
                        setSafeOnClickListener(AlertDialogNegativeClickAction(builder, onNegativeTap))
                    }
                }
            }
        }

        /**
         * The progress view is hidden first. When forceRestart is set, the restart task replaces
         * the dialog, and the message is not shown.
         */
        fun showSecurityDialog(
            builder: SessionLibEarningViewBuilder,
            message: String?
        ) {
            builder.run {
                hideProgressDialog()
                if (forceRestart) {
                    triggerForceRestart()
                } else {
                    showAlertDialog(
                        builder = this@run,
                        title = context.getString(R.string.S),
                        description = message,
                        positiveButtonText = context.getString(R.string.A),
                        onPositiveTap = SecurityDialogDismissAction(this@run)
                    )
                }
            }
        }

        /**
         * When the Lottie view has image assets and is playing, it is moved back to frame 0 and
         * cancelled before the loading layout is hidden. Otherwise the layout is simply hidden.
         * Nothing happens when loadingLayout is null.
         */
        fun hideLoadingView(builder: SessionLibEarningViewBuilder) {
            builder.run {
                loadingLayout?.run {
                    loadingLottieView?.apply {
                        if (hasImageAssets() && isAnimating) {
                            setFrame(0)
                            cancelAnimation()
                        }
                    }
                    hide()
                }
            }
        }
    }

}
