/*
 * Shows a fixed list of chat users as small role icons, one per row, with Glide loading each
 * user's roleIcon into that row's image view.
 */
package com.bribeza.chat.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bribeza.chat.databinding.ItemConversationRoleMiniListBinding
import com.bribeza.chat.model.ChatUserInfo

/**
 * There is no setter for this list; it is read directly on every count and bind.
 */
class RoleMiniListAdapter(val data: List<ChatUserInfo>) : RecyclerView.Adapter<RoleMiniListAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemConversationRoleMiniListBinding) : RecyclerView.ViewHolder(
        binding.root
    )


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            item.roleInfo?.apply {
                Glide.with(miniItemImage.context).load(roleIcon).into(miniItemImage)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemConversationRoleMiniListBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        )
    }

}
