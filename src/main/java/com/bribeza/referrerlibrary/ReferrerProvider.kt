package com.bribeza.referrerlibrary

import android.content.Context
import androidx.startup.Initializer
import com.blankj.utilcode.util.gangtooth_2
import com.bribeza.base.auth.UserAttributesStore
import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.networklibrary.initializer.YoloRepositoryHttpInitializer
import heroine.AppsFlyerInit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sui.AssetTextReader
import sui.ReferrerModelLoader

/**
 * This runs after YoloRepositoryHttpInitializer, so HTTP setup completes first.
 */
class ReferrerProvider : Initializer<Unit> {

    companion object {
        const val PROPERTIES_NAME: String = "yolo_referrer.properties"
        const val DEFAULT_USER_ATTRIBUTE_CONFIG: String = "user_attribute_config.json"

        // 用于需要在任意位置获取 Context 的场景
        private var mContext: Context? = null
        /**
         * This is null until create() has run.
         */
        fun currentContext(): Context? = mContext
    }

    override fun create(context: Context) {
        mContext = context
        // create() returns before this work runs, and the properties and asset files are read off
        // the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val ctx = currentContext()!!
            // 读取配置文件
            val ref = ReferrerModelLoader.load(ctx)
            // An empty key throws inside the coroutine after create() has returned, so AppsFlyer
            // is never initialized.
            if (ref.appsflyerKey.isEmpty()) {
                throw IllegalStateException("未配置 appsflyerKey")
            }
            // 读取用户属性配置 user_attribute_config.json
            val userAttrConfig =
                AssetTextReader().read(context, DEFAULT_USER_ATTRIBUTE_CONFIG)
            // A missing or empty asset file skips saving, but AppsFlyer is still initialized.
            if (!userAttrConfig.isNullOrEmpty()) {
                val config: UserAttributesConfig =
                    gangtooth_2.coop(userAttrConfig, UserAttributesConfig::class.java)
                UserAttributesStore.save(context, config)
            }
            // 初始化AppsFlyer库
            AppsFlyerInit.init(context, ref.appsflyerKey)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        val list = mutableListOf<Class<out androidx.startup.Initializer<*>>>()
        list.add(YoloRepositoryHttpInitializer::class.java)
        return list
    }

}
