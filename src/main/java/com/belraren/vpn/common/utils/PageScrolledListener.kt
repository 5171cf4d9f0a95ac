/*
 * Forwards only ViewPager scroll progress (page position, offset fraction and pixel offset) to one
 * lambda; state changes and page selection do nothing here.
 */
package com.belraren.vpn.common.utils

import androidx.viewpager.widget.ViewPager

class PageScrolledListener(
    private val pageScrolled: ((Int, Float, Int) -> Unit),
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}
