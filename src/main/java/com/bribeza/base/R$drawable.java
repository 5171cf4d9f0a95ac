/*
 * Holds the integer resource identifier of the single drawable named here.
 */
package com.bribeza.base;

public final class R$drawable {

    public static int rating_mask = 0x7f0800ec;

}
