package com.bribeza.chat.data

import com.bumptech.glide.Glide
import com.bribeza.base.app.BaseApplication

/**
 * Warms Glide's cache with role pictures so lists and headers show them at once.
 */
object ImagePreloader {

    fun preload(urls: List<String?>) {
        // Null and empty urls are skipped.
        urls.filterNot { it.isNullOrEmpty() }.forEach {
            // The application context keeps a preload going after the screen that asked for it has
            // gone.
            Glide.with(BaseApplication.application()).load(it).preload()
        }
    }
}
