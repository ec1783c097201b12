/*
 * Shows the settings list and the current user, and reacts to a tapped item by its Setting type.
 * initDATA fills the list from SettingsProvider, and initUI applies top insets and binds the user.
 * onItemAction opens dialogs, links, navigation actions or sheets. Deleting the account sends
 * UserEvents.DeleteUser to the view model, and render then follows the loading state keyed
 * "deleteUserEstablished". That flow shows progress, then a blocking dialog that ends the session
 * or restarts the app.
 */
package com.app.animals.hockey.ui.settings

import abcde.known.unknown.who.AppRestarter
import abcde.known.unknown.who.ItemActionListener
import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.SettingBinding
import abcde.known.unknown.who.SettingsListAdapter
import abcde.known.unknown.who.SettingsProvider
import abcde.known.unknown.who.SupportHelper
import abcde.known.unknown.who.ToolBarBinding
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.LoginLauncher
import abcde.known.unknown.who.ViewInsets
import abcde.known.unknown.who.applyClickEffect
import abcde.known.unknown.who.showAlertDialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.base.viewbase.AdvancedBaseFragment
import com.app.animals.hockey.ui.delete.BottomSheetDeleteAccount
import com.app.animals.hockey.ui.settings.model.Setting
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.state.UserState
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingFragment() :
    AdvancedBaseFragment<SettingBinding, UserEvents, UserState, UserViewModel>(
        SettingBinding::inflate,
        UserViewModel::class.java
    ),
    ItemActionListener {

    /**
     * Items are built from the current context, so the list text follows the locale in use when
     * the fragment initialises.
     */
    override fun initDATA() {
        setSettingItems(SettingsProvider.getSettingItems(requireContext()))
    }


    override fun initUI() {
        mBinding?.root?.let { ViewInsets.applyInsets(it, true, Gravity.TOP, false) }
        // Binds the user once, when the UI is set up.
        mBinding?.user = UserSession.currentUser()
    }

    override fun getToolBarBinding(): ToolBarBinding? = mBinding?.toolbar

    /**
     * An adapter is created only if none is set yet, so later calls with other items are ignored.
     */
    private fun setSettingItems(items: ArrayList<Setting>) {
        if (mBinding?.adapter == null) mBinding?.adapter = SettingsListAdapter(items, this)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onItemAction(v: View, position: Int?, actionType: Int?, vararg data: Any?) {
        // Handling runs 20 ms later through the view's queue.
        v.postDelayed({
            // The first vararg must be the tapped Setting; an empty data array or another type
            // throws here, inside the posted runnable.
            val setting = data[0] as Setting
            v.applyClickEffect()
            when (setting.type) {
                // Referral code items have no action.
                Setting.SettingType.REFERRAL_CODE -> {}

                // The new language is saved before the host is recreated, so the recreated screens
                // load it.
                Setting.SettingType.LANGUAGE ->
                    mNavigationBase?.showLanguageDialog(LanguageManager.selectedLanguage()) {
                        LanguageManager.saveLanguage(it)
                        mNavigationBase?.recreate()
                    }

                Setting.SettingType.PROFILE -> findNavController().navigate(SettingDirections.actionToEditProfile())
                Setting.SettingType.POLICY -> mNavigationBase?.openPrivacyPolicyLink()
                Setting.SettingType.TERMS -> mNavigationBase?.openTermsConditionLink()
                Setting.SettingType.CONTACT_US -> SupportHelper.openContactUs(requireContext())
                // Declining does nothing; accepting sends a guest to login and makes a logged-in
                // user refresh their info.
                Setting.SettingType.GET_SPECIAL_REWARD -> SupportHelper.showSpecialRewardDialog(childFragmentManager) { accept ->
                    if (accept) {
                        if (!UserSession.isLoggedIn()) {
                            LoginLauncher.launch(requireActivity())
                        } else {
                            mBase?.onUserInfoUpdate()
                        }
                    }
                }
                // Only isFromSetting is set; showBottomBar keeps its default of false.
                Setting.SettingType.TUTORIAL -> findNavController().navigate(
                    SettingDirections.actionToTutorial(
                        isFromSetting = true
                    )
                )

                // Any other route from the sheet closes it without deleting.
                Setting.SettingType.DELETE -> BottomSheetDeleteAccount.newInstance { route ->
                    // 4 is the result that confirms the deletion
                    if (route == 4) {
                        mViewModel.eventHandler().handleEvent(UserEvents.DeleteUser)
                    }
                }.showSheet(childFragmentManager)

                Setting.SettingType.XP_OVERLAY -> mNavigationBase?.showUserStatistics()
            }
        }, 20)
    }

    /**
     * Only states whose loading key is "deleteUserEstablished" are handled; every other state is
     * ignored here.
     */
    override fun render(state: UserState) {
        with(state) {
            if (loadingState.first == "deleteUserEstablished") {
                when (loadingState.second) {
                    // Waits 300 ms in lifecycleScope before showing the dialog, so the wait is
                    // cancelled if the fragment's lifecycle ends first. The confirm button logs
                    // out, clears the session and finishes all activities in the task. A missing
                    // server message falls back to a string resource.
                    LoadingState.COMPLETED -> {
                        hideProgressBar()
                        lifecycleScope.launch {
                            delay(300)
                            showAlertDialog(
                                title = getString(R.string.b),
                                description = deleteUser?.message ?: getString(R.string.q),
                                completeButtonText = R.string.c0,
                                isCancelable = false,
                                icon = R.drawable.a,
                                onPositiveButtonClick = {
                                    UserSession.logout()
                                    UserSession.clear()
                                    activity?.finishAffinity()
                                }
                            )
                        }
                    }



                    // A failed deletion also ends the session and closes the task once the dialog
                    // is dismissed with its positive button.
                    LoadingState.ERROR -> {
                        hideProgressBar()
                        showAlertDialog(
                            title = getString(R.string.o),
                            description = error.message,
                            icon = R.drawable.a,
                            completeButtonText = R.string.c0,
                            isCancelable = false,
                            onDismissPositiveButton = {
                                UserSession.logout()
                                UserSession.clear()
                                activity?.finishAffinity()
                            }
                        )
                    }

                    // Unlike the other outcomes, this branch does not hide the progress bar;
                    // confirming restarts the app through the host, and the negative button does
                    // nothing.
                    LoadingState.SECURITY_ERROR -> {
                        showAlertDialog(
                            title = getString(R.string.o0),
                            description = error.message,
                            icon = R.drawable.a,
                            completeButtonText = R.string.c0,
                            isCancelable = false,
                            isCancelableOnTouchOutside = false,
                            onDismissPositiveButton = {
                                mNavigationBase?.let { AppRestarter.restart(it) }
                            },
                            onDismissNegativeButton = {},
                        )
                    }

                    // States that are not listed, in this key, change nothing.
                    LoadingState.PROCESSING -> showProgressBar()
                    else -> {}
                }
            }
        }
    }
}
