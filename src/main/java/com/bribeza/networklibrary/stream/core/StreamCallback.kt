package com.bribeza.networklibrary.stream.core

import okhttp3.Response

/**
 * Receives a streamed reply from [StreamHttpClient].
 */
interface StreamCallback {

    /**
     * One frame: [data] is the whole text received so far; [active] is true on the last frame.
     */
    suspend fun onMessage(data: String, active: Boolean)

    /**
     * The stream has ended.
     */
    fun onComplete()

    /**
     * The request failed: [code] is the HTTP status, or -1 when no response came.
     */
    fun onFailure(code: Int, error: Throwable?, response: Response?)
}
