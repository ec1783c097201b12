/*
 * ViewPager2 callback that stores the selected page index as a PagerState under its block id,
 * replacing the previous state on each selection.
 */
package abcde.known.unknown.who

import androidx.viewpager2.widget.ViewPager2

/**
 * 记录页面选中状态到viewState
 */
class PagerPageSelectionCallback(
    private val mBlockId: String,
    private val mDivViewState: DivViewState
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        mDivViewState.putBlockState(mBlockId, PagerState(position))
    }
}
