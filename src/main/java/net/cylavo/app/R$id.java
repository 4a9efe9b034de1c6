/*
 * Defines a flat table of named int constants, so other code can refer to each number by name
 * instead of writing it out. The class has no methods and no mutable state. Every member is a
 * static final int set from a literal, so its value is fixed when this class is compiled and is
 * copied into each class that reads it. Values begin at 2131361792 and go up by exactly one with
 * each declaration, ending at 2131364492. That gives 2701 distinct constants with no repeats and
 * no skipped numbers.
 */
package net.cylavo.app;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated; callers use it only as a namespace, as in R$id.ENGLISH. Each field is a constant
 * variable, so a caller compiled against this class holds its own copy of every value it reads.
 * Renumbering anything here changes nothing in that caller until the caller is recompiled as well.
 */
public final class R$id {
  /**
   * This is the first and smallest value. Every later constant equals 2131361792 plus its
   * zero-based position in declaration order, so position = value − 2131361792. For example,
   * 2131362000 gives position 208: the 209th declaration,
   * action_groupSpaceUserDetailFragment_to_groupOSAddMemberFragment.
   */
  public static final int AFRIKAANS = 2131361792;
  
  public static final int ALT = 2131361793;
  
  public static final int ARABIC = 2131361794;
  
  public static final int BENGALI = 2131361795;
  
  public static final int BOTTOM_END = 2131361796;
  
  public static final int BOTTOM_START = 2131361797;
  
  /**
   * The four BaseQuickAdapter_ entries form one run, from 2131361798 to 2131361801. Here a name
   * with an upper-case start and lower-case letters after it comes after the all-capitals names
   * that share its first letter, following BOTTOM_START at 2131361797. Upper-case letters have
   * lower character codes than lower-case ones, which gives that placement.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361798;
  
  public static final int BaseQuickAdapter_dragging_support = 2131361799;
  
  public static final int BaseQuickAdapter_swiping_support = 2131361800;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131361801;
  
  /**
   * CENTER (2131361802) and center (2131362259) are separate fields, because Java names are
   * case-sensitive. Their values differ by 457, so a switch or equality test on one never matches
   * the other.
   */
  public static final int CENTER = 2131361802;
  
  public static final int CHINESE_SIMPLIFIED = 2131361803;
  
  public static final int CHINESE_TRADITIONAL = 2131361804;
  
  public static final int CTRL = 2131361805;
  
  public static final int CZECH = 2131361806;
  
  public static final int DANISH = 2131361807;
  
  /**
   * DLNA has the value 2131361808, while dlna_navigation, declared much later, has 2131362495. The
   * shared letters do not link the two numbers in any way.
   */
  public static final int DLNA = 2131361808;
  
  public static final int DUTCH = 2131361809;
  
  public static final int ENGLISH = 2131361810;
  
  public static final int FARSI = 2131361811;
  
  /**
   * FILL is 2131361812 and lower-case fill is 2131362656. They are two distinct constants, and
   * code must name the exact one it means.
   */
  public static final int FILL = 2131361812;
  
  public static final int FIXED_LINE = 2131361813;
  
  public static final int FIXED_LINE_OR_MOBILE = 2131361814;
  
  public static final int FRENCH = 2131361815;
  
  public static final int FUNCTION = 2131361816;
  
  /**
   * FillInner (2131361817) and FillInnerArc (2131361818) sit next to each other. The shorter name,
   * a prefix of the longer one, comes first and takes the smaller value.
   */
  public static final int FillInner = 2131361817;
  
  public static final int FillInnerArc = 2131361818;
  
  public static final int GERMAN = 2131361819;
  
  public static final int GREEK = 2131361820;
  
  public static final int GUJARATI = 2131361821;
  
  public static final int HEBREW = 2131361822;
  
  public static final int HINDI = 2131361823;
  
  public static final int INDONESIA = 2131361824;
  
  public static final int ITALIAN = 2131361825;
  
  public static final int JAPANESE = 2131361826;
  
  public static final int KAZAKH = 2131361827;
  
  public static final int KOREAN = 2131361828;
  
  public static final int LANAccessSettingFragment = 2131361829;
  
  /**
   * LEFT (2131361830) and left (2131363238) are unrelated numbers that happen to have the same
   * letters in different case. Swapping one for the other compiles without error but refers to a
   * different constant.
   */
  public static final int LEFT = 2131361830;
  
  /**
   * The LOCALE_, NETWORK_ and SIM_ names form 15 permutations, yet their values are not one block.
   * They fall in three runs: 2131361831–2131361835, 2131361839–2131361843 and
   * 2131361859–2131361863, with MARATHI, META, MOBILE and other names in between. A range check
   * such as LOCALE_NETWORK <= v <= SIM_ONLY would therefore also accept those unrelated constants.
   */
  public static final int LOCALE_NETWORK = 2131361831;
  
  public static final int LOCALE_NETWORK_SIM = 2131361832;
  
  public static final int LOCALE_ONLY = 2131361833;
  
  public static final int LOCALE_SIM = 2131361834;
  
  public static final int LOCALE_SIM_NETWORK = 2131361835;
  
  public static final int MARATHI = 2131361836;
  
  public static final int META = 2131361837;
  
  public static final int MOBILE = 2131361838;
  
  /**
   * NETWORK_LOCALE through NETWORK_SIM_LOCALE hold the five consecutive values 2131361839 to
   * 2131361843.
   */
  public static final int NETWORK_LOCALE = 2131361839;
  
  public static final int NETWORK_LOCALE_SIM = 2131361840;
  
  public static final int NETWORK_ONLY = 2131361841;
  
  public static final int NETWORK_SIM = 2131361842;
  
  public static final int NETWORK_SIM_LOCALE = 2131361843;
  
  public static final int NO_DEBUG = 2131361844;
  
  /**
   * Normal (2131361845) and normal (2131363553) differ only in the case of their first letter, but
   * their values are 1708 apart.
   */
  public static final int Normal = 2131361845;
  
  /**
   * PAGER is 2131361846 and pager is 2131363575. As with the other case-only pairs, code must name
   * the exact member it means.
   */
  public static final int PAGER = 2131361846;
  
  public static final int PERSONAL_NUMBER = 2131361847;
  
  public static final int POLISH = 2131361848;
  
  public static final int PORTUGUESE = 2131361849;
  
  public static final int PREMIUM_RATE = 2131361850;
  
  public static final int PUNJABI = 2131361851;
  
  /**
   * RIGHT (2131361852) and right (2131363729) are two independent constants.
   */
  public static final int RIGHT = 2131361852;
  
  public static final int RUSSIAN = 2131361853;
  
  public static final int SHARED_COST = 2131361854;
  
  public static final int SHIFT = 2131361855;
  
  public static final int SHOW_ALL = 2131361856;
  
  public static final int SHOW_PATH = 2131361857;
  
  public static final int SHOW_PROGRESS = 2131361858;
  
  /**
   * SIM_LOCALE through SIM_ONLY take the five consecutive values 2131361859 to 2131361863.
   */
  public static final int SIM_LOCALE = 2131361859;
  
  public static final int SIM_LOCALE_NETWORK = 2131361860;
  
  public static final int SIM_NETWORK = 2131361861;
  
  public static final int SIM_NETWORK_LOCALE = 2131361862;
  
  public static final int SIM_ONLY = 2131361863;
  
  public static final int SLOVAK = 2131361864;
  
  public static final int SLOVENIAN = 2131361865;
  
  public static final int SPANISH = 2131361866;
  
  public static final int STROKE = 2131361867;
  
  public static final int SWEDISH = 2131361868;
  
  public static final int SYM = 2131361869;
  
  /**
   * Samba (2131361870) comes after SYM and before TAGALOG. Its second character, lower-case a, has
   * a higher code than upper-case Y, so it follows SYM. It has no numeric tie to samba_navigation
   * (2131363787).
   */
  public static final int Samba = 2131361870;
  
  public static final int TAGALOG = 2131361871;
  
  public static final int TOLL_FREE = 2131361872;
  
  public static final int TOP_END = 2131361873;
  
  public static final int TOP_START = 2131361874;
  
  public static final int TURKISH = 2131361875;
  
  public static final int UAN = 2131361876;
  
  public static final int UKRAINIAN = 2131361877;
  
  /**
   * The value 2131361878 is an ordinary positive number, like every other one here. No constant in
   * this class is zero or negative, so a caller can use 0 or −1 as a "none" marker without it ever
   * equalling one of these fields.
   */
  public static final int UNKNOWN = 2131361878;
  
  public static final int URDU = 2131361879;
  
  public static final int UZBEK = 2131361880;
  
  public static final int VIETNAMESE = 2131361881;
  
  public static final int VOICEMAIL = 2131361882;
  
  public static final int VOIP = 2131361883;
  
  /**
   * VP2QuickCloudNavFragment and VP3QuickCloudNavFragment take 2131361884 and 2131361885.
   */
  public static final int VP2QuickCloudNavFragment = 2131361884;
  
  /**
   * This ends the run of names that begin with an upper-case letter. The run holds 94 constants,
   * from 2131361792 to 2131361885, and the next declaration starts the lower-case names.
   */
  public static final int VP3QuickCloudNavFragment = 2131361885;
  
  /**
   * This is the first name with a lower-case start. Its value, 2131361886, is the first value plus
   * 94, matching the 94 declarations before it.
   */
  public static final int ab_iv_left = 2131361886;
  
  public static final int ab_iv_right = 2131361887;
  
  public static final int ab_iv_right2 = 2131361888;
  
  public static final int ab_tv_title = 2131361889;
  
  public static final int about_rl_update_container = 2131361890;
  
  public static final int about_tv_check_update = 2131361891;
  
  public static final int about_tv_news = 2131361892;
  
  public static final int about_tv_version_name = 2131361893;
  
  public static final int about_version_code = 2131361894;
  
  public static final int abp_btn_confirm = 2131361895;
  
  public static final int abp_et_code = 2131361896;
  
  public static final int abp_et_phone = 2131361897;
  
  public static final int abp_tv_ccp = 2131361898;
  
  public static final int abp_tv_code = 2131361899;
  
  public static final int abp_tv_get_code = 2131361900;
  
  public static final int abp_tv_phone = 2131361901;
  
  public static final int acc_btn_next = 2131361902;
  
  public static final int acc_et_name = 2131361903;
  
  public static final int acc_tv_total = 2131361904;
  
  public static final int acc_tv_type = 2131361905;
  
  public static final int accelerate = 2131361906;
  
  public static final int accessibility_action_clickable_span = 2131361907;
  
  /**
   * The 32 accessibility_custom_action_ entries fill 2131361908 to 2131361939. They are ordered by
   * the text of the suffix, not by its numeric value, so the suffix number cannot be added to _0
   * to reach a given entry.
   */
  public static final int accessibility_custom_action_0 = 2131361908;
  
  public static final int accessibility_custom_action_1 = 2131361909;
  
  /**
   * Suffix _10 comes third in its block and takes 2131361910, ahead of _2. Computing the _10 entry
   * as _0 + 10 would give 2131361918, which is actually _18.
   */
  public static final int accessibility_custom_action_10 = 2131361910;
  
  public static final int accessibility_custom_action_11 = 2131361911;
  
  public static final int accessibility_custom_action_12 = 2131361912;
  
  public static final int accessibility_custom_action_13 = 2131361913;
  
  public static final int accessibility_custom_action_14 = 2131361914;
  
  public static final int accessibility_custom_action_15 = 2131361915;
  
  public static final int accessibility_custom_action_16 = 2131361916;
  
  public static final int accessibility_custom_action_17 = 2131361917;
  
  public static final int accessibility_custom_action_18 = 2131361918;
  
  public static final int accessibility_custom_action_19 = 2131361919;
  
  /**
   * Suffix _2 lands at 2131361920, twelve places after _0. That is because _10 to _19 come before
   * it in text order.
   */
  public static final int accessibility_custom_action_2 = 2131361920;
  
  public static final int accessibility_custom_action_20 = 2131361921;
  
  public static final int accessibility_custom_action_21 = 2131361922;
  
  public static final int accessibility_custom_action_22 = 2131361923;
  
  public static final int accessibility_custom_action_23 = 2131361924;
  
  public static final int accessibility_custom_action_24 = 2131361925;
  
  public static final int accessibility_custom_action_25 = 2131361926;
  
  public static final int accessibility_custom_action_26 = 2131361927;
  
  public static final int accessibility_custom_action_27 = 2131361928;
  
  public static final int accessibility_custom_action_28 = 2131361929;
  
  public static final int accessibility_custom_action_29 = 2131361930;
  
  public static final int accessibility_custom_action_3 = 2131361931;
  
  public static final int accessibility_custom_action_30 = 2131361932;
  
  public static final int accessibility_custom_action_31 = 2131361933;
  
  public static final int accessibility_custom_action_4 = 2131361934;
  
  public static final int accessibility_custom_action_5 = 2131361935;
  
  public static final int accessibility_custom_action_6 = 2131361936;
  
  public static final int accessibility_custom_action_7 = 2131361937;
  
  public static final int accessibility_custom_action_8 = 2131361938;
  
  /**
   * Suffix _9 is the last of the block, at 2131361939. That is 31 above _0, although its suffix is
   * 9.
   */
  public static final int accessibility_custom_action_9 = 2131361939;
  
  /**
   * The seven account_ail_ names take 2131361940 to 2131361946 in a row.
   */
  public static final int account_ail_account = 2131361940;
  
  public static final int account_ail_bind_phone = 2131361941;
  
  public static final int account_ail_delete = 2131361942;
  
  public static final int account_ail_modify_nick = 2131361943;
  
  public static final int account_ail_modify_password = 2131361944;
  
  public static final int account_ail_name = 2131361945;
  
  public static final int account_ail_switch = 2131361946;
  
  public static final int account_qrCode = 2131361947;
  
  public static final int account_srl = 2131361948;
  
  public static final int act_set_down_path_panel = 2131361949;
  
  public static final int act_share_code_iv_qr = 2131361950;
  
  public static final int act_web_progressbar = 2131361951;
  
  public static final int act_web_swipe_refresh = 2131361952;
  
  public static final int act_web_webview = 2131361953;
  
  public static final int action0 = 2131361954;
  
  /**
   * action_VP2_to_selectTypeFragment (2131361955) precedes action_add_to_by. After the shared
   * prefix action_, upper-case V has a lower character code than lower-case a.
   */
  public static final int action_VP2_to_selectTypeFragment = 2131361955;
  
  public static final int action_VP3_to_selectTypeFragment = 2131361956;
  
  public static final int action_add_to_by = 2131361957;
  
  public static final int action_add_to_find = 2131361958;
  
  public static final int action_add_to_index = 2131361959;
  
  public static final int action_add_to_retrieval = 2131361960;
  
  public static final int action_add_to_set = 2131361961;
  
  /**
   * action_bar and its relatives fall among the other action_ names. A shared prefix does not mark
   * off a separate value range, so a test such as "between the first and last action_ constant"
   * also covers action_bar_title and similar names.
   */
  public static final int action_bar = 2131361962;
  
  public static final int action_bar_activity_content = 2131361963;
  
  public static final int action_bar_container = 2131361964;
  
  public static final int action_bar_root = 2131361965;
  
  public static final int action_bar_spinner = 2131361966;
  
  public static final int action_bar_subtitle = 2131361967;
  
  public static final int action_bar_title = 2131361968;
  
  public static final int action_by_to_add = 2131361969;
  
  public static final int action_by_to_select = 2131361970;
  
  public static final int action_captureFragment_to_applyLogonFragment = 2131361971;
  
  public static final int action_captureFragment_to_scanResultOperatorFragment = 2131361972;
  
  public static final int action_container = 2131361973;
  
  public static final int action_context_bar = 2131361974;
  
  public static final int action_detail_to_index = 2131361975;
  
  public static final int action_device_to_hardware = 2131361976;
  
  public static final int action_device_to_sys = 2131361977;
  
  public static final int action_divider = 2131361978;
  
  public static final int action_find_to_add = 2131361979;
  
  public static final int action_find_to_index = 2131361980;
  
  public static final int action_find_to_set = 2131361981;
  
  /**
   * The eight action_global_ names occupy 2131361982 to 2131361989.
   */
  public static final int action_global_favoritesFragment = 2131361982;
  
  public static final int action_global_favoritesImagePreviewFragment = 2131361983;
  
  public static final int action_global_groupOSSettingFragment = 2131361984;
  
  public static final int action_global_group_index = 2131361985;
  
  public static final int action_global_imagePreviewFragment = 2131361986;
  
  public static final int action_global_searchFragment = 2131361987;
  
  public static final int action_global_searchImagePreviewFragment = 2131361988;
  
  public static final int action_global_selectTypeFragment = 2131361989;
  
  public static final int action_groupMemberListFragment_to_groupOSAddMemberFragment = 2131361990;
  
  public static final int action_groupMemberListFragment_to_groupSpaceUserDetailFragment = 2131361991;
  
  public static final int action_groupOSAnnouncementListFragment_to_groupAnnouncementDetailFragment = 2131361992;
  
  public static final int action_groupOSAnnouncementListFragment_to_groupPublishAnnouncementFragment = 2131361993;
  
  public static final int action_groupOSIndexFragment_to_groupOSCreateFragment = 2131361994;
  
  public static final int action_groupOSIndexFragment_to_groupOSSettingFragment = 2131361995;
  
  public static final int action_groupOSSettingFragment_to_groupMemberListFragment = 2131361996;
  
  public static final int action_groupOSSettingFragment_to_groupOSAnnouncementListFragment = 2131361997;
  
  public static final int action_groupOSSettingFragment_to_groupOSIndexFragment = 2131361998;
  
  public static final int action_groupOSSettingFragment_to_groupOSRecycleFragment = 2131361999;
  
  public static final int action_groupSpaceUserDetailFragment_to_groupOSAddMemberFragment = 2131362000;
  
  public static final int action_image = 2131362001;
  
  public static final int action_imagesFragment_to_imagesYearFragment = 2131362002;
  
  public static final int action_in_to_set_path = 2131362003;
  
  public static final int action_index_to_add = 2131362004;
  
  public static final int action_index_to_byFile = 2131362005;
  
  public static final int action_index_to_detail = 2131362006;
  
  public static final int action_index_to_select = 2131362007;
  
  public static final int action_list_to_move_in = 2131362008;
  
  public static final int action_list_to_move_to = 2131362009;
  
  public static final int action_list_to_transfer = 2131362010;
  
  public static final int action_list_to_upload = 2131362011;
  
  public static final int action_manage_to_load = 2131362012;
  
  public static final int action_menu_divider = 2131362013;
  
  public static final int action_menu_presenter = 2131362014;
  
  public static final int action_mode_bar = 2131362015;
  
  public static final int action_mode_bar_stub = 2131362016;
  
  public static final int action_mode_close_button = 2131362017;
  
  public static final int action_question_to_all = 2131362018;
  
  public static final int action_question_to_set_password = 2131362019;
  
  public static final int action_question_to_set_question = 2131362020;
  
  public static final int action_retrieval_to_add = 2131362021;
  
  public static final int action_retrieval_to_index = 2131362022;
  
  public static final int action_retrieval_to_set = 2131362023;
  
  public static final int action_search_to_move_to = 2131362024;
  
  public static final int action_select_to_intelligence = 2131362025;
  
  public static final int action_set_to_All = 2131362026;
  
  public static final int action_set_to_index = 2131362027;
  
  public static final int action_set_to_reset_psw = 2131362028;
  
  public static final int action_set_to_reset_question = 2131362029;
  
  public static final int action_space_to_load = 2131362030;
  
  public static final int action_space_to_manage = 2131362031;
  
  public static final int action_text = 2131362032;
  
  public static final int action_upload_to_index = 2131362033;
  
  public static final int action_upload_to_set_path = 2131362034;
  
  public static final int action_userManageFragment_to_userSettingFragment = 2131362035;
  
  public static final int action_verify_to_set_password = 2131362036;
  
  public static final int action_verify_to_verify_question = 2131362037;
  
  public static final int actions = 2131362038;
  
  public static final int activity_chooser_view_content = 2131362039;
  
  public static final int activity_container = 2131362040;
  
  public static final int activity_hd_manage = 2131362041;
  
  public static final int activity_local = 2131362042;
  
  public static final int activity_scan_container = 2131362043;
  
  public static final int activity_scan_root_container = 2131362044;
  
  public static final int activity_scan_tv_open_album = 2131362045;
  
  public static final int ad_frame_easy_photos = 2131362046;
  
  /**
   * add is 2131362047, addFragment is 2131362048 and add_file_folder is 2131362049. Upper-case F
   * has a lower code than the underscore, so addFragment comes before add_file_folder.
   */
  public static final int add = 2131362047;
  
  public static final int addFragment = 2131362048;
  
  public static final int add_file_folder = 2131362049;
  
  public static final int add_folder_btn = 2131362050;
  
  public static final int add_http_task_btn = 2131362051;
  
  public static final int add_task_fb = 2131362052;
  
  public static final int adfd_ll_expand = 2131362053;
  
  public static final int adfd_rv_devices = 2131362054;
  
  public static final int adfd_srl_device = 2131362055;
  
  public static final int adfd_tv_expand = 2131362056;
  
  public static final int adfs_chart = 2131362057;
  
  public static final int adfs_ll_date = 2131362058;
  
  public static final int adfs_ll_expand = 2131362059;
  
  public static final int adfs_tv_date = 2131362060;
  
  public static final int adfs_tv_day_stat = 2131362061;
  
  public static final int adfs_tv_expand = 2131362062;
  
  public static final int adfs_tv_flow = 2131362063;
  
  public static final int adfs_tv_month_stat = 2131362064;
  
  public static final int adfs_tv_score = 2131362065;
  
  public static final int ads_list_container = 2131362066;
  
  public static final int ajc_btn_next = 2131362067;
  
  public static final int ajc_ttv_name = 2131362068;
  
  public static final int ajc_ttv_owner = 2131362069;
  
  public static final int ajc_tv_introduction = 2131362070;
  
  public static final int ajc_tv_total = 2131362071;
  
  public static final int ajc_tv_type = 2131362072;
  
  public static final int alertTitle = 2131362073;
  
  public static final int aligned = 2131362074;
  
  public static final int all = 2131362075;
  
  public static final int all_folders_btn = 2131362076;
  
  public static final int already_color_v = 2131362077;
  
  public static final int already_content_tv = 2131362078;
  
  public static final int already_title_tv = 2131362079;
  
  public static final int always = 2131362080;
  
  /**
   * The seven amp_ names run from 2131362081 to 2131362087.
   */
  public static final int amp_btn_confirm = 2131362081;
  
  public static final int amp_et_confirm_pwd = 2131362082;
  
  public static final int amp_et_new_pwd = 2131362083;
  
  public static final int amp_et_old_pwd = 2131362084;
  
  public static final int amp_tv_confirm_pwd = 2131362085;
  
  public static final int amp_tv_new_pwd = 2131362086;
  
  public static final int amp_tv_old_pwd = 2131362087;
  
  public static final int animateToEnd = 2131362088;
  
  public static final int animateToStart = 2131362089;
  
  public static final int announcement_scroll_tv = 2131362090;
  
  public static final int anonymousAccessGroup = 2131362091;
  
  public static final int answer_it = 2131362092;
  
  public static final int appBarLayout = 2131362093;
  
  public static final int app_bar = 2131362094;
  
  public static final int app_icon = 2131362095;
  
  public static final int app_name = 2131362096;
  
  public static final int app_open = 2131362097;
  
  public static final int app_size = 2131362098;
  
  public static final int app_stat = 2131362099;
  
  public static final int app_uninstall = 2131362100;
  
  public static final int app_version = 2131362101;
  
  public static final int applyLogonFragment = 2131362102;
  
  public static final int appoint_folder_btn = 2131362103;
  
  public static final int asConfigured = 2131362104;
  
  public static final int async = 2131362105;
  
  public static final int attachPopupContainer = 2131362106;
  
  public static final int auto = 2131362107;
  
  public static final int autoComplete = 2131362108;
  
  public static final int autoCompleteToEnd = 2131362109;
  
  public static final int autoCompleteToStart = 2131362110;
  
  public static final int auto_focus = 2131362111;
  
  public static final int available_color_v = 2131362112;
  
  public static final int available_content_tv = 2131362113;
  
  public static final int available_title_tv = 2131362114;
  
  /**
   * bBottom through bUnit are six values, 2131362115 to 2131362120. In these names an upper-case
   * letter follows a lower-case b, so they come before back_img.
   */
  public static final int bBottom = 2131362115;
  
  public static final int bForbidden = 2131362116;
  
  public static final int bJoinWay = 2131362117;
  
  public static final int bJoinWayStatus = 2131362118;
  
  public static final int bStatusBottom = 2131362119;
  
  public static final int bUnit = 2131362120;
  
  public static final int back_img = 2131362121;
  
  /**
   * This is the start of 19 barrier-numbered constants. barrier is 2131362122, and the numbered
   * variants follow in text order: 10, 11, 13, 14, 16, 17, 18, 2, 20, 3, 33, 34, 4, 5, 6, 7, 8, 9.
   * The suffix number therefore gives no offset from this value.
   */
  public static final int barrier = 2131362122;
  
  public static final int barrier10 = 2131362123;
  
  public static final int barrier11 = 2131362124;
  
  public static final int barrier13 = 2131362125;
  
  public static final int barrier14 = 2131362126;
  
  public static final int barrier16 = 2131362127;
  
  public static final int barrier17 = 2131362128;
  
  public static final int barrier18 = 2131362129;
  
  /**
   * barrier2 is 2131362130, eight places after plain barrier, because seven two-digit suffixes
   * starting with 1 come before it.
   */
  public static final int barrier2 = 2131362130;
  
  public static final int barrier20 = 2131362131;
  
  public static final int barrier3 = 2131362132;
  
  public static final int barrier33 = 2131362133;
  
  public static final int barrier34 = 2131362134;
  
  public static final int barrier4 = 2131362135;
  
  public static final int barrier5 = 2131362136;
  
  public static final int barrier6 = 2131362137;
  
  public static final int barrier7 = 2131362138;
  
  public static final int barrier8 = 2131362139;
  
  /**
   * barrier9 ends the numbered run at 2131362140. The camel-case barrier names with an upper-case
   * letter after barrier follow it.
   */
  public static final int barrier9 = 2131362140;
  
  public static final int barrierBottom = 2131362141;
  
  public static final int barrierBottomTop = 2131362142;
  
  public static final int barrierHeader = 2131362143;
  
  public static final int barrierImageTop = 2131362144;
  
  public static final int barrierPicture = 2131362145;
  
  public static final int barrierRecyclerViewTop = 2131362146;
  
  public static final int barrierStart = 2131362147;
  
  public static final int barrierTextTop = 2131362148;
  
  public static final int barrierTipsBar = 2131362149;
  
  public static final int barrierTop = 2131362150;
  
  public static final int barrierVideo = 2131362151;
  
  /**
   * barrier_right (2131362152) and barrier_state (2131362153) come after the upper-case variants
   * but before barrierbtnPictureAddStart (2131362154). The underscore's code falls between
   * upper-case and lower-case letters.
   */
  public static final int barrier_right = 2131362152;
  
  public static final int barrier_state = 2131362153;
  
  public static final int barrierbtnPictureAddStart = 2131362154;
  
  public static final int barrierbtnVideoAddStart = 2131362155;
  
  public static final int baseImagePreviewFragment = 2131362156;
  
  public static final int baseline = 2131362157;
  
  public static final int basic_ck = 2131362158;
  
  public static final int basic_cl = 2131362159;
  
  public static final int basic_title = 2131362160;
  
  public static final int beginOnFirstDraw = 2131362161;
  
  public static final int beginning = 2131362162;
  
  public static final int bgaqrcode_camera_preview = 2131362163;
  
  public static final int blocking = 2131362164;
  
  public static final int both = 2131362165;
  
  public static final int bottom = 2131362166;
  
  public static final int bottomNavigation = 2131362167;
  
  public static final int bottomPopupContainer = 2131362168;
  
  public static final int bottom_container = 2131362169;
  
  public static final int bottom_dividing_line = 2131362170;
  
  public static final int bottom_group = 2131362171;
  
  public static final int bottom_text = 2131362172;
  
  public static final int bounce = 2131362173;
  
  /**
   * The camel-case btn names, btnBack (2131362174) to btnVideoAdd (2131362185), all come before
   * btn_add (2131362186). This follows the same character-code ordering as the barrier names.
   */
  public static final int btnBack = 2131362174;
  
  public static final int btnBottomAdd = 2131362175;
  
  public static final int btnBottomConfirm = 2131362176;
  
  public static final int btnCancel = 2131362177;
  
  public static final int btnConfirm = 2131362178;
  
  public static final int btnNewMessage = 2131362179;
  
  public static final int btnOperate = 2131362180;
  
  public static final int btnPictureAdd = 2131362181;
  
  public static final int btnReset = 2131362182;
  
  public static final int btnSend = 2131362183;
  
  public static final int btnSubmit = 2131362184;
  
  public static final int btnVideoAdd = 2131362185;
  
  public static final int btn_add = 2131362186;
  
  public static final int btn_add_task = 2131362187;
  
  public static final int btn_auto_backup = 2131362188;
  
  public static final int btn_back = 2131362189;
  
  public static final int btn_cancel = 2131362190;
  
  public static final int btn_cancel_search = 2131362191;
  
  public static final int btn_confirm = 2131362192;
  
  public static final int btn_control_task = 2131362193;
  
  public static final int btn_delete = 2131362194;
  
  public static final int btn_download = 2131362195;
  
  public static final int btn_error = 2131362196;
  
  public static final int btn_extra = 2131362197;
  
  public static final int btn_invite = 2131362198;
  
  public static final int btn_multi_mid = 2131362199;
  
  public static final int btn_multi_top = 2131362200;
  
  public static final int btn_negative = 2131362201;
  
  public static final int btn_new_user = 2131362202;
  
  public static final int btn_operate = 2131362203;
  
  public static final int btn_paste = 2131362204;
  
  public static final int btn_paste_container = 2131362205;
  
  public static final int btn_recover_contacts = 2131362206;
  
  public static final int btn_save_settings = 2131362207;
  
  public static final int btn_select_all = 2131362208;
  
  public static final int btn_select_cancel = 2131362209;
  
  public static final int btn_share = 2131362210;
  
  public static final int btn_sort = 2131362211;
  
  public static final int btn_state = 2131362212;
  
  public static final int btn_sync_contacts = 2131362213;
  
  public static final int btn_to_phone = 2131362214;
  
  public static final int btn_torrent = 2131362215;
  
  public static final int btn_trans = 2131362216;
  
  public static final int btn_upload = 2131362217;
  
  public static final int btn_wifi_backup = 2131362218;
  
  public static final int buttonPanel = 2131362219;
  
  public static final int button_confirm = 2131362220;
  
  public static final int button_edit = 2131362221;
  
  public static final int button_neg = 2131362222;
  
  public static final int button_pos = 2131362223;
  
  public static final int button_undo = 2131362224;
  
  public static final int cache_measures = 2131362225;
  
  public static final int cancel = 2131362226;
  
  public static final int cancel_action = 2131362227;
  
  public static final int cancel_button = 2131362228;
  
  public static final int capacity_ail = 2131362229;
  
  public static final int captureFragment = 2131362230;
  
  public static final int cardView = 2131362231;
  
  public static final int cardViewRoot = 2131362232;
  
  public static final int card_view = 2131362233;
  
  public static final int card_view_bottom = 2131362234;
  
  public static final int card_view_group = 2131362235;
  
  public static final int card_view_holder = 2131362236;
  
  public static final int card_view_middle = 2131362237;
  
  public static final int card_view_middle0 = 2131362238;
  
  public static final int card_view_private = 2131362239;
  
  public static final int card_view_public = 2131362240;
  
  public static final int card_view_tool = 2131362241;
  
  public static final int card_view_top = 2131362242;
  
  public static final int carousel_view = 2131362243;
  
  public static final int carousel_view_container = 2131362244;
  
  public static final int catalog = 2131362245;
  
  public static final int cbCheck = 2131362246;
  
  public static final int cbCircleTypeCheck = 2131362247;
  
  public static final int cbJoinWayCheck = 2131362248;
  
  public static final int cbNetwork = 2131362249;
  
  public static final int cbSelectDevice = 2131362250;
  
  public static final int cb_check = 2131362251;
  
  public static final int cb_choice = 2131362252;
  
  public static final int cb_group_read = 2131362253;
  
  public static final int cb_group_write = 2131362254;
  
  public static final int cb_other_read = 2131362255;
  
  public static final int cb_other_write = 2131362256;
  
  public static final int cb_select = 2131362257;
  
  public static final int ccp = 2131362258;
  
  /**
   * center is 2131362259, the lower-case partner of CENTER (2131361802). The values are 457 apart.
   */
  public static final int center = 2131362259;
  
  public static final int centerPopupContainer = 2131362260;
  
  public static final int center_baseline = 2131362261;
  
  public static final int center_bg_img = 2131362262;
  
  public static final int center_horizontal = 2131362263;
  
  public static final int center_text = 2131362264;
  
  public static final int center_vertical = 2131362265;
  
  public static final int chain = 2131362266;
  
  public static final int chains = 2131362267;
  
  public static final int checkBox = 2131362268;
  
  public static final int checkBox2 = 2131362269;
  
  public static final int checkBox_agreement = 2131362270;
  
  public static final int check_view = 2131362271;
  
  public static final int checkbox = 2131362272;
  
  public static final int checkbox_lvm = 2131362273;
  
  public static final int checkbox_lvm2 = 2131362274;
  
  public static final int checkbox_lvm_add = 2131362275;
  
  public static final int checkbox_raid0 = 2131362276;
  
  public static final int checkbox_raid1 = 2131362277;
  
  public static final int checked = 2131362278;
  
  public static final int chip = 2131362279;
  
  public static final int chip1 = 2131362280;
  
  public static final int chip2 = 2131362281;
  
  public static final int chip3 = 2131362282;
  
  public static final int chip_group = 2131362283;
  
  public static final int chronometer = 2131362284;
  
  public static final int circle = 2131362285;
  
  public static final int circleDetail = 2131362286;
  
  public static final int circleProgressView = 2131362287;
  
  public static final int circle_detail_navigation = 2131362288;
  
  public static final int clAttachItem = 2131362289;
  
  public static final int clCommentItem = 2131362290;
  
  public static final int clHeaderPanel = 2131362291;
  
  public static final int clImagePanel = 2131362292;
  
  public static final int clItemPanel = 2131362293;
  
  public static final int clQrCode = 2131362294;
  
  public static final int clQrCode1 = 2131362295;
  
  public static final int clear = 2131362296;
  
  public static final int clear_all = 2131362297;
  
  public static final int clear_failed = 2131362298;
  
  public static final int clear_img = 2131362299;
  
  public static final int clear_text = 2131362300;
  
  public static final int clip_horizontal = 2131362301;
  
  public static final int clip_vertical = 2131362302;
  
  public static final int collapseActionView = 2131362303;
  
  public static final int column = 2131362304;
  
  public static final int column_reverse = 2131362305;
  
  public static final int commentPopupRoot = 2131362306;
  
  public static final int configBarrier = 2131362307;
  
  public static final int confirm = 2131362308;
  
  public static final int confirm_button = 2131362309;
  
  public static final int confirm_selection_btn = 2131362310;
  
  public static final int constraintLayout = 2131362311;
  
  public static final int constraintLayout2 = 2131362312;
  
  public static final int container = 2131362313;
  
  public static final int container_bottom = 2131362314;
  
  public static final int container_input = 2131362315;
  
  public static final int container_list_view = 2131362316;
  
  public static final int container_root = 2131362317;
  
  public static final int container_setting = 2131362318;
  
  public static final int container_title = 2131362319;
  
  public static final int container_user_info = 2131362320;
  
  public static final int content = 2131362321;
  
  public static final int contentPanel = 2131362322;
  
  public static final int content_container = 2131362323;
  
  public static final int content_tv = 2131362324;
  
  public static final int content_view = 2131362325;
  
  public static final int controls_root = 2131362326;
  
  public static final int controls_shadow = 2131362327;
  
  public static final int controls_wrapper = 2131362328;
  
  public static final int coordinator = 2131362329;
  
  /**
   * cos has the value 2131362330. Like every field here, it is just an int id and does no
   * computing.
   */
  public static final int cos = 2131362330;
  
  public static final int count_tv = 2131362331;
  
  public static final int countryCodeHolder = 2131362332;
  
  public static final int country_code = 2131362333;
  
  public static final int cpu_ail = 2131362334;
  
  public static final int cpu_temperature_p = 2131362335;
  
  public static final int cpu_temperature_title = 2131362336;
  
  public static final int cpu_temperature_tv = 2131362337;
  
  public static final int cpu_usage_p = 2131362338;
  
  public static final int cpu_usage_title = 2131362339;
  
  public static final int cpu_usage_tv = 2131362340;
  
  public static final int cpu_wpv = 2131362341;
  
  public static final int create_format_btn = 2131362342;
  
  public static final int custom = 2131362343;
  
  public static final int customPanel = 2131362344;
  
  public static final int cut = 2131362345;
  
  public static final int date_picker_actions = 2131362346;
  
  public static final int day = 2131362347;
  
  public static final int debug_text_view = 2131362348;
  
  public static final int decelerate = 2131362349;
  
  public static final int decelerateAndComplete = 2131362350;
  
  public static final int decode = 2131362351;
  
  public static final int decode_failed = 2131362352;
  
  public static final int decode_succeeded = 2131362353;
  
  public static final int decor_content_parent = 2131362354;
  
  public static final int default_activity_button = 2131362355;
  
  public static final int degree_seek_bar = 2131362356;
  
  public static final int delete = 2131362357;
  
  public static final int delete_ll = 2131362358;
  
  public static final int delete_tv = 2131362359;
  
  public static final int deltaRelative = 2131362360;
  
  public static final int dependency_ordering = 2131362361;
  
  /**
   * The twelve des_dil_ names run from 2131362362 to 2131362373.
   */
  public static final int des_dil_domain = 2131362362;
  
  public static final int des_dil_lip = 2131362363;
  
  public static final int des_dil_location = 2131362364;
  
  public static final int des_dil_mark_name = 2131362365;
  
  public static final int des_dil_name = 2131362366;
  
  public static final int des_dil_owner = 2131362367;
  
  public static final int des_dil_remaining_traffic = 2131362368;
  
  public static final int des_dil_time = 2131362369;
  
  public static final int des_dil_total_traffic = 2131362370;
  
  public static final int des_dil_unit_price = 2131362371;
  
  public static final int des_dil_version = 2131362372;
  
  public static final int des_dil_vip = 2131362373;
  
  public static final int des_iv_expand = 2131362374;
  
  public static final int des_ll_expand = 2131362375;
  
  public static final int des_ll_extrl_dil = 2131362376;
  
  public static final int des_tv_expand = 2131362377;
  
  public static final int describe_tv = 2131362378;
  
  public static final int design_bottom_sheet = 2131362379;
  
  public static final int design_menu_item_action_area = 2131362380;
  
  public static final int design_menu_item_action_area_stub = 2131362381;
  
  public static final int design_menu_item_text = 2131362382;
  
  public static final int design_navigation_view = 2131362383;
  
  public static final int detailFragment = 2131362384;
  
  public static final int detail_tv = 2131362385;
  
  public static final int determine_btn = 2131362386;
  
  public static final int dev_content = 2131362387;
  
  public static final int dev_management_fl = 2131362388;
  
  public static final int deviceDetail = 2131362389;
  
  public static final int deviceInformationFragment = 2131362390;
  
  /**
   * The twelve device_des_btn_ names take 2131362391 to 2131362402, one after another.
   */
  public static final int device_des_btn_by_browser = 2131362391;
  
  public static final int device_des_btn_delete = 2131362392;
  
  public static final int device_des_btn_flow = 2131362393;
  
  public static final int device_des_btn_get_score = 2131362394;
  
  public static final int device_des_btn_mng = 2131362395;
  
  public static final int device_des_btn_networks = 2131362396;
  
  public static final int device_des_btn_remote_manage = 2131362397;
  
  public static final int device_des_btn_share = 2131362398;
  
  public static final int device_des_btn_sn = 2131362399;
  
  public static final int device_des_btn_subnet = 2131362400;
  
  public static final int device_des_btn_torrents = 2131362401;
  
  public static final int device_des_btn_vnode = 2131362402;
  
  public static final int device_des_container = 2131362403;
  
  public static final int device_des_ic = 2131362404;
  
  public static final int device_des_iv_back = 2131362405;
  
  public static final int device_des_progress_layout = 2131362406;
  
  public static final int device_des_sv = 2131362407;
  
  public static final int device_des_upgrade = 2131362408;
  
  public static final int device_detail_navigation = 2131362409;
  
  public static final int device_information_nav = 2131362410;
  
  public static final int device_local_btn_bind = 2131362411;
  
  /**
   * The nine device_local_dil_ names fill 2131362412 to 2131362420.
   */
  public static final int device_local_dil_add_time = 2131362412;
  
  public static final int device_local_dil_id = 2131362413;
  
  public static final int device_local_dil_lanip = 2131362414;
  
  public static final int device_local_dil_name = 2131362415;
  
  public static final int device_local_dil_owner = 2131362416;
  
  public static final int device_local_dil_sn = 2131362417;
  
  public static final int device_local_dil_status = 2131362418;
  
  public static final int device_local_dil_version = 2131362419;
  
  public static final int device_local_dil_vip = 2131362420;
  
  public static final int device_local_get_logcat = 2131362421;
  
  public static final int device_local_iv_back = 2131362422;
  
  public static final int device_local_lldrd = 2131362423;
  
  public static final int device_local_reboot = 2131362424;
  
  public static final int device_local_sv = 2131362425;
  
  public static final int device_local_upgrade = 2131362426;
  
  public static final int device_mng_btn_networks = 2131362427;
  
  public static final int device_mng_container = 2131362428;
  
  public static final int device_mng_des_btn_app = 2131362429;
  
  public static final int device_mng_des_btn_delete = 2131362430;
  
  public static final int device_mng_des_btn_reboot = 2131362431;
  
  public static final int device_mng_des_btn_share = 2131362432;
  
  public static final int device_mng_des_btn_shutdown = 2131362433;
  
  public static final int device_mng_des_btn_sn = 2131362434;
  
  public static final int device_mng_des_btn_space = 2131362435;
  
  public static final int device_mng_des_btn_user_mng = 2131362436;
  
  public static final int device_mng_des_dil_remark_name = 2131362437;
  
  public static final int device_mng_des_ll_m3 = 2131362438;
  
  public static final int device_mng_dil_add_time = 2131362439;
  
  public static final int device_mng_dil_id = 2131362440;
  
  public static final int device_mng_dil_name = 2131362441;
  
  public static final int device_mng_dil_owner = 2131362442;
  
  public static final int device_mng_dil_sn = 2131362443;
  
  public static final int device_mng_dil_version = 2131362444;
  
  public static final int device_mng_sv = 2131362445;
  
  public static final int device_sn = 2131362446;
  
  public static final int df_tv_title = 2131362447;
  
  public static final int dialog = 2131362448;
  
  public static final int dialog_app_cb_tips_able = 2131362449;
  
  public static final int dialog_app_ll = 2131362450;
  
  public static final int dialog_app_tv_button = 2131362451;
  
  public static final int dialog_app_tv_content = 2131362452;
  
  public static final int dialog_app_tv_title = 2131362453;
  
  public static final int dialog_button = 2131362454;
  
  public static final int dialog_check = 2131362455;
  
  public static final int dialog_device_item_subnet_root = 2131362456;
  
  public static final int dialog_ib_cancel = 2131362457;
  
  public static final int dialog_tips = 2131362458;
  
  public static final int dialog_view = 2131362459;
  
  public static final int dil_iv = 2131362460;
  
  public static final int dil_tv = 2131362461;
  
  public static final int dil_tv_data = 2131362462;
  
  public static final int dimensions = 2131362463;
  
  public static final int direct = 2131362464;
  
  public static final int disableHome = 2131362465;
  
  public static final int disablePostScroll = 2131362466;
  
  public static final int disableScroll = 2131362467;
  
  public static final int disabled = 2131362468;
  
  public static final int diskManageFragment = 2131362469;
  
  public static final int diskSpaceFragment = 2131362470;
  
  public static final int disk_list_rv = 2131362471;
  
  public static final int disk_manage_btn = 2131362472;
  
  public static final int disk_manage_nav = 2131362473;
  
  public static final int disk_manage_tv = 2131362474;
  
  public static final int disk_name_content_tv = 2131362475;
  
  public static final int disk_name_tv = 2131362476;
  
  public static final int disk_number_tv = 2131362477;
  
  public static final int disk_rcv = 2131362478;
  
  public static final int disk_serial_number_content_tv = 2131362479;
  
  public static final int disk_serial_number_tv = 2131362480;
  
  public static final int disk_size_content_tv = 2131362481;
  
  public static final int disk_size_tv = 2131362482;
  
  public static final int disk_space_ll = 2131362483;
  
  public static final int disk_space_total = 2131362484;
  
  public static final int disk_status_img = 2131362485;
  
  public static final int disk_status_tv = 2131362486;
  
  public static final int disk_time_content_tv = 2131362487;
  
  public static final int disk_time_tv = 2131362488;
  
  public static final int display = 2131362489;
  
  public static final int display_by_day = 2131362490;
  
  public static final int display_by_grid = 2131362491;
  
  public static final int display_by_list = 2131362492;
  
  public static final int display_by_month = 2131362493;
  
  public static final int display_by_year = 2131362494;
  
  /**
   * dlna_navigation is 2131362495. It is not derived from upper-case DLNA (2131361808).
   */
  public static final int dlna_navigation = 2131362495;
  
  public static final int download_offline_nav = 2131362496;
  
  public static final int download_speed_tv = 2131362497;
  
  public static final int download_title_tv = 2131362498;
  
  /**
   * dragDown, dragEnd, dragLeft, dragRight, dragStart and dragUp take 2131362499 to 2131362504, in
   * that text order rather than any directional order.
   */
  public static final int dragDown = 2131362499;
  
  public static final int dragEnd = 2131362500;
  
  public static final int dragLeft = 2131362501;
  
  public static final int dragRight = 2131362502;
  
  public static final int dragStart = 2131362503;
  
  public static final int dragUp = 2131362504;
  
  public static final int drawerContentContainer = 2131362505;
  
  public static final int drawerLayout = 2131362506;
  
  public static final int dropdown_menu = 2131362507;
  
  public static final int dskLoadFragment = 2131362508;
  
  public static final int dv_btn_detail = 2131362509;
  
  public static final int dv_empty = 2131362510;
  
  public static final int dv_iv_back = 2131362511;
  
  public static final int dv_rv = 2131362512;
  
  public static final int earlier_time_tv = 2131362513;
  
  public static final int easeIn = 2131362514;
  
  public static final int easeInOut = 2131362515;
  
  public static final int easeOut = 2131362516;
  
  public static final int edit = 2131362517;
  
  public static final int editTextTextPersonName = 2131362518;
  
  public static final int editTextTextPersonName2 = 2131362519;
  
  public static final int editText_hours = 2131362520;
  
  public static final int editText_minutes = 2131362521;
  
  public static final int editText_price = 2131362522;
  
  public static final int editText_search = 2131362523;
  
  public static final int edit_query = 2131362524;
  
  public static final int editext_uri = 2131362525;
  
  public static final int encode_failed = 2131362526;
  
  public static final int encode_succeeded = 2131362527;
  
  public static final int end = 2131362528;
  
  public static final int endBarrier = 2131362529;
  
  public static final int end_padder = 2131362530;
  
  public static final int end_place_holder = 2131362531;
  
  public static final int enterAlways = 2131362532;
  
  public static final int enterAlwaysCollapsed = 2131362533;
  
  public static final int enterDetial = 2131362534;
  
  public static final int enterSettingPassword = 2131362535;
  
  public static final int enterSettingScanPath = 2131362536;
  
  public static final int equipment_detail_cl = 2131362537;
  
  public static final int equipment_detail_img = 2131362538;
  
  public static final int equipment_model_tv = 2131362539;
  
  public static final int equipment_sn_tv = 2131362540;
  
  public static final int et = 2131362541;
  
  public static final int etComment = 2131362542;
  
  public static final int etContent = 2131362543;
  
  public static final int etEdit = 2131362544;
  
  public static final int etFirstDNS = 2131362545;
  
  public static final int etIP = 2131362546;
  
  public static final int etMark = 2131362547;
  
  public static final int etScore = 2131362548;
  
  public static final int etSecondDNS = 2131362549;
  
  public static final int et_content = 2131362550;
  
  public static final int et_content_name = 2131362551;
  
  public static final int et_download = 2131362552;
  
  public static final int et_extra = 2131362553;
  
  public static final int et_input = 2131362554;
  
  public static final int et_line0_edit = 2131362555;
  
  public static final int et_line1_edit = 2131362556;
  
  public static final int et_max_count = 2131362557;
  
  public static final int et_old_pwd = 2131362558;
  
  public static final int et_piece_len = 2131362559;
  
  public static final int et_pwd = 2131362560;
  
  public static final int et_pwd_confirm = 2131362561;
  
  public static final int et_search = 2131362562;
  
  public static final int et_upload = 2131362563;
  
  public static final int exitUntilCollapsed = 2131362564;
  
  /**
   * This begins 49 exo_ constants, running from 2131362565 through exo_vr at 2131362613, with no
   * other names mixed in.
   */
  public static final int exo_ad_overlay = 2131362565;
  
  public static final int exo_artwork = 2131362566;
  
  public static final int exo_audio_track = 2131362567;
  
  public static final int exo_basic_controls = 2131362568;
  
  public static final int exo_bottom_bar = 2131362569;
  
  public static final int exo_buffering = 2131362570;
  
  public static final int exo_center_controls = 2131362571;
  
  public static final int exo_check = 2131362572;
  
  public static final int exo_content_frame = 2131362573;
  
  public static final int exo_controller = 2131362574;
  
  public static final int exo_controller_placeholder = 2131362575;
  
  public static final int exo_controls_background = 2131362576;
  
  public static final int exo_duration = 2131362577;
  
  public static final int exo_error_message = 2131362578;
  
  public static final int exo_extra_controls = 2131362579;
  
  public static final int exo_extra_controls_scroll_view = 2131362580;
  
  public static final int exo_ffwd = 2131362581;
  
  public static final int exo_ffwd_with_amount = 2131362582;
  
  public static final int exo_fullscreen = 2131362583;
  
  public static final int exo_icon = 2131362584;
  
  public static final int exo_main_text = 2131362585;
  
  public static final int exo_minimal_controls = 2131362586;
  
  public static final int exo_minimal_fullscreen = 2131362587;
  
  public static final int exo_next = 2131362588;
  
  public static final int exo_overflow_hide = 2131362589;
  
  public static final int exo_overflow_show = 2131362590;
  
  public static final int exo_overlay = 2131362591;
  
  public static final int exo_pause = 2131362592;
  
  public static final int exo_play = 2131362593;
  
  public static final int exo_play_pause = 2131362594;
  
  public static final int exo_playback_speed = 2131362595;
  
  public static final int exo_position = 2131362596;
  
  public static final int exo_prev = 2131362597;
  
  public static final int exo_progress = 2131362598;
  
  public static final int exo_progress_placeholder = 2131362599;
  
  public static final int exo_repeat_toggle = 2131362600;
  
  public static final int exo_rew = 2131362601;
  
  public static final int exo_rew_with_amount = 2131362602;
  
  public static final int exo_settings = 2131362603;
  
  public static final int exo_settings_listview = 2131362604;
  
  public static final int exo_shuffle = 2131362605;
  
  public static final int exo_shutter = 2131362606;
  
  public static final int exo_sub_text = 2131362607;
  
  public static final int exo_subtitle = 2131362608;
  
  public static final int exo_subtitles = 2131362609;
  
  public static final int exo_text = 2131362610;
  
  public static final int exo_time = 2131362611;
  
  public static final int exo_track_selection_view = 2131362612;
  
  public static final int exo_vr = 2131362613;
  
  public static final int expand_activities_button = 2131362614;
  
  public static final int expanded_menu = 2131362615;
  
  public static final int extend_format_btn = 2131362616;
  
  public static final int fStatus = 2131362617;
  
  public static final int fab = 2131362618;
  
  public static final int fab_camera = 2131362619;
  
  public static final int fade = 2131362620;
  
  public static final int fal_tv_title = 2131362621;
  
  public static final int fan_speed_ail = 2131362622;
  
  public static final int fan_speed_rv = 2131362623;
  
  public static final int fastscroll = 2131362624;
  
  public static final int favoritesFragment = 2131362625;
  
  public static final int favoritesImagePreviewFragment = 2131362626;
  
  public static final int fileImage = 2131362627;
  
  public static final int fileName = 2131362628;
  
  public static final int fileSize = 2131362629;
  
  public static final int file_icon = 2131362630;
  
  public static final int file_image = 2131362631;
  
  public static final int file_img = 2131362632;
  
  public static final int file_name = 2131362633;
  
  public static final int file_name_tv = 2131362634;
  
  public static final int file_parent_cv = 2131362635;
  
  public static final int file_path_panel = 2131362636;
  
  public static final int file_select = 2131362637;
  
  public static final int file_size = 2131362638;
  
  public static final int file_size_tv = 2131362639;
  
  public static final int file_state = 2131362640;
  
  public static final int file_time_tv = 2131362641;
  
  public static final int file_view_iv_cancel = 2131362642;
  
  public static final int file_view_iv_icon = 2131362643;
  
  public static final int file_view_ll = 2131362644;
  
  public static final int file_view_pb = 2131362645;
  
  public static final int file_view_tv_file_name = 2131362646;
  
  public static final int file_view_tv_file_operate = 2131362647;
  
  public static final int file_view_tv_file_size = 2131362648;
  
  public static final int files_group_nav = 2131362649;
  
  public static final int files_group_nav_settings = 2131362650;
  
  public static final int files_nav = 2131362651;
  
  public static final int files_nav_search = 2131362652;
  
  public static final int files_root = 2131362653;
  
  public static final int files_top_barrier = 2131362654;
  
  public static final int files_upload = 2131362655;
  
  /**
   * fill is 2131362656, the lower-case counterpart of FILL (2131361812).
   */
  public static final int fill = 2131362656;
  
  public static final int fill_horizontal = 2131362657;
  
  public static final int fill_vertical = 2131362658;
  
  public static final int filled = 2131362659;
  
  public static final int findFragment = 2131362660;
  
  public static final int find_seed_btn = 2131362661;
  
  public static final int fit = 2131362662;
  
  public static final int fitToContents = 2131362663;
  
  public static final int fixed = 2131362664;
  
  public static final int fixed_height = 2131362665;
  
  public static final int fixed_width = 2131362666;
  
  public static final int flAttach = 2131362667;
  
  public static final int flBottom = 2131362668;
  
  public static final int flComment = 2131362669;
  
  public static final int flEdit = 2131362670;
  
  public static final int flMonth = 2131362671;
  
  public static final int flProgressBar = 2131362672;
  
  public static final int flToolbar = 2131362673;
  
  public static final int fl_camera = 2131362674;
  
  public static final int fl_content = 2131362675;
  
  public static final int fl_extra = 2131362676;
  
  public static final int fl_fragment = 2131362677;
  
  public static final int fl_old_pwd = 2131362678;
  
  public static final int fl_pwd = 2131362679;
  
  public static final int fl_pwd_confirm = 2131362680;
  
  public static final int flex_end = 2131362681;
  
  public static final int flex_start = 2131362682;
  
  public static final int flip = 2131362683;
  
  public static final int floating = 2131362684;
  
  public static final int footer_text_info = 2131362685;
  
  public static final int foreground_mask = 2131362686;
  
  public static final int forever = 2131362687;
  
  public static final int forget_password_tv = 2131362688;
  
  public static final int forget_pwd_btn_reset = 2131362689;
  
  public static final int forget_pwd_cdtv = 2131362690;
  
  public static final int forget_pwd_et_code = 2131362691;
  
  public static final int forget_pwd_et_user = 2131362692;
  
  public static final int forget_pwd_img_back = 2131362693;
  
  public static final int forget_pwd_tv_use_email = 2131362694;
  
  public static final int format_cancel = 2131362695;
  
  public static final int format_ensure = 2131362696;
  
  public static final int format_ensure_edt = 2131362697;
  
  public static final int format_ensure_fl = 2131362698;
  
  public static final int format_ensure_info = 2131362699;
  
  public static final int format_ensure_title = 2131362700;
  
  public static final int fra_scan_result_btn_extra = 2131362701;
  
  public static final int fra_scan_result_btn_operator = 2131362702;
  
  public static final int fra_scan_result_iv = 2131362703;
  
  public static final int fra_scan_result_tv_operator = 2131362704;
  
  public static final int fra_scan_result_tv_operator_tips = 2131362705;
  
  public static final int fragment = 2131362706;
  
  public static final int fragment_container = 2131362707;
  
  public static final int fragment_container_view_tag = 2131362708;
  
  public static final int fragment_content = 2131362709;
  
  public static final int fragment_nav_host = 2131362710;
  
  public static final int fragment_nav_vp = 2131362711;
  
  public static final int fragment_preview = 2131362712;
  
  public static final int frameLayout = 2131362713;
  
  public static final int frameLayout2 = 2131362714;
  
  public static final int frame_layout_place_holder = 2131362715;
  
  public static final int frame_progress = 2131362716;
  
  public static final int from_row_tv_content = 2131362717;
  
  public static final int from_row_tv_title = 2131362718;
  
  public static final int full_load_more_load_end_view = 2131362719;
  
  public static final int full_load_more_load_fail_view = 2131362720;
  
  public static final int full_load_more_loading_view = 2131362721;
  
  public static final int gTitle = 2131362722;
  
  public static final int ghost_view = 2131362723;
  
  public static final int ghost_view_holder = 2131362724;
  
  public static final int glStart = 2131362725;
  
  public static final int glide_custom_view_target_tag = 2131362726;
  
  public static final int glide_tag = 2131362727;
  
  public static final int global_action_to_LANAccessSettingFragment = 2131362728;
  
  public static final int global_action_to_VP2 = 2131362729;
  
  public static final int global_action_to_imagesFragment = 2131362730;
  
  public static final int global_action_to_selectDeviceFragment = 2131362731;
  
  public static final int global_action_to_selectToPathFragment = 2131362732;
  
  /**
   * global_to_VP2QuickCloudNavFragment is 2131362733. It is 849 above VP2QuickCloudNavFragment
   * (2131361884); the two are separate constants despite the shared text.
   */
  public static final int global_to_VP2QuickCloudNavFragment = 2131362733;
  
  public static final int global_to_VP3QuickCloudNavFragment = 2131362734;
  
  public static final int gone = 2131362735;
  
  public static final int goupDNS = 2131362736;
  
  public static final int graph = 2131362737;
  
  public static final int graph_wrap = 2131362738;
  
  public static final int gridMonthView = 2131362739;
  
  public static final int grid_btn = 2131362740;
  
  public static final int gridview = 2131362741;
  
  public static final int group = 2131362742;
  
  public static final int group2 = 2131362743;
  
  public static final int groupAnnouncementDetailFragment = 2131362744;
  
  public static final int groupMemberListFragment = 2131362745;
  
  public static final int groupOSAddMemberFragment = 2131362746;
  
  public static final int groupOSAnnouncementListFragment = 2131362747;
  
  public static final int groupOSCreateFragment = 2131362748;
  
  public static final int groupOSIndexFragment = 2131362749;
  
  public static final int groupOSSettingFragment = 2131362750;
  
  public static final int groupPublishAnnouncementFragment = 2131362751;
  
  public static final int groupSearchFragment = 2131362752;
  
  public static final int groupSpaceRecycleFragment = 2131362753;
  
  public static final int groupSpaceSetPathFragment = 2131362754;
  
  public static final int groupSpaceUploadNavFragment = 2131362755;
  
  public static final int groupSpaceUserDetailFragment = 2131362756;
  
  public static final int groupUploadSetPathFragment = 2131362757;
  
  public static final int group_account = 2131362758;
  
  public static final int group_allow_management_of_group_files = 2131362759;
  
  public static final int group_allow_upload_of_group_files = 2131362760;
  
  public static final int group_announcement_content_tv = 2131362761;
  
  public static final int group_announcement_owner = 2131362762;
  
  public static final int group_announcement_time_tv = 2131362763;
  
  public static final int group_announcement_tv = 2131362764;
  
  public static final int group_check = 2131362765;
  
  public static final int group_divider = 2131362766;
  
  public static final int group_edit = 2131362767;
  
  public static final int group_editing = 2131362768;
  
  public static final int group_line3 = 2131362769;
  
  public static final int group_mark_name = 2131362770;
  
  public static final int group_name_it = 2131362771;
  
  public static final int group_name_tv = 2131362772;
  
  public static final int group_negative = 2131362773;
  
  public static final int group_positive = 2131362774;
  
  public static final int group_setting = 2131362775;
  
  public static final int group_share_view = 2131362776;
  
  public static final int group_sort = 2131362777;
  
  public static final int group_space_list_nav = 2131362778;
  
  public static final int group_start = 2131362779;
  
  public static final int group_transfer_management_authority = 2131362780;
  
  public static final int group_view = 2131362781;
  
  public static final int grouping = 2131362782;
  
  public static final int groups = 2131362783;
  
  /**
   * The guideline entries have the suffixes none, 2, 3, 5 and 6, but their values are contiguous:
   * 2131362784 to 2131362788. No suffix 4 exists.
   */
  public static final int guideline = 2131362784;
  
  public static final int guideline2 = 2131362785;
  
  public static final int guideline3 = 2131362786;
  
  /**
   * guideline5 is 2131362787, the fourth value of its run and not base plus 5. Suffix 4 has no
   * entry, so guideline + 5 would point at 2131362789, which is guidelineEnd.
   */
  public static final int guideline5 = 2131362787;
  
  public static final int guideline6 = 2131362788;
  
  public static final int guidelineEnd = 2131362789;
  
  public static final int guidelineStart = 2131362790;
  
  public static final int guidelineTop = 2131362791;
  
  public static final int hard_disk_temperature_ail = 2131362792;
  
  public static final int hard_disk_temperature_p = 2131362793;
  
  public static final int hard_disk_temperature_rv = 2131362794;
  
  public static final int hard_disk_temperature_title = 2131362795;
  
  public static final int hard_disk_temperature_tv = 2131362796;
  
  public static final int hardwareInformationFragment = 2131362797;
  
  public static final int hbIP = 2131362798;
  
  public static final int hbMask = 2131362799;
  
  public static final int hd_name_tv = 2131362800;
  
  public static final int header = 2131362801;
  
  public static final int hide_edt = 2131362802;
  
  public static final int hideable = 2131362803;
  
  public static final int home = 2131362804;
  
  public static final int homeAsUp = 2131362805;
  
  public static final int home_app_bar = 2131362806;
  
  public static final int home_ctl = 2131362807;
  
  public static final int home_dev_fl = 2131362808;
  
  public static final int home_iv_title_net = 2131362809;
  
  public static final int home_iv_title_right = 2131362810;
  
  public static final int home_ll_empty_to_add = 2131362811;
  
  /**
   * home_ll_status is 2131362812, and home_ll_status_1 to _4 follow at 2131362813 to 2131362816.
   * Only for this short run does the suffix equal the offset from the plain name.
   */
  public static final int home_ll_status = 2131362812;
  
  public static final int home_ll_status_1 = 2131362813;
  
  public static final int home_ll_status_2 = 2131362814;
  
  public static final int home_ll_status_3 = 2131362815;
  
  public static final int home_ll_status_4 = 2131362816;
  
  public static final int home_ll_status_small = 2131362817;
  
  public static final int home_ll_title = 2131362818;
  
  public static final int home_msg_file_share = 2131362819;
  
  public static final int home_msg_rl_upload_download = 2131362820;
  
  public static final int home_msg_system_msg = 2131362821;
  
  public static final int home_msg_torrents = 2131362822;
  
  public static final int home_msg_tv_msg_count = 2131362823;
  
  public static final int home_msg_tv_share_count = 2131362824;
  
  public static final int home_msg_tv_torrents_count = 2131362825;
  
  public static final int home_msg_tv_trans_count = 2131362826;
  
  public static final int home_nested_scroll_view = 2131362827;
  
  public static final int home_rl_parent = 2131362828;
  
  public static final int home_rv_devices = 2131362829;
  
  public static final int home_sdtb = 2131362830;
  
  public static final int home_srl = 2131362831;
  
  public static final int home_srl_device = 2131362832;
  
  public static final int home_tv_title = 2131362833;
  
  /**
   * home_tv_obnolia (2131362834) follows home_tv_title (2131362833) even though its text would
   * sort earlier. Values follow declaration order, not alphabetical order, so neither can be found
   * by searching on the name.
   */
  public static final int home_tv_obnolia = 2131362834;
  
  public static final int honorRequest = 2131362835;
  
  public static final int horizontal_line1 = 2131362836;
  
  public static final int horizontal_line2 = 2131362837;
  
  public static final int hour = 2131362838;
  
  public static final int http_address_edt = 2131362839;
  
  public static final int http_type_tv = 2131362840;
  
  public static final int iCircleType = 2131362841;
  
  public static final int iFooter = 2131362842;
  
  public static final int iJoinWayType = 2131362843;
  
  public static final int ial_iv_icon = 2131362844;
  
  public static final int ial_iv_right_arrow = 2131362845;
  
  public static final int ial_tv_tips = 2131362846;
  
  public static final int ial_tv_title = 2131362847;
  
  public static final int ibtn_back = 2131362848;
  
  public static final int ibtn_nav_title_left = 2131362849;
  
  public static final int ibtn_nav_title_right = 2131362850;
  
  public static final int ibtn_nav_title_right2 = 2131362851;
  
  public static final int ibtn_nav_title_right_container = 2131362852;
  
  public static final int ibtn_new_folder = 2131362853;
  
  public static final int ibtn_order = 2131362854;
  
  public static final int ibtn_select = 2131362855;
  
  public static final int ibtn_title_right = 2131362856;
  
  public static final int ibtn_title_right1 = 2131362857;
  
  public static final int icon = 2131362858;
  
  public static final int icon_container = 2131362859;
  
  public static final int icon_group = 2131362860;
  
  public static final int icon_login_type = 2131362861;
  
  public static final int icon_news = 2131362862;
  
  public static final int icon_view = 2131362863;
  
  public static final int idfd_tr_invalid = 2131362864;
  
  public static final int idfd_tr_score = 2131362865;
  
  public static final int idfd_tr_totle = 2131362866;
  
  public static final int idfd_tr_valid = 2131362867;
  
  public static final int idfd_tv_dev = 2131362868;
  
  public static final int idfd_tv_flow = 2131362869;
  
  public static final int idfd_tv_flow_type = 2131362870;
  
  public static final int idfd_tv_invalid = 2131362871;
  
  public static final int idfd_tv_score = 2131362872;
  
  public static final int idfd_tv_time = 2131362873;
  
  public static final int idfd_tv_title = 2131362874;
  
  public static final int idfd_tv_totle = 2131362875;
  
  public static final int idfd_tv_user = 2131362876;
  
  public static final int idfd_tv_valid = 2131362877;
  
  public static final int ifRoom = 2131362878;
  
  public static final int ignore = 2131362879;
  
  public static final int ignoreRequest = 2131362880;
  
  public static final int ihd_content = 2131362881;
  
  public static final int ihd_img_icon = 2131362882;
  
  public static final int ihd_iv_dig = 2131362883;
  
  public static final int ihd_iv_high = 2131362884;
  
  public static final int ihd_iv_internet = 2131362885;
  
  public static final int ihd_iv_message = 2131362886;
  
  public static final int ihd_iv_more = 2131362887;
  
  public static final int ihd_iv_subnet = 2131362888;
  
  public static final int ihd_iv_trans = 2131362889;
  
  public static final int ihd_iv_upgrade = 2131362890;
  
  public static final int ihd_ll_status = 2131362891;
  
  public static final int ihd_tv_is_mine = 2131362892;
  
  public static final int ihd_tv_is_new = 2131362893;
  
  public static final int ihd_tv_local = 2131362894;
  
  public static final int ihd_tv_name = 2131362895;
  
  public static final int ihd_tv_owner = 2131362896;
  
  public static final int ihd_tv_vip = 2131362897;
  
  public static final int ihdt_tv_title = 2131362898;
  
  public static final int ihn_content = 2131362899;
  
  public static final int ihn_iv_checked = 2131362900;
  
  public static final int ihn_iv_setting = 2131362901;
  
  public static final int ihn_tv_hint = 2131362902;
  
  public static final int ihn_tv_name = 2131362903;
  
  public static final int ihn_tv_user = 2131362904;
  
  public static final int ihn_view_item_foot = 2131362905;
  
  public static final int ihn_view_item_head = 2131362906;
  
  public static final int im_aviliable = 2131362907;
  
  public static final int im_dismiss = 2131362908;
  
  public static final int im_total = 2131362909;
  
  public static final int im_used = 2131362910;
  
  public static final int image = 2131362911;
  
  public static final int imagePreviewFragment = 2131362912;
  
  public static final int imageView = 2131362913;
  
  public static final int imageView2 = 2131362914;
  
  public static final int imageView26 = 2131362915;
  
  public static final int imageView3 = 2131362916;
  
  public static final int imageView4 = 2131362917;
  
  public static final int imageView5 = 2131362918;
  
  public static final int imageView6 = 2131362919;
  
  public static final int imageView7 = 2131362920;
  
  public static final int imageView8 = 2131362921;
  
  public static final int imageView9 = 2131362922;
  
  public static final int imageView_arrow = 2131362923;
  
  public static final int image_check_box_img = 2131362924;
  
  public static final int image_check_box_tv = 2131362925;
  
  public static final int image_flag = 2131362926;
  
  public static final int image_orientation = 2131362927;
  
  public static final int image_view_crop = 2131362928;
  
  public static final int image_view_logo = 2131362929;
  
  public static final int image_view_state_aspect_ratio = 2131362930;
  
  public static final int image_view_state_rotate = 2131362931;
  
  public static final int image_view_state_scale = 2131362932;
  
  public static final int imagesFragment = 2131362933;
  
  public static final int imagesYearFragment = 2131362934;
  
  public static final int img = 2131362935;
  
  public static final int img_arrow = 2131362936;
  
  public static final int img_clear_query = 2131362937;
  
  public static final int img_dismiss = 2131362938;
  
  public static final int img_dl = 2131362939;
  
  public static final int img_setting = 2131362940;
  
  public static final int img_top_bg = 2131362941;
  
  public static final int iml_rl_file_share_expand = 2131362942;
  
  public static final int iml_rl_system_msg_expand = 2131362943;
  
  public static final int iml_rl_torrents_expand = 2131362944;
  
  public static final int iml_rl_upload_download_expand = 2131362945;
  
  public static final int iml_tv_msg_content = 2131362946;
  
  public static final int iml_tv_msg_count = 2131362947;
  
  public static final int iml_tv_msg_share_count = 2131362948;
  
  public static final int iml_tv_torrents_count = 2131362949;
  
  public static final int iml_tv_trans_count = 2131362950;
  
  /**
   * include is 2131362951, and include2, include3 and include4 take the next three values.
   */
  public static final int include = 2131362951;
  
  public static final int include2 = 2131362952;
  
  public static final int include3 = 2131362953;
  
  public static final int include4 = 2131362954;
  
  public static final int include_error_view = 2131362955;
  
  public static final int include_layout_pos_and_neg2 = 2131362956;
  
  public static final int include_msg_ll = 2131362957;
  
  public static final int include_refresh_view = 2131362958;
  
  public static final int include_title = 2131362959;
  
  public static final int include_tool_bar = 2131362960;
  
  public static final int indexFragment = 2131362961;
  
  public static final int index_center_img = 2131362962;
  
  public static final int info = 2131362963;
  
  public static final int initFragment = 2131362964;
  
  public static final int inside = 2131362965;
  
  public static final int invisible = 2131362966;
  
  public static final int ip_content = 2131362967;
  
  public static final int ip_tv_date = 2131362968;
  
  public static final int ip_tv_flow_usable = 2131362969;
  
  public static final int ip_tv_flow_used = 2131362970;
  
  public static final int ip_tv_name = 2131362971;
  
  public static final int ip_tv_sn = 2131362972;
  
  public static final int ip_tv_status = 2131362973;
  
  public static final int ip_view_item_foot = 2131362974;
  
  public static final int ip_view_item_head = 2131362975;
  
  public static final int iprc_iv = 2131362976;
  
  public static final int iprc_tv = 2131362977;
  
  public static final int ira_tv_amount = 2131362978;
  
  public static final int ira_tv_original_amount = 2131362979;
  
  public static final int ira_tv_reward_score = 2131362980;
  
  public static final int ira_tv_score = 2131362981;
  
  public static final int irc_content = 2131362982;
  
  public static final int irc_tv_type = 2131362983;
  
  public static final int irr_tv_amount = 2131362984;
  
  public static final int irr_tv_flow = 2131362985;
  
  public static final int irr_tv_no = 2131362986;
  
  public static final int irr_tv_score = 2131362987;
  
  public static final int irr_tv_target = 2131362988;
  
  public static final int irr_tv_text = 2131362989;
  
  public static final int irr_tv_time = 2131362990;
  
  public static final int irrt_tv_tip = 2131362991;
  
  public static final int irrt_tv_title = 2131362992;
  
  public static final int irrt_tv_totle = 2131362993;
  
  public static final int irt_iv_icon = 2131362994;
  
  public static final int irt_iv_type = 2131362995;
  
  public static final int irt_tv_type = 2131362996;
  
  public static final int is_ip = 2131362997;
  
  public static final int is_mask = 2131362998;
  
  public static final int italic = 2131362999;
  
  public static final int itb_iv_left = 2131363000;
  
  public static final int itb_iv_right = 2131363001;
  
  public static final int itb_rl = 2131363002;
  
  public static final int itb_tv_right = 2131363003;
  
  public static final int itb_tv_title = 2131363004;
  
  public static final int itemRecyclerView = 2131363005;
  
  public static final int item_account_ib_delete = 2131363006;
  
  public static final int item_account_tv_id = 2131363007;
  
  public static final int item_iv_app_icon = 2131363008;
  
  public static final int item_photo_header_tv_content = 2131363009;
  
  /**
   * item_pop_add_1 to item_pop_add_5 equal 2131363009 + n. For example, item_pop_add_3 is
   * 2131363012.
   */
  public static final int item_pop_add_1 = 2131363010;
  
  public static final int item_pop_add_2 = 2131363011;
  
  public static final int item_pop_add_3 = 2131363012;
  
  public static final int item_pop_add_4 = 2131363013;
  
  public static final int item_pop_add_5 = 2131363014;
  
  public static final int item_pop_network_tv_name = 2131363015;
  
  public static final int item_pop_network_tv_user = 2131363016;
  
  public static final int item_text = 2131363017;
  
  public static final int item_touch_helper_previous_elevation = 2131363018;
  
  public static final int item_tv_app_name = 2131363019;
  
  public static final int ium_iv_icon = 2131363020;
  
  public static final int ium_tv_user = 2131363021;
  
  public static final int ivAdmin = 2131363022;
  
  public static final int ivAttachLogo = 2131363023;
  
  public static final int ivBack = 2131363024;
  
  public static final int ivBackgroud = 2131363025;
  
  public static final int ivChecked = 2131363026;
  
  public static final int ivClearText = 2131363027;
  
  public static final int ivDelete = 2131363028;
  
  public static final int ivDeviceDetailIcon = 2131363029;
  
  public static final int ivDeviceDetailTitle = 2131363030;
  
  public static final int ivDeviceIcon = 2131363031;
  
  public static final int ivDisplay = 2131363032;
  
  public static final int ivFirstStyle = 2131363033;
  
  public static final int ivFirstStyleInner = 2131363034;
  
  public static final int ivFirstStyleInnerTop = 2131363035;
  
  public static final int ivHeaderBack = 2131363036;
  
  public static final int ivHeaderBg = 2131363037;
  
  public static final int ivHeaderClose = 2131363038;
  
  public static final int ivHeaderImage = 2131363039;
  
  public static final int ivIcon = 2131363040;
  
  public static final int ivImage = 2131363041;
  
  /**
   * ivImage0 to ivImage9 hold 2131363042 + n. Each suffix is a single digit, so text order and
   * numeric order agree: ivImage7 is 2131363049. The plain ivImage sits just before, at
   * 2131363041.
   */
  public static final int ivImage0 = 2131363042;
  
  public static final int ivImage1 = 2131363043;
  
  public static final int ivImage2 = 2131363044;
  
  public static final int ivImage3 = 2131363045;
  
  public static final int ivImage4 = 2131363046;
  
  public static final int ivImage5 = 2131363047;
  
  public static final int ivImage6 = 2131363048;
  
  public static final int ivImage7 = 2131363049;
  
  public static final int ivImage8 = 2131363050;
  
  public static final int ivImage9 = 2131363051;
  
  public static final int ivJoinWayCheck = 2131363052;
  
  public static final int ivLoadingImage = 2131363053;
  
  public static final int ivPartner = 2131363054;
  
  /**
   * ivPlay0 to ivPlay9 follow the same pattern as the ivImage run, each equal to 2131363055 + n.
   * ivPlay9 is therefore 2131363064.
   */
  public static final int ivPlay0 = 2131363055;
  
  public static final int ivPlay1 = 2131363056;
  
  public static final int ivPlay2 = 2131363057;
  
  public static final int ivPlay3 = 2131363058;
  
  public static final int ivPlay4 = 2131363059;
  
  public static final int ivPlay5 = 2131363060;
  
  public static final int ivPlay6 = 2131363061;
  
  public static final int ivPlay7 = 2131363062;
  
  public static final int ivPlay8 = 2131363063;
  
  public static final int ivPlay9 = 2131363064;
  
  public static final int ivPortrait = 2131363065;
  
  public static final int ivQRCode = 2131363066;
  
  public static final int ivRightImage = 2131363067;
  
  public static final int ivSecondStyle = 2131363068;
  
  public static final int ivSecondStyleInner = 2131363069;
  
  public static final int ivSecondStyleInnerBottom = 2131363070;
  
  public static final int ivShareCode = 2131363071;
  
  public static final int ivStatusEdit = 2131363072;
  
  public static final int ivTitleBg = 2131363073;
  
  public static final int ivTitleTransparentBg = 2131363074;
  
  public static final int ivTypeChecked = 2131363075;
  
  public static final int ivVideo = 2131363076;
  
  public static final int ivVideoDelete = 2131363077;
  
  public static final int ivVideoPlay = 2131363078;
  
  public static final int iv_ad = 2131363079;
  
  public static final int iv_ad_view = 2131363080;
  
  public static final int iv_admin = 2131363081;
  
  public static final int iv_album_cover = 2131363082;
  
  public static final int iv_album_items = 2131363083;
  
  public static final int iv_arrow = 2131363084;
  
  public static final int iv_arrow_left = 2131363085;
  
  public static final int iv_arrow_right = 2131363086;
  
  public static final int iv_avatars = 2131363087;
  
  public static final int iv_back = 2131363088;
  
  public static final int iv_black = 2131363089;
  
  public static final int iv_blue = 2131363090;
  
  public static final int iv_cancel = 2131363091;
  
  public static final int iv_clear = 2131363092;
  
  public static final int iv_close = 2131363093;
  
  public static final int iv_corner = 2131363094;
  
  public static final int iv_cyan = 2131363095;
  
  public static final int iv_delete = 2131363096;
  
  public static final int iv_device = 2131363097;
  
  public static final int iv_dismiss = 2131363098;
  
  public static final int iv_favorite = 2131363099;
  
  public static final int iv_flip = 2131363100;
  
  public static final int iv_gray = 2131363101;
  
  public static final int iv_green = 2131363102;
  
  public static final int iv_icon = 2131363103;
  
  public static final int iv_icon_left = 2131363104;
  
  public static final int iv_icon_msg = 2131363105;
  
  public static final int iv_icon_right = 2131363106;
  
  public static final int iv_icon_share = 2131363107;
  
  public static final int iv_icon_status = 2131363108;
  
  public static final int iv_icon_torrents = 2131363109;
  
  public static final int iv_icon_trans = 2131363110;
  
  public static final int iv_image = 2131363111;
  
  public static final int iv_images_viewer = 2131363112;
  
  public static final int iv_line = 2131363113;
  
  public static final int iv_line1 = 2131363114;
  
  public static final int iv_loading_cancel = 2131363115;
  
  public static final int iv_location = 2131363116;
  
  public static final int iv_long_photo = 2131363117;
  
  public static final int iv_mirror = 2131363118;
  
  public static final int iv_more = 2131363119;
  
  public static final int iv_msg_selected = 2131363120;
  
  public static final int iv_orange = 2131363121;
  
  public static final int iv_padding = 2131363122;
  
  public static final int iv_photo = 2131363123;
  
  public static final int iv_photo_view = 2131363124;
  
  public static final int iv_play = 2131363125;
  
  public static final int iv_purple = 2131363126;
  
  public static final int iv_red = 2131363127;
  
  public static final int iv_red_dot = 2131363128;
  
  public static final int iv_replace = 2131363129;
  
  public static final int iv_return = 2131363130;
  
  public static final int iv_rotate = 2131363131;
  
  public static final int iv_search = 2131363132;
  
  public static final int iv_second_menu = 2131363133;
  
  public static final int iv_select = 2131363134;
  
  public static final int iv_selected = 2131363135;
  
  public static final int iv_selector = 2131363136;
  
  public static final int iv_state = 2131363137;
  
  public static final int iv_tip = 2131363138;
  
  public static final int iv_title_bg = 2131363139;
  
  public static final int iv_update_bottom = 2131363140;
  
  public static final int iv_user_level = 2131363141;
  
  public static final int iv_visible = 2131363142;
  
  public static final int iv_visible_1 = 2131363143;
  
  public static final int iv_white = 2131363144;
  
  public static final int iv_yellow = 2131363145;
  
  public static final int jumpToEnd = 2131363146;
  
  public static final int jumpToStart = 2131363147;
  
  public static final int labeled = 2131363148;
  
  public static final int lan_access_tv_tips = 2131363149;
  
  public static final int laout_setup = 2131363150;
  
  public static final int largeLabel = 2131363151;
  
  public static final int last_time_tv = 2131363152;
  
  public static final int later_time_tv = 2131363153;
  
  public static final int launch_product_query = 2131363154;
  
  public static final int layout = 2131363155;
  
  public static final int layoutContainer = 2131363156;
  
  public static final int layout_agreement = 2131363157;
  
  public static final int layout_aspect_ratio = 2131363158;
  
  public static final int layout_aviliable = 2131363159;
  
  public static final int layout_bottom = 2131363160;
  
  public static final int layout_check = 2131363161;
  
  public static final int layout_chmod = 2131363162;
  
  public static final int layout_common_user = 2131363163;
  
  public static final int layout_complete = 2131363164;
  
  public static final int layout_content = 2131363165;
  
  public static final int layout_ctrl = 2131363166;
  
  public static final int layout_date = 2131363167;
  
  public static final int layout_dev_mng = 2131363168;
  
  public static final int layout_dev_space = 2131363169;
  
  public static final int layout_doc_tab = 2131363170;
  
  public static final int layout_empty = 2131363171;
  
  public static final int layout_empty_list = 2131363172;
  
  public static final int layout_extra = 2131363173;
  
  public static final int layout_file_manage_panel = 2131363174;
  
  public static final int layout_file_path = 2131363175;
  
  public static final int layout_file_select = 2131363176;
  
  public static final int layout_flow_usable = 2131363177;
  
  public static final int layout_flow_used = 2131363178;
  
  public static final int layout_introduction = 2131363179;
  
  public static final int layout_left = 2131363180;
  
  public static final int layout_list = 2131363181;
  
  public static final int layout_listview = 2131363182;
  
  public static final int layout_lldrd = 2131363183;
  
  public static final int layout_loading = 2131363184;
  
  public static final int layout_location = 2131363185;
  
  public static final int layout_main = 2131363186;
  
  public static final int layout_menu = 2131363187;
  
  public static final int layout_middle2 = 2131363188;
  
  public static final int layout_multi_mid = 2131363189;
  
  public static final int layout_multi_top = 2131363190;
  
  public static final int layout_name = 2131363191;
  
  public static final int layout_node_setting = 2131363192;
  
  public static final int layout_operate_bottom_panel = 2131363193;
  
  public static final int layout_path = 2131363194;
  
  public static final int layout_path_panel = 2131363195;
  
  public static final int layout_pic_viewer = 2131363196;
  
  public static final int layout_power_off = 2131363197;
  
  public static final int layout_pre_show = 2131363198;
  
  public static final int layout_progress = 2131363199;
  
  public static final int layout_record = 2131363200;
  
  public static final int layout_refresh_view = 2131363201;
  
  public static final int layout_right = 2131363202;
  
  public static final int layout_root_nav_title = 2131363203;
  
  public static final int layout_rotate_wheel = 2131363204;
  
  public static final int layout_scale_wheel = 2131363205;
  
  public static final int layout_search_et_search = 2131363206;
  
  public static final int layout_search_iv_cancel = 2131363207;
  
  public static final int layout_search_panel = 2131363208;
  
  public static final int layout_search_rl_container = 2131363209;
  
  public static final int layout_select_top_panel = 2131363210;
  
  public static final int layout_share_code = 2131363211;
  
  public static final int layout_sn = 2131363212;
  
  public static final int layout_space = 2131363213;
  
  public static final int layout_status = 2131363214;
  
  public static final int layout_subnet = 2131363215;
  
  public static final int layout_tips = 2131363216;
  
  public static final int layout_title = 2131363217;
  
  public static final int layout_title_left = 2131363218;
  
  public static final int layout_top = 2131363219;
  
  public static final int layout_total = 2131363220;
  
  public static final int layout_upgrade_progress = 2131363221;
  
  public static final int layout_upload_btn = 2131363222;
  
  public static final int layout_url = 2131363223;
  
  public static final int layout_used = 2131363224;
  
  public static final int layout_user_mng = 2131363225;
  
  public static final int layout_view = 2131363226;
  
  public static final int layout_vnode = 2131363227;
  
  public static final int lda_tv_device = 2131363228;
  
  public static final int lda_tv_net = 2131363229;
  
  public static final int ldm_iv_back = 2131363230;
  
  public static final int lds_iv_back = 2131363231;
  
  public static final int lds_iv_hd = 2131363232;
  
  public static final int lds_progressbar = 2131363233;
  
  public static final int lds_tv_aviliable = 2131363234;
  
  public static final int lds_tv_progress = 2131363235;
  
  public static final int lds_tv_total = 2131363236;
  
  public static final int lds_tv_used = 2131363237;
  
  /**
   * left is 2131363238, far from upper-case LEFT (2131361830).
   */
  public static final int left = 2131363238;
  
  public static final int left_btn_operate = 2131363239;
  
  public static final int left_v = 2131363240;
  
  public static final int length32 = 2131363241;
  
  /**
   * The line series runs line, line1, line100, line27, line28, line3, line4, line5, at 2131363242
   * to 2131363249. line100 sits third because of text order.
   */
  public static final int line = 2131363242;
  
  public static final int line1 = 2131363243;
  
  public static final int line100 = 2131363244;
  
  public static final int line27 = 2131363245;
  
  public static final int line28 = 2131363246;
  
  public static final int line3 = 2131363247;
  
  public static final int line4 = 2131363248;
  
  public static final int line5 = 2131363249;
  
  public static final int line_bottom = 2131363250;
  
  public static final int line_btn = 2131363251;
  
  public static final int line_right = 2131363252;
  
  public static final int line_title = 2131363253;
  
  public static final int line_view = 2131363254;
  
  public static final int linear = 2131363255;
  
  /**
   * linearLayout through linearLayout6 fill 2131363256 to 2131363261. Single-digit suffixes keep
   * text and numeric order aligned here.
   */
  public static final int linearLayout = 2131363256;
  
  public static final int linearLayout2 = 2131363257;
  
  public static final int linearLayout3 = 2131363258;
  
  public static final int linearLayout4 = 2131363259;
  
  public static final int linearLayout5 = 2131363260;
  
  public static final int linearLayout6 = 2131363261;
  
  public static final int linear_flag_border = 2131363262;
  
  public static final int linear_flag_holder = 2131363263;
  
  public static final int listMode = 2131363264;
  
  public static final int list_app = 2131363265;
  
  public static final int list_item = 2131363266;
  
  public static final int listview = 2131363267;
  
  public static final int listview_files = 2131363268;
  
  public static final int listview_menu = 2131363269;
  
  public static final int listview_path = 2131363270;
  
  public static final int listview_user = 2131363271;
  
  public static final int llCircleTypeForm = 2131363272;
  
  public static final int llCircleTypesContainer = 2131363273;
  
  public static final int llContent = 2131363274;
  
  public static final int llDeviceName = 2131363275;
  
  public static final int llENName = 2131363276;
  
  public static final int llFirstStyle = 2131363277;
  
  public static final int llMemberName = 2131363278;
  
  public static final int llMiddle = 2131363279;
  
  public static final int llSecondStyle = 2131363280;
  
  public static final int llTipsBarPanel = 2131363281;
  
  public static final int llTitle = 2131363282;
  
  public static final int ll_check = 2131363283;
  
  public static final int ll_color = 2131363284;
  
  public static final int ll_home_vp = 2131363285;
  
  public static final int ll_menu = 2131363286;
  
  public static final int ll_msg_title = 2131363287;
  
  public static final int ll_name = 2131363288;
  
  public static final int ll_rg_aria_details = 2131363289;
  
  public static final int lldrd_btn_refresh = 2131363290;
  
  public static final int lldrd_dil_delay = 2131363291;
  
  public static final int lldrd_dil_dlt_rx_bytes = 2131363292;
  
  public static final int lldrd_dil_dlt_tx_bytes = 2131363293;
  
  public static final int lldrd_dil_rx_bytes = 2131363294;
  
  public static final int lldrd_dil_tx_bytes = 2131363295;
  
  public static final int lldrd_dil_uptime = 2131363296;
  
  public static final int lldrd_iv_back = 2131363297;
  
  public static final int lmv_tv_flow = 2131363298;
  
  public static final int lmv_tv_score = 2131363299;
  
  public static final int lmv_tv_time = 2131363300;
  
  /**
   * The ten lns_ names run from 2131363301 to 2131363310.
   */
  public static final int lns_btn_add_subnet = 2131363301;
  
  public static final int lns_btn_submit = 2131363302;
  
  public static final int lns_edit_dns_1 = 2131363303;
  
  public static final int lns_edit_dns_2 = 2131363304;
  
  public static final int lns_iv_back = 2131363305;
  
  public static final int lns_layout_dns = 2131363306;
  
  public static final int lns_layout_subnet = 2131363307;
  
  public static final int lns_switch_access_internet = 2131363308;
  
  public static final int lns_switch_dns = 2131363309;
  
  public static final int lns_switch_subnet = 2131363310;
  
  public static final int load_ani_img = 2131363311;
  
  public static final int load_more_load_end_view = 2131363312;
  
  public static final int load_more_load_fail_view = 2131363313;
  
  public static final int load_more_loading_view = 2131363314;
  
  public static final int load_nas_part = 2131363315;
  
  public static final int load_progress_tv = 2131363316;
  
  public static final int load_tips_tv = 2131363317;
  
  public static final int load_view = 2131363318;
  
  public static final int loading_container = 2131363319;
  
  public static final int loading_progress = 2131363320;
  
  public static final int loading_text = 2131363321;
  
  public static final int location_name = 2131363322;
  
  /**
   * The fifteen login_ names take 2131363323 to 2131363337 in a row.
   */
  public static final int login_btn_login = 2131363323;
  
  public static final int login_btn_tv_code = 2131363324;
  
  public static final int login_et_code = 2131363325;
  
  public static final int login_et_pw = 2131363326;
  
  public static final int login_et_user = 2131363327;
  
  public static final int login_img_back = 2131363328;
  
  public static final int login_iv_clear_account = 2131363329;
  
  public static final int login_iv_select_account = 2131363330;
  
  public static final int login_iv_visible = 2131363331;
  
  public static final int login_ll_content = 2131363332;
  
  public static final int login_ll_user = 2131363333;
  
  public static final int login_tv_forget = 2131363334;
  
  public static final int login_tv_pw = 2131363335;
  
  public static final int login_tv_register = 2131363336;
  
  public static final int login_tv_user = 2131363337;
  
  public static final int logout_secret_tv = 2131363338;
  
  public static final int longer_name_tv = 2131363339;
  
  public static final int longer_path_tv = 2131363340;
  
  public static final int ls_iv_back = 2131363341;
  
  public static final int ls_rv = 2131363342;
  
  public static final int ls_tv_title = 2131363343;
  
  public static final int lsc_btn_share = 2131363344;
  
  public static final int lsc_container = 2131363345;
  
  public static final int lsc_iv_back = 2131363346;
  
  public static final int lsc_iv_qr = 2131363347;
  
  public static final int lsc_switch_share = 2131363348;
  
  public static final int lsc_switch_share_need_Auth = 2131363349;
  
  public static final int lsc_tv_share_code = 2131363350;
  
  public static final int lsc_tv_tips = 2131363351;
  
  public static final int lsdtb_iv_right_arrow = 2131363352;
  
  public static final int lsdtb_ll_title = 2131363353;
  
  public static final int lsdtb_tv_title = 2131363354;
  
  public static final int lsdtbp_iv_back = 2131363355;
  
  public static final int lsdtbp_iv_right_arrow = 2131363356;
  
  public static final int lsdtbp_ll_title = 2131363357;
  
  public static final int lsdtbp_rl_check = 2131363358;
  
  public static final int lsdtbp_tv_check_1 = 2131363359;
  
  public static final int lsdtbp_tv_check_2 = 2131363360;
  
  public static final int lsdtbp_tv_check_3 = 2131363361;
  
  public static final int lsdtbp_tv_title = 2131363362;
  
  public static final int lum_btn_cancel_share = 2131363363;
  
  public static final int lum_btn_check_all = 2131363364;
  
  public static final int lum_iv_back = 2131363365;
  
  public static final int lum_rv = 2131363366;
  
  public static final int lv_contacts = 2131363367;
  
  public static final int lv_iv_back = 2131363368;
  
  public static final int lv_rv = 2131363369;
  
  public static final int lvm = 2131363370;
  
  public static final int lvm2 = 2131363371;
  
  public static final int lvmHD = 2131363372;
  
  public static final int lvm_add = 2131363373;
  
  public static final int lvm_ck = 2131363374;
  
  public static final int lvm_cl = 2131363375;
  
  public static final int lvm_title = 2131363376;
  
  public static final int mAnonymousAccessSwitch = 2131363377;
  
  public static final int mAnonymousAccessSwitchBarrier = 2131363378;
  
  public static final int mDeviceRecyclerView = 2131363379;
  
  public static final int mDrawerLayout = 2131363380;
  
  public static final int mExoplayerview = 2131363381;
  
  public static final int mExternalStorageSwitch = 2131363382;
  
  public static final int mGroupHeader = 2131363383;
  
  public static final int mGroupVideo = 2131363384;
  
  public static final int mLanScanVisibleSwitch = 2131363385;
  
  public static final int mLanScanVisibleSwitchBarrier = 2131363386;
  
  public static final int mLoadingView = 2131363387;
  
  public static final int mNavigationView = 2131363388;
  
  public static final int mNestedScrollView = 2131363389;
  
  public static final int mProgressBar = 2131363390;
  
  public static final int mPublishSwitch = 2131363391;
  
  public static final int mRadioGroup = 2131363392;
  
  public static final int mRecyclerView = 2131363393;
  
  public static final int mStatusSwitch = 2131363394;
  
  public static final int mSwipeRefreshLayout = 2131363395;
  
  public static final int mSwitch = 2131363396;
  
  public static final int mSwitchBarrier = 2131363397;
  
  public static final int mSwitchDNS = 2131363398;
  
  public static final int mToolBar = 2131363399;
  
  public static final int mUCropView = 2131363400;
  
  public static final int mUserRecyclerView = 2131363401;
  
  public static final int m_back_line = 2131363402;
  
  public static final int m_bar_root_view = 2131363403;
  
  public static final int m_bottom_bar = 2131363404;
  
  public static final int m_bottom_bar_line = 2131363405;
  
  public static final int m_bottom_layout = 2131363406;
  
  public static final int m_root_view = 2131363407;
  
  public static final int m_second_level_menu = 2131363408;
  
  public static final int m_seek_bar = 2131363409;
  
  public static final int m_selector = 2131363410;
  
  public static final int m_selector_root = 2131363411;
  
  public static final int m_tool_bar = 2131363412;
  
  public static final int m_tool_bar_bottom_line = 2131363413;
  
  public static final int m_top_bar = 2131363414;
  
  public static final int m_top_bar_layout = 2131363415;
  
  public static final int mac_ail = 2131363416;
  
  public static final int main = 2131363417;
  
  public static final int main_content_container = 2131363418;
  
  /**
   * main_navigation_xml (2131363419) comes before main_navigation_simplestyle (2131363420),
   * against alphabetical order. Any code that assumes sorted names would misplace one of them.
   */
  public static final int main_navigation_xml = 2131363419;
  
  public static final int main_navigation_simplestyle = 2131363420;
  
  public static final int manualOnly = 2131363421;
  
  public static final int masked = 2131363422;
  
  public static final int me_ail_backup_contacts = 2131363423;
  
  public static final int me_ail_backup_photo = 2131363424;
  
  public static final int me_ail_cp = 2131363425;
  
  public static final int me_ail_dev_flow_details = 2131363426;
  
  public static final int me_ail_dev_manager = 2131363427;
  
  public static final int me_ail_local_dev_manager = 2131363428;
  
  public static final int me_ail_net_manager = 2131363429;
  
  public static final int me_ail_privile = 2131363430;
  
  public static final int me_ail_score = 2131363431;
  
  public static final int me_cv_banner = 2131363432;
  
  public static final int me_iv_account = 2131363433;
  
  public static final int me_iv_avatar = 2131363434;
  
  public static final int me_rl_due_date = 2131363435;
  
  public static final int me_rl_my_info = 2131363436;
  
  public static final int me_rl_score = 2131363437;
  
  public static final int me_rv_more_app = 2131363438;
  
  public static final int me_srl = 2131363439;
  
  public static final int me_tv_account = 2131363440;
  
  public static final int me_tv_balance = 2131363441;
  
  public static final int me_tv_due_date = 2131363442;
  
  public static final int me_tv_due_date_tips = 2131363443;
  
  public static final int me_tv_score = 2131363444;
  
  public static final int me_tv_user_name = 2131363445;
  
  public static final int me_vpp_banner_point = 2131363446;
  
  public static final int media_actions = 2131363447;
  
  public static final int media_controller_compat_view_tag = 2131363448;
  
  public static final int memory_ail = 2131363449;
  
  public static final int memory_p = 2131363450;
  
  public static final int memory_tv = 2131363451;
  
  public static final int memory_usage_title = 2131363452;
  
  public static final int memory_wpv = 2131363453;
  
  public static final int menu = 2131363454;
  
  public static final int menu_crop = 2131363455;
  
  public static final int menu_loader = 2131363456;
  
  public static final int message = 2131363457;
  
  public static final int mid_dividing_line = 2131363458;
  
  public static final int middle = 2131363459;
  
  public static final int middle_line = 2131363460;
  
  public static final int min = 2131363461;
  
  public static final int mini = 2131363462;
  
  public static final int modify_pwd_tv = 2131363463;
  
  public static final int modify_secret_tv = 2131363464;
  
  public static final int month = 2131363465;
  
  public static final int month_grid = 2131363466;
  
  public static final int month_navigation_bar = 2131363467;
  
  public static final int month_navigation_fragment_toggle = 2131363468;
  
  public static final int month_navigation_next = 2131363469;
  
  public static final int month_navigation_previous = 2131363470;
  
  public static final int month_title = 2131363471;
  
  public static final int more = 2131363472;
  
  public static final int moreHD = 2131363473;
  
  public static final int motion_base = 2131363474;
  
  public static final int moveInFragment = 2131363475;
  
  public static final int moveToFragment = 2131363476;
  
  public static final int msg_device_detail = 2131363477;
  
  public static final int msg_file_share = 2131363478;
  
  public static final int msg_file_transfer = 2131363479;
  
  public static final int msg_ll_small = 2131363480;
  
  public static final int msg_sys = 2131363481;
  
  /**
   * The 21 mtrl_ names occupy 2131363482 to 2131363502 in one block.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131363482;
  
  public static final int mtrl_calendar_days_of_week = 2131363483;
  
  public static final int mtrl_calendar_frame = 2131363484;
  
  public static final int mtrl_calendar_main_pane = 2131363485;
  
  public static final int mtrl_calendar_months = 2131363486;
  
  public static final int mtrl_calendar_selection_frame = 2131363487;
  
  public static final int mtrl_calendar_text_input_frame = 2131363488;
  
  public static final int mtrl_calendar_year_selector_frame = 2131363489;
  
  public static final int mtrl_card_checked_layer_id = 2131363490;
  
  public static final int mtrl_child_content_container = 2131363491;
  
  public static final int mtrl_internal_children_alpha_tag = 2131363492;
  
  public static final int mtrl_motion_snapshot_view = 2131363493;
  
  public static final int mtrl_picker_fullscreen = 2131363494;
  
  public static final int mtrl_picker_header = 2131363495;
  
  public static final int mtrl_picker_header_selection_text = 2131363496;
  
  public static final int mtrl_picker_header_title_and_selection = 2131363497;
  
  public static final int mtrl_picker_header_toggle = 2131363498;
  
  public static final int mtrl_picker_text_input_date = 2131363499;
  
  public static final int mtrl_picker_text_input_range_end = 2131363500;
  
  public static final int mtrl_picker_text_input_range_start = 2131363501;
  
  public static final int mtrl_picker_title_text = 2131363502;
  
  public static final int multiply = 2131363503;
  
  public static final int my_progress = 2131363504;
  
  public static final int nav_controller_view_tag = 2131363505;
  
  public static final int nav_fragment = 2131363506;
  
  public static final int nav_host_fragment_container = 2131363507;
  
  public static final int nav_nas = 2131363508;
  
  public static final int nav_view = 2131363509;
  
  /**
   * The eleven navigation_ names run from 2131363510 to 2131363520.
   */
  public static final int navigation_app = 2131363510;
  
  public static final int navigation_circle = 2131363511;
  
  public static final int navigation_dynamic = 2131363512;
  
  public static final int navigation_friend_circle = 2131363513;
  
  public static final int navigation_header_container = 2131363514;
  
  public static final int navigation_home = 2131363515;
  
  public static final int navigation_me = 2131363516;
  
  public static final int navigation_message = 2131363517;
  
  public static final int navigation_mine = 2131363518;
  
  public static final int navigation_msg = 2131363519;
  
  public static final int navigation_store = 2131363520;
  
  public static final int negative = 2131363521;
  
  public static final int net_iv_back = 2131363522;
  
  public static final int net_nmg_des_btn_delete = 2131363523;
  
  public static final int net_nmg_des_btn_invite = 2131363524;
  
  public static final int net_nmg_des_btn_share = 2131363525;
  
  public static final int net_nmg_des_btn_user_mng = 2131363526;
  
  public static final int net_nmg_des_container = 2131363527;
  
  public static final int net_nmg_des_dil_id = 2131363528;
  
  public static final int net_nmg_des_dil_name = 2131363529;
  
  public static final int net_nmg_des_dil_owner = 2131363530;
  
  public static final int net_nmg_des_sv = 2131363531;
  
  public static final int net_nmg_des_switch_hide = 2131363532;
  
  public static final int never = 2131363533;
  
  public static final int next_btn = 2131363534;
  
  public static final int nmg_des_btn_delete = 2131363535;
  
  public static final int nmg_des_btn_transfer_owner = 2131363536;
  
  public static final int nmg_des_btn_up = 2131363537;
  
  public static final int nmg_des_container = 2131363538;
  
  public static final int nmg_des_dil_account = 2131363539;
  
  public static final int nmg_des_dil_name = 2131363540;
  
  public static final int nmg_des_dil_space = 2131363541;
  
  public static final int nmg_des_sv = 2131363542;
  
  public static final int noScroll = 2131363543;
  
  public static final int no_data_part = 2131363544;
  
  public static final int no_disk_flayout = 2131363545;
  
  public static final int no_record_tv = 2131363546;
  
  public static final int node_cl = 2131363547;
  
  public static final int node_color_view = 2131363548;
  
  public static final int node_name_tv = 2131363549;
  
  public static final int node_size_tv = 2131363550;
  
  public static final int node_status_tv = 2131363551;
  
  public static final int none = 2131363552;
  
  /**
   * normal is 2131363553, separate from Normal (2131361845).
   */
  public static final int normal = 2131363553;
  
  public static final int notification_background = 2131363554;
  
  public static final int notification_main_column = 2131363555;
  
  public static final int notification_main_column_container = 2131363556;
  
  public static final int now_path_tv = 2131363557;
  
  public static final int nowrap = 2131363558;
  
  public static final int number = 2131363559;
  
  public static final int odl_psw_it = 2131363560;
  
  public static final int off = 2131363561;
  
  public static final int ok_tv = 2131363562;
  
  public static final int old_answer_it = 2131363563;
  
  public static final int on = 2131363564;
  
  public static final int one = 2131363565;
  
  public static final int oneHD = 2131363566;
  
  /**
   * options1, options2 and options3 take 2131363567 to 2131363569.
   */
  public static final int options1 = 2131363567;
  
  public static final int options2 = 2131363568;
  
  public static final int options3 = 2131363569;
  
  public static final int optionspicker = 2131363570;
  
  public static final int original_equipment_img = 2131363571;
  
  public static final int outline = 2131363572;
  
  public static final int outmost_container = 2131363573;
  
  public static final int packed = 2131363574;
  
  /**
   * pager is 2131363575. It is unrelated to PAGER (2131361846).
   */
  public static final int pager = 2131363575;
  
  public static final int panelQRCode = 2131363576;
  
  public static final int parallax = 2131363577;
  
  public static final int parent = 2131363578;
  
  public static final int parentPanel = 2131363579;
  
  public static final int parentRelative = 2131363580;
  
  public static final int parent_matrix = 2131363581;
  
  public static final int password_toggle = 2131363582;
  
  public static final int path = 2131363583;
  
  public static final int pathRelative = 2131363584;
  
  public static final int pause_tv = 2131363585;
  
  public static final int pdv = 2131363586;
  
  public static final int peekHeight = 2131363587;
  
  public static final int percent = 2131363588;
  
  public static final int photoViewContainer = 2131363589;
  
  public static final int pictureRecyclerView = 2131363590;
  
  public static final int pie_chart = 2131363591;
  
  public static final int pie_chart_cl = 2131363592;
  
  public static final int pin = 2131363593;
  
  public static final int place_holder = 2131363594;
  
  public static final int placeholder2 = 2131363595;
  
  public static final int placeholderView = 2131363596;
  
  public static final int placeholder_view = 2131363597;
  
  public static final int player_view = 2131363598;
  
  public static final int pls_login_btn_login = 2131363599;
  
  public static final int pop_account_rv = 2131363600;
  
  public static final int pop_account_tv_cancel = 2131363601;
  
  public static final int pop_account_view_out = 2131363602;
  
  public static final int popup_network_ll = 2131363603;
  
  public static final int popup_network_rv = 2131363604;
  
  public static final int popup_rv = 2131363605;
  
  public static final int popup_title = 2131363606;
  
  public static final int position = 2131363607;
  
  public static final int positive = 2131363608;
  
  public static final int postLayout = 2131363609;
  
  public static final int preferenceDivider = 2131363610;
  
  public static final int product_model_ail = 2131363611;
  
  public static final int product_version_ail = 2131363612;
  
  public static final int progress = 2131363613;
  
  public static final int progress1 = 2131363614;
  
  public static final int progress2 = 2131363615;
  
  public static final int progressBar = 2131363616;
  
  public static final int progressBar_download = 2131363617;
  
  public static final int progressBar_install = 2131363618;
  
  public static final int progress_bar = 2131363619;
  
  public static final int progress_bar_total_status = 2131363620;
  
  public static final int progress_circular = 2131363621;
  
  public static final int progress_frame = 2131363622;
  
  public static final int progress_horizontal = 2131363623;
  
  public static final int progressbar = 2131363624;
  
  public static final int psw1 = 2131363625;
  
  public static final int psw_app = 2131363626;
  
  public static final int psw_it = 2131363627;
  
  public static final int pullDownFromTop = 2131363628;
  
  public static final int pullFromEnd = 2131363629;
  
  public static final int pullFromStart = 2131363630;
  
  public static final int pullUpFromBottom = 2131363631;
  
  public static final int puzzle = 2131363632;
  
  public static final int puzzle_view = 2131363633;
  
  public static final int pwd_it = 2131363634;
  
  public static final int question_it = 2131363635;
  
  public static final int question_tv = 2131363636;
  
  public static final int quickCloudNavFragment = 2131363637;
  
  public static final int quit = 2131363638;
  
  /**
   * radi0 (2131363639) and radio (2131363640) are distinct names next to each other. Misspelling
   * one compiles without error but yields the neighbouring value.
   */
  public static final int radi0 = 2131363639;
  
  public static final int radio = 2131363640;
  
  /**
   * Each radioN group has three members, _ck, _cl and _title, in that order, so the groups step by
   * three. radio0_ck is 2131363641, radio10_ck is 2131363644, radio1_ck is 2131363647 and
   * radio5_ck is 2131363650.
   */
  public static final int radio0_ck = 2131363641;
  
  public static final int radio0_cl = 2131363642;
  
  public static final int radio0_title = 2131363643;
  
  public static final int radio10_ck = 2131363644;
  
  public static final int radio10_cl = 2131363645;
  
  public static final int radio10_title = 2131363646;
  
  public static final int radio1_ck = 2131363647;
  
  public static final int radio1_cl = 2131363648;
  
  public static final int radio1_title = 2131363649;
  
  /**
   * radio5_ck at 2131363650 is the last group's first member, nine above radio0_ck. There are
   * three groups before it, not five.
   */
  public static final int radio5_ck = 2131363650;
  
  public static final int radio5_cl = 2131363651;
  
  public static final int radio5_title = 2131363652;
  
  public static final int radio_group_pwd = 2131363653;
  
  public static final int radio_private = 2131363654;
  
  public static final int radio_public = 2131363655;
  
  public static final int raid1 = 2131363656;
  
  public static final int ratio = 2131363657;
  
  public static final int rbOwnerToPay = 2131363658;
  
  public static final int rbUserToPay = 2131363659;
  
  public static final int rb_details = 2131363660;
  
  public static final int rb_downloading = 2131363661;
  
  public static final int rb_files = 2131363662;
  
  public static final int rb_record = 2131363663;
  
  public static final int rdAddFileFragment = 2131363664;
  
  public static final int rdByFileFragment = 2131363665;
  
  public static final int rdIndexFragment = 2131363666;
  
  public static final int rdIntelligenceDialog = 2131363667;
  
  public static final int rdSelecterFragment = 2131363668;
  
  public static final int re_pwd_it = 2131363669;
  
  public static final int receive_tv = 2131363670;
  
  public static final int recharge_btn_pay = 2131363671;
  
  public static final int recharge_iv_type = 2131363672;
  
  public static final int recharge_ll_pay_type = 2131363673;
  
  public static final int recharge_recode_rv = 2131363674;
  
  public static final int recharge_recode_srl = 2131363675;
  
  public static final int recharge_rv = 2131363676;
  
  public static final int recharge_rv_currency = 2131363677;
  
  public static final int recharge_srl = 2131363678;
  
  public static final int recharge_tv_title = 2131363679;
  
  public static final int recharge_tv_total = 2131363680;
  
  public static final int recharge_tv_type = 2131363681;
  
  public static final int rectangles = 2131363682;
  
  public static final int recycle_view = 2131363683;
  
  public static final int recycle_view_file_tool = 2131363684;
  
  public static final int recycle_view_file_type = 2131363685;
  
  /**
   * recycle_view_file_type is 2131363685, and type0, type1 and type2 follow at 2131363686 to
   * 2131363688. The name without a suffix comes before the _0 variant.
   */
  public static final int recycle_view_file_type0 = 2131363686;
  
  public static final int recycle_view_file_type1 = 2131363687;
  
  public static final int recycle_view_file_type2 = 2131363688;
  
  public static final int recycle_view_images = 2131363689;
  
  public static final int recycle_view_tab = 2131363690;
  
  public static final int recyclerView = 2131363691;
  
  public static final int recycler_countryDialog = 2131363692;
  
  public static final int recycler_view = 2131363693;
  
  /**
   * The fourteen register_ names span 2131363694 to 2131363707.
   */
  public static final int register_btn_register = 2131363694;
  
  public static final int register_cdtv = 2131363695;
  
  public static final int register_et_code = 2131363696;
  
  public static final int register_et_confirm_pw = 2131363697;
  
  public static final int register_et_loginname = 2131363698;
  
  public static final int register_et_nickname = 2131363699;
  
  public static final int register_et_pw = 2131363700;
  
  public static final int register_et_user = 2131363701;
  
  public static final int register_img_back = 2131363702;
  
  public static final int register_iv_confirm_pw = 2131363703;
  
  public static final int register_iv_loginname = 2131363704;
  
  public static final int register_iv_nickname = 2131363705;
  
  public static final int register_iv_pw = 2131363706;
  
  public static final int register_tv_use_email = 2131363707;
  
  /**
   * relativeLayout is 2131363708, followed by relativeLayout10 and relativeLayout11 and then 2 to
   * 9. So relativeLayout2 is 2131363711 and relativeLayout9 is 2131363718.
   */
  public static final int relativeLayout = 2131363708;
  
  public static final int relativeLayout10 = 2131363709;
  
  public static final int relativeLayout11 = 2131363710;
  
  public static final int relativeLayout2 = 2131363711;
  
  public static final int relativeLayout3 = 2131363712;
  
  public static final int relativeLayout4 = 2131363713;
  
  public static final int relativeLayout5 = 2131363714;
  
  public static final int relativeLayout6 = 2131363715;
  
  public static final int relativeLayout7 = 2131363716;
  
  public static final int relativeLayout8 = 2131363717;
  
  public static final int relativeLayout9 = 2131363718;
  
  public static final int remove_duplicate_nav = 2131363719;
  
  public static final int representation_list = 2131363720;
  
  public static final int resetAllFragment = 2131363721;
  
  public static final int reset_secret_all_tv = 2131363722;
  
  public static final int restart_preview = 2131363723;
  
  public static final int retrievalFragment = 2131363724;
  
  public static final int retrieval_seed_btn = 2131363725;
  
  public static final int return_scan_result = 2131363726;
  
  public static final int reverseSawtooth = 2131363727;
  
  public static final int rg_aria_details = 2131363728;
  
  /**
   * right is 2131363729, the lower-case partner of RIGHT (2131361852).
   */
  public static final int right = 2131363729;
  
  public static final int rightBarrier = 2131363730;
  
  public static final int right_icon = 2131363731;
  
  public static final int right_side = 2131363732;
  
  public static final int right_v = 2131363733;
  
  public static final int rlClickConsumer = 2131363734;
  
  public static final int rl_content = 2131363735;
  
  public static final int rl_msg_bg = 2131363736;
  
  public static final int rl_permissions_view = 2131363737;
  
  public static final int rl_query_holder = 2131363738;
  
  public static final int rl_title = 2131363739;
  
  public static final int rlt_format = 2131363740;
  
  public static final int root = 2131363741;
  
  public static final int rootAttachItem = 2131363742;
  
  public static final int rootCommentItem = 2131363743;
  
  public static final int rootPanel = 2131363744;
  
  public static final int rootStatus = 2131363745;
  
  public static final int root_cl = 2131363746;
  
  public static final int root_layout = 2131363747;
  
  public static final int root_view = 2131363748;
  
  public static final int root_view_album_items = 2131363749;
  
  public static final int rotate = 2131363750;
  
  public static final int rotate_scroll_wheel = 2131363751;
  
  public static final int rounded = 2131363752;
  
  public static final int row = 2131363753;
  
  public static final int row_index_key = 2131363754;
  
  public static final int row_reverse = 2131363755;
  
  public static final int running_time_ail = 2131363756;
  
  public static final int rvPhotos = 2131363757;
  
  public static final int rv_album_items = 2131363758;
  
  public static final int rv_grid_cb_select = 2131363759;
  
  public static final int rv_grid_img_dl = 2131363760;
  
  public static final int rv_grid_iv_favorite = 2131363761;
  
  public static final int rv_grid_iv_icon = 2131363762;
  
  public static final int rv_grid_txt_name = 2131363763;
  
  public static final int rv_layout_grid = 2131363764;
  
  public static final int rv_layout_list = 2131363765;
  
  public static final int rv_list_barrier2 = 2131363766;
  
  public static final int rv_list_barrier3 = 2131363767;
  
  public static final int rv_list_barrier_bottom = 2131363768;
  
  public static final int rv_list_barrier_top = 2131363769;
  
  public static final int rv_list_cb_select = 2131363770;
  
  public static final int rv_list_ibtn_select = 2131363771;
  
  public static final int rv_list_img_dl = 2131363772;
  
  public static final int rv_list_iv_favorite = 2131363773;
  
  public static final int rv_list_iv_icon = 2131363774;
  
  public static final int rv_list_iv_icon_container = 2131363775;
  
  public static final int rv_list_progressbar = 2131363776;
  
  public static final int rv_list_txt_name = 2131363777;
  
  public static final int rv_list_txt_size = 2131363778;
  
  public static final int rv_list_txt_time = 2131363779;
  
  public static final int rv_photos = 2131363780;
  
  public static final int rv_preview_selected_photos = 2131363781;
  
  public static final int rv_puzzle_template = 2131363782;
  
  public static final int rv_topbar = 2131363783;
  
  public static final int safeBoxSetPathFragment = 2131363784;
  
  public static final int safe_box_list_nav = 2131363785;
  
  public static final int safe_box_nav = 2131363786;
  
  /**
   * samba_navigation is 2131363787. It shares no value pattern with Samba (2131361870).
   */
  public static final int samba_navigation = 2131363787;
  
  public static final int save_non_transition_alpha = 2131363788;
  
  public static final int save_overlay_view = 2131363789;
  
  public static final int save_path_tv = 2131363790;
  
  public static final int save_set_tv = 2131363791;
  
  public static final int save_tv = 2131363792;
  
  public static final int sawtooth = 2131363793;
  
  public static final int sc_tips = 2131363794;
  
  public static final int sc_tips_content = 2131363795;
  
  public static final int scale = 2131363796;
  
  public static final int scale_scroll_wheel = 2131363797;
  
  public static final int scan = 2131363798;
  
  public static final int scanResultOperatorFragment = 2131363799;
  
  public static final int scan_nav = 2131363800;
  
  public static final int score_ail_expenses_record = 2131363801;
  
  public static final int score_ail_get_record = 2131363802;
  
  public static final int score_ail_recharge = 2131363803;
  
  public static final int score_ail_recharge_record = 2131363804;
  
  public static final int score_ail_score_transfer = 2131363805;
  
  public static final int score_iv_left = 2131363806;
  
  public static final int score_iv_right = 2131363807;
  
  public static final int score_ll_title = 2131363808;
  
  public static final int score_order_container = 2131363809;
  
  public static final int score_order_iv_back = 2131363810;
  
  public static final int score_order_loading = 2131363811;
  
  public static final int score_order_sv = 2131363812;
  
  public static final int score_recode_srl = 2131363813;
  
  /**
   * The sixteen score_transfer_ names fill 2131363814 to 2131363829.
   */
  public static final int score_transfer_btn = 2131363814;
  
  public static final int score_transfer_et_amount = 2131363815;
  
  public static final int score_transfer_et_find = 2131363816;
  
  public static final int score_transfer_line_account = 2131363817;
  
  public static final int score_transfer_line_email = 2131363818;
  
  public static final int score_transfer_line_phone = 2131363819;
  
  public static final int score_transfer_ll_email = 2131363820;
  
  public static final int score_transfer_ll_find = 2131363821;
  
  public static final int score_transfer_ll_phone = 2131363822;
  
  public static final int score_transfer_tv_account_to = 2131363823;
  
  public static final int score_transfer_tv_email = 2131363824;
  
  public static final int score_transfer_tv_fee = 2131363825;
  
  public static final int score_transfer_tv_find = 2131363826;
  
  public static final int score_transfer_tv_nick = 2131363827;
  
  public static final int score_transfer_tv_phone = 2131363828;
  
  public static final int score_transfer_tv_score = 2131363829;
  
  public static final int score_tv_score = 2131363830;
  
  public static final int score_tv_title = 2131363831;
  
  public static final int screen = 2131363832;
  
  public static final int scroll = 2131363833;
  
  public static final int scrollIndicatorDown = 2131363834;
  
  public static final int scrollIndicatorUp = 2131363835;
  
  public static final int scrollView = 2131363836;
  
  public static final int scrollable = 2131363837;
  
  public static final int scrollview_path = 2131363838;
  
  public static final int searchFragment = 2131363839;
  
  public static final int searchImagePreviewFragment = 2131363840;
  
  public static final int search_badge = 2131363841;
  
  public static final int search_bar = 2131363842;
  
  public static final int search_book_contents_failed = 2131363843;
  
  public static final int search_book_contents_succeeded = 2131363844;
  
  public static final int search_button = 2131363845;
  
  public static final int search_close_btn = 2131363846;
  
  public static final int search_edit = 2131363847;
  
  public static final int search_edit_frame = 2131363848;
  
  public static final int search_edit_hint = 2131363849;
  
  public static final int search_go_btn = 2131363850;
  
  public static final int search_mag_icon = 2131363851;
  
  public static final int search_plate = 2131363852;
  
  public static final int search_src_text = 2131363853;
  
  public static final int search_view = 2131363854;
  
  public static final int search_voice_btn = 2131363855;
  
  public static final int second = 2131363856;
  
  public static final int seed_type_tv = 2131363857;
  
  public static final int segmented_radiogroup = 2131363858;
  
  public static final int selectDeviceFragment = 2131363859;
  
  public static final int selectToPathFragment = 2131363860;
  
  public static final int selectTypeFragment = 2131363861;
  
  public static final int select_box = 2131363862;
  
  public static final int select_dialog_listview = 2131363863;
  
  public static final int select_place_holder = 2131363864;
  
  public static final int select_user = 2131363865;
  
  public static final int selected = 2131363866;
  
  public static final int selected_icon = 2131363867;
  
  public static final int send_tv = 2131363868;
  
  public static final int separator_view = 2131363869;
  
  public static final int setFragment = 2131363870;
  
  public static final int setPasswordFragment = 2131363871;
  
  public static final int setPathFragment = 2131363872;
  
  public static final int setQuestionFragment = 2131363873;
  
  public static final int set_path = 2131363874;
  
  public static final int set_path_ll = 2131363875;
  
  public static final int settingPassword = 2131363876;
  
  public static final int settingScanPath = 2131363877;
  
  public static final int settingScanPathBarrier = 2131363878;
  
  public static final int settingScanPathGroup = 2131363879;
  
  public static final int setting_ail_about = 2131363880;
  
  public static final int setting_ail_account = 2131363881;
  
  public static final int setting_ail_advanced_settings = 2131363882;
  
  public static final int setting_ail_avilable_space = 2131363883;
  
  public static final int setting_ail_change_admin = 2131363884;
  
  public static final int setting_ail_change_owner = 2131363885;
  
  public static final int setting_ail_clear_cache = 2131363886;
  
  public static final int setting_ail_download_path = 2131363887;
  
  public static final int setting_ail_remark = 2131363888;
  
  public static final int setting_ail_safe_option = 2131363889;
  
  public static final int setting_ail_used_space = 2131363890;
  
  public static final int setting_delete_group = 2131363891;
  
  public static final int setting_group_member = 2131363892;
  
  public static final int setting_group_notice = 2131363893;
  
  public static final int setting_group_recycle = 2131363894;
  
  public static final int setting_inet_access_tips = 2131363895;
  
  public static final int setting_leave_group = 2131363896;
  
  public static final int setting_switch_dlt = 2131363897;
  
  public static final int setting_switch_leakproof = 2131363898;
  
  public static final int setting_theme = 2131363899;
  
  public static final int share_code_container = 2131363900;
  
  public static final int share_counter = 2131363901;
  
  public static final int share_password = 2131363902;
  
  public static final int share_user = 2131363903;
  
  public static final int share_user_account = 2131363904;
  
  public static final int shortcut = 2131363905;
  
  public static final int shorter_name_tv = 2131363906;
  
  public static final int shorter_path_tv = 2131363907;
  
  public static final int showCustom = 2131363908;
  
  public static final int showHome = 2131363909;
  
  public static final int showTitle = 2131363910;
  
  public static final int sidrbar = 2131363911;
  
  public static final int simple_content = 2131363912;
  
  public static final int simple_title = 2131363913;
  
  /**
   * sin has the value 2131363914, 1584 above cos; the two are plain ids like the rest.
   */
  public static final int sin = 2131363914;
  
  public static final int size_tv = 2131363915;
  
  public static final int skipCollapsed = 2131363916;
  
  public static final int slide = 2131363917;
  
  public static final int smallLabel = 2131363918;
  
  public static final int sn_ail = 2131363919;
  
  public static final int snackbar_action = 2131363920;
  
  public static final int snackbar_text = 2131363921;
  
  public static final int snap = 2131363922;
  
  public static final int snapMargins = 2131363923;
  
  public static final int sort = 2131363924;
  
  public static final int sort_by = 2131363925;
  
  public static final int sort_by_name = 2131363926;
  
  public static final int sort_by_size = 2131363927;
  
  public static final int sort_by_time = 2131363928;
  
  public static final int space2 = 2131363929;
  
  public static final int space3 = 2131363930;
  
  public static final int space_around = 2131363931;
  
  public static final int space_between = 2131363932;
  
  public static final int space_evenly = 2131363933;
  
  public static final int space_progress = 2131363934;
  
  public static final int space_text = 2131363935;
  
  public static final int spacer = 2131363936;
  
  public static final int special_effects_controller_view_tag = 2131363937;
  
  public static final int spherical_gl_surface_view = 2131363938;
  
  public static final int spit_line = 2131363939;
  
  public static final int spline = 2131363940;
  
  public static final int split = 2131363941;
  
  public static final int split_action_bar = 2131363942;
  
  public static final int spread = 2131363943;
  
  public static final int spread_inside = 2131363944;
  
  public static final int square = 2131363945;
  
  public static final int src_atop = 2131363946;
  
  public static final int src_in = 2131363947;
  
  public static final int src_over = 2131363948;
  
  public static final int standard = 2131363949;
  
  public static final int start = 2131363950;
  
  public static final int startHorizontal = 2131363951;
  
  public static final int startVertical = 2131363952;
  
  public static final int start_check_btn = 2131363953;
  
  public static final int start_scan_btn = 2131363954;
  
  public static final int start_tv = 2131363955;
  
  /**
   * The eleven state_ names occupy 2131363956 to 2131363966.
   */
  public static final int state_aspect_ratio = 2131363956;
  
  public static final int state_current = 2131363957;
  
  public static final int state_default = 2131363958;
  
  public static final int state_exit = 2131363959;
  
  public static final int state_origin = 2131363960;
  
  public static final int state_rotate = 2131363961;
  
  public static final int state_scale = 2131363962;
  
  public static final int state_temp = 2131363963;
  
  public static final int state_thumb = 2131363964;
  
  public static final int state_touch_drag = 2131363965;
  
  public static final int state_touch_scale = 2131363966;
  
  public static final int staticLayout = 2131363967;
  
  public static final int staticPostLayout = 2131363968;
  
  public static final int statues_tv = 2131363969;
  
  public static final int status_bar_latest_event_content = 2131363970;
  
  public static final int status_img = 2131363971;
  
  public static final int stop = 2131363972;
  
  public static final int storage_space_cl = 2131363973;
  
  public static final int storage_space_tv = 2131363974;
  
  public static final int store_wv = 2131363975;
  
  public static final int stretch = 2131363976;
  
  public static final int sub_title = 2131363977;
  
  public static final int submenuarrow = 2131363978;
  
  public static final int submit_area = 2131363979;
  
  public static final int submit_btn = 2131363980;
  
  public static final int subnet_widget_background = 2131363981;
  
  public static final int subnet_widget_ip = 2131363982;
  
  public static final int subnet_widget_netmask = 2131363983;
  
  public static final int subnet_widget_remove = 2131363984;
  
  public static final int surface_view = 2131363985;
  
  public static final int swipe_refresh_layout = 2131363986;
  
  public static final int switch1 = 2131363987;
  
  public static final int switch3 = 2131363988;
  
  public static final int switch_local_remote = 2131363989;
  
  public static final int switch_sn_enable = 2131363990;
  
  public static final int switch_unlimited = 2131363991;
  
  public static final int switch_viewer = 2131363992;
  
  public static final int sync_time = 2131363993;
  
  public static final int sync_time_title = 2131363994;
  
  public static final int sys_color_v = 2131363995;
  
  public static final int sys_content_tv = 2131363996;
  
  public static final int sys_title_tv = 2131363997;
  
  public static final int systemStateFragment = 2131363998;
  
  public static final int system_msg_rv = 2131363999;
  
  public static final int system_msg_srl = 2131364000;
  
  public static final int system_state_cl = 2131364001;
  
  public static final int system_status_tv = 2131364002;
  
  public static final int system_version_number_ail = 2131364003;
  
  public static final int tabMode = 2131364004;
  
  public static final int tab_left = 2131364005;
  
  public static final int tab_left_bg = 2131364006;
  
  public static final int tab_left_tv = 2131364007;
  
  public static final int tab_right = 2131364008;
  
  public static final int tab_right_bg = 2131364009;
  
  public static final int tab_right_tv = 2131364010;
  
  /**
   * The thirteen tag_ names take 2131364011 to 2131364023 in a single run.
   */
  public static final int tag_accessibility_actions = 2131364011;
  
  public static final int tag_accessibility_clickable_spans = 2131364012;
  
  public static final int tag_accessibility_heading = 2131364013;
  
  public static final int tag_accessibility_pane_title = 2131364014;
  
  public static final int tag_on_apply_window_listener = 2131364015;
  
  public static final int tag_on_receive_content_listener = 2131364016;
  
  public static final int tag_on_receive_content_mime_types = 2131364017;
  
  public static final int tag_screen_reader_focusable = 2131364018;
  
  public static final int tag_state_description = 2131364019;
  
  public static final int tag_transition_group = 2131364020;
  
  public static final int tag_unhandled_key_event_manager = 2131364021;
  
  public static final int tag_unhandled_key_listeners = 2131364022;
  
  public static final int tag_window_insets_animation_callback = 2131364023;
  
  public static final int target_path_tv = 2131364024;
  
  public static final int terms_private = 2131364025;
  
  public static final int test_checkbox_android_button_tint = 2131364026;
  
  public static final int test_checkbox_app_button_tint = 2131364027;
  
  public static final int test_radiobutton_android_button_tint = 2131364028;
  
  public static final int test_radiobutton_app_button_tint = 2131364029;
  
  public static final int text = 2131364030;
  
  public static final int text2 = 2131364031;
  
  public static final int textEnd = 2131364032;
  
  public static final int textSpacerNoButtons = 2131364033;
  
  public static final int textSpacerNoTitle = 2131364034;
  
  public static final int textStart = 2131364035;
  
  /**
   * This starts the textView run: textView is 2131364036, then textView10, 11, 12, 120, 13 and
   * onward in text order. A suffix does not give an offset.
   */
  public static final int textView = 2131364036;
  
  public static final int textView10 = 2131364037;
  
  public static final int textView11 = 2131364038;
  
  public static final int textView12 = 2131364039;
  
  public static final int textView120 = 2131364040;
  
  public static final int textView13 = 2131364041;
  
  public static final int textView14 = 2131364042;
  
  public static final int textView15 = 2131364043;
  
  public static final int textView16 = 2131364044;
  
  public static final int textView17 = 2131364045;
  
  public static final int textView18 = 2131364046;
  
  public static final int textView19 = 2131364047;
  
  /**
   * textView2 is 2131364048, twelve above plain textView. Eleven suffixes beginning with 1,
   * including 120, come before it.
   */
  public static final int textView2 = 2131364048;
  
  public static final int textView20 = 2131364049;
  
  public static final int textView21 = 2131364050;
  
  public static final int textView22 = 2131364051;
  
  public static final int textView24 = 2131364052;
  
  public static final int textView26 = 2131364053;
  
  public static final int textView3 = 2131364054;
  
  public static final int textView4 = 2131364055;
  
  public static final int textView5 = 2131364056;
  
  public static final int textView6 = 2131364057;
  
  public static final int textView7 = 2131364058;
  
  public static final int textView8 = 2131364059;
  
  public static final int textView9 = 2131364060;
  
  public static final int textView_code = 2131364061;
  
  public static final int textView_countryName = 2131364062;
  
  public static final int textView_hours = 2131364063;
  
  public static final int textView_line3_title = 2131364064;
  
  public static final int textView_line3_title2 = 2131364065;
  
  public static final int textView_minutes = 2131364066;
  
  public static final int textView_new_price = 2131364067;
  
  public static final int textView_noresult = 2131364068;
  
  public static final int textView_path = 2131364069;
  
  public static final int textView_selectedCountry = 2131364070;
  
  public static final int textView_title = 2131364071;
  
  public static final int text_all = 2131364072;
  
  public static final int text_count = 2131364073;
  
  public static final int text_format = 2131364074;
  
  public static final int text_gap = 2131364075;
  
  public static final int text_index = 2131364076;
  
  public static final int text_input_end_icon = 2131364077;
  
  public static final int text_input_start_icon = 2131364078;
  
  public static final int text_lvm = 2131364079;
  
  public static final int text_lvm2 = 2131364080;
  
  public static final int text_lvm_add = 2131364081;
  
  public static final int text_path = 2131364082;
  
  public static final int text_raid0 = 2131364083;
  
  public static final int text_raid1 = 2131364084;
  
  public static final int text_title = 2131364085;
  
  public static final int text_title_more = 2131364086;
  
  public static final int text_total = 2131364087;
  
  public static final int text_view_crop = 2131364088;
  
  public static final int text_view_rotate = 2131364089;
  
  public static final int text_view_scale = 2131364090;
  
  public static final int text_wo = 2131364091;
  
  /**
   * The six textinput_ names span 2131364092 to 2131364097.
   */
  public static final int textinput_counter = 2131364092;
  
  public static final int textinput_error = 2131364093;
  
  public static final int textinput_helper_text = 2131364094;
  
  public static final int textinput_placeholder = 2131364095;
  
  public static final int textinput_prefix_text = 2131364096;
  
  public static final int textinput_suffix_text = 2131364097;
  
  public static final int texture_view = 2131364098;
  
  /**
   * textview15 (2131364099) differs from textView15 (2131364043) only in the case of one letter.
   * They are separate constants 56 apart.
   */
  public static final int textview15 = 2131364099;
  
  public static final int time = 2131364100;
  
  public static final int timeline_header = 2131364101;
  
  public static final int timepicker = 2131364102;
  
  public static final int tipTextView = 2131364103;
  
  public static final int tips = 2131364104;
  
  public static final int tipsBar = 2131364105;
  
  public static final int tipsBar1 = 2131364106;
  
  public static final int tips_iv_close = 2131364107;
  
  public static final int tips_lvm = 2131364108;
  
  public static final int tips_price_limit = 2131364109;
  
  public static final int tips_tv_content = 2131364110;
  
  public static final int tips_tv_link = 2131364111;
  
  public static final int title = 2131364112;
  
  public static final int titleBackLayout = 2131364113;
  
  public static final int titleBar = 2131364114;
  
  public static final int titleDividerNoCustom = 2131364115;
  
  public static final int title_bar = 2131364116;
  
  public static final int title_layout = 2131364117;
  
  public static final int title_left = 2131364118;
  
  public static final int title_psl = 2131364119;
  
  public static final int title_template = 2131364120;
  
  public static final int title_tv = 2131364121;
  
  public static final int toggle = 2131364122;
  
  public static final int tool_root = 2131364123;
  
  public static final int toolbar = 2131364124;
  
  public static final int toolbar_layout = 2131364125;
  
  public static final int toolbar_title = 2131364126;
  
  public static final int top = 2131364127;
  
  public static final int topBarrier = 2131364128;
  
  public static final int topPanel = 2131364129;
  
  public static final int top_dividing_line = 2131364130;
  
  public static final int top_layout = 2131364131;
  
  public static final int top_text = 2131364132;
  
  public static final int top_view = 2131364133;
  
  public static final int touch_outside = 2131364134;
  
  public static final int transferFragment = 2131364135;
  
  public static final int transfer_frame_layout = 2131364136;
  
  public static final int transfer_line = 2131364137;
  
  public static final int transfer_ll_step_two = 2131364138;
  
  public static final int transitionToEnd = 2131364139;
  
  public static final int transitionToStart = 2131364140;
  
  public static final int transition_current_scene = 2131364141;
  
  public static final int transition_layout_save = 2131364142;
  
  public static final int transition_position = 2131364143;
  
  public static final int transition_scene_layoutid_cache = 2131364144;
  
  public static final int transition_transform = 2131364145;
  
  public static final int triangle = 2131364146;
  
  /**
   * The camel-case tv names, from tvAnonymousAccessText (2131364147) to tvVideoTitle (2131364238),
   * are 92 entries that all come before the tv_ names.
   */
  public static final int tvAnonymousAccessText = 2131364147;
  
  public static final int tvAnonymousAccessTitle = 2131364148;
  
  public static final int tvAttach = 2131364149;
  
  public static final int tvAttachDetail = 2131364150;
  
  public static final int tvBottom = 2131364151;
  
  public static final int tvBottomHint = 2131364152;
  
  public static final int tvBrief = 2131364153;
  
  public static final int tvBriefTitle = 2131364154;
  
  public static final int tvCircleName = 2131364155;
  
  public static final int tvCircleNameTitle = 2131364156;
  
  public static final int tvCircleTypeName = 2131364157;
  
  public static final int tvCircleTypeTitle = 2131364158;
  
  public static final int tvComment = 2131364159;
  
  public static final int tvCommentTime = 2131364160;
  
  public static final int tvConfirmHint = 2131364161;
  
  public static final int tvContent = 2131364162;
  
  public static final int tvCurrentENNumber = 2131364163;
  
  public static final int tvCurrentENNumberTitle = 2131364164;
  
  public static final int tvDate = 2131364165;
  
  public static final int tvDelete = 2131364166;
  
  public static final int tvDevice = 2131364167;
  
  public static final int tvDeviceName = 2131364168;
  
  public static final int tvDone = 2131364169;
  
  public static final int tvENDevice = 2131364170;
  
  public static final int tvENName = 2131364171;
  
  public static final int tvEditHint = 2131364172;
  
  public static final int tvErrorHint = 2131364173;
  
  public static final int tvExpandOrFold = 2131364174;
  
  public static final int tvExpire = 2131364175;
  
  public static final int tvFirstDNSTitle = 2131364176;
  
  public static final int tvFirstStyle = 2131364177;
  
  public static final int tvForbidden = 2131364178;
  
  public static final int tvFunctionDescriptionContent = 2131364179;
  
  public static final int tvFunctionDescriptionTitle = 2131364180;
  
  public static final int tvGetBenefit = 2131364181;
  
  public static final int tvGetBenefitTitle = 2131364182;
  
  public static final int tvGetPointsValue = 2131364183;
  
  public static final int tvHeaderDescribe = 2131364184;
  
  public static final int tvHeaderTitle = 2131364185;
  
  public static final int tvHint = 2131364186;
  
  public static final int tvIP = 2131364187;
  
  public static final int tvIPTitle = 2131364188;
  
  public static final int tvJoinWay = 2131364189;
  
  public static final int tvJoinWayStatus = 2131364190;
  
  public static final int tvLanScanVisibleText = 2131364191;
  
  public static final int tvLanScanVisibleTitle = 2131364192;
  
  public static final int tvLike = 2131364193;
  
  public static final int tvLoadingText = 2131364194;
  
  public static final int tvMark = 2131364195;
  
  public static final int tvMask = 2131364196;
  
  public static final int tvMaskTitle = 2131364197;
  
  public static final int tvMaxENNumber = 2131364198;
  
  public static final int tvMaxENNumberTitle = 2131364199;
  
  public static final int tvMemberName = 2131364200;
  
  public static final int tvMessage = 2131364201;
  
  public static final int tvMonth = 2131364202;
  
  public static final int tvName = 2131364203;
  
  public static final int tvNetworkDescribe = 2131364204;
  
  public static final int tvNetworkName = 2131364205;
  
  public static final int tvNumber = 2131364206;
  
  public static final int tvPictureTitle = 2131364207;
  
  public static final int tvProgressText = 2131364208;
  
  public static final int tvPublish = 2131364209;
  
  public static final int tvRelatePoints = 2131364210;
  
  public static final int tvRelatePointsTitle = 2131364211;
  
  public static final int tvRelatePointsValue = 2131364212;
  
  public static final int tvScanPath = 2131364213;
  
  public static final int tvSecondDNSTitle = 2131364214;
  
  public static final int tvSecondStyle = 2131364215;
  
  public static final int tvSettingPassword = 2131364216;
  
  public static final int tvSettingScanPath = 2131364217;
  
  public static final int tvShare = 2131364218;
  
  public static final int tvSize = 2131364219;
  
  public static final int tvStatus = 2131364220;
  
  public static final int tvStatusContent = 2131364221;
  
  public static final int tvStatusText = 2131364222;
  
  public static final int tvStatusTitle = 2131364223;
  
  public static final int tvTextOpt = 2131364224;
  
  public static final int tvTime = 2131364225;
  
  public static final int tvTips = 2131364226;
  
  public static final int tvTitle = 2131364227;
  
  public static final int tvTitleHelper = 2131364228;
  
  public static final int tvToolbarTitle = 2131364229;
  
  public static final int tvUnit = 2131364230;
  
  public static final int tvUpstreamTraffic = 2131364231;
  
  public static final int tvUpstreamTrafficTitle = 2131364232;
  
  public static final int tvUpstreamTrafficValue = 2131364233;
  
  public static final int tvUser = 2131364234;
  
  public static final int tvUserHint = 2131364235;
  
  public static final int tvUserName = 2131364236;
  
  public static final int tvUserNameTitle = 2131364237;
  
  public static final int tvVideoTitle = 2131364238;
  
  /**
   * tv_account is 2131364239, one above tvVideoTitle. The underscore's code falls after every
   * upper-case letter.
   */
  public static final int tv_account = 2131364239;
  
  public static final int tv_account_tips = 2131364240;
  
  public static final int tv_album_items = 2131364241;
  
  public static final int tv_album_name = 2131364242;
  
  public static final int tv_album_photos_count = 2131364243;
  
  public static final int tv_back = 2131364244;
  
  public static final int tv_cancel = 2131364245;
  
  public static final int tv_ccp = 2131364246;
  
  public static final int tv_check = 2131364247;
  
  public static final int tv_clear = 2131364248;
  
  public static final int tv_confirm = 2131364249;
  
  public static final int tv_confirm_pwd_tips = 2131364250;
  
  public static final int tv_connections = 2131364251;
  
  public static final int tv_content = 2131364252;
  
  public static final int tv_content_tips = 2131364253;
  
  public static final int tv_current_price = 2131364254;
  
  public static final int tv_current_price_unit = 2131364255;
  
  public static final int tv_date = 2131364256;
  
  public static final int tv_device_ip = 2131364257;
  
  public static final int tv_device_name = 2131364258;
  
  public static final int tv_device_subnet = 2131364259;
  
  public static final int tv_dir = 2131364260;
  
  public static final int tv_done = 2131364261;
  
  public static final int tv_edit = 2131364262;
  
  public static final int tv_extra = 2131364263;
  
  public static final int tv_feature_head = 2131364264;
  
  public static final int tv_file_name = 2131364265;
  
  public static final int tv_is_me = 2131364266;
  
  public static final int tv_line0_content = 2131364267;
  
  public static final int tv_line0_edit = 2131364268;
  
  public static final int tv_line0_title = 2131364269;
  
  public static final int tv_line1_content = 2131364270;
  
  public static final int tv_line1_edit = 2131364271;
  
  public static final int tv_line1_title = 2131364272;
  
  public static final int tv_loading_tip = 2131364273;
  
  public static final int tv_message = 2131364274;
  
  public static final int tv_month = 2131364275;
  
  public static final int tv_msg_content = 2131364276;
  
  public static final int tv_msg_count = 2131364277;
  
  public static final int tv_msg_nega = 2131364278;
  
  public static final int tv_msg_posi = 2131364279;
  
  public static final int tv_msg_status = 2131364280;
  
  public static final int tv_msg_time = 2131364281;
  
  public static final int tv_name = 2131364282;
  
  public static final int tv_nick_tips = 2131364283;
  
  public static final int tv_number = 2131364284;
  
  public static final int tv_old_pwd = 2131364285;
  
  public static final int tv_operator_clean = 2131364286;
  
  public static final int tv_operator_tips = 2131364287;
  
  public static final int tv_original = 2131364288;
  
  public static final int tv_original_image = 2131364289;
  
  public static final int tv_pager_indicator = 2131364290;
  
  public static final int tv_path = 2131364291;
  
  public static final int tv_peer_len = 2131364292;
  
  public static final int tv_peers = 2131364293;
  
  public static final int tv_permission = 2131364294;
  
  public static final int tv_pre_show = 2131364295;
  
  public static final int tv_preview = 2131364296;
  
  public static final int tv_progress_message = 2131364297;
  
  public static final int tv_prompt = 2131364298;
  
  public static final int tv_puzzle = 2131364299;
  
  public static final int tv_pwd = 2131364300;
  
  public static final int tv_pwd_confirm = 2131364301;
  
  public static final int tv_pwd_tips = 2131364302;
  
  public static final int tv_sample = 2131364303;
  
  public static final int tv_save = 2131364304;
  
  public static final int tv_select = 2131364305;
  
  public static final int tv_select_backup_album_folder = 2131364306;
  
  public static final int tv_select_manage = 2131364307;
  
  public static final int tv_selector = 2131364308;
  
  public static final int tv_settings_inet_access_settings = 2131364309;
  
  public static final int tv_share_date = 2131364310;
  
  public static final int tv_share_dc = 2131364311;
  
  public static final int tv_share_size = 2131364312;
  
  public static final int tv_share_speed = 2131364313;
  
  public static final int tv_size = 2131364314;
  
  public static final int tv_speed = 2131364315;
  
  public static final int tv_speed_up = 2131364316;
  
  public static final int tv_status = 2131364317;
  
  public static final int tv_sub_agreement = 2131364318;
  
  public static final int tv_template = 2131364319;
  
  public static final int tv_text = 2131364320;
  
  public static final int tv_text_sticker = 2131364321;
  
  public static final int tv_time = 2131364322;
  
  public static final int tv_tips = 2131364323;
  
  public static final int tv_title = 2131364324;
  
  public static final int tv_type = 2131364325;
  
  public static final int tv_user_header = 2131364326;
  
  public static final int tv_user_name = 2131364327;
  
  public static final int tv_user_space = 2131364328;
  
  public static final int tv_version = 2131364329;
  
  public static final int tv_version_name = 2131364330;
  
  public static final int tv_year = 2131364331;
  
  public static final int tvl_tv = 2131364332;
  
  public static final int tvl_view = 2131364333;
  
  public static final int tvv_tv_content = 2131364334;
  
  public static final int txt_account = 2131364335;
  
  public static final int txt_complete_tips = 2131364336;
  
  public static final int txt_content = 2131364337;
  
  public static final int txt_content_empty = 2131364338;
  
  public static final int txt_count = 2131364339;
  
  public static final int txt_delete = 2131364340;
  
  public static final int txt_dev_name = 2131364341;
  
  public static final int txt_empty = 2131364342;
  
  public static final int txt_empty_list = 2131364343;
  
  public static final int txt_error = 2131364344;
  
  public static final int txt_file_name = 2131364345;
  
  public static final int txt_name = 2131364346;
  
  public static final int txt_new_version = 2131364347;
  
  public static final int txt_offline_tips = 2131364348;
  
  public static final int txt_old_version = 2131364349;
  
  public static final int txt_progress = 2131364350;
  
  public static final int txt_progress_back = 2131364351;
  
  public static final int txt_progress_front = 2131364352;
  
  public static final int txt_progress_tips = 2131364353;
  
  public static final int txt_renew = 2131364354;
  
  public static final int txt_server_dir = 2131364355;
  
  public static final int txt_size = 2131364356;
  
  public static final int txt_space = 2131364357;
  
  public static final int txt_state = 2131364358;
  
  public static final int txt_status = 2131364359;
  
  public static final int txt_status_to_device = 2131364360;
  
  public static final int txt_target_device = 2131364361;
  
  public static final int txt_target_to_path = 2131364362;
  
  public static final int txt_time = 2131364363;
  
  public static final int txt_tip = 2131364364;
  
  public static final int txt_tips = 2131364365;
  
  public static final int txt_title = 2131364366;
  
  public static final int txt_title_back = 2131364367;
  
  public static final int txt_title_right = 2131364368;
  
  public static final int txt_type = 2131364369;
  
  public static final int txt_unit = 2131364370;
  
  public static final int txt_update = 2131364371;
  
  public static final int type_ll = 2131364372;
  
  public static final int ucrop = 2131364373;
  
  public static final int ucrop_frame = 2131364374;
  
  public static final int ucrop_photobox = 2131364375;
  
  public static final int unchecked = 2131364376;
  
  public static final int uniform = 2131364377;
  
  public static final int unlabeled = 2131364378;
  
  public static final int up = 2131364379;
  
  public static final int update_container = 2131364380;
  
  public static final int update_logo = 2131364381;
  
  public static final int update_pbDownload = 2131364382;
  
  public static final int update_ptDownload = 2131364383;
  
  public static final int uploadNavFragment = 2131364384;
  
  public static final int uploadSelectPathFragment = 2131364385;
  
  public static final int uploadSetPathFragment = 2131364386;
  
  public static final int upload_speed_tv = 2131364387;
  
  public static final int upload_title_tv = 2131364388;
  
  public static final int useLogo = 2131364389;
  
  public static final int userManageFragment = 2131364390;
  
  public static final int userSettingFragment = 2131364391;
  
  public static final int user_nav_xml = 2131364392;
  
  /**
   * The seven user_settings_switch_ names fill 2131364393 to 2131364399.
   */
  public static final int user_settings_switch_ext_read = 2131364393;
  
  public static final int user_settings_switch_ext_write = 2131364394;
  
  public static final int user_settings_switch_group_read = 2131364395;
  
  public static final int user_settings_switch_group_write = 2131364396;
  
  public static final int user_settings_switch_personal = 2131364397;
  
  public static final int user_settings_switch_public_read = 2131364398;
  
  public static final int user_settings_switch_public_write = 2131364399;
  
  /**
   * vAddHelper starts the camel-case v names at 2131364400. They run to vVideoMid at 2131364439,
   * before v_selector.
   */
  public static final int vAddHelper = 2131364400;
  
  public static final int vAnonymousAccessSwitchBottom = 2131364401;
  
  public static final int vBackgroudBottom = 2131364402;
  
  public static final int vBottom = 2131364403;
  
  public static final int vBottomBackground = 2131364404;
  
  public static final int vBottomHeight = 2131364405;
  
  public static final int vBottomLine = 2131364406;
  
  public static final int vBottomLineGap = 2131364407;
  
  public static final int vContentBackgroud = 2131364408;
  
  public static final int vDNSBottomLine = 2131364409;
  
  public static final int vDeleteLine = 2131364410;
  
  public static final int vEmpty = 2131364411;
  
  public static final int vEmptyItemHeight = 2131364412;
  
  public static final int vHeaderHelper = 2131364413;
  
  public static final int vHeaderLine = 2131364414;
  
  public static final int vHelper = 2131364415;
  
  public static final int vHideHeaderHelper = 2131364416;
  
  public static final int vJoinWayCheckHalfV = 2131364417;
  
  public static final int vMid = 2131364418;
  
  public static final int vMiddleLine = 2131364419;
  
  public static final int vNetworkBg = 2131364420;
  
  public static final int vRedDot = 2131364421;
  
  public static final int vStart = 2131364422;
  
  public static final int vStatus = 2131364423;
  
  public static final int vStatusBar = 2131364424;
  
  public static final int vStatusBottom = 2131364425;
  
  public static final int vStatusEnd = 2131364426;
  
  public static final int vStatusHelper = 2131364427;
  
  public static final int vSubnetBottomLine = 2131364428;
  
  public static final int vSwitchBottom = 2131364429;
  
  public static final int vTitleBottomHelper = 2131364430;
  
  public static final int vTitleBottomLine = 2131364431;
  
  public static final int vTitleLeft = 2131364432;
  
  public static final int vTitleRight = 2131364433;
  
  public static final int vTitleTitleLine = 2131364434;
  
  public static final int vUserBottom = 2131364435;
  
  public static final int vUserNameBottom = 2131364436;
  
  public static final int vVideoBottom = 2131364437;
  
  public static final int vVideoEnd = 2131364438;
  
  public static final int vVideoMid = 2131364439;
  
  /**
   * v_selector is 2131364440, right after the camel-case v names and before the verify names.
   */
  public static final int v_selector = 2131364440;
  
  public static final int v_view_order_line = 2131364441;
  
  public static final int verifyPasswordFragment = 2131364442;
  
  public static final int verifyQuestionFragment = 2131364443;
  
  public static final int vertical_line1 = 2131364444;
  
  public static final int vfootRoot = 2131364445;
  
  public static final int vfootRootPanel = 2131364446;
  
  public static final int video_decoder_gl_surface_view = 2131364447;
  
  public static final int view = 2131364448;
  
  public static final int view2 = 2131364449;
  
  public static final int view3 = 2131364450;
  
  public static final int view4 = 2131364451;
  
  public static final int viewItemFoot = 2131364452;
  
  public static final int viewItemHead = 2131364453;
  
  public static final int viewPager = 2131364454;
  
  public static final int view_decoration = 2131364455;
  
  public static final int view_filter = 2131364456;
  
  public static final int view_image_watcher = 2131364457;
  
  public static final int view_line = 2131364458;
  
  public static final int view_line2 = 2131364459;
  
  public static final int view_line_h = 2131364460;
  
  public static final int view_offset_helper = 2131364461;
  
  public static final int view_order_line = 2131364462;
  
  public static final int view_overlay = 2131364463;
  
  public static final int view_page_2 = 2131364464;
  
  public static final int view_page_file_tool = 2131364465;
  
  public static final int view_scan = 2131364466;
  
  public static final int view_tree_lifecycle_owner = 2131364467;
  
  public static final int view_tree_saved_state_registry_owner = 2131364468;
  
  public static final int view_tree_view_model_store_owner = 2131364469;
  
  public static final int visible = 2131364470;
  
  public static final int visible_removing_fragment_view_tag = 2131364471;
  
  public static final int vtt_iv_icon = 2131364472;
  
  public static final int vtt_tv_title = 2131364473;
  
  public static final int warning = 2131364474;
  
  public static final int web_view = 2131364475;
  
  public static final int webview = 2131364476;
  
  public static final int when_playing = 2131364477;
  
  public static final int withText = 2131364478;
  
  public static final int withinBounds = 2131364479;
  
  public static final int wrap = 2131364480;
  
  public static final int wrap_content = 2131364481;
  
  public static final int wrap_reverse = 2131364482;
  
  /**
   * The four wrapper_ names occupy 2131364483 to 2131364486.
   */
  public static final int wrapper_controls = 2131364483;
  
  public static final int wrapper_reset_rotate = 2131364484;
  
  public static final int wrapper_rotate_by_angle = 2131364485;
  
  public static final int wrapper_states = 2131364486;
  
  public static final int xpopup_divider = 2131364487;
  
  public static final int xpopup_divider_h = 2131364488;
  
  public static final int year = 2131364489;
  
  public static final int zero_corner_chip = 2131364490;
  
  /**
   * zoom is 2131364491, which is 2699 above the first value, so it holds zero-based position 2699,
   * the second-to-last declaration.
   */
  public static final int zoom = 2131364491;
  
  /**
   * This is the last and largest value, at position 2700. It leaves 16119155 below
   * Integer.MAX_VALUE (2147483647), so int arithmetic that adds small offsets to these ids stays
   * in range.
   */
  public static final int zxing_view = 2131364492;
  
  /**
   * Declaring this constructor stops the compiler from supplying a public one. Because it is
   * private, new R$id() compiles only inside this class, so code can reach the constants only
   * through the class name.
   */
  private R$id() {}
}
