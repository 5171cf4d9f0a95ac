/*
 * Stores a single ChatItem as the complete image list of one saved chat message, using the
 * repository singleton, when run is called from a coroutine.
 */
package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.response.ChatItem

internal class ModifyAiArtMessageImageTask(
    private val chatMessage: ChatMessageInfo,
    private val message: ChatItem
) {


    suspend fun run() {
        ChatRepository.getInstance().updateMessageImages(chatMessage.id, arrayListOf(message))
    }

}
