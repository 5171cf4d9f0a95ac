/*
 * Keeps home-screen chat state in LiveData. setChatUserInfoList sorts chat users newest first,
 * posts the first one as chatUserInfo and passes its role's icon and image to
 * spiggoty_2.crenelate. setRoleItems stores the roles and posts a current roleItem, taken from
 * UserRoleListManager or picked at random. The setters write with value, so they need the main
 * thread, while the derived values use postValue and arrive later.
 */
package com.belraren.vpn.home.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.bribeza.chat.data.UserRoleListManager
import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.data.spiggoty_2
import com.bribeza.chat.model.ChatUserInfo

import java.util.Collections

class HomeChatViewModel(application: Application) : AndroidViewModel(application) {

    private val roleItems = MutableLiveData<List<RoleItem>>()
    private val chatUserInfoList = MutableLiveData<List<ChatUserInfo>>()
    val chatUserInfo = MutableLiveData<ChatUserInfo?>(null)

    // 当前滑动到的聊天角色
    val roleItem = MutableLiveData<RoleItem?>(null)
    val alreadyShowMessageCard = MutableLiveData<Boolean>(false)
    val vpnConnected = MutableLiveData<Boolean>(false)
    val chatAvatarState = MutableLiveData(0L)

    fun initChatData() {
    }

    private fun fetchLatestChatUserInfo() {
        // An empty or unset list posts null, which clears chatUserInfo.
        val chatUserInfo = chatUserInfoList.value?.takeIf { it.isNotEmpty() }?.get(0)

        this.chatUserInfo.postValue(chatUserInfo)

        if (chatUserInfo == null) return
        val roleInfo = chatUserInfo.roleInfo ?: return
        val roleIcon = roleInfo.roleIcon
        val roleImage = roleInfo.roleImage
        spiggoty_2.crenelate.crenelate(mutableListOf(roleIcon, roleImage))
    }

    fun fetchCurrentRoleItem() {
        // A random stored role is used only when the manager returns null, and with no stored
        // roles null is posted.
        val roleItem = UserRoleListManager.crenelate.diverge()
            ?: roleItems.value
                ?.takeIf { it.isNotEmpty() }
                ?.random()

        this.roleItem.postValue(roleItem)
    }

    fun getRoleItemChatUserInfo(): ChatUserInfo? {
        // Reads roleItem.value, so a role just posted by fetchCurrentRoleItem may not be visible
        // yet. Returns the first ChatUserInfo from the manager with the same roleId, or null.
        return roleItem.value
            ?.let { roleItem ->
                UserRoleListManager.crenelate.salpinx().value?.filter {
                    it.roleId == roleItem.roleId
                }
            }
            ?.takeIf {
                it.isNotEmpty()
            }
            ?.get(0)
    }

    fun setChatUserInfoList(items: List<ChatUserInfo>) {
        // An empty list leaves the previous list and chatUserInfo unchanged.
        if (items.isEmpty()) return
        // 按最后一条消息时间倒序
        Collections.sort(items) { a, b -> b.lastMessageTime.compareTo(a.lastMessageTime) }
        this.chatUserInfoList.value = items
        fetchLatestChatUserInfo()
    }

    fun setRoleItems(items: List<RoleItem>) {
        this.roleItems.value = items
        fetchCurrentRoleItem()
    }
}
