/*
 * Android layout resource identifiers, each a mutable static int assigned in the static
 * initializer.
 */
package com.telsavio.handler;

public final class R$layout {
  public static int activity_splash;

  public static int dialog_vpn_running_hint;

  public static int view_loading_mask;

  static {
    activity_splash = 2131492898;
    dialog_vpn_running_hint = 2131492934;
    view_loading_mask = 2131493053;
  }
}
