/*
 * Shows a bottom sheet where the user pages through the host app's characters and confirms one.
 * initViews finds the views by name and makes the sheet itself the click handler for all four
 * buttons. It also announces the view through SessionLibManager's UI state flow and binds the
 * pager. Paging updates selectedCharacter, and Start sets confirmed and dismisses. onDismiss then
 * reports to onSelected: the selected character when confirmed, otherwise null.
 */
package com.velvera.session.module.ui.character

import abcde.known.unknown.who.CharacterPagerAdapter

import android.content.DialogInterface
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.viewbase.SessionLibBaseBottomSheetFragment
import com.velvera.session.module.shared.extension.getIdByName
import com.velvera.session.module.shared.extension.makeInvisible
import com.velvera.session.module.shared.extension.setSafeOnClickListener
import com.velvera.session.module.shared.extension.showOpaque
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SessionLibBottomSheetCharacterSelection : SessionLibBaseBottomSheetFragment<Nothing?>(true, true), (View) -> Unit {
    override fun getLayoutId(): Int =
        R.layout.b

    companion object {
        /**
         * Index of the first page; Previous is hidden there and cannot move below it.
         */
        private const val INITIAL_PAGE = 0
    }

    var onSelected: ((SessionLibCharacter?) -> Unit)? = null
    var selectedCharacter: SessionLibCharacter? = null

    var viewPager: ViewPager2? = null
    var adapter: CharacterPagerAdapter? = null
    var tabIndicator: TabLayout? = null
    var buttonPrevious: View? = null
    var buttonNext: View? = null
    var buttonClose: View? = null
    var buttonStart: View? = null

    /**
     * Only Start with a selection sets this; closing any other way, such as with Close, leaves it
     * false, so onSelected gets null.
     */
    var confirmed = false


    override fun initViews(view: View?) {
        // If the fragment has no activity, no view is found and every later ?. call on these
        // fields does nothing.
        activity?.apply {
            this@SessionLibBottomSheetCharacterSelection.buttonNext = view?.findViewById(this.getIdByName("buttonNext"))
            this@SessionLibBottomSheetCharacterSelection.buttonStart = view?.findViewById(this.getIdByName("buttonStart"))
            this@SessionLibBottomSheetCharacterSelection.buttonClose = view?.findViewById(this.getIdByName("buttonClose"))
            this@SessionLibBottomSheetCharacterSelection.tabIndicator = view?.findViewById(this.getIdByName("tabIndicator"))
            this@SessionLibBottomSheetCharacterSelection.buttonPrevious = view?.findViewById(this.getIdByName("buttonPrevious"))
            this@SessionLibBottomSheetCharacterSelection.viewPager = view?.findViewById(this.getIdByName("viewPagerCharacters"))
        }

        buttonNext?.setSafeOnClickListener(this)
        buttonStart?.setSafeOnClickListener(this)
        buttonClose?.setSafeOnClickListener(this)
        buttonPrevious?.setSafeOnClickListener(this)

        // The state is emitted, held for 5 ms, then cleared, so it is not left as the current UI
        // state.
        viewLifecycleOwner.lifecycleScope.launch {
            SessionLibManager.sessionLibUiStateObserver.emit(
                SessionLibUiState.OnCharacterSelectionHomePageView(view),
            )
            delay(5)
            SessionLibManager.clearLibUiStateState()
        }

        // Nothing is bound when the manager has no character list.
        SessionLibManager.baseAppCharacters?.let { bindCharacters(it) }
    }

    override fun invoke(view: View) {
        // Buttons are matched by identity against the stored views.
        when (view) {
            buttonClose -> {
                confirmed = false
                dismiss()
            }
            buttonStart -> {
                if (selectedCharacter != null) {
                    confirmed = true
                    dismiss()
                } else {
                    // Starting with no character chosen shows a toast and keeps the sheet open.
                    Toast.makeText(attachedContext, this.getString(R.string.c), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            buttonPrevious -> moveToPage(true)
            buttonNext -> moveToPage(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (confirmed) {
            onSelected?.invoke(selectedCharacter)
        } else {
            onSelected?.invoke(null)
        }
    }

    private fun bindCharacters(characters: List<SessionLibCharacter>) {
        activity?.let { activity ->
            adapter = CharacterPagerAdapter(activity, characters)

            viewPager?.let { viewpager ->
                viewpager.adapter = adapter


                // add page change callback
                viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // The page position indexes straight into the adapter's list, so the
                        // selection follows the page that settles in view.
                        selectedCharacter = adapter?.characters?.get(position)
                        if (position == INITIAL_PAGE) {
                            buttonPrevious?.makeInvisible()
                            buttonNext?.showOpaque()
                        } else if (position == (adapter?.characters?.size ?: 1) - 1) { // for last page
                            buttonPrevious?.showOpaque()
                            buttonNext?.makeInvisible()
                        } else {
                            buttonPrevious?.showOpaque()
                            buttonNext?.showOpaque()
                        }
                    }
                })

                // set up tab indicator withViewPager2
                tabIndicator?.let { tabIndicator ->
                    TabLayoutMediator(tabIndicator, viewpager, { t, position ->
                        clearTabText(
                            t,
                            position,
                        )
                    }).attach()
                }

                // let neighbouring pages show inside the pager's horizontal padding
                (viewpager.getChildAt(0) as RecyclerView).apply {
                    setPadding(viewpager.paddingStart, 0, viewpager.paddingEnd, 0)
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    clipToPadding = false
                }

                // scale page animation
                setupPageTransformer(viewpager)
            }
        }
    }

    private fun moveToPage(isPrevious: Boolean) {
        viewPager?.let {
            if (isPrevious) {
                // Moves back one page with smooth scrolling, only when past the first page.
                if (it.currentItem > INITIAL_PAGE) it.setCurrentItem(it.currentItem.minus(1), true)
            } else {
                // Moves forward one page with smooth scrolling while the current index is below
                // the character count.
                if (it.currentItem < (adapter?.characters?.size ?: 0)) it.setCurrentItem(
                    it.currentItem.plus(1),
                    true,
                )
            }
        }
    }


    private fun setupPageTransformer(viewpager: ViewPager2) {
        val compositePageTransformer = CompositePageTransformer()
        // Pages are separated by a 1 px margin and then scaled by transformPageScale.
        compositePageTransformer.addTransformer(MarginPageTransformer(1));
        compositePageTransformer.addTransformer { page, position ->
            transformPageScale(page, position)
        }
        viewpager.setPageTransformer(compositePageTransformer)
    }

    private fun transformPageScale(
        v: View,
        p: Float,
    ) {
        // p is the page's offset from the centre: p = 0 gives scale 1.0, p = ±1 gives 0.85 and p =
        // 0.5 gives 0.925, so side pages look shorter; only height is scaled.
        val scale = 0.85f + (1 - abs(p)) * 0.15f
        v.scaleY = scale
    }

    private fun clearTabText(tab: TabLayout.Tab, position: Int) {
        // Tabs get empty text, so the indicator shows one unlabeled tab per page.
        tab.text = ""
    }
}
