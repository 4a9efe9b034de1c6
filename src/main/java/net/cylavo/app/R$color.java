/*
 * Holds 493 named int constants, each packed in Android's 0xPPTTEEEE resource-identifier layout.
 * The top byte is always 0x7f, the next byte is always 0x06, and the low 16 bits are an entry
 * index that runs from 0x0000 to 0x01ec with no gaps. The class has no state and no behavior;
 * callers only read its fields. Each field is a static final int with a literal initializer, so
 * Java copies its value into every class that uses it when that class is compiled. Names run in
 * character-code order, so a field's place in the listing gives its entry index.
 */
package net.cylavo.app;

/**
 * Declared final and given only a private constructor, it acts purely as a namespace: it can't be
 * subclassed or instantiated, and fields are read statically, as in R$color.white.
 */
public final class R$color {
  /**
   * Entry index 0: 0x7f060000 splits into package byte 0x7f, type byte 0x06 and entry 0x0000. The
   * underscore-led names take indices 0 through 5, ahead of the rest, because '_' is 0x5F and
   * every other name here starts with a lowercase letter, 0x61 or above.
   */
  public static final int _xpopup_content_color = 0x7f060000;

  public static final int _xpopup_dark_color = 0x7f060001;

  public static final int _xpopup_list_dark_divider = 0x7f060002;

  public static final int _xpopup_list_divider = 0x7f060003;

  public static final int _xpopup_title_color = 0x7f060004;

  /**
   * Entry 5 closes the underscore-led run; index 6 goes to the first abc_ name.
   */
  public static final int _xpopup_white_color = 0x7f060005;

  /**
   * The abc_ names span 0x06 to 0x1e, twenty-five consecutive entries (0x1e − 0x06 + 1 = 30 − 6 +
   * 1 = 25).
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060006;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060007;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060008;

  public static final int abc_btn_colored_text_material = 0x7f060009;

  public static final int abc_color_highlight_material = 0x7f06000a;

  /**
   * A name that is a prefix of another sorts first, so this one takes 0x0b and its _light variant
   * on the next field takes 0x0c.
   */
  public static final int abc_decor_view_status_guard = 0x7f06000b;

  public static final int abc_decor_view_status_guard_light = 0x7f06000c;

  public static final int abc_hint_foreground_material_dark = 0x7f06000d;

  public static final int abc_hint_foreground_material_light = 0x7f06000e;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;

  public static final int abc_primary_text_disable_only_material_light = 0x7f060010;

  public static final int abc_primary_text_material_dark = 0x7f060011;

  public static final int abc_primary_text_material_light = 0x7f060012;

  /**
   * The same prefix rule puts abc_search_url_text at 0x13 ahead of _normal (0x14), _pressed (0x15)
   * and _selected (0x16), and those three follow 'n' < 'p' < 's'.
   */
  public static final int abc_search_url_text = 0x7f060013;

  public static final int abc_search_url_text_normal = 0x7f060014;

  public static final int abc_search_url_text_pressed = 0x7f060015;

  public static final int abc_search_url_text_selected = 0x7f060016;

  public static final int abc_secondary_text_material_dark = 0x7f060017;

  public static final int abc_secondary_text_material_light = 0x7f060018;

  public static final int abc_tint_btn_checkable = 0x7f060019;

  public static final int abc_tint_default = 0x7f06001a;

  public static final int abc_tint_edittext = 0x7f06001b;

  public static final int abc_tint_seek_thumb = 0x7f06001c;

  public static final int abc_tint_spinner = 0x7f06001d;

  public static final int abc_tint_switch_track = 0x7f06001e;

  /**
   * accent is 0x1f (31) and accent_dark is 0x20 (32). Adding one to 0x7f06001f carries only into
   * the next hex digit and leaves the 0x7f06 prefix alone.
   */
  public static final int accent = 0x7f06001f;

  public static final int accent_dark = 0x7f060020;

  public static final int accent_material_dark = 0x7f060021;

  public static final int accent_material_light = 0x7f060022;

  public static final int album_item_count_easy_photos = 0x7f060023;

  public static final int album_item_name_easy_photos = 0x7f060024;

  public static final int album_items_background_easy_photos = 0x7f060025;

  public static final int androidx_core_ripple_material_light = 0x7f060026;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060027;

  public static final int background_floating_material_dark = 0x7f060028;

  public static final int background_floating_material_light = 0x7f060029;

  public static final int background_material_dark = 0x7f06002a;

  public static final int background_material_light = 0x7f06002b;

  /**
   * Reading an index back from a value: 0x7f06002c & 0xffff gives 0x2c, which is 44, so 44 names
   * sort before bg_blue in this listing. The bg_ names run from here to 0x62, fifty-five entries.
   */
  public static final int bg_blue = 0x7f06002c;

  public static final int bg_contact = 0x7f06002d;

  public static final int bg_dark = 0x7f06002e;

  public static final int bg_dark_blue = 0x7f06002f;

  public static final int bg_dark_blue_button = 0x7f060030;

  public static final int bg_dark_blue_lab = 0x7f060031;

  public static final int bg_dark_gray = 0x7f060032;

  public static final int bg_device_blue_end = 0x7f060033;

  public static final int bg_device_blue_start = 0x7f060034;

  public static final int bg_device_blue_stroke = 0x7f060035;

  public static final int bg_device_green_end = 0x7f060036;

  public static final int bg_device_green_start = 0x7f060037;

  public static final int bg_device_green_stroke = 0x7f060038;

  public static final int bg_device_yellow_end = 0x7f060039;

  public static final int bg_device_yellow_start = 0x7f06003a;

  public static final int bg_dialog_translucent = 0x7f06003b;

  public static final int bg_e1edfa = 0x7f06003c;

  public static final int bg_f5f7fa = 0x7f06003d;

  public static final int bg_gray = 0x7f06003e;

  public static final int bg_item = 0x7f06003f;

  public static final int bg_item_checked = 0x7f060040;

  public static final int bg_item_selected = 0x7f060041;

  public static final int bg_item_title = 0x7f060042;

  public static final int bg_light = 0x7f060043;

  public static final int bg_light_2 = 0x7f060044;

  public static final int bg_light_blue = 0x7f060045;

  public static final int bg_light_gray = 0x7f060046;

  public static final int bg_list_pressed_gray = 0x7f060047;

  public static final int bg_list_transparent = 0x7f060048;

  public static final int bg_manage_bar = 0x7f060049;

  public static final int bg_nav_bar = 0x7f06004a;

  public static final int bg_orange = 0x7f06004b;

  public static final int bg_page = 0x7f06004c;

  public static final int bg_picture_viewer = 0x7f06004d;

  public static final int bg_picture_viewer_title = 0x7f06004e;

  public static final int bg_pop_loading = 0x7f06004f;

  public static final int bg_pop_menu = 0x7f060050;

  public static final int bg_pop_tree_view = 0x7f060051;

  public static final int bg_pop_type = 0x7f060052;

  public static final int bg_silver = 0x7f060053;

  public static final int bg_tab_blue = 0x7f060054;

  public static final int bg_tab_indicator = 0x7f060055;

  public static final int bg_tips = 0x7f060056;

  public static final int bg_title = 0x7f060057;

  /**
   * bg_title2 (0x58) follows bg_title (0x57) and comes before bg_title3 and bg_title_end_color.
   * Digits sort below the underscore: '2' is 0x32 and '_' is 0x5F.
   */
  public static final int bg_title2 = 0x7f060058;

  public static final int bg_title3 = 0x7f060059;

  public static final int bg_title_end_color = 0x7f06005a;

  public static final int bg_title_start_color = 0x7f06005b;

  public static final int bg_trans_black_30 = 0x7f06005c;

  public static final int bg_trans_blue = 0x7f06005d;

  public static final int bg_trans_white_20 = 0x7f06005e;

  public static final int bg_trans_white_30 = 0x7f06005f;

  public static final int bg_trans_white_60 = 0x7f060060;

  public static final int bg_warning = 0x7f060061;

  public static final int bg_white = 0x7f060062;

  /**
   * black is 0x63, which is 6×16 + 3 = 99 in decimal.
   */
  public static final int black = 0x7f060063;

  public static final int black_a85 = 0x7f060064;

  public static final int black_overlay = 0x7f060065;

  public static final int bottom_navigation_view_color = 0x7f060066;

  public static final int breif_bg_defualt_color = 0x7f060067;

  public static final int bright_foreground_disabled_material_dark = 0x7f060068;

  public static final int bright_foreground_disabled_material_light = 0x7f060069;

  public static final int bright_foreground_inverse_material_dark = 0x7f06006a;

  public static final int bright_foreground_inverse_material_light = 0x7f06006b;

  public static final int bright_foreground_material_dark = 0x7f06006c;

  public static final int bright_foreground_material_light = 0x7f06006d;

  public static final int button_material_dark = 0x7f06006e;

  public static final int button_material_light = 0x7f06006f;

  public static final int cardview_dark_background = 0x7f060070;

  public static final int cardview_light_background = 0x7f060071;

  public static final int cardview_shadow_end_color = 0x7f060072;

  public static final int cardview_shadow_start_color = 0x7f060073;

  public static final int checkbox_themeable_attribute_color = 0x7f060074;

  public static final int circle_progress_base_color = 0x7f060075;

  public static final int circle_progress_primary_color = 0x7f060076;

  /**
   * colorAccent through colorSecondary (0x77 to 0x7a) come before the color_ names that start at
   * 0x7b. Uppercase letters (0x41 to 0x5A) sort below '_' at 0x5F, so the ordering is by character
   * code and is not case-insensitive.
   */
  public static final int colorAccent = 0x7f060077;

  public static final int colorPrimary = 0x7f060078;

  public static final int colorPrimaryDark = 0x7f060079;

  public static final int colorSecondary = 0x7f06007a;

  /**
   * Suffixes that begin with a digit sort ahead of those that begin with a letter, such as
   * color_bg_btn at 0x82, because '0' through '9' are 0x30 to 0x39.
   */
  public static final int color_0C81FB = 0x7f06007b;

  public static final int color_0d80f8 = 0x7f06007c;

  public static final int color_2c = 0x7f06007d;

  public static final int color_49B811 = 0x7f06007e;

  /**
   * This field (0x7f) comes before color_7cbaf9 (0x80) because 'D' is 0x44 and 'c' is 0x63. For
   * the same uppercase-first reason, color_D1061E at 0x81 still comes before color_bg_btn at 0x82.
   */
  public static final int color_7DB9FA = 0x7f06007f;

  public static final int color_7cbaf9 = 0x7f060080;

  public static final int color_D1061E = 0x7f060081;

  public static final int color_bg_btn = 0x7f060082;

  public static final int color_bg_btn_disable = 0x7f060083;

  public static final int color_bg_btn_disable_green = 0x7f060084;

  public static final int color_bg_btn_green = 0x7f060085;

  public static final int color_bg_btn_pressed = 0x7f060086;

  public static final int color_bg_btn_pressed_green = 0x7f060087;

  /**
   * The grey names sort as text, not as numbers. The order is grey150 (0x88), grey200, grey250,
   * grey300, grey350, then grey50 (0x8d) and grey500 (0x8e), because '5' outranks '3' and a prefix
   * comes before its extension. Stepping through these ids in order therefore reaches 50 after
   * 350, not in numeric shade order.
   */
  public static final int color_bg_grey150 = 0x7f060088;

  public static final int color_bg_grey200 = 0x7f060089;

  public static final int color_bg_grey250 = 0x7f06008a;

  public static final int color_bg_grey300 = 0x7f06008b;

  public static final int color_bg_grey350 = 0x7f06008c;

  public static final int color_bg_grey50 = 0x7f06008d;

  public static final int color_bg_grey500 = 0x7f06008e;

  public static final int color_black_hint_text = 0x7f06008f;

  public static final int color_black_secondary_text = 0x7f060090;

  public static final int color_blue_150 = 0x7f060091;

  public static final int color_device_flow_detial = 0x7f060092;

  public static final int color_e2edfa = 0x7f060093;

  public static final int color_foreground_mask = 0x7f060094;

  public static final int color_gradient_dark = 0x7f060095;

  public static final int color_gradient_light = 0x7f060096;

  public static final int color_green_dark = 0x7f060097;

  public static final int color_light_blue = 0x7f060098;

  public static final int color_light_blue_txt = 0x7f060099;

  public static final int color_line = 0x7f06009a;

  public static final int color_orange = 0x7f06009b;

  public static final int color_selector_white_black = 0x7f06009c;

  public static final int color_tab = 0x7f06009d;

  public static final int color_txt_disable = 0x7f06009e;

  public static final int color_white_hint_text = 0x7f06009f;

  public static final int color_white_text = 0x7f0600a0;

  public static final int darker = 0x7f0600a1;

  public static final int darker_gray = 0x7f0600a2;

  public static final int defaultBorderFlagColor = 0x7f0600a3;

  public static final int defaultContentColor = 0x7f0600a4;

  /**
   * The design_ names span 0xa5 to 0xca, thirty-eight consecutive entries (202 − 165 + 1).
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f0600a5;

  public static final int design_box_stroke_color = 0x7f0600a6;

  public static final int design_dark_default_color_background = 0x7f0600a7;

  public static final int design_dark_default_color_error = 0x7f0600a8;

  public static final int design_dark_default_color_on_background = 0x7f0600a9;

  public static final int design_dark_default_color_on_error = 0x7f0600aa;

  public static final int design_dark_default_color_on_primary = 0x7f0600ab;

  public static final int design_dark_default_color_on_secondary = 0x7f0600ac;

  public static final int design_dark_default_color_on_surface = 0x7f0600ad;

  public static final int design_dark_default_color_primary = 0x7f0600ae;

  public static final int design_dark_default_color_primary_dark = 0x7f0600af;

  public static final int design_dark_default_color_primary_variant = 0x7f0600b0;

  public static final int design_dark_default_color_secondary = 0x7f0600b1;

  public static final int design_dark_default_color_secondary_variant = 0x7f0600b2;

  public static final int design_dark_default_color_surface = 0x7f0600b3;

  /**
   * The design_default_ names (0xb4 onward) follow every design_dark_default_ name (0xa7 to 0xb3).
   * After "design_d", the 'a' of dark sorts before the 'e' of default.
   */
  public static final int design_default_color_background = 0x7f0600b4;

  public static final int design_default_color_error = 0x7f0600b5;

  public static final int design_default_color_on_background = 0x7f0600b6;

  public static final int design_default_color_on_error = 0x7f0600b7;

  public static final int design_default_color_on_primary = 0x7f0600b8;

  public static final int design_default_color_on_secondary = 0x7f0600b9;

  public static final int design_default_color_on_surface = 0x7f0600ba;

  public static final int design_default_color_primary = 0x7f0600bb;

  public static final int design_default_color_primary_dark = 0x7f0600bc;

  public static final int design_default_color_primary_variant = 0x7f0600bd;

  public static final int design_default_color_secondary = 0x7f0600be;

  public static final int design_default_color_secondary_variant = 0x7f0600bf;

  public static final int design_default_color_surface = 0x7f0600c0;

  public static final int design_error = 0x7f0600c1;

  public static final int design_fab_shadow_end_color = 0x7f0600c2;

  public static final int design_fab_shadow_mid_color = 0x7f0600c3;

  public static final int design_fab_shadow_start_color = 0x7f0600c4;

  public static final int design_fab_stroke_end_inner_color = 0x7f0600c5;

  public static final int design_fab_stroke_end_outer_color = 0x7f0600c6;

  public static final int design_fab_stroke_top_inner_color = 0x7f0600c7;

  public static final int design_fab_stroke_top_outer_color = 0x7f0600c8;

  public static final int design_icon_tint = 0x7f0600c9;

  public static final int design_snackbar_background_color = 0x7f0600ca;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600cb;

  public static final int dim_foreground_disabled_material_light = 0x7f0600cc;

  public static final int dim_foreground_material_dark = 0x7f0600cd;

  public static final int dim_foreground_material_light = 0x7f0600ce;

  public static final int dynamic_comment_color = 0x7f0600cf;

  public static final int dynamic_name_color = 0x7f0600d0;

  public static final int dynamic_toolbar_color = 0x7f0600d1;

  public static final int easy_photos_bar_primary = 0x7f0600d2;

  public static final int easy_photos_bar_primary_dark = 0x7f0600d3;

  public static final int easy_photos_bar_primary_translation = 0x7f0600d4;

  public static final int easy_photos_bg_dialog_loading = 0x7f0600d5;

  public static final int easy_photos_bg_primary = 0x7f0600d6;

  public static final int easy_photos_fg_accent = 0x7f0600d7;

  public static final int easy_photos_fg_primary = 0x7f0600d8;

  public static final int easy_photos_fg_primary_dark = 0x7f0600d9;

  public static final int easy_photos_status_bar = 0x7f0600da;

  public static final int edittext_border_disabled = 0x7f0600db;

  public static final int edittext_border_normal = 0x7f0600dc;

  public static final int edittext_border_pressed = 0x7f0600dd;

  public static final int error_color_material_dark = 0x7f0600de;

  public static final int error_color_material_light = 0x7f0600df;

  public static final int exo_black_opacity_60 = 0x7f0600e0;

  public static final int exo_black_opacity_70 = 0x7f0600e1;

  public static final int exo_bottom_bar_background = 0x7f0600e2;

  public static final int exo_edit_mode_background_color = 0x7f0600e3;

  public static final int exo_error_message_background_color = 0x7f0600e4;

  public static final int exo_styled_error_message_background = 0x7f0600e5;

  public static final int exo_white = 0x7f0600e6;

  public static final int exo_white_opacity_70 = 0x7f0600e7;

  public static final int foreground_material_dark = 0x7f0600e8;

  public static final int foreground_material_light = 0x7f0600e9;

  public static final int front_anim_progress_bar = 0x7f0600ea;

  public static final int gray = 0x7f0600eb;

  public static final int gray_b3 = 0x7f0600ec;

  public static final int gray_disabled = 0x7f0600ed;

  public static final int gray_normal = 0x7f0600ee;

  public static final int gray_pressed = 0x7f0600ef;

  public static final int gray_selected = 0x7f0600f0;

  public static final int highlighted_text_material_dark = 0x7f0600f1;

  public static final int highlighted_text_material_light = 0x7f0600f2;

  public static final int light_gray = 0x7f0600f3;

  public static final int light_green = 0x7f0600f4;

  public static final int line_blue_stroke = 0x7f0600f5;

  public static final int line_dialog = 0x7f0600f6;

  public static final int line_gray = 0x7f0600f7;

  public static final int line_item = 0x7f0600f8;

  public static final int line_nav_bar = 0x7f0600f9;

  public static final int line_settings = 0x7f0600fa;

  public static final int line_trans = 0x7f0600fb;

  public static final int line_tree_view = 0x7f0600fc;

  public static final int link_blue = 0x7f0600fd;

  public static final int magic_dialog_gray = 0x7f0600fe;

  public static final int material_blue_grey_800 = 0x7f0600ff;

  /**
   * This is entry 0x0100 (256), the first index that needs more than one byte. The entry field is
   * 16 bits wide, so the value is 0x7f060100 and the type byte 0x06 is unchanged.
   */
  public static final int material_blue_grey_900 = 0x7f060100;

  public static final int material_blue_grey_950 = 0x7f060101;

  public static final int material_deep_teal_200 = 0x7f060102;

  public static final int material_deep_teal_500 = 0x7f060103;

  public static final int material_grey_100 = 0x7f060104;

  public static final int material_grey_300 = 0x7f060105;

  /**
   * material_grey_50 at 0x106 falls between _300 (0x105) and _600 (0x107). This is the same text
   * ordering seen in the color_bg_grey names.
   */
  public static final int material_grey_50 = 0x7f060106;

  public static final int material_grey_600 = 0x7f060107;

  public static final int material_grey_800 = 0x7f060108;

  public static final int material_grey_850 = 0x7f060109;

  public static final int material_grey_900 = 0x7f06010a;

  public static final int material_on_background_disabled = 0x7f06010b;

  public static final int material_on_background_emphasis_high_type = 0x7f06010c;

  public static final int material_on_background_emphasis_medium = 0x7f06010d;

  public static final int material_on_primary_disabled = 0x7f06010e;

  public static final int material_on_primary_emphasis_high_type = 0x7f06010f;

  public static final int material_on_primary_emphasis_medium = 0x7f060110;

  public static final int material_on_surface_disabled = 0x7f060111;

  public static final int material_on_surface_emphasis_high_type = 0x7f060112;

  public static final int material_on_surface_emphasis_medium = 0x7f060113;

  public static final int material_on_surface_stroke = 0x7f060114;

  public static final int material_slider_active_tick_marks_color = 0x7f060115;

  public static final int material_slider_active_track_color = 0x7f060116;

  public static final int material_slider_halo_color = 0x7f060117;

  public static final int material_slider_inactive_tick_marks_color = 0x7f060118;

  public static final int material_slider_inactive_track_color = 0x7f060119;

  public static final int material_slider_thumb_color = 0x7f06011a;

  public static final int menu_text_easy_photos = 0x7f06011b;

  /**
   * The mtrl_ names span 0x11c to 0x14e, fifty-one consecutive entries (0x14e − 0x11c + 1 = 334 −
   * 284 + 1 = 51).
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06011c;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06011d;

  public static final int mtrl_bottom_nav_item_tint = 0x7f06011e;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f06011f;

  public static final int mtrl_btn_bg_color_selector = 0x7f060120;

  public static final int mtrl_btn_ripple_color = 0x7f060121;

  public static final int mtrl_btn_stroke_color_selector = 0x7f060122;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060123;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060124;

  public static final int mtrl_btn_text_color_disabled = 0x7f060125;

  public static final int mtrl_btn_text_color_selector = 0x7f060126;

  public static final int mtrl_btn_transparent_bg_color = 0x7f060127;

  public static final int mtrl_calendar_item_stroke_color = 0x7f060128;

  public static final int mtrl_calendar_selected_range = 0x7f060129;

  public static final int mtrl_card_view_foreground = 0x7f06012a;

  public static final int mtrl_card_view_ripple = 0x7f06012b;

  public static final int mtrl_chip_background_color = 0x7f06012c;

  public static final int mtrl_chip_close_icon_tint = 0x7f06012d;

  public static final int mtrl_chip_ripple_color = 0x7f06012e;

  public static final int mtrl_chip_surface_color = 0x7f06012f;

  public static final int mtrl_chip_text_color = 0x7f060130;

  public static final int mtrl_choice_chip_background_color = 0x7f060131;

  public static final int mtrl_choice_chip_ripple_color = 0x7f060132;

  public static final int mtrl_choice_chip_text_color = 0x7f060133;

  public static final int mtrl_error = 0x7f060134;

  public static final int mtrl_fab_bg_color_selector = 0x7f060135;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f060136;

  public static final int mtrl_fab_ripple_color = 0x7f060137;

  public static final int mtrl_filled_background_color = 0x7f060138;

  public static final int mtrl_filled_icon_tint = 0x7f060139;

  public static final int mtrl_filled_stroke_color = 0x7f06013a;

  public static final int mtrl_indicator_text_color = 0x7f06013b;

  public static final int mtrl_navigation_item_background_color = 0x7f06013c;

  public static final int mtrl_navigation_item_icon_tint = 0x7f06013d;

  public static final int mtrl_navigation_item_text_color = 0x7f06013e;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06013f;

  public static final int mtrl_outlined_icon_tint = 0x7f060140;

  public static final int mtrl_outlined_stroke_color = 0x7f060141;

  public static final int mtrl_popupmenu_overlay_color = 0x7f060142;

  public static final int mtrl_scrim_color = 0x7f060143;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f060144;

  public static final int mtrl_tabs_icon_color_selector = 0x7f060145;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060146;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060147;

  public static final int mtrl_tabs_ripple_color = 0x7f060148;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060149;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f06014a;

  public static final int mtrl_textinput_disabled_color = 0x7f06014b;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06014c;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06014d;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06014e;

  public static final int notification_action_color_filter = 0x7f06014f;

  public static final int notification_icon_bg_color = 0x7f060150;

  public static final int notification_material_background_media_default_color = 0x7f060151;

  /**
   * pauseTint is 0x152, which is 338. Because static final int fields with constant initializers
   * are inlined, editing this literal reaches only the classes compiled after the edit; classes
   * built earlier keep the old number.
   */
  public static final int pauseTint = 0x7f060152;

  /**
   * The pickerview_ names hold nine consecutive entries, 0x153 through 0x15b.
   */
  public static final int pickerview_bgColor_default = 0x7f060153;

  public static final int pickerview_bgColor_overlay = 0x7f060154;

  public static final int pickerview_bg_topbar = 0x7f060155;

  public static final int pickerview_timebtn_nor = 0x7f060156;

  public static final int pickerview_timebtn_pre = 0x7f060157;

  public static final int pickerview_topbar_title = 0x7f060158;

  public static final int pickerview_wheelview_textcolor_center = 0x7f060159;

  public static final int pickerview_wheelview_textcolor_divider = 0x7f06015a;

  public static final int pickerview_wheelview_textcolor_out = 0x7f06015b;

  /**
   * playTint (0x15c) comes before playbackControlBackground (0x15d) and playerControlText (0x15e).
   * After "play", 'T' (0x54) sorts below both 'b' (0x62) and 'e' (0x65).
   */
  public static final int playTint = 0x7f06015c;

  public static final int playbackControlBackground = 0x7f06015d;

  public static final int playerControlText = 0x7f06015e;

  public static final int possible_result_points = 0x7f06015f;

  public static final int pressed_bg = 0x7f060160;

  public static final int primary = 0x7f060161;

  public static final int primary_black = 0x7f060162;

  public static final int primary_dark = 0x7f060163;

  public static final int primary_dark_material_dark = 0x7f060164;

  public static final int primary_dark_material_light = 0x7f060165;

  public static final int primary_material_dark = 0x7f060166;

  public static final int primary_material_light = 0x7f060167;

  public static final int primary_text_default_material_dark = 0x7f060168;

  public static final int primary_text_default_material_light = 0x7f060169;

  public static final int primary_text_disabled_material_dark = 0x7f06016a;

  public static final int primary_text_disabled_material_light = 0x7f06016b;

  public static final int progress_bar_1 = 0x7f06016c;

  public static final int progress_bar_2 = 0x7f06016d;

  public static final int progress_bar_3 = 0x7f06016e;

  public static final int radiobutton_themeable_attribute_color = 0x7f06016f;

  /**
   * red (0x170) comes before red_D62036 (0x171) and red_point (0x172). The bare name is a prefix
   * of the other two, so it takes the lowest index, and 'D' sorts below 'p'.
   */
  public static final int red = 0x7f060170;

  public static final int red_D62036 = 0x7f060171;

  public static final int red_point = 0x7f060172;

  public static final int result_view = 0x7f060173;

  public static final int ripple_material_dark = 0x7f060174;

  public static final int ripple_material_light = 0x7f060175;

  public static final int secondary_text_default_material_dark = 0x7f060176;

  public static final int secondary_text_default_material_light = 0x7f060177;

  public static final int secondary_text_disabled_material_dark = 0x7f060178;

  public static final int secondary_text_disabled_material_light = 0x7f060179;

  /**
   * The selector_ names occupy 0x17a to 0x18b, eighteen consecutive entries (395 − 378 + 1).
   */
  public static final int selector_alter_flow_fee_payer = 0x7f06017a;

  public static final int selector_black_to_gray = 0x7f06017b;

  public static final int selector_black_to_primary = 0x7f06017c;

  public static final int selector_btn_txt = 0x7f06017d;

  public static final int selector_btn_white_text = 0x7f06017e;

  public static final int selector_eittext_stroke = 0x7f06017f;

  public static final int selector_gray_to_primary = 0x7f060180;

  public static final int selector_login_edit_text_hint = 0x7f060181;

  public static final int selector_press_txt = 0x7f060182;

  public static final int selector_primary_to_pressed = 0x7f060183;

  public static final int selector_primary_to_pressed_grey = 0x7f060184;

  public static final int selector_primary_to_white = 0x7f060185;

  public static final int selector_send_text_color = 0x7f060186;

  public static final int selector_transfer_btn_txt = 0x7f060187;

  public static final int selector_txt_blue = 0x7f060188;

  public static final int selector_white_to_gray = 0x7f060189;

  public static final int selector_white_to_gray2 = 0x7f06018a;

  public static final int selector_white_to_primary = 0x7f06018b;

  public static final int status_bar_color = 0x7f06018c;

  public static final int stroke_blue = 0x7f06018d;

  public static final int stroke_light = 0x7f06018e;

  public static final int switch_thumb_disabled_material_dark = 0x7f06018f;

  public static final int switch_thumb_disabled_material_light = 0x7f060190;

  public static final int switch_thumb_material_dark = 0x7f060191;

  public static final int switch_thumb_material_light = 0x7f060192;

  public static final int switch_thumb_normal_material_dark = 0x7f060193;

  public static final int switch_thumb_normal_material_light = 0x7f060194;

  public static final int tab_blue = 0x7f060195;

  public static final int tab_gray = 0x7f060196;

  /**
   * test (0x197) comes before test_mtrl_calendar_day (0x198) because a prefix sorts first. The
   * text names follow, since 's' sorts below 'x' after "te".
   */
  public static final int test = 0x7f060197;

  public static final int test_mtrl_calendar_day = 0x7f060198;

  public static final int test_mtrl_calendar_day_selected = 0x7f060199;

  /**
   * This is entry 410: 0x7f06019a & 0xffff = 0x019a = 1×256 + 9×16 + 10. Its digits sort below
   * '_', so it comes before text_anim_progress at 0x19b.
   */
  public static final int text333 = 0x7f06019a;

  public static final int text_anim_progress = 0x7f06019b;

  public static final int text_black = 0x7f06019c;

  public static final int text_blue = 0x7f06019d;

  public static final int text_blue_translucent = 0x7f06019e;

  public static final int text_color_hint = 0x7f06019f;

  public static final int text_dark = 0x7f0601a0;

  public static final int text_dark_gray = 0x7f0601a1;

  public static final int text_gray = 0x7f0601a2;

  public static final int text_green = 0x7f0601a3;

  public static final int text_light_blue = 0x7f0601a4;

  public static final int text_light_gray = 0x7f0601a5;

  public static final int text_light_gray2 = 0x7f0601a6;

  public static final int text_link = 0x7f0601a7;

  public static final int text_orange = 0x7f0601a8;

  public static final int text_red = 0x7f0601a9;

  /**
   * The twelve text_sticker_ names take 0x1aa through 0x1b5 without a gap. A check such as id >=
   * 0x7f0601aa && id <= 0x7f0601b5 therefore matches exactly these fields of this class.
   */
  public static final int text_sticker_black_easy_photos = 0x7f0601aa;

  public static final int text_sticker_blue_easy_photos = 0x7f0601ab;

  public static final int text_sticker_cyan_easy_photos = 0x7f0601ac;

  public static final int text_sticker_editor_fragment_bar_easy_photos = 0x7f0601ad;

  public static final int text_sticker_editor_fragment_bg_easy_photos = 0x7f0601ae;

  public static final int text_sticker_gray_easy_photos = 0x7f0601af;

  public static final int text_sticker_green_easy_photos = 0x7f0601b0;

  public static final int text_sticker_orange_easy_photos = 0x7f0601b1;

  public static final int text_sticker_purple_easy_photos = 0x7f0601b2;

  public static final int text_sticker_red_easy_photos = 0x7f0601b3;

  public static final int text_sticker_white_easy_photos = 0x7f0601b4;

  public static final int text_sticker_yellow_easy_photos = 0x7f0601b5;

  public static final int text_tab_blue = 0x7f0601b6;

  public static final int text_warning = 0x7f0601b7;

  public static final int text_white = 0x7f0601b8;

  public static final int text_white_gray = 0x7f0601b9;

  public static final int text_yellow = 0x7f0601ba;

  public static final int theme_body_text = 0x7f0601bb;

  public static final int theme_body_text_hint = 0x7f0601bc;

  public static final int theme_body_text_light = 0x7f0601bd;

  public static final int title_icon_color = 0x7f0601be;

  public static final int title_icon_color_dark = 0x7f0601bf;

  public static final int title_text_color = 0x7f0601c0;

  public static final int title_text_color_dark = 0x7f0601c1;

  public static final int tooltip_background_dark = 0x7f0601c2;

  public static final int tooltip_background_light = 0x7f0601c3;

  public static final int trans_black = 0x7f0601c4;

  public static final int trans_gray = 0x7f0601c5;

  public static final int translucent_black = 0x7f0601c6;

  public static final int translucent_gray = 0x7f0601c7;

  public static final int translucent_primary = 0x7f0601c8;

  public static final int translucent_ripple_blue = 0x7f0601c9;

  public static final int translucent_ripple_gray = 0x7f0601ca;

  /**
   * transparent (0x1cb) comes before transparent_dialog and transparent_easy_photos under the
   * prefix-first rule; 'd' then sorts below 'e'.
   */
  public static final int transparent = 0x7f0601cb;

  public static final int transparent_dialog = 0x7f0601cc;

  public static final int transparent_easy_photos = 0x7f0601cd;

  public static final int txt_item_content = 0x7f0601ce;

  public static final int txt_item_title = 0x7f0601cf;

  /**
   * The ucrop_ names fill 0x1d0 to 0x1e8, twenty-five entries. ucrop_scale_text_view_selector ends
   * the run because 's' follows 'c' after "ucrop_".
   */
  public static final int ucrop_color_active_aspect_ratio = 0x7f0601d0;

  public static final int ucrop_color_active_controls_color = 0x7f0601d1;

  public static final int ucrop_color_black = 0x7f0601d2;

  public static final int ucrop_color_blaze_orange = 0x7f0601d3;

  public static final int ucrop_color_crop_background = 0x7f0601d4;

  public static final int ucrop_color_default_crop_frame = 0x7f0601d5;

  public static final int ucrop_color_default_crop_grid = 0x7f0601d6;

  public static final int ucrop_color_default_dimmed = 0x7f0601d7;

  public static final int ucrop_color_default_logo = 0x7f0601d8;

  public static final int ucrop_color_ebony_clay = 0x7f0601d9;

  public static final int ucrop_color_heather = 0x7f0601da;

  public static final int ucrop_color_inactive_aspect_ratio = 0x7f0601db;

  public static final int ucrop_color_inactive_controls_color = 0x7f0601dc;

  public static final int ucrop_color_progress_wheel_line = 0x7f0601dd;

  public static final int ucrop_color_statusbar = 0x7f0601de;

  public static final int ucrop_color_toolbar = 0x7f0601df;

  public static final int ucrop_color_toolbar_widget = 0x7f0601e0;

  public static final int ucrop_color_white = 0x7f0601e1;

  public static final int ucrop_color_widget = 0x7f0601e2;

  public static final int ucrop_color_widget_active = 0x7f0601e3;

  public static final int ucrop_color_widget_background = 0x7f0601e4;

  public static final int ucrop_color_widget_rotate_angle = 0x7f0601e5;

  public static final int ucrop_color_widget_rotate_mid_line = 0x7f0601e6;

  public static final int ucrop_color_widget_text = 0x7f0601e7;

  public static final int ucrop_scale_text_view_selector = 0x7f0601e8;

  public static final int viewfinder_laser = 0x7f0601e9;

  public static final int viewfinder_mask = 0x7f0601ea;

  /**
   * Being compile-time constants, these fields can serve as switch case labels. Java rejects
   * duplicate labels, and no two values here are equal, since each entry index appears once.
   */
  public static final int white = 0x7f0601eb;

  /**
   * This is the highest entry, 0x01ec = 492. With indices starting at 0, that gives 493 fields.
   * For each of them, (id >>> 24) is 0x7f and (id >>> 16) & 0xff is 0x06. Since the top byte 0x7f
   * is below 0x80, each value is a positive int.
   */
  public static final int white_easy_photos = 0x7f0601ec;

  /**
   * The empty private constructor means no code outside the class can create an instance, and
   * nothing inside the class calls it.
   */
  private R$color() {}
}
