package com.app.animals.hockey.ui.withdraw

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.viewbase.BaseFragment
import com.app.animals.hockey.shared.extension.lifecycleOwnerOf
import com.velvera.facetec.lib.FaceTecLibBuilder
import com.velvera.withdrawfunds.builder.WalletLibInitializer
import com.velvera.withdrawfunds.shared.model.LoadingState
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.FragmentWithdrawPageBinding
import abcde.known.unknown.who.LoginLauncher
import abcde.known.unknown.who.SupportHelper
import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.ViewInsets
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.show
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WithdrawFragment : BaseFragment<FragmentWithdrawPageBinding>(FragmentWithdrawPageBinding::inflate) {

    companion object

     /**
      * Counts FaceTec re-initialisation attempts for this fragment instance and is never reset
      * here. Values 0, 1 and 2 pass the check, so there are at most three attempts, and the fourth
      * unavailable check shows the dialog.
      */
     var retryCount = 0

    /**
     * Shows the given fragment in the child fragment manager's container.
     * The child back stack is cleared first; a fragment already added under
     * the same tag is shown again, otherwise the given fragment replaces the
     * container's content.
     *
     * @param fragment the fragment to be shown in the container
     */
    private fun showChildFragment(fragment: Fragment) {
        // Transactions need an attached fragment and a live view; after onDestroyView mBinding is
        // null and nothing is committed.
        if (DialogHelper.isAttached(this) && mBinding != null) {
            hideProgressBar() // Hide ProgressBar when fragment is shown

            // Remove all existing fragments from the back stack
            if (childFragmentManager.fragments.isNotEmpty()) {
                // Pops every child back stack entry, so the container ends up holding one visible
                // child rather than a stack of earlier ones.
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // Falls back to the class simple name, so a later instance of the same class finds the
            // one already added and is shown instead of replacing it.
            val tag = fragment.tag ?: fragment.javaClass.simpleName
            val existingFragment = childFragmentManager.findFragmentByTag(tag)

            val transaction = childFragmentManager.beginTransaction()
            if (existingFragment != null) {
                // Only un-hides the existing instance; the fragment passed in is not added in this
                // branch.
                transaction.show(existingFragment)
            } else {
                transaction.replace(R.id.fragmentContainer, fragment, tag)
            }
            // Allows committing after onSaveInstanceState without an exception, at the cost of the
            // change being lost if state is restored.
            transaction.commitAllowingStateLoss()
            mBinding?.fragmentContainer?.show()
        }
    }

    /**
     * Observes the withdrawal initialization and event states.
     *
     * This function initializes the observation of both the withdrawal initialization state
     * and the withdrawal event state. It delegates to [observeWithdrawInitState] and
     * [observeWithdrawEventState] to handle specific state changes.
     */
    private fun observeStates() {
        observeWithdrawInitState()
        observeWithdrawEventState()
    }

    /**
     * Observes the withdrawal event state and handles various events.
     *
     * This function collects events from the [WalletLibInitializer.eventFlow] and processes them
     * based on their type. It handles updates to user earnings and triggers appropriate actions
     * upon receiving specific wallet library events such as earning updates,
     * face verification needs, and exit triggers.
     *
     */
    private fun observeWithdrawEventState() {
        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event when a newer one arrives. Each
            // branch here only starts work, so no branch is cut short partway.
            WalletLibInitializer.eventFlow(lifecycleScope).collectLatest { event ->
                when (event) {
                    is WalletLibEventState.OnWalletEarningUpdates -> {
                        // Handle wallet earnings update
                        mBase?.onUserInfoUpdate()
                    }

                    is WalletLibEventState.OnWalletLibNeedFaceVerification -> {
                        // Trigger FaceTec verification
                        startFaceTecVerification()
                    }

                    is WalletLibEventState.OnLibExitTrigger -> {
                        // Handle library exit trigger
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Observes the withdrawal initialization state and handles various UI updates.
     *
     * This function collects the state from the [WalletLibInitializer.uiStateFlow] and processes it to update the UI.
     * It handles different states such as initialization success, failure, and UI availability,
     * and updates the visibility of error layouts and loading indicators accordingly.
     */
    private fun observeWithdrawInitState() {
        lifecycleScope.launch {
            WalletLibInitializer.uiStateFlow().collectLatest { state ->
                when (state) {
                    is WalletLibUiState.OnWalletLibInitialized -> {
                        // Handle initialization success
                        MainScope().launch {
                            // Hide error layout and show progress bar
                            mBinding?.errorLayout?.root?.hide()
                            // The progress bar is shown before launchWalletLib, which can return
                            // early without initialising, in which case it stays visible.
                            showProgressBar()
                            launchWalletLib()
                        }
                    }

                    is WalletLibUiState.OnWalletLibInitializedFailure -> {

                        // Handle initialization failure
                        // Show error layout with the error message
                        hideProgressBar()
                        // On failure the progress bar is hidden and the error layout shown.
                        mBinding?.errorLayout?.root?.show()
                        mBinding?.errorLayout?.errorMessage?.text = state.errorMessage
                        mBinding?.errorLayout?.errorImage?.setImageResource(R.drawable.a)
                    }

                    is WalletLibUiState.OnWalletLibUIAvailable -> {
                        // Handle UI availability
                        when (state.loadingState) {
                            // Only COMPLETED and ERROR change the UI; any other loading state
                            // leaves it as it was.
                            LoadingState.COMPLETED -> {
                                // Hide error layout and show the fragment
                                mBinding?.errorLayout?.root?.hide()
                                state.fragment?.let {
                                    SupportHelper.setFragment(it)
                                    // The `!!` relies on setFragment having just stored a non-null
                                    // fragment. Storing it lets initUI show the same child again
                                    // when the view is recreated.
                                    showChildFragment(SupportHelper.currentFragment()!!)
                                }
                            }

                            LoadingState.ERROR -> {
                                // Show error layout with a generic error message
                                mBinding?.errorLayout?.root?.show()
                                mBinding?.errorLayout?.errorMessage?.text = getString(R.string.H)
                                mBinding?.errorLayout?.errorImage?.setImageResource(R.drawable.a)
                            }

                            else -> {}
                        }
                    }

                    else -> {}

                }
            }
        }
    }


    /**
     * Launches the Wallet Library with necessary user credentials.
     *
     * This function retrieves the user's ID and email from the UserSession,
     * then calls the initialize function of WalletLibInitializer with
     * the lifecycle owner, the user credentials and the session token.
     */
    private fun launchWalletLib() {
        // Get the lifecycle owner from the context
        val lifecycleOwner = requireContext().lifecycleOwnerOf()
        // Without a lifecycle owner, initialize is skipped and no further UI state follows from
        // this call.
        if (lifecycleOwner == null) {
            // Exit early if the lifecycle owner is not available
            return
        }

        // Retrieve the user's ID and email from the UserSession
        val userId = UserSession.user?.id ?: ""
        // A missing user still initialises, with empty strings for the ID and email.
        val userEmail = UserSession.user?.email ?: ""

        // Initialize the Wallet Library with the lifecycle owner and user credentials
        WalletLibInitializer.initialize(
            owner = lifecycleOwner,
            userId = userId,
            userEmail = userEmail,
            accessToken = UserSession.token
        )
    }

    /**
     * Handles the FaceTec verification process.
     *
     * This function checks if the FaceTec library is available. If available,
     * it initiates the face verification process and handles success or failure.
     * If not available and the retry count is less than 3, it retries the
     * initialization of the FaceTec library. If the retry limit is reached, it shows
     * an error dialog whose button opens the login screen.
     */
    private fun startFaceTecVerification() {
        // Launch a coroutine in the MainScope to handle the verification process
        MainScope().launch {
            // Checked again on every call, including the recursive call made after a successful
            // re-initialisation.
            if (FaceTecLibBuilder.isAvailable()) {
                // FaceTec is available, proceed with face tech verification
                mBase?.startFaceTechVerification(
                    {
                        // Handle success by notifying the initializer
                        WalletLibInitializer.onFaceTecSuccess()
                    },
                    {
                        // Handle error by notifying the initializer
                        WalletLibInitializer.onFaceTecFailure()
                    },
                )
            } else {
                // FaceTec is not available, handle retries
                if (retryCount < 3) {
                    // Increment retry count and attempt to reinitialize FaceTec lib
                    retryCount++
                    mBase?.initFaceTec { isInitialized ->
                        if (isInitialized) {
                            // If reinitialization is successful, retry the verification
                            startFaceTecVerification()
                        } else {
                            // If reinitialization fails, notify the initializer of the failure
                            WalletLibInitializer.onFaceTecFailure()
                        }
                    }
                } else {
                    // Retry limit reached, show an error dialog
                    DialogHelper.showDialog(
                        fragment = this@WithdrawFragment,
                        title = R.string.G,
                        description = getString(R.string.l),
                        isCancelable = true,
                        negativeButtonTextRes = R.string.l0,
                        onNegativeBtnClick = {
                            // Navigate to the login screen
                            LoginLauncher.launch(requireActivity())
                        },
                    )
                }
            }
        }
    }

    /**
     * Initializes the user interface for the fragment.
     *
     * This function sets up the UI elements by applying window insets,
     * hiding the error layout, and displaying the current fragment if available.
     */
    override fun initUI() {
        // Apply window insets to the root view
        mBinding?.root?.let { ViewInsets.applyInsets(it, true, Gravity.TOP, false) }

        // Hide the error layout initially
        mBinding?.errorLayout?.root?.hide()
        // Retrieve the current fragment and display it if it is not null
        SupportHelper.currentFragment()?.let {
            // Restores the child stored by the COMPLETED branch after the view has been recreated.
            showChildFragment(it)
        }
    }

    override fun initDATA() {
    }
    override fun getToolBarBinding(): ToolBarBinding? {
        return null
    }

    /**
     * Called when the fragment is created.
     *
     * This function is called when the fragment is first created and is
     * called before the view hierarchy is created. It initializes the
     * states for the fragment by calling the [observeStates] function.
     *
     * @param savedInstanceState If non-null, this fragment is being re-created
     *     from a previous saved state as given here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Collectors start once per fragment instance in onCreate, not per view, so they keep
        // running while the view is gone; every view access therefore goes through mBinding?.
        super.onCreate(savedInstanceState)

        // Initialize the states for the fragment
        observeStates()
    }


}
