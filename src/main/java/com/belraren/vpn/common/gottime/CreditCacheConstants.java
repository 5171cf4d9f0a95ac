package com.belraren.vpn.common.gottime;

/**
 * Storage keys of the free connect time grants.
 */
public abstract class CreditCacheConstants {
    /** Wall-clock ms before which the next normal grant is refused (CreditManager's cooldown). */
    public static final String KEY_SP_NEXT_PLAY_CREDIT_TS = "key_sp_next_play_credit_ts";
}
