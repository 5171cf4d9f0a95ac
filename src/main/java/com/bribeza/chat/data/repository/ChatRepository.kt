/*
 * Keeps chat history in the local Room database and makes the chat calls to the server. All
 * callers share one instance from instance(), and with it one single-thread dispatcher. Every
 * database method switches to that dispatcher with withContext, so calls from any coroutine run
 * one at a time, in the order they reach that thread. userSuggestMessage turns the callback-based
 * POST into a cold Flow, so each collection sends a new request and gets at most one value.
 */
package com.bribeza.chat.data.repository

import com.bribeza.chat.data.ChatDataBase
import com.bribeza.chat.data.entity.ChatConversation
import com.bribeza.chat.data.entity.ChatConversationsCombo
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.remote.ChatService
import com.bribeza.chat.data.remote.data
import com.bribeza.chat.data.request.SpeechRequest
import com.bribeza.chat.data.response.ChatItem
import com.bribeza.chat.data.response.SuggestMessageResponse
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.RequestManager
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Chat history in Room and the chat calls to the server. Database work runs on one thread, so
 * messages are stored in the order they are handed in.
 */
class ChatRepository private constructor() {

    /**
     * The lazy delegate builds the repository on the first call to instance() and is synchronized
     * by default, so concurrent first calls still get the same object.
     */
    companion object {
        private val repository by lazy { ChatRepository() }

        fun instance(): ChatRepository = repository
    }

    /**
     * One thread behind the dispatcher: two writes from different coroutines never interleave.
     */
    private val dbDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * A getter, not a stored field: the DAO is fetched from the database holder on each access.
     */
    private val dao get() = ChatDataBase.getDatabase().chatConversationDao()

    suspend fun createConversation(name: String, roleId: String, conversationId: String): Long =
        withContext(dbDispatcher) {
            dao.insertConversation(
                ChatConversation(conversationId = conversationId, conversationName = name, roleId = roleId)
            )
        }

    /**
     * Returns the new row id.
     */
    suspend fun insertMessage(message: ChatMessageInfo): Long =
        withContext(dbDispatcher) { dao.insertMessage(message) }

    /**
     * The query runs on the database thread and its list is handed back to the caller's coroutine
     * context.
     */
    suspend fun getConversationsCombo(roleId: String): List<ChatConversationsCombo> =
        withContext(dbDispatcher) { dao.getConversationsCombo(roleId) }

    /**
     * Replaces the stored ChatItem parts of message row id.
     */
    suspend fun updateMessageItems(id: Long, items: ArrayList<ChatItem>) =
        withContext(dbDispatcher) { dao.updateMessageItems(id, items) }

    suspend fun updateMessageState(id: Long, state: String) =
        withContext(dbDispatcher) { dao.updateMessageState(id, state) }

    /**
     * The server's suggested messages (POST /chat/suggest_message): one value, or an error.
     */
    fun userSuggestMessage(): Flow<SuggestMessageResponse> = callbackFlow {
        // The body is a bare BaseRequest. The callback's task result is cast to the response class
        // passed here.
        RequestManager.getInstance().doHttpPost(
            HttpConfigManager.getBusinessHost() + "/chat/suggest_message",
            BaseRequest(),
            SuggestMessageResponse::class.java
        ) { task ->
            if (task.isSuccessful) {
                // trySend does not suspend, so it can be called from the plain callback. The close
                // that follows ends the flow after its single value.
                trySend(task.result as SuggestMessageResponse)
                close()
            } else {
                // A collector sees this IOException thrown from collect, with the server's error
                // code and message.
                close(IOException("suggest_message failed: ${task.errorCode} ${task.msg}"))
            }
        }
        // Keeps the callbackFlow open until the callback calls close. Without it the builder would
        // end at once, and callbackFlow throws IllegalStateException.
        awaitClose()
    }

    /**
     * The request's text spoken in its role's voice: the answer's text is the audio's url.
     */
    suspend fun genSpeech(request: SpeechRequest): SpeechResult =
        ChatService.instance.genSpeech(request).data()
}
