package com.bribeza.chat.conversation.fragment

/**
 * Callers may keep checking isLogin; its answer never changes while the app runs.
 */
internal object LoginStatus {

    /**
     * The app has no sign-in of its own (requests carry no user, see BaseAuthUtil): every user of
     * the app may chat.
     */
    val isLogin: Boolean
        get() = true
}
