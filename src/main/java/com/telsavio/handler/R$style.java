/*
 * Android style resource identifiers, assigned once in the static initializer at class load.
 */
package com.telsavio.handler;

public final class R$style {
  public static int AppMainTheme;

  public static int Splash;

  public static int dialog;

  static {
    AppMainTheme = 2131820553;
    Splash = 2131820956;
    dialog = 2131821647;
  }
}
