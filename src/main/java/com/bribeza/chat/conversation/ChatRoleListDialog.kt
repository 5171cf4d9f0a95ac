/*
 * Shows a full-screen dialog, with no title, that lists the chat roles. The caller builds it with
 * newInstance, then calls setChatRoleList and setOnItemClick before showing it. RoleAdapter reads
 * chatRoleList directly, and a tap calls onItemClick. onCreateView loads the argument image into
 * the root view's background with Glide, and wires the close button and the list.
 */
package com.bribeza.chat.conversation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bribeza.chat.R
import com.bribeza.chat.databinding.DialogChatRoleListBinding
import com.bribeza.chat.databinding.ItemDialogChatRoleListItemBinding
import com.bribeza.chat.model.ChatUserInfo

/**
 * The user's chats, one row per role (name, last message, unread count); a tapped row is handed to
 * the item-click listener by its position and the dialog closes. [newInstance]'s image, the
 * current role's avatar, is the dialog's blurred background.
 */
class ChatRoleListDialog : DialogFragment() {

    /**
     * The image is kept in the arguments under "image". A null image stays null there, and
     * onCreateView then skips the background load.
     */
    companion object {
        fun newInstance(image: String?): ChatRoleListDialog = ChatRoleListDialog().apply {
            arguments = bundleOf("image" to image)
        }
    }

    private var chatRoleList: List<ChatUserInfo> = emptyList()
    /**
     * A no-op by default, so without setOnItemClick a tap only closes the dialog.
     */
    private var onItemClick: (Int) -> Unit = {}

    fun setChatRoleList(list: List<ChatUserInfo>) {
        chatRoleList = list
    }

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogChatRoleListBinding.inflate(inflater, container, false)
        // The target is bound to the root view, and only a successful load changes anything. A
        // failed or cleared load leaves the layout's own background in place.
        arguments?.getString("image")?.let { image ->
            Glide.with(this).load(image).into(object : CustomViewTarget<View, Drawable>(binding.root) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {}
            })
        }
        binding.icDisConfirmClose.setOnClickListener { dismiss() }
        binding.crlRecycler.layoutManager = LinearLayoutManager(inflater.context)
        // The adapter is an inner class, so getItemCount and binding read whichever list was last
        // passed to setChatRoleList.
        binding.crlRecycler.adapter = RoleAdapter()
        return binding.root
    }

    private inner class RoleAdapter : RecyclerView.Adapter<RoleAdapter.Holder>() {
        inner class Holder(val binding: ItemDialogChatRoleListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = chatRoleList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemDialogChatRoleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = chatRoleList[position]
            holder.binding.apply {
                crlName.text = item.roleInfo?.roleName
                crlMessage.text = item.lastMessage
                crlUnreadCount.text = item.unreadCount.toString()
                // The badge shows only for a count above zero: 3 shows "3", while 0 hides the
                // badge and takes back its space.
                crlUnreadCount.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
                Glide.with(crlImage).load(item.roleInfo?.roleIcon).into(crlImage)
                root.setOnClickListener {
                    dismiss()
                    // The position is read when the tap happens, not when the row was bound, so it
                    // matches the row's current place in chatRoleList. It can be
                    // RecyclerView.NO_POSITION (-1) if the holder no longer has an adapter
                    // position. The listener indexes by this position, so its list must be in the
                    // same order as the one set here.
                    onItemClick(holder.bindingAdapterPosition)
                }
            }
        }
    }
}
