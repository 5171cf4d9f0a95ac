/*
 * Shows a full-screen ad whose content comes from a TelsaVioSplashPushBean passed in the launching
 * intent. onCreate runs initData, which reads the bean, records the show and reports onShow. It
 * then runs initView, which picks one of three layout templates at random, finds its views and
 * schedules a sweeping highlight. Last, bindData2View loads the images with Glide and fills the
 * texts. A click on the image or the action button reports the click, records it, opens the
 * landing page and finishes; the close button only finishes. onDestroy cancels the highlight
 * animation and reports onDismiss.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.extra.universe.eto.turbo.vpn.R;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.AdPlatformManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioNavigator;
import com.telsavio.telsavio.ad.platform.telsavio.AdIntentKeys;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.util.Daemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TelsaVioAdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in initData only when both the bean and its inner push bean exist; every call on it
     * is null-checked.
     */
    private IAdShowListener mIAdShowListener;
    /**
     * Carries the ad content plus the platform id, platform type and cache id used for reporting.
     */
    private TelsaVioSplashPushBean mSplashPushBean;

    // 用来记录耗时的信息
    private long mStartShowTime;

    private ImageView mPlaceHolderImg;
    private ImageView mMainImg;
    private ImageView mLogoImg;
    private TextView mTitleTv;
    private TextView mSubtitleTv;
    private Button mActionBtn;

    private TextView mTvAppRate;

    /**
     * Holds layout resource ids in template order. The index chosen into it also selects the image
     * URL, the corner radius and the size tag in bindData2View.
     */
    private List<Integer> mTelsavioViewTemplateList;
    private int mCurrentViewTemplateIndex;
    /**
     * Set to "m" or "h" in bindData2View and sent in the landing URL as "size={m}" or "size={h}".
     */
    private String mCurrentViewTemplateSize;

    /**
     * Assigned only when the delayed runnable runs, so it is still null if the screen closes
     * within the first 500 ms.
     */
    private ValueAnimator mEncourageAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.telsavio_ad_activity);

        // The order matters. initData fills the template list that initView indexes, and initView
        // finds the views that bindData2View writes into.
        initData();
        initView();
        bindData2View();
        mStartShowTime = System.currentTimeMillis();
    }

    private void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        initTelsavioViewTemplate();

        // The bean arrives as a Serializable extra under AdIntentKeys.KEY_PUSH_BEAN.
        mSplashPushBean = (TelsaVioSplashPushBean) intent.getSerializableExtra(AdIntentKeys.KEY_PUSH_BEAN);

        if (mSplashPushBean != null && mSplashPushBean.getTelsaVioPushBean() != null) {
            // The show is recorded against the unit holder looked up by platform id and cid,
            // before the listener hears onShow.
            AdPlatformManager.getInstance().recordShow(AdPlatformManager.getInstance().getUnitHolder(mSplashPushBean.getPlatformId(),
                    mSplashPushBean.getTelsaVioPushBean().getCid()));

            mIAdShowListener = AdPlatformManager.getInstance().getShowListener();
            if (mIAdShowListener != null) {
                mIAdShowListener.onShow(mSplashPushBean.getAdCacheId(),
                        mSplashPushBean.getPlatformType(),
                        mSplashPushBean.getTelsaVioPushBean().getCid());
            }
        } else {
            finish();
        }
    }

    private void initTelsavioViewTemplate() {
        mTelsavioViewTemplateList = new ArrayList<>();
        mTelsavioViewTemplateList.add(0, R.layout.telsavio_full_view_1);
        mTelsavioViewTemplateList.add(1, R.layout.telsavio_full_view_2);
        mTelsavioViewTemplateList.add(2, R.layout.telsavio_full_view_3);
    }

    private void bindData2View() {
        if (mSplashPushBean == null || mSplashPushBean.getTelsaVioPushBean() == null) {
            finish();
            return;
        }

        String imageUrl = "";
        int radius = 0;
        // The template index picks the image and the radius. Template 0 uses the mid-size image, a
        // 16dp radius and "m"; template 1 uses the full image, an 11dp radius and "h"; template 2
        // uses the mid-size image, an 11dp radius and "m". The "" and 0 defaults stay only for an
        // index outside 0..2.
        switch (mCurrentViewTemplateIndex) {
            case 0: {
                imageUrl = mSplashPushBean.getTelsaVioPushBean().getMidImgUrl();
                radius = (int) getResources().getDimension(R.dimen.dimen_16dp);
                mCurrentViewTemplateSize = "m";
                break;
            }
            case 1: {
                imageUrl = mSplashPushBean.getTelsaVioPushBean().getImgUrl();
                radius = (int) getResources().getDimension(R.dimen.dimen_11dp);
                mCurrentViewTemplateSize = "h";
                break;
            }
            case 2: {
                imageUrl = mSplashPushBean.getTelsaVioPushBean().getMidImgUrl();
                radius = (int) getResources().getDimension(R.dimen.dimen_11dp);
                mCurrentViewTemplateSize = "m";
                break;
            }
        }

        // The corner radius rounds only the logo; the main image loads without rounding.
        Glide.with(this)
                .load(mSplashPushBean.getTelsaVioPushBean().getLogoUrl())
                .transform(new RoundedCorners(radius))
                .into(mLogoImg);

        Glide.with(TelsaVioAdActivity.this)
                .load(imageUrl)
                .placeholder(R.mipmap.app_push_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mPlaceHolderImg.setVisibility(View.GONE);
                        mMainImg.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(mMainImg);

        mTitleTv.setText(mSplashPushBean.getTelsaVioPushBean().getPushTitle());
        mSubtitleTv.setText(mSplashPushBean.getTelsaVioPushBean().getPushDesc());
        mActionBtn.setText(mSplashPushBean.getTelsaVioPushBean().getBtnDesc());
        mTvAppRate.setText(mSplashPushBean.getTelsaVioPushBean().getAppRate());
    }

    private void initView() {
        Random random = new Random();
        // With three templates, nextInt(3) yields 0, 1 or 2 with equal chance.
        mCurrentViewTemplateIndex = random.nextInt(mTelsavioViewTemplateList.size());

        // With a null parent, the root's layout_ attributes from XML are dropped, and addView then
        // gives the view the container's default layout params.
        View fullView = LayoutInflater.from(getApplicationContext()).inflate(
                mTelsavioViewTemplateList.get(mCurrentViewTemplateIndex), null);

        ViewGroup viewGroup = findViewById(R.id.fl_full_ad_container);
        viewGroup.removeAllViews();
        viewGroup.addView(fullView);

        mPlaceHolderImg = fullView.findViewById(R.id.app_push_placeholder_img);
        mMainImg = fullView.findViewById(R.id.app_push_main_img);
        mLogoImg = fullView.findViewById(R.id.app_push_logo);
        mTitleTv = fullView.findViewById(R.id.app_push_title);
        mSubtitleTv = fullView.findViewById(R.id.app_push_subtitle);
        View encourageView = fullView.findViewById(R.id.encourage_light);
        mActionBtn = fullView.findViewById(R.id.app_push_action_btn);
        mTvAppRate = fullView.findViewById(R.id.tv_app_rate);

        if (mSplashPushBean == null) {
            finish();
        }

        mMainImg.setOnClickListener(this);
        mActionBtn.setOnClickListener(this);
        fullView.findViewById(R.id.app_push_close_btn).setOnClickListener(this);
        // The highlight sweeps across its direct parent, so the parent's width sets how far it
        // travels.
        View containerView = (View) encourageView.getParent();
        wrapEncourageEffect(encourageView, containerView);
    }


    /**
     * The 500 ms delay gives layout time to run, so the measured widths are non-zero when the
     * animation starts. A screen already destroyed by then starts no animation.
     */
    private void wrapEncourageEffect(final View encourageView, final View parent) {
        Daemon.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                int encourageViewMeasuredWidth = encourageView.getMeasuredWidth();
                int parentMeasuredWidth = parent.getMeasuredWidth();
                // Integer halves are used. With an encourage view 100 px wide and a parent 1000 px
                // wide, startX is -50 and endX is 950, so the view's centre travels from the
                // parent's left edge to its right edge; a 101 px view also gives -50.
                float startX = -(encourageViewMeasuredWidth / 2);
                float endX = parentMeasuredWidth - encourageViewMeasuredWidth / 2;
                PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat("translationX", startX, endX);
                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(translationXHolder);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue("translationX");
                        // setX positions the view in parent coordinates whatever its layout
                        // position, which matches how startX and endX were computed.
                        encourageView.setX(value);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        encourageView.setVisibility(View.VISIBLE);
                    }
                });
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Each 2-second pass restarts until onDestroy cancels the animator.
                animator.setDuration(2000);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setTarget(encourageView);
                animator.start();
                mEncourageAnimator = animator;
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Image clicks report code 1 and button clicks report code 2. Both record the click and
        // open the same landing URL, built from "_interstitial_img", the cid and the size tag.
        if (viewId == R.id.app_push_main_img) {
            try {
                if (mIAdShowListener != null) {
                    mIAdShowListener.onClick(mSplashPushBean.getAdCacheId(),
                            mSplashPushBean.getPlatformType(),
                            mSplashPushBean.getTelsaVioPushBean().getCid(),
                            1); // 标识为点击了图片
                }
                AdPlatformManager.getInstance().recordClick(AdPlatformManager.getInstance().getUnitHolder(mSplashPushBean.getPlatformId(),
                        mSplashPushBean.getTelsaVioPushBean().getCid()));
                TelsaVioNavigator.openLandingPage(this,
                        mSplashPushBean.getTelsaVioPushBean(),
                        TelsaVioNavigator.buildUrl("_interstitial_img",
                                mSplashPushBean.getTelsaVioPushBean().cid,
                                "size={" + mCurrentViewTemplateSize + "}"));
            } catch (Exception e) {
            }
            // Exceptions from reporting or navigation are swallowed above, so the screen closes in
            // every case.
            finish();
        } else if (viewId == R.id.app_push_action_btn) {
            try {
                if (mIAdShowListener != null) {
                    mIAdShowListener.onClick(mSplashPushBean.getAdCacheId(),
                            mSplashPushBean.getPlatformType(),
                            mSplashPushBean.getTelsaVioPushBean().getCid(),
                            2);
                }

                AdPlatformManager.getInstance().recordClick(AdPlatformManager.getInstance().getUnitHolder(mSplashPushBean.getPlatformId(),
                        mSplashPushBean.getTelsaVioPushBean().getCid()));
                TelsaVioNavigator.openLandingPage(this,
                        mSplashPushBean.getTelsaVioPushBean(),
                        TelsaVioNavigator.buildUrl("_interstitial_img",
                                mSplashPushBean.getTelsaVioPushBean().cid,
                                "size={" + mCurrentViewTemplateSize + "}"));
            } catch (Exception e) {
            }

            finish();
        } else if (viewId == R.id.app_push_close_btn) {
            // The close button only finishes; onDismiss is then reported from onDestroy.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and holds the highlight view, so it is cancelled here.
        super.onDestroy();
        if (mEncourageAnimator != null) {
            mEncourageAnimator.cancel();
        }

        // With no bean, no onShow was reported, so no onDismiss is reported either.
        if (mSplashPushBean == null) {
            return;
        }

        // The listener is set only when the inner push bean exists, so getCid here is reached only
        // in that case.
        if (mIAdShowListener != null) {
            mIAdShowListener.onDismiss(mSplashPushBean.getAdCacheId(),
                    mSplashPushBean.getPlatformType(), mSplashPushBean.getTelsaVioPushBean().getCid());
        }
    }
}
