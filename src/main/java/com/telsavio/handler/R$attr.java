/*
 * Holds the Android resource identifier for the yoloTextStyle attribute, assigned at class load.
 */
package com.telsavio.handler;

public final class R$attr {
  public static int yoloTextStyle;

  static {
    yoloTextStyle = 2130969811;
  }
}
