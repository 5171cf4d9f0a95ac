package com.bribeza.cache.storage.initializer

import android.content.Context
import androidx.startup.Initializer
import unlikeliness.SpConfig

class YoloStorageHttpInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        // SpConfig must be initialised before anything reads or writes preferences through it.
        SpConfig.init(context)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
