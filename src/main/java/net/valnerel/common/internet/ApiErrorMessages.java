/*
 * Turns numeric API error codes into user-facing text. getErrorStringRes maps each code to an
 * Android string resource through a single switch. getErrorMessage and getErrorMessageWithDetail
 * build on that lookup, resolving the resource through the application context and appending the
 * code in parentheses. The class keeps no state of its own, so the methods can be called in any
 * order, but MyApplication.getContext() must already return a usable context when a message is
 * built.
 */
package net.valnerel.common.internet;

import android.text.TextUtils;

import net.cylavo.app.base.MyApplication;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class ApiErrorMessages {
	
	/**
	 * Returns a string resource id for the code and never fails. Several codes share one resource,
	 * and every code without a case gets ec_request. That is the same id that -402 maps to
	 * explicitly, so a caller holding only the id cannot tell an unknown code from -402.
	 */
	public static int getErrorStringRes(int errcode){
		int resId;
		switch(errcode){
          // The negative codes map to the timeout, request and no-network texts. Apart from their
          // sign they are handled like any other case.
          case -403:
            resId = R.string.ec_timeout;
            break;
          case -402:
            resId = R.string.ec_request;
            break;
          case -401:
            resId = R.string.error_string_no_network;
            break;
          case 100:
            resId = R.string.ec_exception;
            break;
          case 101:
            resId = R.string.ec_invalid_ticket;
            break;
          case 102:
            resId = R.string.ec_invalid_partnerid_or_appid;
            break;
          // Case labels without a break fall through to the next assignment, so 103, 301 and 302
          // all produce ec_invalid_params. For example, 301 yields the same message text as 103.
          case 103:
          case 301:
          case 302:
            resId = R.string.ec_invalid_params;
            break;
          case 104:
            resId = R.string.ec_invalid_token;
            break;
          case 105:
            resId = R.string.ec_invalid_downlaodtoken;
            break;
          case 106:
            resId = R.string.ec_invalid_sharetoken;
            break;
          case 107:
            resId = R.string.ec_no_permission;
            break;
          case 108:
            resId = R.string.ec_device_offline;
            break;
          case 109:
            resId = R.string.ec_auxcode;
            break;
          case 110:
            resId = R.string.ec_invalid_qrcode;
            break;
          case 111:
            resId = R.string.ec_qrcode_not_scaned;
            break;
          case 112:
            resId = R.string.ec_invalid_account;
            break;
          case 113:
            resId = R.string.ec_send_auxcode;
            break;
          case 114:
            resId = R.string.ec_invalid_sharecode;
            break;
          case 115:
            resId = R.string.ec_vip_conflict;
            break;
          case 116:
            resId = R.string.ec_sig;
            break;
          case 117:
            resId = R.string.ec_invalid_device;
            break;
          case 118:
            resId = R.string.ec_qrcode_timeout;
            break;
          case 119:
            resId = R.string.ec_userid_confilict;
            break;
          case 120:
            resId = R.string.ec_invalid_t2;
            break;
          case 121:
            resId = R.string.ec_already_bound;
            break;
          case 122:
            resId = R.string.ec_invalid_chars;
            break;
          // The 2xx cases cover 201–205 and 211–226. Codes in the gaps, such as 206–210, reach the
          // default and return ec_request.
          case 201:
            resId = R.string.ec_null_partnerid;
            break;
          case 202:
            resId = R.string.ec_null_appid;
            break;
          case 203:
            resId = R.string.ec_null_random;
            break;
          case 204:
            resId = R.string.ec_null_request_packet;
            break;
          case 205:
            resId = R.string.ec_null_sig;
            break;
          case 211:
            resId = R.string.ec_null_userid;
            break;
          case 212:
            resId = R.string.ec_null_deviceid;
            break;
          case 213:
            resId = R.string.ec_null_devicesn;
            break;
          case 214:
            resId = R.string.ec_null_username;
            break;
          case 215:
            resId = R.string.ec_null_passwd;
            break;
          case 216:
            resId = R.string.ec_null_users;
            break;
          case 217:
            resId = R.string.ec_null_binds;
            break;
          case 218:
            resId = R.string.ec_null_unbinds;
            break;
          case 219:
            resId = R.string.ec_null_devices;
            break;
          case 220:
            resId = R.string.ec_null_networkid;
            break;
          case 221:
            resId = R.string.ec_null_newsid;
            break;
          case 222:
            resId = R.string.ec_null_news_process;
            break;
          case 223:
            resId = R.string.ec_null_net_name;
            break;
          case 224:
            resId = R.string.ec_null_members;
            break;
          case 225:
            resId = R.string.ec_null_mbpoint;
            break;
          case 226:
            resId = R.string.ec_null_mgrlevel;
            break;
          // Among the 3xx codes, 317–319 and 321–329 are not listed. They fall to the default, as
          // does 333 and any higher 3xx value.
          case 303:
            resId = R.string.ec_username_has_registered;
            break;
          case 304:
            resId = R.string.ec_passwd_no_match;
            break;
          case 305:
            resId = R.string.ec_news_has_been_processed;
            break;
          case 306:
          case 313:
            resId = R.string.ec_bound_or_requested_to_bind_the_device;
            break;
          case 307:
          case 308:
            resId = R.string.ec_joined_or_applied_to_join_the_network;
            break;
          case 309:
            resId = R.string.ec_invalid_news_type;
            break;
          case 310:
            resId = R.string.ec_this_news_does_not_belong_to_this_user;
            break;
          case 311:
          case 312:
            resId = R.string.ec_invalid_news;
            break;
          case 314:
            resId = R.string.ec_phone_has_registered;
            break;
          case 315:
            resId = R.string.ec_email_has_registered;
            break;
          case 316:
            resId = R.string.ec_user_is_not_bound_to_this_device;
            break;
          case 320:
            resId = R.string.ec_user_set_out_of_range;
            break;
          case 330:
            resId = R.string.ec_msg_has_agreed;
            break;
          case 331:
            resId = R.string.ec_msg_has_denied;
            break;
          case 332:
            resId = R.string.ec_msg_has_expired;
            break;
          // Some 4xx codes (418 and 432–438) appear further down the switch. A Java switch matches
          // by value, not by position, so where a case sits has no effect on the result; 437 has
          // no case and falls to the default.
          case 401:
            resId = R.string.ec_disabled_appid;
            break;
          case 402:
            resId = R.string.ec_overdue_appid;
            break;
          case 403:
            resId = R.string.ec_api_not_authorized;
            break;
          case 404:
          case 405:
            resId = R.string.ec_over_limit_rigster_user;
            break;
          case 406:
            resId = R.string.ec_over_limit_device_accounts;
            break;
          case 407:
            resId = R.string.ec_over_limit_users_of_the_network;
            break;
          case 408:
            resId = R.string.ec_over_limit_network_of_the_user;
            break;
          case 409:
            resId = R.string.ec_user_create_network_limited;
            break;
          case 410:
            resId = R.string.ec_app_has_forbid_mbpoint_transfer;
            break;
          case 411:
            resId = R.string.ec_device_owner_cannot_unbind_directly;
            break;
          case 412:
            resId = R.string.ec_must_device_owner_can_grade_user_bind_level;
            break;
          case 501:
            resId = R.string.ec_invalid_sig;
            break;
          case 502:
            resId = R.string.ec_not_exists_parterid;
            break;
          case 503:
            resId = R.string.ec_appid_partrid_not_match;
            break;
          case 504:
            resId = R.string.ec_not_found_user;
            break;
          case 505:
            resId = R.string.ec_not_found_device_by_id;
            break;
          case 506:
            resId = R.string.ec_not_found_device_by_sn;
            break;
          case 507:
            resId = R.string.ec_sn_not_exist;
            break;
          case 508:
            resId = R.string.ec_user_attr_not_match;
            break;
          case 509:
            resId = R.string.ec_dev_attr_not_match_by_id;
            break;
          case 510:
            resId = R.string.ec_dev_attr_not_match_by_sn;
            break;
          case 511:
            resId = R.string.ec_not_fount_user_by_loginname;
            break;
          case 512:
            resId = R.string.ec_user_not_add_dev;
            break;
          case 513:
            resId = R.string.ec_user_not_admin;
            break;
          case 514:
            resId = R.string.ec_not_found_this_networkid;
            break;
          case 515:
            resId = R.string.ec_not_found_this_newsid;
            break;
          case 516:
            resId = R.string.ec_not_the_net_admin;
            break;
          case 517:
            resId = R.string.ec_can_not_delete_deault_network;
            break;
          case 518:
            resId = R.string.ec_the_user_can_not_be_searched;
            break;
          case 519:
          case 520:
            resId = R.string.ec_joined_or_invited_to_join_the_network;
            break;
          case 521:
            resId = R.string.ec_can_not_delete_admin;
            break;
          case 522:
            resId = R.string.ec_device_not_of_user;
            break;
          case 523:
            resId = R.string.ec_no_enough_mbpoion_to_tranfer;
            break;
		  case 524:
			resId = R.string.ec_find_more_than_one_user;
			break;
		  case 540:
			resId = R.string.ec_already_applied;
			break;
          // The batch codes 601–605 each have their own resource. Any other 6xx code falls to the
          // default.
          case 601:
            resId = R.string.ec_batch_over_limit_register_user;
            break;
          case 602:
            resId = R.string.ec_batch_over_limit_binds_user;
            break;
          case 603:
            resId = R.string.ec_batch_over_limit_binds_dev;
            break;
          case 604:
            resId = R.string.ec_batch_over_limit_unbinds_user;
            break;
          case 605:
            resId = R.string.ec_batch_over_limit_unbinds_dev;
            break;
          // These cases sit after the 6xx block but still match normally, because every case label
          // in a Java switch must be unique and placement has no effect on matching.
          case 418:
              resId = R.string.ec_en_servers_limited;
              break;
          case 432:
			  resId = R.string.ec_moving_en_server;
              break;
          case 433:
              resId = R.string.ec_bind_en_server;
              break;
          case 434:
              resId = R.string.ec_unbinding_en_server;
              break;
          case 435:
              resId = R.string.ec_leaving_circle_cancel_EN;
              break;
          case 436:
              resId = R.string.ec_at_least_one_fee_type;
              break;
          case 438:
              resId = R.string.ec_cannot_delete_en_server_owner;
              break;
          // Ten order codes from 1001 to 1012 collapse into one order-submit message. 1002 and
          // 1005 have no case, so they return ec_request instead.
          case 1001:
          case 1003:
          case 1004:
          case 1006:
          case 1007:
          case 1008:
          case 1009:
          case 1010:
          case 1011:
          case 1012:
            resId = R.string.ec_order_submit_error;
		  	break;
		  // 1013 is the only order code with its own resource: the amount-over-limit text.
		  case 1013:
				resId = R.string.ec_order_amount_over_limit;
				break;
          // 528 and 529 share the have_received resource. Nearby codes without a case, such as
          // 525–527 and 533–539, fall to the default.
          case 528:
          case 529:
              resId = R.string.have_received;
              break;
		  case 530:
		      resId = R.string.ec_amount_is_abnormal;
		      break;
		  case 531:
              resId = R.string.ec_insufficient_score;
		      break;
		  case 532:
              resId = R.string.ec_move_en_server_from_circle;
			  break;
            // Any unlisted code, for example 0 or 999, lands here. getErrorMessageWithDetail
            // relies on this exact resource id to decide whether a caller-supplied detail message
            // replaces the localized text.
            default:
			resId = R.string.ec_request;
		}
		// Every branch assigns resId before this point; Java's definite-assignment rule would
		// reject the method otherwise.
		return resId;
	}
	
	/**
	 * Passes an empty detail, so the detail branch in getErrorMessageWithDetail never runs and the
	 * result is always localized text plus the code. For example, 999 gives the ec_request text
	 * followed by "(999)".
	 */
	public static String getErrorMessage(int errcode){
		return getErrorMessageWithDetail(errcode, "");
	}
	
	/**
	 * Chooses between the localized text and the caller's message. The caller's message is used
	 * only when the code resolves to the generic ec_request resource and the message is non-empty.
	 * In every other case the message argument is ignored.
	 */
	public static String getErrorMessageWithDetail(int errcode, String message){
		// The lookup runs first because the branch below compares the returned id against
		// ec_request.
		int resid = getErrorStringRes(errcode);
		// The condition holds for -402 and for every unmapped code, but only when message is
		// neither null nor empty, as TextUtils.isEmpty checks both. For example, code 999 with
		// message "Server busy" takes this branch, while code 104 ignores the message entirely.
		if(resid == R.string.ec_request && !TextUtils.isEmpty(message)){
			// The check is a plain substring test, so any message containing the characters 429
			// anywhere matches, including "14290". The result uses the localized too-many-requests
			// text and always appends "(429)" in place of errcode; for example, code 999 with
			// "status 429" yields that text plus "(429)".
			if(message.contains("429")) return MyApplication.getContext().getString(R.string.ec_too_many_requests) + "(429)";
			// Otherwise the caller's raw message is shown unchanged with the code appended. For
			// example, code -402 with "timeout" returns "timeout(-402)".
			return message + "(" + errcode + ")";
		}
		// Uses MyApplication.getContext() to resolve the resource, then appends the code, e.g. -401 gives
		// the no-network text plus "(-401)".
		return MyApplication.getContext().getString(resid) + "(" + errcode + ")";
	}

}
