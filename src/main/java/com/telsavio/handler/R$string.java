/*
 * Android string resource identifiers, each a non-final static int assigned once in the static
 * initializer. The dialog_switch_* fields come in _connected and _stopped pairs for both btn and
 * msg.
 */
package com.telsavio.handler;

public final class R$string {
  public static int app_name;

  public static int app_name_str;

  public static int dialog_switch_btn_connected;

  public static int dialog_switch_btn_stopped;

  public static int dialog_switch_msg_connected;

  public static int dialog_switch_msg_stopped;

  public static int toast_loading;

  static {
    app_name = 2131755319;
    app_name_str = 2131755320;
    dialog_switch_btn_connected = 2131755413;
    dialog_switch_btn_stopped = 2131755414;
    dialog_switch_msg_connected = 2131755415;
    dialog_switch_msg_stopped = 2131755416;
    toast_loading = 2131755769;
  }
}
