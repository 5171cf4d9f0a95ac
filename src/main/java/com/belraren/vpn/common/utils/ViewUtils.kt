/*
 * View helpers that show or hide a view, and that render HTML text in a TextView with one
 * substring made clickable and recolored. The HTML is parsed first, then spans are added to the
 * first match, and link movement is enabled so taps reach the callback.
 */
package com.belraren.vpn.common.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView


private val mccList: ArrayList<String> = arrayListOf(
    "420",
    "424",
    "502",
    "286",
    "250",
    "724",
    "255",
    "310",
    "302",
    "346",
    "208",
    "262",
    "440",
    "520"
)

private val mCountryList: ArrayList<String> = arrayListOf(
    "SA",
    "AE",
    "MY",
    "TR",
    "RU",
    "BR",
    "UA",
    "US",
    "CA",
    "GB",
    "FR",
    "DE",
    "JP",
    "TH"
)


fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 *
 * @param str 原始文本（带html标签）
 * @param highlightStr 需要修改颜色的字符
 * @param color 颜色值
 * @param callBack 回调
 */
fun TextView.setTextStyle(str: String, highlightStr: String, color: Int, callBack: (View) -> Unit) {
    val textSpan: Spanned = Html.fromHtml(str)
    // The parsed result is typed as Spanned, which has no setSpan, so it is copied into a builder
    // that does.
    val currentTextSpan = SpannableStringBuilder()
    currentTextSpan.append(textSpan)

    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callBack.invoke(widget)
        }
    }

    // UnderlineSpan is subclassed only to control the paint: the text takes the given color and
    // the underline is turned off.
    val colorSpan: UnderlineSpan = object : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    // The search runs on the parsed plain text, so tags are not counted: "Read <b>Terms</b>" with
    // "Terms" gives start 5, end 10. Only the first match is styled; with no match, no spans are
    // set but the text is still shown.
    val startIndex = currentTextSpan.toString().indexOf(highlightStr)
    if (startIndex >= 0) {
        currentTextSpan.setSpan(clickableSpan, startIndex, startIndex + highlightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        currentTextSpan.setSpan(colorSpan, startIndex, startIndex + highlightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()//开始响应点击事件
    text = currentTextSpan
}
