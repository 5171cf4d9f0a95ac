/*
 * Stores a progress index as the message's chat item content, then refreshes the adapter and the
 * view model.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.entity.ChatMessageInfo
import ironside.ChatMessageUtils

internal class PlayVoiceUpdateContentAction(
    private val chatMessageInfo: ChatMessageInfo,
    private val index: Int,
    private val fragment: RoleConversationFragment
) {
    suspend fun run() {
        // A null chat item skips the write; both refreshes still run.
        ChatMessageUtils.chatItemOf(chatMessageInfo)?.content = index.toString()
        fragment.adapter.updateMessageContent(chatMessageInfo)
        fragment.viewModel.updateMessageItems(chatMessageInfo)
    }
}
