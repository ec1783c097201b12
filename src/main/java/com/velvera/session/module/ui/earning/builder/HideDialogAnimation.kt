/*
 * Waits half a second, then stops any running animation on the dialog icon. If the icon is null,
 * both steps do nothing.
 */
package com.velvera.session.module.ui.earning.builder

import kotlinx.coroutines.delay

internal class HideDialogAnimation(private val builder: SessionLibEarningViewBuilder) {
    suspend fun execute() {
        with(builder) {
            delay(500L)
            val view = dialogIcon
            val animation = view?.animate()
            animation?.cancel()
            view?.clearAnimation()
        }
    }
}
