/*
 * Shows a bottom sheet that collects an email and message, checks them, and sends them as feedback
 * through UserViewModel, then reports the outcome to a callback. init routes clicks here and
 * collects the view model's state flow into render. render reacts to PROCESSING and COMPLETED only
 * when the loading tag is "sendMessageEstablished", but shows a dialog on any ERROR or
 * SECURITY_ERROR. The callback is assigned only in newInstance.
 */
package com.app.animals.hockey.ui.rate

import abcde.known.unknown.who.AppRestarter
import abcde.known.unknown.who.BottomSheetFeedbackBinding
import abcde.known.unknown.who.BottomSheetFragment
import abcde.known.unknown.who.DialogHelper
import abcde.known.unknown.who.InputValidator
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.gone
import abcde.known.unknown.who.hideKeyboard
import abcde.known.unknown.who.show
import abcde.known.unknown.who.text

import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.state.UserState
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.launch

class BottomSheetFeedback :
    BottomSheetFragment<BottomSheetFeedbackBinding>(BottomSheetFeedbackBinding::inflate, isFullScreen = true, isDraggable = true,isFromTop = false), View.OnClickListener {
    val viewModel: UserViewModel by viewModels()

    /**
     * Receives true after a completed send and false when the header close button is tapped; stays
     * null if the fragment was not built through newInstance.
     */
    private var listener: ((Boolean) -> Unit)? = null
    override fun init() {
        super.init()
        requireBinding().setListener(this)

        // Collection runs in lifecycleScope, so every state emission is rendered until that scope
        // is cancelled.
        lifecycleScope.launch {
            viewModel.stateFlow().collect {
                render(it)
            }
        }
    }

    private fun render(state: UserState) {
        lifecycleScope.launch {
            // loadingState pairs a tag with a state; the tag checks keep other operations on this
            // view model from toggling the spinner or closing the sheet.
            when (state.loadingState.second) {
                LoadingState.PROCESSING -> {
                    if (state.loadingState.first == "sendMessageEstablished") showLoading(true)
                }

                LoadingState.COMPLETED -> {
                    if (state.loadingState.first == "sendMessageEstablished") {
                        showLoading(false)
                        // Dismissal sits inside let, so with a null listener the sheet stays open
                        // after a successful send.
                        listener?.let { listener ->
                            listener(true)
                            dismiss()
                        }
                    }
                }

                LoadingState.ERROR -> {
                    showLoading(false)
                    DialogHelper.showDialog(
                        this@BottomSheetFeedback,
                        title = getString(R.string.v),
                        error = state.error.message,
                        positiveText = R.string.c0,
                        onClose = { },
                        icon = R.drawable.a,
                        onDismiss = { }
                    )
                }

                // This dialog cannot be cancelled; OK restarts the app only when
                // getNavigationActivity returns an activity.
                LoadingState.SECURITY_ERROR -> {
                    DialogHelper.showDialog(
                        this@BottomSheetFeedback,
                        title = getString(R.string.o0),
                        error = state.error.message,
                        positiveText = R.string.c0,
                        onOKClick = { _ -> getNavigationActivity()?.let { activity -> AppRestarter.restart(activity) } },
                        isCancelable = false,
                        isCanceledOnTouchOutside = false,
                        icon = R.drawable.a,
                        onDismiss = { }
                    )
                }

                else -> { }
            }
        }
    }

    /**
     * Disabling btnSend while processing blocks repeat submissions until the request finishes.
     */
    private fun showLoading(isShow : Boolean) {
        if (isShow) {
            requireBinding().progressView.show()
            requireBinding().btnSend.isEnabled = false
            requireBinding().btnSend.text = getString(R.string.p0)
        } else {
            requireBinding().progressView.gone()
            requireBinding().btnSend.isEnabled = true
            requireBinding().btnSend.text = getString(R.string.D0)
        }
    }

    fun submitFeedback() {
        // Falls back to an empty name when no user is in the session.
        val name = UserSession.currentUser()?.name.orEmpty()
        val email = requireBinding().edtEmail.text.toString()
        val message = requireBinding().edtMessage.text.toString()

        // The result comes back as a state emission, which render handles.
        viewModel.stateFlow().handleEvent(UserEvents.SendFeedback(name, email, message))
    }

    /**
     * The checks run in order, so only the first failing field shows its message and returns
     * false; the message text is tested with isPasswordInvalid.
     */
    fun validateInput(): Boolean {
        return when {

            !InputValidator.isEmailValid(requireBinding().edtEmail.text()) -> {
                showMessage(getString(R.string.e0))
                false
            }

            InputValidator.isPasswordInvalid(requireBinding().edtMessage.text.toString()) -> {
                showMessage(getString(R.string.f0))
                false
            }

            else -> true
        }
    }

    /**
     * The keyboard is hidden for every click; when then matches the clicked view by equality
     * against the binding's views.
     */
    override fun onClick(v: View?) {
        v?.hideKeyboard()
        when (v) {
            requireBinding().btnSend -> {
                if (validateInput()) {
                    submitFeedback()
                }
            }

            // Tells the caller the sheet closed without sending, then navigates up and dismisses.
            requireBinding().layoutHeader.btnClose -> {
                listener?.let { it(false) }
                findNavController().navigateUp()
                dismiss()
            }
        }
    }


    companion object {
        /**
         * Stores the callback on the new fragment before it is returned.
         */
        fun newInstance(listener: (Boolean) -> Unit): BottomSheetFeedback {
            val fragment = BottomSheetFeedback()
            fragment.listener = listener
            return fragment
        }
    }
}
