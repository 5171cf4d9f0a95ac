package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 * 通用限制条件
 *
 * @param debugState Boolean?
 * @param label Int
 */
data class CommonLimit(

    @SerializedName("debug_state")
    val debugState: Boolean? = null,

    @SerializedName("label")
    val label: Int = 0,
)
