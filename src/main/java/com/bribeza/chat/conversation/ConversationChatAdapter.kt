/*
 * Renders a chat conversation in a RecyclerView. ConversationChatAdapter maps each ChatMessageInfo
 * to one of eleven view types by its from field, inflates a matching view-binding holder and fills
 * it in a bind overload for that holder type. MessageDiff decides row identity and content
 * equality, and builds a Bundle of changed fields. For server text rows, the payload bind writes
 * that Bundle back into the list item and then rebinds, so changed text can be pushed into an
 * existing row. Photo and video rows load bitmaps through Glide into a target owned by the holder;
 * load listeners stop a Lottie loading animation and show a reload button on failure. User actions
 * leave through assignable function fields that default to no-ops, and simple bold and italic
 * markup is styled with two regex patterns.
 */
package com.bribeza.chat.conversation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bribeza.chat.R
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.response.ChatItem
import com.bribeza.chat.databinding.ItemChatNewConversationBinding
import com.bribeza.chat.databinding.ItemChatRetryResponseBinding
import com.bribeza.chat.databinding.ItemChatServerAiArtBinding
import com.bribeza.chat.databinding.ItemChatServerAiArtGuideBinding
import com.bribeza.chat.databinding.ItemChatServerPhotoBinding
import com.bribeza.chat.databinding.ItemChatServerVideoBinding
import com.bribeza.chat.databinding.ItemChatUserAiArtBinding
import com.bribeza.chat.databinding.ItemChatWaitBinding
import com.bribeza.chat.databinding.ItemConversationServerMessageBinding
import com.bribeza.chat.databinding.ItemConversationUserMessageBinding
import com.bribeza.chat.databinding.ItemRoleDescriptionBinding
import com.bribeza.chat.utils.ThemeUtils
import com.bribeza.chat.utils.setRoundedOutline
import com.bribeza.chat.widget.VoicePlayButton
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A ListAdapter over ChatMessageInfo. isGptRole only affects how new-conversation divider rows are
 * colored in light mode. Every row's look depends on the item's from string (which view type) and
 * state string (which branch of the bind).
 */
class ConversationChatAdapter(val isGptRole: Boolean = false) :
    ListAdapter<ChatMessageInfo, RecyclerView.ViewHolder>(MessageDiff()) {

    /**
     * Nullable callbacks for the AI-art rows. They are invoked with ?.invoke, so leaving them
     * unset makes the tap do nothing. The two url callbacks receive the generated picture's url.
     */
    var onAiArtGoTryListener: (() -> Unit)? = null
    var onAiArtPictureClickListener: ((url: String) -> Unit)? = null
    var onAiArtPictureSaveListener: ((url: String) -> Unit)? = null

    /**
     * Bold markup is any two-character run of asterisks or underscores, closed by the same two
     * characters. The backreference \1 requires this, so "**x__" does not match. The lazy .*? does
     * not cross a newline. For example, in "a **b** c" the match runs from 2 to 7, and the span
     * also covers the markers, which stay in the text.
     */
    private var boldPattern: Pattern = Pattern.compile("([\\*_]{2})(.*?)\\1", Pattern.MULTILINE)
    /**
     * Italic markup is a single * or _ with non-marker text and the same marker closing it. The
     * lookbehind rejects a marker that follows another marker. For "**b**", position 0 fails
     * because the next char is a marker, and position 1 fails the lookbehind. So the italic
     * pattern never styles bold text.
     */
    private var italicsPattern: Pattern = Pattern.compile("(?<![\\*_])(\\*|_)([^\\*_]+?)\\1",
        Pattern.MULTILINE)

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Any value
     * that is not listed falls to the user message layout.
     */
    companion object {
        private const val TYPE_USER_MESSAGE = 1
        private const val TYPE_SERVER_MESSAGE = 2
        private const val TYPE_WAITING = 3
        private const val TYPE_NEW_CONVERSATION = 4
        private const val TYPE_SERVER_PHOTO = 5
        private const val TYPE_RETRY_RESPONSE = 6
        private const val TYPE_SERVER_VIDEO = 7
        private const val TYPE_USER_AI_ART = 8
        private const val TYPE_SERVER_AI_ART = 9
        private const val TYPE_SERVER_AI_ART_GUIDE = 10
        private const val TYPE_ROLE_DESCRIPTION = 11

        // Bundle keys written by MessageDiff.getChangePayload and read back in the payload bind.
        // Each key holds the new string value of one field.
        private const val PAYLOAD_CONTENT = "content"
        private const val PAYLOAD_VOICE = "voice"
        private const val PAYLOAD_STATE = "state"
        private const val PAYLOAD_FROM = "from"
        private const val PAYLOAD_ANSWER_OF_INPUT = "answerOfInput"
        private const val PAYLOAD_EXTRA = "extra"
    }

    /**
     * Row identity and change detection for ListAdapter. The list is diffed on a background
     * thread, so these methods must only read the items.
     */
    class MessageDiff : DiffUtil.ItemCallback<ChatMessageInfo>() {
        override fun areItemsTheSame(oldItem: ChatMessageInfo, newItem: ChatMessageInfo): Boolean {
            // Two entries count as the same item when either uuid or stored id matches. This lets
            // an entry keep its row when only one of the two keys is set or changed; unsaved rows
            // (id 0) match by uuid only.
            return oldItem.uuid == newItem.uuid || (oldItem.id != 0L && oldItem.id == newItem.id)
        }

        /**
         * The fast checks run first when the new entry has items: a different item count or a
         * different first content ends the comparison early. Otherwise the result falls back to
         * ChatMessageInfo's own equals, plus a list-size check and a list-equality check on
         * messageItems.
         */
        override fun areContentsTheSame(oldItem: ChatMessageInfo, newItem: ChatMessageInfo): Boolean {
            if (newItem.messageItems.isNotEmpty()) {
                if (oldItem.messageItems.size != newItem.messageItems.size) return false
                if (oldItem.messageItems[0].content != newItem.messageItems[0].content) return false
            }

            return oldItem == newItem &&
                   oldItem.messageItems.size == newItem.messageItems.size &&
                   oldItem.messageItems == newItem.messageItems
        }

        /**
         * Collects only the fields that changed. Returning null when nothing changed makes
         * RecyclerView do a full rebind with an empty payload list. For example, if only state
         * moves from "wait" to "success", the Bundle holds just PAYLOAD_STATE to "success".
         */
        override fun getChangePayload(oldItem: ChatMessageInfo, newItem: ChatMessageInfo): Any? {
            val bundle = Bundle()
            if (oldItem.messageItems.isNotEmpty() && newItem.messageItems.isNotEmpty()) {
                if (oldItem.messageItems[0].content != newItem.messageItems[0].content) {
                    bundle.putString(PAYLOAD_CONTENT, newItem.messageItems[0].content)
                }
            }

            // The second message item is compared only when both entries have one. Adding or
            // removing that item produces no PAYLOAD_VOICE. If the new second content is null, "1"
            // is stored instead.
            if (oldItem.messageItems.size > 1 && newItem.messageItems.size > 1) {
                if (oldItem.messageItems.getOrNull(1)?.content != newItem.messageItems.getOrNull(1)?.content) {
                    bundle.putString(PAYLOAD_VOICE, newItem.messageItems.getOrNull(1)?.content ?: "1")
                }
            }

            if (oldItem.state != newItem.state) {
                bundle.putString(PAYLOAD_STATE, newItem.state)
            }

            if (oldItem.from != newItem.from) {
                bundle.putString(PAYLOAD_FROM, newItem.from)
            }

            if (oldItem.answerOfInput != newItem.answerOfInput) {
                bundle.putString(PAYLOAD_ANSWER_OF_INPUT, newItem.answerOfInput)
            }

            if (oldItem.extra != newItem.extra) {
                bundle.putString(PAYLOAD_EXTRA, newItem.extra)
            }

            // An empty Bundle is turned into null so that an unchanged field set does not count as
            // a partial update.
            return bundle.takeIf { it.size() != 0 }
        }
    }

    /**
     * Holder for user text bubbles. The init block runs once per inflated view, not on each bind,
     * so the width cap set there applies for the holder's whole life.
     */
    class UserMessageHolder(val binding: ItemConversationUserMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            val layoutParams = binding.tvServerMessage.layoutParams as ConstraintLayout.LayoutParams
            // The bubble's ConstraintLayout max width becomes 75% of the screen width, truncated
            // to whole pixels. For example, 1080 px gives 810 px.
            layoutParams.matchConstraintMaxWidth = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
        }
    }

    /**
     * Holder for server text bubbles. It uses the same 75% screen-width cap as the user bubble,
     * applied to tvMessage.
     */
    class ServerMessageHolder(val binding: ItemConversationServerMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            val layoutParams = binding.tvMessage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintMaxWidth = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
        }
    }

    /**
     * The waiting row gets no per-item binding; onBindViewHolder falls to its empty else branch
     * for it, so it shows only what the layout defines.
     */
    class WaitMessageHolder(val binding: ItemChatWaitBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The new-conversation divider row is not bound per item either. Its only customization
     * happens once, in init.
     */
    class NewConversationHolder(val binding: ItemChatNewConversationBinding,
                                isGptRole: Boolean = false) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Only for isGptRole adapters in light mode, the label text and both divider lines are
            // recolored with fixed colors. Other adapters keep the layout's colors.
            if (isGptRole) {
                val context = binding.tvContextCleaned.context
                if (!ThemeUtils.isDarkMode(context)) {
                    binding.tvContextCleaned.setTextColor(Color.parseColor("#333333"))
                    binding.leftLine.setBackgroundColor(Color.parseColor("#33000000"))
                    binding.rightLine.setBackgroundColor(Color.parseColor("#33000000"))
                }
            }
        }
    }

    /**
     * Server photo holder. Its target field lives as long as the holder, so every bind of this row
     * reuses the same Glide target.
     */
    class ServerPhotoHolder(val binding: ItemChatServerPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        // One target per row: a new request into it clears the row's earlier one.
        val target: CustomTarget<Bitmap> = PhotoTarget(binding)
    }

    class RetryResponseHolder(val binding: ItemChatRetryResponseBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Server video holder. It follows the same target-per-holder pattern as the photo holder, but
     * loads the video's preview image rather than the video.
     */
    class ServerVideoHolder(val binding: ItemChatServerVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        val target: CustomTarget<Bitmap> = VideoTarget(binding)
    }

    /**
     * Role description card. The init block rounds the blur view's outline with a 12dp radius
     * converted to pixels, and caps both the card and its text at 75% of the screen width.
     */
    class RoleDescriptionHolder(val binding: ItemRoleDescriptionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.blurView.setRoundedOutline(ConvertUtils.dp2px(12f))

            val matchLayoutParams = binding.blurView.layoutParams as ConstraintLayout.LayoutParams
            matchLayoutParams.matchConstraintMaxWidth = (ScreenUtils.getScreenWidth() * 0.75f).toInt()

            val textLayoutParams = binding.tvRoleDesc.layoutParams as ConstraintLayout.LayoutParams
            textLayoutParams.matchConstraintMaxWidth = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
        }
    }

    /**
     * Holders for the three AI-art rows. They only keep the binding; all setup happens in the
     * matching bind overload.
     */
    class UserAiArtHolder(val binding: ItemChatUserAiArtBinding) : RecyclerView.ViewHolder(binding.root)

    class ServerAiArtHolder(val binding: ItemChatServerAiArtBinding) : RecyclerView.ViewHolder(binding.root)

    class ServerAiArtGuideHolder(val binding: ItemChatServerAiArtGuideBinding) : RecyclerView.ViewHolder(binding.root)

    // Stops the loading animation once the photo request finishes; offers a reload on failure
    private class PhotoLoadListener(
        private val binding: ItemChatServerPhotoBinding,
        private val adapter: ConversationChatAdapter
    ) : RequestListener<Bitmap> {
        /**
         * Returning false lets Glide continue its normal failure handling on the target as well.
         * The listener only hides the animation and shows the reload button, which the next bind
         * hides again.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            adapter.pauseAnim(binding.lottieLoading)
            binding.reloadButton.visibility = View.VISIBLE
            return false
        }

        /**
         * Hides the loading animation once the bitmap is decoded. Returning false lets Glide still
         * hand the bitmap to PhotoTarget.onResourceReady, which puts it on screen.
         */
        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            adapter.pauseAnim(binding.lottieLoading)
            return false
        }
    }

    /**
     * Sets the delivered bitmap directly on the photo view. Cropping and corner rounding come from
     * the request's transforms, not from this target.
     */
    private class PhotoTarget(private val binding: ItemChatServerPhotoBinding) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            binding.ivPhoto.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    // Stops the loading animation once the video preview request finishes; offers a reload on failure
    private class VideoLoadListener(
        private val binding: ItemChatServerVideoBinding,
        private val adapter: ConversationChatAdapter
    ) : RequestListener<Bitmap> {
        /**
         * Same failure handling as the photo listener, applied to the video row's animation and
         * reload button.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            adapter.pauseAnim(binding.lottieLoading)
            binding.reloadButton.visibility = View.VISIBLE
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            adapter.pauseAnim(binding.lottieLoading)
            return false
        }
    }

    /**
     * Puts the decoded preview bitmap into the video row's ivPhoto. The play icon and placeholder
     * are managed by the bind, not here.
     */
    private class VideoTarget(private val binding: ItemChatServerVideoBinding) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            binding.ivPhoto.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Tapping resend on a failed server message or failed AI-art row calls this. The default inner
     * class does nothing until a caller assigns a real handler; the same applies to each listener
     * field below.
     */
    var resendListener: (msg: ChatMessageInfo) -> Unit = ResendListener()

    private inner class ResendListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Called with the retry row's own item when its retry button is tapped.
     */
    var retryResponseListener: (ChatMessageInfo) -> Unit = RetryResponseListener()

    private inner class RetryResponseListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Called with the retry row's own item when its edit button is tapped.
     */
    var editResponseListener: (msg: ChatMessageInfo) -> Unit = EditResponseListener()

    private inner class EditResponseListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Called on long press of a user or server text bubble. The long-click handlers return true,
     * so the press is consumed.
     */
    var copyMessageListener: (msg: ChatMessageInfo) -> Unit = CopyMessageListener()

    private inner class CopyMessageListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Called when a non-expired photo is tapped. Taps on expired photos are ignored in the bind.
     */
    var photoClickListener: (msg: ChatMessageInfo) -> Unit = PhotoClickListener()

    private inner class PhotoClickListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Receives the guide row's picture url when that picture is tapped.
     */
    var urlClickListener: (url: String) -> Unit = UrlClickListener()

    private inner class UrlClickListener : (String) -> Unit {
        override fun invoke(url: String) {}
    }

    /**
     * Called when a non-expired video preview is tapped.
     */
    var videoClickListener: (msg: ChatMessageInfo) -> Unit = VideoClickListener()

    private inner class VideoClickListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * A photo countdown callback. In this adapter, only the video countdown invokes its
     * counterpart field.
     */
    var photoCountEndListener: () -> Unit = PhotoCountEndListener()

    private inner class PhotoCountEndListener : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Fired from the video row's countdown completion lambda, after the countdown background is
     * hidden.
     */
    var videoCountEndListener: () -> Unit = VideoCountEndListener()

    private inner class VideoCountEndListener : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Resend for failed user messages. It is kept separate from resendListener, which the server
     * text and AI-art rows use.
     */
    var userResendListener: (msg: ChatMessageInfo) -> Unit = UserResendListener()

    private inner class UserResendListener : (ChatMessageInfo) -> Unit {
        override fun invoke(msg: ChatMessageInfo) {}
    }

    /**
     * Receives the message and the row's voicePlayView, so the caller can drive playback state on
     * that exact view.
     */
    var voicePlayListener: (ChatMessageInfo, VoicePlayButton) -> Unit = VoicePlayListener()

    private inner class VoicePlayListener : (ChatMessageInfo, VoicePlayButton) -> Unit {
        override fun invoke(msg: ChatMessageInfo, playButton: VoicePlayButton) {}
    }

    /**
     * The from string picks the layout. "server" and "preset" share the server bubble, and both
     * "user" and any unknown value get the user bubble, so an unexpected from still renders as
     * user text.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).from) {
            "server", "preset" -> TYPE_SERVER_MESSAGE
            "wait" -> TYPE_WAITING
            "new_conversation" -> TYPE_NEW_CONVERSATION
            "photo" -> TYPE_SERVER_PHOTO
            "video" -> TYPE_SERVER_VIDEO
            "retry_response" -> TYPE_RETRY_RESPONSE
            "server_ai_art" -> TYPE_SERVER_AI_ART
            "server_ai_art_guide" -> TYPE_SERVER_AI_ART_GUIDE
            "user_ai_art" -> TYPE_USER_AI_ART
            "role_description" -> TYPE_ROLE_DESCRIPTION
            "user" -> TYPE_USER_MESSAGE
            else -> {
                TYPE_USER_MESSAGE
            }
        }
    }

    /**
     * Full bind. Dispatch is by holder class, so it must match the classes created in
     * onCreateViewHolder. Wait and new-conversation holders fall to the empty else branch and are
     * left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = getItem(position)
        when (holder) {
            is ServerMessageHolder -> {
                bind(holder, info)
            }
            is UserMessageHolder -> {
                bind(holder, info)
            }
            is ServerPhotoHolder -> {
                bind(holder, info)
            }
            is RetryResponseHolder -> {
                bind(holder, info)
            }
            is ServerVideoHolder -> {
                bind(holder, info)
            }
            is RoleDescriptionHolder -> {
                bind(holder, info)
            }
            is ServerAiArtHolder -> {
                bind(holder, info)
            }
            is UserAiArtHolder -> {
                bind(holder, info)
            }
            is ServerAiArtGuideHolder -> {
                bind(holder, info)
            }
            else -> {}
        }
    }

    /**
     * Partial bind. Only ServerMessageHolder uses payloads; every other holder, and any bind
     * without payloads, goes to super, which for RecyclerView.Adapter performs the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // info is the live object in currentList, so the payload writes below change the
            // adapter's own data, not a copy.
            val info = getItem(position)
            if (holder is ServerMessageHolder) {
                for (payload in payloads) when (payload) {
                    is Bundle -> {
                        for (key in payload.keySet()) {
                            // Every payload queued for this bind is applied, oldest first, so the
                            // newest value of each field is the one left. The Bundle keys are
                            // those built by MessageDiff.getChangePayload, and each one is written
                            // back into the current list item before the full bind runs, so the
                            // item itself is changed in place.
                            if (key == PAYLOAD_CONTENT) {
                                // getString falls back to the existing content when the key maps
                                // to null.
                                val item = info.messageItems[0]
                                item.content = payload.getString(key, info.messageItems[0].content)
                            }
                            if (key == PAYLOAD_VOICE) {
                                info.messageItems.getOrNull(1)?.let {
                                    val item = info.messageItems.getOrNull(1) as? ChatItem
                                    it.content = payload.getString(key, item?.content ?: "1")
                                }
                            }
                            if (key == PAYLOAD_STATE) {
                                info.state = payload.getString(key, info.state)
                            }
                            if (key == PAYLOAD_FROM) {
                                info.from = payload.getString(key, info.from)
                            }
                            if (key == PAYLOAD_ANSWER_OF_INPUT) {
                                info.answerOfInput = payload.getString(key, info.answerOfInput)
                            }
                            if (key == PAYLOAD_EXTRA) {
                                info.extra = payload.getString(key, info.extra)
                            }
                        }
                    }
                    is ChatMessageInfo -> {
                        // This payload comes from updateMessageContent. Only the first item's
                        // content is copied, and a payload with no items sets it to an empty
                        // string.
                        val item = info.messageItems[0]
                        item.content = payload.messageItems.firstOrNull()?.content ?: ""
                    }
                }
                // After all payloads are applied, the full server bind redraws the row from the
                // updated item, so state-driven colors and buttons follow the new values.
                bind(holder, info)
            } else {
                super.onBindViewHolder(
                    holder,
                    position,
                    payloads
                )
            }
        }
    }

    /**
     * Each branch inflates its binding with attachToRoot false, because RecyclerView attaches the
     * row view itself. The isGptRole flag passes only to the new-conversation holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_WAITING -> {
                val binding = ItemChatWaitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WaitMessageHolder(binding)
            }
            TYPE_SERVER_MESSAGE -> {
                val binding = ItemConversationServerMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServerMessageHolder(binding)
            }
            TYPE_NEW_CONVERSATION -> {
                val binding = ItemChatNewConversationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NewConversationHolder(binding, isGptRole)
            }
            TYPE_SERVER_PHOTO -> {
                val binding = ItemChatServerPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServerPhotoHolder(binding)
            }
            TYPE_SERVER_VIDEO -> {
                val binding = ItemChatServerVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServerVideoHolder(binding)
            }
            TYPE_RETRY_RESPONSE -> {
                val binding = ItemChatRetryResponseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RetryResponseHolder(binding)
            }
            TYPE_ROLE_DESCRIPTION -> {
                val binding = ItemRoleDescriptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RoleDescriptionHolder(binding)
            }
            TYPE_USER_AI_ART -> {
                val binding = ItemChatUserAiArtBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserAiArtHolder(binding)
            }
            TYPE_SERVER_AI_ART -> {
                val binding = ItemChatServerAiArtBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServerAiArtHolder(binding)
            }
            TYPE_SERVER_AI_ART_GUIDE -> {
                val binding = ItemChatServerAiArtGuideBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServerAiArtGuideHolder(binding)
            }
            else -> {
                val binding = ItemConversationUserMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserMessageHolder(binding)
            }
        }
    }

    /**
     * Finds the row by stored id, so an entry whose id is not yet in the list does nothing. The
     * message object itself is sent as the payload.
     */
    fun updateMessageContent(chatMessageInfo: ChatMessageInfo) {
        val index = currentList.indexOfFirst { it.id == chatMessageInfo.id }
        if (index >= 0) {
            // Server text rows copy the first item's content from the payload. Other row types
            // ignore payloads and fully rebind from the list item they already hold.
            notifyItemChanged(index, chatMessageInfo)
        }
    }

    /**
     * Prefixes the first item's content with a fixed label and styles that label.
     */
    private fun bind(
        holder: RoleDescriptionHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        try {
            // The label "Intro. " is 7 characters long. The spans below cover indices 0 to 6,
            // "Intro.", and leave the separating space unstyled.
            val descText = "Intro. " + info.messageItems[0].content
            val spanStr = SpannableStringBuilder(descText)
            spanStr.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(
                ForegroundColorSpan(0xFFFFFFFF.toInt()),
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Any exception, for example no first item, is swallowed, so the view keeps whatever
            // text it had before.
            binding.tvRoleDesc.text = spanStr
        } catch (e: Throwable) {
        }
    }

    /**
     * User bubble. The text goes through markdownParse, and italic runs are recolored with the
     * given color.
     */
    private fun bind(
        holder: UserMessageHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        val text = info.messageItems[0].content
        markdownParse(text, binding.tvServerMessage, Color.parseColor("#80FFFFFF"))

        // The resend button shows only for state "fail". Its click listener is set on every bind,
        // so a recycled row always calls back with its current item.
        binding.resendButton.visibility = if (info.state == "fail") View.VISIBLE else View.GONE

        holder.binding.tvServerMessage.setOnLongClickListener {
            copyMessageListener(info)
            true
        }

        holder.binding.resendButton.setOnClickListener {
            userResendListener(info)
        }
    }

    /**
     * Server bubble. Text color, resend button and voice controls depend on state: "success" shows
     * styled text and voice, "fail" shows red text and resend, and any other state shows plain
     * white text.
     */
    private fun bind(
        holder: ServerMessageHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        // Plain text is set first so non-success states show the raw content. The success branch
        // then replaces it with the styled version.
        binding.tvMessage.text = info.messageItems[0].content

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the bubble does
        // not shift when it later appears.
        binding.voicePlayButton.visibility = View.INVISIBLE
        when (info.state) {
            "success" -> {
                binding.tvMessage.setTextColor(Color.parseColor("#FFFFFF"))
                binding.resendButton.visibility = View.GONE

                // 文字转markdown处理
                val text = info.messageItems[0].content
                markdownParse(text,
                    binding.tvMessage,
                    Color.parseColor("#80FFFFFF"))

                // predict voice support text content
                val serverSupportText = info.messageItems[0].content
                // When a voice item with content is found, its content is shown as the duration.
                // Otherwise the length is estimated from the text's word count.
                val voiceItem = ChatMessageHelper.findVoiceItem(info)
                if (voiceItem == null || voiceItem.content.isEmpty()) {
                    // no voice in store
                    val time = predictVoiceLength(serverSupportText)
                    binding.tvVoiceContent.text = "$time’’"
                } else {
                    // voice time in store
                    binding.tvVoiceContent.text = voiceItem.content + "’’"
                }
                binding.voicePlayButton.visibility = View.VISIBLE
                // The row's id goes to the play view on each successful bind, so a recycled view
                // shows the state for the current message.
                binding.voicePlayView.updateUI(info.id)
            }
            "fail" -> {
                binding.tvMessage.setTextColor(Color.parseColor("#C63150"))
                binding.resendButton.visibility = View.VISIBLE

                // The resend listener is attached only in the fail branch. In other states the
                // button is hidden, so a listener left from an earlier bind cannot be reached.
                binding.resendButton.setOnClickListener {
                    resendListener(info)
                }
            }
            else -> {
                binding.tvMessage.setTextColor(Color.parseColor("#FFFFFF"))
                binding.resendButton.visibility = View.GONE
            }
        }

        binding.tvMessage.setOnLongClickListener {
            copyMessageListener(info)
            true
        }

        // The play button is wired in every state, but it is only visible in the success branch.
        binding.voicePlayButton.setOnClickListener {
            voicePlayListener(info, binding.voicePlayView)
        }
    }

    /**
     * Photo row. The first item's content is the image url, and state "expire" swaps the load for
     * a fixed destroyed-picture image.
     */
    private fun bind(
        holder: ServerPhotoHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        // setRoundedOutline receives pixels. For example, 16dp at density 3 becomes 48px.
        binding.ivPhoto.setRoundedOutline(ConvertUtils.dp2px(16f))
        val url = info.messageItems.first().content

        // Hidden on every bind, so a reload button shown by a failed load does not carry over to a
        // reused row.
        binding.reloadButton.visibility = View.GONE

        if (info.state == "expire") {
            // Clearing the holder's target cancels any request still running for this row, so a
            // late bitmap cannot replace the expired image.
            Glide.with(binding.ivPhoto).clear(holder.target)
            pauseAnim(binding.lottieLoading)
            binding.ivPhoto.setImageResource(R.mipmap.chat_picture_destroy)
        } else {
            // The old bitmap is cleared before loading, so a recycled row shows only the animation
            // rather than the previous message's picture.
            binding.ivPhoto.setImageBitmap(null)
            playAnim(binding.lottieLoading)
            // The request uses the holder's PhotoTarget rather than Glide's view target, so a rebind
            // cancels the row's earlier request. onLoadCleared does not reset the image.
            Glide.with(binding.ivPhoto)
                .asBitmap()
                .load(url)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(ConvertUtils.dp2px(16f))
                    )
                )
                .listener(PhotoLoadListener(binding, this))
                .into(holder.target)
        }

        when (info.state) {
            "empty" -> {

            }
            "expire" -> {

            }
        }

        binding.ivPhoto.setOnClickListener {
            if (info.state != "expire") {
                photoClickListener(info)
            }
        }

        // Reload asks the adapter to rebind this position. The rebind hides the button, restarts
        // the animation and sends a new Glide request into the same target.
        binding.reloadButton.setOnClickListener {
            notifyItemChanged(holder.position)
        }
    }

    /**
     * Video row. It shows a preview image, a play icon, and for some states a countdown or an
     * expiry notice.
     */
    private fun bind(
        holder: ServerVideoHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        binding.ivPhoto.setRoundedOutline(ConvertUtils.dp2px(16f))
        val videoUrl = info.messageItems.first().content
        // The preview url replaces every ".mp4" with "_preview.jpg". For example, ".../clip.mp4"
        // becomes ".../clip_preview.jpg". A url without ".mp4" is loaded unchanged.
        val previewUrl = videoUrl.replace(".mp4", "_preview.jpg")

        binding.reloadButton.visibility = View.GONE

        // Expired videos clear any pending request, show the placeholder image, empty ivPhoto and
        // hide the play icon, so nothing on the row invites playback.
        if (info.state == "expire") {
            Glide.with(binding.ivPhoto).clear(holder.target)
            pauseAnim(binding.lottieLoading)
            binding.ivPlaceholder.visibility = View.VISIBLE
            binding.ivPlaceholder.setImageResource(R.mipmap.chat_picture_destroy)
            binding.ivPhoto.setImageBitmap(null)
            binding.playIcon.visibility = View.GONE
        } else {
            binding.ivPlaceholder.visibility = View.GONE
            binding.ivPhoto.setImageBitmap(null)
            binding.playIcon.visibility = View.VISIBLE
            playAnim(binding.lottieLoading)
            Glide.with(binding.ivPhoto)
                .asBitmap()
                .load(previewUrl)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(ConvertUtils.dp2px(16f))
                    )
                )
                .listener(VideoLoadListener(binding, this))
                .into(holder.target)
        }

        // Only state "empty" starts the countdown, passing the item's photoCreateTime and the
        // preview url. The other branches stop it, so a recycled row does not keep counting for a
        // different message.
        when (info.state) {
            "empty" -> {
                binding.timeInfoLayout.visibility = View.VISIBLE
                binding.tvTip.text = binding.tvTip.context.getString(R.string.video_will_disappear)
                binding.countDownBg.visibility = View.VISIBLE
                binding.tvCountDown.start(
                    info.photoCreateTime,
                    previewUrl) {
                    // When the countdown completes, its background is hidden and the video
                    // countdown-end callback runs.
                    binding.countDownBg.visibility = View.INVISIBLE
                    videoCountEndListener()
                }
            }
            "expire" -> {
                binding.timeInfoLayout.visibility = View.VISIBLE
                binding.countDownBg.visibility = View.INVISIBLE
                binding.tvCountDown.text = ""
                binding.tvTip.text =
                    binding.tvTip.context.getString(R.string.video_expired_and_destroyed)
                binding.tvCountDown.stop()
            }
            else -> {
                binding.timeInfoLayout.visibility = View.GONE
                binding.tvCountDown.stop()
            }
        }

        // Taps on an expired video are ignored; otherwise the row's item goes to
        // videoClickListener.
        binding.ivPhoto.setOnClickListener {
            if (info.state != "expire") {
                videoClickListener(info)
            }
        }

        binding.reloadButton.setOnClickListener {
            notifyItemChanged(holder.position)
        }
    }

    /**
     * Retry and edit buttons shown under a response. Only the top margin changes, based on the
     * entry above.
     */
    private fun bind(
        holder: RetryResponseHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        val position = holder.position
        // The entry directly above this row is the one checked for the spacing decision.
        val previousMessage: ChatMessageInfo? = getItem(position - 1)

        (holder.binding.buttonLayout
            .layoutParams as ConstraintLayout.LayoutParams).apply {
            // The margin is 10dp unless the previous entry is an answer item whose state is not
            // "success". For example, an answer above in state "fail" gives 0, and a user message
            // above gives 10dp.
            this.topMargin =
                if (previousMessage?.let { ChatMessageHelper.isAnswerItem(it) } != true || previousMessage?.state == "success") {
                    ConvertUtils.dp2px(10f)
                } else {
                    0
                }
            // Setting the params back on the view makes it request a new layout, so the changed
            // margin takes effect.
            holder.binding.buttonLayout.layoutParams = this
        }
        binding.retryButton.setOnClickListener {
            retryResponseListener(info)
        }

        binding.editButton.setOnClickListener {
            editResponseListener(info)
        }
    }

    /**
     * User AI-art request. It shows the prompt and aspect ratio from the first item, each with a
     * gray bold label.
     */
    private fun bind(
        holder: UserAiArtHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        val chatItem = info.messageItems.first()

        val graySpan = ForegroundColorSpan(context.resources.getColor(R.color.color_737C85))
        val boldSpan = StyleSpan(Typeface.BOLD)

        // The label string starts the combined text, so indexOf finds it at the start, and both
        // spans cover exactly the label's characters.
        val promptKey = context.getString(R.string.prompt_value)
        val prefixPrompt = "$promptKey ${chatItem.content}"
        val prompt = SpannableString(prefixPrompt).apply {
            val startIndex = prefixPrompt.indexOf(promptKey)
            if (startIndex != -1) {
                setSpan(
                    graySpan,
                    startIndex,
                    startIndex + promptKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + promptKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }

        binding.prompt.text = prompt

        // The ratio line is built the same way from the item's ratio field.
        val ratioKey = context.getString(R.string.aspect_ratio_value)
        val prefixRatio = "$ratioKey ${chatItem.ratio}"
        val ratio = SpannableString(prefixRatio).apply {
            val startIndex = prefixRatio.indexOf(ratioKey)
            if (startIndex != -1) {
                setSpan(
                    graySpan,
                    startIndex,
                    startIndex + ratioKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + ratioKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        binding.ratio.text = ratio
    }

    /**
     * Server AI-art result. It has two layouts: a progress view while the first item's url is
     * blank, and the finished picture with zoom and download once a url exists.
     */
    private fun bind(
        holder: ServerAiArtHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        val chatItem = info.messageItems.first()

        val boldSpan = StyleSpan(Typeface.BOLD)
        val normalGraySpan = ForegroundColorSpan(context.resources.getColor(R.color.color_737C85))

        val promptKey = context.getString(R.string.prompt_value)
        val prefixPrompt = "$promptKey ${chatItem.content}"
        val prompt = SpannableString(prefixPrompt).apply {
            val startIndex = prefixPrompt.indexOf(promptKey)
            if (startIndex != -1) {
                setSpan(
                    normalGraySpan,
                    startIndex,
                    startIndex + promptKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + promptKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        binding.prompt.text = prompt

        val ratioKey = context.getString(R.string.aspect_ratio_value)
        val prefixRatio = "$ratioKey ${chatItem.ratio}"
        val ratio = SpannableString(prefixRatio).apply {
            val startIndex = prefixRatio.indexOf(ratioKey)
            if (startIndex != -1) {
                setSpan(
                    normalGraySpan,
                    startIndex,
                    startIndex + ratioKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + ratioKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        binding.ratio.text = ratio
        // Hidden first and shown again only in the failed branch, so a reused row does not keep a
        // stale resend button.
        binding.resendButton.visibility = View.GONE
        if (chatItem.url.isNullOrBlank()) {
            // Resource id 0 clears the image, so a row still generating shows no picture from an
            // earlier bind.
            binding.picture.setImageResource(0)
            binding.download.visibility = View.GONE
            binding.zoom.visibility = View.GONE
            binding.createdIndicate.visibility = View.GONE
            // A failed generation hides every progress element and shows resend. Any other state
            // with no url shows the progress bar, text and Lottie animation.
            if (info.state == "fail") {
                binding.generatingProgress.visibility = View.GONE
                binding.progressHorizontal.visibility = View.GONE
                binding.loadingLottie.visibility = View.GONE
                binding.resendButton.visibility = View.VISIBLE
                binding.resendButton.setOnClickListener {
                    resendListener(info)
                }
            } else {
                binding.generatingProgress.visibility = View.VISIBLE
                binding.progressHorizontal.visibility = View.VISIBLE
                binding.loadingLottie.visibility = View.VISIBLE
            }
            // extra holds the progress percent as text. For example, "42" sets the bar to 42 and
            // the label ends in "42%". A non-numeric extra sets the bar to 0, but the label still
            // shows the raw text.
            binding.progressHorizontal.progress = info.extra.toIntOrNull() ?: 0
            binding.generatingProgress.text =
                context.resources.getString(R.string.ai_image_generating) + info.extra + "%"
            // Empty click handlers replace the ones from a finished bind, so a generating row
            // reused from a finished one does not open or save the old url.
            binding.picture.setOnClickListener { }
            binding.download.setOnClickListener { }
        } else {
            // The finished picture loads through Glide into the picture view. The click and
            // download handlers capture this item's url.
            Glide.with(holder.itemView).load(chatItem.url).into(binding.picture)
            binding.download.visibility = View.VISIBLE
            binding.zoom.visibility = View.VISIBLE
            binding.createdIndicate.visibility = View.VISIBLE
            binding.generatingProgress.visibility = View.GONE
            binding.progressHorizontal.visibility = View.GONE
            binding.loadingLottie.visibility = View.GONE
            binding.picture.setOnClickListener {
                onAiArtPictureClickListener?.invoke(chatItem.url)
            }
            binding.download.setOnClickListener {
                onAiArtPictureSaveListener?.invoke(chatItem.url)
            }
        }
    }

    /**
     * Fixed sample card for AI art. The prompt text and the 1:1 ratio are constants, and only the
     * picture comes from the item's url.
     */
    private fun bind(
        holder: ServerAiArtGuideHolder,
        info: ChatMessageInfo,
    ) {
        val binding = holder.binding
        val context = holder.binding.root.context
        val chatItem = info.messageItems.first()

        // The request is bound to the row's itemView, so Glide ties the load to that view's
        // lifecycle.
        Glide.with(holder.itemView).load(chatItem.url).into(binding.picture)

        val boldSpan = StyleSpan(Typeface.BOLD)

        val promptKey = context.getString(R.string.prompt_value)
        // The guide text is a hard-coded sample prompt. Only the label gets a span, bold without
        // the gray color used in the other AI-art rows.
        val prefixPrompt = "$promptKey 1girl, 20 years old, with black hair, smile, " +
                "delicate and beautiful, thin waist,  indoors"
        val prompt = SpannableString(prefixPrompt).apply {
            val startIndex = prefixPrompt.indexOf(promptKey)
            if (startIndex != -1) {
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + promptKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        binding.prompt.text = prompt

        val ratioKey = context.getString(R.string.aspect_ratio_value)
        val prefixRatio = "$ratioKey 1:1"
        val ratio = SpannableString(prefixRatio).apply {
            val startIndex = prefixRatio.indexOf(ratioKey)
            if (startIndex != -1) {
                setSpan(
                    boldSpan,
                    startIndex,
                    startIndex + ratioKey.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        // The guide picture tap goes to urlClickListener, not to the AI-art picture callback.
        binding.picture.setOnClickListener {
            urlClickListener(chatItem.url)
        }
        binding.ratio.text = ratio
        binding.goTry.setOnClickListener {
            onAiArtGoTryListener?.invoke()
        }
    }

    /**
     * Applies bold and italic spans in place; the markup characters stay visible in the text. Bold
     * runs first, then italic, and italic runs also get normalColor. If anything throws, the view
     * falls back to the unstyled text.
     */
    private fun markdownParse(text: String, view: TextView, normalColor: Int): Unit {
        try {
            val spanBuilder = SpannableStringBuilder(text)
            // Every bold match over the whole text gets its own StyleSpan. Matches do not overlap
            // because find resumes after each match.
            val boldMatcher: Matcher = boldPattern.matcher(text)
            while (boldMatcher.find()) {
                spanBuilder.setSpan(StyleSpan(Typeface.BOLD), boldMatcher.start(), boldMatcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The italic pass runs on the original text, so its indices line up with the builder,
            // whose text is never edited.
            val italicsMatcher: Matcher = italicsPattern.matcher(text)
            while (italicsMatcher.find()) {
                spanBuilder.setSpan(StyleSpan(Typeface.ITALIC),
                    italicsMatcher.start(), italicsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(ForegroundColorSpan(normalColor), italicsMatcher.start(),
                    italicsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = spanBuilder
        } catch (e: Throwable) {
            // The fallback sets the original string without spans, so an error never leaves the
            // view empty.
            view.text = text
        }
    }

    /**
     * Pauses the animation and removes it from layout. It is called from both load listeners when
     * a request ends and from the expire branches.
     */
    fun pauseAnim(view: LottieAnimationView) {
        view.pauseAnimation()
        view.visibility = View.GONE
    }

    /**
     * Restarts the animation and makes it visible. It is called before each non-expired image
     * request, so the loader shows until a listener pauses it.
     */
    private fun playAnim(view: LottieAnimationView) {
        view.playAnimation()
        view.visibility = View.VISIBLE
    }

    /**
     * Estimates a voice duration as one unit per four space-separated words, with a minimum of 1.
     */
    private fun predictVoiceLength(text: String): Int {
        return try {
            // Splitting on a single space counts consecutive spaces as extra words. For example, 9
            // words give 9 / 4 = 2, and 3 words give 0, raised to 1.
            val arrays = text.split(" ")
            (arrays.size / 4).coerceAtLeast(1)
        } catch (e: Exception) {
            1
        }
    }

}
