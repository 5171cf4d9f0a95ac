package com.bribeza.networklibrary.common.util

import com.bribeza.networklibrary.common.model.HttpUserInfo

class BaseAuthUtil {
    /**
     * Always null, so uid and token stay unset on every request.
     */
    companion object {
        /**
         * The signed-in user; the app has no sign-in, so there is none and requests carry no
         * uid/token.
         */
        fun getHttpUser(): HttpUserInfo? = null
    }
}
