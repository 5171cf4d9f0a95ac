package com.bribeza.chat.conversation.fragment

/**
 * Lets the host start what the chat needs before a send (sign-in).
 */
fun interface ServiceCallBack {
    /**
     * A fun interface, so a Kotlin lambda can be passed as the callback.
     */
    fun onStart()
}
