/*
 * Gives each bottom sheet a binding tied to the fragment's view lifetime, plus a fixed way of
 * opening. onCreateView builds the binding through the inflate function from the constructor,
 * onViewCreated then calls init, and onDestroyView drops the binding. onStart, which runs after
 * the dialog exists, finds the sheet's container view, optionally stretches it to full height, and
 * sets its behaviour to expanded. The show helpers add the sheet using its class's simple name as
 * the tag.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: inflates its binding, calls [init] once the view exists, and
 * opens expanded (full height when [isFullScreen]); [isDraggable] lets the user drag it closed.
 */
abstract class BottomSheetFragment<VB : ViewDataBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    val isFullScreen: Boolean = false,
    val isDraggable: Boolean = true,
    val isFromTop: Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView to onDestroyView.
     */
    private var binding: VB? = null

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): VB = checkNotNull(binding) { "The sheet's view does not exist" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has stored the binding, so an init override can call
        // requireBinding.
        init()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the dialog is not a BottomSheetDialog or the sheet's container view
        // is not found, so none of the sizing or state changes below are applied.
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // MATCH_PARENT takes effect once the container is laid out again; otherwise the sheet
        // keeps its content height.
        if (isFullScreen) sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, the sheet skips its collapsed state while being hidden, so
            // it goes from expanded straight to hidden.
            skipCollapsed = true
            // False stops drag gestures, so the user cannot pull the sheet down to close it.
            isDraggable = this@BottomSheetFragment.isDraggable
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the destroyed view is not kept alive through this
        // fragment.
        binding = null
    }

    open fun init() {}

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    fun getNavigationActivity(): Activity? = activity

    /**
     * Uses the class's simple name as the tag, so a FragmentManager lookup by that name finds the
     * sheet.
     */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)

    fun showSheet(manager: FragmentManager) = show(manager)
}
