/*
 * Turns each collected ad-loading status into fragment updates. Running or loading marks ads
 * requested and, with the floating overlay up, no cyclic ad showing, ads enabled and a production
 * user, launches the fragment's monetization step in the home fragment's lifecycle scope. Finished
 * hides the progress bar and shows the banner if every loader failed. Any other status shows the
 * banner when offline under those same conditions.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.AdLoadingStatus
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.extension.isNetworkConnected
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.home.SessionLibHomeFragment
import com.monetizationlib.data.base.debugger.model.AdLoaderDebugger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class AdStateCollector<T>(
    private val fragment: SessionLibMonetizationBaseFragment,
    private val activity: FragmentActivity
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each emitted value must be an AdLoadingStatus; anything else throws ClassCastException
        // here.
        val response = value as AdLoadingStatus

        when {
            response.isRunning() || response.isLoading() -> {
                fragment.adsRequested = true
                // A missing cyclic ads manager, cache helper or user info makes its null-safe
                // comparison fail, so the step is skipped.
                if (SessionLibAdvanceBaseFloatingViewService.overlayShowing &&
                    fragment.cyclicAdsManager?.isAdShowing() == false &&
                    SessionLibManager.currentCacheHelper?.isAdsEnabled() == true &&
                    SessionLibManager.baseAppUserInfo?.isOnProduction == true
                ) {
                    // With no home lifecycle owner, nothing is launched.
                    SessionLibHomeFragment.lifecycleOwner?.lifecycleScope?.launch {
                        fragment.initMonetizationStep()
                    }
                }
            }

            response.isFinished() -> {
                fragment.adsRequested = true
                if (SessionLibManager.currentCacheHelper?.isAdsEnabled() == true) {
                    SessionLibManager.sessionLibBaseInstance?.hideProgressBar()
                    // An empty loader list gives 0 == 0 and so counts as all failed; three loaders
                    // with two failed gives 2 != 3.
                    val allFailed = response.adLoaders()
                        .count { it.state() == AdLoaderDebugger.AdLoaderState.Failed } == response.adLoaders().size
                    if (allFailed) {
                        fragment.toggleBannerVisibility(true)
                    }
                }
            }

            else -> {
                if (!activity.isNetworkConnected() && SessionLibAdvanceBaseFloatingViewService.overlayShowing
                    && fragment.cyclicAdsManager?.isAdShowing() == false &&
                    SessionLibManager.currentCacheHelper?.isAdsEnabled() == true &&
                    SessionLibManager.baseAppUserInfo?.isOnProduction == true
                ) {
                    fragment.toggleBannerVisibility(true)
                }
            }
        }
    }
}
