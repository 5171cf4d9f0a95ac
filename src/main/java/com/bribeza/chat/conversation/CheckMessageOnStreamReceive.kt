/*
 * Writes each streamed text over the first item of the last message while its state is
 * "generating", then republishes the list and signals a stream refresh.
 */
package com.bribeza.chat.conversation

/**
 * 检查消息接收内容
 */
internal fun ConversationViewModel.checkMessageOnStreamReceive(streamMessage: String) {
    val current = _messageLiveData.value
    val messages = current?.toMutableList() ?: mutableListOf()
    messages.lastOrNull()?.let {info->
        if (info.state == "generating") {
            info.messageItems?.firstOrNull()?.content = streamMessage
            _messageLiveData.value = messages
            refreshStreamChatFlow.postValue(true)
        }
    }
}
