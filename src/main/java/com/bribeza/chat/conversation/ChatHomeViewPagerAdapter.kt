/*
 * Shows roles as pages built from three back-to-back copies of the list, and every position maps
 * back to a role by modulo. AsyncListDiffer with RoleDiffUtil applies new lists. Every page except
 * the current one gets an entrance mask. Changes to the position or mask flag notify all positions
 * with a payload, so only masks are redrawn, not images or text.
 */
package com.bribeza.chat.conversation

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bribeza.chat.R
import com.bribeza.chat.data.response.RoleItem
import com.bribeza.chat.databinding.ItemChatHomeViewPagerBinding

/**
 * 聊天角色列表 ViewPager 的适配器
 */
class ChatHomeViewPagerAdapter() : RecyclerView.Adapter<ChatHomeViewPagerAdapter.ViewHolder>() {

    private var itemClick: ((RoleItem) -> Unit)? = null
    private val differ = AsyncListDiffer<RoleItem>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(RoleDiffUtil()).build()
    )
    /**
     * This is an index into currentList, from 0 to size minus 1, not an adapter position.
     */
    private var currentPosition: Int = 0
    // 是否展示遮罩,默认展示
    private var showEntranceMask: Boolean = true

    val currentList: List<RoleItem>
        get() = differ.currentList

    /**
     * 设置item点击回调
     */
    fun setOnItemClickListener(itemClick: (RoleItem) -> Unit) {
        this.itemClick = itemClick
    }

    /**
     * 提交数据
     */
    fun submitList(list: List<RoleItem>?, callback: (Int) -> Unit) {
        // The callback runs after the differ commits the list and receives its raw size, or 0 for
        // null, not itemCount.
        differ.submitList(list) { callback.invoke(list?.size ?: 0) }
    }

    /**
     * 更新当前页面
     */
    fun updateCurrentPosition(position: Int) {
        // Needs a non-empty list, because the modulo divides by its size. With 4 roles, position 6
        // stores 2.
        currentPosition = position % currentList.size
        // The payload -1 sends every bind to the payload overload, which only recomputes the mask.
        notifyItemRangeChanged(0, itemCount, -1)
    }


    override fun getItemCount(): Int {
        // Returns three copies of the list, so 4 roles give 12 positions.
        return currentList.size * 3
    }

    /**
     * 获取指定的item
     */
    private fun getItem(position: Int): RoleItem {
        // Maps a repeated position to its role: with 4 roles, position 9 is role 1.
        return currentList[position % currentList.size]
    }

    /**
     * 刷新入口遮罩
     */
    fun setEntranceMaskVisible(isVisible: Boolean) {
        // Stored, then the mask refresh re-runs with the current position.
        showEntranceMask = isVisible
        notifyItemRangeChanged(0, itemCount, -1)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChatHomeViewPagerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * 绑定UI数据
     */
    private fun bind(binding: ItemChatHomeViewPagerBinding, item: RoleItem) {
        val context = binding.root.context
        // Skips binding when the host Activity is destroyed, so Glide is not asked to load for it.
        if (context is Activity && context.isDestroyed) return

        Glide.with(binding.root)
            .load(item.roleImage)
            .into(binding.coverImage)

        binding.name.text = item.roleName

        try {
            binding.nameBackground.setBackgroundResource(R.drawable.bg_role_card)
            if (item.roleTags.isNotEmpty()) {
                if (item.roleTags.size > 1) {
                    binding.description.text =
                        item.roleTags[0] as String? + "," + item.roleTags[1] as String?
                } else {
                    binding.description.setText(item.roleTags[0] as String?)
                }
            } else {
                binding.description.text = item.roleDescription
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

        // 点击事件
        binding.root.setOnClickListener {
            itemClick?.invoke(item)
        }
    }

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this is a full bind, which super passes on to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val pos = position % currentList.size
            // Any payload, such as -1, redraws only the mask. The page whose role index equals
            // currentPosition stays unmasked, and so do all pages when masks are off.
            holder.binding.entranceMask.isVisible = showEntranceMask && pos != currentPosition
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        bind(holder.binding, item)

        // 控制大图的遮罩,除了当前页面以外默认都展示遮罩
        val pos = position % currentList.size
        holder.binding.entranceMask.isVisible = showEntranceMask && pos != currentPosition

    }

    /**
     * 角色列表的差异化比较
     */
    class RoleDiffUtil : DiffUtil.ItemCallback<RoleItem>() {
        override fun areItemsTheSame(oldItem: RoleItem, newItem: RoleItem): Boolean {
            // A role at a new position is matched by roleId, so it moves instead of being removed
            // and added again.
            return oldItem.roleId == newItem.roleId
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: RoleItem, newItem: RoleItem): Boolean {
            // Contents are compared with RoleItem equals, and a false result rebinds the item.
            return oldItem == newItem
        }
    }

    /**
     * ViewHolder定义
     */
    class ViewHolder(val binding: ItemChatHomeViewPagerBinding) :
        RecyclerView.ViewHolder(binding.getRoot())


}
