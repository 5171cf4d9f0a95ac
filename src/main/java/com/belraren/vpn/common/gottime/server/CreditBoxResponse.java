package com.belraren.vpn.common.gottime.server;

/**
 * The result of a normal ("box") free time grant.
 */
public class CreditBoxResponse {
    /** Seconds until the next normal grant is allowed. */
    private long nextAfter;

    public void setNextAfter(long nextAfter) {
        this.nextAfter = nextAfter;
    }
}
