/*
 * Feeds a ViewPager2 from the characters list: the page count is the list's size, and each page is
 * a fresh details fragment given the character at its position.
 */
package abcde.known.unknown.who

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvera.session.module.ui.character.SessionLibCharacterDetailsFragment
import com.velvera.session.module.ui.character.model.SessionLibCharacter

/** One details page per character. */
internal class CharacterPagerAdapter(activity: FragmentActivity, val characters: List<SessionLibCharacter>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = characters.size

    /**
     * Each call builds a new fragment and sets its character before the pager attaches it.
     */
    override fun createFragment(position: Int): Fragment = SessionLibCharacterDetailsFragment().apply { character = characters[position] }
}
