/*
 * Turns streaming chat callbacks for one question into changes to the view model's message list.
 * onStart puts a blank server reply marked generating at the end of the list. onText then
 * overwrites that reply's first item with each update. onMessages swaps in the server's final
 * messages. Every list change runs on the main dispatcher in the view model scope, and onError and
 * onMessages clear the role's listener before posting their work.
 */
package com.bribeza.chat.conversation

import androidx.lifecycle.viewModelScope
import com.bribeza.chat.data.entity.ChatConversation
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.response.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ServerMessageListener(
    private val viewModel: ConversationViewModel,
    private val conversation: ChatConversation,
    private val answerUuid: String,
    private val question: String
) : MessageHelper.ChatListener {

    override fun onStart() {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            //生成一条空白的消息
            val messages = viewModel._messageLiveData.value?.toMutableList() ?: ArrayList()
            // The last entry is dropped so the blank reply takes its place, while an empty list
            // just gets the reply appended.
            if (messages.isNotEmpty()) {
                //移除最后一条消息
                messages.removeLast()
            }
            val item = ChatItem(
                "text", ""
            )
            val defaultReply = ChatMessageInfo(
                conversationId = conversation.conversationId,
                messageItems = arrayListOf(item),
                from = "server",
                answerOfInput = question,
                uuid = answerUuid
            )
            // This state is how onText finds the entry it should fill.
            defaultReply.state = "generating"
            messages.add(defaultReply)
            viewModel._messageLiveData.value = messages
        }
    }

    override fun onText(text: String) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val messages = viewModel._messageLiveData.value?.toMutableList() ?: ArrayList()
            // When onStart has not run yet, or the last entry is no longer generating, the
            // incoming text is ignored.
            if (messages.lastOrNull()?.state == "generating") {
                val messageInfo = messages.lastOrNull()
                val item = messageInfo?.messageItems?.firstOrNull()
                // Each stream callback replaces the whole content, so text is expected to hold the
                // full text so far, not a delta.
                item?.content = text
                //将消息刷新上去一下（已经更新了数据源，这一步只是为了刷新ui）
                viewModel.refreshStreamChatFlow.postValue(true)
            }
        }
    }

    override fun onFinish(text: String, conversationId: String) {

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.setMakingAnswer(false)
            viewModel.messageReceived()
        }

    }

    override fun onError(conversationId: String) {
        // The listener is cleared before the coroutine is posted, so it is cleared even if the
        // scope is cancelled.
        MessageHelper.clearListener(viewModel.roleInfo.roleId)
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.onMessageReceivedError(question, conversationId)
        }
    }

    override fun onMessages(conversationId: String, messages: List<ChatMessageInfo>) {
        MessageHelper.clearListener(viewModel.roleInfo.roleId)

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.setMakingAnswer(false)
            val newMessages = viewModel._messageLiveData.value?.toMutableList() ?: ArrayList()
            // The copy goes through clearLastQuestionAnswer before the server's messages are
            // appended, and the result replaces the LiveData value in one assignment.
            viewModel.clearLastQuestionAnswer(newMessages)
            newMessages.addAll(messages)
            viewModel._messageLiveData.value = newMessages
        }
    }


}
