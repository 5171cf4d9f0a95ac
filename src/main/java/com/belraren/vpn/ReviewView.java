/*
 * Inflates a row of five star images into this LinearLayout. Every tap, whether on a star or on
 * the row itself, goes to AppStoreUtil.openAppStore with the app's own package name. Each
 * constructor runs initUI after super, so views built from XML or in code get the same children
 * and listeners.
 */
package com.belraren.vpn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belraren.vpn.common.R;
import com.bribeza.base.util.AppStoreUtil;

/**
 * 打分提示栏
 */
public class ReviewView extends LinearLayout implements View.OnClickListener {

    private ImageView mOneStarLikeButton;
    private ImageView mTwoStarLikeButton;
    private ImageView mThreeStarLikeButton;
    private ImageView mFourStarLikeButton;
    private ImageView mFiveStarLikeButton;

    public ReviewView(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public ReviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public ReviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views to this LinearLayout, which lets
        // the findViewById calls below search them.
        inflater.inflate(R$layout.view_review, this);
        // The colour comes from the common module's R. A color id passed here becomes a plain color
        // drawable.
        setBackgroundResource(R.color.transparent);
        // Each id must exist in view_review. A missing one returns null, and the matching
        // setOnClickListener call below then throws.
        mOneStarLikeButton = findViewById(R$id.one_call_result_imageView);
        mTwoStarLikeButton = findViewById(R$id.two_call_result_imageView);
        mThreeStarLikeButton = findViewById(R$id.three_call_result_imageView);
        mFourStarLikeButton = findViewById(R$id.four_call_result_imageView);
        mFiveStarLikeButton = findViewById(R$id.five_call_result_imageView);

        mOneStarLikeButton.setOnClickListener(this);
        mTwoStarLikeButton.setOnClickListener(this);
        mThreeStarLikeButton.setOnClickListener(this);
        mFourStarLikeButton.setOnClickListener(this);
        mFiveStarLikeButton.setOnClickListener(this);
        // Listening on the row as well makes a tap between the stars act like a tap on a star.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so one star and five stars lead to the same call.
        AppStoreUtil.openAppStore(getContext(), getContext().getPackageName());
    }
}
