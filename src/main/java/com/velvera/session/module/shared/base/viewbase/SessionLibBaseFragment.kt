/*
 * Base class for the library's fragments. onCreateView inflates the subclass layout, obtains the
 * WorkManager instance and builds the activity-result helper before passing the view to initViews,
 * so subclasses can use both from initViews onward. The class also wraps the overlay and
 * notification permission flows, showing a dialog that leads to app settings when notification
 * permission is refused. It cancels the uniquely named periodic job that
 * registerAppRestartScheduler enqueues and clears the stored request so that a later call can
 * schedule it again.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.ActivityResultHelper

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.work.WorkManager

import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.hasNotificationPermission
import com.velvera.session.module.shared.extension.openAppSettings
import com.velvera.session.module.shared.extension.requestOverlayPermission
import com.velvera.session.module.shared.extension.showAlertDialog
import com.velvera.session.module.ui.character.SessionLibBottomSheetCharacterSelection
import com.monetizationlib.data.manager.CyclicAdsManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal abstract class SessionLibBaseFragment : Fragment() {

    /**
     * Assigned in onCreateView. requestOverlayPermission reads it, so calling that method before
     * the view exists throws.
     */
    lateinit var startActivityLauncher: ActivityResultHelper<Intent, ActivityResult>

    /**
     * Null until onCreateView runs with an attached activity. While it is null, scheduling and
     * cancelling the periodic job do nothing.
     */
    var workManager: WorkManager? = null

    var cyclicAdsManager: CyclicAdsManager? = null

    // Character Selection Bottom Sheet
    var characterSelectionSheet: SessionLibBottomSheetCharacterSelection? = null

    /** Return the layout resource to inflate. */
    abstract fun getLayoutId(): Int

    fun cancelAppRestartWorker() {
        MainScope().launch {
            // Cancels by the same unique name the scheduler used. Clearing periodicWorkRequest
            // next is what lets registerAppRestartScheduler enqueue a fresh request.
            workManager?.cancelUniqueWork("AppRestartWorker")
            SessionLibManager.sessionLibBaseInstance?.periodicWorkRequest = null
            // Only the logging flag is read here; nothing is written out
            SessionLibManager.baseAppIsLogEnabled
        }
    }

    fun requestOverlayPermission(onPermissionGranted: (Boolean) -> Unit) {
        // When the fragment has no activity, nothing happens and the callback is never invoked.
        activity?.let { safeActivity ->
            requestOverlayPermission(
                context = safeActivity,
                showInformationAlert = false,
                showRationaleAlert = true,
                startActivityLauncher = startActivityLauncher,
                onPermissionGranted = { onPermissionGranted(it) },
            )
        }
    }

    /**
     * Registered as a property initializer during construction, which satisfies the requirement
     * that result launchers be registered before the fragment is created.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        this@SessionLibBaseFragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (!isGranted) {
                showNotificationPermissionNotGrantedDialog()
            }
        }

    private fun showNotificationPermissionNotGrantedDialog() {
        activity?.let { safeActivity ->
            if (safeActivity.isFinishing) return
            val builder = safeActivity.showAlertDialog(
                titleResId = R.string.N,
                messageResId = R.string.K,
                positiveButtonTextResId = R.string.L,
                positiveOnClickListener = {
                    safeActivity.openAppSettings()
                },
                negativeButtonTextResId = R.string.b,
                negativeOnClickListener = {})
            builder.show()
        }
    }

    fun requestNotificationPermission() {
        // If permission is already granted, nothing happens. If the user denied it earlier and a
        // rationale is due, the settings dialog is shown instead of asking again. Otherwise the
        // system prompt is launched, but only on Android 13 and later, where POST_NOTIFICATIONS is
        // a runtime permission.
        if (activity?.hasNotificationPermission() == true) {
            SessionLibManager.baseAppIsLogEnabled
        } else if (shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
            showNotificationPermissionNotGrantedDialog()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.apply {
            val theme = this.theme
            // applyStyle with force set to false adds the style's attributes to the context theme
            // only where the theme does not already define them.
            theme?.applyStyle(R.style.c, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutId = getLayoutId()
        val view = inflater.inflate(layoutId, container, false)
        activity?.let { safeActivity ->
            workManager = WorkManager.getInstance(safeActivity)
        }
        startActivityLauncher =
            ActivityResultHelper(this, ActivityResultContracts.StartActivityForResult())
        // initViews runs last, after workManager and startActivityLauncher are both set, so
        // subclass setup can rely on them.
        initViews(view)
        return view
    }

    /** Called right after the layout is inflated. */
    abstract fun initViews(view: View?)
}
