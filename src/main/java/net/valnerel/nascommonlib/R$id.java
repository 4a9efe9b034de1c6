/*
 * Holds a fixed table of named int identifiers as public static final fields of a final class that
 * can never be instantiated. No method runs: callers read a constant by name and hand the int to
 * whatever expects an identifier, so the only shared state is these immutable values. Field names
 * sit in plain character-code order, uppercase-led names first, and the values rise strictly along
 * that order, so no two fields share a value. Each field is a compile-time constant, so its value
 * is copied into any class that names it when that class is compiled.
 */
package net.valnerel.nascommonlib;

/**
 * Being final with a private constructor, the type acts only as a namespace. It cannot be
 * subclassed to add ids or hide one of these fields behind a same-named field. Every member is
 * static, so code reaches the values through the class name alone. A changed value here reaches
 * other classes only when they are recompiled, because the compiler inlines constant fields.
 */
public final class R$id {
    /**
     * This is the lowest value in the table, 2131361792. Every later field is larger, up to
     * 2131364490 at the end. All values are positive and below Integer.MAX_VALUE (2147483647), so
     * 0 or any negative int can never equal one of these ids. A check such as "id > 0" is true for
     * every constant here.
     */
    public static final int AFRIKAANS = 2131361792;
    /**
     * ARABIC is 2131361794, two above AFRIKAANS at 2131361792, so the values are not consecutive.
     * Code must not step from one id to the next by adding 1, and must not assume every int inside
     * the table's range is a named field. Look each constant up by name, or keep an explicit array
     * of the fields needed.
     */
    public static final int ARABIC = 2131361794;
    public static final int BENGALI = 2131361795;
    public static final int BOTTOM_END = 2131361796;
    public static final int BOTTOM_START = 2131361797;
    /**
     * BaseQuickAdapter_databinding_support follows BOTTOM_START because names are ordered by
     * character code, and 'O' (79) sorts before 'a' (97). The values follow the same order:
     * BOTTOM_START is 2131361797 and this field is 2131361798. Mixed-case names therefore fall
     * between the all-caps names wherever their letters place them.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361798;
    public static final int BaseQuickAdapter_dragging_support = 2131361799;
    public static final int BaseQuickAdapter_swiping_support = 2131361800;
    public static final int BaseQuickAdapter_viewholder_support = 2131361801;
    /**
     * CENTER (2131361802) and center (2131362259, further down) are separate fields, because Java
     * names are case-sensitive. Reading the wrong one gives a different int, and a lookup by that
     * int will not match. The same holds for LEFT/left, RIGHT/right, FILL/fill and Normal/normal.
     */
    public static final int CENTER = 2131361802;
    public static final int CHINESE_SIMPLIFIED = 2131361803;
    public static final int CHINESE_TRADITIONAL = 2131361804;
    public static final int CZECH = 2131361806;
    public static final int DANISH = 2131361807;
    public static final int DUTCH = 2131361809;
    /**
     * Names that read as languages are plain int constants like every other field here. Their
     * values follow the sorted name order and nothing else, so ENGLISH (2131361810) falls just
     * after DUTCH (2131361809). Any mapping from these ints to other data has to be written out
     * explicitly rather than computed from the values.
     */
    public static final int ENGLISH = 2131361810;
    public static final int FARSI = 2131361811;
    public static final int FILL = 2131361812;
    public static final int FIXED_LINE = 2131361813;
    public static final int FIXED_LINE_OR_MOBILE = 2131361814;
    public static final int FRENCH = 2131361815;
    /**
     * FillInner (2131361817) comes after FRENCH (2131361815) because 'R' (82) sorts before 'i'
     * (105). FillInnerArc is 2131361818, one above FillInner. That happens only because the two
     * names sort next to each other, not because they are linked. FILL (2131361812) is a third,
     * unrelated value.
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
    public static final int LEFT = 2131361830;
    /**
     * The LOCALE, NETWORK and SIM words appear in many orders, and each order is its own field
     * with its own value. LOCALE_NETWORK_SIM is 2131361832 while LOCALE_SIM_NETWORK is 2131361835.
     * Any code that builds or compares one of these must use the exact word sequence. Swapping two
     * words silently selects another id.
     */
    public static final int LOCALE_NETWORK = 2131361831;
    public static final int LOCALE_NETWORK_SIM = 2131361832;
    public static final int LOCALE_ONLY = 2131361833;
    public static final int LOCALE_SIM = 2131361834;
    public static final int LOCALE_SIM_NETWORK = 2131361835;
    public static final int MARATHI = 2131361836;
    public static final int MOBILE = 2131361838;
    public static final int NETWORK_LOCALE = 2131361839;
    public static final int NETWORK_LOCALE_SIM = 2131361840;
    public static final int NETWORK_ONLY = 2131361841;
    public static final int NETWORK_SIM = 2131361842;
    public static final int NETWORK_SIM_LOCALE = 2131361843;
    /**
     * NO_DEBUG (2131361844) sorts before Normal (2131361845) because 'O' (79) is below 'o' (111).
     * Normal and normal (2131363553) are distinct fields more than seventeen hundred apart in
     * value. Autocomplete can easily pick the wrong one.
     */
    public static final int NO_DEBUG = 2131361844;
    public static final int Normal = 2131361845;
    public static final int PAGER = 2131361846;
    public static final int PERSONAL_NUMBER = 2131361847;
    public static final int POLISH = 2131361848;
    public static final int PORTUGUESE = 2131361849;
    public static final int PREMIUM_RATE = 2131361850;
    public static final int PUNJABI = 2131361851;
    public static final int RIGHT = 2131361852;
    public static final int RUSSIAN = 2131361853;
    public static final int SHARED_COST = 2131361854;
    public static final int SHOW_ALL = 2131361856;
    public static final int SHOW_PATH = 2131361857;
    public static final int SHOW_PROGRESS = 2131361858;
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
    public static final int TAGALOG = 2131361871;
    public static final int TOLL_FREE = 2131361872;
    public static final int TOP_END = 2131361873;
    public static final int TOP_START = 2131361874;
    public static final int TURKISH = 2131361875;
    public static final int UAN = 2131361876;
    public static final int UKRAINIAN = 2131361877;
    /**
     * UNKNOWN holds 2131361878, an ordinary positive value like its neighbours. The table gives no
     * field a special value such as 0 or -1. A test for "no identifier" therefore cannot be
     * written as a comparison against UNKNOWN and expected to catch 0.
     */
    public static final int UNKNOWN = 2131361878;
    public static final int URDU = 2131361879;
    public static final int UZBEK = 2131361880;
    public static final int VIETNAMESE = 2131361881;
    public static final int VOICEMAIL = 2131361882;
    public static final int VOIP = 2131361883;
    /**
     * The lowercase-led names start here. The value jumps from VOIP at 2131361883 to 2131361894,
     * again showing that values are ordered but not contiguous. From this point to the end the
     * same rule holds: strictly rising values in character-code order of the names.
     */
    public static final int about_version_code = 2131361894;
    public static final int accelerate = 2131361906;
    public static final int accessibility_action_clickable_span = 2131361907;
    /**
     * These 32 fields carry suffixes 0 to 31 but are ordered as text, not as numbers.
     * accessibility_custom_action_0 is 2131361908, _1 is 2131361909, but _10 is 2131361910. So
     * action_0 + 2 gives _10, not _2. Map a suffix to its field explicitly, for example with a
     * 32-entry array written in numeric order, rather than with arithmetic.
     */
    public static final int accessibility_custom_action_0 = 2131361908;
    public static final int accessibility_custom_action_1 = 2131361909;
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
     * accessibility_custom_action_2 is 2131361920, which is above _19 at 2131361919. Numeric order
     * and value order part ways at each new leading digit. The same jump recurs at _3
     * (2131361931), which comes after _29 (2131361930).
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
    /**
     * _30 (2131361932) and _31 (2131361933) sit between _3 and _4 (2131361934). A loop from 0 to
     * 31 that indexes a hand-built array must list _30 and _31 last, even though their values fall
     * in the middle of the block.
     */
    public static final int accessibility_custom_action_30 = 2131361932;
    public static final int accessibility_custom_action_31 = 2131361933;
    public static final int accessibility_custom_action_4 = 2131361934;
    public static final int accessibility_custom_action_5 = 2131361935;
    public static final int accessibility_custom_action_6 = 2131361936;
    public static final int accessibility_custom_action_7 = 2131361937;
    public static final int accessibility_custom_action_8 = 2131361938;
    public static final int accessibility_custom_action_9 = 2131361939;
    public static final int act_share_code_iv_qr = 2131361950;
    public static final int action0 = 2131361954;
    /**
     * The action_bar fields run consecutively from 2131361962 to 2131361968. That is only because
     * no other name sorts between them. A shared prefix is not a contract that the ids form a
     * range. Sorting changes elsewhere in the table would leave each value as written here.
     */
    public static final int action_bar = 2131361962;
    public static final int action_bar_activity_content = 2131361963;
    public static final int action_bar_container = 2131361964;
    public static final int action_bar_root = 2131361965;
    public static final int action_bar_spinner = 2131361966;
    public static final int action_bar_subtitle = 2131361967;
    public static final int action_bar_title = 2131361968;
    public static final int action_container = 2131361973;
    public static final int action_context_bar = 2131361974;
    public static final int action_divider = 2131361978;
    public static final int action_image = 2131362001;
    public static final int action_menu_divider = 2131362013;
    public static final int action_menu_presenter = 2131362014;
    public static final int action_mode_bar = 2131362015;
    public static final int action_mode_bar_stub = 2131362016;
    public static final int action_mode_close_button = 2131362017;
    public static final int action_text = 2131362032;
    public static final int actions = 2131362038;
    public static final int activity_chooser_view_content = 2131362039;
    /**
     * add (2131362047) and btn_add (2131362186) are different fields with different values,
     * despite the shared word. Code that expects one must not receive the other. Each is matched
     * only by its exact value.
     */
    public static final int add = 2131362047;
    public static final int alertTitle = 2131362073;
    public static final int aligned = 2131362074;
    public static final int animateToEnd = 2131362088;
    public static final int animateToStart = 2131362089;
    public static final int app_icon = 2131362095;
    public static final int app_name = 2131362096;
    public static final int app_open = 2131362097;
    public static final int app_size = 2131362098;
    public static final int app_uninstall = 2131362100;
    public static final int app_version = 2131362101;
    public static final int asConfigured = 2131362104;
    public static final int async = 2131362105;
    public static final int auto = 2131362107;
    public static final int autoComplete = 2131362108;
    public static final int autoCompleteToEnd = 2131362109;
    public static final int autoCompleteToStart = 2131362110;
    public static final int auto_focus = 2131362111;
    /**
     * The barrier fields show text ordering again. barrier2 (2131362130) comes after barrier17
     * (2131362128), and barrier6 (2131362137) after barrier3. The digits in these names carry no
     * numeric relation to the values.
     */
    public static final int barrier14 = 2131362126;
    public static final int barrier16 = 2131362127;
    public static final int barrier17 = 2131362128;
    public static final int barrier2 = 2131362130;
    public static final int barrier3 = 2131362132;
    public static final int barrier6 = 2131362137;
    public static final int barrier_right = 2131362152;
    public static final int barrier_state = 2131362153;
    public static final int baseline = 2131362157;
    public static final int bgaqrcode_camera_preview = 2131362163;
    public static final int blocking = 2131362164;
    public static final int bottom = 2131362166;
    public static final int bottom_dividing_line = 2131362170;
    public static final int bottom_text = 2131362172;
    public static final int bounce = 2131362173;
    public static final int btn_add = 2131362186;
    public static final int btn_cancel = 2131362190;
    public static final int btn_cancel_search = 2131362191;
    public static final int btn_confirm = 2131362192;
    public static final int btn_invite = 2131362198;
    public static final int btn_multi_mid = 2131362199;
    public static final int btn_multi_top = 2131362200;
    public static final int btn_negative = 2131362201;
    public static final int btn_new_user = 2131362202;
    public static final int btn_operate = 2131362203;
    public static final int btn_paste = 2131362204;
    public static final int btn_save_settings = 2131362207;
    public static final int btn_select_all = 2131362208;
    public static final int btn_select_cancel = 2131362209;
    public static final int btn_share = 2131362210;
    public static final int btn_to_phone = 2131362214;
    public static final int buttonPanel = 2131362219;
    public static final int cancel_action = 2131362227;
    public static final int cancel_button = 2131362228;
    public static final int cardViewRoot = 2131362232;
    public static final int card_view = 2131362233;
    public static final int catalog = 2131362245;
    /**
     * The four cb_group and cb_other fields run from 2131362253 to 2131362256, and cb_select
     * follows at 2131362257. Code that handles the four as a set should name each field. A range
     * test on 253 to 256 would silently change meaning if the table ever changes.
     */
    public static final int cb_group_read = 2131362253;
    public static final int cb_group_write = 2131362254;
    public static final int cb_other_read = 2131362255;
    public static final int cb_other_write = 2131362256;
    public static final int cb_select = 2131362257;
    public static final int center = 2131362259;
    public static final int center_text = 2131362264;
    public static final int chain = 2131362266;
    public static final int checkbox = 2131362272;
    public static final int checked = 2131362278;
    /**
     * chip (2131362279) has no digit, and chip1 to chip3 follow at 2131362280 to 2131362282, so
     * chip is not an implicit chip0 in any contract. chip_group (2131362283) comes next only
     * because '_' (95) sorts after '3' (51).
     */
    public static final int chip = 2131362279;
    public static final int chip1 = 2131362280;
    public static final int chip2 = 2131362281;
    public static final int chip3 = 2131362282;
    public static final int chip_group = 2131362283;
    public static final int chronometer = 2131362284;
    public static final int circleProgressView = 2131362287;
    public static final int clear_img = 2131362299;
    public static final int clear_text = 2131362300;
    public static final int confirm_button = 2131362309;
    public static final int container = 2131362313;
    public static final int container_input = 2131362315;
    public static final int container_list_view = 2131362316;
    public static final int container_title = 2131362319;
    public static final int content = 2131362321;
    public static final int contentPanel = 2131362322;
    public static final int content_view = 2131362325;
    public static final int controls_root = 2131362326;
    public static final int coordinator = 2131362329;
    public static final int cos = 2131362330;
    /**
     * countryCodeHolder (2131362332) and country_code (2131362333) differ in casing style as well
     * as in meaning-bearing words. They sit side by side only because 'C' (67) sorts before '_'
     * (95). The same mixing of camelCase and underscore names occurs throughout the table.
     */
    public static final int countryCodeHolder = 2131362332;
    public static final int country_code = 2131362333;
    public static final int custom = 2131362343;
    public static final int customPanel = 2131362344;
    public static final int cut = 2131362345;
    public static final int date_picker_actions = 2131362346;
    public static final int debug_text_view = 2131362348;
    public static final int decelerate = 2131362349;
    public static final int decelerateAndComplete = 2131362350;
    /**
     * decode, decode_failed and decode_succeeded are three consecutive values, 2131362351 to
     * 2131362353. encode_failed and encode_succeeded appear later at 2131362526 and 2131362527.
     * Within each pair, failure sorts before success only by spelling.
     */
    public static final int decode = 2131362351;
    public static final int decode_failed = 2131362352;
    public static final int decode_succeeded = 2131362353;
    public static final int decor_content_parent = 2131362354;
    public static final int default_activity_button = 2131362355;
    public static final int deltaRelative = 2131362360;
    public static final int design_bottom_sheet = 2131362379;
    public static final int design_menu_item_action_area = 2131362380;
    public static final int design_menu_item_action_area_stub = 2131362381;
    public static final int design_menu_item_text = 2131362382;
    public static final int design_navigation_view = 2131362383;
    public static final int dialog = 2131362448;
    public static final int dialog_button = 2131362454;
    public static final int dialog_check = 2131362455;
    public static final int dialog_ib_cancel = 2131362457;
    public static final int dialog_tips = 2131362458;
    public static final int dialog_view = 2131362459;
    public static final int dragDown = 2131362499;
    public static final int dragEnd = 2131362500;
    public static final int dragLeft = 2131362501;
    public static final int dragRight = 2131362502;
    public static final int dragStart = 2131362503;
    public static final int dragUp = 2131362504;
    public static final int dropdown_menu = 2131362507;
    public static final int easeIn = 2131362514;
    public static final int easeInOut = 2131362515;
    public static final int easeOut = 2131362516;
    public static final int edit = 2131362517;
    public static final int editText_search = 2131362523;
    public static final int edit_query = 2131362524;
    public static final int encode_failed = 2131362526;
    public static final int encode_succeeded = 2131362527;
    public static final int end = 2131362528;
    public static final int end_padder = 2131362530;
    public static final int et_content = 2131362550;
    public static final int et_content_name = 2131362551;
    public static final int et_download = 2131362552;
    /**
     * et_line0_edit (2131362555) and et_line1_edit (2131362556) share their endings with
     * tv_line0_edit (2131364268) and tv_line1_edit (2131364271). Only the prefix tells them apart.
     * Mixing prefixes gives a valid int from the wrong family, so no error is raised at compile
     * time.
     */
    public static final int et_line0_edit = 2131362555;
    public static final int et_line1_edit = 2131362556;
    public static final int et_max_count = 2131362557;
    /**
     * The old_pwd, pwd and pwd_confirm endings recur under et_, fl_ and tv_ prefixes, nine fields
     * in all. Each has its own value; for example et_pwd is 2131362560, fl_pwd 2131362679 and
     * tv_pwd 2131364300. Pick the prefix that matches the element being looked up.
     */
    public static final int et_old_pwd = 2131362558;
    public static final int et_piece_len = 2131362559;
    public static final int et_pwd = 2131362560;
    public static final int et_pwd_confirm = 2131362561;
    public static final int et_search = 2131362562;
    public static final int et_upload = 2131362563;
    public static final int expand_activities_button = 2131362614;
    public static final int expanded_menu = 2131362615;
    public static final int fade = 2131362620;
    public static final int fastscroll = 2131362624;
    /**
     * fileImage, fileName and fileSize (2131362627 to 2131362629) are separate from file_icon,
     * file_name and file_size_tv. For instance, fileName is 2131362628 and file_name is
     * 2131362633. A lookup keyed on one spelling never matches the other.
     */
    public static final int fileImage = 2131362627;
    public static final int fileName = 2131362628;
    public static final int fileSize = 2131362629;
    public static final int file_icon = 2131362630;
    public static final int file_name = 2131362633;
    public static final int file_select = 2131362637;
    public static final int file_size_tv = 2131362639;
    public static final int file_state = 2131362640;
    /**
     * fill (2131362656), filled (2131362659) and FILL (2131361812) are three fields. fill and
     * filled differ by two letters and lie three values apart. FILL is far lower because
     * uppercase-led names sort first.
     */
    public static final int fill = 2131362656;
    public static final int filled = 2131362659;
    public static final int fixed = 2131362664;
    public static final int fl_old_pwd = 2131362678;
    public static final int fl_pwd = 2131362679;
    public static final int fl_pwd_confirm = 2131362680;
    public static final int flip = 2131362683;
    public static final int floating = 2131362684;
    public static final int forever = 2131362687;
    public static final int fragment_container_view_tag = 2131362708;
    public static final int frameLayout = 2131362713;
    public static final int ghost_view = 2131362723;
    public static final int ghost_view_holder = 2131362724;
    public static final int glide_custom_view_target_tag = 2131362726;
    public static final int glide_tag = 2131362727;
    public static final int gone = 2131362735;
    public static final int gridMonthView = 2131362739;
    public static final int grid_btn = 2131362740;
    public static final int gridview = 2131362741;
    public static final int group_divider = 2131362766;
    public static final int guideline = 2131362784;
    public static final int header = 2131362801;
    public static final int home = 2131362804;
    public static final int honorRequest = 2131362835;
    /**
     * ibtn_title_right1 (2131362857) is exactly one above ibtn_title_right (2131362856). The "1"
     * in the name did not produce that; the two names simply sort next to each other. Do not
     * derive one from the other.
     */
    public static final int ibtn_back = 2131362848;
    public static final int ibtn_new_folder = 2131362853;
    public static final int ibtn_order = 2131362854;
    public static final int ibtn_select = 2131362855;
    public static final int ibtn_title_right = 2131362856;
    public static final int ibtn_title_right1 = 2131362857;
    public static final int icon = 2131362858;
    public static final int icon_container = 2131362859;
    public static final int icon_group = 2131362860;
    public static final int ignore = 2131362879;
    public static final int ignoreRequest = 2131362880;
    public static final int im_dismiss = 2131362908;
    public static final int image = 2131362911;
    public static final int imageView_arrow = 2131362923;
    public static final int image_check_box_img = 2131362924;
    public static final int image_check_box_tv = 2131362925;
    public static final int image_flag = 2131362926;
    public static final int image_orientation = 2131362927;
    public static final int img_clear_query = 2131362937;
    public static final int img_dismiss = 2131362938;
    public static final int img_dl = 2131362939;
    public static final int include = 2131362951;
    public static final int include2 = 2131362952;
    public static final int info = 2131362963;
    public static final int inside = 2131362965;
    public static final int invisible = 2131362966;
    public static final int italic = 2131362999;
    public static final int item_touch_helper_previous_elevation = 2131363018;
    /**
     * ivBack (2131363024) and ivClearText sort before every iv_ field because 'B' (66) and 'C'
     * (67) are below '_' (95). iv_arrow_left starts that family at 2131363085. Two naming styles
     * for the same prefix appear in the table with unrelated values.
     */
    public static final int ivBack = 2131363024;
    public static final int ivClearText = 2131363027;
    public static final int iv_arrow_left = 2131363085;
    public static final int iv_arrow_right = 2131363086;
    public static final int iv_close = 2131363093;
    public static final int iv_device = 2131363097;
    public static final int iv_favorite = 2131363099;
    public static final int iv_icon = 2131363103;
    /**
     * iv_line (2131363113) and iv_line1 (2131363114) are adjacent. view_line (2131364458) is yet
     * another field. Similar endings across prefixes do not mean similar values.
     */
    public static final int iv_line = 2131363113;
    public static final int iv_line1 = 2131363114;
    public static final int iv_search = 2131363132;
    public static final int iv_state = 2131363137;
    public static final int iv_tip = 2131363138;
    public static final int jumpToEnd = 2131363146;
    public static final int jumpToStart = 2131363147;
    public static final int labeled = 2131363148;
    public static final int largeLabel = 2131363151;
    public static final int launch_product_query = 2131363154;
    public static final int layout = 2131363155;
    public static final int layoutContainer = 2131363156;
    public static final int layout_bottom = 2131363160;
    public static final int layout_check = 2131363161;
    public static final int layout_chmod = 2131363162;
    public static final int layout_content = 2131363165;
    public static final int layout_file_path = 2131363175;
    public static final int layout_file_select = 2131363176;
    public static final int layout_list = 2131363181;
    public static final int layout_main = 2131363186;
    public static final int layout_menu = 2131363187;
    public static final int layout_middle2 = 2131363188;
    public static final int layout_multi_mid = 2131363189;
    public static final int layout_multi_top = 2131363190;
    public static final int layout_path = 2131363194;
    public static final int layout_path_panel = 2131363195;
    public static final int layout_power_off = 2131363197;
    public static final int layout_refresh_view = 2131363201;
    public static final int layout_right = 2131363202;
    public static final int layout_title_left = 2131363218;
    /**
     * left is 2131363238 while LEFT is 2131361830. Between the two cases, the difference is large.
     * Using either in place of the other compiles cleanly, so the compiler cannot catch the swap.
     */
    public static final int left = 2131363238;
    public static final int length32 = 2131363241;
    /**
     * line1 (2131363243) and line3 (2131363247) precede line_btn (2131363251) because '1' and '3'
     * sort below '_'. linearLayout3 and linearLayout5 (2131363258, 2131363260) show that a gap in
     * the digits of names is not mirrored by the values.
     */
    public static final int line1 = 2131363243;
    public static final int line3 = 2131363247;
    public static final int line_btn = 2131363251;
    public static final int linear = 2131363255;
    public static final int linearLayout3 = 2131363258;
    public static final int linearLayout5 = 2131363260;
    public static final int linear_flag_border = 2131363262;
    public static final int linear_flag_holder = 2131363263;
    public static final int listMode = 2131363264;
    public static final int list_item = 2131363266;
    public static final int listview = 2131363267;
    public static final int listview_menu = 2131363269;
    public static final int listview_user = 2131363271;
    /**
     * The three load_more fields run consecutively from 2131363312 to 2131363314: end view, fail
     * view, then loading view, in alphabetical order. Any state machine switching among them must
     * name each case and not assume this ordering has meaning.
     */
    public static final int load_more_load_end_view = 2131363312;
    public static final int load_more_load_fail_view = 2131363313;
    public static final int load_more_loading_view = 2131363314;
    public static final int loading_progress = 2131363320;
    public static final int loading_text = 2131363321;
    public static final int lv_contacts = 2131363367;
    public static final int masked = 2131363422;
    public static final int media_actions = 2131363447;
    public static final int message = 2131363457;
    public static final int mid_dividing_line = 2131363458;
    public static final int middle = 2131363459;
    public static final int mini = 2131363462;
    public static final int month_grid = 2131363466;
    public static final int month_navigation_bar = 2131363467;
    public static final int month_navigation_fragment_toggle = 2131363468;
    public static final int month_navigation_next = 2131363469;
    public static final int month_navigation_previous = 2131363470;
    public static final int month_title = 2131363471;
    public static final int motion_base = 2131363474;
    /**
     * The mtrl_ fields form one unbroken run from 2131363482 to 2131363502. Every one is an
     * individual constant. A switch statement may use any of them as a case label, because they
     * are compile-time constants with distinct values.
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
    public static final int nav_host_fragment_container = 2131363507;
    public static final int nav_nas = 2131363508;
    public static final int navigation_header_container = 2131363514;
    public static final int negative = 2131363521;
    public static final int none = 2131363552;
    public static final int normal = 2131363553;
    public static final int notification_background = 2131363554;
    public static final int notification_main_column = 2131363555;
    public static final int notification_main_column_container = 2131363556;
    public static final int number = 2131363559;
    /**
     * off (2131363561) and on (2131363564) are not a boolean pair in value terms. They are two
     * unrelated ints three apart. Code must compare against each explicitly and cannot treat one
     * as the other plus some fixed offset.
     */
    public static final int off = 2131363561;
    public static final int on = 2131363564;
    public static final int outline = 2131363572;
    public static final int packed = 2131363574;
    public static final int parallax = 2131363577;
    public static final int parent = 2131363578;
    public static final int parentPanel = 2131363579;
    public static final int parentRelative = 2131363580;
    public static final int parent_matrix = 2131363581;
    public static final int password_toggle = 2131363582;
    public static final int path = 2131363583;
    public static final int pathRelative = 2131363584;
    public static final int pdv = 2131363586;
    public static final int percent = 2131363588;
    public static final int pin = 2131363593;
    public static final int player_view = 2131363598;
    public static final int popup_title = 2131363606;
    public static final int position = 2131363607;
    public static final int positive = 2131363608;
    public static final int postLayout = 2131363609;
    public static final int preferenceDivider = 2131363610;
    /**
     * progress (2131363613), progressBar (2131363616), progress_circular, progress_horizontal and
     * progressbar (2131363624) are five fields. progressBar and progressbar differ only in the
     * case of one letter and are eight apart in value. Pick the exact spelling.
     */
    public static final int progress = 2131363613;
    public static final int progressBar = 2131363616;
    public static final int progress_circular = 2131363621;
    public static final int progress_horizontal = 2131363623;
    public static final int progressbar = 2131363624;
    public static final int psw1 = 2131363625;
    public static final int psw_app = 2131363626;
    public static final int quit = 2131363638;
    public static final int radio = 2131363640;
    public static final int radio_group_pwd = 2131363653;
    public static final int radio_private = 2131363654;
    public static final int radio_public = 2131363655;
    public static final int ratio = 2131363657;
    public static final int rectangles = 2131363682;
    public static final int recycle_view = 2131363683;
    public static final int recycler_countryDialog = 2131363692;
    public static final int relativeLayout = 2131363708;
    public static final int relativeLayout8 = 2131363717;
    public static final int representation_list = 2131363720;
    public static final int restart_preview = 2131363723;
    public static final int return_scan_result = 2131363726;
    public static final int reverseSawtooth = 2131363727;
    /**
     * right (2131363729) is the lowercase twin of RIGHT (2131361852). right_icon and right_side
     * follow at 2131363731 and 2131363732. As with left, a case slip yields a valid but different
     * id.
     */
    public static final int right = 2131363729;
    public static final int right_icon = 2131363731;
    public static final int right_side = 2131363732;
    public static final int rlClickConsumer = 2131363734;
    public static final int rl_query_holder = 2131363738;
    public static final int rl_title = 2131363739;
    public static final int root = 2131363741;
    public static final int root_cl = 2131363746;
    public static final int rounded = 2131363752;
    public static final int row_index_key = 2131363754;
    public static final int save_non_transition_alpha = 2131363788;
    public static final int save_overlay_view = 2131363789;
    public static final int sawtooth = 2131363793;
    public static final int sc_tips = 2131363794;
    public static final int sc_tips_content = 2131363795;
    public static final int scale = 2131363796;
    public static final int screen = 2131363832;
    public static final int scrollIndicatorDown = 2131363834;
    public static final int scrollIndicatorUp = 2131363835;
    public static final int scrollView = 2131363836;
    public static final int scrollable = 2131363837;
    public static final int scrollview_path = 2131363838;
    /**
     * The search_ fields run from 2131363841 to 2131363855, with a gap: search_src_text is
     * 2131363853 and search_voice_btn is 2131363855. Iterating the block by adding 1 would visit
     * an int that is not a field here.
     */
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
    public static final int search_voice_btn = 2131363855;
    public static final int select_box = 2131363862;
    public static final int select_dialog_listview = 2131363863;
    public static final int select_user = 2131363865;
    public static final int selected = 2131363866;
    public static final int separator_view = 2131363869;
    public static final int share_code_container = 2131363900;
    public static final int share_counter = 2131363901;
    public static final int share_password = 2131363902;
    public static final int share_user = 2131363903;
    public static final int share_user_account = 2131363904;
    public static final int shortcut = 2131363905;
    public static final int sidrbar = 2131363911;
    public static final int sin = 2131363914;
    public static final int slide = 2131363917;
    public static final int smallLabel = 2131363918;
    public static final int snackbar_action = 2131363920;
    public static final int snackbar_text = 2131363921;
    public static final int spacer = 2131363936;
    public static final int special_effects_controller_view_tag = 2131363937;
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
    /**
     * The state_ fields run from 2131363957 to 2131363966 but skip values. For example,
     * state_origin is 2131363960 and state_temp is 2131363963. Compare each by name rather than by
     * position in the block.
     */
    public static final int state_current = 2131363957;
    public static final int state_default = 2131363958;
    public static final int state_exit = 2131363959;
    public static final int state_origin = 2131363960;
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
    public static final int stretch = 2131363976;
    public static final int submenuarrow = 2131363978;
    public static final int submit_area = 2131363979;
    public static final int subnet_widget_background = 2131363981;
    public static final int subnet_widget_ip = 2131363982;
    public static final int subnet_widget_netmask = 2131363983;
    public static final int subnet_widget_remove = 2131363984;
    public static final int swipe_refresh_layout = 2131363986;
    public static final int tabMode = 2131364004;
    /**
     * These thirteen tag_ fields are consecutive, from 2131364011 to 2131364023. Their values
     * carry no meaning beyond identity. Each one must be used as written, and no field may be
     * picked by computing an offset from tag_accessibility_actions.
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
    public static final int test_checkbox_android_button_tint = 2131364026;
    public static final int test_checkbox_app_button_tint = 2131364027;
    public static final int test_radiobutton_android_button_tint = 2131364028;
    public static final int test_radiobutton_app_button_tint = 2131364029;
    /**
     * text (2131364030) and text2 (2131364031) are distinct fields. text2 is not defined in terms
     * of text. Note also that textSpacerNoButtons (2131364033) sorts after text2 because '2' (50)
     * is below 'S' (83).
     */
    public static final int text = 2131364030;
    public static final int text2 = 2131364031;
    public static final int textSpacerNoButtons = 2131364033;
    public static final int textSpacerNoTitle = 2131364034;
    public static final int textView3 = 2131364054;
    public static final int textView4 = 2131364055;
    public static final int textView_code = 2131364061;
    public static final int textView_countryName = 2131364062;
    public static final int textView_noresult = 2131364068;
    public static final int textView_path = 2131364069;
    public static final int textView_selectedCountry = 2131364070;
    /**
     * Title-like names are spread across the table with unrelated values: popup_title 2131363606,
     * textView_title 2131364071, text_title 2131364085, title 2131364112, tv_title 2131364324 and
     * txt_title 2131364366. Choose by exact name, since all six are valid ints and a mix-up
     * compiles without complaint.
     */
    public static final int textView_title = 2131364071;
    public static final int text_count = 2131364073;
    public static final int text_input_end_icon = 2131364077;
    public static final int text_input_start_icon = 2131364078;
    public static final int text_title = 2131364085;
    public static final int textinput_counter = 2131364092;
    public static final int textinput_error = 2131364093;
    public static final int textinput_helper_text = 2131364094;
    public static final int textinput_placeholder = 2131364095;
    public static final int textinput_prefix_text = 2131364096;
    public static final int textinput_suffix_text = 2131364097;
    public static final int time = 2131364100;
    public static final int timeline_header = 2131364101;
    public static final int tips = 2131364104;
    public static final int title = 2131364112;
    public static final int titleBackLayout = 2131364113;
    public static final int titleDividerNoCustom = 2131364115;
    public static final int title_template = 2131364120;
    public static final int top = 2131364127;
    public static final int topPanel = 2131364129;
    public static final int top_dividing_line = 2131364130;
    public static final int top_text = 2131364132;
    public static final int touch_outside = 2131364134;
    public static final int transfer_line = 2131364137;
    public static final int transition_current_scene = 2131364141;
    public static final int transition_layout_save = 2131364142;
    public static final int transition_position = 2131364143;
    public static final int transition_scene_layoutid_cache = 2131364144;
    public static final int transition_transform = 2131364145;
    public static final int triangle = 2131364146;
    public static final int tv_cancel = 2131364245;
    public static final int tv_content = 2131364252;
    public static final int tv_device_ip = 2131364257;
    public static final int tv_device_name = 2131364258;
    /**
     * The six tv_line0 and tv_line1 fields are consecutive, 2131364267 to 2131364272. Each line1
     * field is currently three above its line0 twin, for example tv_line0_title 2131364269 and
     * tv_line1_title 2131364272. That is a side effect of sort order, not a rule to compute with.
     */
    public static final int tv_line0_content = 2131364267;
    public static final int tv_line0_edit = 2131364268;
    public static final int tv_line0_title = 2131364269;
    public static final int tv_line1_content = 2131364270;
    public static final int tv_line1_edit = 2131364271;
    public static final int tv_line1_title = 2131364272;
    public static final int tv_old_pwd = 2131364285;
    public static final int tv_original_image = 2131364289;
    public static final int tv_path = 2131364291;
    public static final int tv_prompt = 2131364298;
    public static final int tv_pwd = 2131364300;
    public static final int tv_pwd_confirm = 2131364301;
    public static final int tv_select_manage = 2131364307;
    public static final int tv_status = 2131364317;
    public static final int tv_tips = 2131364323;
    public static final int tv_title = 2131364324;
    public static final int tv_user_space = 2131364328;
    /**
     * txt_tip (2131364364) and txt_tips (2131364365) differ by one letter and one value. tips
     * (2131364104), dialog_tips (2131362458) and tv_tips (2131364323) are three more near-names.
     * Each must be matched exactly.
     */
    public static final int txt_content = 2131364337;
    public static final int txt_count = 2131364339;
    public static final int txt_delete = 2131364340;
    public static final int txt_empty = 2131364342;
    public static final int txt_name = 2131364346;
    public static final int txt_size = 2131364356;
    public static final int txt_time = 2131364363;
    public static final int txt_tip = 2131364364;
    public static final int txt_tips = 2131364365;
    public static final int txt_title = 2131364366;
    public static final int txt_title_back = 2131364367;
    public static final int txt_title_right = 2131364368;
    public static final int txt_type = 2131364369;
    /**
     * unchecked (2131364376) and checked (2131362278) are separate values more than two thousand
     * apart. Neither is derived from the other, so toggling between them needs an explicit choice,
     * not negation or arithmetic.
     */
    public static final int unchecked = 2131364376;
    public static final int uniform = 2131364377;
    public static final int unlabeled = 2131364378;
    public static final int up = 2131364379;
    /**
     * vBottomBackground (2131364404) and vBottomHeight sort before vMid because 'B' is below 'M'.
     * All three come before view_decoration because uppercase letters sort below 'i'.
     */
    public static final int vBottomBackground = 2131364404;
    public static final int vBottomHeight = 2131364405;
    public static final int vMid = 2131364418;
    public static final int view_decoration = 2131364455;
    public static final int view_image_watcher = 2131364457;
    public static final int view_line = 2131364458;
    public static final int view_offset_helper = 2131364461;
    public static final int view_tree_lifecycle_owner = 2131364467;
    public static final int view_tree_saved_state_registry_owner = 2131364468;
    public static final int view_tree_view_model_store_owner = 2131364469;
    /**
     * visible (2131364470), invisible (2131362966) and gone (2131362735) are three independent
     * ints. They are not ordered in any sense beyond their names, so comparisons such as "greater
     * than visible" have no meaning.
     */
    public static final int visible = 2131364470;
    public static final int visible_removing_fragment_view_tag = 2131364471;
    public static final int webview = 2131364476;
    public static final int withinBounds = 2131364479;
    public static final int wrap = 2131364480;
    public static final int wrap_content = 2131364481;
    /**
     * This is the highest value, 2131364490. It is still 16119157 below Integer.MAX_VALUE
     * (2147483647), so adding a small offset to any id here cannot overflow an int. That offset
     * would still not land on a named field.
     */
    public static final int zero_corner_chip = 2131364490;

    /**
     * The constructor is private and empty, so code outside this class cannot create an instance
     * with new. None is ever needed, because every field is static and read through the class
     * name.
     */
    private R$id() {
    }
}
