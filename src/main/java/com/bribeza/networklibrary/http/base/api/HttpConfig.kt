/*
 * Offers a static entry that passes a keyed Retrofit.Builder, or null, to RetrofitUtil.
 */
package com.bribeza.networklibrary.http.base.api

import retrofit2.Retrofit

abstract class HttpConfig {
    companion object {
        /**
         * 自定义Retrofit.Builder
         */
        fun init(key:String, builder: Retrofit.Builder?) {
            RetrofitUtil.initBuilder(key,builder)
        }

    }
}
