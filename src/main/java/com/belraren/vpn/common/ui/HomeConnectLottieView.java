package com.belraren.vpn.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.belraren.vpn.common.R;
import com.github.shadowsocks.bg.BaseService;

/**
 * The home screen's connect button art: at its first frame while idle, looping while connecting or
 * stopping, at its last frame while connected.
 */
public class HomeConnectLottieView extends LottieAnimationView {

    public HomeConnectLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimation(R.raw.home_connect);
        setRepeatCount(LottieDrawable.INFINITE);
    }

    public void showState(BaseService.State state) {
        if (state == BaseService.State.Connecting || state == BaseService.State.Stopping) {
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(state == BaseService.State.Connected ? 1f : 0f);
        }
    }
}
