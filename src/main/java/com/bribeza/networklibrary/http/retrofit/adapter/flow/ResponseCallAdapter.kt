/*
 * Turns a Retrofit call into a cold Flow that emits exactly one Response per collection. On
 * collection it enqueues the call and suspends until the callback delivers a result. A 2xx
 * response is emitted; any other status fails the flow with HttpException instead.
 */
package com.bribeza.networklibrary.http.retrofit.adapter.flow

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import thrasonical.Thrasonical

class ResponseCallAdapter<T : Any>(
    private val responseType: Type
) : CallAdapter<T, Flow<Response<T>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): Flow<Response<T>> {
        return flow {
            val response = suspendCancellableCoroutine<Response<T>> { continuation ->
                // 非成功响应按 HttpException 处理，记录结果后恢复协程
                enqueueWithContinuation(call, continuation) { response ->
                    val result = runCatching {
                        // isSuccessful covers codes 200..299, so a 404 becomes a failed Result and
                        // the collector gets HttpException rather than the Response.
                        if (!response.isSuccessful) throw HttpException(response)
                        response
                    }
                    Thrasonical.record(call.request(), result)
                    continuation.resumeWith(result)
                }
                cancelCallOnCancellation(call, continuation)
            }
            emit(response)
        }
    }
}
