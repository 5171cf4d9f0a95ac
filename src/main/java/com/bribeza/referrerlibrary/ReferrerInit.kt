package com.bribeza.referrerlibrary

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.bribeza.base.auth.UserAttributesManager
import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.base.installl.InstallReferrerAttributionHandler
import java.util.Properties

/**
 * Runs after HttpInit, so HTTP setup completes first.
 */
class ReferrerInit {

    companion object {
        const val PROPERTIES_NAME: String = "yolo_referrer.properties"
        const val DEFAULT_USER_ATTRIBUTE_CONFIG: String = "user_attribute_config.json"
    }

    /**
     * A config passed in wins over the asset user_attribute_config.json.
     */
    fun init(context: Application, userAttributesConfig: UserAttributesConfig?) {
        // 读取配置文件
        val properties = Properties()
        // A missing properties asset throws here and stops the init.
        context.assets.open(PROPERTIES_NAME).use { properties.load(it) }
        val appsflyerKey = properties.getProperty("appsflyerKey", "")
        // An empty key stops the start here, so AppsFlyer is never initialized.
        if (appsflyerKey.isEmpty()) {
            throw IllegalStateException("未配置 appsflyerKey")
        }
        // 读取用户属性配置 user_attribute_config.json
        val userAttrConfig = runCatching {
            // runCatching turns a missing or unreadable asset into null instead of an exception.
            context.assets.open(DEFAULT_USER_ATTRIBUTE_CONFIG).bufferedReader().use { it.readText() }
        }.getOrNull()
        // A missing or empty asset file skips saving, but AppsFlyer is still initialized.
        val config = userAttributesConfig
            ?: if (!userAttrConfig.isNullOrEmpty()) {
                // The asset JSON is parsed only when no config was passed in.
                GsonUtils.fromJson(userAttrConfig, UserAttributesConfig::class.java)
            } else null
        config?.let { UserAttributesManager.init(it) }
        // 初始化AppsFlyer库
        InstallReferrerAttributionHandler.checkAttributionWithActivate(context, appsflyerKey)
    }

}
