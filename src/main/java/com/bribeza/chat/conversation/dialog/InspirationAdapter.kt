/*
 * Shows a list of AiArtInspiration items behind a fixed "Random prompt" row at adapter position 0,
 * so each item's index is its adapter position minus one. A single selection is kept in
 * selectedPosition as an index into items, with -1 meaning no item is selected. Clicks and
 * selectItem change it, and only the rows that change are redrawn with notifyItemChanged(index +
 * 1). Each click is passed on to the listener set through setOnItemClick or setOnRandomClick.
 */
package com.bribeza.chat.conversation.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bribeza.chat.R
import com.bribeza.chat.data.response.AiArtInspiration
import com.bribeza.chat.databinding.ItemInspirationBinding

internal class InspirationAdapter : RecyclerView.Adapter<InspirationAdapter.ViewHolder>() {

    private val items = mutableListOf<AiArtInspiration>()
    /**
     * Holds an item index, not an adapter position, so every redraw adds one to reach the right
     * row.
     */
    private var selectedPosition = -1
    private var onRandomClick: (() -> Unit)? = null
    private var onItemClick: ((AiArtInspiration) -> Unit)? = null

    fun setOnItemClick(listener: ((AiArtInspiration) -> Unit)?) {
        this.onItemClick = listener
    }

    fun setOnRandomClick(listener: (() -> Unit)?) {
        this.onRandomClick = listener
    }

    /**
     * Replaces the whole list and redraws every row, the random row included.
     */
    fun submitList(items: List<AiArtInspiration>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(item: AiArtInspiration) {
        // Items are matched by id, so a different instance with the same id still selects its row;
        // when no id matches, indexOfFirst gives -1 and the selection is cleared.
        selectedPosition = items.indexOfFirst { it.id == item.id }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemInspirationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            // first position - random prompt
            holder.binding.name.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = SizeUtils.dp2px(4f)
            }
            holder.binding.name.text = "Random prompt"
            holder.binding.name.setTextColor(Color.parseColor("#FFFFFF"))
            holder.binding.icon.visibility = View.VISIBLE
            holder.binding.root.setBackgroundResource(R.drawable.bg_inspiration_first)
            holder.binding.root.isSelected = true
            holder.binding.root.setOnClickListener {
                val lastSelectedPosition = selectedPosition
                selectedPosition = -1
                if (lastSelectedPosition != -1) {
                    // The payload is not read by this adapter, so the default partial bind falls
                    // back to the full onBindViewHolder and the old row is drawn unselected.
                    notifyItemChanged(lastSelectedPosition + 1, -1)
                }
                onRandomClick?.invoke()
            }
        } else {
            // For example, adapter position 3 binds items[2].
            val index = position - 1
            val item = items[index]

            holder.binding.name.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = SizeUtils.dp2px(12f)
            }
            holder.binding.root.setBackgroundResource(R.drawable.bg_inspiration)
            holder.binding.root.isSelected = selectedPosition == index
            holder.binding.name.text = item.text
            holder.binding.name.setTextColor(holder.binding.name.resources.getColor(R.color.color_inspiration_item_text))
            holder.binding.icon.visibility = View.GONE

            holder.binding.root.setOnClickListener {
                val lastSelectedPosition = selectedPosition
                // Clicking the row that is already selected skips the redraw, but onItemClick
                // still fires.
                if (lastSelectedPosition != index) {
                    selectedPosition = index
                    if (lastSelectedPosition != -1) {
                        notifyItemChanged(lastSelectedPosition + 1, -1)
                    }
                    // For example, moving from index 1 to index 4 redraws adapter rows 2 and 5.
                    notifyItemChanged(selectedPosition + 1, -1)
                }
                onItemClick?.invoke(item)
            }
        }
    }

    /**
     * The extra row is the random prompt, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    class ViewHolder(val binding: ItemInspirationBinding) :
        RecyclerView.ViewHolder(binding.root)
}
