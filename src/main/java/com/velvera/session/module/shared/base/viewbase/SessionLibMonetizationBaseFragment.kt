/*
 * Each ad step follows one path. A request records its type and whether an ad can play, then
 * passes that answer to MonetizationResultHandler. onMonetizationUnavailable ends the step: it
 * resets the type, asks the server for the cyclic reward when a cyclic ad was available, and
 * reports the finished type to onAdStepFinished. Cyclic ads start only through
 * initMonetizationStep, after the daily-limit check allows them.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.AdLoadingStatus
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.monetizationlib.data.Monetization
import com.monetizationlib.data.manager.CyclicAdsManager
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.earning.domain.EarningRepository
import com.velvera.session.module.shared.network.data.BaseApiResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Ads around the session: an ad step for a request type (before a session, or the cyclic ads
 * whose reward the server pays), the daily-limit dialog, and the banner.
 */
internal abstract class SessionLibMonetizationBaseFragment : SessionLibBaseFragment() {
    enum class AdRequestType { NONE, BEFORE_SESSION, CYCLIC_ADS }

    var adsRequested = false
    var dailyLimitDialog: AlertDialog? = null
    var adRequestType = AdRequestType.NONE
    /**
     * Set by requestAdForType and read by onMonetizationUnavailable, so it belongs to the latest
     * request only.
     */
    private var adShown = false

    /** Called once the ad step for [type] is over, whether or not an ad was shown. */
    abstract fun onAdStepFinished(type: AdRequestType)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cyclicAdsManager = CyclicAdsManager()
        val activity = requireActivity()
        lifecycleScope.launch { Monetization.adLoadingStatus.collect(AdStateCollector<AdLoadingStatus>(this@SessionLibMonetizationBaseFragment, activity)) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { updateListenersAndFlagOnResume(this@SessionLibMonetizationBaseFragment) }
    }

    /** The cyclic ads, once the daily limit allows them; the overlay hears of a reached limit. */
    suspend fun initMonetizationStep() {
        // Only the overlay hears of an already reached limit here; the ad itself is gated by
        // checkDailyLimitReached below.
        if (SessionLibManager.baseAppUserInfo?.dailyEarningLimitReached == true && SessionLibAdvanceBaseFloatingViewService.overlayShowing) emitLimitReached()
        checkDailyLimitReached({ allowed -> if (allowed) requestAdForType(AdRequestType.CYCLIC_ADS) }, this)
    }

    fun requestAdForType(type: AdRequestType) {
        // No ad step starts while the fragment is detached, and adRequestType then keeps its old
        // value.
        val activity = activity ?: return
        adRequestType = type
        // An ad counts as available only when Monetization is initialized and has ads. Initialized
        // but empty gives false, so no started event is sent and no reward is fetched later.
        adShown = Monetization.isInitialized() && Monetization.hasAvailableAds()
        if (type == AdRequestType.CYCLIC_ADS && adShown) lifecycleScope.launch { emitCycleAdsStarted() }
        MonetizationResultHandler(activity, this)(adShown)
    }

    fun onMonetizationUnavailable() {
        val type = adRequestType
        // The type is reset before onAdStepFinished runs, so a new request from that callback is
        // not overwritten. The callback still gets the old type.
        adRequestType = AdRequestType.NONE
        if (type == AdRequestType.CYCLIC_ADS && adShown) collectCyclicAdsReward()
        onAdStepFinished(type)
    }

    private fun collectCyclicAdsReward() {
        val userId = SessionLibManager.baseAppUserInfo?.userId ?: return
        lifecycleScope.launch {
            EarningRepository.getCyclicAdsReward(hashMapOf<String, Any>("userId" to userId)).collect { response ->
                val reward = (response as? BaseApiResponse<*>)?.takeIf { it.code == 200 }?.result as? JsonObject ?: return@collect
                emitAdditionalReward(reward.get("credits").asDouble, reward.get("userBalance").asDouble)
            }
        }
    }

    fun toggleBannerVisibility(showBanner: Boolean) = applyBannerVisibility(showBanner)

    fun clearDailyLimitState() {
        dailyLimitDialog?.dismiss()
        dailyLimitDialog = null
    }
}
