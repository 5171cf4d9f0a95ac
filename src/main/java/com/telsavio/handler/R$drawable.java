/*
 * Android drawable resource identifiers, each assigned once in the static initializer when the
 * class first loads.
 */
package com.telsavio.handler;

public final class R$drawable {
  public static int bg_dialog;

  public static int bg_home;

  public static int ripple_dialog_ok_btn;

  static {
    bg_dialog = 2131230820;
    bg_home = 2131230832;
    ripple_dialog_ok_btn = 2131230957;
  }
}
