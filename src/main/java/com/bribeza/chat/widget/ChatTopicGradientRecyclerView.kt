/*
 * A RecyclerView that sets its own horizontal, non-reversed linear layout and enables the
 * horizontal fading edge, so chips at both ends fade.
 */
package com.bribeza.chat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row of topic chips whose ends fade out.
 */
class ChatTopicGradientRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        isHorizontalFadingEdgeEnabled = true
    }
}
