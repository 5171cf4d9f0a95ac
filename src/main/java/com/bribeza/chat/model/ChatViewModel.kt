/*
 * Keeps a chat screen's role and conversation state in LiveData. setRoleItems stores the available
 * roles and picks the role to show. setChatUserInfoList orders conversations newest-first and
 * publishes the first one as chatUserInfo. Both paths preload the chosen role's icon and image.
 * getRoleItemChatUserInfo searches UserRoleListManager's shared chat list, not this model's own
 * list.
 */
package com.bribeza.chat.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bribeza.chat.data.ImagePreloader
import com.bribeza.chat.data.UserRoleListManager
import com.bribeza.chat.data.response.RoleItem
import java.util.Collections

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    private val roleItems = MutableLiveData<List<RoleItem>>()

    private val chatUserInfoList = MutableLiveData<List<ChatUserInfo>>()
    val chatUserInfo = MutableLiveData<ChatUserInfo?>(null)

    val roleItem = MutableLiveData<RoleItem?>(null)

    val vpnConnected = MutableLiveData<Boolean>(false)

    val chatAvatarState = MutableLiveData<Long>(0)

    /**
     * Returns the first entry whose roleId matches roleItem, or null when no role is set, the
     * shared list is unset or nothing matches. roleItem is written with postValue, so right after
     * fetchCurrentRoleItem it may still hold the previous role.
     */
    fun getRoleItemChatUserInfo(): ChatUserInfo? {
        val role = roleItem.value ?: return null
        val chatInfoList = UserRoleListManager.chatUsers().value ?:return null
        val list = mutableListOf<ChatUserInfo>()

        chatInfoList.forEach {
            if (it.roleId == role.roleId) {
                list.add(it)
            }
        }
        if (list.isEmpty()) {
            return null
        }
        return list[0]
    }

    fun setRoleItems(items: List<RoleItem>) {
        roleItems.value = items
        fetchCurrentRoleItem()
    }
    private fun fetchLatestChatUserInfo() {
        val chatInfoList = chatUserInfoList.value
        val latestUserInfo = if (chatInfoList != null && chatInfoList.isNotEmpty()) {
            chatInfoList[0]
        } else {
            null
        }
        chatUserInfo.postValue(latestUserInfo)
        // Preloading is skipped unless roleInfo was attached after parsing.
        val latestRole = latestUserInfo?.roleInfo ?: return
        ImagePreloader.preload(
            listOf(
                latestRole.roleIcon,
                latestRole.roleImage,
            ),
        )
    }
    fun fetchCurrentRoleItem() {
        // Fall back to a random role when no current role is set
        val role = UserRoleListManager.currentRole()
            ?: roleItems.value?.takeIf { it.isNotEmpty() }?.random()
        // This posts null when no current role exists and roleItems is empty or unset.
        roleItem.postValue(role)
        val shownRole = role ?: return
        ImagePreloader.preload(
            listOf(
                shownRole.roleIcon,
                shownRole.roleImage,
            ),
        )
    }

    fun setChatUserInfoList(items: List<ChatUserInfo>) {
        // An empty list is ignored, so chatUserInfo keeps its previous value.
        if (items.isEmpty()) return
        // Most recent conversation first
        Collections.sort(items) { o1, o2 ->
            o2.lastMessageTime.compareTo(o1.lastMessageTime)
        }
        chatUserInfoList.value = items
        fetchLatestChatUserInfo()
    }

}
