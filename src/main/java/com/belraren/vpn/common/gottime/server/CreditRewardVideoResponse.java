package com.belraren.vpn.common.gottime.server;

/**
 * The result of a rewarded video grant: a finished video earns the video time, an unfinished one
 * the normal time.
 */
public class CreditRewardVideoResponse {
    private boolean videoFinish;

    public boolean isVideoFinish() {
        return videoFinish;
    }

    public void setVideoFinish(boolean videoFinish) {
        this.videoFinish = videoFinish;
    }
}
