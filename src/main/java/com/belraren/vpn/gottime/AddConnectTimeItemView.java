/*
 * Provides two buttons that add free connection time: a normal button and a video-ad button. On
 * HomeActivity, a click while the VPN is idle or stopped starts a connection instead; during
 * connecting or stopping the click is ignored. Otherwise the normal path runs getNormalTime, which
 * picks a delay from the interstitial ad state, asks CreditManager for box credit and shows a
 * loading dialog. An observer on CreditViewModel's box-credit LiveData hides the loading and opens
 * the result dialog. A CloudViewModel observer rewrites both button labels from the cloud config.
 * The view must be inflated with an AppCompatActivity context.
 */
package com.belraren.vpn.gottime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belraren.vpn.HomeActivity;
import com.extra.universe.eto.turbo.vpn.R;
import com.belraren.vpn.common.bean.CloudConfigResponse;
import com.belraren.vpn.common.cloud.CloudManager;
import com.belraren.vpn.common.cloud.CloudViewModel;
import com.belraren.vpn.common.report.ConnectReportUtil;
import com.belraren.vpn.common.report.biz.GetTimeReportUtil;
import com.belraren.vpn.common.report.biz.UacReporter;
import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.common.ui.LoadingDialogFragment;
import com.belraren.vpn.dialog.time.TimeResultDialogFragment;
import com.belraren.vpn.gottime.vm.CreditViewModel;
import com.belraren.vpn.gottime.widget.VpnVideoAdRewardHomeView;
import com.belraren.vpn.vpn.ConnectedSummaryActivity;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.telsavio.handler.handler.AdBaseHandler;
import com.telsavio.handler.handler.AdInterstitialHandler;
import com.bribeza.networklibrary.http.librequest.RequestTask;

/**
 * 给用户增加免费使用时间control
 */
public class AddConnectTimeItemView extends RelativeLayout {

    /**
     * Static, so it is shared by all instances: each getNormalTime call sets it, and the result
     * observer passes the latest value to the dialog.
     */
    public static boolean isFromNotify;

    // contentView
    private VpnVideoAdRewardHomeView mVpnTimeVideo;
    private TextView mTvVpnTimeNormal;
    private ViewGroup mGetNormalBtn;
    /**
     * The constructor's context cast to an activity; ViewModels and LiveData observers are scoped
     * to it.
     */
    private AppCompatActivity mAppCompatActivity;

    private CreditViewModel mCreditViewModel;
    /**
     * Stops a second loading dialog from being shown; it is cleared by myHideLoading and by the
     * dialog's dismiss listener.
     */
    private boolean mIsPageLoading;
    private LoadingDialogFragment mLoadingDialogFragment;

    public AddConnectTimeItemView(Context context) {
        super(context);
        initUI(context);
    }

    public AddConnectTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public AddConnectTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public AddConnectTimeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context) {
        // Throws ClassCastException when the inflating context is not an AppCompatActivity.
        mAppCompatActivity = (AppCompatActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_add_connect_time_item, this);
        mVpnTimeVideo = findViewById(R.id.add_connect_time_premium_btn);
        mTvVpnTimeNormal = findViewById(R.id.add_connect_time_normal_btn);
        mGetNormalBtn = findViewById(R.id.ll_add_connect_time_normal_btn);
        // Listeners are set before initVM, which passes the view model on to the already-found
        // video view.
        initOnClickListener();
        initVM();
    }

    private void initOnClickListener() {
        // 普通免费时间
        mGetNormalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hosts that are not AppCompatActivity ignore the click; a
                // ConnectedSummaryActivity host only hides its guide, and other activity hosts go
                // straight to getNormalTime.
                if(getContext() instanceof AppCompatActivity) {
                    if (getContext() instanceof HomeActivity){
                        MMKVStore mmkvStore = MMKVStore.INSTANCE;
                        // An idle or stopped VPN turns the click into a connect action and
                        // returns, so no credit request, loading dialog or report happens.
                        if(mmkvStore.getVpnState() == BaseService.State.Idle
                                || mmkvStore.getVpnState() == BaseService.State.Stopped){
                            ((HomeActivity) getContext()).fixOrConnectVpnAction(false,false);
                            return;
                        }else if(((HomeActivity)getContext()).isConnectingOrStopping()) {
                            //如果在进行中, 就不弹窗, 点击无效
                            return;
                        }
                        ((HomeActivity) getContext()).hideHomeGuideTimeView();
                    }else if (getContext() instanceof ConnectedSummaryActivity){
                        ((ConnectedSummaryActivity) getContext()).hideHomeGuideTimeView();
                    }
                    // 从首页或状态页提供的普通免费入口
                    getNormalTime((AppCompatActivity)getContext(), false);
                    ConnectReportUtil.reportKeyAction(getContext(), "click_free");
                }
            }
        });

        // 视频广告获取时间
        mVpnTimeVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button applies the same VPN state checks but has no AppCompatActivity gate;
                // every host that is not blocked hands off to the video view with a false source
                // flag.
                if(getContext() instanceof HomeActivity) {
                    MMKVStore mmkvStore = MMKVStore.INSTANCE;
                    if(mmkvStore.getVpnState() == BaseService.State.Idle
                            || mmkvStore.getVpnState() == BaseService.State.Stopped){
                        ((HomeActivity) getContext()).fixOrConnectVpnAction(false,false);
                        return;
                    }else if(((HomeActivity)getContext()).isConnectingOrStopping()) {
                        //如果在进行中, 就不弹窗, 点击无效
                        return;
                    }
                    ((HomeActivity) getContext()).hideHomeGuideTimeView();
                }else if(getContext() instanceof ConnectedSummaryActivity){
                    ((ConnectedSummaryActivity) getContext()).hideHomeGuideTimeView();
                }
                mVpnTimeVideo.setClickListenerFromSource(false);
            }
        });
    }

    public void initVM() {
        // Providers keyed on the activity give every instance in that activity the same
        // CreditViewModel and CloudViewModel.
        mCreditViewModel = new ViewModelProvider(mAppCompatActivity).get(CreditViewModel.class);
        mCreditViewModel.getBoxCreditLiveData().observe(mAppCompatActivity, new Observer<RequestTask>() {
            @Override
            public void onChanged(RequestTask task) {
                // CreditManager sets needShow before notifying. While it is false, the observer
                // does nothing and any loading dialog stays up.
                if(TimeResultDialogFragment.needShow) {
                    myHideLoading();
                    // A non-zero error code hides the loading dialog but gives no report and no
                    // result dialog.
                    if (task.getErrorCode() == 0) {
                        ConnectReportUtil.reportGetFree(getContext());
                        // 弹窗
                        TimeResultDialogFragment.showTimeResultDialogFragment(mAppCompatActivity.getSupportFragmentManager(),
                                CloudManager.getInstance().getCloudConfigResponse().getVpnTimeNormalSec(),
                                isFromNotify);
                    }
                }
            }
        });
        // The video view shares this view model and activity, so both buttons observe the same
        // credit state.
        mVpnTimeVideo.initVM(mCreditViewModel, mAppCompatActivity);
        CloudViewModel cloudViewModel = new ViewModelProvider(mAppCompatActivity).get(CloudViewModel.class);
        cloudViewModel.getCloudStatusLiveData().observe(mAppCompatActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                CloudConfigResponse cloudConfigResponse = CloudManager.getInstance().getCloudConfigResponse();
                // The observed Boolean is not read; each cloud update rebuilds the labels, and the
                // next line replaces the text updateBoxStatus just set with one that has no space
                // after the plus.
                updateBoxStatus(CreditManager.getInstance().isBoxStatusAvailable(), "");
                mTvVpnTimeNormal.setText("+" + TimeUtils.createDurationWithMinStr(cloudConfigResponse.getVpnTimeNormalSec()));
                mVpnTimeVideo.setVideoText("+" + TimeUtils.createDurationWithMinStr(cloudConfigResponse.getVpnTimeVideoSec()));
            }
        });
    }

    private void updateBoxStatus(boolean isAvailable, String format) {
        CloudConfigResponse cloudConfigResponse = CloudManager.getInstance().getCloudConfigResponse();
        String text = "+ " + TimeUtils.createDurationWithMinStr(cloudConfigResponse.getVpnTimeNormalSec());
        mTvVpnTimeNormal.setText(text);
        mGetNormalBtn.setClickable(true);
    }

    /**
     * Reads the remaining cooldown in seconds; for example, a cached timestamp seven seconds ahead
     * gives 7, so the first argument is false.
     */
    public void onResume() {
        long nextBoxSeconds = CreditManager.getInstance().getNextBoxAfterFromCache();
        updateBoxStatus(nextBoxSeconds <= 0, TimeUtils.stringForTimeSec(nextBoxSeconds) + " s");
    }

    public VpnVideoAdRewardHomeView getGetPremiumBtn() {
        return mVpnTimeVideo;
    }

    public ViewGroup getGetNormal() {
        return mGetNormalBtn;
    }

    /**
     * 从应用内immediate按钮进入普通时间获取
     */
    public void getNormalTime(AppCompatActivity appCompatActivity, boolean isFromNotify) {
        // The credit request and ad load get the application context rather than the activity.
        Context applicationContext = appCompatActivity.getApplicationContext();
        AddConnectTimeItemView.isFromNotify = isFromNotify;
        long delayMilli;
        // If no special ad is ready, one is loaded and the credit waits 10000 ms. If one is ready,
        // the wait is SHOW_AD_DURATION when it is not ad show time, and 2000 ms otherwise.
        if (!AdInterstitialHandler.isSpecialAdAvailable(applicationContext)) {
            AdInterstitialHandler.loadAd(applicationContext, "ad_scenes_credit_request");
            delayMilli = 10000L;
        } else {
            delayMilli = !AdInterstitialHandler.isAdShowTime() ? AdBaseHandler.SHOW_AD_DURATION : 2000L;
        }
        CreditManager.getInstance().getBoxCredit(applicationContext, delayMilli);
        myShowLoading(appCompatActivity);
    }

    /**
     * 从应用外通知栏immediate按钮进入普通时间获取
     */
    public void getNormalTimeFromNotify(AppCompatActivity appCompatActivity, boolean isFromNotify) {
        // Unlike getNormalTime, this path checks the box cooldown first, always loads an ad, uses
        // a fixed 10000 ms delay and sends the extra reports.
        Context applicationContext = appCompatActivity.getApplicationContext();
        GetTimeReportUtil.isFromGuide = false;
        AddConnectTimeItemView.isFromNotify = isFromNotify;
        // While the cached next-box time is still ahead, only a toast is shown; no loading dialog
        // appears and no request is made.
        if (!CreditManager.getInstance().isBoxStatusAvailable()) {
            Toast.makeText(applicationContext, "Wait a moment please", Toast.LENGTH_SHORT).show();
            return;
        }
        GetTimeReportUtil.reportGetFreeTimeRequest(applicationContext);
        AdInterstitialHandler.loadAd(applicationContext, "ad_scenes_credit_request");
        CreditManager.getInstance().getBoxCredit(applicationContext, 10000L);
        myShowLoading(appCompatActivity);
        UacReporter.uacGetNormalTimeReport(applicationContext);
    }

    /**
     * One dialog fragment is created lazily and reused across shows.
     */
    public void myShowLoading(AppCompatActivity appCompatActivity) {
        if (!mIsPageLoading) {
            if (mLoadingDialogFragment == null) {
                mLoadingDialogFragment = new LoadingDialogFragment();
                // Registered once, on creation, so a dismiss from any source clears the loading
                // flag.
                mLoadingDialogFragment.setOnDismissListener(dialog -> mIsPageLoading = false);
            }
            if (appCompatActivity != null) {
                // showNow commits at once and can throw, for example after the activity's state is
                // saved; the exception is printed and the flag stays false, so a later call tries
                // again.
                try {
                    mLoadingDialogFragment.showNow(appCompatActivity.getSupportFragmentManager(), "");
                    mIsPageLoading = true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public void myHideLoading() {
        // Dismisses only a dialog that is showing, but always clears the flag.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isShow()) {
            mLoadingDialogFragment.dismiss();
        }
        mIsPageLoading = false;
    }
}
