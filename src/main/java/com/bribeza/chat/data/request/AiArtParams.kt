package com.bribeza.chat.data.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the new-task call: the prompt, the inspiration it came from, and the output size "w*h".
 */
data class SDTaskParams(
    @SerializedName("inspiration_id")
    val inspirationId: String,
    @SerializedName("prompt")
    val prompt: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("group_size")
    val groupSize: Int,
    @SerializedName("output_size")
    val outputSize: String,
    @SerializedName("filter_sensitive")
    val filterSensitive: Boolean?,
)

/**
 * Body of the task check call: the id of the drawing task to look up.
 */
data class CheckSdTaskParams(
    @SerializedName("task_id")
    val taskId: String,
)

/**
 * Body of the inspiration call: the drawing tag whose suggested prompts are wanted.
 */
data class RecommendInspirationParams(
    @SerializedName("tag_id")
    val tagId: String,
)

/**
 * [flag] 1 asks the server to filter sensitive words too, 0 only the forbidden ones.
 */
data class SensitiveCheckParams(
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("flag")
    val flag: Int,
)

/**
 * Body of the speech call: the role whose voice reads [text].
 */
data class SpeechRequest(
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("text")
    val text: String,
)
