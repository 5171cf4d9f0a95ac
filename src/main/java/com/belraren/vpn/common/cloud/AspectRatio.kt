/*
 * Holds the "txt2img" ratio list. By default it has five RatioItem entries, each with a label, a
 * width and a height, and the 9:16 and 16:9 entries also pass 1.
 */
package com.belraren.vpn.common.cloud

import com.google.gson.annotations.SerializedName
import com.bribeza.chat.data.response.RatioItem

import java.io.Serializable

data class AspectRatio(
    @SerializedName("txt2img")
    val txt2img:  MutableList<RatioItem> =  mutableListOf(
        RatioItem("1:1", 512, 512),
        RatioItem("2:3", 400, 600),
        RatioItem("3:2", 600, 400),
        RatioItem("9:16", 405, 720, 1),
        RatioItem("16:9", 720, 405, 1)
    )
) : Serializable
