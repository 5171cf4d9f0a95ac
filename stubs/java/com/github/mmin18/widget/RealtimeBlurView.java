// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview), which the registry does not
// serve: instead of blurring what lies behind it, it draws a plain translucent overlay (rounded by
// the corner radius).
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private final Paint overlay = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour: the layout's overlay colour attribute, which the library reads, is
        // ignored here.
        overlay.setColor(0x99FFFFFF);
    }

    /** Radius in pixels of the overlay's corners. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, overlay);
    }
}
