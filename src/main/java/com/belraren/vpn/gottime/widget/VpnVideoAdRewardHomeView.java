package com.belraren.vpn.gottime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.vpn.common.cloud.CloudManager;
import com.belraren.vpn.common.gottime.server.CreditRewardVideoResponse;
import com.belraren.vpn.common.report.ConnectReportUtil;
import com.belraren.vpn.databinding.ViewVpnTimeHomeContainerBinding;
import com.belraren.vpn.dialog.time.GetTimeVideoUnFinishDialogFragment;
import com.belraren.vpn.dialog.time.TimeResultDialogFragment;
import com.belraren.vpn.gottime.CreditManager;
import com.belraren.vpn.gottime.vm.CreditViewModel;
import com.extra.universe.eto.turbo.vpn.R;
import com.telsavio.handler.handler.AdRewardHandler;

/**
 * The "video time" button: shows a rewarded ad and has CreditManager grant the video time for it
 * (the normal time when the video was not watched to the end).
 */
public class VpnVideoAdRewardHomeView extends RelativeLayout {

    private static final String AD_SCENES = "ad_scenes_credit_video";

    private final ViewVpnTimeHomeContainerBinding mBinding;
    private AppCompatActivity mAppCompatActivity;
    private boolean mIsFromNotify;

    public VpnVideoAdRewardHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewVpnTimeHomeContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Shows each video grant's result on this screen and starts loading an ad for the first tap.
     */
    public void initVM(CreditViewModel creditViewModel, AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
        creditViewModel.getVideoCreditLiveData().observe(appCompatActivity, task -> {
            if (!TimeResultDialogFragment.needShow) {
                return;
            }
            if (((CreditRewardVideoResponse) task.getResult()).isVideoFinish()) {
                ConnectReportUtil.reportGetReward(getContext());
                TimeResultDialogFragment.showTimeResultDialogFragment(appCompatActivity.getSupportFragmentManager(),
                        CloudManager.getInstance().getCloudConfigResponse().getVpnTimeVideoSec(), mIsFromNotify);
            } else {
                GetTimeVideoUnFinishDialogFragment.showDialog(appCompatActivity.getSupportFragmentManager());
            }
        });
        AdRewardHandler.loadAd(appCompatActivity, AD_SCENES);
    }

    /**
     * Shows the rewarded ad if one is ready (else says so and starts loading one); once it has been
     * watched or closed, the grant is asked for and its result shows when it lands. isFromNotify:
     * asked for from the notification, not in the app.
     */
    public void setClickListenerFromSource(boolean isFromNotify) {
        mIsFromNotify = isFromNotify;
        if (!AdRewardHandler.isAdAvailable(mAppCompatActivity)) {
            Toast.makeText(getContext(), R.string.time_video_no_ad, Toast.LENGTH_SHORT).show();
        }
        AdRewardHandler.show(mAppCompatActivity, AD_SCENES, (isReward, startShowTime, endShowTime, activity) ->
                CreditManager.getInstance().getRewardCredit(activity.getApplicationContext(), isReward, 0), null);
    }

    public void setVideoText(String text) {
        mBinding.tvGetVipVideoReward.setText(text);
    }
}
