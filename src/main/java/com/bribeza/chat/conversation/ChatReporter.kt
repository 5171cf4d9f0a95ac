/*
 * Logs the chat screen's analytics events to Firebase Analytics. Each public method fixes one
 * event name and zero or one parameter, and passes them to report. report looks up the analytics
 * instance for the given context on every call and packs the parameters into a Bundle.
 */
package com.bribeza.chat.conversation

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the chat screen.
 */
object ChatReporter {

    /**
     * bundleOf stores each pair under its key by the value's type, a String or an Int here. With
     * no pairs the event is logged with an empty bundle.
     */
    private fun report(context: Context, event: String, vararg params: Pair<String, Any?>) {
        FirebaseAnalytics.getInstance(context).logEvent(event, bundleOf(*params))
    }

    fun reportEntrance(context: Context, entrance: String) = report(context, "chat_entrance", "entrance" to entrance)

    fun reportBackClick(context: Context) = report(context, "chat_back_click")

    fun reportRecommendClick(context: Context) = report(context, "chat_recommend_click")

    /**
     * Only the length of the text is sent, never the text itself: "hello" is logged as length 5.
     */
    fun reportInputSend(context: Context, text: String) = report(context, "chat_input_send", "length" to text.length)

    fun reportSendMessage(context: Context, roleId: String) = report(context, "chat_send_message", "role_id" to roleId)

    fun reportTimesRemind(context: Context) = report(context, "chat_times_remind")

    fun reportRoleSwitch(context: Context, roleId: String) = report(context, "chat_role_switch", "role_id" to roleId)

    fun reportSave(context: Context) = report(context, "chat_picture_save")

    fun reportVipReachGenerateLimit(context: Context) = report(context, "chat_generate_limit")

    fun reportPromptShow(context: Context) = report(context, "chat_prompt_show")

    fun reportInspirationClick(context: Context) = report(context, "chat_inspiration_click")

    fun reportCreateClick(context: Context) = report(context, "chat_create_click")

    fun reportCreateNoAd(context: Context) = report(context, "chat_create_no_ad")
}
