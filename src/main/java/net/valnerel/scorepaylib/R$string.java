/*
 * Holds the int IDs used to look up Android string resources, one public static final field per
 * string name, with no behaviour of its own. The class is final and its only constructor is
 * private, so it is never instantiated or extended, and its fields are reached statically as
 * R$string.name. Each value follows Android's packed resource-ID layout. The high byte, 0x7f, is
 * the package, the next byte, 0x13, is the resource type, and the low 16 bits are the entry index.
 * Because every field is a compile-time constant, javac copies its value into each class that
 * references it, so a value changed here reaches only callers that are recompiled.
 */
package net.valnerel.scorepaylib;

/**
 * The '$' is an ordinary identifier character here. This is a top-level class whose name contains
 * it, not a class nested in another, so imports and references must spell it R$string.
 */
public final class R$string {
  /**
   * This field holds the smallest value in the class: 0x7f130002 splits into package 0x7f, type
   * 0x13 and entry 0x0002. Names starting with an upper-case letter come before all the lower-case
   * ones and carry the lowest entries, from 0x0002 to 0x000f. That matches byte order, where 'A'
   * to 'Z' precede 'a' to 'z'.
   */
  public static final int Bonus_score_of_register=0x7f130002;

  /**
   * Neighbouring fields need not differ by one: Bonus_score_of_register is 0x7f130002 and this one
   * is 0x7f130004. An ID must therefore never be worked out from another by adding an offset, and
   * each must be read from its own field.
   */
  public static final int Copied=0x7f130004;

  /**
   * Renaming a field changes only its Java name, and every Java reference must change with it or
   * compilation fails. The int value is what a runtime lookup uses, so keeping the name while
   * changing the value silently points existing code at a different entry.
   */
  public static final int Downgrad_to_a_common_user=0x7f130007;

  public static final int KR_Deivce_Deactived=0x7f13000d;

  public static final int KR_Device_Removed=0x7f13000e;

  public static final int KR_Member_Removed=0x7f13000f;

  /**
   * This run of 27 fields goes from 0x7f130016 to 0x7f130030 with no skipped entries. That is 0x30
   * minus 0x16, which is 26, plus one. So inside the run each value is one above the field before
   * it. Right after the run, about (0x7f130031) is followed by access_by_browser (0x7f130033), so
   * gaps start again.
   */
  public static final int abc_action_bar_home_description=0x7f130016;

  public static final int abc_action_bar_up_description=0x7f130017;

  public static final int abc_action_menu_overflow_description=0x7f130018;

  public static final int abc_action_mode_done=0x7f130019;

  public static final int abc_activity_chooser_view_see_all=0x7f13001a;

  public static final int abc_activitychooserview_choose_application=0x7f13001b;

  public static final int abc_capital_off=0x7f13001c;

  public static final int abc_capital_on=0x7f13001d;

  public static final int abc_menu_alt_shortcut_label=0x7f13001e;

  public static final int abc_menu_ctrl_shortcut_label=0x7f13001f;

  public static final int abc_menu_delete_shortcut_label=0x7f130020;

  public static final int abc_menu_enter_shortcut_label=0x7f130021;

  public static final int abc_menu_function_shortcut_label=0x7f130022;

  public static final int abc_menu_meta_shortcut_label=0x7f130023;

  public static final int abc_menu_shift_shortcut_label=0x7f130024;

  public static final int abc_menu_space_shortcut_label=0x7f130025;

  public static final int abc_menu_sym_shortcut_label=0x7f130026;

  public static final int abc_prepend_shortcut_label=0x7f130027;

  public static final int abc_search_hint=0x7f130028;

  public static final int abc_searchview_description_clear=0x7f130029;

  public static final int abc_searchview_description_query=0x7f13002a;

  public static final int abc_searchview_description_search=0x7f13002b;

  public static final int abc_searchview_description_submit=0x7f13002c;

  public static final int abc_searchview_description_voice=0x7f13002d;

  public static final int abc_shareactionprovider_share_with=0x7f13002e;

  public static final int abc_shareactionprovider_share_with_application=0x7f13002f;

  public static final int abc_toolbar_collapse_description=0x7f130030;

  public static final int about=0x7f130031;

  public static final int access_by_browser=0x7f130033;

  public static final int access_internet_by_sn=0x7f130035;

  public static final int access_subnet_by_sn=0x7f130036;

  public static final int account=0x7f130037;

  public static final int account_email_phone=0x7f130038;

  public static final int action_offline_download=0x7f13003b;

  public static final int add_circle_new_device=0x7f130040;

  public static final int add_download_task=0x7f130041;

  public static final int add_en_server=0x7f130042;

  public static final int add_en_service_successful=0x7f130043;

  public static final int add_folder=0x7f130046;

  public static final int add_new_circle=0x7f130048;

  public static final int add_new_device=0x7f130049;

  public static final int add_new_net=0x7f13004a;

  public static final int add_resource=0x7f13004d;

  public static final int add_seeds_manually=0x7f13004e;

  public static final int add_share_circle=0x7f13004f;

  public static final int add_share_device=0x7f130050;

  public static final int add_share_net=0x7f130051;

  public static final int add_subnet=0x7f130052;

  public static final int add_target=0x7f130053;

  public static final int add_task_confirm=0x7f130054;

  public static final int advanced_settings=0x7f13005a;

  public static final int agree=0x7f13005b;

  public static final int agreed=0x7f13005e;

  public static final int agreement_policy=0x7f13005f;

  public static final int agreement_tips_1=0x7f130060;

  public static final int agreement_tips_2=0x7f130061;

  public static final int alipay=0x7f130062;

  public static final int all_dev=0x7f130064;

  public static final int all_duplicate_removal=0x7f130065;

  public static final int allow_management_of_group_files=0x7f13006a;

  public static final int allow_remote_maint=0x7f13006b;

  public static final int allow_upload_of_group_files=0x7f13006c;

  public static final int already_unbound=0x7f13006d;

  public static final int alter_circle_name=0x7f13006e;

  public static final int android_tv=0x7f130070;

  public static final int announcement=0x7f130071;

  public static final int announcement_editor=0x7f130072;

  public static final int api_params_language=0x7f130075;

  public static final int app=0x7f130076;

  public static final int app_mng=0x7f13007a;

  public static final int app_name=0x7f13007b;

  public static final int app_not_found_exception=0x7f13007c;

  public static final int app_state_getting=0x7f13007d;

  public static final int app_state_off=0x7f13007e;

  public static final int app_state_on=0x7f13007f;

  public static final int app_state_unknown=0x7f130080;

  public static final int app_status=0x7f130081;

  public static final int applepay=0x7f130084;

  public static final int apply_en_success=0x7f130086;

  public static final int apply_to_join_in=0x7f130087;

  public static final int appoint_duplicate_removal=0x7f130088;

  public static final int archiver_file=0x7f130089;

  public static final int auth_success=0x7f13009c;

  public static final int auth_success_tip=0x7f13009d;

  public static final int automatic_seed_retrieval=0x7f1300a1;

  public static final int available_create_group_storage=0x7f1300a2;

  public static final int available_read_ext_storage=0x7f1300a3;

  public static final int available_read_public_space=0x7f1300a4;

  public static final int available_use_group_storage=0x7f1300a6;

  public static final int available_user_space=0x7f1300a7;

  public static final int available_write_ext_storage=0x7f1300a8;

  public static final int available_write_public_space=0x7f1300a9;

  public static final int back_to_login=0x7f1300aa;

  public static final int backup=0x7f1300ac;

  public static final int backup_location=0x7f1300b1;

  public static final int backup_photo=0x7f1300b2;

  public static final int balance=0x7f1300b3;

  public static final int basic_fee=0x7f1300b4;

  public static final int bind_device=0x7f1300b5;

  public static final int bind_phone=0x7f1300b8;

  public static final int bind_success=0x7f1300ba;

  public static final int bind_time=0x7f1300bb;

  public static final int by_days=0x7f1300c4;

  public static final int by_file_name=0x7f1300c5;

  public static final int by_file_path=0x7f1300c6;

  public static final int by_file_time=0x7f1300c7;

  public static final int by_months=0x7f1300c8;

  public static final int can_not_uninstall=0x7f1300cb;

  /**
   * Like every field here, this is a constant expression of type int. It can therefore be used as
   * a case label in a switch over a resource ID, or as an annotation element value, which a
   * non-final or computed field could not.
   */
  public static final int cancel=0x7f1300cc;

  public static final int cancel_cooperation=0x7f1300cf;

  public static final int cancel_en_device_partner_hint=0x7f1300d2;

  public static final int cancel_mbpoint_ratio_msg=0x7f1300d3;

  public static final int cancel_share_to_these_users=0x7f1300d6;

  public static final int cannot_open_file_tip=0x7f1300db;

  public static final int cannot_same_old_password=0x7f1300dc;

  public static final int cannot_same_old_protection=0x7f1300dd;

  public static final int capacity=0x7f1300de;

  public static final int change_avatar=0x7f1300df;

  public static final int change_circle_avatar=0x7f1300e0;

  public static final int change_circle_cover=0x7f1300e1;

  public static final int change_cover=0x7f1300e2;

  public static final int change_to_network=0x7f1300e4;

  public static final int check_again=0x7f1300e8;

  public static final int check_all=0x7f1300e9;

  public static final int check_fail_repeat=0x7f1300eb;

  public static final int check_for_updates=0x7f1300ec;

  public static final int checking_for_updates=0x7f1300ed;

  public static final int choice_disk_mode=0x7f1300f5;

  public static final int choose_from_album=0x7f1300f6;

  public static final int circle=0x7f1300f7;

  public static final int circle_flow_is_expired_hint=0x7f1300f8;

  public static final int circle_id=0x7f1300f9;

  public static final int circle_manager=0x7f1300fb;

  public static final int circle_name=0x7f1300fd;

  public static final int circle_own_device=0x7f1300fe;

  public static final int circle_share=0x7f1300ff;

  public static final int circle_tips_share_need_auth=0x7f130100;

  public static final int circle_type=0x7f130101;

  public static final int clear_all=0x7f13010a;

  public static final int clear_all_complete_task=0x7f13010b;

  public static final int clear_downloaded_files=0x7f13010c;

  public static final int click_to_login=0x7f130117;

  public static final int client=0x7f130119;

  public static final int clients=0x7f13011a;

  public static final int closing_plugin=0x7f13011b;

  public static final int collect_log=0x7f130121;

  public static final int collecting_logs_stop=0x7f130122;

  public static final int coming_soon=0x7f130123;

  public static final int commit=0x7f130125;

  public static final int common_functions=0x7f130126;

  public static final int conf_login_atv=0x7f130129;

  public static final int conf_login_mac=0x7f13012a;

  public static final int conf_login_win=0x7f13012b;

  public static final int confirm_close_plugin=0x7f130135;

  public static final int confirm_open_plugin=0x7f13013c;

  public static final int confirm_password=0x7f13013d;

  public static final int confirm_power_off_device=0x7f13013e;

  public static final int confirm_pwd=0x7f13013f;

  public static final int confirm_reboot_device=0x7f130140;

  public static final int confirm_reset=0x7f130142;

  public static final int confirm_selected_en_device_title=0x7f130143;

  public static final int confirm_selection=0x7f130144;

  public static final int confirm_uninstall_plugin=0x7f130147;

  public static final int connect_to_download=0x7f13014b;

  public static final int connecting=0x7f13014d;

  public static final int consumption_amount=0x7f130150;

  public static final int continuous_use=0x7f130153;

  public static final int control_panel=0x7f130154;

  public static final int copyright=0x7f13015b;

  public static final int cpu_temperature=0x7f13015e;

  public static final int cpu_usage_rate=0x7f13015f;

  public static final int create=0x7f130160;

  public static final int create_circle=0x7f130161;

  public static final int create_date=0x7f130162;

  public static final int create_group_rent=0x7f130163;

  public static final int create_new_net=0x7f130164;

  public static final int create_success=0x7f130165;

  public static final int crop_picture=0x7f130167;

  public static final int cur_date=0x7f130168;

  public static final int currency=0x7f130169;

  public static final int current=0x7f13016a;

  public static final int current_en_number=0x7f13016c;

  public static final int current_month_data=0x7f13016d;

  public static final int current_net=0x7f13016e;

  public static final int currently_in_this_circle=0x7f130173;

  public static final int date=0x7f130175;

  public static final int deduplication=0x7f13017c;

  public static final int delay=0x7f13017f;

  public static final int delay_time_title=0x7f130180;

  public static final int delete_account=0x7f130182;

  public static final int delete_group=0x7f13018a;

  public static final int delete_memebr_hint=0x7f13018b;

  public static final int delete_personal_data=0x7f13018c;

  public static final int delete_this_account=0x7f13018d;

  public static final int delete_this_selected_msg=0x7f13018e;

  public static final int details_device=0x7f130198;

  public static final int dev_flow_details=0x7f13019a;

  public static final int dev_flow_stat=0x7f13019b;

  public static final int dev_mng=0x7f13019c;

  public static final int dev_name=0x7f13019d;

  public static final int device=0x7f13019f;

  public static final int device_has_been_added=0x7f1301a4;

  public static final int device_id=0x7f1301a6;

  public static final int device_information=0x7f1301a8;

  public static final int device_lan_access=0x7f1301a9;

  public static final int device_purchase_join_fees=0x7f1301ad;

  public static final int device_sn=0x7f1301af;

  public static final int device_space=0x7f1301b0;

  public static final int devices=0x7f1301b3;

  public static final int did_not_join=0x7f1301b5;

  public static final int disagree=0x7f1301b7;

  public static final int disagreed=0x7f1301b8;

  public static final int disallow_remote_maint=0x7f1301b9;

  public static final int disconnecting=0x7f1301bb;

  public static final int discover_new_firmware_version=0x7f1301bc;

  public static final int disk=0x7f1301bd;

  public static final int disk_configured=0x7f1301be;

  public static final int disk_extend=0x7f1301bf;

  public static final int disk_format=0x7f1301c0;

  public static final int disk_formating=0x7f1301c1;

  public static final int disk_formating_info=0x7f1301c2;

  public static final int disk_in_use=0x7f1301c3;

  public static final int disk_manage=0x7f1301c4;

  public static final int disk_name=0x7f1301c5;

  public static final int disk_name_pre=0x7f1301c6;

  public static final int disk_not_inserted=0x7f1301c7;

  public static final int disk_self_check=0x7f1301c8;

  public static final int disk_status_abnormal=0x7f1301c9;

  public static final int disk_status_good=0x7f1301ca;

  public static final int disk_use_time=0x7f1301cb;

  public static final int display_by_grid=0x7f1301cd;

  public static final int display_by_list=0x7f1301ce;

  public static final int dlna=0x7f1301d0;

  public static final int dlt_rx_bytes=0x7f1301d2;

  public static final int dlt_tx_bytes=0x7f1301d3;

  public static final int dns_1=0x7f1301d6;

  public static final int dns_2=0x7f1301d7;

  public static final int do_it_best_with_sys_settings=0x7f1301d8;

  public static final int do_you_need_to_transfer_scores=0x7f1301d9;

  public static final int doc=0x7f1301da;

  public static final int domain=0x7f1301db;

  public static final int download_later=0x7f1301e3;

  public static final int download_now=0x7f1301e6;

  public static final int download_speed=0x7f1301eb;

  public static final int download_to_device=0x7f1301ef;

  public static final int download_tool=0x7f1301f3;

  public static final int downloading=0x7f1301f5;

  public static final int dr_invalid_sms=0x7f1301f7;

  public static final int dr_read_phone_state_permission_denied=0x7f1301f8;

  public static final int dr_vpn_permission_denied=0x7f1301f9;

  public static final int dr_vpn_tunnel_is_occupied=0x7f1301fa;

  public static final int duplicate_removal=0x7f1301fb;

  public static final int duplicate_removal_info=0x7f1301fc;

  public static final int duplicate_removal_total=0x7f1301fd;

  public static final int earnings=0x7f130201;

  /**
   * The fields from here through ec_vip_not_machers_ticket form an unbroken run of 131 entries,
   * 0x7f130202 to 0x7f130284. Checking one of them: ec_invalid_account is 36 fields below this
   * one, and 0x202 plus 0x24 gives its value, 0x226. The run ends there, and edge_node continues
   * with the next entry, 0x285.
   */
  public static final int ec_already_applied=0x7f130202;

  public static final int ec_already_bound=0x7f130203;

  public static final int ec_amount_is_abnormal=0x7f130204;

  public static final int ec_api_not_authorized=0x7f130205;

  public static final int ec_app_has_forbid_mbpoint_transfer=0x7f130206;

  public static final int ec_appid_partrid_not_match=0x7f130207;

  public static final int ec_at_least_one_fee_type=0x7f130208;

  public static final int ec_auth_sig_failed=0x7f130209;

  public static final int ec_auxcode=0x7f13020a;

  public static final int ec_batch_over_limit_binds_dev=0x7f13020b;

  public static final int ec_batch_over_limit_binds_user=0x7f13020c;

  public static final int ec_batch_over_limit_register_user=0x7f13020d;

  public static final int ec_batch_over_limit_unbinds_dev=0x7f13020e;

  public static final int ec_batch_over_limit_unbinds_user=0x7f13020f;

  public static final int ec_bind_en_server=0x7f130210;

  public static final int ec_bound_or_requested_to_bind_the_device=0x7f130211;

  public static final int ec_can_not_delete_admin=0x7f130212;

  public static final int ec_can_not_delete_deault_network=0x7f130213;

  public static final int ec_cannot_delete_en_server_owner=0x7f130214;

  public static final int ec_dev_attr_not_match_by_id=0x7f130215;

  public static final int ec_dev_attr_not_match_by_sn=0x7f130216;

  public static final int ec_device_bind_apply_has_been_submit=0x7f130217;

  public static final int ec_device_not_of_user=0x7f130218;

  public static final int ec_device_offline=0x7f130219;

  public static final int ec_device_owner_cannot_unbind_directly=0x7f13021a;

  public static final int ec_devices_binded_account_over_limited=0x7f13021b;

  public static final int ec_disabled_appid=0x7f13021c;

  public static final int ec_email_has_registered=0x7f13021d;

  public static final int ec_en_servers_limited=0x7f13021e;

  public static final int ec_exception=0x7f13021f;

  public static final int ec_failed_send_auth_code=0x7f130220;

  public static final int ec_find_more_than_one_user=0x7f130221;

  public static final int ec_has_applyed_to_join_the_network=0x7f130222;

  public static final int ec_has_joined_the_network=0x7f130223;

  public static final int ec_insufficient_points=0x7f130224;

  public static final int ec_insufficient_score=0x7f130225;

  /**
   * This value, 0x7f130226, confirms that the run from ec_already_applied has no gaps up to here.
   * It is exactly 36 entries past 0x7f130202, and 36 fields lie between them.
   */
  public static final int ec_invalid_account=0x7f130226;

  public static final int ec_invalid_auth_code=0x7f130227;

  public static final int ec_invalid_chars=0x7f130228;

  public static final int ec_invalid_device=0x7f130229;

  public static final int ec_invalid_downlaodtoken=0x7f13022a;

  public static final int ec_invalid_news=0x7f13022b;

  public static final int ec_invalid_news_type=0x7f13022c;

  public static final int ec_invalid_params=0x7f13022d;

  public static final int ec_invalid_partnerid_or_appid=0x7f13022e;

  public static final int ec_invalid_qrcode=0x7f13022f;

  public static final int ec_invalid_share_code=0x7f130230;

  public static final int ec_invalid_share_t2=0x7f130231;

  public static final int ec_invalid_sharecode=0x7f130232;

  public static final int ec_invalid_sharetoken=0x7f130233;

  public static final int ec_invalid_sig=0x7f130234;

  public static final int ec_invalid_t2=0x7f130235;

  public static final int ec_invalid_ticket=0x7f130236;

  public static final int ec_invalid_token=0x7f130237;

  public static final int ec_joined_or_applied_to_join_the_network=0x7f130238;

  public static final int ec_joined_or_invited_to_join_the_network=0x7f130239;

  public static final int ec_leaving_circle_cancel_EN=0x7f13023a;

  public static final int ec_move_en_server_from_circle=0x7f13023b;

  public static final int ec_moving_en_server=0x7f13023c;

  public static final int ec_msg_has_agreed=0x7f13023d;

  public static final int ec_msg_has_denied=0x7f13023e;

  public static final int ec_msg_has_expired=0x7f13023f;

  public static final int ec_must_device_owner_can_grade_user_bind_level=0x7f130240;

  public static final int ec_network_joined_account_limited=0x7f130241;

  public static final int ec_networkid_not_find=0x7f130242;

  public static final int ec_news_has_been_processed=0x7f130243;

  public static final int ec_newsid_not_find=0x7f130244;

  public static final int ec_no_enough_mbpoion_to_tranfer=0x7f130245;

  public static final int ec_no_permission=0x7f130246;

  public static final int ec_not_exists_parterid=0x7f130247;

  public static final int ec_not_found_acount=0x7f130248;

  public static final int ec_not_found_device=0x7f130249;

  public static final int ec_not_found_device_by_id=0x7f13024a;

  public static final int ec_not_found_device_by_sn=0x7f13024b;

  public static final int ec_not_found_this_networkid=0x7f13024c;

  public static final int ec_not_found_this_newsid=0x7f13024d;

  public static final int ec_not_found_user=0x7f13024e;

  public static final int ec_not_fount_user_by_loginname=0x7f13024f;

  public static final int ec_not_the_net_admin=0x7f130250;

  public static final int ec_null_appid=0x7f130251;

  public static final int ec_null_binds=0x7f130252;

  public static final int ec_null_deviceid=0x7f130253;

  public static final int ec_null_devices=0x7f130254;

  public static final int ec_null_devicesn=0x7f130255;

  public static final int ec_null_mbpoint=0x7f130256;

  public static final int ec_null_members=0x7f130257;

  /**
   * Still inside the unbroken run: 86 fields below ec_already_applied, and 0x202 plus 0x56 gives
   * 0x258.
   */
  public static final int ec_null_mgrlevel=0x7f130258;

  public static final int ec_null_net_name=0x7f130259;

  public static final int ec_null_networkid=0x7f13025a;

  public static final int ec_null_news_process=0x7f13025b;

  public static final int ec_null_newsid=0x7f13025c;

  public static final int ec_null_partnerid=0x7f13025d;

  public static final int ec_null_passwd=0x7f13025e;

  public static final int ec_null_random=0x7f13025f;

  public static final int ec_null_request_packet=0x7f130260;

  public static final int ec_null_sig=0x7f130261;

  public static final int ec_null_unbinds=0x7f130262;

  public static final int ec_null_userid=0x7f130263;

  public static final int ec_null_username=0x7f130264;

  public static final int ec_null_users=0x7f130265;

  public static final int ec_order_amount_over_limit=0x7f130266;

  public static final int ec_order_submit_error=0x7f130267;

  public static final int ec_over_limit_device_accounts=0x7f130268;

  public static final int ec_over_limit_network_of_the_user=0x7f130269;

  public static final int ec_over_limit_rigster_user=0x7f13026a;

  public static final int ec_over_limit_users_of_the_network=0x7f13026b;

  public static final int ec_overdue_appid=0x7f13026c;

  public static final int ec_passwd_no_match=0x7f13026d;

  public static final int ec_phone_has_registered=0x7f13026e;

  public static final int ec_qrcode_not_scaned=0x7f13026f;

  public static final int ec_qrcode_timeout=0x7f130270;

  public static final int ec_request=0x7f130271;

  public static final int ec_send_auxcode=0x7f130272;

  public static final int ec_sig=0x7f130273;

  public static final int ec_sn_not_exist=0x7f130274;

  public static final int ec_the_user_can_not_be_searched=0x7f130275;

  public static final int ec_this_news_does_not_belong_to_this_user=0x7f130276;

  public static final int ec_timeout=0x7f130277;

  public static final int ec_too_many_requests=0x7f130278;

  public static final int ec_unbinding_en_server=0x7f130279;

  public static final int ec_user_attr_not_match=0x7f13027a;

  public static final int ec_user_create_network_limited=0x7f13027b;

  public static final int ec_user_is_not_bound_to_this_device=0x7f13027c;

  public static final int ec_user_joined_network_limited=0x7f13027d;

  public static final int ec_user_not_add_dev=0x7f13027e;

  public static final int ec_user_not_admin=0x7f13027f;

  public static final int ec_user_set_out_of_range=0x7f130280;

  public static final int ec_userid_confilict=0x7f130281;

  public static final int ec_username_has_registered=0x7f130282;

  public static final int ec_vip_conflict=0x7f130283;

  public static final int ec_vip_not_machers_ticket=0x7f130284;

  public static final int edge_node=0x7f130285;

  public static final int edit_summary=0x7f130289;

  public static final int effective_time=0x7f13028a;

  public static final int email=0x7f13028b;

  public static final int en_device_manager=0x7f130292;

  public static final int en_device_server=0x7f130293;

  public static final int enable_node=0x7f130295;

  public static final int enable_share=0x7f130296;

  public static final int enabled=0x7f130297;

  public static final int enter=0x7f13029c;

  public static final int enter_group_name=0x7f13029d;

  public static final int enter_selected_network=0x7f13029f;

  public static final int error_dlg_title=0x7f1302a8;

  public static final int error_export_contacts=0x7f1302ac;

  public static final int error_export_sms=0x7f1302ad;

  public static final int error_get_app_details=0x7f1302b0;

  public static final int error_import_contacts=0x7f1302b4;

  public static final int error_import_sms=0x7f1302b5;

  public static final int error_open_app=0x7f1302bc;

  public static final int error_phone_email_tips=0x7f1302c0;

  public static final int error_phone_number_tips=0x7f1302c1;

  /**
   * The error_string_ fields span 0x7f1302c9 to 0x7f1302db, which is 19 entry indices, but only 18
   * fields are declared. Values jump from 0x2cf at error_string_max_device to 0x2d1 at
   * error_string_no_auxcode, so even a group sharing a prefix does not have consecutive numbers.
   */
  public static final int error_string_device_disabled=0x7f1302c9;

  public static final int error_string_device_dup=0x7f1302ca;

  public static final int error_string_device_locked=0x7f1302cb;

  public static final int error_string_empty_account=0x7f1302cc;

  public static final int error_string_gw_busy=0x7f1302cd;

  public static final int error_string_invalid_account=0x7f1302ce;

  public static final int error_string_max_device=0x7f1302cf;

  public static final int error_string_no_auxcode=0x7f1302d1;

  public static final int error_string_no_firstname=0x7f1302d2;

  public static final int error_string_no_lastname=0x7f1302d3;

  public static final int error_string_no_network=0x7f1302d4;

  public static final int error_string_no_nickname=0x7f1302d5;

  public static final int error_string_pending=0x7f1302d6;

  public static final int error_string_pwd_confirm=0x7f1302d7;

  public static final int error_string_socket=0x7f1302d8;

  public static final int error_string_user_diabled=0x7f1302d9;

  public static final int error_string_user_locked=0x7f1302da;

  public static final int error_string_user_unactive=0x7f1302db;

  public static final int error_transfer_to_yourself=0x7f1302dc;

  public static final int everyone=0x7f1302e2;

  public static final int exit_circle=0x7f1302e4;

  public static final int exit_circle_success=0x7f1302e5;

  public static final int exit_circle_warning=0x7f1302e6;

  public static final int expand=0x7f13031a;

  public static final int expenses=0x7f13031b;

  public static final int expenses_record=0x7f13031c;

  public static final int expire_time=0x7f13031e;

  public static final int exporting=0x7f130320;

  public static final int extend_describe_info=0x7f130322;

  public static final int extend_ensure_info=0x7f130323;

  public static final int extend_ensure_title=0x7f130324;

  public static final int extension_not_supported=0x7f130325;

  public static final int external_storage=0x7f130326;

  public static final int fail=0x7f13032a;

  public static final int fan_name=0x7f130330;

  public static final int fan_speed=0x7f130331;

  public static final int favorite=0x7f130333;

  public static final int favorites=0x7f130334;

  public static final int file_name_already_exists=0x7f130340;

  public static final int file_service=0x7f130344;

  public static final int file_share=0x7f130345;

  public static final int find_the_password=0x7f130354;

  public static final int firstname=0x7f130355;

  public static final int flow_details=0x7f130356;

  public static final int flow_is_expire=0x7f130358;

  public static final int flow_is_expired=0x7f130359;

  public static final int flow_unit_price=0x7f13035a;

  public static final int flow_usable=0x7f13035b;

  public static final int flow_used=0x7f13035c;

  public static final int fmt_time=0x7f130367;

  public static final int fmt_time_adapter_item=0x7f130368;

  public static final int fmt_time_adapter_item2=0x7f130369;

  public static final int fmt_time_adapter_title=0x7f13036a;

  public static final int fmt_time_adapter_title2=0x7f13036b;

  public static final int fmt_traffic_unit_price=0x7f13036d;

  public static final int fmt_traffic_unit_price2=0x7f13036e;

  public static final int forbidden=0x7f130371;

  public static final int forget_password=0x7f130372;

  public static final int format_describe_info=0x7f130373;

  public static final int format_ensure_info=0x7f130374;

  public static final int format_ensure_title=0x7f130375;

  public static final int format_fail=0x7f130376;

  public static final int format_success=0x7f130377;

  public static final int free=0x7f130379;

  public static final int free_join_circle=0x7f13037a;

  public static final int free_space=0x7f13037b;

  public static final int from_target=0x7f13037f;

  public static final int full_text=0x7f130380;

  public static final int generate_seed=0x7f130384;

  public static final int get_benefits=0x7f130385;

  public static final int get_real_time_status_info_fail=0x7f13038a;

  public static final int get_score=0x7f13038b;

  public static final int get_verify_code=0x7f13038d;

  public static final int getting_app_list=0x7f130391;

  public static final int grid=0x7f130397;

  public static final int group=0x7f130398;

  public static final int group_already_exists=0x7f130399;

  public static final int group_name_describe=0x7f13039a;

  public static final int group_not_joined=0x7f13039b;

  public static final int hard_disk_temperature=0x7f13039c;

  public static final int hardware_information=0x7f13039d;

  public static final int has_expired=0x7f13039e;

  public static final int have_received=0x7f1303a1;

  public static final int hd_basic_info=0x7f1303a2;

  public static final int hd_raid10_info=0x7f1303b2;

  public static final int hd_raid5_info=0x7f1303b4;

  public static final int high_speed_traffic_packet=0x7f1303b8;

  public static final int hine_net_device=0x7f1303ba;

  public static final int hint_search_key=0x7f1303c8;

  public static final int home=0x7f1303ce;

  public static final int home_page=0x7f1303cf;

  public static final int hours=0x7f1303d1;

  public static final int http_ftp_magnet=0x7f1303d2;

  public static final int image_have_qrcode=0x7f1303d7;

  public static final int in_get_operation=0x7f1303d8;

  public static final int in_other_networks=0x7f1303d9;

  public static final int income=0x7f1303db;

  public static final int incorrect_image_format=0x7f1303dc;

  public static final int increment_fee=0x7f1303dd;

  public static final int indefinitely=0x7f1303de;

  public static final int init_safe_psw=0x7f1303e0;

  public static final int init_safe_question=0x7f1303e1;

  public static final int input_max_owner_share_error_hint=0x7f1303e2;

  public static final int input_regist_code=0x7f1303e3;

  public static final int input_safe_psw=0x7f1303e4;

  public static final int input_url=0x7f1303e5;

  /**
   * Values do not strictly follow name order. This name sorts before input_url, yet its value is
   * 0x7f1303e6, one above input_url's 0x7f1303e5. A lookup that assumes sorted names, such as a
   * binary search by name over these values, would go wrong here.
   */
  public static final int input_obnolia_psw=0x7f1303e6;

  public static final int intelligence_select=0x7f1303e9;

  public static final int internet_access=0x7f1303ea;

  public static final int invalid_traffic=0x7f1303ee;

  public static final int invite=0x7f1303ef;

  public static final int is_enable_en_server=0x7f1303f7;

  public static final int is_enable_this_way=0x7f1303f8;

  public static final int is_open_device_server=0x7f1303fa;

  public static final int is_purchase_flow=0x7f1303fb;

  public static final int is_save_config=0x7f1303fc;

  public static final int join_way=0x7f1303fe;

  public static final int just_logout=0x7f1303ff;

  public static final int jws_invalid_ip=0x7f130400;

  /**
   * This name comes before lan_access_account_pwd because 'I' (0x49) is less than '_' (0x5f) in
   * byte order. The values follow the same order: jws_invalid_ip is 0x400, this field is 0x401 and
   * lan_access_account_pwd is 0x402.
   */
  public static final int lanIp=0x7f130401;

  public static final int lan_access_account_pwd=0x7f130402;

  public static final int last_check_time=0x7f130404;

  public static final int last_flow_unit_price=0x7f130405;

  public static final int last_sync_time=0x7f130406;

  public static final int lastname=0x7f130407;

  public static final int leave_group=0x7f130409;

  public static final int list=0x7f13040b;

  public static final int load_failed=0x7f13040c;

  public static final int loading=0x7f13040d;

  public static final int loading_data=0x7f13040e;

  public static final int local_dev_mng=0x7f130410;

  public static final int location=0x7f130412;

  public static final int lock=0x7f130413;

  public static final int login=0x7f130414;

  public static final int login_out_safe_box=0x7f130415;

  public static final int login_out_safe_box_ds=0x7f130416;

  public static final int login_tips=0x7f130417;

  public static final int logout_and_delete=0x7f130419;

  public static final int low_score_tips=0x7f13041b;

  public static final int mac=0x7f13041c;

  public static final int machine_name=0x7f13041d;

  public static final int manual=0x7f130421;

  public static final int mark_name=0x7f130422;

  public static final int max=0x7f130425;

  public static final int max_cash_ledge=0x7f130426;

  public static final int max_en_number=0x7f130427;

  public static final int max_owner_share_hint=0x7f130429;

  public static final int me=0x7f13042a;

  public static final int media_library=0x7f13042b;

  public static final int member=0x7f13042c;

  public static final int members_mng=0x7f13042d;

  public static final int memory=0x7f13042f;

  public static final int memory_usage=0x7f130430;

  public static final int mine=0x7f130433;

  public static final int minutes=0x7f130434;

  public static final int mode_basic=0x7f130436;

  public static final int mode_lvm=0x7f130437;

  public static final int mode_raid0=0x7f130438;

  public static final int mode_raid1=0x7f130439;

  public static final int mode_raid10=0x7f13043a;

  public static final int mode_raid5=0x7f13043b;

  public static final int modify_name=0x7f13043f;

  public static final int modify_nick=0x7f130440;

  public static final int modify_pwd=0x7f130442;

  public static final int modify_secret_guard=0x7f130444;

  public static final int modify_succ=0x7f130445;

  public static final int month=0x7f13044a;

  public static final int move_in_file=0x7f13044f;

  public static final int msg=0x7f130451;

  public static final int msg_admin_clear_all=0x7f130452;

  public static final int msg_admin_remove_device=0x7f130453;

  /**
   * The msg_error_ fields run from 0x7f130458 to 0x7f130474, 29 entry indices in all, but only 17
   * fields are declared. The largest step is from msg_error_disk_full at 0x45c to
   * msg_error_invalid_path at 0x461.
   */
  public static final int msg_error_canceled=0x7f130458;

  public static final int msg_error_connect_host=0x7f130459;

  public static final int msg_error_creat_ft=0x7f13045a;

  public static final int msg_error_data_cannot_empty=0x7f13045b;

  public static final int msg_error_disk_full=0x7f13045c;

  public static final int msg_error_invalid_path=0x7f130461;

  public static final int msg_error_invalid_token=0x7f130462;

  public static final int msg_error_is_downloading=0x7f130463;

  public static final int msg_error_is_not_en=0x7f130464;

  public static final int msg_error_no_permission=0x7f130466;

  public static final int msg_error_not_in_same_circle=0x7f130467;

  public static final int msg_error_params_error=0x7f130468;

  public static final int msg_error_resume=0x7f130469;

  public static final int msg_error_seed_already_exists=0x7f13046a;

  public static final int msg_error_session=0x7f13046b;

  public static final int msg_error_user_no_exist=0x7f130472;

  public static final int msg_error_verify_package=0x7f130474;

  public static final int multimedia_service=0x7f13049a;

  public static final int my_account=0x7f13049b;

  public static final int my_devices=0x7f13049c;

  public static final int my_resources=0x7f13049f;

  public static final int na=0x7f1304a0;

  public static final int net_name=0x7f1304ac;

  public static final int network=0x7f1304ad;

  public static final int network_location=0x7f1304af;

  public static final int network_mng=0x7f1304b0;

  public static final int new_pwd=0x7f1304b7;

  public static final int new_pwd_are_different=0x7f1304b8;

  public static final int nickname=0x7f1304bb;

  public static final int no=0x7f1304bc;

  public static final int no_check_record=0x7f1304bd;

  public static final int no_contact_to_recover=0x7f1304be;

  public static final int no_contact_to_sync=0x7f1304bf;

  public static final int no_conversion_cpu=0x7f1304c0;

  public static final int no_duplicate_files=0x7f1304c2;

  public static final int no_limit=0x7f1304c3;

  public static final int no_more_users_to_add=0x7f1304c4;

  public static final int no_msg=0x7f1304c5;

  public static final int no_pass=0x7f1304c6;

  public static final int no_record=0x7f1304c8;

  public static final int no_sms_to_recover=0x7f1304ca;

  public static final int no_sms_to_sync=0x7f1304cb;

  public static final int no_special_characters_in_the_loginname=0x7f1304cc;

  public static final int no_special_characters_in_the_name=0x7f1304cd;

  public static final int no_summary=0x7f1304ce;

  public static final int no_torrent_file_found=0x7f1304cf;

  public static final int no_update=0x7f1304d0;

  public static final int node_config=0x7f1304d2;

  public static final int nodes=0x7f1304d3;

  public static final int normal=0x7f1304d4;

  public static final int not_connected=0x7f1304d5;

  public static final int not_find_main_en=0x7f1304d7;

  public static final int not_joined_the_group=0x7f1304d8;

  public static final int not_limit=0x7f1304d9;

  public static final int not_opened_service=0x7f1304db;

  public static final int not_purchase_circle_flow=0x7f1304dc;

  public static final int not_purchase_circle_flow_hint=0x7f1304dd;

  public static final int not_remind_again=0x7f1304de;

  public static final int not_subscribed=0x7f1304df;

  public static final int not_sync=0x7f1304e0;

  public static final int not_used=0x7f1304e1;

  public static final int nothing=0x7f1304e3;

  public static final int number_of_groups_reached_the_limit=0x7f1304e6;

  public static final int objectbox_objectBrowserNotificationText=0x7f1304e7;

  public static final int objectbox_objectBrowserNotificationTitle=0x7f1304e8;

  /**
   * These are plain ints, so the compiler cannot tell a string ID from any other int. Passing one
   * where a different kind of resource ID or an ordinary number is expected still compiles, and
   * the mistake shows up only at run time.
   */
  public static final int ok=0x7f1304ea;

  public static final int old_pwd=0x7f1304eb;

  public static final int on_trial=0x7f1304ee;

  public static final int online_resources=0x7f1304f6;

  public static final int open_camera_error=0x7f1304fc;

  public static final int opening_plugin=0x7f1304ff;

  public static final int order_no=0x7f130504;

  public static final int other_account=0x7f130507;

  public static final int own_fee_records=0x7f13050a;

  public static final int owner=0x7f13050b;

  public static final int parse_bt_failed=0x7f13050c;

  public static final int password=0x7f13050d;

  public static final int password_description_20=0x7f13050e;

  public static final int password_must_contains_num_letter_6_20=0x7f13050f;

  public static final int password_must_contains_num_letter_char=0x7f130510;

  public static final int pay_cancelled=0x7f13051b;

  public static final int pay_failed=0x7f13051c;

  public static final int pay_now=0x7f13051d;

  public static final int pay_order_error=0x7f13051e;

  public static final int pay_succ=0x7f13051f;

  public static final int pay_type=0x7f130520;

  public static final int paypal=0x7f130521;

  public static final int pdf=0x7f130522;

  public static final int pending=0x7f130523;

  public static final int permission_denied=0x7f130526;

  public static final int permission_denied_backup_contact=0x7f130527;

  public static final int permission_denied_backup_sms=0x7f130528;

  public static final int permission_denied_contact=0x7f130529;

  public static final int permission_denied_sms=0x7f13052a;

  public static final int permission_dialog_denied=0x7f13052b;

  public static final int permission_dialog_granted=0x7f13052c;

  public static final int permission_not_reg_in_manifest=0x7f130538;

  public static final int permission_request_exception=0x7f13053a;

  public static final int permission_should_show_rationale=0x7f13053c;

  public static final int phone=0x7f130540;

  public static final int pickerview_cancel=0x7f130543;

  public static final int pickerview_submit=0x7f130549;

  public static final int picture_selection_easy_photos=0x7f13054c;

  public static final int please_enter_your_account_and_password=0x7f130551;

  public static final int please_select_jion_way=0x7f130557;

  public static final int please_setting_main_en_device=0x7f130558;

  /**
   * The pls_ fields span 0x7f13055a to 0x7f130570, 23 entry indices, with 20 fields declared. For
   * example, pls_login is 0x56a and pls_scan_qrcode_again is 0x56e, so a shared prefix again gives
   * no contiguous block.
   */
  public static final int pls_configure_at_least_one_subnet=0x7f13055a;

  public static final int pls_confirm_list=0x7f13055b;

  public static final int pls_enter_a_amount=0x7f13055c;

  public static final int pls_enter_right_dns=0x7f13055d;

  public static final int pls_enter_right_subnet_ip=0x7f13055e;

  public static final int pls_enter_right_subnet_mask=0x7f13055f;

  public static final int pls_grant_storage_permission=0x7f130560;

  public static final int pls_input_circle_name=0x7f130561;

  public static final int pls_input_invite_username=0x7f130562;

  public static final int pls_input_net_name=0x7f130563;

  public static final int pls_input_new_pwd=0x7f130564;

  public static final int pls_input_new_pwd_again=0x7f130565;

  public static final int pls_input_old_pwd=0x7f130566;

  public static final int pls_input_share_code=0x7f130567;

  public static final int pls_input_summary=0x7f130568;

  public static final int pls_input_your_phone_number=0x7f130569;

  public static final int pls_login=0x7f13056a;

  public static final int pls_scan_qrcode_again=0x7f13056e;

  public static final int pls_select_type=0x7f13056f;

  public static final int pls_select_way=0x7f130570;

  public static final int power_off_device=0x7f130571;

  public static final int ppt=0x7f130572;

  public static final int privileged_service=0x7f130578;

  public static final int product_model=0x7f13057a;

  public static final int promotions=0x7f13057c;

  public static final int publish=0x7f13057e;

  public static final int purchase=0x7f130582;

  public static final int purchase_flow_expireable_content=0x7f130583;

  public static final int purchase_flow_expireable_title=0x7f130584;

  public static final int purchase_flow_fee_ways=0x7f130585;

  public static final int put_away=0x7f130587;

  public static final int qc_code_invalid=0x7f13058b;

  public static final int qrcode_notice=0x7f13058d;

  public static final int query_space_failure=0x7f13058f;

  public static final int querying=0x7f130590;

  public static final int question_ans_erro=0x7f130592;

  public static final int queue_full=0x7f130593;

  public static final int queue_full_try_later=0x7f130594;

  public static final int read_and_agree_user_agreement_and_privacy=0x7f130595;

  public static final int real_time_status_info=0x7f130597;

  public static final int reboot=0x7f130599;

  public static final int rebooting_device=0x7f13059a;

  public static final int receive=0x7f13059d;

  public static final int receive_gifts=0x7f13059e;

  public static final int receive_score=0x7f13059f;

  public static final int receive_success=0x7f1305a1;

  public static final int recharge=0x7f1305a2;

  public static final int recharge_amount=0x7f1305a3;

  public static final int recharge_description=0x7f1305a4;

  public static final int recharge_description_content=0x7f1305a5;

  public static final int recharge_record=0x7f1305a6;

  public static final int recover_contacts_to_phone=0x7f1305a8;

  public static final int recover_failed=0x7f1305a9;

  public static final int recover_prepare=0x7f1305aa;

  public static final int recover_sms_to_phone=0x7f1305ab;

  public static final int recover_success=0x7f1305ac;

  public static final int recover_waiting=0x7f1305ad;

  public static final int recovering=0x7f1305ae;

  public static final int recovery_exception_upload=0x7f1305af;

  public static final int register=0x7f1305b3;

  public static final int register_succ=0x7f1305b4;

  public static final int relate_points=0x7f1305b5;

  public static final int remaining_time=0x7f1305b7;

  public static final int remaining_traffic=0x7f1305b8;

  public static final int remove=0x7f1305bc;

  public static final int rename=0x7f1305c1;

  public static final int repeated_subnet=0x7f1305c6;

  public static final int replace_now=0x7f1305c7;

  public static final int request_succ=0x7f1305ce;

  public static final int required_points=0x7f1305cf;

  public static final int reset_pwd_succ=0x7f1305d4;

  public static final int reset_safe_box=0x7f1305d5;

  public static final int reset_safe_box_info=0x7f1305d6;

  public static final int resource_expired=0x7f1305da;

  public static final int restore=0x7f1305dd;

  public static final int retrieve_password=0x7f1305df;

  public static final int reward_for_activities=0x7f1305e0;

  public static final int rmb=0x7f1305e1;

  public static final int root_dir_name_private=0x7f1305e4;

  public static final int root_dir_name_public=0x7f1305e5;

  public static final int root_dir_name_safe_box=0x7f1305e7;

  public static final int running_time=0x7f1305e9;

  public static final int rx_bytes=0x7f1305ea;

  public static final int safe_box_answer=0x7f1305eb;

  public static final int samba=0x7f1305ec;

  public static final int save=0x7f1305ef;

  public static final int scan_qr_code=0x7f1305f4;

  public static final int score=0x7f1305f9;

  public static final int score_expenses_record=0x7f1305fa;

  public static final int score_for_bound_devices=0x7f1305fb;

  public static final int score_get_record=0x7f1305fc;

  public static final int score_transfer=0x7f1305fd;

  public static final int score_transfer_succ=0x7f1305fe;

  public static final int search=0x7f130600;

  public static final int search_menu_title=0x7f130602;

  public static final int security_answer=0x7f130603;

  public static final int security_question=0x7f130604;

  public static final int see_details=0x7f130605;

  public static final int seed_download=0x7f130606;

  public static final int select=0x7f130607;

  public static final int select_browser=0x7f13060a;

  public static final int select_circle_type=0x7f13060b;

  public static final int select_earlier_time=0x7f13060d;

  public static final int select_later_time=0x7f13060e;

  public static final int select_longer_name=0x7f13060f;

  public static final int select_longer_path=0x7f130610;

  public static final int select_own_device=0x7f130612;

  public static final int select_own_en_device=0x7f130613;

  public static final int select_shorter_name=0x7f130615;

  public static final int select_shorter_path=0x7f130616;

  public static final int select_smartnode=0x7f130617;

  public static final int select_the_download_path=0x7f130619;

  public static final int selected_item_format=0x7f13061d;

  public static final int selected_rd=0x7f13061e;

  public static final int self=0x7f13062c;

  public static final int send_request=0x7f13062d;

  public static final int send_to=0x7f130631;

  public static final int service_content=0x7f130634;

  public static final int service_expired=0x7f130636;

  public static final int service_expiring=0x7f130637;

  public static final int service_fee=0x7f130638;

  public static final int service_fee_tips=0x7f130639;

  public static final int service_opened=0x7f13063b;

  public static final int set_main_en_server_hint=0x7f13063e;

  public static final int set_mbpoint_ratio_msg=0x7f13063f;

  public static final int set_save_path=0x7f130640;

  public static final int setting_en_setting_fees=0x7f130642;

  public static final int setting_en_setting_fees_title=0x7f130643;

  public static final int setting_main_en_device=0x7f130645;

  public static final int setting_text_cache=0x7f13064a;

  public static final int setting_text_del_trans_record=0x7f13064b;

  public static final int setting_text_device_list_show_mark_name=0x7f13064c;

  public static final int setting_text_dl_path=0x7f13064d;

  public static final int setting_text_dlt_enable=0x7f13064e;

  public static final int setting_text_no_more_net_hint=0x7f13064f;

  public static final int setting_text_not_wifi_warnning=0x7f130650;

  public static final int setting_text_safe_setting=0x7f130651;

  public static final int settting_join_way=0x7f130653;

  public static final int share=0x7f130655;

  public static final int share_code=0x7f130656;

  public static final int share_code_time_tips=0x7f130657;

  public static final int share_code_tips=0x7f130658;

  public static final int share_device=0x7f13065a;

  public static final int shared=0x7f13066a;

  public static final int shared_devices=0x7f13066b;

  public static final int shared_resources=0x7f13066c;

  public static final int shrink=0x7f130670;

  public static final int shutdown=0x7f130672;

  public static final int size=0x7f130675;

  public static final int slow_request_wait_loading=0x7f130676;

  public static final int sort_by_name=0x7f130679;

  public static final int sort_by_time=0x7f13067a;

  public static final int source=0x7f13067b;

  public static final int start=0x7f130685;

  public static final int start_check=0x7f130687;

  public static final int start_scan=0x7f130689;

  public static final int status=0x7f13068a;

  public static final int status_bar_notification_info_overflow=0x7f13068b;

  public static final int stop_collecting_logs=0x7f13068c;

  public static final int stop_connect=0x7f13068d;

  public static final int storage=0x7f13068f;

  public static final int storage_space=0x7f130691;

  public static final int store=0x7f130692;

  public static final int subnet=0x7f1306af;

  public static final int success=0x7f1306b2;

  public static final int success_power_off_device=0x7f1306b3;

  public static final int success_reboot_device=0x7f1306b4;

  public static final int successful_purchase=0x7f1306b7;

  public static final int summary=0x7f1306b8;

  public static final int support=0x7f1306b9;

  public static final int switch_account=0x7f1306bb;

  public static final int switch_network=0x7f1306bd;

  public static final int switch_success=0x7f1306be;

  public static final int sync_contacts_to_server=0x7f1306bf;

  public static final int sync_exception_download=0x7f1306c0;

  public static final int sync_failed=0x7f1306c1;

  public static final int sync_sms_to_server=0x7f1306c2;

  public static final int sync_success=0x7f1306c3;

  public static final int sync_waiting=0x7f1306c4;

  public static final int syncing=0x7f1306c5;

  public static final int sys_space=0x7f1306c6;

  public static final int system_error=0x7f1306c7;

  public static final int system_lock=0x7f1306c8;

  public static final int system_msg=0x7f1306c9;

  public static final int system_version_number=0x7f1306cc;

  public static final int task_already_exists=0x7f1306d8;

  public static final int term=0x7f1306da;

  public static final int this_month=0x7f1306e6;

  public static final int time=0x7f1306e8;

  public static final int tip_no_sata=0x7f130713;

  public static final int tips_internet_access=0x7f13074d;

  public static final int tips_internet_access_sn_cancel=0x7f13074e;

  public static final int tips_local_net_no_dev=0x7f130750;

  public static final int tips_log_out_and_delete=0x7f130751;

  public static final int tips_login=0x7f130752;

  public static final int tips_mark_all_read=0x7f130753;

  public static final int tips_no_dev=0x7f130755;

  public static final int tips_no_network=0x7f130756;

  public static final int tips_share_need_auth=0x7f130761;

  public static final int tips_switch_account=0x7f130763;

  public static final int tips_switch_to_circle=0x7f130764;

  public static final int tips_this_net_no_dev=0x7f130765;

  public static final int tips_upgrading_firmware=0x7f130769;

  public static final int tips_user_max_limit=0x7f13076a;

  public static final int tips_user_numbers=0x7f13076b;

  public static final int title_account=0x7f13076e;

  public static final int title_apps_phone=0x7f130770;

  public static final int title_sync_contacts=0x7f130794;

  public static final int title_sync_sms=0x7f130795;

  public static final int tmp_file_not_found=0x7f130799;

  public static final int to_be_confirmed=0x7f13079b;

  public static final int to_target=0x7f1307a4;

  public static final int tool=0x7f1307a5;

  public static final int torrents=0x7f1307b6;

  public static final int total=0x7f1307b7;

  public static final int total_earnings=0x7f1307b8;

  public static final int total_space=0x7f1307b9;

  public static final int total_traffic=0x7f1307ba;

  public static final int trans_amount=0x7f1307bc;

  public static final int transfer=0x7f1307bd;

  public static final int transfer_device_successful=0x7f1307bf;

  public static final int transfer_en_device_hint=0x7f1307c0;

  public static final int transfer_management_authority=0x7f1307c1;

  public static final int transfer_owner=0x7f1307c2;

  public static final int transfer_ownership_of_this_device=0x7f1307c3;

  public static final int transferable_score=0x7f1307c4;

  public static final int transferin=0x7f1307c5;

  public static final int transferout=0x7f1307c6;

  public static final int tunnel_established=0x7f1307cc;

  public static final int tx_bytes=0x7f1307e0;

  public static final int type_qrcode=0x7f1307e2;

  public static final int types_of_expenses=0x7f1307e3;

  public static final int unbind_device_prompt=0x7f1307ed;

  public static final int unbind_network_prompt=0x7f1307ee;

  public static final int unbound=0x7f1307f0;

  public static final int under_monitoring=0x7f1307f1;

  public static final int under_scan_monitoring=0x7f1307f2;

  public static final int undo=0x7f1307f3;

  public static final int unfavorite=0x7f1307f5;

  public static final int uninstall=0x7f1307f6;

  public static final int uninstalling_plugin=0x7f1307f7;

  public static final int unit_of_speed=0x7f1307f8;

  public static final int unknown_exception=0x7f1307fc;

  public static final int unselect_snode_msg=0x7f130801;

  public static final int unselect_snode_title=0x7f130802;

  public static final int unshare=0x7f130803;

  public static final int unsubscribed=0x7f130805;

  public static final int update=0x7f130806;

  public static final int update_device_version=0x7f130808;

  public static final int update_fail=0x7f130809;

  public static final int upgrade_all=0x7f13080c;

  public static final int upgrade_firmware=0x7f13080e;

  public static final int upgrade_to_administrator=0x7f130811;

  public static final int upload_speed=0x7f130818;

  public static final int upstream_traffic=0x7f13081b;

  public static final int uptime=0x7f13081c;

  public static final int usd=0x7f13081d;

  public static final int use_dedicated_dns=0x7f13081e;

  public static final int use_email=0x7f13081f;

  public static final int use_life=0x7f130820;

  public static final int use_more_features=0x7f130821;

  public static final int use_phone=0x7f130822;

  public static final int used_score=0x7f130824;

  public static final int used_space=0x7f130825;

  public static final int used_space_tips=0x7f130826;

  public static final int user_details=0x7f130828;

  public static final int valid=0x7f130832;

  public static final int valid_traffic=0x7f130833;

  public static final int valid_until=0x7f130834;

  public static final int validation_information_failure=0x7f130835;

  public static final int verify_code=0x7f130836;

  public static final int verify_pwd=0x7f130837;

  public static final int version_no=0x7f13083a;

  public static final int view_benefits=0x7f130841;

  public static final int view_remote_management=0x7f130842;

  public static final int view_subnode=0x7f130843;

  public static final int vip=0x7f130844;

  public static final int virtual_net_service=0x7f130845;

  public static final int virtual_node=0x7f130846;

  public static final int virtual_node_id=0x7f130847;

  public static final int visible_devices=0x7f130848;

  public static final int vnodeapply=0x7f130849;

  public static final int vnodeflow=0x7f13084a;

  public static final int wait_circle_manager_authorization=0x7f13084d;

  public static final int wait_for_dev_auth=0x7f130850;

  public static final int wait_for_net_auth=0x7f130851;

  public static final int wait_to_sync=0x7f130852;

  public static final int wallet=0x7f130854;

  public static final int wepay=0x7f13085f;

  public static final int windows=0x7f130862;

  public static final int wx_no_installed=0x7f130864;

  public static final int xls=0x7f130865;

  public static final int year=0x7f130869;

  /**
   * This is the largest value in the class, 0x7f13086a. Its entry index is 0x086a, which is 2048
   * plus 96 plus 10, or 2154. The class declares 984 fields, so an entry index is not a field's
   * position here. Every value lies between 0x7f130002 and 0x7f13086a, so each is a positive int
   * well below Integer.MAX_VALUE.
   */
  public static final int yes=0x7f13086a;

  /**
   * This is the only constructor, and it is private and empty. Declaring it stops the compiler
   * from adding a public default constructor, so code outside the class cannot write new
   * R$string(), and nothing inside the class creates an instance.
   */
  private R$string() {}
}
