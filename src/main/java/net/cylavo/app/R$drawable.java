/*
 * Maps a long list of names to fixed int values, laid out in the shape of an Android generated R
 * class: one public static final int per name and nothing else. It holds no state that changes and
 * has no methods to call, so there is no call order to keep. All values share the upper half
 * 0x7f08 and, read in declaration order, step up by one from 0x7f080006 to 0x7f080567, giving 1378
 * fields on one contiguous block. Each field is a static final int set from a literal, so Java
 * treats it as a compile-time constant.
 */
package net.cylavo.app;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated; its only use is reading the static fields. The $ in the simple name is an ordinary
 * identifier character here, so Java source reaches this top-level class as R$drawable, not
 * R.drawable. Every field is a constant variable, so it may appear in switch case labels and
 * annotation element values. javac also copies the literal into each class that reads it, so a
 * changed value only reaches callers after they are recompiled.
 */
public final class R$drawable {
  /**
   * Fields are ordered by their literal names in character-code order. The underscore (0x5f) sorts
   * before every lowercase letter (0x61 and up), which is why these three underscore-led names
   * open the table at 0x7f080006 to 0x7f080008, ahead of abc_. A leading underscore is legal in a
   * Java identifier; only a lone underscore is reserved. Printed as a plain decimal int,
   * 0x7f080006 is 2131230726.
   */
  public static final int _xpopup_round3_bg = 0x7f080006;

  /**
   * The top byte 0x7f is below 0x80, so the sign bit is clear and every value in the class is a
   * positive int. Signed comparison with Integer.compare therefore gives the same order as the hex
   * values. Integer.toHexString applied to this field returns "7f080007", which is the form to
   * match against when a value turns up in a log.
   */
  public static final int _xpopup_round3_dark_bg = 0x7f080007;

  public static final int _xpopup_shadow = 0x7f080008;

  /**
   * The abc_ run covers 0x7f080009 through 0x7f080057, which is 79 consecutive values (0x57 - 0x09
   * + 1), and ends at abc_vector_test. In decimal it spans 2131230729 to 2131230807.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;

  public static final int abc_action_bar_item_background_material = 0x7f08000a;

  public static final int abc_btn_borderless_material = 0x7f08000b;

  /**
   * A name sorts directly before any longer name that starts with it. That is why
   * abc_btn_check_material (0x7f08000c) is immediately followed by abc_btn_check_material_anim
   * (0x7f08000d); the same holds for the radio pair at 0x7f080012 and 0x7f080013.
   */
  public static final int abc_btn_check_material = 0x7f08000c;

  public static final int abc_btn_check_material_anim = 0x7f08000d;

  /**
   * The zero-padded suffixes 000 and 015 compare digit by digit in the same order as their numeric
   * values, so here the name order and the value order agree: 0x7f08000e and then 0x7f08000f.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;

  public static final int abc_btn_colored_material = 0x7f080010;

  public static final int abc_btn_default_mtrl_shape = 0x7f080011;

  public static final int abc_btn_radio_material = 0x7f080012;

  public static final int abc_btn_radio_material_anim = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;

  public static final int abc_cab_background_internal_bg = 0x7f080018;

  public static final int abc_cab_background_top_material = 0x7f080019;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;

  public static final int abc_control_background_material = 0x7f08001b;

  public static final int abc_dialog_material_background = 0x7f08001c;

  public static final int abc_edit_text_material = 0x7f08001d;

  public static final int abc_ic_ab_back_material = 0x7f08001e;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;

  public static final int abc_ic_clear_material = 0x7f080020;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;

  public static final int abc_ic_go_search_api_material = 0x7f080022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_menu_overflow_material = 0x7f080025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;

  public static final int abc_ic_search_api_material = 0x7f080029;

  public static final int abc_ic_voice_search_api_material = 0x7f08002a;

  public static final int abc_item_background_holo_dark = 0x7f08002b;

  public static final int abc_item_background_holo_light = 0x7f08002c;

  public static final int abc_list_divider_material = 0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

  public static final int abc_list_focused_holo = 0x7f08002f;

  public static final int abc_list_longpressed_holo = 0x7f080030;

  public static final int abc_list_pressed_holo_dark = 0x7f080031;

  public static final int abc_list_pressed_holo_light = 0x7f080032;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

  public static final int abc_list_selector_holo_dark = 0x7f080037;

  public static final int abc_list_selector_holo_light = 0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

  public static final int abc_ratingbar_indicator_material = 0x7f08003b;

  public static final int abc_ratingbar_material = 0x7f08003c;

  public static final int abc_ratingbar_small_material = 0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

  public static final int abc_seekbar_thumb_material = 0x7f080043;

  public static final int abc_seekbar_tick_mark_material = 0x7f080044;

  public static final int abc_seekbar_track_material = 0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

  public static final int abc_spinner_textfield_background_material = 0x7f080047;

  public static final int abc_star_black_48dp = 0x7f080048;

  public static final int abc_star_half_black_48dp = 0x7f080049;

  public static final int abc_switch_thumb_material = 0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

  public static final int abc_tab_indicator_material = 0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

  public static final int abc_text_cursor_material = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080050;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080051;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_material = 0x7f080056;

  public static final int abc_vector_test = 0x7f080057;

  /**
   * Because the block is contiguous, no unused value lies between any two neighbours, such as
   * abc_vector_test (0x7f080057) and this field (0x7f080058). A new field could not take a value
   * in between without repeating a value already in use or moving every later one.
   */
  public static final int avd_hide_password = 0x7f080058;

  public static final int avd_show_password = 0x7f080059;

  /**
   * The bg_ run spans 0x7f08005a to 0x7f0800d9, 128 values (0xd9 - 0x5a + 1), or 2131230810 to
   * 2131230937 in decimal. Digits sort before letters: '2' (0x32) and '5' (0x35) are below 'b'
   * (0x62). So bg_20_full_radius_gray and bg_5_full_radius_red come first, and bg_20 precedes bg_5
   * even though 20 is the larger number.
   */
  public static final int bg_20_full_radius_gray = 0x7f08005a;

  public static final int bg_20_full_radius_white = 0x7f08005b;

  public static final int bg_5_full_radius_red = 0x7f08005c;

  public static final int bg_brief_title_transparent = 0x7f08005d;

  public static final int bg_button_black_radius_stroke = 0x7f08005e;

  /**
   * A _press or _pressed name directly follows its stem because the stem is a prefix of it:
   * 0x7f08005e and then 0x7f08005f here. The same adjacency recurs through the table wherever a
   * stem field exists.
   */
  public static final int bg_button_black_radius_stroke_press = 0x7f08005f;

  public static final int bg_button_blue_radius_stroke = 0x7f080060;

  public static final int bg_button_gray_radius = 0x7f080061;

  public static final int bg_button_invite_radius = 0x7f080062;

  public static final int bg_button_light_gray_radius = 0x7f080063;

  public static final int bg_button_radius = 0x7f080064;

  public static final int bg_button_theme_primary = 0x7f080065;

  public static final int bg_button_theme_primary_radius = 0x7f080066;

  public static final int bg_button_white_radius_14 = 0x7f080067;

  public static final int bg_button_white_radius_bottom = 0x7f080068;

  /**
   * bg_button_white_radius_bottom_14 (0x7f080069) sits right after bg_button_white_radius_bottom
   * (0x7f080068) because the shorter name is a prefix of the longer. The _top and _top_14 pair at
   * 0x7f08006c and 0x7f08006d follows the same rule.
   */
  public static final int bg_button_white_radius_bottom_14 = 0x7f080069;

  public static final int bg_button_white_radius_stroke = 0x7f08006a;

  public static final int bg_button_white_radius_stroke_press = 0x7f08006b;

  public static final int bg_button_white_radius_top = 0x7f08006c;

  public static final int bg_button_white_radius_top_14 = 0x7f08006d;

  public static final int bg_button_white_ripple_trans_gray = 0x7f08006e;

  public static final int bg_button_white_ripple_trans_gray_radius_14 = 0x7f08006f;

  public static final int bg_check_btn_stroke_full_radius_blue = 0x7f080070;

  public static final int bg_check_btn_stroke_full_radius_gray = 0x7f080071;

  public static final int bg_circle_breif_icon = 0x7f080072;

  public static final int bg_circle_check_button_checked = 0x7f080073;

  public static final int bg_circle_check_button_unchecked = 0x7f080074;

  public static final int bg_dash_stroke_full_radius_blue = 0x7f080075;

  /**
   * bg_device and its colour and stroke variants take 0x7f080076 through 0x7f08007e, nine adjacent
   * values, with the bare stem first as the shortest name.
   */
  public static final int bg_device = 0x7f080076;

  public static final int bg_device_blue = 0x7f080077;

  public static final int bg_device_blue_stroke = 0x7f080078;

  public static final int bg_device_green = 0x7f080079;

  public static final int bg_device_green_stroke = 0x7f08007a;

  public static final int bg_device_list_item_blue = 0x7f08007b;

  public static final int bg_device_white = 0x7f08007c;

  public static final int bg_device_white_stroke = 0x7f08007d;

  public static final int bg_device_yellow = 0x7f08007e;

  public static final int bg_dialog = 0x7f08007f;

  public static final int bg_dialog_album_items_background_easy_photos = 0x7f080080;

  public static final int bg_dialog_loading_easy_photos = 0x7f080081;

  public static final int bg_dialog_title_gradient = 0x7f080082;

  public static final int bg_disk_node_pass = 0x7f080083;

  public static final int bg_disk_node_unknown = 0x7f080084;

  public static final int bg_disk_node_wait = 0x7f080085;

  public static final int bg_dynamic_publish = 0x7f080086;

  public static final int bg_edittext_comment_white = 0x7f080087;

  public static final int bg_friend_circle_header = 0x7f080088;

  public static final int bg_hd_manage = 0x7f080089;

  public static final int bg_home_gradient_bottom = 0x7f08008a;

  public static final int bg_home_gradient_top = 0x7f08008b;

  public static final int bg_home_top = 0x7f08008c;

  public static final int bg_image_placeholder = 0x7f08008d;

  public static final int bg_item_dev = 0x7f08008e;

  public static final int bg_item_dev_stroke = 0x7f08008f;

  public static final int bg_item_device = 0x7f080090;

  public static final int bg_item_network = 0x7f080091;

  public static final int bg_item_network_stroke = 0x7f080092;

  public static final int bg_item_white_divider = 0x7f080093;

  public static final int bg_kuangkuang = 0x7f080094;

  public static final int bg_launcher = 0x7f080095;

  public static final int bg_load_nas = 0x7f080096;

  public static final int bg_login = 0x7f080097;

  public static final int bg_menu_done_easy_photos = 0x7f080098;

  public static final int bg_no_disk = 0x7f080099;

  public static final int bg_orange_bubble = 0x7f08009a;

  public static final int bg_orange_small_bubble = 0x7f08009b;

  public static final int bg_original_equipment = 0x7f08009c;

  public static final int bg_path_item = 0x7f08009d;

  public static final int bg_pop_bubble = 0x7f08009e;

  public static final int bg_pop_left = 0x7f08009f;

  public static final int bg_pop_right = 0x7f0800a0;

  public static final int bg_pop_type = 0x7f0800a1;

  public static final int bg_publish_dynamic_progress = 0x7f0800a2;

  public static final int bg_register = 0x7f0800a3;

  public static final int bg_right_lab_blue = 0x7f0800a4;

  public static final int bg_right_top_lab_green = 0x7f0800a5;

  public static final int bg_right_top_lab_new = 0x7f0800a6;

  public static final int bg_ripple_trans_gray = 0x7f0800a7;

  public static final int bg_second_level_menu_easy_photos = 0x7f0800a8;

  public static final int bg_seek_bar_alpha_easy_photos = 0x7f0800a9;

  public static final int bg_select_false_easy_photos = 0x7f0800aa;

  public static final int bg_select_false_unable_easy_photos = 0x7f0800ab;

  public static final int bg_select_true_easy_photos = 0x7f0800ac;

  public static final int bg_selected_frame_easy_photos = 0x7f0800ad;

  public static final int bg_selected_frame_puzzle_easy_photos = 0x7f0800ae;

  public static final int bg_splash = 0x7f0800af;

  /**
   * The bg_square_ names run from 0x7f0800b0 to 0x7f0800c5, 22 values. bg_splash (0x7f0800af)
   * comes just before them because 'l' sorts below 'q' at the fourth letter.
   */
  public static final int bg_square_bottom_radius_trans_gray = 0x7f0800b0;

  public static final int bg_square_bottom_radius_white = 0x7f0800b1;

  public static final int bg_square_full_radius_blue_ring = 0x7f0800b2;

  public static final int bg_square_full_radius_gray = 0x7f0800b3;

  public static final int bg_square_full_radius_gray_ring = 0x7f0800b4;

  public static final int bg_square_full_radius_input_color = 0x7f0800b5;

  public static final int bg_square_full_radius_light = 0x7f0800b6;

  public static final int bg_square_full_radius_light_gray = 0x7f0800b7;

  public static final int bg_square_full_radius_primary = 0x7f0800b8;

  public static final int bg_square_full_radius_primary_pressed = 0x7f0800b9;

  public static final int bg_square_full_radius_red_orange = 0x7f0800ba;

  public static final int bg_square_full_radius_search = 0x7f0800bb;

  public static final int bg_square_full_radius_white = 0x7f0800bc;

  public static final int bg_square_full_radius_white_6dp = 0x7f0800bd;

  public static final int bg_square_left_bottom_radius_trans_gray = 0x7f0800be;

  public static final int bg_square_left_bottom_radius_white = 0x7f0800bf;

  public static final int bg_square_loading_dialog = 0x7f0800c0;

  public static final int bg_square_right_bottom_radius_trans_gray = 0x7f0800c1;

  public static final int bg_square_right_bottom_radius_white = 0x7f0800c2;

  public static final int bg_square_stroke_radius_white = 0x7f0800c3;

  public static final int bg_square_top_radius_gray50 = 0x7f0800c4;

  public static final int bg_square_top_radius_white = 0x7f0800c5;

  public static final int bg_stroke_full_radius_disable = 0x7f0800c6;

  public static final int bg_stroke_full_radius_gray = 0x7f0800c7;

  public static final int bg_stroke_full_radius_gray200 = 0x7f0800c8;

  public static final int bg_stroke_full_radius_primary = 0x7f0800c9;

  public static final int bg_stroke_full_radius_primary_pressed = 0x7f0800ca;

  public static final int bg_stroke_full_radius_white = 0x7f0800cb;

  public static final int bg_stroke_full_radius_white_pressed = 0x7f0800cc;

  public static final int bg_text_sticker_editor_easy_photos = 0x7f0800cd;

  public static final int bg_theme_choice = 0x7f0800ce;

  public static final int bg_theme_choice_main = 0x7f0800cf;

  public static final int bg_title = 0x7f0800d0;

  public static final int bg_title_bar_gradient = 0x7f0800d1;

  public static final int bg_title_bar_gradient_me = 0x7f0800d2;

  public static final int bg_title_more = 0x7f0800d3;

  public static final int bg_update_bottom = 0x7f0800d4;

  public static final int bg_update_top = 0x7f0800d5;

  public static final int bg_upgrade_title = 0x7f0800d6;

  public static final int bg_white_gradient = 0x7f0800d7;

  public static final int bg_white_radius_grey_stroke = 0x7f0800d8;

  public static final int bg_white_shadow = 0x7f0800d9;

  /**
   * The two brvah_ fields take 0x7f0800da and 0x7f0800db. The plain name is followed by its
   * _progress extension, by the prefix rule.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800da;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800db;

  /**
   * The btn_ run spans 0x7f0800dc to 0x7f080105, 42 values (0x105 - 0xdc + 1), and includes the
   * btn_opt_, btn_order and btn_radio_ names.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800dc;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dd;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800de;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800df;

  public static final int btn_new_folder = 0x7f0800e0;

  public static final int btn_new_folder_pressed = 0x7f0800e1;

  /**
   * The btn_opt_ names take 0x7f0800e2 through 0x7f0800ff, 30 values. Most come in stem and
   * _pressed pairs, but btn_opt_archiver and btn_opt_clear have no partner, so a walk by value
   * cannot assume pairs. For example, btn_opt_archiver (0x7f0800e2) is followed directly by
   * btn_opt_attr (0x7f0800e3), not by a _pressed field.
   */
  public static final int btn_opt_archiver = 0x7f0800e2;

  public static final int btn_opt_attr = 0x7f0800e3;

  public static final int btn_opt_attr_pressed = 0x7f0800e4;

  public static final int btn_opt_back = 0x7f0800e5;

  public static final int btn_opt_back_pressed = 0x7f0800e6;

  public static final int btn_opt_chmod = 0x7f0800e7;

  public static final int btn_opt_chmod_pressed = 0x7f0800e8;

  public static final int btn_opt_clear = 0x7f0800e9;

  public static final int btn_opt_copy = 0x7f0800ea;

  public static final int btn_opt_copy_pressed = 0x7f0800eb;

  public static final int btn_opt_decrypt = 0x7f0800ec;

  public static final int btn_opt_decrypt_pressed = 0x7f0800ed;

  public static final int btn_opt_delete = 0x7f0800ee;

  public static final int btn_opt_delete_pressed = 0x7f0800ef;

  public static final int btn_opt_download = 0x7f0800f0;

  public static final int btn_opt_download_pressed = 0x7f0800f1;

  public static final int btn_opt_encrypt = 0x7f0800f2;

  public static final int btn_opt_encrypt_pressed = 0x7f0800f3;

  public static final int btn_opt_extract = 0x7f0800f4;

  public static final int btn_opt_extract_pressed = 0x7f0800f5;

  public static final int btn_opt_more = 0x7f0800f6;

  public static final int btn_opt_more_pressed = 0x7f0800f7;

  public static final int btn_opt_move = 0x7f0800f8;

  public static final int btn_opt_move_pressed = 0x7f0800f9;

  public static final int btn_opt_rename = 0x7f0800fa;

  public static final int btn_opt_rename_pressed = 0x7f0800fb;

  public static final int btn_opt_share = 0x7f0800fc;

  public static final int btn_opt_share_pressed = 0x7f0800fd;

  public static final int btn_opt_upload = 0x7f0800fe;

  public static final int btn_opt_upload_pressed = 0x7f0800ff;

  /**
   * Here btn_opt_upload_pressed at 0x7f0800ff is followed by 0x7f080100, so the low part counts as
   * a full 16-bit number and carries past one byte while the 0x7f08 prefix stays the same.
   */
  public static final int btn_order = 0x7f080100;

  public static final int btn_order_pressed = 0x7f080101;

  public static final int btn_radio_off_mtrl = 0x7f080102;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080103;

  public static final int btn_radio_on_mtrl = 0x7f080104;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080105;

  /**
   * ccp_ic_arrow_drop_down (0x7f080106) and check_red (0x7f080107) stand alone between the btn_
   * and cio_ runs.
   */
  public static final int ccp_ic_arrow_drop_down = 0x7f080106;

  public static final int check_red = 0x7f080107;

  /**
   * The cio_ names take 0x7f080108 to 0x7f08010f, eight values. cio_card_io_logo sorts first
   * because 'c' is below 'i' at the fifth character.
   */
  public static final int cio_card_io_logo = 0x7f080108;

  public static final int cio_ic_amex = 0x7f080109;

  public static final int cio_ic_discover = 0x7f08010a;

  public static final int cio_ic_jcb = 0x7f08010b;

  public static final int cio_ic_mastercard = 0x7f08010c;

  public static final int cio_ic_paypal_monogram = 0x7f08010d;

  public static final int cio_ic_visa = 0x7f08010e;

  public static final int cio_paypal_logo = 0x7f08010f;

  /**
   * The default_page_ trio takes 0x7f080110 to 0x7f080112, followed by the design_ run at
   * 0x7f080113 to 0x7f080118.
   */
  public static final int default_page_nofile = 0x7f080110;

  public static final int default_page_nonet = 0x7f080111;

  public static final int default_page_successful = 0x7f080112;

  public static final int design_bottom_navigation_item_background = 0x7f080113;

  public static final int design_fab_background = 0x7f080114;

  public static final int design_ic_visibility = 0x7f080115;

  public static final int design_ic_visibility_off = 0x7f080116;

  public static final int design_password_eye = 0x7f080117;

  public static final int design_snackbar_background = 0x7f080118;

  /**
   * device_bluebg (0x7f080119) and device_nodatabg (0x7f08011a) sort after the design_ names
   * because "dev" is above "des", and before edit (0x7f08011b).
   */
  public static final int device_bluebg = 0x7f080119;

  public static final int device_nodatabg = 0x7f08011a;

  public static final int edit = 0x7f08011b;

  public static final int error_picture = 0x7f08011c;

  /**
   * The exo_ run spans 0x7f08011d to 0x7f08016b, 79 values, or 2131231005 to 2131231083 in
   * decimal. It splits into exo_controls_ (14 values), exo_edit_mode_logo (1), exo_ic_ (17),
   * exo_icon_ (16), exo_notification_ (8), exo_rounded_rectangle (1) and exo_styled_controls_
   * (22); 14 + 1 + 17 + 16 + 8 + 1 + 22 = 79.
   */
  public static final int exo_controls_fastforward = 0x7f08011d;

  public static final int exo_controls_fullscreen_enter = 0x7f08011e;

  public static final int exo_controls_fullscreen_exit = 0x7f08011f;

  public static final int exo_controls_next = 0x7f080120;

  public static final int exo_controls_pause = 0x7f080121;

  public static final int exo_controls_play = 0x7f080122;

  public static final int exo_controls_previous = 0x7f080123;

  public static final int exo_controls_repeat_all = 0x7f080124;

  public static final int exo_controls_repeat_off = 0x7f080125;

  public static final int exo_controls_repeat_one = 0x7f080126;

  public static final int exo_controls_rewind = 0x7f080127;

  public static final int exo_controls_shuffle_off = 0x7f080128;

  public static final int exo_controls_shuffle_on = 0x7f080129;

  public static final int exo_controls_vr = 0x7f08012a;

  public static final int exo_edit_mode_logo = 0x7f08012b;

  /**
   * exo_ic_ names (0x7f08012c to 0x7f08013c) all come before the exo_icon_ names because, after
   * the shared "exo_ic", the underscore (0x5f) is below 'o' (0x6f).
   */
  public static final int exo_ic_audiotrack = 0x7f08012c;

  public static final int exo_ic_check = 0x7f08012d;

  public static final int exo_ic_chevron_left = 0x7f08012e;

  public static final int exo_ic_chevron_right = 0x7f08012f;

  public static final int exo_ic_default_album_image = 0x7f080130;

  public static final int exo_ic_forward = 0x7f080131;

  public static final int exo_ic_fullscreen_enter = 0x7f080132;

  public static final int exo_ic_fullscreen_exit = 0x7f080133;

  public static final int exo_ic_pause_circle_filled = 0x7f080134;

  public static final int exo_ic_play_circle_filled = 0x7f080135;

  public static final int exo_ic_rewind = 0x7f080136;

  public static final int exo_ic_settings = 0x7f080137;

  public static final int exo_ic_skip_next = 0x7f080138;

  public static final int exo_ic_skip_previous = 0x7f080139;

  public static final int exo_ic_speed = 0x7f08013a;

  public static final int exo_ic_subtitle_off = 0x7f08013b;

  public static final int exo_ic_subtitle_on = 0x7f08013c;

  /**
   * The exo_icon_ names start at 0x7f08013d, directly after exo_ic_subtitle_on, and run to
   * exo_icon_vr at 0x7f08014c.
   */
  public static final int exo_icon_circular_play = 0x7f08013d;

  public static final int exo_icon_fastforward = 0x7f08013e;

  public static final int exo_icon_fullscreen_enter = 0x7f08013f;

  public static final int exo_icon_fullscreen_exit = 0x7f080140;

  public static final int exo_icon_next = 0x7f080141;

  public static final int exo_icon_pause = 0x7f080142;

  public static final int exo_icon_play = 0x7f080143;

  public static final int exo_icon_previous = 0x7f080144;

  public static final int exo_icon_repeat_all = 0x7f080145;

  public static final int exo_icon_repeat_off = 0x7f080146;

  public static final int exo_icon_repeat_one = 0x7f080147;

  public static final int exo_icon_rewind = 0x7f080148;

  public static final int exo_icon_shuffle_off = 0x7f080149;

  public static final int exo_icon_shuffle_on = 0x7f08014a;

  public static final int exo_icon_stop = 0x7f08014b;

  public static final int exo_icon_vr = 0x7f08014c;

  /**
   * The exo_notification_ names take 0x7f08014d through 0x7f080154; exo_notification_small_icon
   * falls between _rewind and _stop purely by its letters.
   */
  public static final int exo_notification_fastforward = 0x7f08014d;

  public static final int exo_notification_next = 0x7f08014e;

  public static final int exo_notification_pause = 0x7f08014f;

  public static final int exo_notification_play = 0x7f080150;

  public static final int exo_notification_previous = 0x7f080151;

  public static final int exo_notification_rewind = 0x7f080152;

  public static final int exo_notification_small_icon = 0x7f080153;

  public static final int exo_notification_stop = 0x7f080154;

  public static final int exo_rounded_rectangle = 0x7f080155;

  /**
   * The exo_styled_controls_ names take 0x7f080156 to 0x7f08016b. Pairs such as _overflow_hide and
   * _overflow_show, or _subtitle_off and _subtitle_on, sit side by side because only their last
   * word differs.
   */
  public static final int exo_styled_controls_audiotrack = 0x7f080156;

  public static final int exo_styled_controls_check = 0x7f080157;

  public static final int exo_styled_controls_fastforward = 0x7f080158;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f080159;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f08015a;

  public static final int exo_styled_controls_next = 0x7f08015b;

  public static final int exo_styled_controls_overflow_hide = 0x7f08015c;

  public static final int exo_styled_controls_overflow_show = 0x7f08015d;

  public static final int exo_styled_controls_pause = 0x7f08015e;

  public static final int exo_styled_controls_play = 0x7f08015f;

  public static final int exo_styled_controls_previous = 0x7f080160;

  public static final int exo_styled_controls_repeat_all = 0x7f080161;

  public static final int exo_styled_controls_repeat_off = 0x7f080162;

  public static final int exo_styled_controls_repeat_one = 0x7f080163;

  public static final int exo_styled_controls_rewind = 0x7f080164;

  public static final int exo_styled_controls_settings = 0x7f080165;

  public static final int exo_styled_controls_shuffle_off = 0x7f080166;

  public static final int exo_styled_controls_shuffle_on = 0x7f080167;

  public static final int exo_styled_controls_speed = 0x7f080168;

  public static final int exo_styled_controls_subtitle_off = 0x7f080169;

  public static final int exo_styled_controls_subtitle_on = 0x7f08016a;

  public static final int exo_styled_controls_vr = 0x7f08016b;

  /**
   * The two fastscroll__ names, with a doubled underscore, take 0x7f08016c and 0x7f08016d, between
   * the exo_ and flag_ runs.
   */
  public static final int fastscroll__default_bubble = 0x7f08016c;

  public static final int fastscroll__default_handle = 0x7f08016d;

  /**
   * The flag_ run spans 0x7f08016e to 0x7f080264, 247 values (0x264 - 0x16e + 1), or 2131231086 to
   * 2131231332 in decimal. Entries are placed strictly by their literal names, so a value can be
   * found from a name only by reading the list, not by any rule on the words.
   */
  public static final int flag_afghanistan = 0x7f08016e;

  public static final int flag_aland = 0x7f08016f;

  public static final int flag_albania = 0x7f080170;

  public static final int flag_algeria = 0x7f080171;

  public static final int flag_american_samoa = 0x7f080172;

  public static final int flag_andorra = 0x7f080173;

  public static final int flag_angola = 0x7f080174;

  public static final int flag_anguilla = 0x7f080175;

  public static final int flag_antarctica = 0x7f080176;

  public static final int flag_antigua_and_barbuda = 0x7f080177;

  public static final int flag_argentina = 0x7f080178;

  public static final int flag_armenia = 0x7f080179;

  public static final int flag_aruba = 0x7f08017a;

  public static final int flag_australia = 0x7f08017b;

  public static final int flag_austria = 0x7f08017c;

  public static final int flag_azerbaijan = 0x7f08017d;

  public static final int flag_bahamas = 0x7f08017e;

  public static final int flag_bahrain = 0x7f08017f;

  public static final int flag_bangladesh = 0x7f080180;

  public static final int flag_barbados = 0x7f080181;

  public static final int flag_belarus = 0x7f080182;

  public static final int flag_belgium = 0x7f080183;

  public static final int flag_belize = 0x7f080184;

  public static final int flag_benin = 0x7f080185;

  public static final int flag_bermuda = 0x7f080186;

  public static final int flag_bhutan = 0x7f080187;

  public static final int flag_bolivia = 0x7f080188;

  public static final int flag_bosnia = 0x7f080189;

  public static final int flag_botswana = 0x7f08018a;

  public static final int flag_brazil = 0x7f08018b;

  public static final int flag_british_indian_ocean_territory = 0x7f08018c;

  public static final int flag_british_virgin_islands = 0x7f08018d;

  public static final int flag_brunei = 0x7f08018e;

  public static final int flag_bulgaria = 0x7f08018f;

  public static final int flag_burkina_faso = 0x7f080190;

  public static final int flag_burundi = 0x7f080191;

  public static final int flag_cambodia = 0x7f080192;

  public static final int flag_cameroon = 0x7f080193;

  public static final int flag_canada = 0x7f080194;

  public static final int flag_cape_verde = 0x7f080195;

  public static final int flag_cayman_islands = 0x7f080196;

  public static final int flag_central_african_republic = 0x7f080197;

  public static final int flag_chad = 0x7f080198;

  public static final int flag_chile = 0x7f080199;

  public static final int flag_china = 0x7f08019a;

  public static final int flag_christmas_island = 0x7f08019b;

  public static final int flag_cocos = 0x7f08019c;

  public static final int flag_colombia = 0x7f08019d;

  public static final int flag_comoros = 0x7f08019e;

  public static final int flag_cook_islands = 0x7f08019f;

  public static final int flag_costa_rica = 0x7f0801a0;

  public static final int flag_cote_divoire = 0x7f0801a1;

  public static final int flag_croatia = 0x7f0801a2;

  public static final int flag_cuba = 0x7f0801a3;

  public static final int flag_curacao = 0x7f0801a4;

  public static final int flag_cyprus = 0x7f0801a5;

  public static final int flag_czech_republic = 0x7f0801a6;

  public static final int flag_democratic_republic_of_the_congo = 0x7f0801a7;

  public static final int flag_denmark = 0x7f0801a8;

  public static final int flag_djibouti = 0x7f0801a9;

  public static final int flag_dominica = 0x7f0801aa;

  public static final int flag_dominican_republic = 0x7f0801ab;

  public static final int flag_ecuador = 0x7f0801ac;

  public static final int flag_egypt = 0x7f0801ad;

  public static final int flag_el_salvador = 0x7f0801ae;

  public static final int flag_equatorial_guinea = 0x7f0801af;

  public static final int flag_eritrea = 0x7f0801b0;

  public static final int flag_estonia = 0x7f0801b1;

  public static final int flag_ethiopia = 0x7f0801b2;

  public static final int flag_falkland_islands = 0x7f0801b3;

  public static final int flag_faroe_islands = 0x7f0801b4;

  public static final int flag_fiji = 0x7f0801b5;

  public static final int flag_finland = 0x7f0801b6;

  public static final int flag_france = 0x7f0801b7;

  public static final int flag_french_polynesia = 0x7f0801b8;

  public static final int flag_gabon = 0x7f0801b9;

  public static final int flag_gambia = 0x7f0801ba;

  public static final int flag_georgia = 0x7f0801bb;

  public static final int flag_germany = 0x7f0801bc;

  public static final int flag_ghana = 0x7f0801bd;

  public static final int flag_gibraltar = 0x7f0801be;

  public static final int flag_greece = 0x7f0801bf;

  public static final int flag_greenland = 0x7f0801c0;

  public static final int flag_grenada = 0x7f0801c1;

  public static final int flag_guadeloupe = 0x7f0801c2;

  public static final int flag_guam = 0x7f0801c3;

  public static final int flag_guatemala = 0x7f0801c4;

  public static final int flag_guernsey = 0x7f0801c5;

  public static final int flag_guinea = 0x7f0801c6;

  public static final int flag_guinea_bissau = 0x7f0801c7;

  public static final int flag_guyana = 0x7f0801c8;

  public static final int flag_guyane = 0x7f0801c9;

  public static final int flag_haiti = 0x7f0801ca;

  public static final int flag_honduras = 0x7f0801cb;

  public static final int flag_hong_kong = 0x7f0801cc;

  public static final int flag_hungary = 0x7f0801cd;

  public static final int flag_iceland = 0x7f0801ce;

  public static final int flag_india = 0x7f0801cf;

  public static final int flag_indonesia = 0x7f0801d0;

  public static final int flag_iran = 0x7f0801d1;

  public static final int flag_iraq = 0x7f0801d2;

  /**
   * flag_iraq_new (0x7f0801d3) follows flag_iraq (0x7f0801d2) directly because the shorter name is
   * its prefix.
   */
  public static final int flag_iraq_new = 0x7f0801d3;

  public static final int flag_ireland = 0x7f0801d4;

  public static final int flag_isleof_man = 0x7f0801d5;

  public static final int flag_israel = 0x7f0801d6;

  public static final int flag_italy = 0x7f0801d7;

  public static final int flag_jamaica = 0x7f0801d8;

  public static final int flag_japan = 0x7f0801d9;

  public static final int flag_jersey = 0x7f0801da;

  public static final int flag_jordan = 0x7f0801db;

  public static final int flag_kazakhstan = 0x7f0801dc;

  public static final int flag_kenya = 0x7f0801dd;

  public static final int flag_kiribati = 0x7f0801de;

  public static final int flag_kosovo = 0x7f0801df;

  public static final int flag_kuwait = 0x7f0801e0;

  public static final int flag_kyrgyzstan = 0x7f0801e1;

  public static final int flag_laos = 0x7f0801e2;

  public static final int flag_latvia = 0x7f0801e3;

  public static final int flag_lebanon = 0x7f0801e4;

  public static final int flag_lesotho = 0x7f0801e5;

  public static final int flag_liberia = 0x7f0801e6;

  public static final int flag_libya = 0x7f0801e7;

  public static final int flag_liechtenstein = 0x7f0801e8;

  public static final int flag_lithuania = 0x7f0801e9;

  public static final int flag_luxembourg = 0x7f0801ea;

  public static final int flag_macao = 0x7f0801eb;

  public static final int flag_macedonia = 0x7f0801ec;

  public static final int flag_madagascar = 0x7f0801ed;

  public static final int flag_malawi = 0x7f0801ee;

  public static final int flag_malaysia = 0x7f0801ef;

  public static final int flag_maldives = 0x7f0801f0;

  public static final int flag_mali = 0x7f0801f1;

  public static final int flag_malta = 0x7f0801f2;

  public static final int flag_marshall_islands = 0x7f0801f3;

  public static final int flag_martinique = 0x7f0801f4;

  public static final int flag_mauritania = 0x7f0801f5;

  public static final int flag_mauritius = 0x7f0801f6;

  public static final int flag_mexico = 0x7f0801f7;

  public static final int flag_micronesia = 0x7f0801f8;

  public static final int flag_moldova = 0x7f0801f9;

  public static final int flag_monaco = 0x7f0801fa;

  public static final int flag_mongolia = 0x7f0801fb;

  public static final int flag_montserrat = 0x7f0801fc;

  public static final int flag_morocco = 0x7f0801fd;

  public static final int flag_mozambique = 0x7f0801fe;

  public static final int flag_myanmar = 0x7f0801ff;

  public static final int flag_namibia = 0x7f080200;

  public static final int flag_nauru = 0x7f080201;

  public static final int flag_nepal = 0x7f080202;

  public static final int flag_netherlands = 0x7f080203;

  public static final int flag_netherlands_antilles = 0x7f080204;

  public static final int flag_new_caledonia = 0x7f080205;

  public static final int flag_new_zealand = 0x7f080206;

  public static final int flag_nicaragua = 0x7f080207;

  public static final int flag_niger = 0x7f080208;

  public static final int flag_nigeria = 0x7f080209;

  public static final int flag_niue = 0x7f08020a;

  public static final int flag_norfolk_island = 0x7f08020b;

  public static final int flag_north_korea = 0x7f08020c;

  public static final int flag_northern_mariana_islands = 0x7f08020d;

  public static final int flag_norway = 0x7f08020e;

  /**
   * This name starts with "of", so it is placed among the o names at 0x7f08020f, after
   * flag_norway, rather than near the m names such as flag_moldova.
   */
  public static final int flag_of_montenegro = 0x7f08020f;

  public static final int flag_oman = 0x7f080210;

  public static final int flag_pakistan = 0x7f080211;

  public static final int flag_palau = 0x7f080212;

  public static final int flag_palestine = 0x7f080213;

  public static final int flag_panama = 0x7f080214;

  public static final int flag_papua_new_guinea = 0x7f080215;

  public static final int flag_paraguay = 0x7f080216;

  public static final int flag_peru = 0x7f080217;

  public static final int flag_philippines = 0x7f080218;

  public static final int flag_pitcairn_islands = 0x7f080219;

  public static final int flag_poland = 0x7f08021a;

  public static final int flag_portugal = 0x7f08021b;

  public static final int flag_puerto_rico = 0x7f08021c;

  public static final int flag_qatar = 0x7f08021d;

  public static final int flag_republic_of_the_congo = 0x7f08021e;

  public static final int flag_romania = 0x7f08021f;

  public static final int flag_russian_federation = 0x7f080220;

  public static final int flag_rwanda = 0x7f080221;

  public static final int flag_saint_barthelemy = 0x7f080222;

  public static final int flag_saint_helena = 0x7f080223;

  public static final int flag_saint_kitts_and_nevis = 0x7f080224;

  public static final int flag_saint_lucia = 0x7f080225;

  public static final int flag_saint_martin = 0x7f080226;

  public static final int flag_saint_pierre = 0x7f080227;

  public static final int flag_saint_vicent_and_the_grenadines = 0x7f080228;

  public static final int flag_samoa = 0x7f080229;

  public static final int flag_san_marino = 0x7f08022a;

  public static final int flag_sao_tome_and_principe = 0x7f08022b;

  public static final int flag_saudi_arabia = 0x7f08022c;

  public static final int flag_senegal = 0x7f08022d;

  public static final int flag_serbia = 0x7f08022e;

  /**
   * flag_serbia_and_montenegro (0x7f08022f) directly follows flag_serbia (0x7f08022e) by the
   * prefix rule.
   */
  public static final int flag_serbia_and_montenegro = 0x7f08022f;

  public static final int flag_seychelles = 0x7f080230;

  public static final int flag_sierra_leone = 0x7f080231;

  public static final int flag_singapore = 0x7f080232;

  public static final int flag_sint_maarten = 0x7f080233;

  public static final int flag_slovakia = 0x7f080234;

  public static final int flag_slovenia = 0x7f080235;

  public static final int flag_soloman_islands = 0x7f080236;

  public static final int flag_somalia = 0x7f080237;

  public static final int flag_south_africa = 0x7f080238;

  public static final int flag_south_georgia = 0x7f080239;

  public static final int flag_south_korea = 0x7f08023a;

  public static final int flag_south_sudan = 0x7f08023b;

  public static final int flag_soviet_union = 0x7f08023c;

  public static final int flag_spain = 0x7f08023d;

  public static final int flag_sri_lanka = 0x7f08023e;

  public static final int flag_sudan = 0x7f08023f;

  public static final int flag_suriname = 0x7f080240;

  public static final int flag_swaziland = 0x7f080241;

  public static final int flag_sweden = 0x7f080242;

  public static final int flag_switzerland = 0x7f080243;

  public static final int flag_syria = 0x7f080244;

  public static final int flag_taiwan = 0x7f080245;

  public static final int flag_tajikistan = 0x7f080246;

  public static final int flag_tanzania = 0x7f080247;

  public static final int flag_thailand = 0x7f080248;

  public static final int flag_tibet = 0x7f080249;

  public static final int flag_timor_leste = 0x7f08024a;

  public static final int flag_togo = 0x7f08024b;

  public static final int flag_tokelau = 0x7f08024c;

  public static final int flag_tonga = 0x7f08024d;

  /**
   * flag_transparent lies between flag_tonga and flag_trinidad_and_tobago only because "tra" sorts
   * between "ton" and "tri".
   */
  public static final int flag_transparent = 0x7f08024e;

  public static final int flag_trinidad_and_tobago = 0x7f08024f;

  public static final int flag_tunisia = 0x7f080250;

  public static final int flag_turkey = 0x7f080251;

  public static final int flag_turkmenistan = 0x7f080252;

  public static final int flag_turks_and_caicos_islands = 0x7f080253;

  public static final int flag_tuvalu = 0x7f080254;

  public static final int flag_uae = 0x7f080255;

  public static final int flag_uganda = 0x7f080256;

  public static final int flag_ukraine = 0x7f080257;

  public static final int flag_united_kingdom = 0x7f080258;

  public static final int flag_united_states_of_america = 0x7f080259;

  public static final int flag_uruguay = 0x7f08025a;

  public static final int flag_us_virgin_islands = 0x7f08025b;

  public static final int flag_uzbekistan = 0x7f08025c;

  public static final int flag_vanuatu = 0x7f08025d;

  public static final int flag_vatican_city = 0x7f08025e;

  public static final int flag_venezuela = 0x7f08025f;

  public static final int flag_vietnam = 0x7f080260;

  public static final int flag_wallis_and_futuna = 0x7f080261;

  public static final int flag_yemen = 0x7f080262;

  public static final int flag_zambia = 0x7f080263;

  public static final int flag_zimbabwe = 0x7f080264;

  /**
   * gray_right_arrow (0x7f080265) is the only value between the end of the flag_ run and the start
   * of the ic_ run.
   */
  public static final int gray_right_arrow = 0x7f080265;

  /**
   * The ic_ run spans 0x7f080266 to 0x7f080327, 194 values, or 2131231334 to 2131231527 in
   * decimal. It ends before any icon_ name because, after "ic", the underscore (0x5f) sorts below
   * 'o' (0x6f).
   */
  public static final int ic_action_cancel = 0x7f080266;

  public static final int ic_action_scan_grey = 0x7f080267;

  public static final int ic_action_scan_white = 0x7f080268;

  public static final int ic_add_black_24dp = 0x7f080269;

  public static final int ic_add_black_pressed_24dp = 0x7f08026a;

  public static final int ic_album = 0x7f08026b;

  public static final int ic_album_item_choose_easy_photos = 0x7f08026c;

  public static final int ic_album_items_name_easy_photos = 0x7f08026d;

  public static final int ic_alter_flow_fee_payer = 0x7f08026e;

  public static final int ic_arrow_back_easy_photos = 0x7f08026f;

  public static final int ic_arrow_back_grey_24dp = 0x7f080270;

  public static final int ic_arrow_down_easy_photos = 0x7f080271;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f080272;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f080273;

  public static final int ic_arrow_right_small = 0x7f080274;

  public static final int ic_arrow_up_easy_photos = 0x7f080275;

  public static final int ic_backspace_black_24dp = 0x7f080276;

  public static final int ic_baseline_add_circle_outline_24 = 0x7f080277;

  public static final int ic_baseline_chevron_right_24 = 0x7f080278;

  public static final int ic_baseline_close_24 = 0x7f080279;

  public static final int ic_baseline_favorite_border_24 = 0x7f08027a;

  public static final int ic_baseline_favorite_border_off_24 = 0x7f08027b;

  public static final int ic_baseline_more_horiz_24 = 0x7f08027c;

  public static final int ic_baseline_restore_from_trash_24 = 0x7f08027d;

  public static final int ic_black_easy_photos = 0x7f08027e;

  public static final int ic_blue_easy_photos = 0x7f08027f;

  public static final int ic_buy_traffic = 0x7f080280;

  public static final int ic_camera_easy_photos = 0x7f080281;

  public static final int ic_cancel_black_18dp = 0x7f080282;

  public static final int ic_cancel_black_24dp = 0x7f080283;

  public static final int ic_cancel_blue_24dp = 0x7f080284;

  public static final int ic_cancel_grey600_24dp = 0x7f080285;

  public static final int ic_cancel_white_24dp = 0x7f080286;

  public static final int ic_checked_top = 0x7f080287;

  public static final int ic_chevron_left_black_24dp = 0x7f080288;

  public static final int ic_chevron_left_white_24dp = 0x7f080289;

  public static final int ic_chevron_right_gray_18dp = 0x7f08028a;

  public static final int ic_chevron_right_gray_24dp = 0x7f08028b;

  public static final int ic_chevron_right_white_24dp = 0x7f08028c;

  public static final int ic_circle_fees = 0x7f08028d;

  public static final int ic_circle_setting = 0x7f08028e;

  public static final int ic_circle_simplestyle = 0x7f08028f;

  public static final int ic_circle_simplestyle_focus = 0x7f080290;

  public static final int ic_clear_black_24dp = 0x7f080291;

  public static final int ic_clear_easy_photos = 0x7f080292;

  public static final int ic_cli_back = 0x7f080293;

  public static final int ic_cli_back_white = 0x7f080294;

  public static final int ic_close_black_16dp = 0x7f080295;

  public static final int ic_close_black_24dp = 0x7f080296;

  public static final int ic_content_copy_blue_24dp = 0x7f080297;

  public static final int ic_cyan_easy_photos = 0x7f080298;

  public static final int ic_delete = 0x7f080299;

  public static final int ic_delete_easyy_photos = 0x7f08029a;

  public static final int ic_detail_menu_24 = 0x7f08029b;

  /**
   * Numbered suffixes compare character by character, not as numbers. ic_device_1 (0x7f08029c) is
   * followed by ic_device_10 to ic_device_14 (0x7f08029d to 0x7f0802a1), and only then by
   * ic_device_2 (0x7f0802a2). So ic_device_N is not ic_device_1 plus N - 1; for example,
   * ic_device_2 is 0x7f08029c + 6.
   */
  public static final int ic_device_1 = 0x7f08029c;

  public static final int ic_device_10 = 0x7f08029d;

  public static final int ic_device_11 = 0x7f08029e;

  public static final int ic_device_12 = 0x7f08029f;

  public static final int ic_device_13 = 0x7f0802a0;

  public static final int ic_device_14 = 0x7f0802a1;

  /**
   * ic_device_2 through ic_device_9 take 0x7f0802a2 to 0x7f0802a9, one step apart, after the
   * two-digit names starting with 1.
   */
  public static final int ic_device_2 = 0x7f0802a2;

  public static final int ic_device_3 = 0x7f0802a3;

  public static final int ic_device_4 = 0x7f0802a4;

  public static final int ic_device_5 = 0x7f0802a5;

  public static final int ic_device_6 = 0x7f0802a6;

  public static final int ic_device_7 = 0x7f0802a7;

  public static final int ic_device_8 = 0x7f0802a8;

  public static final int ic_device_9 = 0x7f0802a9;

  public static final int ic_device_change_circle = 0x7f0802aa;

  public static final int ic_device_information = 0x7f0802ab;

  /**
   * The ic_device_x names (0x7f0802ac to 0x7f0802af) follow ic_device_information because 'x' is
   * above 'i'. They sort after the digit-suffixed names because every digit is below every letter.
   */
  public static final int ic_device_x3p_yellow = 0x7f0802ac;

  public static final int ic_device_x6 = 0x7f0802ad;

  public static final int ic_device_x6_green = 0x7f0802ae;

  public static final int ic_device_x6_yellow = 0x7f0802af;

  public static final int ic_disk_abnormal = 0x7f0802b0;

  public static final int ic_disk_normal = 0x7f0802b1;

  /**
   * ic_download (0x7f0802b2), ic_download2 (0x7f0802b3) and ic_download_offline (0x7f0802b4) show
   * the order: end of name first, then '2' (0x32), then '_' (0x5f).
   */
  public static final int ic_download = 0x7f0802b2;

  public static final int ic_download2 = 0x7f0802b3;

  public static final int ic_download_offline = 0x7f0802b4;

  public static final int ic_download_upload = 0x7f0802b5;

  public static final int ic_duplicate_removal = 0x7f0802b6;

  public static final int ic_dynamic_delete_black_18dp = 0x7f0802b7;

  public static final int ic_dynamic_simplestyle = 0x7f0802b8;

  public static final int ic_dynamic_simplestyle_focus = 0x7f0802b9;

  public static final int ic_edit_easy_photos = 0x7f0802ba;

  public static final int ic_en_server = 0x7f0802bb;

  public static final int ic_en_server_manager = 0x7f0802bc;

  public static final int ic_en_server_setting = 0x7f0802bd;

  public static final int ic_expand_more_black_24dp = 0x7f0802be;

  public static final int ic_fee_setting = 0x7f0802bf;

  public static final int ic_file_transfer = 0x7f0802c0;

  public static final int ic_filter_list_white_24dp = 0x7f0802c1;

  public static final int ic_filter_selected = 0x7f0802c2;

  public static final int ic_filter_unselected = 0x7f0802c3;

  public static final int ic_flash_off_white_24dp = 0x7f0802c4;

  public static final int ic_flash_on_white_24dp = 0x7f0802c5;

  public static final int ic_gray_easy_photos = 0x7f0802c6;

  public static final int ic_green_easy_photos = 0x7f0802c7;

  public static final int ic_group_home = 0x7f0802c8;

  public static final int ic_hd_one = 0x7f0802c9;

  public static final int ic_home_simplestyle = 0x7f0802ca;

  public static final int ic_home_simplestyle_focus = 0x7f0802cb;

  public static final int ic_home_white_32dp = 0x7f0802cc;

  public static final int ic_hori_more_12dp = 0x7f0802cd;

  public static final int ic_internet_blue_32 = 0x7f0802ce;

  public static final int ic_launcher = 0x7f0802cf;

  public static final int ic_launcher_background = 0x7f0802d0;

  public static final int ic_load_ani_nas = 0x7f0802d1;

  public static final int ic_logo = 0x7f0802d2;

  public static final int ic_message_simplestyle = 0x7f0802d3;

  public static final int ic_message_simplestyle_focus = 0x7f0802d4;

  public static final int ic_mine_simplestyle = 0x7f0802d5;

  public static final int ic_mine_simplestyle_focus = 0x7f0802d6;

  public static final int ic_more_horiz_black3c_24dp = 0x7f0802d7;

  public static final int ic_more_horiz_black_24dp = 0x7f0802d8;

  public static final int ic_more_vert_black_24dp = 0x7f0802d9;

  public static final int ic_move_in = 0x7f0802da;

  public static final int ic_mtrl_checked_circle = 0x7f0802db;

  public static final int ic_mtrl_chip_checked_black = 0x7f0802dc;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0802dd;

  public static final int ic_mtrl_chip_close_circle = 0x7f0802de;

  public static final int ic_my_paid_item = 0x7f0802df;

  public static final int ic_nav_add = 0x7f0802e0;

  public static final int ic_no_duplicate_file = 0x7f0802e1;

  public static final int ic_notifications_easy_photos = 0x7f0802e2;

  public static final int ic_offline_d_setting = 0x7f0802e3;

  public static final int ic_orange_easy_photos = 0x7f0802e4;

  /**
   * The ic_original_ names take 0x7f0802e5 to 0x7f0802ea, six values, ordered by letters and
   * digits as written.
   */
  public static final int ic_original_a15 = 0x7f0802e5;

  public static final int ic_original_gs_king_x = 0x7f0802e6;

  public static final int ic_original_m3 = 0x7f0802e7;

  public static final int ic_original_m8x2 = 0x7f0802e8;

  public static final int ic_original_m8x4 = 0x7f0802e9;

  public static final int ic_original_t2_pro = 0x7f0802ea;

  public static final int ic_ota_update = 0x7f0802eb;

  public static final int ic_play_easy_photos = 0x7f0802ec;

  public static final int ic_pop_audio = 0x7f0802ed;

  public static final int ic_pop_folder = 0x7f0802ee;

  public static final int ic_pop_new = 0x7f0802ef;

  public static final int ic_pop_pic = 0x7f0802f0;

  public static final int ic_pop_video = 0x7f0802f1;

  public static final int ic_pop_word = 0x7f0802f2;

  public static final int ic_psw_normal = 0x7f0802f3;

  public static final int ic_psw_show = 0x7f0802f4;

  public static final int ic_purple_easy_photos = 0x7f0802f5;

  /**
   * The ic_puzzle_ names take 0x7f0802f6 through 0x7f0802fb, six consecutive values.
   */
  public static final int ic_puzzle_corner_easy_photos = 0x7f0802f6;

  public static final int ic_puzzle_flip_easy_photos = 0x7f0802f7;

  public static final int ic_puzzle_mirror_easy_photos = 0x7f0802f8;

  public static final int ic_puzzle_padding_easy_photos = 0x7f0802f9;

  public static final int ic_puzzle_replace_easy_photos = 0x7f0802fa;

  public static final int ic_puzzle_rotate_easy_photos = 0x7f0802fb;

  public static final int ic_radio_button_checked_black_24dp = 0x7f0802fc;

  public static final int ic_radio_button_unchecked_black_24dp = 0x7f0802fd;

  public static final int ic_rd_by_file = 0x7f0802fe;

  public static final int ic_rd_folder = 0x7f0802ff;

  public static final int ic_rd_index = 0x7f080300;

  public static final int ic_red_easy_photos = 0x7f080301;

  public static final int ic_red_trash_can = 0x7f080302;

  public static final int ic_refresh_black_24dp = 0x7f080303;

  public static final int ic_refresh_white_24dp = 0x7f080304;

  public static final int ic_round_shadow = 0x7f080305;

  public static final int ic_safe_deposit_box = 0x7f080306;

  public static final int ic_scan_code = 0x7f080307;

  public static final int ic_scanning_line = 0x7f080308;

  public static final int ic_search_black_24dp = 0x7f080309;

  public static final int ic_search_grey600_24dp = 0x7f08030a;

  public static final int ic_search_panel_search = 0x7f08030b;

  public static final int ic_selector_easy_photos = 0x7f08030c;

  public static final int ic_selector_true_easy_photos = 0x7f08030d;

  public static final int ic_self_check = 0x7f08030e;

  public static final int ic_set_charge_items = 0x7f08030f;

  public static final int ic_set_en_commission = 0x7f080310;

  public static final int ic_set_white = 0x7f080311;

  public static final int ic_settings_blue_24dp = 0x7f080312;

  public static final int ic_settings_easy_photos = 0x7f080313;

  public static final int ic_subnet_blue_32 = 0x7f080314;

  public static final int ic_summary = 0x7f080315;

  public static final int ic_tip_negtive = 0x7f080316;

  public static final int ic_tip_positive = 0x7f080317;

  public static final int ic_title_menu_delete = 0x7f080318;

  public static final int ic_title_menu_download = 0x7f080319;

  public static final int ic_title_menu_pause = 0x7f08031a;

  public static final int ic_unbind_user = 0x7f08031b;

  public static final int ic_unselected = 0x7f08031c;

  public static final int ic_upload = 0x7f08031d;

  public static final int ic_upload1 = 0x7f08031e;

  public static final int ic_visibility_off_white_24dp = 0x7f08031f;

  public static final int ic_visibility_white_24dp = 0x7f080320;

  public static final int ic_warn_yellow_24dp = 0x7f080321;

  public static final int ic_warning = 0x7f080322;

  /**
   * This name breaks the alphabetical run of the surrounding ic_ names, yet its value still
   * continues the one-step sequence from 0x7f080322 to 0x7f080324. In this class it is value
   * order, not name order, that stays consecutive.
   */
  public static final int ic_obnolia_logo = 0x7f080323;

  public static final int ic_white_add_24dp = 0x7f080324;

  public static final int ic_white_easy_photos = 0x7f080325;

  public static final int ic_white_trash_can = 0x7f080326;

  public static final int ic_yelow_easy_photos = 0x7f080327;

  /**
   * The icon_ run is the largest, at 0x7f080328 to 0x7f0804a0: 377 values (0x4a0 - 0x328 + 1), or
   * 2131231528 to 2131231904 in decimal.
   */
  public static final int icon_account = 0x7f080328;

  public static final int icon_active = 0x7f080329;

  public static final int icon_add_device = 0x7f08032a;

  public static final int icon_add_dynamic = 0x7f08032b;

  public static final int icon_add_net = 0x7f08032c;

  public static final int icon_app_add = 0x7f08032d;

  public static final int icon_app_contact_back = 0x7f08032e;

  public static final int icon_app_file_trans = 0x7f08032f;

  public static final int icon_app_im = 0x7f080330;

  public static final int icon_app_photo_back = 0x7f080331;

  public static final int icon_app_scan = 0x7f080332;

  public static final int icon_app_share = 0x7f080333;

  public static final int icon_app_sms_back = 0x7f080334;

  public static final int icon_apply_logon_dev = 0x7f080335;

  public static final int icon_aria_bt = 0x7f080336;

  public static final int icon_arrow_left = 0x7f080337;

  public static final int icon_arrow_right = 0x7f080338;

  public static final int icon_arrow_to_right_blue = 0x7f080339;

  public static final int icon_balance = 0x7f08033a;

  public static final int icon_blue_details = 0x7f08033b;

  public static final int icon_blue_net = 0x7f08033c;

  public static final int icon_blue_net_h = 0x7f08033d;

  public static final int icon_bt_blue = 0x7f08033e;

  public static final int icon_bt_white = 0x7f08033f;

  public static final int icon_bulenet_gou = 0x7f080340;

  public static final int icon_bulenet_h_en = 0x7f080341;

  public static final int icon_bulenet_h_tab = 0x7f080342;

  public static final int icon_bulenet_l_en = 0x7f080343;

  public static final int icon_bulenet_l_tab = 0x7f080344;

  public static final int icon_camera = 0x7f080345;

  public static final int icon_cancel = 0x7f080346;

  public static final int icon_check = 0x7f080347;

  public static final int icon_check_pressed = 0x7f080348;

  public static final int icon_checked = 0x7f080349;

  public static final int icon_circle = 0x7f08034a;

  public static final int icon_circle_add = 0x7f08034b;

  public static final int icon_circle_right = 0x7f08034c;

  public static final int icon_circle_selected = 0x7f08034d;

  public static final int icon_clent = 0x7f08034e;

  public static final int icon_clickable_blue = 0x7f08034f;

  public static final int icon_cloud_transfer_24dp = 0x7f080350;

  public static final int icon_comment = 0x7f080351;

  public static final int icon_copy_blue = 0x7f080352;

  public static final int icon_cp = 0x7f080353;

  public static final int icon_date = 0x7f080354;

  public static final int icon_default_user_new = 0x7f080355;

  public static final int icon_defaultuser = 0x7f080356;

  public static final int icon_defualt_circle = 0x7f080357;

  public static final int icon_delay = 0x7f080358;

  public static final int icon_delete_red = 0x7f080359;

  public static final int icon_detail = 0x7f08035a;

  public static final int icon_dev_flow_detail = 0x7f08035b;

  public static final int icon_dev_management = 0x7f08035c;

  public static final int icon_dev_warn = 0x7f08035d;

  /**
   * icon_device (0x7f08035e) opens 77 consecutive icon_device-prefixed values that end at
   * icon_device_zip (0x7f0803aa). The bare stem comes first as the shortest name.
   */
  public static final int icon_device = 0x7f08035e;

  /**
   * Again the digits compare as characters: icon_device_a10 (0x7f08035f) through
   * icon_device_a15_simple come before icon_device_a3 (0x7f080367). A _simple name directly
   * follows its stem in each pair.
   */
  public static final int icon_device_a10 = 0x7f08035f;

  public static final int icon_device_a10_simple = 0x7f080360;

  public static final int icon_device_a11 = 0x7f080361;

  public static final int icon_device_a11_simple = 0x7f080362;

  public static final int icon_device_a13 = 0x7f080363;

  public static final int icon_device_a13_simple = 0x7f080364;

  public static final int icon_device_a15 = 0x7f080365;

  public static final int icon_device_a15_simple = 0x7f080366;

  public static final int icon_device_a3 = 0x7f080367;

  public static final int icon_device_a3_simple = 0x7f080368;

  public static final int icon_device_a5 = 0x7f080369;

  public static final int icon_device_a5_simple = 0x7f08036a;

  public static final int icon_device_a6 = 0x7f08036b;

  public static final int icon_device_a6_simple = 0x7f08036c;

  public static final int icon_device_a7 = 0x7f08036d;

  public static final int icon_device_a7_simple = 0x7f08036e;

  public static final int icon_device_a8 = 0x7f08036f;

  public static final int icon_device_a8_simple = 0x7f080370;

  public static final int icon_device_a9 = 0x7f080371;

  public static final int icon_device_a9_simple = 0x7f080372;

  public static final int icon_device_allfiles = 0x7f080373;

  /**
   * The spelling is kept as written, and it places this field at 0x7f080374, before
   * icon_device_android (0x7f080375), because after the shared "andr" the letter 'i' sorts below
   * 'o'.
   */
  public static final int icon_device_andriod_simple = 0x7f080374;

  public static final int icon_device_android = 0x7f080375;

  public static final int icon_device_bt = 0x7f080376;

  public static final int icon_device_c100 = 0x7f080377;

  public static final int icon_device_c100_simple = 0x7f080378;

  public static final int icon_device_camera_simple = 0x7f080379;

  public static final int icon_device_cloud = 0x7f08037a;

  public static final int icon_device_cloud_simple = 0x7f08037b;

  public static final int icon_device_config = 0x7f08037c;

  public static final int icon_device_details = 0x7f08037d;

  public static final int icon_device_doc = 0x7f08037e;

  public static final int icon_device_doc_new = 0x7f08037f;

  public static final int icon_device_dropdown = 0x7f080380;

  public static final int icon_device_e1 = 0x7f080381;

  public static final int icon_device_e1_simple = 0x7f080382;

  public static final int icon_device_encrypt = 0x7f080383;

  public static final int icon_device_folder = 0x7f080384;

  public static final int icon_device_folder_new = 0x7f080385;

  public static final int icon_device_green = 0x7f080386;

  public static final int icon_device_gs = 0x7f080387;

  public static final int icon_device_gs_simple = 0x7f080388;

  public static final int icon_device_img = 0x7f080389;

  public static final int icon_device_img_new = 0x7f08038a;

  public static final int icon_device_ios_simple = 0x7f08038b;

  public static final int icon_device_linux_simple = 0x7f08038c;

  public static final int icon_device_m3 = 0x7f08038d;

  public static final int icon_device_m3_simple = 0x7f08038e;

  public static final int icon_device_m7 = 0x7f08038f;

  public static final int icon_device_m8 = 0x7f080390;

  public static final int icon_device_m8_simple = 0x7f080391;

  public static final int icon_device_mac_simple = 0x7f080392;

  public static final int icon_device_more = 0x7f080393;

  public static final int icon_device_music = 0x7f080394;

  public static final int icon_device_music_new = 0x7f080395;

  public static final int icon_device_newfolder = 0x7f080396;

  public static final int icon_device_newfolder_new = 0x7f080397;

  public static final int icon_device_nodes_simple = 0x7f080398;

  public static final int icon_device_openwrt_simple = 0x7f080399;

  public static final int icon_device_other = 0x7f08039a;

  public static final int icon_device_pdf = 0x7f08039b;

  public static final int icon_device_ppt = 0x7f08039c;

  public static final int icon_device_recycle = 0x7f08039d;

  public static final int icon_device_router_simple = 0x7f08039e;

  public static final int icon_device_share = 0x7f08039f;

  public static final int icon_device_tv_simple = 0x7f0803a0;

  public static final int icon_device_unknown_simple = 0x7f0803a1;

  public static final int icon_device_vedio = 0x7f0803a2;

  public static final int icon_device_vedio_new = 0x7f0803a3;

  public static final int icon_device_win_simple = 0x7f0803a4;

  public static final int icon_device_word = 0x7f0803a5;

  public static final int icon_device_wz = 0x7f0803a6;

  public static final int icon_device_x6 = 0x7f0803a7;

  public static final int icon_device_x6_simple = 0x7f0803a8;

  public static final int icon_device_xsl = 0x7f0803a9;

  public static final int icon_device_zip = 0x7f0803aa;

  /**
   * The icon_devices_ names (0x7f0803ab to 0x7f0803b0) come after icon_device_zip because, after
   * "icon_device", the underscore (0x5f) is below 's' (0x73).
   */
  public static final int icon_devices_android_tv = 0x7f0803ab;

  public static final int icon_devices_androidphone = 0x7f0803ac;

  public static final int icon_devices_ios = 0x7f0803ad;

  public static final int icon_devices_linuxpc = 0x7f0803ae;

  public static final int icon_devices_macpc = 0x7f0803af;

  public static final int icon_devices_winpc = 0x7f0803b0;

  public static final int icon_diagnosis = 0x7f0803b1;

  public static final int icon_dig = 0x7f0803b2;

  public static final int icon_dlt = 0x7f0803b3;

  public static final int icon_down = 0x7f0803b4;

  public static final int icon_download = 0x7f0803b5;

  public static final int icon_download_blue = 0x7f0803b6;

  public static final int icon_download_end = 0x7f0803b7;

  public static final int icon_download_failure = 0x7f0803b8;

  public static final int icon_download_ing = 0x7f0803b9;

  public static final int icon_dropdown = 0x7f0803ba;

  public static final int icon_dropdown_blue = 0x7f0803bb;

  public static final int icon_dynamic_more = 0x7f0803bc;

  public static final int icon_edit = 0x7f0803bd;

  public static final int icon_edit2 = 0x7f0803be;

  public static final int icon_edit_blue = 0x7f0803bf;

  public static final int icon_edit_copy = 0x7f0803c0;

  public static final int icon_edit_del = 0x7f0803c1;

  public static final int icon_edit_details = 0x7f0803c2;

  public static final int icon_edit_dev_name = 0x7f0803c3;

  public static final int icon_edit_gray = 0x7f0803c4;

  public static final int icon_edit_move = 0x7f0803c5;

  public static final int icon_edit_note = 0x7f0803c6;

  public static final int icon_edit_rename = 0x7f0803c7;

  public static final int icon_edit_traffic = 0x7f0803c8;

  public static final int icon_error_32dp = 0x7f0803c9;

  public static final int icon_fab = 0x7f0803ca;

  public static final int icon_favorite = 0x7f0803cb;

  public static final int icon_favorite_left_top_y = 0x7f0803cc;

  public static final int icon_favorite_w_20dp = 0x7f0803cd;

  public static final int icon_favorite_y_12dp = 0x7f0803ce;

  /**
   * The icon_file_ names take 0x7f0803cf to 0x7f0803f3, 37 values. Size-suffixed names such as
   * icon_file_doc_45dp follow their stem directly.
   */
  public static final int icon_file_apk = 0x7f0803cf;

  public static final int icon_file_audio = 0x7f0803d0;

  public static final int icon_file_bin = 0x7f0803d1;

  public static final int icon_file_default = 0x7f0803d2;

  public static final int icon_file_disk_check_24dp = 0x7f0803d3;

  public static final int icon_file_dlna_24dp = 0x7f0803d4;

  public static final int icon_file_doc = 0x7f0803d5;

  public static final int icon_file_doc_45dp = 0x7f0803d6;

  public static final int icon_file_dup_24dp = 0x7f0803d7;

  public static final int icon_file_fav_23dp = 0x7f0803d8;

  public static final int icon_file_folder = 0x7f0803d9;

  public static final int icon_file_folder_backup = 0x7f0803da;

  public static final int icon_file_folder_download = 0x7f0803db;

  public static final int icon_file_image = 0x7f0803dc;

  public static final int icon_file_image_45dp = 0x7f0803dd;

  public static final int icon_file_lightransfer_24dp = 0x7f0803de;

  public static final int icon_file_music_45dp = 0x7f0803df;

  public static final int icon_file_my_space = 0x7f0803e0;

  public static final int icon_file_pdf = 0x7f0803e1;

  public static final int icon_file_pic = 0x7f0803e2;

  public static final int icon_file_pic_default = 0x7f0803e3;

  public static final int icon_file_ppt = 0x7f0803e4;

  public static final int icon_file_recycle = 0x7f0803e5;

  public static final int icon_file_recycle_23dp = 0x7f0803e6;

  public static final int icon_file_safe_23dp = 0x7f0803e7;

  public static final int icon_file_samba_24dp = 0x7f0803e8;

  public static final int icon_file_share_24dp = 0x7f0803e9;

  public static final int icon_file_shared_space = 0x7f0803ea;

  public static final int icon_file_torrent = 0x7f0803eb;

  public static final int icon_file_txt = 0x7f0803ec;

  public static final int icon_file_upload_tmp = 0x7f0803ed;

  public static final int icon_file_usb_storage_23dp = 0x7f0803ee;

  public static final int icon_file_video = 0x7f0803ef;

  public static final int icon_file_video_45dp = 0x7f0803f0;

  public static final int icon_file_word = 0x7f0803f1;

  public static final int icon_file_xls = 0x7f0803f2;

  public static final int icon_file_zip = 0x7f0803f3;

  public static final int icon_filter_white = 0x7f0803f4;

  public static final int icon_green_details = 0x7f0803f5;

  public static final int icon_green_dot_18dp = 0x7f0803f6;

  public static final int icon_green_net = 0x7f0803f7;

  public static final int icon_green_net_h = 0x7f0803f8;

  public static final int icon_greennet_h_en = 0x7f0803f9;

  public static final int icon_have_downloaded = 0x7f0803fa;

  public static final int icon_hd_format = 0x7f0803fb;

  public static final int icon_home = 0x7f0803fc;

  public static final int icon_home_add = 0x7f0803fd;

  public static final int icon_home_add_48 = 0x7f0803fe;

  public static final int icon_home_add_black_48 = 0x7f0803ff;

  public static final int icon_home_add_dev = 0x7f080400;

  public static final int icon_home_add_white_48 = 0x7f080401;

  public static final int icon_home_net = 0x7f080402;

  public static final int icon_home_net_square = 0x7f080403;

  public static final int icon_home_scan = 0x7f080404;

  public static final int icon_home_scan_48 = 0x7f080405;

  public static final int icon_home_status = 0x7f080406;

  public static final int icon_home_status_48 = 0x7f080407;

  public static final int icon_internet_blue_24 = 0x7f080408;

  public static final int icon_item_setting_gray = 0x7f080409;

  public static final int icon_like = 0x7f08040a;

  public static final int icon_logo_alipay = 0x7f08040b;

  public static final int icon_logo_paypal = 0x7f08040c;

  public static final int icon_logo_return = 0x7f08040d;

  public static final int icon_logo_user = 0x7f08040e;

  public static final int icon_logo_vcode = 0x7f08040f;

  public static final int icon_logo_wepay = 0x7f080410;

  public static final int icon_mail = 0x7f080411;

  public static final int icon_me_contact = 0x7f080412;

  public static final int icon_me_cp = 0x7f080413;

  public static final int icon_me_dev_traffic = 0x7f080414;

  public static final int icon_me_devmng = 0x7f080415;

  public static final int icon_me_local_diagnostics = 0x7f080416;

  public static final int icon_me_netmng = 0x7f080417;

  public static final int icon_me_phone = 0x7f080418;

  public static final int icon_me_privile = 0x7f080419;

  public static final int icon_me_score = 0x7f08041a;

  public static final int icon_me_setting = 0x7f08041b;

  public static final int icon_me_white_right = 0x7f08041c;

  public static final int icon_message_center = 0x7f08041d;

  public static final int icon_more_24dp = 0x7f08041e;

  /**
   * icon_msg (0x7f08041f) is followed by eleven icon_msg_ names from 0x7f080420 to 0x7f08042a.
   */
  public static final int icon_msg = 0x7f08041f;

  public static final int icon_msg_bindingsb = 0x7f080420;

  public static final int icon_msg_bt = 0x7f080421;

  public static final int icon_msg_flowcancle = 0x7f080422;

  public static final int icon_msg_flowchangs = 0x7f080423;

  public static final int icon_msg_joinhisnet = 0x7f080424;

  public static final int icon_msg_joinmynet = 0x7f080425;

  public static final int icon_msg_share = 0x7f080426;

  public static final int icon_msg_share_v2 = 0x7f080427;

  public static final int icon_msg_sysmsg = 0x7f080428;

  public static final int icon_msg_trans = 0x7f080429;

  public static final int icon_msg_transfer = 0x7f08042a;

  public static final int icon_nav_home = 0x7f08042b;

  public static final int icon_net_blue = 0x7f08042c;

  public static final int icon_net_dlt = 0x7f08042d;

  public static final int icon_net_high = 0x7f08042e;

  public static final int icon_net_l = 0x7f08042f;

  public static final int icon_net_management = 0x7f080430;

  public static final int icon_net_selectable = 0x7f080431;

  public static final int icon_net_selected = 0x7f080432;

  public static final int icon_network_checked = 0x7f080433;

  public static final int icon_new = 0x7f080434;

  public static final int icon_news = 0x7f080435;

  public static final int icon_nickname = 0x7f080436;

  public static final int icon_nickname_disable = 0x7f080437;

  public static final int icon_node = 0x7f080438;

  public static final int icon_nomynet = 0x7f080439;

  public static final int icon_offline_download_24dp = 0x7f08043a;

  public static final int icon_online = 0x7f08043b;

  public static final int icon_open_more = 0x7f08043c;

  public static final int icon_openwrt = 0x7f08043d;

  public static final int icon_opt_file_restore = 0x7f08043e;

  public static final int icon_order = 0x7f08043f;

  public static final int icon_ota_update = 0x7f080440;

  public static final int icon_path_bg = 0x7f080441;

  public static final int icon_phone = 0x7f080442;

  /**
   * The icon_plug_ names take 0x7f080443 through 0x7f080454, 18 consecutive values.
   */
  public static final int icon_plug_afp = 0x7f080443;

  public static final int icon_plug_aria = 0x7f080444;

  public static final int icon_plug_auto_upgrade = 0x7f080445;

  public static final int icon_plug_bdsync = 0x7f080446;

  public static final int icon_plug_btsync = 0x7f080447;

  public static final int icon_plug_clock = 0x7f080448;

  public static final int icon_plug_cups = 0x7f080449;

  public static final int icon_plug_dlna = 0x7f08044a;

  public static final int icon_plug_ftp = 0x7f08044b;

  public static final int icon_plug_nfs = 0x7f08044c;

  public static final int icon_plug_note = 0x7f08044d;

  public static final int icon_plug_phddns = 0x7f08044e;

  public static final int icon_plug_pt = 0x7f08044f;

  public static final int icon_plug_qq_iot = 0x7f080450;

  public static final int icon_plug_rsync = 0x7f080451;

  public static final int icon_plug_samba = 0x7f080452;

  public static final int icon_plug_ssh = 0x7f080453;

  public static final int icon_plug_thunder = 0x7f080454;

  public static final int icon_progress_delete = 0x7f080455;

  public static final int icon_pw = 0x7f080456;

  public static final int icon_pw_disable = 0x7f080457;

  public static final int icon_qr_code = 0x7f080458;

  public static final int icon_qrcode_download = 0x7f080459;

  public static final int icon_recharge_score = 0x7f08045a;

  public static final int icon_red = 0x7f08045b;

  public static final int icon_red_dot = 0x7f08045c;

  public static final int icon_remove = 0x7f08045d;

  public static final int icon_return = 0x7f08045e;

  public static final int icon_return_black = 0x7f08045f;

  public static final int icon_reverse_order = 0x7f080460;

  public static final int icon_right = 0x7f080461;

  public static final int icon_router = 0x7f080462;

  public static final int icon_scan = 0x7f080463;

  public static final int icon_score = 0x7f080464;

  public static final int icon_search = 0x7f080465;

  public static final int icon_searchbox = 0x7f080466;

  public static final int icon_select = 0x7f080467;

  public static final int icon_selected = 0x7f080468;

  public static final int icon_setting_black = 0x7f080469;

  public static final int icon_setting_white = 0x7f08046a;

  public static final int icon_settings_blue = 0x7f08046b;

  public static final int icon_share = 0x7f08046c;

  public static final int icon_share_all = 0x7f08046d;

  public static final int icon_share_copy = 0x7f08046e;

  public static final int icon_share_end = 0x7f08046f;

  public static final int icon_share_initiate = 0x7f080470;

  public static final int icon_share_receive = 0x7f080471;

  public static final int icon_sorting = 0x7f080472;

  public static final int icon_sorting_p = 0x7f080473;

  public static final int icon_space_group = 0x7f080474;

  public static final int icon_space_private = 0x7f080475;

  public static final int icon_space_public = 0x7f080476;

  public static final int icon_speed_up = 0x7f080477;

  public static final int icon_state_pause = 0x7f080478;

  public static final int icon_state_restart = 0x7f080479;

  public static final int icon_state_start = 0x7f08047a;

  public static final int icon_state_wait = 0x7f08047b;

  public static final int icon_statistics = 0x7f08047c;

  public static final int icon_subnet = 0x7f08047d;

  public static final int icon_subnet_blue_24 = 0x7f08047e;

  public static final int icon_sys_msg = 0x7f08047f;

  /**
   * icon_test_1 is at 0x7f080480, icon_test_10 to icon_test_16 at 0x7f080481 to 0x7f080487, and
   * icon_test_2 to icon_test_9 at 0x7f080488 to 0x7f08048f. So, for example, icon_test_9 is
   * 0x7f080480 + 15, not + 8.
   */
  public static final int icon_test_1 = 0x7f080480;

  public static final int icon_test_10 = 0x7f080481;

  public static final int icon_test_11 = 0x7f080482;

  public static final int icon_test_12 = 0x7f080483;

  public static final int icon_test_13 = 0x7f080484;

  public static final int icon_test_14 = 0x7f080485;

  public static final int icon_test_15 = 0x7f080486;

  public static final int icon_test_16 = 0x7f080487;

  public static final int icon_test_2 = 0x7f080488;

  public static final int icon_test_3 = 0x7f080489;

  public static final int icon_test_4 = 0x7f08048a;

  public static final int icon_test_5 = 0x7f08048b;

  public static final int icon_test_6 = 0x7f08048c;

  public static final int icon_test_7 = 0x7f08048d;

  public static final int icon_test_8 = 0x7f08048e;

  public static final int icon_test_9 = 0x7f08048f;

  public static final int icon_time = 0x7f080490;

  public static final int icon_title_settings = 0x7f080491;

  public static final int icon_tools_address_book = 0x7f080492;

  public static final int icon_tools_photo = 0x7f080493;

  public static final int icon_tools_sms = 0x7f080494;

  public static final int icon_trans = 0x7f080495;

  public static final int icon_uncheck = 0x7f080496;

  public static final int icon_undo = 0x7f080497;

  public static final int icon_unfavorite_w_20dp = 0x7f080498;

  public static final int icon_unlike = 0x7f080499;

  public static final int icon_upload = 0x7f08049a;

  public static final int icon_upload_blue = 0x7f08049b;

  public static final int icon_user_admin = 0x7f08049c;

  public static final int icon_user_master = 0x7f08049d;

  public static final int icon_virtual_ip = 0x7f08049e;

  public static final int icon_yellow_details = 0x7f08049f;

  public static final int icon_yellow_net = 0x7f0804a0;

  /**
   * The image_ names (0x7f0804a1 to 0x7f0804a3) follow the last icon_ field because 'm' sorts
   * above 'c'.
   */
  public static final int image_placeholder = 0x7f0804a1;

  public static final int image_selected = 0x7f0804a2;

  public static final int image_unselected = 0x7f0804a3;

  /**
   * The index_ names take 0x7f0804a4 to 0x7f0804a7; index_bg720 follows index_bg by the prefix
   * rule.
   */
  public static final int index_bg = 0x7f0804a4;

  public static final int index_bg720 = 0x7f0804a5;

  public static final int index_wireframe = 0x7f0804a6;

  public static final int index_wireframe_long = 0x7f0804a7;

  /**
   * The ios_ names take 0x7f0804a8 to 0x7f0804ab, and the item_ names continue at 0x7f0804ac to
   * 0x7f0804af.
   */
  public static final int ios_back_drawable = 0x7f0804a8;

  public static final int ios_thumb = 0x7f0804a9;

  public static final int ios_thumb_disable = 0x7f0804aa;

  public static final int ios_thumb_selector = 0x7f0804ab;

  public static final int item_attach_click_bg = 0x7f0804ac;

  public static final int item_click_transparent = 0x7f0804ad;

  public static final int item_click_white_ripple = 0x7f0804ae;

  public static final int item_corner_click_white_ripple = 0x7f0804af;

  /**
   * Six single names follow, from join_way_checked (0x7f0804b0) to mail (0x7f0804b5), one value
   * apart.
   */
  public static final int join_way_checked = 0x7f0804b0;

  public static final int line_gray = 0x7f0804b1;

  public static final int loading = 0x7f0804b2;

  public static final int loading_video = 0x7f0804b3;

  public static final int logo_back = 0x7f0804b4;

  public static final int mail = 0x7f0804b5;

  /**
   * The material_ names take 0x7f0804b6 to 0x7f0804bc, seven values, followed by the nine mtrl_
   * names at 0x7f0804bd to 0x7f0804c5.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0804b6;

  public static final int material_ic_clear_black_24dp = 0x7f0804b7;

  public static final int material_ic_edit_black_24dp = 0x7f0804b8;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0804b9;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0804ba;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0804bb;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0804bc;

  public static final int mtrl_dialog_background = 0x7f0804bd;

  public static final int mtrl_dropdown_arrow = 0x7f0804be;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0804bf;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0804c0;

  public static final int mtrl_ic_cancel = 0x7f0804c1;

  public static final int mtrl_ic_error = 0x7f0804c2;

  public static final int mtrl_popupmenu_background = 0x7f0804c3;

  public static final int mtrl_popupmenu_background_dark = 0x7f0804c4;

  public static final int mtrl_tabs_default_indicator = 0x7f0804c5;

  /**
   * The my_bg names take 0x7f0804c6 to 0x7f0804c8: the stem first, then the digit suffix, then
   * _white, since '7' is below '_'.
   */
  public static final int my_bg = 0x7f0804c6;

  public static final int my_bg720 = 0x7f0804c7;

  public static final int my_bg_white = 0x7f0804c8;

  /**
   * Each nav_ name is followed by its _p partner, from 0x7f0804c9 to 0x7f0804d2.
   * navigation_empty_icon (0x7f0804d3) comes after them because, after "nav", the underscore
   * (0x5f) is below 'i' (0x69).
   */
  public static final int nav_application = 0x7f0804c9;

  public static final int nav_application_p = 0x7f0804ca;

  public static final int nav_index = 0x7f0804cb;

  public static final int nav_index_p = 0x7f0804cc;

  public static final int nav_msg = 0x7f0804cd;

  public static final int nav_msg_p = 0x7f0804ce;

  public static final int nav_my = 0x7f0804cf;

  public static final int nav_my_p = 0x7f0804d0;

  public static final int nav_store = 0x7f0804d1;

  public static final int nav_store_p = 0x7f0804d2;

  public static final int navigation_empty_icon = 0x7f0804d3;

  /**
   * The notification_ names take 0x7f0804d4 to 0x7f0804de, eleven values.
   * notify_panel_notification_icon_bg (0x7f0804df) follows because "notifi" sorts below "notify".
   */
  public static final int notification_action_background = 0x7f0804d4;

  public static final int notification_bg = 0x7f0804d5;

  public static final int notification_bg_low = 0x7f0804d6;

  public static final int notification_bg_low_normal = 0x7f0804d7;

  public static final int notification_bg_low_pressed = 0x7f0804d8;

  public static final int notification_bg_normal = 0x7f0804d9;

  public static final int notification_bg_normal_pressed = 0x7f0804da;

  public static final int notification_icon_background = 0x7f0804db;

  public static final int notification_template_icon_bg = 0x7f0804dc;

  public static final int notification_template_icon_low_bg = 0x7f0804dd;

  public static final int notification_tile_bg = 0x7f0804de;

  public static final int notify_panel_notification_icon_bg = 0x7f0804df;

  /**
   * The objectbox_ pair (0x7f0804e0 and 0x7f0804e1) and the next four single names run on to
   * permission_shape_wait_background at 0x7f0804e5.
   */
  public static final int objectbox_notification = 0x7f0804e0;

  public static final int objectbox_stop = 0x7f0804e1;

  public static final int older_style = 0x7f0804e2;

  public static final int partner_forcus = 0x7f0804e3;

  public static final int partner_unforcus = 0x7f0804e4;

  public static final int permission_shape_wait_background = 0x7f0804e5;

  /**
   * The progress_ names take 0x7f0804e6 to 0x7f0804ec, seven values; then red_dot and
   * scrollbar_horizontal_track take 0x7f0804ed and 0x7f0804ee.
   */
  public static final int progress_bar_easy_photos = 0x7f0804e6;

  public static final int progress_blue = 0x7f0804e7;

  public static final int progress_file_action = 0x7f0804e8;

  public static final int progress_horizontal_material = 0x7f0804e9;

  public static final int progress_horizontal_material_bg_gray = 0x7f0804ea;

  public static final int progress_horizontal_material_blue_no_rect = 0x7f0804eb;

  public static final int progress_horizontal_material_light_green_no_rect = 0x7f0804ec;

  public static final int red_dot = 0x7f0804ed;

  public static final int scrollbar_horizontal_track = 0x7f0804ee;

  /**
   * The selector_ run spans 0x7f0804ef to 0x7f080529, 59 values, or 2131231983 to 2131232041 in
   * decimal.
   */
  public static final int selector_bg_grey_stroke = 0x7f0804ef;

  public static final int selector_bg_item = 0x7f0804f0;

  public static final int selector_bg_pressed_tran_white = 0x7f0804f1;

  public static final int selector_bg_send_button = 0x7f0804f2;

  public static final int selector_bg_stroke_full_white = 0x7f0804f3;

  public static final int selector_bg_tab_item = 0x7f0804f4;

  public static final int selector_bg_white_grey = 0x7f0804f5;

  public static final int selector_bg_white_stroke = 0x7f0804f6;

  public static final int selector_black_white = 0x7f0804f7;

  public static final int selector_blue_check_box = 0x7f0804f8;

  public static final int selector_btn_full_radius_24dp = 0x7f0804f9;

  public static final int selector_btn_green = 0x7f0804fa;

  public static final int selector_btn_orange = 0x7f0804fb;

  public static final int selector_btn_white = 0x7f0804fc;

  public static final int selector_button_bg_disable = 0x7f0804fd;

  public static final int selector_button_bg_primary = 0x7f0804fe;

  public static final int selector_button_bg_recharge = 0x7f0804ff;

  public static final int selector_button_comment = 0x7f080500;

  public static final int selector_button_download_2 = 0x7f080501;

  public static final int selector_button_new_folder = 0x7f080502;

  public static final int selector_button_order = 0x7f080503;

  public static final int selector_button_title_add = 0x7f080504;

  public static final int selector_button_title_back = 0x7f080505;

  public static final int selector_button_title_menu = 0x7f080506;

  public static final int selector_button_upload = 0x7f080507;

  public static final int selector_button_upload_2 = 0x7f080508;

  public static final int selector_check_box = 0x7f080509;

  public static final int selector_check_box2 = 0x7f08050a;

  public static final int selector_check_box_file_list = 0x7f08050b;

  public static final int selector_check_box_tree_view = 0x7f08050c;

  public static final int selector_check_box_uncheck_null = 0x7f08050d;

  public static final int selector_checked_down_uncheck_null = 0x7f08050e;

  public static final int selector_checked_up_uncheck_null = 0x7f08050f;

  public static final int selector_circle_dot = 0x7f080510;

  public static final int selector_circle_type_bg = 0x7f080511;

  public static final int selector_device_flow_detail_item = 0x7f080512;

  public static final int selector_dynamic_msg = 0x7f080513;

  public static final int selector_edit_line_primary_gray = 0x7f080514;

  public static final int selector_edittext_clear = 0x7f080515;

  public static final int selector_foreground_mask = 0x7f080516;

  public static final int selector_list_gray_to_gray = 0x7f080517;

  public static final int selector_list_trans_to_gray = 0x7f080518;

  public static final int selector_pickerview_btn = 0x7f080519;

  public static final int selector_public_dynamic_display = 0x7f08051a;

  public static final int selector_publish_dynamic_back = 0x7f08051b;

  public static final int selector_publish_dynamic_cancel = 0x7f08051c;

  public static final int selector_square_bottom_radius_white_trans_gray = 0x7f08051d;

  public static final int selector_square_left_bottom_radius_white_trans_gray = 0x7f08051e;

  public static final int selector_square_right_bottom_radius_white_trans_gray = 0x7f08051f;

  public static final int selector_square_stroke_edittext = 0x7f080520;

  public static final int selector_square_stroke_full_radius_primary_pressed = 0x7f080521;

  /**
   * The selector_tab_ names take 0x7f080522 through 0x7f080527, six values in the letter order of
   * their last word.
   */
  public static final int selector_tab_app = 0x7f080522;

  public static final int selector_tab_dynamic = 0x7f080523;

  public static final int selector_tab_home = 0x7f080524;

  public static final int selector_tab_me = 0x7f080525;

  public static final int selector_tab_msg = 0x7f080526;

  public static final int selector_tab_store = 0x7f080527;

  public static final int selector_trans_black = 0x7f080528;

  public static final int selector_visible_white = 0x7f080529;

  /**
   * The shape_ names take 0x7f08052a to 0x7f08053c, 19 values. The share_ names follow at
   * 0x7f08053d to 0x7f080542 because 'p' sorts below 'r'.
   */
  public static final int shape_alter_flow_fee_payer = 0x7f08052a;

  public static final int shape_bg_tab_item_disabled = 0x7f08052b;

  public static final int shape_bg_tab_item_enabled = 0x7f08052c;

  public static final int shape_bottom_radius_2 = 0x7f08052d;

  public static final int shape_btn_disable_green = 0x7f08052e;

  public static final int shape_btn_normal_green = 0x7f08052f;

  public static final int shape_btn_orange_disable = 0x7f080530;

  public static final int shape_btn_orange_normal = 0x7f080531;

  public static final int shape_btn_orange_pressed = 0x7f080532;

  public static final int shape_btn_pressed_green = 0x7f080533;

  public static final int shape_btn_white_disable = 0x7f080534;

  public static final int shape_btn_white_normal = 0x7f080535;

  public static final int shape_btn_white_pressed = 0x7f080536;

  public static final int shape_circle_en_device_blue_bg = 0x7f080537;

  public static final int shape_circle_en_device_green_bg = 0x7f080538;

  public static final int shape_horizontal_dividing_line = 0x7f080539;

  public static final int shape_line = 0x7f08053a;

  public static final int shape_rect_grey_gradual = 0x7f08053b;

  public static final int shape_vertical_dividing_line = 0x7f08053c;

  public static final int share_full_radius_black85 = 0x7f08053d;

  public static final int share_full_radius_gray350 = 0x7f08053e;

  public static final int share_full_radius_gray50 = 0x7f08053f;

  public static final int share_rect_gray = 0x7f080540;

  public static final int share_rect_green = 0x7f080541;

  public static final int share_rect_red = 0x7f080542;

  public static final int simple_style = 0x7f080543;

  /**
   * Unlike the ic_device_ numbers, these suffixes are single digits, so name order matches numeric
   * order: stat_sys_download_animN equals 0x7f080545 + N for N from 0 to 5. For example, anim3 is
   * 0x7f080548.
   */
  public static final int stat_sys_download = 0x7f080544;

  public static final int stat_sys_download_anim0 = 0x7f080545;

  public static final int stat_sys_download_anim1 = 0x7f080546;

  public static final int stat_sys_download_anim2 = 0x7f080547;

  public static final int stat_sys_download_anim3 = 0x7f080548;

  public static final int stat_sys_download_anim4 = 0x7f080549;

  public static final int stat_sys_download_anim5 = 0x7f08054a;

  /**
   * The switch_ios_ names take 0x7f08054b to 0x7f08054e, with _track_off, _track_on and
   * _track_selector ordered by their letters.
   */
  public static final int switch_ios_thumb = 0x7f08054b;

  public static final int switch_ios_track_off = 0x7f08054c;

  public static final int switch_ios_track_on = 0x7f08054d;

  public static final int switch_ios_track_selector = 0x7f08054e;

  /**
   * test_custom_background (0x7f08054f) precedes text_field (0x7f080550) because 's' is below 'x'.
   * thumb_ and the two tooltip_ names then take 0x7f080551 to 0x7f080553.
   */
  public static final int test_custom_background = 0x7f08054f;

  public static final int text_field = 0x7f080550;

  public static final int thumb_seek_bar_alpha_easy_photos = 0x7f080551;

  public static final int tooltip_frame_dark = 0x7f080552;

  public static final int tooltip_frame_light = 0x7f080553;

  /**
   * The ucrop_ run spans 0x7f080554 to 0x7f080566, 19 values, or 2131232084 to 2131232102 in
   * decimal. Names with an _unselected extension directly follow their stem.
   */
  public static final int ucrop_crop = 0x7f080554;

  public static final int ucrop_ic_angle = 0x7f080555;

  public static final int ucrop_ic_crop = 0x7f080556;

  public static final int ucrop_ic_crop_unselected = 0x7f080557;

  public static final int ucrop_ic_cross = 0x7f080558;

  public static final int ucrop_ic_done = 0x7f080559;

  public static final int ucrop_ic_next = 0x7f08055a;

  public static final int ucrop_ic_reset = 0x7f08055b;

  public static final int ucrop_ic_rotate = 0x7f08055c;

  public static final int ucrop_ic_rotate_unselected = 0x7f08055d;

  public static final int ucrop_ic_scale = 0x7f08055e;

  public static final int ucrop_ic_scale_unselected = 0x7f08055f;

  public static final int ucrop_rotate = 0x7f080560;

  public static final int ucrop_scale = 0x7f080561;

  public static final int ucrop_shadow_upside = 0x7f080562;

  public static final int ucrop_vector_ic_crop = 0x7f080563;

  public static final int ucrop_vector_loader = 0x7f080564;

  public static final int ucrop_vector_loader_animated = 0x7f080565;

  public static final int ucrop_wrapper_controls_shape = 0x7f080566;

  /**
   * This is the highest value in the class, 0x7f080567, or 2131232103 in decimal. Counting from
   * 0x7f080006 gives 0x567 - 0x6 + 1 = 1378 values, which matches the number of fields, one per
   * value.
   */
  public static final int video_play_show = 0x7f080567;

  /**
   * With this private constructor declared, Java adds no public default constructor, so code
   * outside the class cannot write new R$drawable(). The fields are read only through the class
   * name.
   */
  private R$drawable() {}
}
