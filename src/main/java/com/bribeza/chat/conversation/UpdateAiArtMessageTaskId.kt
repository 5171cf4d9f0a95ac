/*
 * Passes the single ChatItem, wrapped in a list, to the ChatRepository singleton's updateMessages
 * under the stored message's id, and suspends until that call returns.
 */
package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.response.ChatItem

/**
 * 启动 AI图片任务 任务后，需要更新本地存储的消息数据的 taskId
 */
internal suspend fun updateAiArtMessageTaskId(chatMessage: ChatMessageInfo, message: ChatItem) {
    ChatRepository.getInstance().updateMessages(
        chatMessage.id,
        arrayListOf(message)
    )
}
