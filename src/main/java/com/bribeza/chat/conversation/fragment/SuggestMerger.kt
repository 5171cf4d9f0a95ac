package com.bribeza.chat.conversation.fragment

import com.bribeza.chat.data.response.SuggestMessage

internal object SuggestMerger {

    /**
     * Adds [source]'s chips and replacements to [target].
     */
    fun merge(target: SuggestMessage, source: SuggestMessage) {
        // target gains source's items in place; source itself is left as it was.
        target.one.addAll(source.one)
        target.two.addAll(source.two)
    }
}
