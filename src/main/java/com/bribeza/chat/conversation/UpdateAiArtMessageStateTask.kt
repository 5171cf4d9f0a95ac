/*
 * Writes a new state string for one saved chat message through the repository singleton when run
 * is called from a coroutine.
 */
package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository

internal class UpdateAiArtMessageStateTask(
    private val chatMessage: ChatMessageInfo,
    private val state: String
) {

    suspend fun run() {

        ChatRepository.getInstance().updateMessageState(chatMessage.id, state)

    }

}
