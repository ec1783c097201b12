/*
 * A (Boolean) -> Unit callback that receives a result and discards it.
 */
package com.velvera.session.module.shared.base.viewbase

internal object AdLimitResultIgnored : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
