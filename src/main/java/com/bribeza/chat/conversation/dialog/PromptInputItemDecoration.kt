package com.bribeza.chat.conversation.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * The gap between the chips of the prompt dialog's horizontal lists.
 */
internal class PromptInputItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first chip gets no gap and every later one gets 8dp on its left, so gaps fall only
        // between chips; a view with no position (-1) gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = SizeUtils.dp2px(8f)
        }
    }
}
