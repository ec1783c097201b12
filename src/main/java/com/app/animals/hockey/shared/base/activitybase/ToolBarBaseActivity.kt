package com.app.animals.hockey.shared.base.activitybase

import abcde.known.unknown.who.ToolBarBinding
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.base.ViewState

/**
 * Base of the activities with the app's top bar: keeps the bar's download and ad-debugger flags
 * (the fragments set them) and the navigation controller in use.
 */
abstract class ToolBarBaseActivity<VDB : ViewDataBinding, INTENT : ViewIntent, STATE : ViewState, VM : AdvanceBaseViewModel<INTENT, STATE>>(
    bindingFactory: (LayoutInflater) -> VDB,
    modelClass: Class<VM>
) : NavigationBaseActivity<VDB, INTENT, STATE, VM>(bindingFactory, modelClass) {

    var shouldShowDownloadFeature: Boolean? = false
    var shouldShowDebuggerOption: Boolean? = false
    var currentNavController: NavController? = null
        private set

    abstract fun getToolBarBinding(): ToolBarBinding?

    fun setCurrentNavController(navController: NavController) {
        currentNavController = navController
    }

    override fun onUserInfoUpdate() {
        getToolBarBinding()?.apply {
            setShowDownloadFeature(shouldShowDownloadFeature)
            setShowAdDebuggerOption(shouldShowDebuggerOption)
        }
    }
}
