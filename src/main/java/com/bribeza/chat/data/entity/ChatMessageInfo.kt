package com.bribeza.chat.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bribeza.chat.data.response.ChatItem
import java.io.Serializable
import java.util.UUID

/**
 * @description 聊天记录实体
 */
@Entity(tableName = "chat_message_info", indices = [Index("conversation_id")], ignoredColumns = ["extra"])
data class ChatMessageInfo constructor(
    // 自增id
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    // 会话id
    @ColumnInfo(name = "conversation_id")
    var conversationId: String,
    // 消息内容
    @ColumnInfo(name = "message_items", defaultValue = "")
    var messageItems: ArrayList<ChatItem>,
    // 消息状态
    @ColumnInfo(name = "state")
    var state: String = "empty",
    // 消息来源
    @ColumnInfo(name = "from")
    var from: String = "user",
    // 对输入的回答
    @ColumnInfo(name = "answer_of_input")
    var answerOfInput: String = "",
    // 消息创建时间,新建时间取决于消息发送时间
    @ColumnInfo(name = "recode_create_time")
    val recordCreateTime: java.util.Date = java.util.Date(),
    // 消息修改时间
    @ColumnInfo(name = "recode_update_time")
    var recordUpdateTime: java.util.Date = java.util.Date(),
    // 消息创建时间，发送完消息的时间
    @ColumnInfo(name = "photo_create_time")
    var photoCreateTime: Long = 0L,
    // 保留字段
    var extra: String = "",
    // 不持久化的本地标识
    @Transient
    var uuid: String = UUID.randomUUID().toString()
) : Serializable {

    // Constructor without extra and uuid
    constructor(
        id: Long,
        conversationId: String,
        messageItems: ArrayList<ChatItem>,
        state: String,
        from: String,
        answerOfInput: String,
        recordCreateTime: java.util.Date,
        recordUpdateTime: java.util.Date,
        photoCreateTime: Long
    ) : this(
        id,
        conversationId,
        messageItems,
        state,
        from,
        answerOfInput,
        recordCreateTime,
        recordUpdateTime,
        photoCreateTime,
        "",
        UUID.randomUUID().toString()
    )

    /**
     * 判断消息是否相等
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so this check returns false for null as well as for any
        // other type.
        if (javaClass != other?.javaClass) return false
        other as ChatMessageInfo
        // Only the row id is compared, so two unsaved messages that both have id 0 are equal even
        // if their items differ, and an edited copy of a stored message equals the original.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
