/*
 * Streams a chat answer from the server for one role id at a time, and on each chunk that arrives
 * with active true it strips image links out of the text, saves the question, the answer and one
 * message per image, and notifies the listener registered for that role. sendMessage stores the
 * question and launches an IO coroutine per role; jobs, questions and listeners are shared maps
 * keyed by role id. Every callback looks up the listener at call time, so setting or clearing a
 * listener affects a stream already running. When no listener is set at that point, the role
 * record is saved instead.
 */
package com.bribeza.chat.conversation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.chat.data.UserRoleListManager
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.request.ChatParams
import com.bribeza.chat.data.response.ChatItem
import com.bribeza.networklibrary.stream.core.StreamCallback
import com.bribeza.networklibrary.stream.core.StreamHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Response
import java.util.regex.Pattern

object MessageHelper {

    private val TAG = MessageHelper::class.java.simpleName

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds the latest job per role; a second sendMessage for the same role replaces the entry
     * without cancelling the earlier job.
     */
    private val jobs: MutableMap<String, Job> = mutableMapOf()
    private val questions : MutableMap<String, String> = mutableMapOf()

    /**
     * clearListener stores null instead of removing the key, and every call goes through ?., so a
     * null or missing listener just skips notification.
     */
    private var listeners: MutableMap<String, ChatListener?> = mutableMapOf()

    fun sendMessage(
        roleId: String,
        question : String,
        conversationId :String,
        params: ChatParams,
        questionUuid : String,
        answerUuid : String
    ) {
        // Stored before launching, so getQuestion returns it as soon as sendMessage returns, even
        // if the request later fails.
        questions[roleId] = question
        jobs[roleId] = scope.launch(Dispatchers.IO) {
            try {


                StreamHttpClient.post(
                    url = "/chat/chat_stream",
                    jsonBody = params,
                    callback = object : StreamCallback {

                        // Makes onStart fire only on the first chunk; it is reset after a saved
                        // chunk or a failure so the next chunk starts again.
                        private var firstStart = true

                        override suspend fun onMessage(data: String, active: Boolean) {
                            if (firstStart) {
                                listeners[roleId]?.onStart()
                                firstStart = false
                            }
                            // Leading spaces and trailing newlines are cut, e.g. " hi\n\n" becomes
                            // "hi".
                            var processed = data
                                .trimStart(' ')
                                .trimEnd('\n')

                            // Every chunk is pushed as text before the active check, whether it is
                            // saved or not.
                            listeners[roleId]?.onText(processed)


                            // Only chunks with active true go on to image parsing, saving and the
                            // finish callbacks.
                            if (!active) {
                                return
                            }

                            val uriList = mutableListOf<String>()
                            val messages = mutableListOf<ChatMessageInfo>()

                            try {
                                // The pattern matches http or https URLs ending in png, jpg or
                                // jpeg with an optional query, plus one trailing newline, so each
                                // match can include that newline.
                                val matcher = imgPattern.matcher(processed)

                                while (matcher.find()) {
                                    val start: Int = matcher.start()
                                    val end: Int = matcher.end()


                                    if (start >= 0 && end > 0 && end <= processed.length) {
                                        val url: String = processed.substring(start, end)
                                        uriList.add(url)
                                    }
                                }
                            } catch (throwable: Throwable) {
                                // image extraction failures are ignored
                            }

                            if (uriList.isNotEmpty()) {
                                uriList.forEach { url ->
                                    processed = processed.replace(url, "")
                                }
                                processed = processed.trimEnd('\n')
                            }

                            processed = processed.trimEnd('\n')

                            // Captured before the inserts and used for the image timestamps below.
                            val hasListener = listeners[roleId] != null
                            // Sends the text without image links after the raw chunk sent above.
                            listeners[roleId]?.onText(processed)

                            val questionMessage = ChatMessageInfo(

                                messageItems = arrayListOf(ChatItem("text", question)),
                                conversationId = conversationId,
                                state = "success",
                                from = "user",
                                uuid = questionUuid
                            )
                            // Saved in the order question, answer, images; insertMessage puts the
                            // repository id on each object before it joins messages.
                            insertMessage(questionMessage)

                            messages.add(questionMessage)


                            val answerMessage = ChatMessageInfo(

                                messageItems = arrayListOf(ChatItem("text", processed)),
                                conversationId = conversationId,
                                state = "success",
                                from = "server",
                                answerOfInput = question,
                                uuid = answerUuid
                            )
                            insertMessage(answerMessage)
                            messages.add(answerMessage)


                            uriList.forEach { imgUrl ->
                                val imageMessage = ChatMessageInfo(

                                    messageItems = arrayListOf(ChatItem("img", imgUrl)),
                                    conversationId = conversationId,
                                    state = "success",
                                    from = "photo",
                                    answerOfInput = question
                                )
                                // Images get the current time only if a listener was attached;
                                // otherwise 0.
                                imageMessage.photoCreateTime = if (hasListener) System.currentTimeMillis() else 0L
                                insertMessage(imageMessage)
                                messages.add(imageMessage)
                            }



                            // Called once per saved exchange, after all inserts.
                            ChatTimesManager.consumeChatTimes()

                            // With no listener, the role record is saved with the text without
                            // image links and the current time.
                            if (listeners[roleId] == null) {
                                UserRoleListManager.saveRoleRecord(roleId,processed,System.currentTimeMillis(),1)
                            }

                            listeners[roleId]?.onFinish(
                                text = processed,
                                conversationId = conversationId

                            )

                            listeners[roleId]?.onMessages(
                                conversationId = conversationId,
                                messages = messages
                            )

                            firstStart = true
                        }

                        override fun onComplete() {

                        }

                        // Reports the failure to the role's listener and rearms onStart for the
                        // next chunk.
                        override fun onFailure(code: Int, error: Throwable?, response: Response?) {
                            listeners[roleId]?.onError(conversationId)
                            firstStart = true
                        }
                    }
                )


            } catch (throwable: Throwable) {
                // Errors that escape StreamHttpClient.post are recorded to Crashlytics, printed,
                // and reported to the role's listener.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                throwable.printStackTrace()
                listeners[roleId]?.onError(
                    conversationId = conversationId
                )

            }
        }
    }

    fun isActive(roleId: String): Boolean {
        // False when no job was launched for the role or its job has finished or been cancelled.
        return jobs[roleId]?.isActive == true
    }

    fun setListener(roleId: String, listener: ChatListener) {
        listeners[roleId] = listener
    }

    fun clearListener(roleId: String) {
        listeners[roleId] = null
    }

    fun getQuestion(roleId: String) : String? {
        return questions[roleId]
    }

    /**
     * Stores the id returned by the repository on the same object.
     */
    private suspend fun insertMessage(info : ChatMessageInfo) {
        info.id = ChatRepository.instance().insertMessage(info)
    }

    private val imgPattern : Pattern by lazy {
        Pattern.compile("(https?://[\\w./-]+\\.(?:png|jpe?g)(?:[?]\\S+)?)\n?")
    }

    /**
     * Callbacks run on the IO coroutine: onStart and onText for each chunk, then on a saved chunk
     * a second onText, onFinish and onMessages; onError on failure.
     */
    interface ChatListener {

        fun onStart()
        fun onFinish(
            text: String,
            conversationId: String
        )

        fun onText(
            text: String
        )

        fun onMessages(
            conversationId: String,
            messages: List<ChatMessageInfo>
        )

        fun onError(
            conversationId: String
        )

    }

}
