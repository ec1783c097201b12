/*
 * Shows a list of DoubleRevenueFeature items in a bottom sheet and reports the chosen one to
 * onDismissListener when the sheet closes. The caller sets features before the view is built, and
 * may also preset selectedFeature and the listener. initViews finds the close button and the list
 * by resource name, then defers adapter creation with view.post. Tapping an item stores it in
 * selectedFeature and dismisses the sheet, and onDismiss passes that value on, or null when
 * nothing was chosen.
 */
package com.velvera.session.module.ui.doublerevenue

import abcde.known.unknown.who.DoubleRevenueFeature
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvera.session.module.R
import com.velvera.session.module.shared.base.viewbase.SessionLibBaseBottomSheetFragment
import com.velvera.session.module.shared.extension.disableItemAnimation
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.setSafeOnClickListener
import kotlinx.coroutines.launch

internal class DoubleRevenueBottomSheet :
    SessionLibBaseBottomSheetFragment<DoubleRevenueFeature>(true, true), (View) -> Unit {

    var onDismissListener: ((DoubleRevenueFeature?) -> Unit)? = null
    var selectedFeature: DoubleRevenueFeature? = null
    var features: ArrayList<DoubleRevenueFeature>? = null

    var adapter: DoubleRevenueAdapter? = null

    var featureList: RecyclerView? = null
    var closeButton: AppCompatImageView? = null

    override fun getLayoutId() = R.layout.session_lib_bottom_sheet_double_revenue_features

    override fun initViews(view: View?) {
        activity?.let { ctx ->
            closeButton = view?.findViewById(ctx.getIdByName("buttonClose"))
            featureList = view?.findViewById(ctx.getIdByName("rvDoubleRevenueFeature"))
        }

        featureList?.disableItemAnimation()
        // Posting runs the adapter setup after initViews returns, so features must be set by then
        // or the list gets no adapter.
        view?.post { setRevenueAdapter() }
    }

    private fun setRevenueAdapter() {
        features?.let {
            activity?.let { ctx ->
                adapter = DoubleRevenueAdapter(ctx, it) { feature -> onPackageChanged(feature) }
                featureList?.adapter = adapter
            }
        }
        // The close listener is attached whether or not features is null.
        closeButton?.setSafeOnClickListener(this)
    }

    // Click handler for the close button
    override fun invoke(view: View) {
        if (view == closeButton) {
            dismiss()
        }
    }

    override fun onPackageChanged(feature: DoubleRevenueFeature) {
        selectedFeature = feature
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base handling for every way the sheet closes, so the close button
        // reports whatever selectedFeature already held, including a value the caller preset.
        onDismissListener?.invoke(selectedFeature)
    }

    override fun onResume() {
        super.onResume()
        if (selectedFeature != null) {
            updateDoubleRevenueConfig()
        }
    }

    private fun updateDoubleRevenueConfig() {
        lifecycleScope.launch {
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val NO_SELECTION = 0
    }
}
