/*
 * Hands out one shared function instance that creates ViewModelStores. Each call returns a new,
 * empty store, so calls share no view models.
 */
package com.velvera.session.module.ui.earning.builder

import androidx.lifecycle.ViewModelStore

internal class MAppViewModelProvider : () -> ViewModelStore {

    companion object {
        @JvmStatic private val instance = MAppViewModelProvider()

        @JvmStatic
        fun get(): () -> ViewModelStore = instance
    }

    override fun invoke(): ViewModelStore {
        return ViewModelStore()
    }
}
