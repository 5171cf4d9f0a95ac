package com.bribeza.chat.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * @description 会话entity
 */
@Entity(tableName = "chat_conversation")
data class ChatConversation(
    // 表自增id
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    // 服务端定义的conversation id
    @ColumnInfo(name = "conversation_id")
    val conversationId: String,
    // 会话名称
    @ColumnInfo(name = "conversation_name")
    var conversationName: String = "",
    // 关联的role id
    @ColumnInfo(name = "role_id")
    val roleId: String = "",
    // 记录创建时间
    @ColumnInfo(name = "create_time")
    val createTime: Date = Date(),
    // 记录更新时间
    @ColumnInfo(name = "update_time")
    val updateTime: Date = Date()
) : Serializable {
}
