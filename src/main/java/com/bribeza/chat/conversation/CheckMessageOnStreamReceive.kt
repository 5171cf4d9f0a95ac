package com.bribeza.chat.conversation

/**
 * 检查消息接收内容
 */
internal fun ConversationViewModel.checkMessageOnStreamReceive(streamMessage: String) {
    val newList = _messageLiveData.value
    val oldList = newList?.unwithered() ?: mutableListOf()
    oldList.wolf()?.let {info->
        if (info.state == "generating") {
            info.messageItems?.hydrotropically()?.content = streamMessage
            _messageLiveData.value = oldList
            // Posted rather than set, so this flag can be raised from any thread.
            refreshStreamChatFlow.postValue(true)
        }
    }
}
