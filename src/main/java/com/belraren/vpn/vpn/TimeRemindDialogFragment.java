/*
 * Shows a dialog that tells the user how much connection time is left and offers a button to get
 * more, through either a rewarded video or a normal grant, picked by whether a rewarded ad is
 * available. A static field holds the instance opened by showTimeRemindDialogFragment, so a new
 * show dismisses the old one and hide can close it from anywhere. onActivityCreated sets up the
 * window, views, click handlers and time observer, while onResume and onStop attach and detach the
 * ad load listener and the observer. Both the close and the get-time paths end in
 * showAdWithDismiss, which posts a fragment result under REQUEST_KEY and then dismisses.
 */
package com.belraren.vpn.vpn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belraren.vpn.HomeSupplement;
import com.extra.universe.eto.turbo.vpn.R;
import com.belraren.vpn.common.base.BaseDialogFragment;
import com.belraren.vpn.common.bean.CloudConfigResponse;
import com.belraren.vpn.common.cloud.CloudManager;
import com.belraren.vpn.common.report.ConnectReportUtil;
import com.belraren.vpn.common.report.biz.GetTimeReportUtil;
import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.vip.VpnTimeObserver;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.telsavio.handler.handler.AdInterstitialHandler;
import com.telsavio.handler.handler.AdRewardHandler;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.listener.IAdVideoLoadListener;

public class TimeRemindDialogFragment extends BaseDialogFragment {

    private TextView mBtnGetTime;

    private View mImgGetTime;

    private View mCloseBtn;

    private LinearLayout mVipBuyBtn;

    /**
     * Tracks the one instance opened through showTimeRemindDialogFragment, until it is destroyed.
     */
    public static TimeRemindDialogFragment mRemindDialogFragment;

    private TextView mTvRemindTime;

    /**
     * Key under which showAdWithDismiss posts its result on the parent fragment manager; the next
     * two constants name the entries in that result bundle.
     */
    public static String REQUEST_KEY = "REQUEST_KEY";
    public static String RESULT_INTER_CLICK = "RESULT_INTER_CLICK";
    public static String RESULT_INTER_SCENES = "RESULT_INTER_SCENES";

    private VpnTimeObserver mVpnTimeObserver;
    /**
     * Set to true only by the get-time button, just before showAdWithDismiss; it stays false on
     * the close path, so the result tells a click apart from a close.
     */
    private boolean isVideoClick;

    /**
     * Any earlier instance is dismissed first, so the static field tracks at most one shown
     * dialog.
     */
    public static void showTimeRemindDialogFragment(FragmentManager manager) {
        if (mRemindDialogFragment != null) {
            mRemindDialogFragment.dismiss();
            mRemindDialogFragment = null;
        }
        mRemindDialogFragment = new TimeRemindDialogFragment();
        mRemindDialogFragment.show(manager, TimeRemindDialogFragment.class.getSimpleName());
    }

    public static void hideTimeRemindDialogFragment() {
        if (mRemindDialogFragment == null) {
            return;
        }
        // dismissAllowingStateLoss does not throw when the host state is already saved, and the
        // catch swallows any other failure, so callers can hide the dialog at any point in the
        // lifecycle.
        try {
            mRemindDialogFragment.dismissAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it is done
        // here and not after inflation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Starts loading an interstitial for this scene while the dialog is open.
        AdInterstitialHandler.loadAd(getActivity(), "ad_scenes_remind_get_time");
        return inflater.inflate(R.layout.dialog_time_cot, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initUI sets mCloseBtn and the button tag that initEvent's handlers use,
        // and initVM needs mTvRemindTime from initUI.
        initWindowParams();
        initUI();
        initEvent();
        initVM();
        ConnectReportUtil.reportKeyAction(getContext(), "show_remind_get");
    }

    private void initUI() {
        mBtnGetTime = getView().findViewById(R.id.tv_time_get_it);
        mImgGetTime = getView().findViewById(R.id.img_time_get_it);
        mTvRemindTime = getView().findViewById(R.id.tv_credit_remind_title);
        mCloseBtn = getView().findViewById(R.id.img_cot_time_remind_close);

        TextView tvRemindDesc = getView().findViewById(R.id.ll_update_info);
        // Milliseconds are turned into whole seconds for the formatter; for example 1,800,000 ms
        // gives 1800 s, embedded in the stop-reminder text, while anything above 3,600,000 ms (one
        // hour) shows the generic get-time text instead.
        long remainSec = VpnTimeStatusManager.getInstance().getRemainConnectTime() / 1000;
        String timeStr = TimeUtils.createDurationWithMinStr((int) remainSec);
        if (VpnTimeStatusManager.getInstance().getRemainConnectTime() > 3600 * 1000) {
            tvRemindDesc.setText(getResources().getString(com.belraren.vpn.common.R.string.dialog_vpn_get_time_desc));
        } else {
            tvRemindDesc.setText(getResources().getString(com.belraren.vpn.common.R.string.dialog_vpn_stop_remind_desc, timeStr));
        }

        initBtnUI();
    }

    /**
     * The tag is true when a rewarded ad is ready, with the label built from the cloud config's
     * video seconds and the video icon shown; otherwise it uses the normal seconds and hides the
     * icon. The get-time click reads this tag to choose its path.
     */
    private void initBtnUI() {
        CloudConfigResponse cloudConfigResponse = CloudManager.getInstance().getCloudConfigResponse();
        if (AdRewardHandler.isAdAvailable(getContext())) {
            mBtnGetTime.setText("+" + TimeUtils.createDurationWithMinStr(cloudConfigResponse.getVpnTimeVideoSec()));
            mBtnGetTime.setTag(true);
            mImgGetTime.setVisibility(View.VISIBLE);
        } else {
            mBtnGetTime.setText("+" + TimeUtils.createDurationWithMinStr(cloudConfigResponse.getVpnTimeNormalSec()));
            mBtnGetTime.setTag(false);
            mImgGetTime.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onResume; on a successful load it unregisters itself and reruns initBtnUI,
     * switching the button to the video option. Start and failure leave the button unchanged.
     */
    private IAdVideoLoadListener mIAdVideoLoadListener = new IAdVideoLoadListener() {
        @Override
        public void onStartLoad() {

        }

        @Override
        public void onLoadSuccess(Context context, IAdObject iAdObject, String posId, int index) {
            AdRewardHandler.removeLoadListener(mIAdVideoLoadListener);
            initBtnUI();
        }

        @Override
        public void onLoadFailed(Context context, String posId, String scene, int errorCode, String errorMessage, String strategyId) {

        }
    };

    private void initVM() {
        // The two color resources are passed to the observer, which binds to the remind title;
        // this fragment drives its onResume and onStop.
        mVpnTimeObserver = new VpnTimeObserver(com.belraren.vpn.common.R.color.color_202125, com.belraren.vpn.common.R.color.color_FF0000);
        mVpnTimeObserver.initVipTimeObserver(getActivity(), mTvRemindTime);

    }

    private void initWindowParams() {
        if (null != getDialog()) {
            Window window = getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
                // With centered gravity, this offsets the dialog 200 pixels above the vertical
                // center.
                attributes.y = -200;
                window.setAttributes(attributes);
            }
        }
    }

    private void initEvent() {
        // Looked up here and hidden at the end of this method, so the purchase entry never shows
        // in this dialog.
        mVipBuyBtn = getView().findViewById(R.id.ll_vip_get_more_time);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectReportUtil.reportKeyAction(getContext(), "click_remind_close");
                showAdWithDismiss();
            }
        });

        getView().findViewById(R.id.rl_get_time_btn).setOnClickListener(v -> {
            GetTimeReportUtil.reportClickRemindDialog(getContext());
            // Routes to the video or the normal grant flow by the tag from initBtnUI, then marks
            // the click before showAdWithDismiss builds the result.
            boolean isCanPlayAd = (boolean) mBtnGetTime.getTag();
            if (isCanPlayAd) {
                HomeSupplement.clickToGetVideoTimeViewFromHome(getActivity(), getActivity().getClass());
            } else {
                HomeSupplement.clickToGetNormalTimeFromHome(getActivity(), getActivity().getClass());
            }
            ConnectReportUtil.reportKeyAction(getContext(), "click_remind_get");
            isVideoClick = true;
            showAdWithDismiss();
        });

        mVipBuyBtn.setVisibility(View.GONE);
    }

    /**
     * After get-time the bundle holds true and "ad_scenes_remind_click"; after close it holds
     * false and "ad_scenes_remind_close". The result is set before dismissing so a listener on the
     * parent manager receives it.
     */
    private void showAdWithDismiss() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(RESULT_INTER_CLICK, isVideoClick);
        bundle.putString(RESULT_INTER_SCENES,
                isVideoClick ? "ad_scenes_remind_click" : "ad_scenes_remind_close");
        getParentFragmentManager().setFragmentResult(REQUEST_KEY,
                bundle);
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a late destroy of an older instance from clearing the field that already
        // points at a newer one.
        if (mRemindDialogFragment == this) {
            mRemindDialogFragment = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here means an ad that loads after stop does not rerun initBtnUI on this
        // fragment.
        AdRewardHandler.removeLoadListener(mIAdVideoLoadListener);
        if (mVpnTimeObserver != null) {
            mVpnTimeObserver.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mVpnTimeObserver != null) {
            mVpnTimeObserver.onResume();
        }
        // Until it stops, a rewarded ad that loads turns the button into the video one.
        AdRewardHandler.setLoadListener(mIAdVideoLoadListener);

        // The close button only appears after a delay
        mCloseBtn.setVisibility(View.GONE);
        // The Handler posts to the current thread's looper; the close button is hidden on each
        // resume and shown 5000 ms later, when its display is also reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCloseBtn.setVisibility(View.VISIBLE);
                ConnectReportUtil.reportKeyAction(getContext(), "show_remind_close");
            }
        }, 5000);
    }
}
