/*
 * Collects task-record updates for the conversation fragment. A loading update moves the matching
 * message's progress. A success with at least one URL loads the first image into the preview and
 * the message list. The view model returns the changed message's index, which drives a single item
 * refresh and, for an off-screen row, a temporary hint. Other statuses are ignored.
 */
package com.bribeza.chat.conversation.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bribeza.chat.data.Resource
import com.bribeza.chat.data.SDTaskRecord
import com.bribeza.chat.data.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun RoleConversationFragment.collectSwitchChatRole(recode: Flow<Resource<SDTaskRecord>>) {
    recode.collect { res ->
        when (res.status) {
            Status.LOADING -> {
                res.data?.let { taskRecord ->
                    viewModel.updateAiArtMessageProgress(taskRecord.taskId, taskRecord.progress)
                }
            }
            Status.SUCCESS -> {
                res.data?.let { taskRecord ->
                    if (taskRecord.urls.isNotEmpty()) {
                        Glide.with(binding.sdImage).load(taskRecord.urls.first()).into(binding.sdImage)
                        // An index of -1 is treated as no matching message, so nothing is
                        // refreshed or shown.
                        val indexOfModify = viewModel.modifyAiArtMessageImage(taskRecord.taskId, taskRecord.urls.first())
                        if (indexOfModify != -1) {
                            adapter.notifyItemChanged(indexOfModify)
                            val visibleItemRange = (binding.recyclerView.layoutManager as LinearLayoutManager).run {
                                // Inclusive range of on-screen positions; first 3 and last 8 give
                                // 3..8, so index 9 counts as hidden.
                                findFirstVisibleItemPosition()..findLastVisibleItemPosition()
                            }
                            // Show the completion hint only when the updated message is off-screen
                            if (indexOfModify !in visibleItemRange) {
                                lifecycleScope.launch {
                                    binding.taskSuccess.visibility = View.VISIBLE
                                    // The hint stays visible for ten seconds inside the fragment's
                                    // lifecycle scope.
                                    delay(10_000)
                                    binding.taskSuccess.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
