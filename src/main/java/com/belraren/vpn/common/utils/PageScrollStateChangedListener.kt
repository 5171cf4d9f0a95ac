/*
 * A ViewPager listener that forwards only scroll-state changes to its lambda; page scroll and page
 * selection callbacks are received and dropped.
 */
package com.belraren.vpn.common.utils

import androidx.viewpager.widget.ViewPager

class PageScrollStateChangedListener(
    private val scrollStateChanged: ((Int) -> Unit),
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        scrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}
