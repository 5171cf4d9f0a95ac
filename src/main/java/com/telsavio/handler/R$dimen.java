/*
 * Holds the Android dimension resource identifier for text_size, assigned when the class loads.
 */
package com.telsavio.handler;

public final class R$dimen {
  public static int text_size;

  static {
    text_size = 2131165775;
  }
}
