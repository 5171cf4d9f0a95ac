/*
 * Turns each status update of a text-to-image task flow into changes on the host fragment's chat
 * messages and views. Whichever emission arrives first, of any status, links the task to a chat
 * message: it either inserts a new server message or puts the task id on the existing message.
 * Later loading updates only report progress. A success with image URLs loads the first URL into
 * the fragment's preview image, stores it on the matching message and refreshes that row. An error
 * marks the task's message as failed.
 */
package com.bribeza.chat.conversation.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bribeza.chat.data.SDTaskRecord
import com.bribeza.chat.data.Status
import com.bribeza.chat.data.Resource
import com.bribeza.chat.data.response.RatioItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * TXT2IMG task flow collector.
 *
 * [firstEmit] marks whether the first emission is still pending; the first
 * emission carrying a task id inserts a new AI Art server message, or updates
 * the existing message's task id when [updateExisting] is set.
 */
internal class Txt2ImgTaskCollector(
    private val firstEmit: Ref.BooleanRef,
    private val updateExisting: Boolean,
    private val fragment: RoleConversationFragment,
    private val prompt: String,
    private val ratio: RatioItem,
    private val instanceId: String,
    private val messageId: String,
) : FlowCollector<Resource<SDTaskRecord>> {

    override suspend fun emit(result: Resource<SDTaskRecord>) {
        when (result.status) {
            Status.LOADING -> {
                // The flag is cleared before the task id is checked. If the first emission has no
                // data or no task id, this collector never inserts or relinks a message.
                if (firstEmit.element) {
                    firstEmit.element = false
                    val task = result.data
                    task?.taskId?.let {
                        if (!updateExisting) {
                            fragment.viewModel.insertAiArtServerMessage(prompt, ratio, instanceId, it)
                        } else {
                            fragment.viewModel.updateAiArtMessageTaskId(messageId, it)
                        }
                    }
                } else {
                    // Later loading emissions only forward progress for the task id they carry,
                    // and null data is skipped.
                    val loadingTask = result.data
                    loadingTask?.let {
                        fragment.viewModel.updateAiArtMessageProgress(it.taskId, it.progress)
                    }
                }
            }

            Status.SUCCESS -> {
                if (firstEmit.element) {
                    firstEmit.element = false
                    val successTask = result.data
                    successTask?.taskId?.let {
                        if (!updateExisting) {
                            fragment.viewModel.insertAiArtServerMessage(prompt, ratio, instanceId, it)
                        } else {
                            fragment.viewModel.updateAiArtMessageTaskId(messageId, it)
                        }
                    }
                }
                // This runs on the first emission as well. A task whose first emission is already
                // a success gets its message linked first and its image set right after.
                val data = result.data
                data?.let {
                    if (it.urls.isNotEmpty()) {
                        Glide.with(fragment.binding.sdImage)
                            .load(it.urls.first())
                            .into(fragment.binding.sdImage)
                        // The returned index is used as an adapter position, and -1 skips both the
                        // row refresh and the banner.
                        val index = fragment.viewModel.modifyAiArtMessageImage(it.taskId, it.urls.first())
                        if (index != -1) {
                            fragment.adapter.notifyItemChanged(index)
                            val layoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
                            val firstVisible = layoutManager.findFirstVisibleItemPosition()
                            val lastVisible = layoutManager.findLastVisibleItemPosition()
                            // The banner appears only when the updated row is off screen. For
                            // example, with rows 3..8 visible, index 12 shows it for ten seconds,
                            // while index 5 does not.
                            if (firstVisible > index || index > lastVisible) {
                                fragment.lifecycleScope.launch {
                                    fragment.binding.taskSuccess.visibility = View.VISIBLE
                                    delay(10000L)
                                    fragment.binding.taskSuccess.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

            Status.ERROR -> {
                if (firstEmit.element) {
                    firstEmit.element = false
                    val errorTask = result.data
                    errorTask?.taskId?.let {
                        if (!updateExisting) {
                            fragment.viewModel.insertAiArtServerMessage(prompt, ratio, instanceId, it)
                        } else {
                            fragment.viewModel.updateAiArtMessageTaskId(messageId, it)
                        }
                    }
                }
                // The failed state is keyed by the error payload's task id, so an error without
                // data leaves every message unchanged.
                val error = result.data
                error?.taskId?.let {
                    fragment.viewModel.updateAiArtMessageState(it, "fail")
                }
            }
        }
    }
}
