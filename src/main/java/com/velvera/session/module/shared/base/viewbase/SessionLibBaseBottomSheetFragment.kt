/*
 * Base class for bottom-sheet dialog fragments that inflate a subclass layout, configure the
 * dialog's sheet behavior and optionally expand it when shown. onCreateView inflates the layout,
 * calls initViews and then setupDialog, which registers a show listener that applies the
 * constructor flags through expandSheetOnShow. The fragment is its own coroutine scope on the main
 * dispatcher, cancelled in onDestroy. detectPackageChange instead runs on lifecycleScope: it
 * checks an event's package against getEnabledPackageNames and calls onPackageChanged after a
 * short delay.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.PackageEvent
import abcde.known.unknown.who.SessionLibBottomSheetCallback
import abcde.known.unknown.who.getEnabledPackageNames

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.velvera.session.module.R
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * expandOnShow false disables auto-expansion entirely. Otherwise fullHeight chooses between
 * expanding at the default height and stretching the sheet container to its parent's height.
 */
internal abstract class SessionLibBaseBottomSheetFragment<T>(
    private val expandOnShow: Boolean = true,
    private val fullHeight: Boolean = false,
) : BottomSheetDialogFragment(), CoroutineScope {

    /**
     * Set in onAttach. Because it is lateinit, reading it before the fragment is attached throws.
     */
    lateinit var attachedContext: Context
    /**
     * Always false, so setupDialog makes every sheet built on this class non-draggable.
     */
    private val draggable = false
    /**
     * Backs coroutineContext, so launch calls made on the fragment itself run on the main thread
     * until onDestroy cancels this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** Return the layout resource to inflate. */
    abstract fun getLayoutId(): Int

    /** Called right after the layout is inflated. */
    abstract fun initViews(v: View?)

    /**
     * Called when a package‑change event is detected.
     *
     * @param item The watched item whose package was found.
     */
    open fun onPackageChanged(item: T) {
        // No‑op
    }

    /**
     * Checks whether the package of [packageEvent] is among the package names
     * reported for the current activity and, after a short delay, notifies
     * the fragment through [onPackageChanged].
     *
     * @param packageEvent The observed [PackageEvent] instance (may be `null`).
     */
    fun detectPackageChange(packageEvent: T?) {
        lifecycleScope.launch {
            val context = activity ?: return@launch
            if (packageEvent == null) return@launch

            // The helper's result is destructured into a success flag and a collection of names.
            // When the flag is false, nothing is notified.
            val (isSuccess, packages) = getEnabledPackageNames(context)
            if (isSuccess) {
                // The comparison ignores case. If the event is not a PackageEvent, the safe cast
                // yields null and no entry can match.
                val isEnablePackageNameExist = packages.any { p ->
                    p.equals((packageEvent as? PackageEvent)?.packageName, true)
                }

                if (isEnablePackageNameExist) {
                    // The 150 ms pause runs inside lifecycleScope, so if the fragment is destroyed
                    // during it, the coroutine is cancelled and onPackageChanged is not called.
                    delay(150)
                    onPackageChanged(packageEvent)
                }
            }
        }
    }

    /* ------------------------------------------------------------------------
       Lifecycle plumbing
    ------------------------------------------------------------------------ */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect on the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.a)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false).apply {
        initViews(this)
        // The dialog already exists by the time onCreateView runs in a dialog fragment, which is
        // why setupDialog can configure it here. If dialog is null, the nullable cast yields null
        // and configuration is skipped.
        setupDialog()
    }

    override fun onDestroy() {
        // This cancels only the fragment's own main scope; lifecycleScope work is cancelled by the
        // lifecycle itself.
        cancel() // CoroutineScope cancellation
        super.onDestroy()
    }

    /** Configure the dialog’s behavior (draggability, expansion, etc.).  */
    private fun setupDialog() {
        (dialog as BottomSheetDialog?)?.apply {
            // Expansion is deferred until the dialog is actually shown, and it reads the
            // fragment's flags at that moment.
            setOnShowListener { dialogInterface ->
                expandSheetOnShow(this@SessionLibBaseBottomSheetFragment, this, dialogInterface)
            }
            behavior.addBottomSheetCallback(SessionLibBottomSheetCallback(this@SessionLibBaseBottomSheetFragment))
            behavior.isDraggable = draggable
        }
    }

    /*  ------------------------------------------------------------------------
        Static helpers
    ------------------------------------------------------------------------ */

    companion object {
        /**
         * Expand the bottom‑sheet automatically when the dialog is first shown,
         * respecting the caller’s settings.
         */
        private fun expandSheetOnShow(
            fragment: SessionLibBaseBottomSheetFragment<*>, dialog: BottomSheetDialog, dialogInterface: DialogInterface
        ) {
            // With expandOnShow true and fullHeight false, the sheet expands at its normal height.
            // With both true, the container is also stretched to MATCH_PARENT and the collapsed
            // state is skipped, but only while the fragment is still added.
            if (!fragment.expandOnShow) return
            if (!fragment.fullHeight) {
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (fragment.isAdded) {
                val bottomSheetInternal =
                    dialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
                bottomSheetInternal?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val layoutParams = it.layoutParams
                    // The height is changed on the existing params and then reassigned to the
                    // view, which makes the view request a new layout with the new height.
                    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // skipCollapsed makes a hide from the expanded state go straight to hidden
                    // instead of stopping at the collapsed height.
                    behavior.skipCollapsed = true
                }
            }
        }
    }
}
