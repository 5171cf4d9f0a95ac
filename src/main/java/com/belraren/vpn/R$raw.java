/*
 * Holds the int id of a raw resource, which Resources.openRawResource can read as a byte stream.
 */
package com.belraren.vpn;

public final class R$raw {
  public static int regions = 2131689481;
}
