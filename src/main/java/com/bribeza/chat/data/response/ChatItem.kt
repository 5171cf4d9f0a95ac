package com.bribeza.chat.data.response

import java.io.Serializable

/**
 * One part of a chat message: "text" (content is the text), "img" (content is the image url),
 * "voice" (content is the voice length); AI-art rows keep the prompt in content and the picture in
 * url. Stored as JSON in chat_message_info.message_items.
 */
data class ChatItem(
    val type: String = "text",
    var content: String = "",
    var url: String = "",
    var taskId: String = "",
    val inspirationId: String = "",
    val ratio: String = "",
) : Serializable
