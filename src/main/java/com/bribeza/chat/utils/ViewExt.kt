/*
 * View extensions: a per-view click throttle kept in a view tag, a rounded-corner outline clip,
 * and a top margin that adds the status bar height unless an ad activity is on top.
 */
package com.bribeza.chat.utils

import android.content.res.Configuration
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.ViewCompat
import com.google.android.gms.ads.AdActivity

/**
 * Tag key that holds each view's last accepted click time.
 */
private const val KTX_ID = -2076695469

/**
 * Returns true when called again within [interval] ms (500 ms when 0) of the last accepted call.
 */
fun View.throttle(interval: Long): Boolean {
    val innerInterval = if (interval != 0L) {
        interval
    } else {
        500L
    }
    val lastClickTime = getTag(KTX_ID) ?: 0L
    val currentTime = System.currentTimeMillis()
    // A stored time in the future (clock set back) clears the tag and lets the call through.
    return if (lastClickTime as Long > currentTime) {
        setTag(KTX_ID, 0L)
        false
    } else {
        // With interval 0 the limit is 500; last 1000 and now 1300 gives 300 < 500, so the call is
        // throttled and the stored time stays.
        if (currentTime - lastClickTime < innerInterval) true else {
            setTag(KTX_ID, currentTime)
            false
        }
    }
}

fun View.clickThrottle(): Boolean {
    return throttle(0L)
}

fun View.setRoundedOutline(radius: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the view's size at each call.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
}

fun View.setTopInsetMargin(isDecor: Boolean) {
    if (isDecor) {
        // Read first so the status bar height is added to the existing margin; landscape adds
        // nothing.
        val initialTopMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val isInLandscape = resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val top = if (isInLandscape) 0 else com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        runIfNotAd {
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(
                marginParams.leftMargin, top + initialTopMargin,
                marginParams.rightMargin, marginParams.bottomMargin
            )
            this.layoutParams = marginParams
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

private fun runIfNotAd(function: () -> Unit) {
    if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() !is AdActivity) function()
}
