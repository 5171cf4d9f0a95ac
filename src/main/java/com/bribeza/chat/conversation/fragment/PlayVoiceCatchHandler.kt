/*
 * Turns a speech-flow error into the failure toast and an idle voice view, switching to the main
 * thread first.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.repository.SpeechResult
import com.bribeza.chat.widget.VoiceStateView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PlayVoiceCatchHandler(
    private val voiceStateView: VoiceStateView
) {
    suspend operator fun invoke(
        collector: FlowCollector<SpeechResult>,
        e: Throwable
    ) = withContext(Dispatchers.Main) {
        PlayVoiceFailureAction(voiceStateView).run()
    }
}
