package com.bribeza.iap

import android.app.Application
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * What the purchase code shares: the application (set by IapInit) and one background executor.
 */
object IapManager {
    /**
     * Reading it before IapInit.Builder.build() sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    val executorService: ExecutorService = Executors.newSingleThreadExecutor()
}
