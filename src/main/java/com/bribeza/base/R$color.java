/*
 * Maps color names to integer resource identifiers so code can refer to each color by field
 * instead of by raw number.
 */
package com.bribeza.base;

public final class R$color {

    public static int colorAccent = 0x7f060035;
    public static int colorPrimary = 0x7f060036;
    public static int colorPrimaryDark = 0x7f060037;
    public static int color_2A2B31 = 0x7f06004d;
    public static int color_3A3B41 = 0x7f060053;
    public static int shadow_color = 0x7f0602bb;
}
