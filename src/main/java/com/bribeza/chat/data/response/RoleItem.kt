/*
 * Gson model of a chat role as the server sends it. Every constructor parameter has a default, so
 * Kotlin provides a no-argument constructor, and fields missing from the JSON keep empty strings,
 * an empty avatar list, an empty prologue, gender 0 and a null sd. The nested types are
 * Serializable as well, so a whole role can be put into an Intent or Bundle.
 */
package com.bribeza.chat.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A chat role (character): its names and pictures, the description and prologue that open its
 * first conversation, and its AI-art style.
 */
data class RoleItem(
    @SerializedName("role_id")
    val roleId: String = "",
    @SerializedName("role_name")
    val roleName: String = "",
    @SerializedName("role_icon")
    val roleIcon: String = "",
    @SerializedName("role_image")
    val roleImage: String = "",
    @SerializedName("role_avatars")
    val roleAvatars: List<String> = emptyList(),
    @SerializedName("role_description")
    val roleDescription: String = "",
    @SerializedName("prologue")
    val prologue: Prologue = Prologue(),
    // 1 man, 2 girl
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("role_type")
    val roleType: String = "",
    @SerializedName("sd")
    val sd: Sd? = null,
) : Serializable {

    /**
     * image is nullable: a prologue may have text but no picture.
     */
    data class Prologue(
        @SerializedName("text")
        val text: String = "",
        @SerializedName("image")
        val image: String? = null,
    ) : Serializable

    /**
     * Null on roles whose JSON has no "sd" object.
     */
    data class Sd(
        @SerializedName("tag_id")
        val tagId: String = "",
        @SerializedName("style_id")
        val styleId: String = "",
    ) : Serializable

    data class Qa(
        @SerializedName("question")
        val question: String = "",
    ) : Serializable
}
