/*
 * Holds integer identifiers of raw resources, each field naming one packaged file.
 */
package com.bribeza.base;

public final class R$raw {

    public static int installcall = 0x7f0f0006;
    public static int keep = 0x7f0f0007;

    public static int zz123 = 0x7f0f000b;
}
