/*
 * Wraps the shared ChatService's image-task, inspiration and sensitive-content endpoints as
 * suspend calls. Each call sends one request and returns what data() gives for the response.
 * checkSdTask and fetchRecommendInspiration build their request objects from a bare id, while the
 * other two pass the caller's params through unchanged.
 */
package com.bribeza.chat.data.remote

import com.bribeza.chat.data.repository.NewSDTaskResult
import com.bribeza.chat.data.repository.SDTaskResult
import com.bribeza.chat.data.request.CheckSdTaskParams
import com.bribeza.chat.data.request.RecommendInspirationParams
import com.bribeza.chat.data.request.SDTaskParams
import com.bribeza.chat.data.request.SensitiveCheckParams
import com.bribeza.chat.data.response.AiArtInspiration
import com.bribeza.chat.data.response.SensitiveCheckResult

/**
 * Every call returns the result directly. Nothing here catches exceptions, so network or parsing
 * failures reach the caller.
 */
class AiArtRemoteDataSource {

    /**
     * This is a getter, so ChatService.instance is read again on every call instead of being
     * captured once when this object is built.
     */
    private val service get() = ChatService.instance

    suspend fun newSdTask(
        params: SDTaskParams,
    ): NewSDTaskResult {
        return service.newSdTask(params).data()
    }

    suspend fun checkSdTask(
        taskId: String,
    ): SDTaskResult {
        // Only the task id is sent.
        return service.checkSdTask(CheckSdTaskParams(taskId)).data()
    }

    suspend fun fetchRecommendInspiration(
        tagId: String,
    ): List<AiArtInspiration> {
        return service.fetchRecommendInspiration(RecommendInspirationParams(tagId)).data()
    }

    suspend fun sensitiveCheck(
        params: SensitiveCheckParams,
    ): SensitiveCheckResult {
        return service.sensitiveCheck(params).data()
    }
}
