/*
 * Stand-in for the offer-wall library's entry point (com.velvera.offerwall), which is not
 * available here: called members only. Its special offer is a plain dialog, its offer wall a
 * plain page, which loads only while the device is online.
 */
package com.velvera.offerwall.app.builder

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.velvera.offerwall.app.shared.model.LoadingState
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.shared.model.OfferwallLibState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import abcde.known.unknown.who.VerificationDialogData

object OfferwallLibBuilder {
    /** The application context, set once the library is initialised. */
    private var context: Context? = null
    private val libState = MutableStateFlow<OfferwallLibState?>(null)
    private val events = MutableSharedFlow<OfferwallLibEventState>(extraBufferCapacity = 8)

    fun initialize(context: Context) {
        this.context = context.applicationContext
        libState.value = OfferwallLibState.OnOfferwallLibInitialized
    }

    fun libStateFlow(): Flow<OfferwallLibState> = libState.filterNotNull()

    fun eventStateFlow(scope: CoroutineScope): Flow<OfferwallLibEventState> = events

    /** Loads the offer wall's page: a plain page whose buttons pay an offer or leave. */
    fun loadOfferwall() {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        libState.value = if (connectivity?.activeNetworkInfo?.isConnected == true) OfferwallLibState.OnOfferwallLibAvailable(LoadingState.COMPLETED, OfferwallPage())
        else OfferwallLibState.OnOfferwallLibInitializedFailure
    }

    class OfferwallPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(Button(context).apply { text = "Complete offer"; setOnClickListener { events.tryEmit(OfferwallLibEventState.OnOfferwallEarningUpdates) } })
                addView(Button(context).apply { text = "Close"; setOnClickListener { events.tryEmit(OfferwallLibEventState.OnOfferwallExitTrigger) } })
            }
    }

    /** The special offer exists once the library is initialised. */
    fun hasSpecialOffer(): Boolean = context != null

    /** Shows the special offer; closing it without taking it calls [onCancelled]. */
    fun showSpecialOffer(activity: Activity, onCancelled: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("Special offer")
            .setMessage("Complete an offer to earn a special reward.")
            .setPositiveButton("Open") { _, _ -> }
            .setNegativeButton("Close") { _, _ -> onCancelled() }
            .show()
    }

    /** The reward held back until the face check: a plain dialog whose button submits it. */
    fun showPendingRewardDialog(context: Context, data: VerificationDialogData, onSubmitClick: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(listOf(data.subTitle, data.description, data.reward).filter { it.isNotEmpty() }.joinToString("\n"))
            .setPositiveButton("Submit") { _, _ -> onSubmitClick() }
            .show()
    }
}
