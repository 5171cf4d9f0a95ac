/*
 * Tracks AI-art text-to-image generation. It holds the prompt, the aspect ratio and the
 * inspiration id as LiveData, submits generation tasks through the repository, and polls each task
 * every 3 seconds. Each tracked task gets a random UUID that keys both its state flow in
 * sdRecordMap and its polling job in sdCheckJobs. Polling ends when a finish, cancel or failure
 * status arrives. On first entering PROCESSING, a ticker writes progress into the same flow while
 * the status stays PROCESSING. Set the prompt before calling sensitiveCheck or newTxt2ImgTask,
 * since both read it.
 */
package com.bribeza.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belraren.vpn.common.cloud.AppBusinessConfigResp
import com.bribeza.chat.data.SDTaskRecord
import com.bribeza.chat.data.SDTaskState
import com.bribeza.chat.data.SDTaskStatus
import com.bribeza.chat.data.repository.AiArtRepository
import com.bribeza.chat.data.request.SDTaskParams
import com.bribeza.chat.data.request.SensitiveCheckParams
import com.bribeza.chat.data.response.AiArtInspiration
import com.bribeza.chat.data.response.RatioItem
import com.bribeza.chat.data.response.SensitiveCheckResult
import com.bribeza.chat.utils.ProgressTicker

import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch

class AIArtViewModel : ViewModel() {

    /**
     * Keyed per tracking request, not per task id, so checking the same task id twice yields two
     * independent flows and polling jobs. Entries stay in this map after their jobs are cleared.
     */
    internal val sdRecordMap = mutableMapOf<String, MutableStateFlow<SDTaskState>>()
    /**
     * A job is cancelled and removed by clearTaskRecord once its task reports a finish, cancel or
     * failure status.
     */
    val sdCheckJobs = mutableMapOf<String/*uuid*/, Job>()
    private val repository = AiArtRepository()

    private val _prompt = MutableLiveData<String>()
    private val _recommendInspirations = MutableLiveData<List<AiArtInspiration>>()
    private val ratios = AppBusinessConfigResp().aspectRatio.txt2img
    private val _ratioList = MutableLiveData<List<RatioItem>>(ratios)
    /**
     * Falls back to RatioItem.default() when the configured txt2img list is empty.
     */
    private val _currRatio = MutableLiveData(
        if (ratios.isEmpty()) RatioItem.default() else ratios.first()
    )

    // This version has no sensitive-filter setting: the filter is off.
    private val filterSensitive = false
    /**
     * updateInsId restores this same default for a null or blank id.
     */
    private val _currInsId = MutableLiveData("2af6e9")

    fun checkTaskRecord(taskIds: List<String>): List<StateFlow<SDTaskState>> {
        val flows = mutableListOf<StateFlow<SDTaskState>>()
        for (taskId in taskIds) {
            val uuid = UUID.randomUUID().toString()
            // The flow starts with a REQUESTING record because checkSdTask only updates states
            // that already carry a record.
            sdRecordMap[uuid] = MutableStateFlow(
                SDTaskState.success(
                    SDTaskRecord(taskId,status = SDTaskStatus.REQUESTING)
                )
            ).also { flows.add(it) }
            // Runs a check, then waits 3000 ms, until the job is cancelled by clearTaskRecord or
            // by viewModelScope being cleared.
            val checkJob = viewModelScope.launch {
                while (isActive) {
                    checkSdTask(uuid, taskId)
                    delay(3000)
                }
            }
            sdCheckJobs[uuid] = checkJob
        }
        // Returns only the flows created in this call, one per task id, in the order of taskIds.
        return flows
    }

    private fun clearTaskRecord(uuid: String) {
        sdCheckJobs[uuid]?.cancel()
        sdCheckJobs.remove(uuid)
    }

    private suspend fun checkSdTask(uuid: String, taskId: String) {
        kotlin.runCatching {
            // A missing uuid or a repository error throws inside runCatching. It is only printed,
            // and the loop retries on its next pass.
            val flow = sdRecordMap[uuid]!!
            val result = repository.checkSdTask(taskId)
            // If the current state carries no record, the poll result is discarded and the flow is
            // left unchanged.
            val state = flow.value.data?.let {lastRecord ->
                val oldStatus = lastRecord.status
                // A code that fromCode does not map throws here, so this poll is skipped and
                // repeated 3 s later.
                val status = SDTaskStatus.fromCode(result.status)!!
                // pos falls back to 1 when it is missing or not positive (0 becomes 1). progress
                // is carried over so a poll does not reset the ticker's value.
                val record = SDTaskRecord(
                    taskId = taskId,
                    status = status,
                    pos = result.pos?.takeIf { it > 0 } ?: 1,
                    urls = result.urls ?: emptyList(),
                    startTimestamp = if (oldStatus == SDTaskStatus.PROCESSING || status != SDTaskStatus.PROCESSING) {
                        // The start time is reset only on the first move into PROCESSING. IN_QUEUE
                        // then PROCESSING stamps now, while PROCESSING then PROCESSING keeps the
                        // old time.
                        lastRecord.startTimestamp
                    } else {
                        System.currentTimeMillis()
                    },
                    progress = lastRecord.progress,
                )
                when (result.status) {
                    SDTaskStatus.IN_QUEUE.code, SDTaskStatus.PROCESSING.code -> {
                        SDTaskState.success(record)
                    }
                    SDTaskStatus.FINISH.code -> {
                        // This cancels the loop's own job. No suspension happens before flow.value
                        // is set, so the final state is still published, and the following delay
                        // then ends the loop.
                        clearTaskRecord(uuid)
                        SDTaskState.finished(record)
                    }
                    SDTaskStatus.CANCELED.code, SDTaskStatus.FAILURE.code, SDTaskStatus.FINISH_BUT_CANCEL.code -> {
                        clearTaskRecord(uuid)
                        SDTaskState.error("", record)
                    }
                    else -> {
                        SDTaskState.success(record)
                    }
                }.also {
                    // Starting the ticker only on the transition into PROCESSING keeps repeated
                    // PROCESSING polls from starting more tickers.
                    if (oldStatus != SDTaskStatus.PROCESSING && status == SDTaskStatus.PROCESSING) {
                        // 操作进度条
                        updateProgress(uuid)
                    }
                }
            }
            if (state != null) {
                flow.value = state
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun updateProgress(uuid: String) {
        val ticker = ProgressTicker()
        val totalInterval = 15
        ticker.schedule(totalInterval) { progress ->
            viewModelScope.launch {
                sdRecordMap[uuid]?.value?.data?.let {
                    val oldStatus = it.status
                    // Ticks that arrive after the status has left PROCESSING are ignored, so a
                    // finished or error state is never overwritten with progress.
                    if (oldStatus != SDTaskStatus.PROCESSING) return@launch
                    val record = SDTaskRecord(
                        taskId = it.taskId,
                        status = it.status,
                        pos = it.pos,
                        urls = it.urls,
                        startTimestamp = it.startTimestamp,
                        progress = progress,
                        )
                    // Re-emits the latest record with only progress replaced. The other fields
                    // come from the record read just above.
                    sdRecordMap[uuid]?.emit(SDTaskState.success(record))
                }
            }
        }
    }

    // 获取推荐的灵感
    fun fetchRecommendInspiration(tagId: String) {
        // Repository errors are swallowed by catch, so the list keeps its previous value.
        viewModelScope.launch {
            repository.fetchRecommendInspiration(tagId)
                .catch { }
                .collect {
                    _recommendInspirations.value = it
                }
        }
    }

    val recommendInspirations: LiveData<List<AiArtInspiration>>
        get() = _recommendInspirations

    fun randomInspiration(): AiArtInspiration? {
        // Null when nothing has been loaded yet or the loaded list is empty.
        return _recommendInspirations.value?.randomOrNull()
    }

    val ratioList: LiveData<List<RatioItem>>
        get() = _ratioList

    val currRatio: LiveData<RatioItem>
        get() = _currRatio

    val currInsId: LiveData<String>
        get() = _currInsId

    val prompt: LiveData<String>
        get() = _prompt

    fun updatePrompt(prompt: String) {
        _prompt.value = prompt
    }

    fun updateInsId(id: String?) {
        _currInsId.value = if (id.isNullOrBlank()) {
            "2af6e9"
        } else {
            id
        }
    }

    /**
     * Returns null when no prompt has been set or the check throws. The second parameter is 0
     * because filterSensitive is false.
     */
    suspend fun sensitiveCheck(): SensitiveCheckResult? {
        return try {
            val prompt = _prompt.value ?: return null
            val params = SensitiveCheckParams(prompt, if (filterSensitive) 1 else 0)
            repository.sensitiveCheck(params)
        } catch (err: Throwable) {
            return null
        }
    }

    fun selectedRatio(ratio: RatioItem) {
        _currRatio.value = ratio
    }

    suspend fun newTxt2ImgTask(inspirationId: String?, ratio: RatioItem): Flow<SDTaskState> {
        val uuid = UUID.randomUUID().toString()
        // The flow starts as loading so collectors see that state while the create request is in
        // flight.
        val flow = MutableStateFlow(SDTaskState.loading())
        sdRecordMap[uuid] = flow
        // The inspiration id becomes an empty string when null. outputSize is "w*h", e.g. w=512,
        // h=768 gives "512*768".
        val param = SDTaskParams(
            inspirationId ?: "",
            prompt = _prompt.value,
            type = "txt2img",
            groupSize = 1,
            outputSize = "${ratio.w}*${ratio.h}",
            filterSensitive = filterSensitive
        )
        val create = kotlin.runCatching {
            // A missing task or task id throws here. That path yields the error state with no
            // record, and no polling job is started.
            val task = repository.newSdTask(param).task!!
            val taskId = task.taskId!!
            val checkJob = viewModelScope.launch {
                while (isActive) {
                    checkSdTask(uuid, taskId)
                    delay(3000)
                }
            }
            sdCheckJobs[uuid] = checkJob
            taskId
        }
        // On success the flow shows a REQUESTING record until a poll replaces it.
        flow.value = if (create.isSuccess) {
            val taskId = create.getOrNull()
            SDTaskState.success(
                SDTaskRecord(taskId ?: "", status = SDTaskStatus.REQUESTING)
            )
        } else {
            SDTaskState.error("", null)
        }
        return flow
    }
}
