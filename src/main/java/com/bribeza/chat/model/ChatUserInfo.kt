/*
 * Gson-mapped record of one chat conversation with a role, holding the last message, draft and
 * unread count. roleInfo is marked transient, so neither Gson nor Java serialization fills it and
 * it has to be attached after parsing.
 */
package com.bribeza.chat.model

import com.google.gson.annotations.SerializedName
import com.bribeza.chat.data.response.RoleItem
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and any JSON key that is
 * missing keeps the default shown here.
 */
data class ChatUserInfo(
    @SerializedName("role_id")
    var roleId: String = "",
    @SerializedName("sort")
    var sort: Int = 0,
    @SerializedName("add_time")
    var addTime: Long = 0L,
    @SerializedName("last_message")
    var lastMessage: String = "",
    @SerializedName("last_message_time")
    var lastMessageTime: Long = 0L,
    @SerializedName("draft")
    var draft: String = "",
    @SerializedName("unread_count")
    var unreadCount: Int = 0,

    @Transient
    var roleInfo: RoleItem? = null
) : Serializable
