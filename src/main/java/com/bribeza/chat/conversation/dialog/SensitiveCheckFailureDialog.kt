/*
 * Shows a centred warning that names a flagged word, with a close button and a button that opens
 * the VIP dialog. newInstance stores the word in the fragment arguments, and a lazy property reads
 * it back, so it survives recreation of the fragment. onStart sizes the window once the dialog
 * exists. onViewCreated builds the message, colours the word within it and wires both buttons, and
 * each button ends by dismissing the dialog.
 */
package com.bribeza.chat.conversation.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import com.belraren.vpn.common.base.BaseDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bribeza.chat.R
import com.bribeza.chat.conversation.VipManager
import com.bribeza.chat.databinding.DialogSensitiveCheckFailureBinding

class SensitiveCheckFailureDialog :BaseDialogFragment(){

    companion object {

        fun newInstance(nsfwWord: String): SensitiveCheckFailureDialog {
            return SensitiveCheckFailureDialog().apply {
                arguments = bundleOf("nsfwWord" to nsfwWord)
            }
        }
    }
    /**
     * Falls back to an empty string when the fragment has no arguments, for example when it was
     * not created through newInstance.
     */
    private val nsfwWord: String by lazy {
        arguments?.getString("nsfwWord") ?: ""
    }

    private lateinit var binding: DialogSensitiveCheckFailureBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogSensitiveCheckFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. Turning off decor fitting and
        // clearing the status bar and background leaves only the inflated layout visible.
        dialog?.window?.let{
            WindowCompat.setDecorFitsSystemWindows(it, false)
            it.statusBarColor = Color.TRANSPARENT
            val windowParams = it.attributes?.apply {
                gravity = Gravity.CENTER
                // Width is the screen width less 60dp, and the height wraps the content.
                width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes = windowParams
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentText = String.format(getString(R.string.sensitive_check_nsfw_words, nsfwWord))
        val sensitiveContent = SpannableString(contentText)

        // 生成富文本
        val startIndex = contentText.indexOf(nsfwWord)
        nsfwWord.let {
            val highlightSpan = ForegroundColorSpan(Color.parseColor("#FFF14172"))
            if(startIndex!=-1){
                sensitiveContent.setSpan(
                    highlightSpan,
                    startIndex,
                    startIndex+nsfwWord.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        //设置富文本
        binding.content.text = sensitiveContent
        binding.close.setOnClickListener {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            this.dismissAllowingStateLoss()
        }
        binding.removeLimit.setOnClickListener {
            // The VIP dialog is opened before dismissing, while the fragment is still attached and
            // requireActivity can return its host.
            VipManager.showVipDialog(requireActivity())
            this.dismissAllowingStateLoss()
        }
    }



}
