package com.bribeza.chat.data

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.bribeza.base.app.BaseApplication
import com.bribeza.chat.data.repository.ChatRepository
import com.bribeza.chat.data.response.SuggestMessage
import com.bribeza.chat.data.response.SuggestMessageResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object ChatConfigManager : CoroutineScope by MainScope() {

    // Set once the suggestions have been fetched from the server
    private var remoteLoaded = false

    // Guards against starting a second load while one is running
    private var loading = false

    private val messagesLiveData = MutableLiveData<Map<String, SuggestMessage>>()

    val messages: MutableLiveData<Map<String, SuggestMessage>>
        get() = messagesLiveData

    fun setRemoteLoaded(remoteLoaded: Boolean) {
        this.remoteLoaded = remoteLoaded
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Reloads only when no suggestions are held, clearing remoteLoaded so the early return in
     * loadSuggestMessages does not block it.
     */
    fun refresh() {
        val map = messagesLiveData.value
        if (map.isNullOrEmpty()) {
            remoteLoaded = false
            loadSuggestMessages()
        }

    }

    fun loadSuggestMessages() {
        // Nothing happens while remote suggestions are already in place or a load is running, so
        // repeated calls are cheap.
        if (remoteLoaded) return
        if (loading) return
        loading = true
        try {
            // Bundled suggestions are posted first so the UI has data before the network answers;
            // any read or parse failure is ignored and the remote fetch still runs.
            val stream = BaseApplication.instance.assets.open("suggest_message.json")
            val text = String(stream.readBytes())
            val result = GsonUtils.fromJson(text, SuggestMessageResponse::class.java)
            messagesLiveData.postValue(result.messages)
        } catch (_: Throwable) {
        }

        // The loading flag is cleared when the remote flow emits or fails, so a failed fetch is
        // tried again by the next refresh.
        CoroutineScope(Dispatchers.IO).launch {
            ChatRepository.instance().userSuggestMessage().catch { e ->
                e.printStackTrace()
                setLoading(false)
            }.collect { response ->
                setLoading(false)
                setRemoteLoaded(true)
                messages.postValue(response.messages)
            }
        }
    }

}
