/*
 * Maps layout file names to the int ids that LayoutInflater.inflate and setContentView take. As
 * with the other id holders, these fields are non-final, so their values are read at run time
 * rather than inlined.
 */
package com.belraren.vpn;

public final class R$layout {
  /**
   * Activity, dialog, item and view layouts all share this one numbering. A layout id is
   * meaningful only as a layout and is never a view id that findViewById could use.
   */
  public static int activity_home = 2131492894;

  public static int activity_regions = 2131492896;

  public static int activity_summary_connected = 2131492900;

  public static int activity_summary_disconnect = 2131492901;

  public static int dialog_chat_suggest = 2131492925;

  public static int dialog_get_time_result = 2131492926;

  public static int dialog_get_time_video_un_finish = 2131492927;

  public static int dialog_pre_connect_vip_video = 2131492928;

  public static int dialog_regions_limit = 2131492930;

  public static int dialog_request_location = 2131492931;

  public static int dialog_request_location_result = 2131492932;

  public static int dialog_time_cot = 2131492933;

  public static int drawer_main = 2131492935;

  public static int fragment_chat_suggest = 2131492938;

  public static int item_drawer = 2131492945;

  public static int item_suggest_tab_list = 2131492946;

  public static int item_suggestion_list = 2131492947;

  public static int layout_server_list_header = 2131492949;

  public static int layout_server_list_item = 2131492950;

  public static int layout_server_list_smart_connect_item = 2131492951;

  public static int list_item_reqest_new_location = 2131492952;

  public static int popup_update_version = 2131493009;

  public static int v_plan_hot_layout_item = 2131493049;

  public static int v_plan_layout_item = 2131493050;

  public static int v_vip_layout = 2131493051;

  public static int view_add_connect_time_item = 2131493052;

  /**
   * ReviewView inflates view_review into itself. This layout must declare all five
   * *_call_result_imageView ids that ReviewView looks up; otherwise its click wiring hits a null
   * view.
   */
  public static int view_review = 2131493054;

  public static int view_vip_home_guide = 2131493055;

  public static int view_vpn_time_home_container = 2131493056;

  public static int vip_get_loading_dialog = 2131493057;

  public static int vip_guide_pop = 2131493058;
}
