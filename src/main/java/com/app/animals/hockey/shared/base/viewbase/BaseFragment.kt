package com.app.animals.hockey.shared.base.viewbase

import abcde.known.unknown.who.ToolBarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.app.animals.hockey.shared.base.activitybase.NavigationBaseActivity
import com.app.animals.hockey.shared.base.activitybase.ToolBarBaseActivity

/**
 * Base of the app's fragments: inflates the binding, then runs [initUI] and [initDATA]; gives
 * the host activity under its base types, the progress helpers, and a back hook.
 */
abstract class BaseFragment<VB : ViewDataBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    val mBinding: VB? get() = _binding
    val mBase: AdvancedBaseActivity<*, *, *, *>? get() = activity as? AdvancedBaseActivity<*, *, *, *>
    val mNavigationBase: NavigationBaseActivity<*, *, *, *>? get() = activity as? NavigationBaseActivity<*, *, *, *>
    val mTooBarBase: ToolBarBaseActivity<*, *, *, *>? get() = activity as? ToolBarBaseActivity<*, *, *, *>

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onSuperBackPressed()
    }

    abstract fun initUI()

    abstract fun initDATA()

    abstract fun getToolBarBinding(): ToolBarBinding?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate(inflater, container, false).also { it.lifecycleOwner = viewLifecycleOwner }
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initDATA()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** From now on, back on this screen goes to [onSuperBackPressed]. */
    fun captureBackPressState() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Back was pressed on a screen that captures it: a hook for the screen's own handling; by
     * default the screen stays.
     */
    open fun onSuperBackPressed() {}

    fun showProgressBar() {
        mBase?.showProgressBar()
    }

    fun hideProgressBar() {
        mBase?.hideProgressBar()
    }
}
