/*
 * Forwards each playback progress index to PlayVoiceUpdateContentAction, which writes it into the
 * message.
 */
package com.bribeza.chat.conversation.fragment

import androidx.lifecycle.lifecycleScope
import com.bribeza.chat.data.entity.ChatMessageInfo
import kotlinx.coroutines.launch

internal class PlayVoiceProgressCallback(
    private val fragment: RoleConversationFragment,
    private val info: ChatMessageInfo
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Launch lets the plain callback run the suspend action, cancelled with the fragment
        // lifecycle.
        fragment.lifecycleScope.launch {
            val action = PlayVoiceUpdateContentAction(info, index, fragment)
            action.run()
        }
    }
}
