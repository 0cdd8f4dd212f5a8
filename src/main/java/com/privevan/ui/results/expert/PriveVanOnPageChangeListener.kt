/*
 * Gives every ViewPager page-change callback an empty default, so implementers override only the
 * ones they need.
 */
package com.privevan.ui.results.expert

import androidx.viewpager.widget.ViewPager

interface PriveVanOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageSelected(position: Int) = Unit
}
