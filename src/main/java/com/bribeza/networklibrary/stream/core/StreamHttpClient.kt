/*
 * Sends a JSON POST to the business host plus the given path and reads the reply line by line as a
 * server-sent event stream. Each `data:` frame's text and flag go to the callback in order, then
 * onComplete follows; HTTP errors and I/O failures go to onFailure instead. One shared client
 * serves every call, and execute blocks the calling coroutine's thread until the stream ends.
 */
package com.bribeza.networklibrary.stream.core

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Streamed POST to the business host: the body is the request object as JSON; the reply is a
 * server-sent event stream whose `data:` lines each hold one [Frame].
 */
object StreamHttpClient {

    private val gson = Gson()

    /**
     * The read timeout applies to each read, so a stream that stays silent for more than 60 s
     * fails with an IOException and is reported as -1.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Every field has a default, so a frame whose JSON lacks a field still parses, as empty text
     * or false.
     */
    private class Frame(
        @SerializedName("data")
        val data: String = "",
        @SerializedName("active")
        val active: Boolean = false,
    )

    /**
     * Blocks the calling coroutine until the stream ends or fails.
     */
    suspend fun post(url: String, jsonBody: Any, callback: StreamCallback) {
        val request = Request.Builder()
            .url(HttpConfigManager.getBusinessHost() + url)
            .post(gson.toJson(jsonBody).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            // use closes the response on every exit, including the early return on failure.
            client.newCall(request).execute().use { response ->
                val body = response.body
                // A non-2xx status or a missing body reports the status code, and onComplete is
                // then not called.
                if (!response.isSuccessful || body == null) {
                    callback.onFailure(response.code, null, response)
                    return
                }
                val source = body.source()
                while (true) {
                    // A null line means the stream has ended. Blank separators and lines without
                    // the `data:` prefix are skipped. For example, `data:
                    // {"data":"Hi","active":false}` is trimmed, parsed and passed on as ("Hi",
                    // false).
                    val line = source.readUtf8Line() ?: break
                    if (!line.startsWith("data:")) continue
                    val frame = gson.fromJson(line.removePrefix("data:").trim(), Frame::class.java)
                    callback.onMessage(frame.data, frame.active)
                }
                callback.onComplete()
            }
        } catch (e: IOException) {
            // Only I/O failures are caught here; they report -1 because no response is available.
            callback.onFailure(-1, e, null)
        }
    }
}
