/*
 * Reads the stored boolean for its key, returning true when none is saved.
 */
package com.bribeza.chat.conversation.fragment

import osmium.SpUtils

object ShowUserRoleListDialogFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return SpUtils.getBoolean("file_key_chat_show_user_list_dialog", true)
    }
}
