/*
 * Keeps the common and business HTTP configurations in a process-wide map that callers read by key
 * after a one-time init. init either reads the config model through RepositoryCipherManager or
 * takes one given. It checks that both entries name a host and a token resource, then loads each
 * token's bytes. Only then does it store the entries under "http_business" and "http_common". An
 * empty map means not yet initialized, so init does nothing once the map is filled, and the
 * getters work only after that.
 */
package com.bribeza.networklibrary.initializer.config

import android.app.Application
import android.content.Context

import com.bribeza.networklibrary.common.model.HttpConfigModel
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public object HttpConfigManager {

    private const val TAG: String = "HttpConfigManager"

    public val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Filled only at the end of a successful init. It stays empty after any validation or read
     * failure, so a later init call can try again.
     */
    public val mHttpConfigMap = mutableMapOf<String, HttpConfigModel>()

    public lateinit var mApplication: Application
    public lateinit var mContext: Context

    /**
     * Sets mApplication, which neither init sets, along with mContext.
     */
    public fun bindLifeApplication(application: Application): HttpConfigManager {
        this.mApplication = application
        this.mContext = application
        return this
    }

    /**
     * 获取 IS_DEBUG 值
     * */
    public var IS_DEBUG = false

    public fun getCommonHttpConfigModel(): HttpConfigModel {
        return getHttpConfigModel("http_common")
    }

    public fun getBusinessHttpConfigModel(): HttpConfigModel {
        return getHttpConfigModel("http_business")
    }

    /**
     * Throws IllegalStateException until init has set mContext. An absent key fails at !! with
     * NullPointerException, for example after init threw past the point where it set mContext.
     */
    public fun getHttpConfigModel(key: String): HttpConfigModel {
        if (!this::mContext.isInitialized) throw IllegalStateException(
            "未初始化 mContext"
        )
        return mHttpConfigMap[key]!!
    }

    public fun getCommonHost(): String {
        return getHost("http_common")
    }
    public fun getBusinessHost(): String {
        return getHost("http_business")
    }

    /**
     * Unlike getHttpConfigModel, this has no mContext check, so calling it before init fails at !!
     * with NullPointerException.
     */
    public fun getHost(key: String): String {
        return mHttpConfigMap[key]!!.hostUrl
    }

    public fun init(context: Context, fileName: String? = null) {
        synchronized(HttpConfigManager::class.java) {
            if (!mHttpConfigMap.isNullOrEmpty()) {
                //已经初始化，直接静默返回
                return
            }
        }
        // A null fileName is passed through as is. HttpInit takes this path when no model was
        // supplied.
        val httpYoloConfigModel = RepositoryCipherManager.readHttpYoloConfig(context, fileName)

        init(context, httpYoloConfigModel)
    }

    public fun init(context: Context, httpYoloConfigModel: HttpYoloConfigModel) {
        synchronized(HttpConfigManager::class.java) {
            if (!mHttpConfigMap.isNullOrEmpty()) {
                //已经初始化
                return
            }
        }
        this.mContext = context

        // Checked in this order, and the first empty field throws. For example, an empty business
        // host is reported even when the common fields are empty too.
        if (httpYoloConfigModel.httpBusiness.hostUrl.isEmpty()) {
            throw IllegalStateException("未配置 httpBusiness.hostUrl")
        } else if (httpYoloConfigModel.httpBusiness.assetsResXTokenName.isEmpty()) {
            throw IllegalStateException("未配置 httpBusiness.assetsResXTokenName")
        } else if (httpYoloConfigModel.httpCommon.hostUrl.isEmpty()) {
            throw IllegalStateException("未配置 httpCommon.hostUrl")
        } else if (httpYoloConfigModel.httpCommon.assetsResXTokenName.isEmpty()) {
            throw IllegalStateException("未配置 httpCommon.assetsResXTokenName")
        }

        //读取解密 httpBusiness x-token 并设置
        httpYoloConfigModel.httpBusiness.rawXTokenByteArray =
            RepositoryCipherManager.readEncryptionPicFile(
                context,
                httpYoloConfigModel.httpBusiness.assetsResXTokenName
            )

        //读取解密 httpCommon x-token 并设置
        httpYoloConfigModel.httpCommon.rawXTokenByteArray =
            RepositoryCipherManager.readEncryptionPicFile(
                context,
                httpYoloConfigModel.httpCommon.assetsResXTokenName
            )

        // A null result from either token read throws here, before the map is touched.
        if (httpYoloConfigModel.httpBusiness.rawXTokenByteArray == null) {
            throw IllegalStateException("httpBusiness.rawXTokenByteArray 资源读取失败")
        } else if (httpYoloConfigModel.httpCommon.rawXTokenByteArray == null) {
            throw IllegalStateException("httpCommon.rawXTokenByteArray 资源读取失败")
        }

        mHttpConfigMap["http_business"] = httpYoloConfigModel.httpBusiness
        mHttpConfigMap["http_common"] = httpYoloConfigModel.httpCommon

    }

}
