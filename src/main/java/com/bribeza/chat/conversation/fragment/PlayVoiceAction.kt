/*
 * Captures the fragment, message and voice view at construction, so a later call with no arguments
 * plays that message's voice on that view.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.widget.VoiceStateView

/**
 * Lambda that triggers playVoice on the host fragment.
 */
internal class PlayVoiceAction(
    private val fragment: RoleConversationFragment,
    private val chatMessageInfo: ChatMessageInfo,
    private val voiceStateView: VoiceStateView,
) : () -> Unit {

    override fun invoke() {
        fragment.playVoice(chatMessageInfo, voiceStateView)
    }
}
