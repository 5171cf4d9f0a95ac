/*
 * Fades the top tenth of a RecyclerView's content to transparent and adds spacing around its
 * items. Once the first layout gives the view a real size, an item decoration built with that
 * height is installed. In onDraw, which runs before the children draw, the decoration opens an
 * offscreen layer. In onDrawOver it masks that layer's top band with a gradient and then restores
 * the canvas. The two calls must stay paired, because onDrawOver restores to the layerId saved in
 * onDraw.
 */
package com.bribeza.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class ChatGradientRecyclerView : RecyclerView {

    private var gradientItemDecoration: GradientEffect? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init(context)
    }


    // Waits for the first layout with a real size before installing the fade decoration
    private fun doGradientEffect() {
        // The listener removes itself only after a layout with a positive width and height, so
        // earlier zero-size passes keep it waiting.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width > 0 && height > 0) {
                    realDoTopGradualEffect()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun init(context: Context) {
        doGradientEffect()
    }

    private fun realDoTopGradualEffect() {
        // Removing the previous decoration first means a repeat call replaces the fade instead of
        // stacking a second layer.
        gradientItemDecoration?.let { removeItemDecoration(it) }
        GradientEffect(height).let {
            this.addItemDecoration(it)
            gradientItemDecoration = it
        }
    }

    /**
     * The height is captured once, so the fade band keeps the size from the first sized layout.
     */
    class GradientEffect(val height: Int) : RecyclerView.ItemDecoration() {


        //裁剪参数
        private val mPaint = Paint()
        /**
         * Alpha rises from 0 at y=0 to full at 10% of the height, e.g. a 100px band for height
         * 1000. CLAMP keeps everything below the band fully opaque.
         */
        private var linearGradient: LinearGradient? = LinearGradient(
                0f,
                0f,
                0f,
                height * 0.1f,
                intArrayOf(Color.TRANSPARENT, Color.BLACK),
                null,
                Shader.TileMode.CLAMP
        )

        private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        private var layerId = 0


        private val space = SizeUtils.dp2px(16f)

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Position 0 gets the top space, and so does -1 (NO_POSITION), which is returned for a
            // view no longer bound to the adapter.
            if (parent.getChildAdapterPosition(view) <= 0) {
                outRect.top = space
            }
            outRect.bottom = space
        }


        override fun onDraw(
                c: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.onDraw(c, parent, state)
            // Children draw after this call, so their pixels land in the offscreen layer that the
            // mask then edits.
            layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), mPaint)
        }

        override fun onDrawOver(
                canvas: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.onDrawOver(canvas, parent, state)
            //设置混合模式
            mPaint.xfermode = dstInXfermode
            // DST_IN keeps the drawn pixels scaled by the gradient's alpha, so content at the very
            // top is erased and content at the band's bottom is kept whole.
            mPaint.shader = linearGradient
            canvas.drawRect(
                    0f,
                    0f,
                    parent.right.toFloat(),
                    height * 0.1f,
                    mPaint
            )
            // mPaint is passed to saveLayer again on the next frame, so leaving DST_IN set there
            // would change how that layer composites.
            mPaint.xfermode = null
            // 还原画布
            canvas.restoreToCount(layerId)
        }
    }
}
