/*
 * Adapts a lambda to PermissionUtils.SimpleCallback, running it on grant and doing nothing on
 * denial.
 */
package com.bribeza.chat.conversation.fragment

import com.blankj.utilcode.util.PermissionUtils

internal class PermissionCallback(
    private val onGranted: () -> Unit,
) : PermissionUtils.SimpleCallback {

    override fun onDenied() {
        // silently ignored
    }

    override fun onGranted() {
        onGranted()
    }
}
