/*
 * Supplies the onboarding pager with three fragment pages, each built fresh by getItem.
 */
package com.privevan.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class OnBoardingAdapter constructor(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        // Positions 0 to 2 map to the three pages; any other position falls back to page one.
        return when (position) {
            0 -> OnBoardingFragmentOne()
            1 -> OnBoardingFragmentTwo()
            2 -> OnBoardingFragmentThree()
            else -> OnBoardingFragmentOne()
        }
    }
}
