/*
 * Feeds a ViewPager2 from a mutable fragment list: the page count and each page are read straight
 * from fragmentList by position.
 */
package com.app.animals.hockey.shared.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(
    fm: FragmentActivity,
    var fragmentList: ArrayList<Fragment>
) :
    FragmentStateAdapter(fm) {

    fun getFragmentListSize(): Int {
        return fragmentList.size
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Hands back the stored instance itself, not a newly built fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
