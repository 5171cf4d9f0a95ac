/*
 * Lists question items by their question text and turns a tap into an app-wide event. The tapped
 * Qa is put into an Intent under "role_qa" and posted through EventIntentLiveData with the key
 * "dialog_suggest_select". setData replaces the whole list at once.
 */
package com.bribeza.chat.conversation

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.databinding.ItemSuggestionListBinding
import com.bribeza.live.event.EventIntentLiveData
import com.bribeza.live.event.EventWrapper

class SuggestListAdapter : RecyclerView.Adapter<SuggestListAdapter.ViewHolder>() {

    /**
     * Shared by all rows, so after an accepted tap, any tap on any row within 1000 ms is dropped:
     * taps at 0 ms and 800 ms post once, and a tap at 1200 ms posts again.
     */
    private var clickTime = 0L

    private val data = mutableListOf<RoleItem.Qa>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            tvTitle.text = item.question
        }
        holder.itemView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - clickTime < 1000) {
                return@setOnClickListener
            }
            clickTime = now
            val intent = Intent()
            intent.putExtra("role_qa", item)
            EventIntentLiveData.post(EventWrapper("dialog_suggest_select", intent))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(ItemSuggestionListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: ItemSuggestionListBinding) : RecyclerView.ViewHolder(
        binding.root
    )


    /**
     * Passing null, or no argument, leaves the list empty.
     */
    fun setData(list: List<RoleItem.Qa>? = null) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }
}
