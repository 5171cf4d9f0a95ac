package com.bribeza.chat.data.repository

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson can build the result and a key missing from the answer reads
 * as null.
 */
data class NewSDTaskResult(
    @SerializedName("task")
    val task: Task? = null,
) {
    /**
     * taskId is null when the answer carries no task_id.
     */
    data class Task(
        @SerializedName("task_id")
        val taskId: String? = null,
    )
}

/**
 * A task's state: [status] is an SDTaskStatus code, [pos] the queue position, [urls] the images.
 */
data class SDTaskResult(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("pos")
    val pos: Int? = null,
    @SerializedName("urls")
    val urls: List<String>? = null,
)

/**
 * The speech call's answer: [text] is the url of the spoken audio.
 */
data class SpeechResult(
    @SerializedName("text")
    val text: String = "",
)
