/*
 * Builds a fresh RecommendMessageAdapter on every invocation; the object itself holds no state.
 */
package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.conversation.RecommendMessageAdapter

private object RecommendMessageAdapterProvider : () -> RecommendMessageAdapter {
    override fun invoke(): RecommendMessageAdapter {
        return RecommendMessageAdapter()
    }
}
