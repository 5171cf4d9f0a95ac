/*
 * Shows a shuffled list of suggested message texts and lets each one be used up on tap. updateData
 * loads the `one` texts as rows and keeps the `two` texts as a pool. When the click listener
 * returns true for a tapped text, that row either gets a random text drawn from the pool or, once
 * the pool is empty, is removed. A row shows its entry in `replacements` when there is one, and
 * its base text otherwise.
 */
package com.bribeza.chat.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bribeza.chat.data.response.SuggestMessage
import com.bribeza.chat.databinding.ItemRecommendMessageBinding

class RecommendMessageAdapter : RecyclerView.Adapter<RecommendMessageAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemRecommendMessageBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Base texts in shuffled order; an index here is the adapter position and is also the key used
     * in replacements.
     */
    private val data = mutableListOf<String>()

    // 替换后的数据列表
    private val replacements = mutableMapOf<Int, String>()

    private var allDataCopy = SuggestMessage()
    /**
     * Holds the very object passed to updateData, so each draw removes the drawn text from that
     * object's `two` list.
     */
    private var suggestMessage  = SuggestMessage()
    private var messageClickListener: ((String) -> Boolean)? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            if ( replacements[position].isNullOrEmpty()) {
                tvMessage.text = data[position]
            } else {
                tvMessage.text = replacements[position]
            }
        }
        holder.binding.root.setOnClickListener {
            // Sends the text currently shown, whether it is a replacement or not; with no listener
            // set, a tap does nothing.
            val canRemove = messageClickListener?.invoke(holder.binding.tvMessage.text.toString()) ?: false
            if (canRemove) {
                // Once the replacement pool is empty, the tapped entry is removed outright, which
                // shifts every later position; its replacement goes and later ones move up with
                // their rows.
                if (suggestMessage.two.isEmpty()) {
                    data.removeAt(position)
                    replacements.remove(position)
                    // Keys move in ascending order so no key is overwritten before it has moved:
                    // removing row 1 from {0:a, 2:b, 3:c} gives {0:a, 1:b, 2:c}.
                    replacements.keys.filter { it > position }.sorted().forEach { replacements[it - 1] = replacements.remove(it)!! }
                } else {
                    val suggestionItem = suggestMessage.two.randomOrNull()
                    if (suggestionItem != null) {
                        replacements[position] = suggestionItem
                        suggestMessage.two.remove(suggestionItem)
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    fun setMessageClickListener(listener: ((String) -> Boolean)) {
        messageClickListener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(ItemRecommendMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    fun resetData() {
        updateData(allDataCopy)
    }
    /**
     * 更新数据
     */
    fun updateData(data: SuggestMessage) {
        this.suggestMessage = data
        // The copy (with its own lists) is taken so resetData can restore the state before any
        // replacement was used up.
        allDataCopy = data.copy(one = data.one.toMutableList(), two = data.two.toMutableList())
        replacements.clear()
        this.data.clear()
        this.data.addAll(data.one)
        this.data.shuffle()
        notifyDataSetChanged()
    }

}
