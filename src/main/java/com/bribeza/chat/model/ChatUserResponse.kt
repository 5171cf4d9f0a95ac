/*
 * Gson wrapper for the user_list array; a missing key leaves an empty list.
 */
package com.bribeza.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatUserResponse(
    @SerializedName("user_list")
    var userList: List<ChatUserInfo> = mutableListOf()
) : Serializable
