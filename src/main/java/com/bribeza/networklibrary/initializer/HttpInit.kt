/*
 * Sets up the network layer once at startup from a Builder that must carry an Application. build()
 * runs init, which first hands HttpConfigManager either the supplied config model or the
 * Application alone. It then makes one Gson instance the GsonUtils delegate. That Gson and the
 * optional call adapter factory go into two Retrofit builders, registered with HttpConfig under a
 * plain key and a business key.
 */
package com.bribeza.networklibrary.initializer

import android.app.Application

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel
import com.bribeza.networklibrary.http.base.api.HttpConfig
import com.bribeza.networklibrary.http.gson.IntOrLongOrDoubleOrLazilyParsedNumber
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public class HttpInit {

    /**
     * 绑定创建配置
     *
     * tip: 开发者用于灵活配置 application callAdapterFactory httpYoloConfigModel
     * */
    public class Builder {

        /**
         * Each property is read-only from outside and is set through the chained setters, which
         * return this Builder.
         */
        public var application: Application? = null
            private set

        public var callAdapterFactory: CallAdapter.Factory? = null
            private set

        public var httpYoloConfigModel: HttpYoloConfigModel? = null
            private set

        public fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        public fun setCallAdapterFactory(callAdapterFactory: CallAdapter.Factory): Builder {
            this.callAdapterFactory = callAdapterFactory
            return this
        }

        public fun setHttpYoloConfigModel(httpYoloConfigModel: HttpYoloConfigModel): Builder {
            this.httpYoloConfigModel = httpYoloConfigModel
            return this
        }


        /**
         * Only application is required. Without it, build throws IllegalStateException before
         * anything is configured, while a missing config model or call adapter is allowed.
         */
        public fun build() {
            if (this.application == null) {
                throw IllegalStateException("application is null")
            }
            HttpInit().apply {
                this.init(this@Builder)
            }
        }

    }

    private fun init(builder: Builder) {
        // A supplied model skips reading the config file. Either path returns early if
        // HttpConfigManager already holds configs.
        if (builder.httpYoloConfigModel != null) {
            HttpConfigManager.init(
                builder.application!!,
                builder.httpYoloConfigModel!!
            )
        } else {
            HttpConfigManager.init(
                builder.application!!
            )
        }
        // The number strategy decides which Number type Gson produces for JSON numbers read into
        // Object-typed values.
        val gson = GsonBuilder()
            .setObjectToNumberStrategy(IntOrLongOrDoubleOrLazilyParsedNumber())
            .create()

        GsonUtils.setGsonDelegate(gson)

        //http 普通配置初始化
        initHttpConfig("yolo_http_key", gson, builder)
        //http 业务配置初始化
        initHttpConfig("yolo_business_http_key", gson, builder)
        builder.application

    }

    private fun initHttpConfig(key: String, gson: Gson, builder: Builder) {
        // A fresh builder per key, so both share the converter and adapter but not the builder
        // instance.
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        if (builder.callAdapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(builder.callAdapterFactory!!)
        }
        HttpConfig.init(
            key,
            retrofitBuilder
        )
    }
}
