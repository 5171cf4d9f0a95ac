package com.bribeza.chat.data.response

import com.google.gson.annotations.SerializedName

/**
 * A suggested prompt for a role's drawing tag.
 */
data class AiArtInspiration(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("text")
    val text: String = "",
)

/**
 * The words of a prompt the server refuses to draw; none when the prompt passes.
 */
data class SensitiveCheckResult(
    @SerializedName("words")
    val words: List<String> = emptyList(),
)
