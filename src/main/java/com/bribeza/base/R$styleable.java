/*
 * Gives the attribute array for ShadowView and the index of each attribute within it, so styled
 * values are read by index.
 */
package com.bribeza.base;

public final class R$styleable {

    public static int ShadowView_shadow_color = 0;
    public static int ShadowView_shadow_edge_radius = 1;
    public static int ShadowView_shadow_offset_x = 2;
    public static int ShadowView_shadow_offset_y = 3;
    public static int ShadowView_shadow_top_margin = 4;
    public static int ShadowView_shadow_view_radius = 5;

    /**
     * Entries match the shadow ids in R$attr in the same order, so index 0 is shadow_color and
     * index 5 is shadow_view_radius; reordering this array breaks the indices above.
     */
    public static int[] ShadowView = {
            0x7f0403ae, 0x7f0403af, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403b3
    };
}
