/*
 * Holds the integer identifiers for drawable resources, one public static final int per drawable
 * name, so code can refer to a drawable by a typed constant instead of a string. The class keeps
 * no state and runs no logic, and nothing in it has to be called in any order. Each value has a
 * constant initializer, so the Java compiler copies it into any class that reads it; a changed
 * value only reaches those callers once they are recompiled. Names are declared in alphabetical
 * order and the values rise strictly with them, with gaps between some neighbours.
 */
package net.valnerel.nascommonlib;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace for the constants below.
 */
public final class R$drawable {
   /**
    * Every identifier in this block starts with abc_ and the values run without a gap from
    * 2131230729 to 2131230807, one per name; no other rule ties a name to its number, so callers
    * should use the constant and never compute a neighbour by adding an offset.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
   public static final int abc_action_bar_item_background_material = 2131230730;
   public static final int abc_btn_borderless_material = 2131230731;
   public static final int abc_btn_check_material = 2131230732;
   public static final int abc_btn_check_material_anim = 2131230733;
   /**
    * The _000 and _015 suffixes are part of each name, and each one is its own constant with its
    * own value (2131230734 and 2131230735); they are not indexes into a sequence that callers can
    * extend.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
   public static final int abc_btn_colored_material = 2131230736;
   public static final int abc_btn_default_mtrl_shape = 2131230737;
   public static final int abc_btn_radio_material = 2131230738;
   public static final int abc_btn_radio_material_anim = 2131230739;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
   /**
    * Like the check and radio pairs above, these two switch names differ only in a numeric suffix
    * and hold consecutive values, but that adjacency follows from the alphabetical order of the
    * names, not from any rule a caller can depend on.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
   public static final int abc_cab_background_internal_bg = 2131230744;
   public static final int abc_cab_background_top_material = 2131230745;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
   public static final int abc_control_background_material = 2131230747;
   public static final int abc_dialog_material_background = 2131230748;
   public static final int abc_edit_text_material = 2131230749;
   public static final int abc_ic_ab_back_material = 2131230750;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
   public static final int abc_ic_clear_material = 2131230752;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
   public static final int abc_ic_go_search_api_material = 2131230754;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
   public static final int abc_ic_menu_overflow_material = 2131230757;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
   public static final int abc_ic_search_api_material = 2131230761;
   public static final int abc_ic_voice_search_api_material = 2131230762;
   public static final int abc_item_background_holo_dark = 2131230763;
   public static final int abc_item_background_holo_light = 2131230764;
   public static final int abc_list_divider_material = 2131230765;
   public static final int abc_list_divider_mtrl_alpha = 2131230766;
   public static final int abc_list_focused_holo = 2131230767;
   public static final int abc_list_longpressed_holo = 2131230768;
   public static final int abc_list_pressed_holo_dark = 2131230769;
   public static final int abc_list_pressed_holo_light = 2131230770;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
   public static final int abc_list_selector_background_transition_holo_light = 2131230772;
   public static final int abc_list_selector_disabled_holo_dark = 2131230773;
   public static final int abc_list_selector_disabled_holo_light = 2131230774;
   public static final int abc_list_selector_holo_dark = 2131230775;
   public static final int abc_list_selector_holo_light = 2131230776;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
   public static final int abc_popup_background_mtrl_mult = 2131230778;
   public static final int abc_ratingbar_indicator_material = 2131230779;
   public static final int abc_ratingbar_material = 2131230780;
   public static final int abc_ratingbar_small_material = 2131230781;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
   public static final int abc_seekbar_thumb_material = 2131230787;
   public static final int abc_seekbar_tick_mark_material = 2131230788;
   public static final int abc_seekbar_track_material = 2131230789;
   public static final int abc_spinner_mtrl_am_alpha = 2131230790;
   public static final int abc_spinner_textfield_background_material = 2131230791;
   public static final int abc_star_black_48dp = 2131230792;
   public static final int abc_star_half_black_48dp = 2131230793;
   public static final int abc_switch_thumb_material = 2131230794;
   public static final int abc_switch_track_mtrl_alpha = 2131230795;
   public static final int abc_tab_indicator_material = 2131230796;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
   public static final int abc_text_cursor_material = 2131230798;
   public static final int abc_text_select_handle_left_mtrl = 2131230799;
   public static final int abc_text_select_handle_middle_mtrl = 2131230800;
   public static final int abc_text_select_handle_right_mtrl = 2131230801;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
   public static final int abc_textfield_default_mtrl_alpha = 2131230803;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
   public static final int abc_textfield_search_material = 2131230806;
   public static final int abc_vector_test = 2131230807;
   /**
    * The two avd_ entries are adjacent (2131230808 and 2131230809), but the next value is
    * 2131230818, which shows the numbering skips values between neighbouring names.
    */
   public static final int avd_hide_password = 2131230808;
   public static final int avd_show_password = 2131230809;
   /**
    * The bg_ block has many gaps: bg_button_invite_radius is 2131230818 and the next constant,
    * bg_button_radius, is 2131230820, so a missing value between two constants is normal and does
    * not point to a missing entry here.
    */
   public static final int bg_button_invite_radius = 2131230818;
   public static final int bg_button_radius = 2131230820;
   public static final int bg_kuangkuang = 2131230868;
   public static final int bg_path_item = 2131230877;
   public static final int bg_pop_left = 2131230879;
   public static final int bg_pop_right = 2131230880;
   public static final int bg_pop_type = 2131230881;
   public static final int bg_ripple_trans_gray = 2131230887;
   public static final int bg_square_bottom_radius_trans_gray = 2131230896;
   public static final int bg_square_bottom_radius_white = 2131230897;
   public static final int bg_square_full_radius_gray = 2131230899;
   public static final int bg_square_full_radius_input_color = 2131230901;
   public static final int bg_square_full_radius_light_gray = 2131230903;
   /**
    * Base and pressed names often sit next to each other with values one apart (2131230904 and
    * 2131230905 here), but that comes only from the alphabetical order; refer to each state by its
    * own constant.
    */
   public static final int bg_square_full_radius_primary = 2131230904;
   public static final int bg_square_full_radius_primary_pressed = 2131230905;
   public static final int bg_square_full_radius_red_orange = 2131230906;
   public static final int bg_square_full_radius_search = 2131230907;
   public static final int bg_square_full_radius_white = 2131230908;
   /**
    * The left_bottom and right_bottom variants for trans_gray and white are separate constants;
    * 2131230910 and 2131230911 belong to the left pair and 2131230913 and 2131230914 to the right
    * pair, with bg_square_loading_dialog at 2131230912 falling between them by alphabetical order.
    */
   public static final int bg_square_left_bottom_radius_trans_gray = 2131230910;
   public static final int bg_square_left_bottom_radius_white = 2131230911;
   public static final int bg_square_loading_dialog = 2131230912;
   public static final int bg_square_right_bottom_radius_trans_gray = 2131230913;
   public static final int bg_square_right_bottom_radius_white = 2131230914;
   public static final int bg_square_stroke_radius_white = 2131230915;
   public static final int bg_stroke_full_radius_gray = 2131230919;
   public static final int bg_stroke_full_radius_white = 2131230923;
   public static final int bg_stroke_full_radius_white_pressed = 2131230924;
   /**
    * bg_title (2131230928) and bg_title_bar_gradient (2131230929) are distinct identifiers; one
    * name being a prefix of another does not make them related values.
    */
   public static final int bg_title = 2131230928;
   public static final int bg_title_bar_gradient = 2131230929;
   /**
    * Kept as written, prefix included; the two values 2131230938 and 2131230939 differ by one only
    * because the names sort next to each other.
    */
   public static final int brvah_sample_footer_loading = 2131230938;
   public static final int brvah_sample_footer_loading_progress = 2131230939;
   /**
    * Four checkbox states are separate constants from 2131230940 to 2131230943: checked,
    * checked-to-unchecked, unchecked, unchecked-to-checked, each in alphabetical order rather than
    * by state.
    */
   public static final int btn_checkbox_checked_mtrl = 2131230940;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230941;
   public static final int btn_checkbox_unchecked_mtrl = 2131230942;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943;
   /**
    * Most btn_ names below come in a base and _pressed pair with consecutive values, for example
    * btn_new_folder 2131230944 and btn_new_folder_pressed 2131230945.
    */
   public static final int btn_new_folder = 2131230944;
   public static final int btn_new_folder_pressed = 2131230945;
   /**
    * btn_opt_archiver (2131230946) has no _pressed partner: the next value, 2131230947, belongs to
    * btn_opt_attr, so code that assumes base value plus one gives the pressed drawable would pick
    * the wrong image.
    */
   public static final int btn_opt_archiver = 2131230946;
   public static final int btn_opt_attr = 2131230947;
   public static final int btn_opt_attr_pressed = 2131230948;
   public static final int btn_opt_back = 2131230949;
   public static final int btn_opt_back_pressed = 2131230950;
   public static final int btn_opt_chmod = 2131230951;
   public static final int btn_opt_chmod_pressed = 2131230952;
   /**
    * btn_opt_clear is a second case with no pressed variant: 2131230953 is followed directly by
    * btn_opt_copy at 2131230954, and btn_opt_copy_pressed only comes at 2131230955.
    */
   public static final int btn_opt_clear = 2131230953;
   public static final int btn_opt_copy = 2131230954;
   public static final int btn_opt_copy_pressed = 2131230955;
   public static final int btn_opt_decrypt = 2131230956;
   public static final int btn_opt_decrypt_pressed = 2131230957;
   public static final int btn_opt_delete = 2131230958;
   public static final int btn_opt_delete_pressed = 2131230959;
   public static final int btn_opt_download = 2131230960;
   public static final int btn_opt_download_pressed = 2131230961;
   public static final int btn_opt_encrypt = 2131230962;
   public static final int btn_opt_encrypt_pressed = 2131230963;
   public static final int btn_opt_extract = 2131230964;
   public static final int btn_opt_extract_pressed = 2131230965;
   public static final int btn_opt_more = 2131230966;
   public static final int btn_opt_more_pressed = 2131230967;
   public static final int btn_opt_move = 2131230968;
   public static final int btn_opt_move_pressed = 2131230969;
   public static final int btn_opt_rename = 2131230970;
   public static final int btn_opt_rename_pressed = 2131230971;
   public static final int btn_opt_share = 2131230972;
   public static final int btn_opt_share_pressed = 2131230973;
   public static final int btn_opt_upload = 2131230974;
   public static final int btn_opt_upload_pressed = 2131230975;
   /**
    * Pressed variants are named with the _pressed suffix throughout this block; each one has to be
    * looked up by its own constant.
    */
   public static final int btn_order = 2131230976;
   public static final int btn_order_pressed = 2131230977;
   /**
    * These four radio constants (2131230978 to 2131230981) are sorted by name, so the off and on
    * states are interleaved with their transitions rather than grouped by state.
    */
   public static final int btn_radio_off_mtrl = 2131230978;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230979;
   public static final int btn_radio_on_mtrl = 2131230980;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230981;
   /**
    * After 2131230982 the values jump to 2131230992, another gap between neighbouring names.
    */
   public static final int ccp_ic_arrow_drop_down = 2131230982;
   /**
    * The two default_page_ identifiers hold consecutive values 2131230992 and 2131230993.
    */
   public static final int default_page_nofile = 2131230992;
   public static final int default_page_nonet = 2131230993;
   /**
    * The design_ constants run from 2131230995 to 2131231000 without a gap; design_ic_visibility
    * and design_ic_visibility_off are two separate identifiers, not a toggle encoded in one value.
    */
   public static final int design_bottom_navigation_item_background = 2131230995;
   public static final int design_fab_background = 2131230996;
   public static final int design_ic_visibility = 2131230997;
   public static final int design_ic_visibility_off = 2131230998;
   public static final int design_password_eye = 2131230999;
   public static final int design_snackbar_background = 2131231000;
   /**
    * device_nodatabg (2131231002) and error_picture (2131231004) are separated by one unused
    * value, and the next entry jumps to 2131231084.
    */
   public static final int device_nodatabg = 2131231002;
   public static final int error_picture = 2131231004;
   /**
    * The fastscroll__ names contain a double underscore; that is part of each identifier and has
    * to be typed exactly, since the names are ordinary Java fields.
    */
   public static final int fastscroll__default_bubble = 2131231084;
   public static final int fastscroll__default_handle = 2131231085;
   /**
    * The flag_ block runs without a gap from 2131231086 (flag_afghanistan) to 2131231332
    * (flag_zimbabwe), one constant per name in alphabetical order. Code that wants a particular
    * flag has to use the named constant; stepping through the range by arithmetic depends on the
    * current alphabetical order and would shift if a name were added or removed.
    */
   public static final int flag_afghanistan = 2131231086;
   public static final int flag_aland = 2131231087;
   public static final int flag_albania = 2131231088;
   public static final int flag_algeria = 2131231089;
   public static final int flag_american_samoa = 2131231090;
   public static final int flag_andorra = 2131231091;
   public static final int flag_angola = 2131231092;
   public static final int flag_anguilla = 2131231093;
   public static final int flag_antarctica = 2131231094;
   public static final int flag_antigua_and_barbuda = 2131231095;
   public static final int flag_argentina = 2131231096;
   public static final int flag_armenia = 2131231097;
   public static final int flag_aruba = 2131231098;
   public static final int flag_australia = 2131231099;
   public static final int flag_austria = 2131231100;
   public static final int flag_azerbaijan = 2131231101;
   public static final int flag_bahamas = 2131231102;
   public static final int flag_bahrain = 2131231103;
   public static final int flag_bangladesh = 2131231104;
   public static final int flag_barbados = 2131231105;
   public static final int flag_belarus = 2131231106;
   public static final int flag_belgium = 2131231107;
   public static final int flag_belize = 2131231108;
   public static final int flag_benin = 2131231109;
   public static final int flag_bermuda = 2131231110;
   public static final int flag_bhutan = 2131231111;
   public static final int flag_bolivia = 2131231112;
   /**
    * Names are used as they stand; flag_bosnia holds 2131231113 and has no longer-named
    * counterpart in this block.
    */
   public static final int flag_bosnia = 2131231113;
   public static final int flag_botswana = 2131231114;
   public static final int flag_brazil = 2131231115;
   public static final int flag_british_indian_ocean_territory = 2131231116;
   public static final int flag_british_virgin_islands = 2131231117;
   public static final int flag_brunei = 2131231118;
   public static final int flag_bulgaria = 2131231119;
   public static final int flag_burkina_faso = 2131231120;
   public static final int flag_burundi = 2131231121;
   public static final int flag_cambodia = 2131231122;
   public static final int flag_cameroon = 2131231123;
   public static final int flag_canada = 2131231124;
   public static final int flag_cape_verde = 2131231125;
   public static final int flag_cayman_islands = 2131231126;
   public static final int flag_central_african_republic = 2131231127;
   public static final int flag_chad = 2131231128;
   public static final int flag_chile = 2131231129;
   public static final int flag_china = 2131231130;
   public static final int flag_christmas_island = 2131231131;
   public static final int flag_cocos = 2131231132;
   public static final int flag_colombia = 2131231133;
   public static final int flag_comoros = 2131231134;
   public static final int flag_cook_islands = 2131231135;
   public static final int flag_costa_rica = 2131231136;
   public static final int flag_cote_divoire = 2131231137;
   public static final int flag_croatia = 2131231138;
   public static final int flag_cuba = 2131231139;
   public static final int flag_curacao = 2131231140;
   public static final int flag_cyprus = 2131231141;
   public static final int flag_czech_republic = 2131231142;
   public static final int flag_democratic_republic_of_the_congo = 2131231143;
   public static final int flag_denmark = 2131231144;
   public static final int flag_djibouti = 2131231145;
   public static final int flag_dominica = 2131231146;
   public static final int flag_dominican_republic = 2131231147;
   public static final int flag_ecuador = 2131231148;
   public static final int flag_egypt = 2131231149;
   public static final int flag_el_salvador = 2131231150;
   public static final int flag_equatorial_guinea = 2131231151;
   public static final int flag_eritrea = 2131231152;
   public static final int flag_estonia = 2131231153;
   public static final int flag_ethiopia = 2131231154;
   public static final int flag_falkland_islands = 2131231155;
   public static final int flag_faroe_islands = 2131231156;
   public static final int flag_fiji = 2131231157;
   public static final int flag_finland = 2131231158;
   public static final int flag_france = 2131231159;
   public static final int flag_french_polynesia = 2131231160;
   public static final int flag_gabon = 2131231161;
   public static final int flag_gambia = 2131231162;
   public static final int flag_georgia = 2131231163;
   public static final int flag_germany = 2131231164;
   public static final int flag_ghana = 2131231165;
   public static final int flag_gibraltar = 2131231166;
   public static final int flag_greece = 2131231167;
   public static final int flag_greenland = 2131231168;
   public static final int flag_grenada = 2131231169;
   public static final int flag_guadeloupe = 2131231170;
   public static final int flag_guam = 2131231171;
   public static final int flag_guatemala = 2131231172;
   public static final int flag_guernsey = 2131231173;
   public static final int flag_guinea = 2131231174;
   public static final int flag_guinea_bissau = 2131231175;
   public static final int flag_guyana = 2131231176;
   public static final int flag_guyane = 2131231177;
   public static final int flag_haiti = 2131231178;
   public static final int flag_honduras = 2131231179;
   public static final int flag_hong_kong = 2131231180;
   public static final int flag_hungary = 2131231181;
   public static final int flag_iceland = 2131231182;
   public static final int flag_india = 2131231183;
   public static final int flag_indonesia = 2131231184;
   public static final int flag_iran = 2131231185;
   public static final int flag_iraq = 2131231186;
   /**
    * flag_iraq (2131231186) and flag_iraq_new (2131231187) are two distinct drawables; callers
    * pick one explicitly, since nothing here marks either one as the default.
    */
   public static final int flag_iraq_new = 2131231187;
   public static final int flag_ireland = 2131231188;
   /**
    * The spelling isleof is part of the identifier and any reference must match it exactly.
    */
   public static final int flag_isleof_man = 2131231189;
   public static final int flag_israel = 2131231190;
   public static final int flag_italy = 2131231191;
   public static final int flag_jamaica = 2131231192;
   public static final int flag_japan = 2131231193;
   public static final int flag_jersey = 2131231194;
   public static final int flag_jordan = 2131231195;
   public static final int flag_kazakhstan = 2131231196;
   public static final int flag_kenya = 2131231197;
   public static final int flag_kiribati = 2131231198;
   public static final int flag_kosovo = 2131231199;
   public static final int flag_kuwait = 2131231200;
   public static final int flag_kyrgyzstan = 2131231201;
   public static final int flag_laos = 2131231202;
   public static final int flag_latvia = 2131231203;
   public static final int flag_lebanon = 2131231204;
   public static final int flag_lesotho = 2131231205;
   public static final int flag_liberia = 2131231206;
   public static final int flag_libya = 2131231207;
   public static final int flag_liechtenstein = 2131231208;
   public static final int flag_lithuania = 2131231209;
   public static final int flag_luxembourg = 2131231210;
   public static final int flag_macao = 2131231211;
   public static final int flag_macedonia = 2131231212;
   public static final int flag_madagascar = 2131231213;
   public static final int flag_malawi = 2131231214;
   public static final int flag_malaysia = 2131231215;
   public static final int flag_maldives = 2131231216;
   public static final int flag_mali = 2131231217;
   public static final int flag_malta = 2131231218;
   public static final int flag_marshall_islands = 2131231219;
   public static final int flag_martinique = 2131231220;
   public static final int flag_mauritania = 2131231221;
   public static final int flag_mauritius = 2131231222;
   public static final int flag_mexico = 2131231223;
   public static final int flag_micronesia = 2131231224;
   public static final int flag_moldova = 2131231225;
   public static final int flag_monaco = 2131231226;
   public static final int flag_mongolia = 2131231227;
   public static final int flag_montserrat = 2131231228;
   public static final int flag_morocco = 2131231229;
   public static final int flag_mozambique = 2131231230;
   public static final int flag_myanmar = 2131231231;
   public static final int flag_namibia = 2131231232;
   public static final int flag_nauru = 2131231233;
   public static final int flag_nepal = 2131231234;
   public static final int flag_netherlands = 2131231235;
   public static final int flag_netherlands_antilles = 2131231236;
   public static final int flag_new_caledonia = 2131231237;
   public static final int flag_new_zealand = 2131231238;
   public static final int flag_nicaragua = 2131231239;
   public static final int flag_niger = 2131231240;
   public static final int flag_nigeria = 2131231241;
   public static final int flag_niue = 2131231242;
   public static final int flag_norfolk_island = 2131231243;
   public static final int flag_north_korea = 2131231244;
   public static final int flag_northern_mariana_islands = 2131231245;
   public static final int flag_norway = 2131231246;
   /**
    * flag_of_montenegro falls between flag_norway and flag_oman because the whole name is sorted,
    * including the of_ part, which puts it at 2131231247 and not next to the other names starting
    * with m.
    */
   public static final int flag_of_montenegro = 2131231247;
   public static final int flag_oman = 2131231248;
   public static final int flag_pakistan = 2131231249;
   public static final int flag_palau = 2131231250;
   public static final int flag_palestine = 2131231251;
   public static final int flag_panama = 2131231252;
   public static final int flag_papua_new_guinea = 2131231253;
   public static final int flag_paraguay = 2131231254;
   public static final int flag_peru = 2131231255;
   public static final int flag_philippines = 2131231256;
   public static final int flag_pitcairn_islands = 2131231257;
   public static final int flag_poland = 2131231258;
   public static final int flag_portugal = 2131231259;
   public static final int flag_puerto_rico = 2131231260;
   public static final int flag_qatar = 2131231261;
   public static final int flag_republic_of_the_congo = 2131231262;
   public static final int flag_romania = 2131231263;
   public static final int flag_russian_federation = 2131231264;
   public static final int flag_rwanda = 2131231265;
   public static final int flag_saint_barthelemy = 2131231266;
   public static final int flag_saint_helena = 2131231267;
   public static final int flag_saint_kitts_and_nevis = 2131231268;
   public static final int flag_saint_lucia = 2131231269;
   public static final int flag_saint_martin = 2131231270;
   public static final int flag_saint_pierre = 2131231271;
   /**
    * This identifier is spelled vicent; a reference written with a different spelling would not
    * compile.
    */
   public static final int flag_saint_vicent_and_the_grenadines = 2131231272;
   public static final int flag_samoa = 2131231273;
   public static final int flag_san_marino = 2131231274;
   public static final int flag_sao_tome_and_principe = 2131231275;
   public static final int flag_saudi_arabia = 2131231276;
   public static final int flag_senegal = 2131231277;
   public static final int flag_serbia = 2131231278;
   /**
    * flag_serbia (2131231278) and flag_serbia_and_montenegro (2131231279) are separate constants;
    * one name being a prefix of the other means nothing to the values.
    */
   public static final int flag_serbia_and_montenegro = 2131231279;
   public static final int flag_seychelles = 2131231280;
   public static final int flag_sierra_leone = 2131231281;
   public static final int flag_singapore = 2131231282;
   public static final int flag_sint_maarten = 2131231283;
   public static final int flag_slovakia = 2131231284;
   public static final int flag_slovenia = 2131231285;
   /**
    * Spelled soloman in the identifier, which references must match.
    */
   public static final int flag_soloman_islands = 2131231286;
   public static final int flag_somalia = 2131231287;
   public static final int flag_south_africa = 2131231288;
   public static final int flag_south_georgia = 2131231289;
   public static final int flag_south_korea = 2131231290;
   public static final int flag_south_sudan = 2131231291;
   /**
    * Each flag_ name maps to exactly one value; this block contains no two flag names with the
    * same number.
    */
   public static final int flag_soviet_union = 2131231292;
   public static final int flag_spain = 2131231293;
   public static final int flag_sri_lanka = 2131231294;
   public static final int flag_sudan = 2131231295;
   public static final int flag_suriname = 2131231296;
   public static final int flag_swaziland = 2131231297;
   public static final int flag_sweden = 2131231298;
   public static final int flag_switzerland = 2131231299;
   public static final int flag_syria = 2131231300;
   public static final int flag_taiwan = 2131231301;
   public static final int flag_tajikistan = 2131231302;
   public static final int flag_tanzania = 2131231303;
   public static final int flag_thailand = 2131231304;
   public static final int flag_tibet = 2131231305;
   public static final int flag_timor_leste = 2131231306;
   public static final int flag_togo = 2131231307;
   public static final int flag_tokelau = 2131231308;
   public static final int flag_tonga = 2131231309;
   /**
    * flag_transparent sits among the country names only because of alphabetical order, at
    * 2131231310 between flag_tonga and flag_trinidad_and_tobago.
    */
   public static final int flag_transparent = 2131231310;
   public static final int flag_trinidad_and_tobago = 2131231311;
   public static final int flag_tunisia = 2131231312;
   public static final int flag_turkey = 2131231313;
   public static final int flag_turkmenistan = 2131231314;
   public static final int flag_turks_and_caicos_islands = 2131231315;
   public static final int flag_tuvalu = 2131231316;
   /**
    * Names are short or long as they stand, such as flag_uae here next to flag_united_kingdom and
    * flag_united_states_of_america.
    */
   public static final int flag_uae = 2131231317;
   public static final int flag_uganda = 2131231318;
   public static final int flag_ukraine = 2131231319;
   public static final int flag_united_kingdom = 2131231320;
   public static final int flag_united_states_of_america = 2131231321;
   public static final int flag_uruguay = 2131231322;
   public static final int flag_us_virgin_islands = 2131231323;
   public static final int flag_uzbekistan = 2131231324;
   public static final int flag_vanuatu = 2131231325;
   public static final int flag_vatican_city = 2131231326;
   public static final int flag_venezuela = 2131231327;
   public static final int flag_vietnam = 2131231328;
   public static final int flag_wallis_and_futuna = 2131231329;
   public static final int flag_yemen = 2131231330;
   public static final int flag_zambia = 2131231331;
   public static final int flag_zimbabwe = 2131231332;
   /**
    * The ic_ block has many gaps, starting with ic_action_cancel at 2131231334 and
    * ic_add_black_24dp at 2131231337, so consecutive lines here do not imply consecutive values.
    */
   public static final int ic_action_cancel = 2131231334;
   /**
    * The _24dp, _18dp and _32 suffixes are part of the names; each size or color variant is its
    * own constant rather than one identifier scaled at run time.
    */
   public static final int ic_add_black_24dp = 2131231337;
   /**
    * Follows the base plus _pressed pattern with values 2131231337 and 2131231338, which again
    * only reflects alphabetical adjacency.
    */
   public static final int ic_add_black_pressed_24dp = 2131231338;
   public static final int ic_arrow_drop_down_black_24dp = 2131231346;
   public static final int ic_arrow_right_small = 2131231348;
   public static final int ic_backspace_black_24dp = 2131231350;
   /**
    * ic_baseline_favorite_border_24 and ic_baseline_favorite_border_off_24 are two separate
    * drawables, 2131231354 and 2131231355.
    */
   public static final int ic_baseline_favorite_border_24 = 2131231354;
   public static final int ic_baseline_favorite_border_off_24 = 2131231355;
   public static final int ic_baseline_more_horiz_24 = 2131231356;
   public static final int ic_baseline_restore_from_trash_24 = 2131231357;
   /**
    * Black and blue variants of the same name are separate constants, 2131231363 and 2131231364.
    */
   public static final int ic_cancel_black_24dp = 2131231363;
   public static final int ic_cancel_blue_24dp = 2131231364;
   public static final int ic_chevron_right_gray_18dp = 2131231370;
   public static final int ic_clear_black_24dp = 2131231377;
   /**
    * ic_cli_back (2131231379) and ic_cli_back_white (2131231380) differ by suffix only; both must
    * be referenced by name.
    */
   public static final int ic_cli_back = 2131231379;
   public static final int ic_cli_back_white = 2131231380;
   public static final int ic_content_copy_blue_24dp = 2131231383;
   /**
    * These ic_device_ names are separate from the larger icon_device_ block further down; the same
    * suffix under the two prefixes names different constants with different values, for example
    * ic_device_x6 2131231405 versus icon_device_x6 2131231655.
    */
   public static final int ic_device_x3p_yellow = 2131231404;
   public static final int ic_device_x6 = 2131231405;
   public static final int ic_device_x6_green = 2131231406;
   public static final int ic_device_x6_yellow = 2131231407;
   public static final int ic_internet_blue_32 = 2131231438;
   public static final int ic_more_horiz_black_24dp = 2131231448;
   public static final int ic_mtrl_checked_circle = 2131231451;
   public static final int ic_mtrl_chip_checked_black = 2131231452;
   public static final int ic_mtrl_chip_checked_circle = 2131231453;
   public static final int ic_mtrl_chip_close_circle = 2131231454;
   /**
    * The six ic_original_ constants run from 2131231461 to 2131231466 without a gap, named as they
    * stand.
    */
   public static final int ic_original_a15 = 2131231461;
   public static final int ic_original_gs_king_x = 2131231462;
   public static final int ic_original_m3 = 2131231463;
   public static final int ic_original_m8x2 = 2131231464;
   public static final int ic_original_m8x4 = 2131231465;
   public static final int ic_original_t2_pro = 2131231466;
   /**
    * The six ic_pop_ constants are consecutive, 2131231469 to 2131231474, one per name in
    * alphabetical order.
    */
   public static final int ic_pop_audio = 2131231469;
   public static final int ic_pop_folder = 2131231470;
   public static final int ic_pop_new = 2131231471;
   public static final int ic_pop_pic = 2131231472;
   public static final int ic_pop_video = 2131231473;
   public static final int ic_pop_word = 2131231474;
   public static final int ic_refresh_black_24dp = 2131231491;
   public static final int ic_refresh_white_24dp = 2131231492;
   public static final int ic_search_black_24dp = 2131231497;
   public static final int ic_search_panel_search = 2131231499;
   public static final int ic_subnet_blue_32 = 2131231508;
   /**
    * The spelling negtive is part of the identifier and references must match it.
    */
   public static final int ic_tip_negtive = 2131231510;
   public static final int ic_tip_positive = 2131231511;
   public static final int ic_warn_yellow_24dp = 2131231521;
   /**
    * The icon_ prefix starts a second, larger group, separate from ic_; icon_arrow_left 2131231543
    * and ic_arrow_right_small 2131231348 are unrelated constants despite the similar names.
    */
   public static final int icon_arrow_left = 2131231543;
   public static final int icon_arrow_right = 2131231544;
   public static final int icon_blue_net = 2131231548;
   public static final int icon_bt_blue = 2131231550;
   public static final int icon_bt_white = 2131231551;
   /**
    * Spelled bulenet in these two identifiers, unlike icon_blue_net above; references must use
    * each spelling exactly.
    */
   public static final int icon_bulenet_gou = 2131231552;
   public static final int icon_bulenet_h_tab = 2131231554;
   public static final int icon_camera = 2131231557;
   public static final int icon_cancel = 2131231558;
   public static final int icon_check = 2131231559;
   public static final int icon_check_pressed = 2131231560;
   /**
    * The spelling clent is part of the identifier.
    */
   public static final int icon_clent = 2131231566;
   public static final int icon_device = 2131231582;
   /**
    * Most icon_device_ names come in a full and _simple pair with consecutive values, for example
    * icon_device_a10 2131231583 and icon_device_a10_simple 2131231584.
    */
   public static final int icon_device_a10 = 2131231583;
   public static final int icon_device_a10_simple = 2131231584;
   public static final int icon_device_a11 = 2131231585;
   public static final int icon_device_a11_simple = 2131231586;
   public static final int icon_device_a13 = 2131231587;
   public static final int icon_device_a13_simple = 2131231588;
   public static final int icon_device_a15 = 2131231589;
   public static final int icon_device_a15_simple = 2131231590;
   public static final int icon_device_a3 = 2131231591;
   public static final int icon_device_a3_simple = 2131231592;
   public static final int icon_device_a5 = 2131231593;
   public static final int icon_device_a5_simple = 2131231594;
   public static final int icon_device_a6 = 2131231595;
   public static final int icon_device_a6_simple = 2131231596;
   public static final int icon_device_a7 = 2131231597;
   public static final int icon_device_a7_simple = 2131231598;
   public static final int icon_device_a8 = 2131231599;
   public static final int icon_device_a8_simple = 2131231600;
   public static final int icon_device_a9 = 2131231601;
   public static final int icon_device_a9_simple = 2131231602;
   public static final int icon_device_allfiles = 2131231603;
   /**
    * The spelling andriod in icon_device_andriod_simple differs from icon_device_android on the
    * next line; they are two separate constants (2131231604 and 2131231605) and each must be
    * referenced as spelled.
    */
   public static final int icon_device_andriod_simple = 2131231604;
   public static final int icon_device_android = 2131231605;
   public static final int icon_device_bt = 2131231606;
   public static final int icon_device_c100 = 2131231607;
   public static final int icon_device_c100_simple = 2131231608;
   public static final int icon_device_camera_simple = 2131231609;
   public static final int icon_device_cloud = 2131231610;
   public static final int icon_device_cloud_simple = 2131231611;
   public static final int icon_device_config = 2131231612;
   /**
    * icon_device_doc and icon_device_doc_new are separate drawables, 2131231614 and 2131231615;
    * the same _new pairing recurs below for folder, img, music, newfolder and vedio.
    */
   public static final int icon_device_doc = 2131231614;
   public static final int icon_device_doc_new = 2131231615;
   public static final int icon_device_dropdown = 2131231616;
   public static final int icon_device_e1 = 2131231617;
   public static final int icon_device_e1_simple = 2131231618;
   public static final int icon_device_encrypt = 2131231619;
   public static final int icon_device_folder = 2131231620;
   public static final int icon_device_folder_new = 2131231621;
   public static final int icon_device_green = 2131231622;
   public static final int icon_device_gs = 2131231623;
   public static final int icon_device_gs_simple = 2131231624;
   public static final int icon_device_img = 2131231625;
   public static final int icon_device_img_new = 2131231626;
   public static final int icon_device_ios_simple = 2131231627;
   public static final int icon_device_linux_simple = 2131231628;
   public static final int icon_device_m3 = 2131231629;
   public static final int icon_device_m3_simple = 2131231630;
   /**
    * icon_device_m7 (2131231631) has no _simple partner: the next value, 2131231632, is
    * icon_device_m8, so adding one to a full-icon constant does not reliably give its simple
    * variant.
    */
   public static final int icon_device_m7 = 2131231631;
   public static final int icon_device_m8 = 2131231632;
   public static final int icon_device_m8_simple = 2131231633;
   public static final int icon_device_mac_simple = 2131231634;
   public static final int icon_device_music = 2131231636;
   public static final int icon_device_music_new = 2131231637;
   public static final int icon_device_newfolder = 2131231638;
   public static final int icon_device_newfolder_new = 2131231639;
   public static final int icon_device_nodes_simple = 2131231640;
   public static final int icon_device_openwrt_simple = 2131231641;
   public static final int icon_device_other = 2131231642;
   public static final int icon_device_pdf = 2131231643;
   public static final int icon_device_ppt = 2131231644;
   public static final int icon_device_recycle = 2131231645;
   public static final int icon_device_router_simple = 2131231646;
   public static final int icon_device_share = 2131231647;
   public static final int icon_device_tv_simple = 2131231648;
   public static final int icon_device_unknown_simple = 2131231649;
   /**
    * The spelling vedio is part of both identifiers here.
    */
   public static final int icon_device_vedio = 2131231650;
   public static final int icon_device_vedio_new = 2131231651;
   public static final int icon_device_win_simple = 2131231652;
   public static final int icon_device_word = 2131231653;
   public static final int icon_device_wz = 2131231654;
   public static final int icon_device_x6 = 2131231655;
   public static final int icon_device_x6_simple = 2131231656;
   public static final int icon_device_xsl = 2131231657;
   public static final int icon_device_zip = 2131231658;
   /**
    * The icon_devices_ group, with a plural prefix, follows the icon_device_ group in sort order,
    * with values 2131231659 to 2131231664; it is a different set of constants from the similar
    * singular names above.
    */
   public static final int icon_devices_android_tv = 2131231659;
   public static final int icon_devices_androidphone = 2131231660;
   public static final int icon_devices_ios = 2131231661;
   public static final int icon_devices_linuxpc = 2131231662;
   public static final int icon_devices_macpc = 2131231663;
   public static final int icon_devices_winpc = 2131231664;
   public static final int icon_dig = 2131231666;
   /**
    * The three download state icons (end, failure, ing) hold consecutive values 2131231671 to
    * 2131231673 in alphabetical order, not in the order a download moves through them.
    */
   public static final int icon_download_end = 2131231671;
   public static final int icon_download_failure = 2131231672;
   public static final int icon_download_ing = 2131231673;
   public static final int icon_edit_copy = 2131231680;
   public static final int icon_edit_del = 2131231681;
   public static final int icon_edit_details = 2131231682;
   public static final int icon_edit_gray = 2131231684;
   public static final int icon_edit_move = 2131231685;
   public static final int icon_edit_rename = 2131231687;
   /**
    * icon_favorite, icon_favorite_w_20dp and icon_favorite_y_12dp are three distinct drawables;
    * the letter and size suffixes are part of the names only.
    */
   public static final int icon_favorite = 2131231691;
   public static final int icon_favorite_w_20dp = 2131231693;
   public static final int icon_favorite_y_12dp = 2131231694;
   /**
    * The icon_file_ entries cover different file kinds; a caller that picks an icon by file type
    * needs its own mapping from type to constant, since none is defined here.
    */
   public static final int icon_file_apk = 2131231695;
   public static final int icon_file_audio = 2131231696;
   public static final int icon_file_bin = 2131231697;
   public static final int icon_file_default = 2131231698;
   public static final int icon_file_folder = 2131231705;
   /**
    * Folder variants such as backup and download are separate constants from the plain
    * icon_file_folder (2131231705).
    */
   public static final int icon_file_folder_backup = 2131231706;
   public static final int icon_file_folder_download = 2131231707;
   public static final int icon_file_pdf = 2131231713;
   public static final int icon_file_pic = 2131231714;
   public static final int icon_file_pic_default = 2131231715;
   public static final int icon_file_ppt = 2131231716;
   public static final int icon_file_torrent = 2131231723;
   public static final int icon_file_txt = 2131231724;
   public static final int icon_file_video = 2131231727;
   public static final int icon_file_word = 2131231729;
   public static final int icon_file_xls = 2131231730;
   public static final int icon_file_zip = 2131231731;
   /**
    * After icon_have_downloaded at 2131231738 the values jump to 2131231775, one of the widest
    * gaps in the file.
    */
   public static final int icon_have_downloaded = 2131231738;
   public static final int icon_msg = 2131231775;
   public static final int icon_msg_bt = 2131231777;
   public static final int icon_node = 2131231800;
   public static final int icon_nomynet = 2131231801;
   public static final int icon_openwrt = 2131231805;
   public static final int icon_opt_file_restore = 2131231806;
   public static final int icon_progress_delete = 2131231829;
   public static final int icon_return = 2131231838;
   public static final int icon_return_black = 2131231839;
   public static final int icon_router = 2131231842;
   public static final int icon_search = 2131231845;
   public static final int icon_searchbox = 2131231846;
   public static final int icon_select = 2131231847;
   /**
    * The five icon_share_ constants are consecutive, 2131231853 to 2131231857, in alphabetical
    * order.
    */
   public static final int icon_share_all = 2131231853;
   public static final int icon_share_copy = 2131231854;
   public static final int icon_share_end = 2131231855;
   public static final int icon_share_initiate = 2131231856;
   public static final int icon_share_receive = 2131231857;
   /**
    * icon_sorting and icon_sorting_p hold 2131231858 and 2131231859; the _p suffix is part of the
    * name as written.
    */
   public static final int icon_sorting = 2131231858;
   public static final int icon_sorting_p = 2131231859;
   /**
    * The four icon_state_ constants (pause, restart, start, wait) run from 2131231864 to
    * 2131231867 in alphabetical order rather than in any state order.
    */
   public static final int icon_state_pause = 2131231864;
   public static final int icon_state_restart = 2131231865;
   public static final int icon_state_start = 2131231866;
   public static final int icon_state_wait = 2131231867;
   public static final int icon_subnet_blue_24 = 2131231870;
   /**
    * icon_unfavorite_w_20dp pairs by name with icon_favorite_w_20dp above, but their values
    * (2131231896 and 2131231693) are far apart, so no arithmetic relation connects them.
    */
   public static final int icon_unfavorite_w_20dp = 2131231896;
   public static final int icon_upload = 2131231898;
   public static final int icon_upload_blue = 2131231899;
   public static final int index_wireframe_long = 2131231911;
   public static final int loading = 2131231922;
   /**
    * The material_ic_ constants run without a gap from 2131231926 to 2131231932, and the mtrl_
    * constants continue straight on from 2131231933 to 2131231941.
    */
   public static final int material_ic_calendar_black_24dp = 2131231926;
   public static final int material_ic_clear_black_24dp = 2131231927;
   public static final int material_ic_edit_black_24dp = 2131231928;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231929;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231930;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231931;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231932;
   public static final int mtrl_dialog_background = 2131231933;
   public static final int mtrl_dropdown_arrow = 2131231934;
   public static final int mtrl_ic_arrow_drop_down = 2131231935;
   public static final int mtrl_ic_arrow_drop_up = 2131231936;
   public static final int mtrl_ic_cancel = 2131231937;
   public static final int mtrl_ic_error = 2131231938;
   public static final int mtrl_popupmenu_background = 2131231939;
   public static final int mtrl_popupmenu_background_dark = 2131231940;
   public static final int mtrl_tabs_default_indicator = 2131231941;
   /**
    * navigation_empty_icon is 2131231955, and the notification_ group follows without a gap up to
    * notification_tile_bg at 2131231966.
    */
   public static final int navigation_empty_icon = 2131231955;
   public static final int notification_action_background = 2131231956;
   public static final int notification_bg = 2131231957;
   public static final int notification_bg_low = 2131231958;
   /**
    * The low and normal backgrounds each have a plain and a _pressed form, all as separate
    * constants from 2131231959 to 2131231962.
    */
   public static final int notification_bg_low_normal = 2131231959;
   public static final int notification_bg_low_pressed = 2131231960;
   public static final int notification_bg_normal = 2131231961;
   public static final int notification_bg_normal_pressed = 2131231962;
   public static final int notification_icon_background = 2131231963;
   public static final int notification_template_icon_bg = 2131231964;
   public static final int notification_template_icon_low_bg = 2131231965;
   public static final int notification_tile_bg = 2131231966;
   /**
    * notify_panel_notification_icon_bg sorts after every notification_ name because notify comes
    * after notification alphabetically, which places it at 2131231967.
    */
   public static final int notify_panel_notification_icon_bg = 2131231967;
   /**
    * The two objectbox_ constants hold 2131231968 and 2131231969.
    */
   public static final int objectbox_notification = 2131231968;
   public static final int objectbox_stop = 2131231969;
   public static final int permission_shape_wait_background = 2131231973;
   /**
    * The progress_ constants from 2131231975 to 2131231980 are separate drawables for different
    * progress bar looks; a caller chooses one by name.
    */
   public static final int progress_blue = 2131231975;
   public static final int progress_file_action = 2131231976;
   public static final int progress_horizontal_material = 2131231977;
   public static final int progress_horizontal_material_bg_gray = 2131231978;
   public static final int progress_horizontal_material_blue_no_rect = 2131231979;
   public static final int progress_horizontal_material_light_green_no_rect = 2131231980;
   public static final int scrollbar_horizontal_track = 2131231982;
   /**
    * The selector_ block has gaps, for example selector_bg_white_grey at 2131231989 and
    * selector_button_bg_primary at 2131231998.
    */
   public static final int selector_bg_white_grey = 2131231989;
   public static final int selector_button_bg_primary = 2131231998;
   public static final int selector_button_new_folder = 2131232002;
   public static final int selector_button_order = 2131232003;
   public static final int selector_button_title_add = 2131232004;
   public static final int selector_button_title_back = 2131232005;
   public static final int selector_button_title_menu = 2131232006;
   /**
    * The three check box selectors are distinct constants; 2131232010 is skipped between
    * selector_check_box and selector_check_box_file_list.
    */
   public static final int selector_check_box = 2131232009;
   public static final int selector_check_box_file_list = 2131232011;
   public static final int selector_check_box_tree_view = 2131232012;
   public static final int selector_edittext_clear = 2131232021;
   public static final int selector_list_gray_to_gray = 2131232023;
   public static final int selector_list_trans_to_gray = 2131232024;
   /**
    * The bottom, left_bottom and right_bottom white-to-trans-gray selectors run from 2131232029 to
    * 2131232031, matching in name the bg_square_ radius constants above, which have different
    * values.
    */
   public static final int selector_square_bottom_radius_white_trans_gray = 2131232029;
   public static final int selector_square_left_bottom_radius_white_trans_gray = 2131232030;
   public static final int selector_square_right_bottom_radius_white_trans_gray = 2131232031;
   public static final int selector_square_stroke_edittext = 2131232032;
   public static final int selector_trans_black = 2131232040;
   /**
    * The share_full_radius_ names end in a color and a number as part of the identifier; their
    * values are 2131232061 to 2131232063.
    */
   public static final int share_full_radius_black85 = 2131232061;
   public static final int share_full_radius_gray350 = 2131232062;
   public static final int share_full_radius_gray50 = 2131232063;
   /**
    * test_custom_background (2131232079) and text_field (2131232080) are adjacent only by
    * alphabetical order.
    */
   public static final int test_custom_background = 2131232079;
   public static final int text_field = 2131232080;
   /**
    * tooltip_frame_dark and tooltip_frame_light are the last constants, at 2131232082 and
    * 2131232083, the highest values in the class.
    */
   public static final int tooltip_frame_dark = 2131232082;
   public static final int tooltip_frame_light = 2131232083;

   /**
    * Private and empty, so no instance can be created from outside the class; all access goes
    * through the static fields.
    */
   private R$drawable() {
   }
}
