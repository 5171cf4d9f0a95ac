package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 * 限制IP 地域
 *
 * @param common CommonLimit
 * @param rule Rule
 */
data class LimitRegion(

    @SerializedName("common")
    val common: CommonLimit = CommonLimit(),

    @SerializedName("rules")
    val rule: Rule = Rule()
) {
    /**
     * 规则
     *
     * @param limitMcc List<String>
     */
    data class Rule(
        @SerializedName("mccs")
        val limitMcc: List<String> = emptyList(),
    )
}
