/*
 * Keeps the chat screen's message list for one role and moves it through local edits, streamed
 * text answers and AI-art task updates. Each change copies the list from _messageLiveData, edits
 * the copy and assigns it back, so observers get a new list. The message objects inside are
 * shared, and several methods change their fields in place. The role is read from the
 * SavedStateHandle, text answers go through MessageHelper with a ServerMessageListener for the
 * current conversation, and storage calls go to ChatRepository in viewModelScope coroutines.
 * createNewConversation sets curConversation, and sendMessage and the AI-art senders return
 * without effect while it is null.
 */
package com.bribeza.chat.conversation

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bribeza.chat.data.ImagePreloader
import com.bribeza.chat.data.SDTaskState
import com.bribeza.chat.data.Status
import com.bribeza.chat.data.entity.ChatConversation
import com.bribeza.chat.data.entity.ChatConversationsCombo
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.request.ChatParams
import com.bribeza.chat.data.request.SpeechRequest
import com.bribeza.chat.data.response.ChatItem
import com.bribeza.chat.data.response.RatioItem
import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.model.ChatUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class ConversationViewModel constructor(private val store: SavedStateHandle) : ViewModel() {
    /**
     * Set to true when an answer starts and to false when it arrives or fails; it is read only
     * through getMakingAnswer.
     */
    private var makingAnswer = false
    internal var curConversation: ChatConversation? = null
    /**
     * Assigned through .value, which LiveData allows only on the main thread, so every method that
     * assigns it must run there.
     */
    internal val _messageLiveData: MutableLiveData<List<ChatMessageInfo>> = MutableLiveData()
    val refreshStreamChatFlow: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * setChatRoleList posts the current time in milliseconds, so each refresh posts a value that
     * differs from the one before.
     */
    val refreshChatUserListFlow: MutableLiveData<Long> = MutableLiveData(0L)


    /**
     * Returns true for an empty list. It returns false when the last item is a "new_conversation"
     * divider or a "preset" message, which means nothing has been sent since then, so
     * resetAndNewConversation adds no second divider.
     */
    private fun checkConversationStarted(): Boolean {
        val lastItem = _messageLiveData.value?.lastOrNull() ?: return true
        return lastItem.from != "new_conversation" && lastItem.from != "preset"
    }

    /**
     * setChatRoleList replaces the whole contents; it never merges into them.
     */
    val chatUserList: MutableList<ChatUserInfo> = ArrayList()
    private val TAG = ConversationViewModel::class.java.simpleName

    /**
     * Resumes an answer that is still being generated for the current role.
     */
    fun checkMessage() {
        // This only resumes when MessageHelper still has a running session for this role. A
        // running session with no stored question leaves the list untouched.
        if (MessageHelper.isActive(roleInfo.roleId)) {
            val question = MessageHelper.getQuestion(roleInfo.roleId) ?: return
            val conversation = curConversation ?: return
            setMakingAnswer(true)
            val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
            // These are two placeholders with empty text, one user message and one generating
            // answer. They stand in for the unfinished exchange until onMessages replaces them
            // through clearLastQuestionAnswer.
            mutableMessageList.add(
                ChatMessageInfo(
                    id = 0,
                    conversationId = "",
                    messageItems = arrayListOf(ChatItem("text", "")),
                    from = "user"
                )
            )
            mutableMessageList.add(
                ChatMessageInfo(
                    id = 0,
                    conversationId = "",
                    messageItems = arrayListOf(ChatItem("text", "")),
                    from = "server"
                ).apply {
                    state = "generating"
                }
            )
            _messageLiveData.value = mutableMessageList
            // The listener gets a newly generated local id and the stored question, because the
            // placeholders above are built without a uuid.
            MessageHelper.setListener(
                roleInfo.roleId,
                ServerMessageListener(this, conversation, UUID.randomUUID().toString(), question)
            )
        }
    }

    /**
     * Removes the trailing answers and the question they belong to, returning their ids.
     */
    fun clearLastQuestionAnswer(messages: MutableList<ChatMessageInfo>): List<Long> {
        // Example: [user(1), server(2), server(3)] removes 3, then 2, then 1, returns [3, 2, 1]
        // and leaves the list empty. For [server(5)] with no user message, the loop empties the
        // list and returns [5].
        val removedIds = mutableListOf<Long>()
        var lastItem = messages.lastOrNull()
        // This walks back from the end of the list, dropping every message until it reaches a user
        // message, which starts a conversation turn. The ids of the dropped messages are collected
        // in removal order, last message first.
        while (lastItem != null && lastItem.from != "user") {
            removedIds.add(lastItem.id)
            messages.removeAt(messages.size - 1)
            lastItem = messages.lastOrNull()
        }
        // Only the one user message that starts the last turn is removed, so earlier turns stay in
        // the list.
        if (lastItem != null && lastItem.from == "user") {
            removedIds.add(lastItem.id)
            messages.removeAt(messages.size - 1)
        }
        return removedIds
    }

    fun createNewConversation(callback: (ChatConversation) -> Unit) {
        // curConversation is set and the callback runs only after the repository call, on the main
        // thread. A caller that reads curConversation right after this method returns still sees
        // the old value.
        viewModelScope.launch(Dispatchers.Main) {
            val conversationId = UUID.randomUUID().toString()
            ChatRepository.instance().createConversation("", roleInfo.roleId, conversationId)
            val conversation =
                ChatConversation(conversationId = conversationId, roleId = roleInfo.roleId)
            curConversation = conversation
            callback(conversation)
        }
    }

    private fun getChatParams(
        message: String,
        conversationId: String
    ): ChatParams {
        return ChatParams(message, conversationId, roleInfo.roleId)
    }

    /**
     * Storage runs in a launched coroutine, so the message may not be saved yet when the caller
     * continues.
     */
    internal fun insertMessage(message: ChatMessageInfo) {
        viewModelScope.launch(Dispatchers.Main) {
            saveMessageId(message)
        }
    }

    fun messageReceived() {
        viewModelScope.launch(Dispatchers.Main) {
            setMakingAnswer(false)
        }
    }

    /**
     * The last entry of the list decides the outcome. A list with no entries cannot be indexed
     * here.
     */
    fun onMessageReceivedError(question: String, conversationId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            setMakingAnswer(false)
            val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
            val lastMessage = mutableMessageList[mutableMessageList.size - 1]
            // A server answer that had already started streaming keeps its partial text and is
            // marked "fail" in place, on the shared object.
            if (lastMessage.from == "server") {
                lastMessage.state = "fail"
            } else if (lastMessage.from == "wait") {
                mutableMessageList.removeAt(mutableMessageList.size - 1)
                mutableMessageList.add(
                    ChatMessageInfo(
                        0,
                        conversationId = conversationId,
                        messageItems = arrayListOf(ChatItem("text", "${roleInfo.roleType} did not respond")),
                        from = "server",
                        answerOfInput = question,
                        state = "fail"
                    )
                )
            }
            _messageLiveData.value = mutableMessageList
        }
    }

    /**
     * Loads the role's conversations; a role without one gets its first, seeded with the role's
     * description and prologue (InitConversation.kt).
     */
    fun initConversation(callback: (List<ChatConversationsCombo>) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            initConversation(roleInfo.roleId, callback, ArrayList())
        }
    }


    fun sendMessage(message: String): Boolean {
        // Returns false, and adds nothing, when no conversation is current.
        val conversation = curConversation ?: return false
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        val questionLocalId = UUID.randomUUID().toString()
        val answerLocalId = UUID.randomUUID().toString()
        // The question enters with state "empty", which is one of the states resendWhenError
        // removes. Its local id, like the answer's, is passed to the server call.
        mutableMessageList.add(
            ChatMessageInfo(
                id = 0,
                conversationId = conversation.conversationId,
                messageItems = arrayListOf(ChatItem("text", message)),
                from = "user",
                state = "empty",
                uuid = questionLocalId
            )
        )
        // The "wait" entry stands for the answer until it arrives. Its uuid is the one
        // ServerMessageListener receives.
        mutableMessageList.add(
            ChatMessageInfo(
                id = 0,
                conversationId = conversation.conversationId,
                messageItems = arrayListOf(),
                from = "wait",
                uuid = answerLocalId
            )
        )
        _messageLiveData.value = mutableMessageList
        sendMessageToServer(message, conversation, questionLocalId, answerLocalId)
        return true
    }

    fun insertAiArtServerMessage(
        prompt: String,
        ratioItem: RatioItem,
        inspirationId: String,
        taskId: String,
        state: String = "empty",
    ) {
        // state defaults to "empty". The task id is stored on the row's first item, and every
        // AI-art lookup below matches on that item.
        val conversation = curConversation ?: return
        val msg = ChatMessageInfo(
            conversationId = conversation.conversationId,
            messageItems = arrayListOf(
                ChatItem(
                    "text",
                    prompt,
                    ratio = ratioItem.ratio,
                    taskId = taskId,
                    inspirationId = inspirationId
                )
            ),
            from = "server_ai_art",
            state = state,
        )
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        mutableMessageList.add(msg)
        // insertMessage launches its storage call, so the row is published in memory before it is
        // saved.
        insertMessage(msg)
        _messageLiveData.value = mutableMessageList
    }

    /**
     * The first "server_ai_art" row whose first item has this task id gets the url in place, and
     * the change is persisted. Returns that row's index, or -1 with nothing published when no row
     * matches.
     */
    fun modifyAiArtMessageImage(
        taskId: String,
        url: String
    ): Int {
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        for (i in 0 until mutableMessageList.size) {
            val msg = mutableMessageList[i]
            if (msg.from == "server_ai_art" && msg.messageItems.first().taskId == taskId) {
                msg.messageItems.first().url = url
                viewModelScope.launch(Dispatchers.Main) {
                    ChatRepository.instance().updateMessageItems(msg.id, msg.messageItems)
                }
                _messageLiveData.value = mutableMessageList
                return i
            }
        }
        return -1
    }

    fun setChatRoleList(chatRoleList: List<ChatUserInfo>) {
        chatUserList.clear()
        chatUserList.addAll(chatRoleList)
        // postValue can be called from any thread, unlike the .value assignments elsewhere.
        refreshChatUserListFlow.postValue(System.currentTimeMillis())
        val imageList = ArrayList<String?>()
        // Only non-empty icon strings are passed to the preloader; roles without an icon are
        // skipped.
        chatRoleList.forEach { roleInfo ->
            if (roleInfo.roleInfo?.roleIcon?.isNotEmpty() == true) {
                imageList.add(roleInfo.roleInfo?.roleIcon)
            }
        }
        ImagePreloader.preload(imageList)
    }

    private fun sendMessageToServer(
        message: String,
        conversation: ChatConversation,
        questionLocalId: String,
        answerLocalId: String
    ) {
        // Runs on Dispatchers.Default, so the flag is set off the main thread. The listener holds
        // answerLocalId, which matches the "wait" entry's uuid.
        viewModelScope.launch(Dispatchers.Default) {
            setMakingAnswer(true)
            // The listener is set before the request starts, so no frame is missed.
            MessageHelper.setListener(
                roleInfo.roleId,
                ServerMessageListener(this@ConversationViewModel, conversation, answerLocalId, message)
            )
            MessageHelper.sendMessage(
                roleInfo.roleId, message, conversation.conversationId,
                getChatParams(message, conversation.conversationId), questionLocalId, answerLocalId
            )
        }
    }

    fun getMakingAnswer() = makingAnswer

    val messageLiveData: LiveData<List<ChatMessageInfo>>
        get() = _messageLiveData

    var roleInfo: RoleItem
        get() = store.get<RoleItem>("roleInfo") ?: RoleItem()
        set(value) {
            store.set("roleInfo", value)
        }

    override fun onCleared() {
        super.onCleared()
        // This drops any listener set for the role, so a running session no longer reports into a
        // cleared ViewModel.
        MessageHelper.clearListener(roleInfo.roleId)
    }

    /**
     * Nothing is resent here; the list is only cleaned for a new attempt. Example: [user "empty",
     * server "fail"] becomes []. "wait" entries and AI-art rows always stay.
     */
    fun resendWhenError() {
        val currentData = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        val iterator = currentData.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Removes every unsent question and failed answer ("empty" or "fail"), wherever it
            // sits in the list.
            if ((next.from == "user" || next.from == "server") && (next.state == "empty" || next.state == "fail")) {
                iterator.remove()
            }
        }
        _messageLiveData.value = currentData
    }

    fun setMakingAnswer(makingAnswer: Boolean) {
        this.makingAnswer = makingAnswer
    }

    /**
     * An empty list counts as started, so a new conversation is created. The divider is appended
     * with an empty conversationId only after the new conversation exists.
     */
    fun resetAndNewConversation() {
        if (!checkConversationStarted()) {
            return
        }
        createNewConversation {
            val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
            mutableMessageList.add(
                ChatMessageInfo(
                    id = 0,
                    conversationId = "",
                    messageItems = arrayListOf(),
                    from = "new_conversation"
                )
            )
            _messageLiveData.value = mutableMessageList
        }
    }

    @MainThread
    fun appendRetryResponseMessage(question: String, conversationId: String?) {}

    /**
     * Suspends until the repository update returns; genSpeech calls it after adding the voice
     * item.
     */
    suspend fun updateMessageItems(message: ChatMessageInfo) {
        ChatRepository.instance()
            .updateMessageItems(message.id, message.messageItems)
    }

    fun sendAiArtMessage(
        prompt: String,
        ratioItem: RatioItem,
        inspirationId: String,
        callback: () -> Unit
    ) {
        // The user's prompt row carries no task id, so the task-id lookups never match it. The
        // callback runs synchronously, after the row is published but possibly before it is
        // stored.
        val conversation = curConversation ?: return
        val msg = ChatMessageInfo(
            conversationId = conversation.conversationId,
            messageItems = arrayListOf(
                ChatItem(
                    "text",
                    prompt,
                    ratio = ratioItem.ratio,
                )
            ),
            from = "user_ai_art",
        )
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        mutableMessageList.add(msg)
        insertMessage(msg)
        _messageLiveData.value = mutableMessageList
        callback()
    }

    fun updateAiArtMessageTaskId(oldTaskId: String, newTaskId: String): Int {
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        for (i in 0 until mutableMessageList.size) {
            val msg = mutableMessageList[i]
            if (msg.from == "server_ai_art") {
                if (msg.messageItems.first().taskId == oldTaskId) {
                    // The old task id is replaced in memory and in storage, so later progress and
                    // state lookups must use the new id. The old task's failed state and progress
                    // go with it, so the new task's first progress redraws the row.
                    msg.messageItems.first().taskId = newTaskId
                    msg.state = "empty"
                    msg.extra = ""
                    // The items and the state are written in that order, in one coroutine.
                    viewModelScope.launch(Dispatchers.Main) {
                        ChatRepository.instance().updateMessageItems(msg.id, msg.messageItems)
                        ChatRepository.instance().updateMessageState(msg.id, msg.state)
                    }
                    _messageLiveData.value = mutableMessageList
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Only memory changes; progress is never written to storage.
     */
    fun updateAiArtMessageProgress(taskId: String, progress: Int): Int {
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        for (i in 0 until mutableMessageList.size) {
            val msg = mutableMessageList[i]
            if (msg.from == "server_ai_art") {
                // The same progress again returns -1, so no redraw is needed. Example: with extra
                // "40", progress 40 returns -1, while progress 45 sets "45" and returns the row's
                // index.
                if (msg.messageItems.first().taskId == taskId && msg.extra != progress.toString()) {
                    msg.extra = progress.toString()
                    _messageLiveData.value = mutableMessageList
                    return i
                }
            }
        }
        return -1
    }

    /**
     * The new state is set in memory and persisted. Returns the index of the first matching row,
     * or -1.
     */
    fun updateAiArtMessageState(
        taskId: String,
        state: String,
    ): Int {
        val mutableMessageList = _messageLiveData.value?.toMutableList() ?: mutableListOf()
        for (i in 0 until mutableMessageList.size) {
            val msg = mutableMessageList[i]
            if (msg.from == "server_ai_art") {
                if (msg.messageItems.first().taskId == taskId) {
                    msg.state = state
                    viewModelScope.launch(Dispatchers.Main) {
                        ChatRepository.instance().updateMessageState(msg.id, state)
                    }
                    _messageLiveData.value = mutableMessageList
                    return i
                }
            }
        }
        return -1
    }

    /**
     * One state of an AI-art task into its row, returning the row's index (-1 when no row
     * changed): the first state that carries the task id adds the server row (a resend moves the
     * failed row to the new task id instead); then progress while it runs, the picture once
     * finished, "fail" when it ends without one.
     */
    fun updateAiArtMessage(
        result: SDTaskState,
        prompt: String,
        ratioItem: RatioItem,
        inspirationId: String,
        isResend: Boolean,
        oldTaskId: String,
    ): Int {
        val record = result.data ?: return -1
        // The check uses the list as it is before this result, matching on the first item's task
        // id.
        val known = _messageLiveData.value.orEmpty().any {
            it.from == "server_ai_art" && it.messageItems.firstOrNull()?.taskId == record.taskId
        }
        if (!known) {
            if (isResend) {
                // When no row has oldTaskId, the rename finds nothing, and later updates for the
                // new id return -1.
                updateAiArtMessageTaskId(oldTaskId, record.taskId)
            } else {
                insertAiArtServerMessage(prompt, ratioItem, inspirationId, record.taskId)
            }
        }
        // The insert or rename above has already assigned the new list, so the lookups below find
        // the row.
        return when (result.status) {
            Status.SUCCESS -> updateAiArtMessageProgress(record.taskId, record.progress)
            // Only the first url is used. A finished task with no urls returns -1 and leaves the
            // row's state unchanged.
            Status.FINISHED -> record.urls.firstOrNull()?.let { modifyAiArtMessageImage(record.taskId, it) } ?: -1
            Status.ERROR -> updateAiArtMessageState(record.taskId, "fail")
            Status.LOADING -> -1
        }
    }

    /**
     * The url of the message's text spoken in the role's voice (one free voice is used), kept on
     * the message as its voice part so that a replay needs no new one; null when none comes.
     */
    suspend fun genSpeech(msg: ChatMessageInfo): String? {
        // A message with no items sends empty text.
        val text = msg.messageItems.firstOrNull()?.content.orEmpty()
        // Any failure of the request, or a missing text field, gives null.
        val url = runCatching {
            ChatRepository.instance().genSpeech(SpeechRequest(roleInfo.roleId, text)).text
        }.getOrNull()
        if (!url.isNullOrEmpty()) {
            // A speech use is counted only when a non-empty url comes back.
            ChatTimesManager.consumeGenSpeechTimes()
            // The voice item is appended to the shared message in place and then persisted through
            // updateMessageItems.
            msg.messageItems.add(ChatItem("voice", url = url))
            updateMessageItems(msg)
        }
        return url
    }
}
