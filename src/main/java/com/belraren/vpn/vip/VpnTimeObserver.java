/*
 * Ties a remaining-time TextView to the connect LiveData of the activity's HomeViewModel. Each
 * Pair it receives holds a status code and a millisecond value. The code decides the action: show
 * the time left, show zero, or ask VpnTimeStatusManager to start or stop its countdown.
 * initVipTimeObserver must run first, because it stores the TextView that onResume, onStop and
 * toggleVpnRemainTimeRecordStatus later pass to the manager. Before that call the manager gets a
 * null view and does nothing.
 */
package com.belraren.vpn.vip;

import android.util.Pair;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belraren.vpn.HomeViewModel;
import com.belraren.vpn.common.R;
import com.belraren.vpn.common.tool.TimeUtils;

public class VpnTimeObserver {

    @ColorRes
    private int mNormalTimeColor = R.color.color_0BD186;

    @ColorRes
    private int mLessTimeColor = R.color.color_FF0000;

    private TextView mTvRemainTime;

    public VpnTimeObserver() {
    }

    /**
     * Replaces the default green and red color resources.
     */
    public VpnTimeObserver(@ColorRes int normalTimeColor, @ColorRes int lessTimeColor) {
        mNormalTimeColor = normalTimeColor;
        mLessTimeColor = lessTimeColor;
    }

    public void initVipTimeObserver(FragmentActivity activity, TextView tvRemainTime) {
        mTvRemainTime = tvRemainTime;
        // ViewModelProvider(activity) returns the instance scoped to this activity, and observing
        // with the activity stops updates once it is destroyed.
        HomeViewModel mHomeViewModel = new ViewModelProvider(activity).get(HomeViewModel.class);
        mHomeViewModel.getConnectLiveData().observe(activity, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> longPair) {
                if (longPair == null) {
                    return;
                }

                // Switching on a null Integer would throw while unboxing, so a pair without a code
                // is dropped.
                if (longPair.first == null) {
                    return;
                }
                switch (longPair.first) {
                    case 0:
                        showNetworkErrorDialog(activity);
                        break;
                    case -1:
                    case 4:
                        //connecting 更新剩余可用时间
                        int restTime = (int) (longPair.second / 1000);
                        updateTvRemainTime(tvRemainTime, restTime);
                        break;
                    case 5:
                        //倒计时结束
                        updateTvRemainTime(tvRemainTime, 0);
                        break;
                    case 2: //开启累加用时
                    case 6: //增加可用时长后重新计时
                        toggleVpnRemainTimeRecordStatus(true);
                        break;
                    case 7: //disconnecting 暂停累加用时
                        toggleVpnRemainTimeRecordStatus(false);
                        break;
                }

            }
        });
    }


    /**
     * When connected, more than 1 second left shows a formatted duration and anything less shows
     * the default string. When not connected, the text changes only above 7200 seconds (two
     * hours): 7201 updates it and 3600 leaves it as it was.
     */
    private void updateTvRemainTime(TextView tvRemainTime, int restTime) {
        if (tvRemainTime == null) {
            return;
        }
        boolean connectedStatus = VpnTimeStatusManager.getInstance().isConnectedStatus();
        if (connectedStatus) {
            if (restTime > 1) {
                tvRemainTime.setText(TimeUtils.createDuration(restTime));
            } else {
                tvRemainTime.setText(tvRemainTime.getResources().getString(R.string.purchase_vip_default_time));
            }
        } else {
            if (restTime > 2 * 60 * 60) {
                tvRemainTime.setText(TimeUtils.createDuration(restTime));
            }
        }
    }

    public void onResume() {
        toggleVpnRemainTimeRecordStatus(true);
    }

    public void onStop() {
        toggleVpnRemainTimeRecordStatus(false);
    }


    public void toggleVpnRemainTimeRecordStatus(boolean isStart) {
        VpnTimeStatusManager.getInstance().toggleVipRemainTimeCounter(isStart, mTvRemainTime);
    }

    private void showNetworkErrorDialog(FragmentActivity activity) {
    }
}
