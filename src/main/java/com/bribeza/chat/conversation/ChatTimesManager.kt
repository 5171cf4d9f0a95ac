package com.bribeza.chat.conversation

import androidx.lifecycle.MutableLiveData
import com.bribeza.cache.storage.YoloCacheStorage

object ChatTimesManager {
  private val chatTimesLiveData: MutableLiveData<Int> by lazy(ChatTimesLiveDataFactory)
  private val genSpeechTimesLiveData: MutableLiveData<Int> by lazy(GenSpeechTimesLiveDataFactory)

  /**
   * The count starts at 99. For example, with 94 remaining, 5 chats are used, so an ad is due.
   * After that, one is due after every 5th chat, but never at 0.
   */
  fun isAdNeededByTotalTimes(): Boolean {
    if (VipManager.isVip()) return false
    val remains = chatTimesLiveData.value ?: 99
    val alreadyTimes = 99 - remains
    if (alreadyTimes == 0) return false
    return alreadyTimes % 5 == 0
  }

  private var adCount: Int = 0

  /**
   * The counter lives only in memory, so it resets each process. An ad is due on the 1st call and
   * then on every 5th (5, 10, ...).
   */
  fun isAdNeededByTimes(): Boolean {
    if (VipManager.isVip()) return false
    val value = ++adCount
    if (adCount == 1) return true
    return value % 5 == 0
  }

  /**
   * A non-VIP user whose free chats are used up is reminded before sending; the remind offers an
   * ad and does not refuse the send.
   */
  fun shouldRemind(): Boolean = !hasChatTimes()

  /**
   * The free-chat count never refuses a send: VIP users and users with chats left send as they
   * are, a user whose chats are used up sends after the remind (shouldRemind).
   */
  fun canSend(): Boolean = hasChatTimes() || shouldRemind()

  fun hasChatTimes(): Boolean {
    return if (VipManager.isVip()) true else {
      (chatTimesLiveData.value ?: 0) > 0
    }
  }

  /**
   * The read and decrement are synchronized, but postValue is asynchronous, so value can lag
   * behind two fast calls.
   */
  @Synchronized
  fun consumeChatTimes() {
    var remains = chatTimesLiveData.value ?: 0
    if (remains <= 0) {
      return
    }
    remains--
    YoloCacheStorage.put("file_key_chat_remain_times", remains)
    chatTimesLiveData.postValue(remains)
  }

  /**
   * Not synchronized, unlike consumeChatTimes.
   */
  fun consumeGenSpeechTimes() {
    var remains = genSpeechTimesLiveData.value ?: 0
    if (remains <= 0) {
      return
    }
    remains--
    YoloCacheStorage.put("file_key_chat_gen_speech_remain_times", remains)
    genSpeechTimesLiveData.postValue(remains)
  }

  fun hasGenSpeechTimes(): Boolean {
    return (genSpeechTimesLiveData.value ?: 0) > 0
  }
}
