/*
 * Builds the chat-count LiveData from the cached remaining count, starting at 99 when nothing is
 * stored yet.
 */
package com.bribeza.chat.conversation

import androidx.lifecycle.MutableLiveData
import com.bribeza.cache.storage.YoloCacheStorage

internal object ChatTimesLiveDataFactory: () -> MutableLiveData<Int> {
  override fun invoke(): MutableLiveData<Int> {
    val cacheTimes = YoloCacheStorage.getInt("file_key_chat_remain_times", 99)
    return MutableLiveData<Int>(cacheTimes)
  }
}
