package com.bribeza.chat.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Suggested messages: [one] is shown as chips, [two] holds the replacements for used chips.
 */
data class SuggestMessage(
    @SerializedName("one")
    val one: MutableList<String> = mutableListOf(),
    @SerializedName("two")
    val two: MutableList<String> = mutableListOf(),
) : Serializable

/**
 * The suggestion sets by audience ("man", "girl").
 */
data class SuggestMessageResponse(
    @SerializedName("messages")
    val messages: Map<String, SuggestMessage> = emptyMap(),
) : Serializable
