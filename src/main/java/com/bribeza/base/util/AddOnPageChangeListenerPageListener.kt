/*
 * Adapts three lambdas to ViewPager.OnPageChangeListener and forwards each callback's arguments
 * unchanged: scroll state to onStateChanged, position with offset fraction and pixels to
 * onScrolled, selected position to onSelected.
 */
package com.bribeza.base.util

import androidx.viewpager.widget.ViewPager

class AddOnPageChangeListenerPageListener(
    private val onStateChanged: (Int) -> Unit,
    private val onScrolled: (Int, Float, Int) -> Unit,
    private val onSelected: (Int) -> Unit
) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        onStateChanged.invoke(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        onScrolled.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onSelected.invoke(position)
    }
}
