/*
 * Android view identifier constants, one public static int per view name. None is final. Each gets
 * its value in the static initializer, which runs before the first read of any field, so readers
 * never see the default zero. Because the fields are non-final, every use reads the field from
 * this class rather than holding a copied constant, and any assignment elsewhere would change what
 * every later lookup gets.
 */
package com.telsavio.handler;

public final class R$id {
  public static int app_proxy_progress_bar;

  public static int bold;

  public static int cl_option_btn_view_content;

  public static int dialog_vpn_running_status_start_btn;

  public static int dialog_vpn_running_status_start_msg;

  public static int img_splash;

  public static int ll_bg;

  public static int loading;

  public static int middle;

  public static int normal;

  public static int splash_bottom_desc_tv;

  public static int tv_app_name;

  public static int tv_loading;

  public static int tv_sw_loading_info;

  public static int view_loading_mask;

  static {
    app_proxy_progress_bar = 2131296354;
    bold = 2131296373;
    cl_option_btn_view_content = 2131296407;
    dialog_vpn_running_status_start_btn = 2131296450;
    dialog_vpn_running_status_start_msg = 2131296451;
    img_splash = 2131296553;
    ll_bg = 2131296605;
    loading = 2131296622;
    middle = 2131296656;
    normal = 2131296704;
    splash_bottom_desc_tv = 2131296842;
    tv_app_name = 2131296931;
    tv_loading = 2131296948;
    tv_sw_loading_info = 2131296964;
    view_loading_mask = 2131296999;
  }
}
