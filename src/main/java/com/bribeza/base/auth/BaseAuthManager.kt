package com.bribeza.base.auth

import com.bribeza.networklibrary.common.model.HttpUserInfo
import com.bribeza.networklibrary.common.util.BaseAuthUtil

/**
 * The signed-in user, as the requests carry it.
 */
object BaseAuthManager {
    /**
     * May be null; callers check before reading the user.
     */
    fun getCurrentUser(): HttpUserInfo? = BaseAuthUtil.getHttpUser()
}
