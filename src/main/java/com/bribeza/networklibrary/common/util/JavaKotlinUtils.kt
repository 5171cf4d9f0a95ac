/*
 * Launches an optional Runnable on the given dispatcher in one shared coroutine scope, silently
 * dropping any exception it throws.
 */
package com.bribeza.networklibrary.common.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object JavaKotlinUtils {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun run(runnable: Runnable?, flowOnDispatcher: CoroutineDispatcher) {
        // The passed dispatcher overrides the scope's IO dispatcher.
        scope.launch(flowOnDispatcher) {
            runCatching {
                runnable?.run()
            }
        }
    }
}
