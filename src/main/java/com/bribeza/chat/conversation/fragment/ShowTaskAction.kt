package com.bribeza.chat.conversation.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lambda that shows the task-being-generated overlay for five seconds and
 * sets up a click listener that scrolls to the latest AI Art message.
 */
internal class ShowTaskAction(
    private val fragment: RoleConversationFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.binding.taskBeingGenerated.visibility = View.VISIBLE
        fragment.lifecycleScope.launch {
            // The overlay hides after five seconds unless the fragment's scope is cancelled first.
            delay(5000L)
            fragment.binding.taskBeingGenerated.visibility = View.GONE
        }
        fragment.binding.viewSdTask.setOnClickListener {
            scrollToAiArtMessage()
        }
    }

    private fun scrollToAiArtMessage() {
        // Walks from the newest item backwards so the latest AI Art message wins; nothing scrolls
        // if none is found.
        for (i in fragment.adapter.currentList.size - 1 downTo 0) {
            val item = fragment.adapter.currentList[i]

            // Items with no message items are skipped even if they come from the AI Art server.
            if (item.messageItems.isNotEmpty()) {
                val messageItem = item.messageItems.first()
                if (item.from == "server_ai_art") {
                    fragment.binding.recyclerView.scrollToPosition(i)
                    break
                }
            }
        }
    }
}
