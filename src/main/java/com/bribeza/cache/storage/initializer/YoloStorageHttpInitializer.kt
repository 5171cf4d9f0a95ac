package com.bribeza.cache.storage.initializer

import android.content.Context
import androidx.startup.Initializer
import com.bribeza.cache.storage.YoloCacheStorage

class YoloStorageHttpInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        // The storage must be initialised before anything reads or writes through it.
        YoloCacheStorage.init(context)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
