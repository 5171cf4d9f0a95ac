package com.bribeza.networklibrary.common.model

/**
 * A signed-in user, sent with each request.
 */
class HttpUserInfo(val uid: String? = null, val token: String? = null)
