package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.response.RatioItem

/**
 * Lambda that shows ads and sends an AI Art message through the host
 * fragment when a non-blank prompt is set, falling back to a 1*1 ratio.
 */
internal class SendAiArtAction(
    private val fragment: RoleConversationFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.showAds()

        val prompt = fragment.aiArtViewModel.prompt.value
        val ratio = fragment.aiArtViewModel.currRatio.value
            ?: RatioItem("1*1")

        // A null or blank prompt sends nothing, though ads were already shown above.
        if (!prompt.isNullOrBlank()) {
            // currInsId must be set whenever a prompt is set, or this throws.
            fragment.sendAiArtMessage(prompt, ratio, fragment.aiArtViewModel.currInsId.value!!)
        }
    }
}
