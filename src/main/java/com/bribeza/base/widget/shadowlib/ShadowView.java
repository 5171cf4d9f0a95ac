/*
 * A RelativeLayout that reads shadow settings from XML when it is constructed, then on every
 * layout pass makes sure a crenelate_2 object exists and sizes its first child. The object is
 * built once from the edge color, view radius and edge radius, with this view passed to crenelate.
 * setShadowColor rebuilds it whenever the color actually changes.
 */
package com.bribeza.base.widget.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import bothnia.crenelate_2;

import com.extra.universe.eto.turbo.vpn.R;

public class ShadowView extends RelativeLayout {
    private crenelate_2 shadowDrawable;
    private boolean mForceInvalidateShadow = true;
    private int mShadowEdgeRadius;
    private int mShadowViewRadius;
    private int mShadowEdgeColor;
    private int mShadowOffsetY;
    private int mShadowOffsetX;

    public ShadowView(Context context) {
        this(context, null);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // Both radius defaults are 5 raw pixels, not dp, because getDimensionPixelSize returns the
        // fallback unchanged.
        mShadowEdgeRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowView_shadow_edge_radius, 5);
        mShadowViewRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowView_shadow_view_radius, 5);
        // If no color attribute is given, the color falls back to the shadow_color resource.
        mShadowEdgeColor = typedArray.getColor(R.styleable.ShadowView_shadow_color, getContext().getResources().getColor(R.color.shadow_color));
        mShadowOffsetY = typedArray.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_y, 0);
        mShadowOffsetX = typedArray.getResourceId(R.styleable.ShadowView_shadow_offset_x, 0);
        // Recycling happens only after every value has been read, because the TypedArray must not
        // be used once it is recycled.
        typedArray.recycle();
    }

    private void initView(int width, int height) {
        try {
            // The null check means later layout passes reuse the first object instead of
            // rebuilding it.
            if (shadowDrawable == null) {
                shadowDrawable = new crenelate_2();
                shadowDrawable.coop(mShadowEdgeColor)
                        .spiggoty(mShadowViewRadius)
                        .malpighia(mShadowEdgeRadius)
                        .crenelate(this)
                        .flexibility();
            }
        } catch (Exception exception) {
            // A failure here is printed and then ignored, so the child is still resized below.
            exception.printStackTrace();
        }

        // Shrink the first child by the shadow edge so the shadow stays visible
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            // Layout params are replaced only when the size is off, because setLayoutParams
            // requests another layout. For example, with width 200 and edge radius 5 the child
            // becomes 195 wide.
            if (childView.getWidth() != width - mShadowEdgeRadius || childView.getHeight() != height - mShadowEdgeRadius) {
                // The new params carry no rules or margins, so they replace whatever the child had
                // before.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width - mShadowEdgeRadius, height - mShadowEdgeRadius);
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            // The view's own size is taken from its bounds, for example right 300 minus left 100
            // gives 200.
            initView(right - left, bottom - top);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * set shadow color
     */
    public void setShadowColor(int shadowColor) {
        // Returning early on the same color avoids building a new object.
        if (mShadowEdgeColor == shadowColor) {
            return;
        }
        this.mShadowEdgeColor = shadowColor;

        try {
            // Unlike initView, this always builds a fresh object.
            shadowDrawable = new crenelate_2();
            shadowDrawable.coop(mShadowEdgeColor)
                    .spiggoty(mShadowViewRadius)
                    .malpighia(mShadowEdgeRadius)
                    .crenelate(this)
                    .flexibility();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * set shadow color
     */
    public void setShadowColorRes(@ColorRes int shadowColorRes) {
        setShadowColor(getResources().getColor(shadowColorRes));
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the attributes are set before the first layout.
        initAttrs(attrs);
    }
}
