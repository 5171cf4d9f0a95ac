/*
 * Forwards only the index of the newly selected ViewPager page to one lambda, ignoring scroll
 * progress and scroll-state changes.
 */
package com.belraren.vpn.common.utils

import androidx.viewpager.widget.ViewPager

class PageSelectedListener(
    private val pageSelected: ((Int) -> Unit),
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        pageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
}
