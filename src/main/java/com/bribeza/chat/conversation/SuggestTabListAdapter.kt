/*
 * Shows a row of string tabs with one selected at a time. The selected tab is fully opaque with
 * its underline visible; the others are at 60% alpha with the underline hidden. A tap reports its
 * position to the listener, then moves the selection and rebinds only the old and new tabs.
 * setTabPosition moves the selection without calling the listener and rebinds every tab.
 */
package com.bribeza.chat.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bribeza.chat.databinding.ItemSuggestTabListBinding

class SuggestTabListAdapter(list: List<String>? = null) : RecyclerView.Adapter<SuggestTabListAdapter.ViewHolder>() {

    private val data = mutableListOf<String>()
    private var tabSelectedListener:((position: Int) -> Unit) = {}
    /**
     * Starts at 0, so the first tab shows as selected until the selection changes.
     */
    private var selectedPos = 0

    init {
        list?.let { data.addAll(it) }
    }
    override fun getItemCount(): Int {
        return data.size
    }

    fun setTabPosition(position: Int) {
        selectedPos = position
        notifyDataSetChanged()
    }

    fun setTabSelectedListener(callback: (position: Int) -> Unit) {
        tabSelectedListener = callback
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            tvTabName.text = item
            tvTabName.isSelected = selectedPos == position
            root.isSelected = selectedPos == position
            if (selectedPos == position) {
                tvTabName.alpha = 1f
                tvTabUnder.visibility = View.VISIBLE
            } else {
                tvTabName.alpha = 0.60f
                tvTabUnder.visibility = View.INVISIBLE
            }
        }
        holder.binding.root.setOnClickListener {
            // Read at tap time instead of using the position captured at bind, so the value stays
            // correct after rows move.
            val pos = holder.absoluteAdapterPosition
            tabSelectedListener.invoke(pos)
            holder.binding.tvTabName.isSelected = true
            val lastPos = selectedPos
            selectedPos = pos
            // Tapping the tab that is already selected notifies the same row twice.
            notifyItemChanged(lastPos)
            notifyItemChanged(pos)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(ItemSuggestTabListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: ItemSuggestTabListBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    fun setTabDefaultColor(i: Int) {

    }
}
