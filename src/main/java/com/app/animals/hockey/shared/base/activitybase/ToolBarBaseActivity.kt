package com.app.animals.hockey.shared.base.activitybase

import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.UserSession
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.domain.UserRepository
import kotlinx.coroutines.launch

/**
 * Base of the activities with the app's top bar: keeps the bar's download and ad-debugger flags
 * (the fragments set them) and the navigation controller in use, and refreshes the stored user
 * and config from the server.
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

    /** Re-applies the bar's flags, and refreshes the stored user from the server. */
    override fun onUserInfoUpdate() {
        getToolBarBinding()?.apply {
            setShowDownloadFeature(shouldShowDownloadFeature)
            setShowAdDebuggerOption(shouldShowDebuggerOption)
        }
        val userId = UserSession.user?.id ?: return
        lifecycleScope.launch {
            val result = UserRepository.getUser(mapOf("userId" to userId))
            if (result is ApiResult.Success) result.data.data?.let { UserSession.saveUser(it) }
        }
    }

    /** Fetches the user's config (special reward trigger, legal links) and stores it. */
    override fun updateUserConfig() {
        val userId = UserSession.user?.id ?: return
        lifecycleScope.launch {
            val result = UserRepository.getUserConfig(mapOf("userId" to userId))
            if (result is ApiResult.Success) result.data.data?.let { UserSession.saveConfig(it) }
        }
    }
}
