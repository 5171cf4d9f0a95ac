package com.bribeza.chat.conversation.fragment

import androidx.lifecycle.lifecycleScope
import com.bribeza.base.util.ToastUtil
import com.bribeza.chat.utils.PictureSaveUtil
import kotlinx.coroutines.launch

/**
 * Lambda that saves a picture URL via PictureSaveUtil on the host
 * fragment's lifecycle scope and reports success.
 */
internal class SavePictureAction(
    private val fragment: RoleConversationFragment,
    private val url: String,
) : () -> Unit {

    override fun invoke() {
        // The save runs on the fragment's lifecycle scope, so leaving the fragment cancels it
        // before the success toast.
        fragment.lifecycleScope.launch {
            PictureSaveUtil.saveImageToGallery(url)
            // Reached only after the save call returns normally; a thrown exception skips this
            // message.
            ToastUtil.showToast("Saved successfully")
        }
    }
}
