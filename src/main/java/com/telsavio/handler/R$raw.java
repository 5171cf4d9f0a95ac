/*
 * Holds the Android raw resource identifier named keep, set at class load.
 */
package com.telsavio.handler;

public final class R$raw {
  public static int keep;

  static {
    keep = 2131689479;
  }
}
