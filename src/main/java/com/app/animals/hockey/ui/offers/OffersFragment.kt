package com.app.animals.hockey.ui.offers

import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.ViewInsets
import abcde.known.unknown.who.ActivityHelper
import abcde.known.unknown.who.DialogHelper
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.animals.hockey.R
import com.app.animals.hockey.databinding.FragmentOffersBinding
import com.app.animals.hockey.manager.OfferWallLibInitializer
import com.app.animals.hockey.shared.base.viewbase.BaseFragment
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.model.LoadingState
import com.velvera.offerwall.app.shared.model.OfferwallLibEventState
import com.velvera.offerwall.app.shared.model.OfferwallLibState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OffersFragment :
    BaseFragment<FragmentOffersBinding>(FragmentOffersBinding::inflate) {
    /**
     * Returning null means this screen provides no toolbar binding.
     */
    override fun getToolBarBinding(): ToolBarBinding? = null

    override fun initUI() {
        mBinding?.apply {
            ViewInsets.applyInsets(root, true, Gravity.TOP, false)

        }
    }

    override fun initDATA() {
        observeOfferwallStates()
    }

    /**
     * Replaces the current child fragment with a new 'withdraw' fragment.
     *
     * This function ensures that a new fragment is only added to the container
     * if this Fragment is attached and its View Binding is not null.
     *
     * @param fragment The fragment to be displayed.
     */
    private fun replaceChildFragment(fragment: Fragment) {
        // Skipped when detached or when the view is gone. This is because childFragmentManager and
        // the offers_container view both need a live fragment and view.
        if (!DialogHelper.isAttached(this) || mBinding == null) return
        childFragmentManager.beginTransaction().apply {
            replace(R.id.offers_container, fragment)
            // Library states can arrive after onSaveInstanceState. A plain commit would throw
            // IllegalStateException there, so the state loss is accepted instead.
            commitAllowingStateLoss()
        }
    }


    // --- OfferWall Related State Observers ---

    /**
     * Orchestrates the observation of OfferWall-related states.
     * This function serves as the entry point to separately monitor the initialization status
     * and user event state (e.g., balance updates) of the OfferWall library.
     */
    fun observeOfferwallStates() {
        observeOfferwallLibInitState()
        observeOfferwallEventState()
    }

    /**
     * Observes and reacts to OfferWall user events.
     *
     * This flow listens for significant user actions within the OfferWall, such as
     * earnings updates or an explicit exit command, and triggers the corresponding UI updates
     * or navigation actions.
     */
    fun observeOfferwallEventState() {
        lifecycleScope.launch {
            // collectLatest cancels unfinished handling of an earlier event when a newer one
            // arrives, so only the latest event's work finishes.
            OfferwallLibBuilder.eventStateFlow(lifecycleScope).collectLatest { state ->
                when (state) {
                    is OfferwallLibEventState.OnOfferwallEarningUpdates -> {
                        // Requests the parent Activity to re-fetch and display the latest user information.
                        mTooBarBase?.onUserInfoUpdate()
                    }

                    is OfferwallLibEventState.OnOfferwallExitTrigger -> {
                        // Dispatches a back press when the OfferWall library sends an exit event.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Observes the initialization and loading states of the OfferWall library.
     *
     * This flow manages the UI state (progress bar, child fragment, error message)
     * based on the library's progress, including initial setup and fragment loading.
     */
    fun observeOfferwallLibInitState() {
        lifecycleScope.launch {
            // Each new state cancels the previous state's handling. The MainScope block launched
            // below is not cancelled, because it runs outside this collector.
            OfferwallLibBuilder.libStateFlow().collectLatest { state ->
                when (state) {
                    is OfferwallLibState.OnOfferwallLibInitialized -> {
                        // 1. Show progress indicator on successful initialization
                        // and request the withdraw fragment from the library.
                        MainScope().launch {
                            showProgressBar()
                            // MainScope is not bound to this fragment, so this block can run after
                            // the view is destroyed. The check matters because viewLifecycleOwner
                            // throws when no view exists.
                            if (DialogHelper.isAttached(this@OffersFragment) && mBinding != null) {
                                OfferWallLibInitializer.requestToLoadWithdrawFragment(viewLifecycleOwner)
                            }
                        }
                    }

                    is OfferwallLibState.OnOfferwallLibInitializedFailure -> {
                        // 2. Hide progress indicator and display a toast on failure.
                        hideProgressBar()
                        ActivityHelper.showToast(requireContext(), "Failed to load lib, check config api")
                    }

                    is OfferwallLibState.OnOfferwallLibAvailable -> {
                        // 3. Update UI based on the loading state of the library.
                        when (state.loadingState) {
                            LoadingState.COMPLETED -> {
                                // Hide progress indicator and attempt to replace the fragment if available.
                                hideProgressBar()
                                // A COMPLETED state without a fragment only hides the progress bar
                                // and leaves the container's current content in place.
                                state.fragment?.let {
                                    replaceChildFragment(it)
                                }
                            }

                            // ERROR gives no user message, unlike an initialization failure, which
                            // shows a toast.
                            LoadingState.ERROR -> {
                                // Hide progress indicator on error.
                                hideProgressBar()
                            }

                            else -> {
                                // Hide progress indicator.
                                hideProgressBar()
                            }
                        }
                    }
                }
            }
        }
    }


}
