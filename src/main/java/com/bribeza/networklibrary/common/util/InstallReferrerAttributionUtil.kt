/*
 * Reads two install-attribution values that are stored in YoloCacheStorage under fixed keys.
 */
package com.bribeza.networklibrary.common.util

import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean

/**
 * Reads the install attribution that the base library's InstallReferrerAttributionHandler keeps.
 */
class InstallReferrerAttributionUtil {
    companion object {
        fun getInstallInfoBean(): HttpInstallInfoBean? {
            // The default is null, so the result is null when nothing is stored under the key.
            // Otherwise the stored object is cast to the bean.
            return YoloCacheStorage.getData(
                "file_key_install_info_cipher_copy", null, HttpInstallInfoBean::class.java
            ) as HttpInstallInfoBean?
        }

        fun getGpReferrerUtmSource(): String {
            // An empty string when no source is stored.
            return YoloCacheStorage.getString("file_key_install_gp_referrer_utm_source", "")
        }
    }
}
