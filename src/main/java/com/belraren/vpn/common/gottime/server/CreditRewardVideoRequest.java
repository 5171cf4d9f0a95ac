package com.belraren.vpn.common.gottime.server;

/**
 * A free time grant for a rewarded video.
 */
public class CreditRewardVideoRequest {
    /** Whether the video was watched to the end. */
    private boolean done;

    public void setDone(boolean done) {
        this.done = done;
    }
}
