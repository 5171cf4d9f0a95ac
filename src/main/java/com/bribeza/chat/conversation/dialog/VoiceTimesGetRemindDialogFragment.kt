package com.bribeza.chat.conversation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bribeza.chat.databinding.DialogGetVoiceTimesBinding

/**
 * Tells a user that the free voices are used up; its button closes it and runs the get-voices
 * action (an ad, after which the voice plays).
 */
class VoiceTimesGetRemindDialogFragment : DialogFragment() {

    companion object {
        fun showVoiceTimesRemindDialogFragment(manager: FragmentManager, onGetTimes: () -> Unit) {
            VoiceTimesGetRemindDialogFragment().apply { this.onGetTimes = onGetTimes }
                .show(manager, "VoiceTimesGetRemindDialogFragment")
        }
    }

    /**
     * Held only in this field: after a recreation by the system it is null and the button just
     * closes the dialog.
     */
    private var onGetTimes: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogGetVoiceTimesBinding.inflate(inflater, container, false)
        binding.llChatRemindBtn.setOnClickListener {
            // The dialog is dismissed before the action runs, so the action's own screen does not
            // open beneath it.
            dismiss()
            // A null action means the tap only closes the dialog.
            onGetTimes?.invoke()
        }
        return binding.root
    }
}
