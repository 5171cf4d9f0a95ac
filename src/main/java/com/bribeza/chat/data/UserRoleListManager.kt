package com.bribeza.chat.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bribeza.base.app.BaseApplication
import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.model.ChatUserInfo
import com.bribeza.chat.model.ChatUserResponse

/**
 * The chat roles (asset chat_roles.json), the user's chat list with one entry per role (last
 * message, time, unread count; kept in YoloCacheStorage) and the current role.
 */
object UserRoleListManager {

    private const val KEY_CHAT_USERS = "file_key_chat_user_list"
    private const val KEY_CURRENT_ROLE = "file_key_chat_current_role_id"

    private val roles: List<RoleItem> by lazy {
        // Read once, on first use, on the calling thread; a missing or unreadable asset throws
        // there.
        val text = BaseApplication.instance.assets.open("chat_roles.json").use { String(it.readBytes()) }
        Gson().fromJson<List<RoleItem>>(text, object : TypeToken<List<RoleItem>>() {}.type)
    }

    private val roleItems by lazy { MutableLiveData(roles) }

    /**
     * The same objects chatUsers emits; update changes them in place, then writes and posts the
     * list again.
     */
    private var users: List<ChatUserInfo> = emptyList()

    private val chatUsers by lazy {
        val stored = Gson().fromJson(
            YoloCacheStorage.getString(KEY_CHAT_USERS, "{}"), ChatUserResponse::class.java
        ).userList
        // Every role has an entry; a role seen for the first time is added in the roles' order.
        users = roles.mapIndexed { index, role ->
            (stored.firstOrNull { it.roleId == role.roleId } ?: ChatUserInfo(
                roleId = role.roleId, sort = index, addTime = System.currentTimeMillis()
            )).apply { roleInfo = role }
        }
        // Stored entries whose role is no longer in the asset are left out here, and so also from
        // storage at the next update.
        MutableLiveData(users)
    }

    fun roleItemsLiveData(): LiveData<List<RoleItem>> = roleItems

    fun roleListLiveData(): LiveData<List<ChatUserInfo>> = chatUsers

    fun chatUsers(): LiveData<List<ChatUserInfo>> = chatUsers

    fun findRole(roleId: String): RoleItem? = roles.firstOrNull { it.roleId == roleId }

    /**
     * null when the saved id matches no role in the asset.
     */
    fun currentRole(): RoleItem? = findRole(YoloCacheStorage.getString(KEY_CURRENT_ROLE, ""))

    fun saveRole(item: RoleItem) {
        YoloCacheStorage.put(KEY_CURRENT_ROLE, item.roleId)
    }

    /**
     * Records the last message of a role's chat, with its time and the count of unread replies.
     */
    fun saveRoleRecord(roleId: String, lastMessage: String, time: Long, unreadCount: Int) {
        update(roleId) {
            it.lastMessage = lastMessage
            it.lastMessageTime = time
            it.unreadCount = unreadCount
        }
    }

    fun markRead(roleId: String) {
        update(roleId) { it.unreadCount = 0 }
    }

    /**
     * Synchronized, so concurrent changes are applied and written one at a time and an older list
     * never overwrites a newer one.
     */
    @Synchronized
    private fun update(roleId: String, change: (ChatUserInfo) -> Unit) {
        chatUsers.value // builds the list on first use
        // An unknown roleId changes and writes nothing.
        val user = users.firstOrNull { it.roleId == roleId } ?: return
        change(user)
        // The whole list is written each time, as one JSON text.
        YoloCacheStorage.put(KEY_CHAT_USERS, Gson().toJson(ChatUserResponse(users)))
        // postValue, so this can run off the main thread; observers get the same list object back.
        chatUsers.postValue(users)
    }
}
