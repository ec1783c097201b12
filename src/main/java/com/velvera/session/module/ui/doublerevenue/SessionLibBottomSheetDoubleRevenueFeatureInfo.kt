/*
 * Bottom sheet that describes one DoubleRevenueFeature and offers a close button and an action
 * button. The action opens the feature's app link in a store, or shows a toast if the feature is
 * already completed. The caller sets `feature` and optionally `onDismissCallback` before showing
 * the sheet, and the fragment itself handles clicks on both buttons. On each resume it asks the
 * base class to watch for a package change of the feature, and a reported change dismisses the
 * sheet. On dismissal the callback learns whether actionTaken was set.
 */
package com.velvera.session.module.ui.doublerevenue

import abcde.known.unknown.who.AppStoreLauncher
import abcde.known.unknown.who.DoubleRevenueFeature
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.velvera.session.module.R
import com.velvera.session.module.shared.base.viewbase.SessionLibBaseBottomSheetFragment
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.setSafeOnClickListener

internal class SessionLibBottomSheetDoubleRevenueFeatureInfo : SessionLibBaseBottomSheetFragment<DoubleRevenueFeature?>(true, true), (View) -> Unit {

    /**
     * Receives actionTaken on dismiss: true after close, a missing feature or a package change,
     * and false when the sheet is dismissed any other way.
     */
    var onDismissCallback: ((Boolean) -> Unit)? = null
    var feature: DoubleRevenueFeature? = null
    /**
     * Opening the store or showing the toast leaves this false, so those paths alone report false.
     */
    private var actionTaken: Boolean = false
    private var iconView: AppCompatImageView? = null


    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var actionButton: Button? = null
    private var closeButton: AppCompatImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.session_lib_bottom_sheet_double_revenue_feature_info
    }

    override fun initViews(view: View?) {

        activity?.let {
            // Views are resolved by name through the activity; with no activity every view stays
            // null and no click listener is attached.
            closeButton = view?.findViewById(it.getIdByName("buttonClose"))

            iconView = view?.findViewById(it.getIdByName("ivDoubleRevenueInfoPageIcon"))
            iconView = view?.findViewById(it.getIdByName("ivDoubleRevenueInfoPageIcon"))
            titleView = view?.findViewById(it.getIdByName("txtDoubleRevenueInfoPageTitle"))
            subTitleView = view?.findViewById(it.getIdByName("txtDoubleRevenueInfoPageSubTitle"))
            descriptionView =
                view?.findViewById(it.getIdByName("txtDoubleRevenueInfoPageDescription"))

            actionButton = view?.findViewById(it.getIdByName("buttonDoubleRevenueInfoPage"))
        }



        feature?.let {
            // requireContext throws if the fragment is detached; here it supplies the context for
            // the title and button text.
            titleView?.text = it.getTitle(requireContext())
            subTitleView?.text = it.subTitle
            descriptionView?.text = it.description
            actionButton?.text = it.getButtonText(requireContext())
            iconView?.let { imageView ->
                it.loadIcon(imageView)
            }
        }


        // Both buttons share invoke, which tells them apart by reference.
        closeButton?.setSafeOnClickListener(this)
        actionButton?.setSafeOnClickListener(this)

    }

    companion object {

        const val defaultValue = 0
    }

    /**
     * The argument is ignored, so any reported change counts as an action and closes the sheet.
     */
    override fun onPackageChanged(change: DoubleRevenueFeature?) {
        actionTaken = true
        dismiss()
    }

    /**
     * Close, or the action button with a null feature, dismisses with actionTaken set. A completed
     * feature only shows a toast and keeps the sheet open. Otherwise the store is launched and the
     * sheet stays open.
     */
    override fun invoke(view: View) {


        if (view == closeButton) {
            actionTaken = true
            dismiss()
        } else if (view == actionButton) {
            val it = activity
            it?.let { activity ->
                val feature = this.feature
                if (feature == null) {
                    actionTaken = true
                    dismiss()
                } else {
                    if (feature.isCompleted(activity)) {
                        val message = activity.getString(R.string.session_lib_feature_already_completed)
                        Toast.makeText(
                            attachedContext,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Launch errors are printed and swallowed, so the sheet stays open and
                        // actionTaken remains false.
                        try {
                            AppStoreLauncher.open(activity, feature.appLink())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the outcome to the caller after the base dismissal handling.
        onDismissCallback?.invoke(actionTaken)
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, such as when returning from the store opened by the action
        // button, so onPackageChanged can close the sheet.
        detectPackageChange(feature)
    }
}
