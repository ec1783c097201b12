/*
 * Adds a view model of type VM to the binding-based fragment base. The view model is created on
 * first use through ViewModelProvider and scoped to this fragment. After the base has run initUI
 * and initDATA, the fragment collects the view model's state flow for as long as the view exists
 * and hands each state to render.
 */
package com.app.animals.hockey.shared.base.viewbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.base.ViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A [BaseFragment] with its own MVI view model: its states reach [render] while the view exists.
 */
abstract class AdvancedBaseFragment<VB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val clazz: Class<VM>
) : BaseFragment<VB>(inflate) {

    /**
     * The first read creates it, so it must not be read before the fragment is attached.
     * ViewModelProvider(this) returns the same instance across configuration changes.
     */
    val mViewModel: VM by lazy { ViewModelProvider(this)[clazz] }

    abstract fun render(state: STATE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops at onDestroyView, when the base clears
        // the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel._state.collectLatest { render(it) }
        }
    }
}
