/*
 * Implements ViewPager.OnPageChangeListener so that only scroll-state changes reach the given
 * lambda; the scrolled and selected events are ignored, so callers skip unused callbacks.
 */
package com.bribeza.base.util

import androidx.viewpager.widget.ViewPager

class DoOnPageScrollStateChangedListener(private val onStateChanged: (Int) -> Unit) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        onStateChanged.invoke(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        //no op
    }

    override fun onPageSelected(position: Int) {
        //no op
    }
}
