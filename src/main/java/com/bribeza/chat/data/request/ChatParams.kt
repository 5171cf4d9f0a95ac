package com.bribeza.chat.data.request

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /chat/chat_stream.
 */
data class ChatParams(
    @SerializedName("message")
    val message: String,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("role_id")
    val roleId: String,
)
