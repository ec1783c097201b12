/*
 * Wraps a Boolean callback. DoubleRevenueHelper.onFeatureResult runs first with the base's
 * context, skipped if that context is gone, then the value is passed on unchanged.
 */
package com.velvera.session.module.builder

import abcde.known.unknown.who.DoubleRevenueHelper

class TriggerDoubleRevenueFeatureInfoCallback(
    private val base: SessionLibBase,
    private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(vendorList: Boolean) {
        base.contextRef.get()?.let {
            DoubleRevenueHelper.onFeatureResult(it)
        }
        this.onResult(vendorList)
    }
}
