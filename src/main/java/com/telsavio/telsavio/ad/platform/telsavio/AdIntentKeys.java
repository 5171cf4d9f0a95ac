package com.telsavio.telsavio.ad.platform.telsavio;

/**
 * Intent extra names of the house ad screens.
 */
public abstract class AdIntentKeys {

    /**
     * The TelsaVioSplashPushBean that TelsaVioAdActivity shows.
     */
    public static final String KEY_PUSH_BEAN = "key_telsavio_push_bean";
}
