package com.bribeza.chat.conversation

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.response.ChatItem

/**
 * Reads the parts of a chat row.
 */
object ChatMessageHelper {

    /**
     * A role's reply (as opposed to the user's question or a marker row).
     */
    fun isAnswerItem(info: ChatMessageInfo): Boolean = info.from == "server"

    /**
     * The reply's stored voice part, whose content is the voice length; null when none.
     */
    fun findVoiceItem(info: ChatMessageInfo): ChatItem? = info.messageItems.firstOrNull { it.type == "voice" }
}
