/*
 * Implements ViewPager.OnPageChangeListener by forwarding only the newly selected page position to
 * the given lambda, while the scroll-state and offset callbacks stay empty.
 */
package com.bribeza.base.util

import androidx.viewpager.widget.ViewPager

class DoOnPageSelectedListener(private val onSelected: (Int) -> Unit) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        //no op
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        //no op
    }

    override fun onPageSelected(position: Int) {
        onSelected.invoke(position)
    }
}
