/*
 * Seeds or restores the messages shown for a role, fills the caller's newMessageList, and then
 * assigns that same list to _messageLiveData from a Dispatchers.Main coroutine, so the suspend
 * caller may run off the main thread. The repository lookup picks the branch: an empty result
 * leads to createNewConversation and database inserts, while a non-empty one leads to callback and
 * a merge. On restore, curConversation is set before the list is published, and checkMessage runs
 * last.
 */
package com.bribeza.chat.conversation

import androidx.lifecycle.viewModelScope

import com.bribeza.chat.data.entity.ChatConversationsCombo
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.response.ChatItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 初始化对话消息列表：
 * 没有历史对话时创建新对话，依次写入角色描述（如果有）、开场白和开场白图片（如果有）；
 * 有历史对话时合并所有对话的消息，并把最后一个对话设为当前对话。
 *
 * @param roleId 角色唯一标识符，用于查询该角色的所有对话记录
 * @param callback 存在历史对话时以对话列表回调
 * @param newMessageList 收集要显示的消息
 */
internal suspend fun ConversationViewModel.initConversation(
    roleId: String,
    callback: (List<ChatConversationsCombo>) -> Unit,
    newMessageList: MutableList<ChatMessageInfo>
) {
    // The last element of this list becomes the current conversation.
    val conversationList = ChatRepository.instance().getConversationsCombo(roleId)
    if (conversationList.isEmpty()) { // 1、说明第一次进入这个角色
        createNewConversation { conversation ->
            // 1.0 设置角色描述（如果有）- 保存到数据库
            if (roleInfo.roleDescription.isNotEmpty()) {
                val roleDescMsg = ChatMessageInfo(
                    conversationId = conversation.conversationId,
                    from = "role_description",
                    messageItems = arrayListOf(
                        ChatItem(
                            type = "text",
                            content = roleInfo.roleDescription
                        )
                    )
                )
                // Each seeded message is inserted and then collected in the same order, so the
                // list reads: description, prologue, image.
                insertMessage(roleDescMsg)
                newMessageList.add(roleDescMsg)
            }
            // 1.1 设置开场白，保存到数据库
            val prologueMsg = ChatMessageInfo(
                conversationId = conversation.conversationId,
                from = "preset",
                state = "success",
                messageItems = arrayListOf(
                    ChatItem(
                        type = "text",
                        content = roleInfo.prologue.text
                    )
                )
            )
            insertMessage(prologueMsg)
            newMessageList.add(prologueMsg)
            // 1.2 设置开场白图片，保存到数据库
            val image = roleInfo.prologue.image
            // A null or empty image adds nothing, which leaves only the description (if any) and
            // the prologue.
            if (!image.isNullOrEmpty()) {
                val prologueImageMsg = ChatMessageInfo(
                    conversationId = conversation.conversationId,
                    from = "photo",
                    state = "success",
                    messageItems = arrayListOf(ChatItem(type = "img", content = image))
                )
                insertMessage(prologueImageMsg)
                newMessageList.add(prologueImageMsg)
            }
            // The list is published on the main thread, after all seeded messages are added.
            viewModelScope.launch(Dispatchers.Main) {
                _messageLiveData.value = newMessageList
            }
        }
    } else { // 2、说明之前进入过这个角色，取出之前的对话列表，并且给前台显示对话
        // The callback runs on the calling dispatcher before the merge coroutine starts, so it
        // gets the stored conversations before any message is published.
        callback.invoke(conversationList)
        viewModelScope.launch(Dispatchers.Main) {
            conversationList.forEachIndexed { index, combo ->
                // 多个对话添加提示
                if (index > 0 && conversationList.lastIndex != index) {
                    newMessageList.add(
                        ChatMessageInfo(
                            conversationId = "",
                            from = "new_conversation",
                            messageItems = arrayListOf()
                        )
                    )
                }
                // Each conversation's messages are appended one conversation after another,
                // keeping their stored order.
                newMessageList.addAll(combo.messages)
                // 取最新一个对话作为当前对话
                if (conversationList.lastIndex == index) {
                    // Only the last conversation becomes current.
                    curConversation = combo.conversation
                }
            }
            _messageLiveData.value = newMessageList

            // checkMessage runs after both curConversation and the LiveData value are set.
            checkMessage()
        }
    }
}
