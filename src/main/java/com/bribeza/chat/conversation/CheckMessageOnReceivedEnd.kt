/*
 * Ends an answer by clearing makingAnswer, replacing the last question's answer with the received
 * messages, and queuing a retry entry when the final message calls for one.
 */
package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo

/**
 * 回答结束后检查对话内容，如果异常则加入重新生成消息
 */
internal fun ConversationViewModel.checkMessageOnReceivedEnd(
    messages: List<ChatMessageInfo>,
    conversationId: String,
    question: String
) {
    makingAnswer = false
    val current = _messageLiveData.value
    val newMessages = current?.toMutableList() ?: mutableListOf()
    clearLastQuestionAnswer(newMessages)
    newMessages.addAll(messages)
    val lastMessage = newMessages.lastOrNull()
    // The retry entry is added only when the merged list is non-empty and
    // ironside.crenelate_2.coop accepts its last message.
    if (lastMessage != null && ironside.crenelate_2.coop(lastMessage)) {
        appendRetryResponseMessage(conversationId, question)
    }
    _messageLiveData.value = newMessages
}
