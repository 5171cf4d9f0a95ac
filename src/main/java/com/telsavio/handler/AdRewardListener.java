package com.telsavio.handler;

import android.app.Activity;

/**
 * Told once per rewarded show whether the reward was earned, with the play start and reward times.
 */
public interface AdRewardListener {

    void onReward(boolean isReward, long startShowTime, long endShowTime, Activity activity);
}
