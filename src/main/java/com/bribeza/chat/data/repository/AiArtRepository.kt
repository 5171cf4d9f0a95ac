/*
 * Supplies art-related data through one repository over AiArtRemoteDataSource. Only the
 * inspiration lookup adds logic: it returns a cold flow that asks the server first and falls back
 * to a per-tag JSON cache in YoloCacheStorage. Task creation, task checks and sensitive checks
 * pass straight through, so their exceptions still reach the caller.
 */
package com.bribeza.chat.data.repository

import com.blankj.utilcode.util.GsonUtils
import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.chat.data.remote.AiArtRemoteDataSource
import com.bribeza.chat.data.request.SDTaskParams
import com.bribeza.chat.data.request.SensitiveCheckParams
import com.bribeza.chat.data.response.AiArtInspiration
import com.bribeza.chat.data.response.SensitiveCheckResult
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty

class AiArtRepository {
    private val remoteDataSource = AiArtRemoteDataSource()

    /**
     * 推荐灵感(优先云端，云端无数据时取本地)
     * 云端数据会缓存到本地
     */
    suspend fun fetchRecommendInspiration(tagId: String): Flow<List<AiArtInspiration>> {
        // The flow is cold, so the remote call and any fallback run again on every collection.
        return flow {
            // A failed remote call or an empty remote list is swallowed, so the flow emits nothing
            // and the onEmpty fallback runs; an empty list does not overwrite the local cache.
            runCatching {
                remoteDataSource.fetchRecommendInspiration(tagId)
            }.onSuccess { data ->
                if (data.isEmpty()) return@onSuccess
                emit(data)
                // The cache is written only after emit returns, so a collector that stops at the
                // first value, as first() does, cancels before this line and the cache keeps its
                // old contents.
                YoloCacheStorage.put(cacheKey(tagId), GsonUtils.toJson(data))
            }
        }.onEmpty {
            // A missing key yields "[]", which parses to an empty list, so with no cache the flow
            // completes without emitting.
            val data: List<AiArtInspiration> = GsonUtils.fromJson(
                YoloCacheStorage.getString(cacheKey(tagId), "[]"),
                object : TypeToken<List<AiArtInspiration>>() {}.type
            )
            if (data.isNotEmpty()) {
                emit(data)
            }
        }
    }

    /**
     * Each tag has its own entry, so tagId "12" maps to file_key_chat_inspirations_12.
     */
    private fun cacheKey(tagId: String) = "file_key_chat_inspirations_$tagId"

    /**
     * No fallback or catching here, so remote failures propagate.
     */
    suspend fun checkSdTask(taskId: String): SDTaskResult {
        return remoteDataSource.checkSdTask(taskId)
    }


    suspend fun newSdTask(
        params: SDTaskParams,
    ): NewSDTaskResult {
        return remoteDataSource.newSdTask(params)
    }

    suspend fun sensitiveCheck(
        params: SensitiveCheckParams,
    ): SensitiveCheckResult {
        return remoteDataSource.sensitiveCheck(params)
    }
}
