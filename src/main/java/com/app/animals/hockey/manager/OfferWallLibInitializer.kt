package com.app.animals.hockey.manager

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.app.animals.hockey.application.Controller
import com.velvera.offerwall.app.builder.OfferwallLibBuilder

/**
 * The app's side of the offer-wall library: starts it with the process and offers its special
 * reward when the library has one.
 */
object OfferWallLibInitializer {
    fun init() {
        OfferwallLibBuilder.initialize(Controller.context)
    }

    /**
     * When a special offer is available, [onRewardEarned] gets [onCancelled] to hand on to the
     * offer; otherwise [onCancelled] runs at once.
     */
    fun checkAndTriggerSpecialOffer(onRewardEarned: (() -> Unit) -> Unit, onCancelled: () -> Unit) {
        if (OfferwallLibBuilder.hasSpecialOffer()) onRewardEarned(onCancelled) else onCancelled()
    }

    /** Asks the library for its offer wall page (it arrives through the library's state). */
    fun requestToLoadWithdrawFragment(owner: LifecycleOwner) {
        OfferwallLibBuilder.loadOfferwall()
    }

    fun triggerSpecialReward(activity: Activity, onCancelled: () -> Unit) {
        OfferwallLibBuilder.showSpecialOffer(activity, onCancelled)
    }
}
