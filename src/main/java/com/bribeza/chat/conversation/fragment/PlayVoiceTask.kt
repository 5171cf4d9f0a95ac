/*
 * Requests speech for the first item's content under the current role, sends errors to
 * PlayVoiceCatchHandler and each result to PlayVoiceCollector.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.request.SpeechRequest
import com.bribeza.chat.widget.VoiceStateView
import kotlinx.coroutines.flow.catch

class PlayVoiceTask(
    private val chatMessageInfo: ChatMessageInfo,
    private val fragment: RoleConversationFragment,
    private val voiceStateView: VoiceStateView
) {
    suspend fun run() {
        // A message with no items sends an empty string as the text.
        ChatRepository.getInstance().genSpeech(
            SpeechRequest(fragment.viewModel.roleInfo.roleId, chatMessageInfo.messageItems.firstOrNull()?.content ?: "")
        ).catch {
            PlayVoiceCatchHandler(voiceStateView).invoke(this, it)
        }.collect(PlayVoiceCollector(chatMessageInfo, fragment, voiceStateView))
    }
}
