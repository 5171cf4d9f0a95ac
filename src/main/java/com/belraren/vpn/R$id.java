/*
 * Maps the names given to views in layout files to the int ids that findViewById takes, so code
 * can fetch an inflated child by name. Each field is static but not final, so its value is read at
 * run time and cannot appear as a switch case label; click handlers that branch on view.getId()
 * need if/else chains instead. The values rise in the names' character order but skip numbers, so
 * no id can be derived from a neighbouring field by arithmetic.
 */
package com.belraren.vpn;

public final class R$id {
  /**
   * The three add_connect_time ids run from 2131296336 to 2131296338, yet the next field,
   * cl_archive_view, is 2131296406, so fields that sit next to each other here are not one apart.
   */
  public static int add_connect_time_item_view = 2131296336;

  public static int add_connect_time_normal_btn = 2131296337;

  public static int add_connect_time_premium_btn = 2131296338;

  public static int cl_archive_view = 2131296406;

  public static int cl_time_get_container = 2131296408;

  public static int content_layout = 2131296421;

  public static int dialog_regions_limit_ok = 2131296448;

  public static int dialog_regions_tittle = 2131296449;

  public static int dialog_watch_video_now_again_desc = 2131296452;

  public static int dl_drawer_main = 2131296461;

  public static int download_desc = 2131296462;

  public static int download_speed = 2131296463;

  /**
   * The five star-image ids are not in star order: five is 2131296504, four is 2131296511, one is
   * 2131296721, three is 2131296903 and two is 2131296979. For this reason ReviewView looks each
   * one up by its own field instead of looping over a range.
   */
  public static int five_call_result_imageView = 2131296504;

  public static int four_call_result_imageView = 2131296511;

  public static int guide_bug_vip_text = 2131296523;

  public static int home_layout_review = 2131296531;

  /**
   * ic_connect, ic_noads, ic_rocket and ic_vip identify views inside a layout, not images. They
   * are not valid drawable ids, even though R$drawable uses the same ic_ prefix.
   */
  public static int ic_connect = 2131296535;

  public static int ic_noads = 2131296536;

  public static int ic_rocket = 2131296537;

  public static int ic_vip = 2131296538;

  public static int icon = 2131296539;

  public static int img_connect_region_flag = 2131296547;

  public static int img_cot_time_remind_close = 2131296548;

  public static int img_home_cot_guide = 2131296551;

  public static int img_home_time_guide = 2131296552;

  public static int img_time_get_it = 2131296554;

  public static int iv_btn_icon = 2131296565;

  public static int iv_close = 2131296566;

  public static int iv_download_icon = 2131296569;

  public static int iv_drawer_item = 2131296570;

  public static int iv_icon = 2131296572;

  public static int iv_regions_icon = 2131296574;

  public static int iv_summary_regions_icon = 2131296575;

  public static int iv_summary_vip_icon = 2131296576;

  public static int iv_switch_servers = 2131296577;

  public static int iv_toolbar_back = 2131296578;

  public static int iv_toolbar_drawer = 2131296579;

  public static int iv_un_finish_close = 2131296580;

  public static int iv_upload_icon = 2131296581;

  public static int iv_vip_ad_icon = 2131296582;

  public static int iv_vip_icon = 2131296583;

  /**
   * layoutAlert sorts before layout_connect because an upper-case letter comes before the
   * underscore in character order, which is why their ids are 2131296588 and 2131296589.
   */
  public static int layoutAlert = 2131296588;

  public static int layout_connect = 2131296589;

  public static int layout_connect_info = 2131296590;

  public static int layout_dismiss = 2131296591;

  public static int layout_switch_servers = 2131296592;

  public static int layout_top = 2131296593;

  /**
   * Generic names such as line, space and icon can be declared in more than one layout, and
   * findViewById returns the first match in the tree below the view it is called on. Call it from
   * the root that actually holds the intended view.
   */
  public static int line = 2131296598;

  public static int ll_add_connect_time_normal_btn = 2131296604;

  public static int ll_connect_txt_info = 2131296606;

  public static int ll_drawer_main = 2131296608;

  public static int ll_get_vip_video = 2131296609;

  public static int ll_get_vip_video_loading = 2131296610;

  public static int ll_get_vip_video_retry = 2131296611;

  public static int ll_home_speed_info = 2131296612;

  public static int ll_home_toolbar_speed_info = 2131296613;

  public static int ll_stop_container = 2131296614;

  public static int ll_update_info = 2131296615;

  public static int ll_vip_get_more_time = 2131296616;

  public static int ll_vip_get_server = 2131296617;

  public static int loading_animation = 2131296623;

  public static int main_connect_lottie_view = 2131296629;

  public static int mt_buy = 2131296666;

  public static int old_price = 2131296718;

  public static int one_call_result_imageView = 2131296721;

  /**
   * recycler_view is also a generic name, so look it up from the specific screen or dialog root
   * rather than from a higher container that may include several layouts.
   */
  public static int recycler_view = 2131296754;

  public static int region_server_list = 2131296756;

  public static int regions_refresh = 2131296757;

  public static int regions_repair_btn = 2131296758;

  public static int regions_request_new_location_btn = 2131296759;

  public static int regions_toolbar_view = 2131296760;

  public static int request_new_location_item_region_name_tv = 2131296762;

  public static int request_new_location_list = 2131296763;

  public static int rl_drawer_list = 2131296772;

  public static int rl_get_time_btn = 2131296773;

  public static int rl_summary_ad_banner_container = 2131296778;

  public static int rl_un_finish_btn = 2131296779;

  public static int search_region_et = 2131296801;

  /**
   * findViewById returns null when the view it is called on does not contain the id. The
   * server_header_ fields (2131296809 to 2131296813) and the server_item_ fields after them must
   * therefore be looked up on the inflated row that declares them.
   */
  public static int server_header_container = 2131296809;

  public static int server_header_country_name = 2131296810;

  public static int server_header_divider = 2131296811;

  public static int server_header_expand_btn = 2131296812;

  public static int server_header_flag = 2131296813;

  public static int server_item_container = 2131296814;

  public static int server_item_country_name = 2131296815;

  public static int server_item_flag = 2131296816;

  public static int server_item_signal_view = 2131296817;

  public static int server_item_status_view = 2131296818;

  public static int server_item_vip_info = 2131296819;

  public static int server_smart_container = 2131296820;

  public static int single_ok = 2131296828;

  public static int space = 2131296838;

  public static int summary_add_time_view_container = 2131296863;

  public static int summary_x = 2131296864;

  public static int summary_y = 2131296865;

  public static int tab_layout = 2131296869;

  public static int three_call_result_imageView = 2131296903;

  public static int toolbar_container = 2131296911;

  /**
   * tvSubTitle and tvTitle (2131296929 and 2131296930) are different ids from tv_sub_title and
   * tv_title (2131296958 and 2131296970). A layout that uses one spelling is not found through the
   * other.
   */
  public static int tvSubTitle = 2131296929;

  public static int tvTitle = 2131296930;

  public static int tv_connect = 2131296932;

  public static int tv_connect_succ_title = 2131296934;

  public static int tv_cot_process_info = 2131296935;

  public static int tv_credit_remind_title = 2131296936;

  public static int tv_current_price = 2131296937;

  public static int tv_current_regions_name = 2131296938;

  public static int tv_desc = 2131296939;

  public static int tv_drawer_item = 2131296940;

  public static int tv_drawer_uid = 2131296941;

  public static int tv_get_time = 2131296944;

  public static int tv_get_time_sec_title = 2131296945;

  public static int tv_get_vip_video_reward = 2131296946;

  public static int tv_ip = 2131296947;

  public static int tv_loading_video_ads = 2131296949;

  public static int tv_noads = 2131296950;

  public static int tv_original_price = 2131296951;

  public static int tv_point_btn = 2131296952;

  public static int tv_privacy = 2131296953;

  public static int tv_speed = 2131296956;

  public static int tv_sub_discount = 2131296957;

  public static int tv_sub_title = 2131296958;

  public static int tv_sub_title_3 = 2131296959;

  public static int tv_summary_connected_time = 2131296960;

  public static int tv_summary_regions_name = 2131296961;

  public static int tv_summary_total_download = 2131296962;

  public static int tv_summary_total_upload = 2131296963;

  public static int tv_switch_servers = 2131296965;

  public static int tv_tab_name = 2131296966;

  public static int tv_tab_under = 2131296967;

  public static int tv_time = 2131296968;

  public static int tv_time_get_it = 2131296969;

  public static int tv_title = 2131296970;

  public static int tv_toolbar_download_speed = 2131296971;

  public static int tv_toolbar_upload_speed = 2131296972;

  public static int tv_un_finish_desc = 2131296973;

  public static int tv_un_finish_time_btn = 2131296974;

  public static int tv_vip = 2131296975;

  public static int tv_vip_pre_connect_info = 2131296976;

  public static int tv_vip_reward_desc = 2131296977;

  public static int tv_white_user = 2131296978;

  public static int two_call_result_imageView = 2131296979;

  public static int upload_desc = 2131296984;

  public static int upload_speed = 2131296985;

  public static int view_base_line = 2131296993;

  public static int view_connect_lottie_bg = 2131296994;

  public static int view_empty_get_time_normal = 2131296995;

  public static int view_empty_get_time_video = 2131296996;

  public static int view_home_top_bg = 2131296997;

  public static int view_home_vip_empty = 2131296998;

  public static int view_pager = 2131297001;
}
