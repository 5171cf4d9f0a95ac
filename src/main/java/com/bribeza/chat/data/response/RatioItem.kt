package com.bribeza.chat.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An AI-art aspect ratio: its label ("1:1") and output size in pixels.
 */
data class RatioItem(
    @SerializedName("radio")
    val ratio: String,
    @SerializedName("w")
    val w: Int,
    @SerializedName("h")
    val h: Int,
    @SerializedName("vip")
    val vip: Int = 0,
) : Serializable {
    companion object {
        /**
         * The JSON key is "radio", not "ratio". The default is square 512 by 512 and needs no VIP
         * (vip 0).
         */
        fun default() = RatioItem("1:1", 512, 512)
    }
}
