/*
 * Shows one character's title, HTML-rendered description and image, then reports that its details
 * page was viewed. `character` must be set before the view is built, because initViews reads it
 * once, fills the views and then, on the view lifecycle scope, emits an
 * OnCharacterSelectionDetailsPageView state to SessionLibManager's observer. The manager's UI
 * state is cleared 5 ms later. The image comes from the resource id when one is present, otherwise
 * from a drawable found by the character id.
 */
package com.velvera.session.module.ui.character

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.viewbase.SessionLibBaseFragment
import com.velvera.session.module.shared.extension.fromHtml
import com.velvera.session.module.shared.extension.getDrawableByName
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SessionLibCharacterDetailsFragment : SessionLibBaseFragment() {
    /**
     * Read only in initViews, so it must be assigned before the view is created; when null, the
     * views keep their layout content and no state is emitted.
     */
    var character: SessionLibCharacter? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var imageView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.session_lib_fragment_character_details
    }

    override fun initViews(view: View?) {
        activity?.let {
            // Views are looked up by name through the activity; with no activity attached all
            // three stay null and every fill step below does nothing.
            imageView = view?.findViewById(it.getIdByName("ivCharacterImage"))
            titleView = view?.findViewById(it.getIdByName("txtCharacterName"))
            descriptionView = view?.findViewById(it.getIdByName("txtCharacterDescription"))
        }

        character?.let { character ->
            titleView?.text = character.title
            descriptionView?.text = fromHtml(character.description)
            if (character.image != null) {
                imageView?.setImageResource(character.image)
            } else {
                // Fall back to a drawable looked up by the character id
                context?.let { ctx ->
                    val charFromAssets = getDrawableByName(ctx, character.characterId ?: "")
                    charFromAssets?.let { imageView?.setImageDrawable(it) }
                }
            }
            // Runs on the view lifecycle scope, so the emit and the clear are cancelled together
            // if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                SessionLibManager.sessionLibUiStateObserver.emit(
                    SessionLibUiState.OnCharacterSelectionDetailsPageView(
                        view, character
                    )
                )
                // The 5 ms pause sits between the emit and the clear, giving collectors a window
                // to see the state before the manager resets it.
                delay(5)
                SessionLibManager.clearLibUiStateState()
            }
        }
    }


    companion object {
        const val defaultValue = 0

    }
}
