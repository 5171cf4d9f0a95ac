/*
 * Pairs one conversation row with all ChatMessageInfo rows whose conversation_id matches it, which
 * Room loads as a relation when this type is queried.
 */
package com.bribeza.chat.data.entity

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class ChatConversationsCombo(
    // 会话
    @Embedded
    val conversation: ChatConversation,
    // 消息
    @Relation(
        entity = ChatMessageInfo::class, parentColumn = "conversation_id",
        entityColumn = "conversation_id"
    )
    val messages: List<ChatMessageInfo>
) : Serializable {
}
