/*
 * Keeps Retrofit.Builder instances by key in a concurrent map. initBuilder stores the given
 * builder, or a new default one when it is null, and replaces any earlier entry for that key.
 */
package com.bribeza.networklibrary.http.base.api

import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

object RetrofitUtil {
    private val OKHTTP_CLIENT_MAP =
        ConcurrentHashMap<String, Any?>() //默认的OkHttpClient
    private val RETROFIT_BUILDER_MAP =
        ConcurrentHashMap<String, Retrofit.Builder>() //默认的Retrofit2.Builder
    fun initBuilder(key: String, builder: Retrofit.Builder?) {
        val retrofitBuilder = builder ?: newDefaultRetrofitBuilder()
        RETROFIT_BUILDER_MAP[key] = retrofitBuilder
    }

    fun newDefaultRetrofitBuilder(): Retrofit.Builder{
        return Retrofit.Builder()
    }
}
