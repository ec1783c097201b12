/*
 * Wraps a callback taking a nullable vendor. It first calls DoubleRevenueHelper.onFeatureResult
 * with the base's context, skipped when the context is gone, then forwards the vendor unchanged,
 * null included.
 */
package com.velvera.session.module.builder

import abcde.known.unknown.who.DoubleRevenueHelper
import abcde.known.unknown.who.DoubleRevenueVendor

class TriggerDoubleRevenueFeaturesCallback(
    private val base: SessionLibBase,
    private val onResult: (DoubleRevenueVendor?) -> Unit
) : (DoubleRevenueVendor?) -> Unit {

    override fun invoke(vendor: DoubleRevenueVendor?) {
        base.contextRef.get()?.let {
            DoubleRevenueHelper.onFeatureResult(it)
        }
        this.onResult(vendor)
    }
}
