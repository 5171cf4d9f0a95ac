package com.bribeza.chat.data

/**
 * The server's states of an AI-art task, by their code in the check-task answer; REQUESTING is the
 * app's own state until the first check answers.
 */
enum class SDTaskStatus(val code: Int) {
    /**
     * The server never sends -1; it marks a task that has not yet been checked.
     */
    REQUESTING(-1),
    IN_QUEUE(0),
    PROCESSING(1),
    FINISH(2),
    CANCELED(3),
    FAILURE(4),
    FINISH_BUT_CANCEL(5);

    companion object {
        /**
         * null for any code not listed here.
         */
        fun fromCode(code: Int): SDTaskStatus? = values().firstOrNull { it.code == code }
    }
}

/**
 * One AI-art task as last seen: queue position, image urls once finished, and the progress (0-100)
 * shown while it is processing.
 */
data class SDTaskRecord(
    val taskId: String,
    val status: SDTaskStatus,
    val pos: Int = 1,
    val urls: List<String> = emptyList(),
    val startTimestamp: Long = System.currentTimeMillis(),
    val progress: Int = 0,
)

enum class Status { LOADING, SUCCESS, FINISHED, ERROR }

/**
 * What a task's flow carries: LOADING before the task exists, SUCCESS while it runs, FINISHED
 * with its images, ERROR when it could not be created (no data) or ended without images.
 */
data class SDTaskState(val status: Status, val data: SDTaskRecord?, val message: String? = null) {
    companion object {
        /**
         * No record yet: the task has no id.
         */
        fun loading() = SDTaskState(Status.LOADING, null)
        fun success(data: SDTaskRecord) = SDTaskState(Status.SUCCESS, data)
        fun finished(data: SDTaskRecord) = SDTaskState(Status.FINISHED, data)
        /**
         * data is null when the task could not be created, and holds the record when it ended
         * without images.
         */
        fun error(message: String, data: SDTaskRecord?) = SDTaskState(Status.ERROR, data, message)
    }
}
