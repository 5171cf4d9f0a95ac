/*
 * Adapts a plain action to the PermissionUtils callback, running it only when permission is
 * granted.
 */
package com.bribeza.chat.conversation.dialog

import com.blankj.utilcode.util.PermissionUtils

class StoragePermissionCallback(private val action: () -> Unit) :
    PermissionUtils.SimpleCallback {
    override fun onGranted() {
        action()
    }

    override fun onDenied() {
    }
}
