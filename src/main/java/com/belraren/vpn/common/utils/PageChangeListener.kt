/*
 * Adapts ViewPager page-change callbacks to three lambdas, so a caller registers one listener from
 * Kotlin function values instead of implementing the interface; each callback passes its arguments
 * through unchanged.
 */
package com.belraren.vpn.common.utils

import androidx.viewpager.widget.ViewPager

class PageChangeListener(
    private val scrollStateChanged: ((Int) -> Unit),
    private val pageScrolled: ((Int, Float, Int) -> Unit),
    private val pageSelected: ((Int) -> Unit),
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        scrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        pageSelected(position)
    }
}
