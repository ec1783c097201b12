package com.app.animals.hockey.shared.base.viewbase

import abcde.known.unknown.who.ActivityHelper
import abcde.known.unknown.who.DelayedRunner
import abcde.known.unknown.who.IntentHelper
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.LoadingViewBinding
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.ViewModelLookup
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.isVisible
import abcde.known.unknown.who.setVisible
import abcde.known.unknown.who.show

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.manager.NetworkManager
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.BetterActivityResult
import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.extension.buildAlertDialog
import com.app.animals.hockey.shared.extension.hasNotificationPermission
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.ui.notification.worker.NotificationWorker
import com.app.animals.hockey.ui.session.service.AdvanceBaseFloatingViewService
import com.velvera.facetec.lib.FaceTecLibBuilder
import com.google.android.material.snackbar.Snackbar

import java.lang.reflect.ParameterizedType

import kotlin.reflect.KClass
import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A comprehensive base activity for all activities in the app.
 *
 * Provides common functionality including:
 * - ViewBinding management
 * - MVI architecture
 * - Network state monitoring
 * - Orientation handling
 * - Permission management
 * - Alert dialogs
 * - Progress indicators
 * - FaceTec integration
 * - Notification handling
 *
 * @param VDB The ViewBinding class for this activity
 * @param INTENT The ViewIntent type for this activity
 * @param STATE The ViewState type for this activity
 * @property bindingFactory Factory function to create the ViewBinding instance
 */
abstract class AdvancedBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    val bindingFactory: (LayoutInflater) -> VDB,
    private val modelClass: Class<VM>
) : AppCompatActivity(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    // Logging
    val TAG: String = javaClass.simpleName

    // State and ViewBinding
    private lateinit var viewState: STATE
    private var _binding: VDB? = null
    val mBinding: VDB? get() = _binding
    val containerView: View? get() = mBinding?.root

    // Network monitoring
    lateinit var networkStateManger: NetworkManager
    private var wasPreviouslyDisconnected = false

    // Activity launchers
    var mActivityLauncher: BetterActivityResult<Intent, ActivityResult>? = null

    // ViewModel and state handling
    var mViewModel: VM? = null
    val mState get() = viewState
    var mLoadingViewBinding: LoadingViewBinding? = null
    private var mOrientation = Configuration.ORIENTATION_PORTRAIT

    // Back press handling
    private var mBackCounter = 0
    private var mSnackBar: Snackbar? = null
    var isSaveInstanceStateTransactionSafe: Boolean = false

    // Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingFactory(layoutInflater)
        // Read once per instance, before the init chain, so isPortraitMode and isLandscapeMode
        // already report it there and keep reporting it until the activity is recreated.
        mOrientation = resources.configuration.orientation
        // The binding must be created before this call, since it triggers initUI and the rest of
        // the chain.
        setContentView(mBinding?.root)
        IntentHelper.handle(this.intent)

        runOnUiThread {
            LanguageManager.initialize()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared here and set again in onPostResume, so it is true only between onPostResume and
        // the next onPause.
        isSaveInstanceStateTransactionSafe = false
    }

    override fun onPostResume() {
        super.onPostResume()
        isSaveInstanceStateTransactionSafe = true
    }

    override fun onDestroy() {
        // Cancels only coroutines launched on this activity's own scope; lifecycleScope jobs are
        // cancelled by the lifecycle.
        cancel() // Cancels all coroutines in this scope
        super.onDestroy()
    }

    /**
     * After [onCreate] sets the content view, the following
     * are invoked in sequence:
     * - [initObjects]
     * - [initUI]
     * - [initDATA]
     * - [setVariables]
     * - [addNetworkObserver]
     * Then the view model state is collected and passed to [render].
     */
    override fun setContentView(view: View?) {
        // Every call reruns the whole init chain and starts another state collector; onCreate
        // makes the one call, after the binding exists.
        super.setContentView(view)
        // On the main thread runOnUiThread runs its block at once, so mLoadingViewBinding is
        // already set when initUI runs.
        setLoadingView(view)
        // Runs first so initUI, initDATA and setVariables can use mViewModel and
        // mActivityLauncher. Result launchers have to be registered before the activity reaches
        // STARTED, which holds while this runs inside onCreate.
        initObjects()
        initUI()
        initDATA()
        setVariables()
        addNetworkObserver()

        // Nothing is collected if mViewModel is null. The job ends with lifecycleScope when the
        // activity is destroyed.
        lifecycleScope.launch {
            mViewModel?._state?.collectLatest {
                render(it)
            }
        }
    }

    open fun onUserInfoUpdate() {}

    /**
     * Converts the parameter to KClass type. Helper method
     * for lookup of viewModel instance.
     */
    private fun getViewModelClass(): KClass<VM> {
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>
        return type.kotlin
    }

    /**
     * Initializes any required objects for the activity.
     * For example,
     * - An activityLauncher instance
     * - viewModel instance
     */
    private fun initObjects() {

        mActivityLauncher = BetterActivityResult.registerActivityForResult(this)

        mViewModel = ViewModelLookup.get(
            activity = this,
            factory = ViewModelProvider.AndroidViewModelFactory(),
            modelClass = modelClass.kotlin
        )
    }

    private fun setLoadingView(parentView: View?) {
        runOnUiThread {
            // Layouts without this container leave mLoadingViewBinding null, and the progress
            // methods then do nothing.
            val loadingViewContainer = parentView?.findViewById<ConstraintLayout>(R.id.s0)
            loadingViewContainer?.let {
                mLoadingViewBinding = DataBindingUtil.getBinding(it)
            }
        }
    }

    private fun addNetworkObserver() {
        networkStateManger = NetworkManager(lifecycleScope)
        networkStateManger.observe {
            when (it) {
                NetworkManager.NetworkState.CONNECTED -> {
                    // CONNECTED acts only after a DISCONNECTED has been seen, so the first
                    // connection at start changes nothing. The bar shows R.color.e for 200 ms,
                    // then goes transparent.
                    if (wasPreviouslyDisconnected) {
                        wasPreviouslyDisconnected = false
                        UserSession.networkState().set(NetworkManager.NetworkState.CONNECTED)
                        ActivityHelper.changeStatusBarColor(this, R.color.e, false, false)
                        DelayedRunner.runAfterDelay(200L) {
                            ActivityHelper.changeStatusBarColor(this, android.R.color.transparent, false, false)
                        }
                    }
                }

                NetworkManager.NetworkState.DETECTING -> {
                    Log.e("NetworkState", "Detecting")
                }

                NetworkManager.NetworkState.DISCONNECTED -> {
                    // Set even while the floating view service runs, so the next CONNECTED still
                    // updates the session and the status bar.
                    wasPreviouslyDisconnected = true
                    if (!AdvanceBaseFloatingViewService.isServiceRunning()) {
                        ActivityHelper.changeStatusBarColor(this, R.color.g, false, false)
                        UserSession.networkState().set(NetworkManager.NetworkState.DISCONNECTED)
                    }
                }

                NetworkManager.NetworkState.RECONNECTED -> {
                    Log.e("NetworkState", "Reconnected")
                }
            }
        }
    }

    /**
     * Constraints the UI. Example:
     * - Opens the keyboard.
     * - Requests focus on an editText.
     */
    abstract fun initUI()

    /**
     * Gets objects/data from subscribed pub/sub instances
     * for example.
     * - Dagger.
     * - ViewModels.
     * - Local/Room repos
     */
    abstract fun initDATA()

    /**
     * Optional hook invoked after [initDATA].
     */
    open fun setVariables() {

    }

    abstract fun render(state: STATE)

    @SuppressLint("UnsafeIntentLaunch")
    open fun recreateActivity() {
        // Starts a new instance with the same intent and extras, then finishes this one, so the
        // new instance goes through onCreate again.
        startActivity(intent)
        finish()
    }

    fun onTamperingDetected() {
        // No dialog is shown once the activity is finishing. The dialog cannot be cancelled, so
        // the button, which ends the process, is the only way out.
        if (!isFinishing) {
            buildAlertDialog(
                this,
                R.string.o0,
                msg = R.string.E,
                positiveBtnText = R.string.c0,
                onPositiveCallback = {
                    exitProcess(0)
                },
                isCancelable = false
            ).show()

        }
    }

    /**
     *  Exits the app if the back button is pressed twice.
     */
    open fun appExitAlert() {
        // The first press shows a toast; a second press within 2500 ms finishes. Example: presses
        // at 0 s and 1.5 s bring the counter to 2 and close the activity. Presses at 0 s and 2.6 s
        // both show the toast, because the counter was reset at 2.5 s.
        if (mBackCounter == 0) {
            ActivityHelper.showToast(this, getString(R.string.a))
        }
        mBackCounter++
        DelayedRunner.runAfterDelay(delayMillis = 2500L) {
            mBackCounter = 0
        }
        if (mBackCounter > 1) {
            finish()
        }
    }

    /**
     * Attempts to hide the keyboard.
     */
    fun hideKeyBoard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's token, so it does not depend on which view has focus.
        imm.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
    }

    /**
     * Clears the layout-in-screen flag associated with the activity window.
     */
    fun clearFullScreenActivity() {
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    }


    /**
     * Displays the loading container.
     */
    fun showProgressBar(
        lottieFile: Int = 0,
        message: String? = getString(R.string.T)
    ) {
        mLoadingViewBinding?.progressContainer?.show()
        mLoadingViewBinding?.progressImage?.setVisible(true)
        // A null or empty message hides the text line; by default R.string.T is shown.
        if (!message.isNullOrEmpty()) {
            mLoadingViewBinding?.progressText?.text = message
            mLoadingViewBinding?.progressText?.show()
        } else {
            mLoadingViewBinding?.progressText?.hide()
        }
    }

    /**
     * Hides the progress bar if currently displayed.
     */
    fun hideProgressBar() {
        mLoadingViewBinding?.progressImage?.hide()
        mLoadingViewBinding?.progressContainer?.hide()
    }

    /**
     * Snackbar will be displayed at bottom of the
     * passing view.
     */
    fun showSnackBar(view: View?, message: String?) {
        if (view == null) return
        if (!message.isNullOrEmpty()) {
            // Dismisses the previous snackbar so only one is on screen. A null view or an empty
            // message shows nothing.
            if (mSnackBar?.isShown == true) {
                mSnackBar?.dismiss()
            }
            mSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            mSnackBar?.show()
        }
    }

    /**
     * Returns true if the progress spinner is
     * visible.
     */
    fun isProgressVisible(): Boolean {
        // False when no loading layout was found.
        return mLoadingViewBinding?.progressContainer?.isVisible() == true
    }

    /**
     * Returns true if the device is in portrait mode.
     */
    fun isPortraitMode(): Boolean {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Returns true if the device is in landscape mode.
     */
    fun isLandscapeMode(): Boolean {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    open fun toggleOfferBubbleView(isShow: Boolean? = false) {

    }

    open fun updateUserConfig() {
    }

    open fun showAppRatingDialog() {

    }

    open fun changeBottomNavItem(itemId: Int) {}

    //region Notification Permission
    open fun triggerNotificationPermission() {
        intimateUserForNotificationPermission()
    }

    private fun intimateUserForNotificationPermission() {
        // Granted: register the worker. Rationale due: explain in a dialog. API 33 and up: ask at
        // runtime. Older versions have no runtime notification permission, so the worker is
        // registered at once.
        if (hasNotificationPermission()) {
            registerNotificationWorkManager()
        } else if (
            shouldShowRequestPermissionRationale(
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            showNotificationPermissionNotGrantedDialog()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            registerNotificationWorkManager()
        }

    }

    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                lifecycleScope.launch {
                    registerNotificationWorkManager()
                    delay(1000)
                }
            } else {
                showNotificationPermissionNotGrantedDialog()
            }
        }

    private val mWorkManager by lazy { WorkManager.getInstance(this) }

    internal fun registerNotificationWorkManager() {
        // Process-wide guard: the periodic work is enqueued at most once per process. KEEP leaves
        // any existing unique work with this name as it is.
        if (Controller.workRequest == null) {
            Controller.workRequest = NotificationWorker.createWorkRequest("")
            Controller.workRequest?.let { workRequest ->
                mWorkManager.enqueueUniquePeriodicWork(
                    "com.app.animals.hockey.game",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )
                // The observer is bound to this activity and is removed when it is destroyed.
                mWorkManager.getWorkInfoByIdLiveData(workRequest.id)
                    .observe(this) { workInfo ->
                        workInfo?.let {
                            when (workInfo.state) {
                                WorkInfo.State.ENQUEUED -> {
                                }

                                WorkInfo.State.RUNNING -> {

                                }

                                WorkInfo.State.SUCCEEDED -> {
                                    workInfo.outputData.getString("key_last_notification_id")
                                }

                                WorkInfo.State.FAILED -> {
                                }

                                WorkInfo.State.BLOCKED -> {

                                }

                                WorkInfo.State.CANCELLED -> {

                                }

                            }
                        }
                    }

            }
        }
    }

    private fun showNotificationPermissionNotGrantedDialog() {
        // Same finishing check; the positive button sends the user to the app settings.
        if (!isFinishing) {
            buildAlertDialog(
                this,
                R.string.k0,
                msg = R.string.a0,
                positiveBtnText = R.string.c0,
                negativeBtnText = R.string.e,
                onPositiveCallback = { ActivityHelper.openAppSettings(this) },
                onNegativeCallback = {}
            ).show()
        }
    }


    /**
     * Initializes FaceTec; [callback] receives the result.
     */
    fun initFaceTec(callback: ((isSuccess: Boolean) -> Unit)? = null) {
        // applicationId is null when no user is signed in.
        val user: User? = UserSession.currentUser()
        FaceTecLibBuilder.initialize(
            activity = this,
            isProduction = true,
            licenceKey = getString(R.string.b),
            faceScanEncryptionKey = "1.0",
            applicationId = user?.id,
            userMethodChannel = "com.app.animals.hockey.game"
        ) { isSuccess ->
            callback?.invoke(isSuccess)
        }


    }

    /**
     * Starts the FaceTec verification.
     * [onFailure] is invoked for both failure callbacks.
     */
    fun startFaceTechVerification(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Both failure callbacks lead to onFailure, so callers cannot tell them apart.
        FaceTecLibBuilder.verifyFace(
            this,
            {
                onSuccess()
            },
            {
                onFailure()
            },
            { onFailure() }
        )
    }

    fun requestOverlayPermission(onPermissionGranted: (permissionGranted: Boolean) -> Unit) {
        ActivityHelper.checkOverlayPermission(
            this,
            false,
            true,
            mLauncher = mActivityLauncher,
            callback = { permissionGranted ->
                onPermissionGranted(permissionGranted)
            }
        )
    }

    /**
     * Sets the screen wake up lock to keep the screen on.
     * Adds a slight delay to ensure the screen is kept on during certain operations.
     *
     * @param keepScreenOn Whether to keep the screen on. Default is false.
     */
    fun screenWakeUpLock(keepScreenOn: Boolean = false) {
        // Applied 10 ms later on the main looper. Does nothing if the binding is null; the default
        // false clears the flag.
        Handler(Looper.getMainLooper()).postDelayed({
            mBinding?.root?.keepScreenOn = keepScreenOn
        }, 10)
    }

}
