/*
 * Handles each speech result: empty text shows the failure and stops; otherwise the text becomes
 * the message content, the view model is refreshed, a voice play is recorded and playback starts
 * with a progress callback.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.conversation.ChatTimesManager
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.SpeechResult
import com.bribeza.chat.widget.VoiceStateView
import ironside.ChatMessageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PlayVoiceCollector(
    private val info: ChatMessageInfo,
    private val fragment: RoleConversationFragment,
    private val voiceStateView: VoiceStateView
) : FlowCollector<SpeechResult> {
    override suspend fun emit(value: SpeechResult) {
        // Empty text is treated as a failed generation.
        if (value.text.isEmpty()) {
            withContext(Dispatchers.Main) {
                PlayVoiceEmitFailureAction(voiceStateView).run()
            }
            return
        }
        // Content is set before updateMessageItems so the view model receives the new text.
        ChatMessageUtils.setContent(info, value.text)
        fragment.viewModel.updateMessageItems(info)
        ChatTimesManager.markVoicePlayed()
        // 实际播放音频
        fragment.realPlayVoice(
            voiceStateView,
            value.text,
            PlayVoiceProgressCallback(fragment, info)
        )
    }
}
