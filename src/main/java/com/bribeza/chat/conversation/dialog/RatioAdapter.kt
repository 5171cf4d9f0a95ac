/*
 * Shows a list of aspect-ratio choices, each with a label and an icon, and keeps one entry
 * highlighted. submitList replaces the data, and selectItem moves the highlight to the entry with
 * a matching ratio. A tap also moves the highlight and reports the tapped item to the listener set
 * through setOnItemClickListener. Every bind compares its position with the one shared selected
 * index.
 */
package com.bribeza.chat.conversation.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bribeza.chat.R
import com.bribeza.chat.data.response.RatioItem
import com.bribeza.chat.databinding.ItemRatioBinding

internal class RatioAdapter : RecyclerView.Adapter<RatioAdapter.ViewHolder>() {
    private val items: MutableList<RatioItem> = mutableListOf()
    /**
     * This is an index into items, not an item, and submitList does not reset it.
     */
    private var selectedPosition: Int = 0
    private var onItemClickListener: ((RatioItem) -> Unit)? = null

    internal class ViewHolder(val binding: ItemRatioBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(data: List<RatioItem>){
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRatioBinding.inflate(LayoutInflater.from(parent.context), parent,
            false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            val isSelected = position == selectedPosition
            root.isSelected = isSelected
            name.isSelected = isSelected
            root.setOnClickListener {
                onRatioClicked(position,item)
            }
            name.text = item.ratio
            if(isSelected){
                icon.setColorFilter(ContextCompat.getColor(holder.itemView.context,R.color.white))
            }else{
                icon.setColorFilter(ContextCompat.getColor(holder.itemView.context,R.color.color_677179))
            }
            // Only these four strings get their own icon, so "1:1" and any other value fall
            // through to the 1x1 icon.
            when(item.ratio){
                "2:3" -> icon.setImageResource(R.mipmap.qr_ic_size_2x3)
                "3:2" -> icon.setImageResource(R.mipmap.qr_ic_size_3x2)
                "9:16" -> icon.setImageResource(R.mipmap.qr_ic_size_9x16)
                "16:9" -> icon.setImageResource(R.mipmap.qr_ic_size_16x9)
                else -> icon.setImageResource(R.mipmap.qr_ic_size_1x1)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(item: RatioItem){
        // Entries are matched by ratio text, not identity, so this must run after submitList; with
        // an empty list the index is -1 and the selection falls back to 0. Example: with items
        // "1:1" and "9:16", "9:16" selects index 1 and "4:3" selects index 0.
        val index = items.indexOfFirst {
            it.ratio == item.ratio
        }
        selectedPosition = if (index != -1) index else 0
        notifyDataSetChanged()
    }

    private fun onRatioClicked(position: Int, item: RatioItem) {
        if (selectedPosition != position) {
            val previousSelected = selectedPosition
            selectedPosition = position
            // Only the two-argument onBindViewHolder is overridden, so the -1 payload still causes
            // both rows to be fully rebound.
            notifyItemChanged(previousSelected, -1)
            notifyItemChanged(selectedPosition, -1)
        }
        // This is called even when the tapped row was already selected.
        onItemClickListener?.invoke(item)
    }

    fun setOnItemClickListener(listener: ((RatioItem) -> Unit)?) {
        onItemClickListener = listener
    }
}
