package com.bribeza.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bribeza.chat.databinding.ViewHelloChatContainerBinding

/**
 * The chat-list button of the conversation bar: the chat header with its unread badge.
 */
class HelloChatContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        // Inflated with this view as parent and attached, so the layout's views sit directly in
        // this container.
        ViewHelloChatContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
