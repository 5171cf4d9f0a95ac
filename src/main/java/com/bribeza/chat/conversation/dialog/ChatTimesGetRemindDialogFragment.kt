/*
 * Shown only through the companion helper, which puts the callback on a new instance and shows it
 * under a fixed tag. The button dismisses the dialog first and then runs the callback.
 */
package com.bribeza.chat.conversation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bribeza.chat.databinding.DialogGetChatTimesRemindBinding

/**
 * Tells a user that the free chats are used up; its button closes it and runs the get-chats
 * action (an ad).
 */
class ChatTimesGetRemindDialogFragment : DialogFragment() {

    companion object {
        fun showChatTimesGetRemindDialogFragment(manager: FragmentManager, onGetTimes: () -> Unit) {
            ChatTimesGetRemindDialogFragment().apply { this.onGetTimes = onGetTimes }
                .show(manager, "ChatTimesGetRemindDialogFragment")
        }
    }

    /**
     * Kept only in this field, not in the arguments. When it is null the button just closes the
     * dialog.
     */
    private var onGetTimes: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogGetChatTimesRemindBinding.inflate(inflater, container, false)
        binding.llChatRemindBtn.setOnClickListener {
            dismiss()
            onGetTimes?.invoke()
        }
        return binding.root
    }
}
