/*
 * Android color resource identifiers, each a non-final static int set once in the static
 * initializer when the class loads.
 */
package com.telsavio.handler;

public final class R$color {
  public static int color_CECECE;

  public static int color_black_70;

  public static int hot_splash_bg_color;

  public static int transparent;

  public static int white;

  static {
    color_CECECE = 2131099752;
    color_black_70 = 2131099768;
    hot_splash_bg_color = 2131099834;
    transparent = 2131100359;
    white = 2131100360;
  }
}
