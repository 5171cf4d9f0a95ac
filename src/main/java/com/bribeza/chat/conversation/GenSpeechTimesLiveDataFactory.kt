/*
 * Builds the speech-generation-count LiveData from the cached remaining count, or from 100 when
 * none is cached yet.
 */
package com.bribeza.chat.conversation

import androidx.lifecycle.MutableLiveData
import com.bribeza.cache.storage.YoloCacheStorage

internal object GenSpeechTimesLiveDataFactory: () -> MutableLiveData<Int> {
  override fun invoke(): MutableLiveData<Int> {
    val cacheTimes = YoloCacheStorage.getInt("file_key_chat_gen_speech_remain_times", 100)
    return MutableLiveData<Int>(cacheTimes)
  }
}
