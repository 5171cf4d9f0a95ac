/*
 * Room calls these in pairs to store a Date as epoch milliseconds and a ChatItem list as JSON
 * text. Each call creates a new Gson.
 */
package com.bribeza.chat.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bribeza.chat.data.response.ChatItem
import java.util.Date

/**
 * Room column types: dates as epoch milliseconds, message items as a JSON array.
 */
class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long): Date = Date(value)

    @TypeConverter
    fun toTimestamp(date: Date): Long = date.time

    /**
     * Gson returns null for empty text or the JSON literal null. The elvis turns that into an
     * empty list.
     */
    @TypeConverter
    fun fromChatItems(value: String): ArrayList<ChatItem> =
        Gson().fromJson(value, object : TypeToken<ArrayList<ChatItem>>() {}.type) ?: arrayListOf()

    @TypeConverter
    fun toChatItems(items: ArrayList<ChatItem>): String = Gson().toJson(items)
}
