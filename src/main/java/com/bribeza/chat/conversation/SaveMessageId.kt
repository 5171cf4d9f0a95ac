/*
 * Persists a message and writes the repository-returned id back onto the same object.
 */
package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository

internal suspend fun saveMessageId(message: ChatMessageInfo) {
    val id = ChatRepository.instance().insertMessage(message)
    message.id = id
}
