/*
 * Shows a user statistics panel tied to a host lifecycle owner: each host lifecycle event is
 * forwarded to a LifecycleDispatcher, whose lifecycle this class exposes as its own, and on host
 * destroy its private ViewModelStore is cleared. start() sets the click listener and loads
 * statistics, which gets UserViewModel from that store, collects its render state and requests
 * data. When a "getUserStatisticData" load completes with data, the statistics are bound and a
 * one-second timer starts. It adds to the session time and asks for fresh statistics every fifth
 * tick. The close button stops the timer and emits a stop event on Controller.eventFlow.
 */
package com.app.animals.hockey.ui.session.builder

import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.LifecycleDispatcher
import abcde.known.unknown.who.UserStatisticsBinding
import abcde.known.unknown.who.applyClickEffect
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.model.UserStatistics
import com.app.animals.hockey.ui.session.model.FloatingViewState
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserStatisticsViewBuilder(mLifecycleOwner: LifecycleOwner, val mBinding: UserStatisticsBinding) :
    View.OnClickListener, LifecycleOwner,
    ViewModelStoreOwner {

    /**
     * Lazy, so the store is only built when the view model is first requested or when ON_DESTROY
     * clears it.
     */
    private val viewModelStoreLazy = lazy { createViewModelStore() }
    private val lifecycleDispatcher = LifecycleDispatcher(mLifecycleOwner)
    private val observerLazy = lazy { createLifecycleObserver() }

    private val lifecycleObserver: LifecycleEventObserver get() = observerLazy.value
    private val store: ViewModelStore get() = viewModelStoreLazy.value


    /**
     * A getter, not a stored value, so every start() call sets the listener and loads again,
     * launching another render-state collector each time.
     */
    private val initialize: Unit get() = mBinding.setClickListener(this).also { loadStatistics() }

    init {
        // This runs after the lazy properties declared above, so the observer can be built here.
        mLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private fun createLifecycleObserver(): LifecycleEventObserver {
        return LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    lifecycleDispatcher.onCreate()
                }

                Lifecycle.Event.ON_START -> lifecycleDispatcher.dispatch(Lifecycle.Event.ON_START)
                Lifecycle.Event.ON_RESUME -> lifecycleDispatcher.onResume()
                Lifecycle.Event.ON_PAUSE -> lifecycleDispatcher.onPause()
                Lifecycle.Event.ON_STOP -> lifecycleDispatcher.onStop()
                // The own view model store ends with the owner, so the view model is cleared.
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycleDispatcher.onDestroy()
                    store.clear()
                }
                else -> Unit
            }
        }
    }

    private fun createViewModelStore() = ViewModelStore()

    /**
     * Because lifecycleScope reads this property, the timer and render coroutines follow the
     * dispatcher's lifecycle rather than the host's directly.
     */
    override val lifecycle: Lifecycle get() = lifecycleDispatcher.lifecycle

    override val viewModelStore: ViewModelStore get() = store

    fun start() = this.apply { initialize }

    private var timerJob: Job? = null
    private var secondsCounter = 0L
    private var userStatistics: UserStatistics? = null

    fun cancelTimer() {
        timerJob?.cancel()
    }

    override fun onClick(view: View?) {
        // The click effect applies to any non-null view, but only btnClose triggers an action.
        view?.applyClickEffect()
        when (view) {
            mBinding.btnClose -> {
                cancelTimer()
                lifecycleScope.launch {
                    Controller.eventFlow.emit(
                        FloatingViewEvent(
                            state = FloatingViewState.STOP_STATS_VIEW
                        )
                    )
                }
            }

        }

    }


    /**
     * Each call cancels the running chain and launches the next one, so only one tick chain
     * exists. If userStatistics is null, nothing is scheduled and the chain ends.
     */
    private fun manageTimer() {

        // Cancel any previous timer job
        timerJob?.cancel()

        timerJob = lifecycleScope.launch {
            userStatistics?.let {
                it.totalSpentSessionTime = it.totalSpentSessionTime + 1

                secondsCounter += 1
                // Every five ticks, request fresh statistics with the counted seconds
                if (secondsCounter >= 5) {
                    mVideoModel.eventHandler().handleEvent(UserEvents.RequestUserStatistics(secondsCounter.toString()))
                    secondsCounter = 0
                }

                delay(1000)
                // Recursing after the delay makes the timer tick about once per second until it is
                // cancelled or the scope ends.
                manageTimer()
            }
        }
    }

    private fun renderUiState() {
        lifecycleScope.launch {

            mVideoModel.renderState { state ->

                if (state.loadingState.first == "getUserStatisticData") {
                    when (state.loadingState.second) {
                        AdvanceBaseViewModel.LoadingState.PROCESSING -> {
                            showLoading(true)
                        }

                        AdvanceBaseViewModel.LoadingState.COMPLETED -> {
                            showLoading(false)

                            state.userXpStateData?.let {
                                userStatistics = it
                                mBinding.setStatistics(userStatistics)

                                // Every completed load restarts the chain. secondsCounter is not
                                // reset, so the five-tick count carries over.
                                manageTimer()

                            }
                        }

                        else -> {
                            showLoading(false)
                        }
                    }
                }
            }
        }
    }

    fun loadStatistics() {
        // Using this class as the owner keeps the view model in the private store until host
        // ON_DESTROY.
        mVideoModel = ViewModelProvider(this).get(UserViewModel::class.java)
        renderUiState()
        // The first request sends the current counter, which is "0" before any tick.
        mVideoModel.eventHandler().handleEvent(UserEvents.RequestUserStatistics(secondsCounter.toString()))
    }


    fun showLoading(boolean: Boolean) {
        if (boolean) {
            mBinding.progressBar.show()
            mBinding.txtLoading.show()
        } else {
            mBinding.progressBar.hide()
            mBinding.txtLoading.hide()
        }
    }

    /**
     * Must be set by loadStatistics before renderUiState or manageTimer use it; earlier access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mVideoModel: UserViewModel
}
