/*
 * Holds integer view identifiers, grouped by prefix into toast, rating and translation sets, each
 * field fixing one id value.
 */
package com.bribeza.base;

public final class R$id {

    public static int custom_toast_layout = 0x7f0900af;
    public static int rating_gesture = 0x7f0901ed;
    public static int rating_stars_layout = 0x7f0901ee;
    public static int rating_text = 0x7f0901ef;
    public static int translation_circle = 0x7f09029d;
    public static int translation_layout = 0x7f09029e;
    public static int translation_mask = 0x7f09029f;
}
