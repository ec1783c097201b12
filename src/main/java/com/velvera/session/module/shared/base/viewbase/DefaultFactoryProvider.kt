/*
 * Supplies a ViewModel factory on demand. It uses the lazily resolved store owner's default
 * factory when the owner offers one, and otherwise falls back to the fragment's own.
 */
package com.velvera.session.module.shared.base.viewbase

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value here first resolves the lazy owner on invocation rather than at
        // construction.
        val viewModelStoreOwner = viewModelLazy.value
        val viewModelProviderFactory =
            (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

        return viewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
