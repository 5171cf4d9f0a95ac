/*
 * Binds role cards for a home chat list. submitList replaces the whole backing list and redraws
 * every row. Each bind loads the role image with Glide, fills the name and a tag line, sets a
 * paint badge and a random unread count, and wires a card click that passes that role to
 * itemClick.
 */
package com.bribeza.chat.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.databinding.ItemHomeChatRoleListItemBinding

import kotlin.random.Random

class ChatHomeRoleListAdapter(
    val itemClick: (RoleItem) -> Unit,
) : RecyclerView.Adapter<ChatHomeRoleListAdapter.ViewHolder>() {
    private val data = mutableListOf<RoleItem>()

    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) 0 else data.size
    }

    fun submitList(data: List<RoleItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val binding = holder.binding
        Glide.with(binding.crlImage.context)
            .load(item.roleImage)
            .into(binding.crlImage)
        binding.crlName.text = item.roleName
        try {
            if (item.roleTags.isNotEmpty()) {
                if (item.roleTags.size > 1) {
                    // With two or more tags only the first two show, joined by a comma, so
                    // ["Kind","Calm","Shy"] gives "Kind,Calm". One tag shows alone, no tags fall
                    // back to roleDescription, and a failed cast is only logged.
                    binding.crlMessage.text =
                        item.roleTags[0] as String? + "," + item.roleTags[1] as String?
                } else binding.crlMessage.setText(item.roleTags[0] as String?)
            } else binding.crlMessage.text = item.roleDescription
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        // When this flag is false the badge stays hidden, whatever the role's style.
        val aiPaintOk = suppliance.flexibility.coop().flexibility()
        if (aiPaintOk) {
            // The badge is visible only when sd exists and has a non-blank styleId. A null sd
            // makes the check null rather than false, so the badge hides.
            binding.aiPaint.visibility =
                if (item.sd?.styleId?.isNullOrBlank() == false) View.VISIBLE else View.GONE
        } else {
            binding.aiPaint.visibility = View.GONE
        }
        // nextInt(1, 3) excludes 3, so the count is 1 or 2, and it is drawn anew on every bind,
        // even for the same role.
        val count = Random.nextInt(1, 3)
        binding.crlUnreadCount.setText("$count")

        binding.cardItemWrap.setOnClickListener {
            itemClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeChatRoleListItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemHomeChatRoleListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

}
