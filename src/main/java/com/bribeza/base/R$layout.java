/*
 * Holds the integer resource identifier of the single toast layout.
 */
package com.bribeza.base;

public final class R$layout {

    public static int google_play_tip_toast_layout = 0x7f0c004b;
}
