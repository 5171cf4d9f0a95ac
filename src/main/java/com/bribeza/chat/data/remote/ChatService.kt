/*
 * Retrofit interface for the chat's AI-art, speech and download calls. The suspend calls return
 * the RequestTask envelope, which callers unwrap with data(). download returns a plain Call that
 * the caller must run itself.
 */
package com.bribeza.chat.data.remote

import com.bribeza.chat.data.repository.NewSDTaskResult
import com.bribeza.chat.data.repository.SDTaskResult
import com.bribeza.chat.data.repository.SpeechResult
import com.bribeza.chat.data.request.CheckSdTaskParams
import com.bribeza.chat.data.request.RecommendInspirationParams
import com.bribeza.chat.data.request.SDTaskParams
import com.bribeza.chat.data.request.SensitiveCheckParams
import com.bribeza.chat.data.request.SpeechRequest
import com.bribeza.chat.data.response.AiArtInspiration
import com.bribeza.chat.data.response.SensitiveCheckResult
import com.bribeza.networklibrary.http.base.api.RetrofitUtil
import com.bribeza.networklibrary.http.librequest.RequestTask
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The chat's calls to the business host besides the chat stream: AI art, speech, and file
 * downloads. Bodies go as plain JSON (as the chat stream's); answers are the usual envelope.
 */
interface ChatService {

    /**
     * The answer's task, and its taskId, may be null.
     */
    @POST("/chat/sd/new_task")
    suspend fun newSdTask(@Body params: SDTaskParams): RequestTask<NewSDTaskResult>

    @POST("/chat/sd/check_task")
    suspend fun checkSdTask(@Body params: CheckSdTaskParams): RequestTask<SDTaskResult>

    @POST("/chat/sd/inspirations")
    suspend fun fetchRecommendInspiration(@Body params: RecommendInspirationParams): RequestTask<List<AiArtInspiration>>

    @POST("/chat/sd/sensitive_check")
    suspend fun sensitiveCheck(@Body params: SensitiveCheckParams): RequestTask<SensitiveCheckResult>

    @POST("/chat/gen_speech")
    suspend fun genSpeech(@Body params: SpeechRequest): RequestTask<SpeechResult>

    @GET
    fun download(@Url url: String): Call<ResponseBody>

    companion object {
        // Built on first access, so the business host must be configured by then, and later host
        // changes are not picked up. The trailing "/" is required because Retrofit rejects a base
        // url without one. Paths that start with "/" resolve from the host's root.
        val instance: ChatService by lazy {
            RetrofitUtil.newDefaultRetrofitBuilder()
                .baseUrl(HttpConfigManager.getBusinessHost() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChatService::class.java)
        }
    }
}

/**
 * The envelope's data; a server error becomes an IOException.
 */
fun <T> RequestTask<T>.data(): T {
    // A failed envelope becomes an exception, so callers need only one error path. An errorCode of
    // 500 with msg "busy" throws "error 500: busy".
    if (!isSuccessful) throw IOException("error $errorCode: $msg")
    return mResult
}
