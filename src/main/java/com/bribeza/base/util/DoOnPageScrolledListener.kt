/*
 * Implements ViewPager.OnPageChangeListener so that only onPageScrolled reaches the given lambda,
 * with position, offset fraction and pixel offset passed unchanged; the state and selection
 * callbacks do nothing.
 */
package com.bribeza.base.util

import androidx.viewpager.widget.ViewPager

class DoOnPageScrolledListener(private val onScrolled: (Int, Float, Int) -> Unit) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        //no op
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        onScrolled.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        //no op
    }
}
