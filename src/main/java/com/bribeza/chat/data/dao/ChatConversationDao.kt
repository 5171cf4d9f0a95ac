/*
 * Room generates the implementation. Each insert returns the new row id, and the update queries
 * take that id to rewrite one message's items or state.
 */
package com.bribeza.chat.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.bribeza.chat.data.entity.ChatConversation
import com.bribeza.chat.data.entity.ChatConversationsCombo
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.response.ChatItem

/**
 * Blocking calls; ChatRepository runs them off the main thread.
 */
@Dao
interface ChatConversationDao {

    @Insert
    fun insertConversation(conversation: ChatConversation): Long

    @Insert
    fun insertMessage(message: ChatMessageInfo): Long

    /**
     * A role's conversations, oldest first, each with its messages.
     */
    @Transaction
    @Query("SELECT * FROM chat_conversation WHERE role_id = :roleId ORDER BY id")
    fun getConversationsCombo(roleId: String): List<ChatConversationsCombo>

    /**
     * The list goes through Converters.toChatItems, so the whole JSON column is replaced. An id
     * that matches no row changes nothing.
     */
    @Query("UPDATE chat_message_info SET message_items = :items WHERE id = :id")
    fun updateMessageItems(id: Long, items: ArrayList<ChatItem>)

    @Query("UPDATE chat_message_info SET state = :state WHERE id = :id")
    fun updateMessageState(id: Long, state: String)
}
