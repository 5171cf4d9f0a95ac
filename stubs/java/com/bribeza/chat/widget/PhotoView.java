// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, a zoomable ImageView), which the
// registry does not serve: the full-screen photo screen's picture, shown fitted to the view, without
// pinch zoom.
package com.bribeza.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
