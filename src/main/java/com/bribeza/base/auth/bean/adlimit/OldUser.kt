package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 * 老用户
 * @param common CommonLimit
 * @param rule Rule
 */
data class OldUser(
    @SerializedName("common")
    val common: CommonLimit = CommonLimit(),
    @SerializedName("rules")
    val rule: Rule = Rule()
) {
    /**
     * 规则
     *
     * @param notGpSourceLimit Int
     * @param gpSourceLimit Int
     */
    data class Rule(
        @SerializedName("gp_source")
        val gpSourceLimit: Int = 7,
        @SerializedName("not_gp_source")
        val notGpSourceLimit: Int = 7,
    )
}
