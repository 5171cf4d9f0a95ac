/*
 * Holds integer resource identifiers for the custom shadow attributes; R$styleable lists these
 * same six values in this order.
 */
package com.bribeza.base;

public final class R$attr {

    public static int shadow_color = 0x7f0403ae;
    public static int shadow_edge_radius = 0x7f0403af;
    public static int shadow_offset_x = 0x7f0403b0;
    public static int shadow_offset_y = 0x7f0403b1;
    public static int shadow_top_margin = 0x7f0403b2;
    public static int shadow_view_radius = 0x7f0403b3;
}
