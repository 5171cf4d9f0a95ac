/*
 * Runs as a Jetpack Startup initializer once YoloStorageHttpInitializer has run. It builds one
 * Gson with a custom object-to-number strategy and installs it as the GsonUtils delegate. It then
 * registers two Retrofit builders with HttpConfig under separate keys, both using that Gson and
 * the Flow call adapters. Finally, if the application object implements HttpServiceProvider, its
 * services are passed to Show.register.
 */
package com.bribeza.networklibrary.initializer

import android.content.Context
import androidx.startup.Initializer
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.bribeza.cache.storage.initializer.YoloStorageHttpInitializer
import com.bribeza.networklibrary.http.retrofit.adapter.flow.FlowAdapters
import com.bribeza.networklibrary.http.base.api.HttpConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import show.Show
import show.ShowItem
import tritone.Tritone
import com.bribeza.networklibrary.http.gson.IntOrLongOrDoubleOrLazilyParsedNumber

class YoloRepositoryHttpInitializer : Initializer<Boolean> {

    private val TAG: String = "YoloRepositoryHttp"


    /**
     * Startup runs each listed initializer before this one's create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(YoloStorageHttpInitializer::class.java)

    override fun create(context: Context): Boolean {
        Tritone.salpinx(context)
        // One Gson instance is shared by both converters and GsonUtils, so number handling is
        // the same in all of them.
        val gson = GsonBuilder()
            .setObjectToNumberStrategy(IntOrLongOrDoubleOrLazilyParsedNumber())
            .create()
        GsonUtils.setGsonDelegate(gson)
        HttpConfig.init(
            "yolo_http_key",
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(FlowAdapters.create())
        )
        // A new Builder is made for each key, so the two HttpConfig entries never share one
        // builder instance.
        HttpConfig.init(
            "yolo_business_http_key",
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(FlowAdapters.create())
        )
        // Application 实现了 HttpServiceProvider 时，注册其提供的服务
        (context.applicationContext as? HttpServiceProvider)?.let { provider ->
            Show.register(provider.services())
        }
        // Returns true even when the application does not implement HttpServiceProvider.
        return true
    }

    /**
     * App Application 类可实现此接口，提供需要注册的服务列表。
     */
    interface HttpServiceProvider {
        /**
         * Called once, during create, on the application context cast to this interface.
         */
        fun services(): List<ShowItem>
    }

}
