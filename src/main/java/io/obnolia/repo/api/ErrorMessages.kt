/*
 * Translates numeric error codes from repository requests into localized user-facing strings taken
 * from string resources. One lookup walks an if-else chain of code values, where several codes
 * share a message. Any unmatched or null code falls back to a generic request-error string with
 * the code attached. The caller chooses whether the code appears in parentheses after the message
 * or is appended bare to the fallback only.
 */
package io.obnolia.repo.api

import io.obnolia.repo.files.R
import kotlin.jvm.JvmStatic
import libs.source.common.utils.ClickUtils

object ErrorMessages {
    @JvmStatic
    fun getErrorMessage(code: Int?, showCode: Boolean = false): String? {
        val context = ClickUtils.appContext()
        var message: String? = null

        // Branches are tested top to bottom and the first match wins, so a code listed in two
        // branches resolves to the earlier one; a null code matches none and reaches the fallback.
        if (code == -21 || code == -10 || code == -6 || code == 5) {
            message = context.getString(R.string.download_failed)
        } else if (code == -20 || code == -40018 || code == -21) {
            message = context.getString(R.string.system_error)
        } else if (code == -3) {
            message = context.getString(R.string.parse_bt_failed)
        } else if (code == -7 || code == -4) {
            message = context.getString(R.string.task_already_exists)
        } else if (code == -5) {
            message = context.getString(R.string.queue_full_try_later)
        } else if (code == -12) {
            message = context.getString(R.string.add_user_failed)
        } else if (code == 1) {
            message = context.getString(R.string.input_url)
        } else if (code == 2) {
            message = context.getString(R.string.tip_login_again)
        } else if (code == 3) {
            message = context.getString(R.string.socket_timeout)
        } else if (code == 4) {
            message = context.getString(R.string.server_space_insufficient)
        } else if (code == -40209) {
            message = context.getString(R.string.tip_password_error)
        } else if (code == -40210) {
            message = context.getString(R.string.question_ans_erro)
        } else if (code == 116) {
            message = context.getString(R.string.tip_password_error)
        } else if (code == -40212 || code == -40207) {
            message = context.getString(R.string.validation_information_failure)
        } else if (code == -40213) {
            message = context.getString(R.string.cannot_same_old_password)
        } else if (code == -40214) {
            message = context.getString(R.string.cannot_same_old_protection)
        } else if (code == -40403) {
            message = context.getString(R.string.this_device_does_not_support_this_feature)
        } else if (code == -40000) {
            message = context.getString(R.string.operate_failed)
        } else if (code == -40002 || code == -11) {
            message = context.getString(R.string.tip_params_error)
        } else if (code == -40006) {
            message = context.getString(R.string.file_not_found)
        } else if (code == -40008) {
            message = context.getString(R.string.msg_error_session)
        } else if (code == -40009) {
            message = context.getString(R.string.tip_file_exists)
        } else if (code == -40098 || code == -30) {
            message = context.getString(R.string.error_manage_perm_deny)
        } else if (code == -40021) {
            message = context.getString(R.string.tip_no_sata)
        } else if (code == -40024) {
            message = context.getString(R.string.msg_error_disk_full)
        } else if (code == -40030) {
            message = context.getString(R.string.disk_status_abnormal)
        } else if (code == -40500) {
            message = context.getString(R.string.group_already_exists)
        } else if (code == -40501) {
            message = context.getString(R.string.number_of_groups_reached_the_limit)
        } else if (code == -40504) {
            message = context.getString(R.string.msg_error_user_no_exist)
        }

        // With showCode, the code always follows in parentheses: -5 gives the queue-full text plus
        // "(-5)", and an unknown 999 gives the request-error text plus "(999)".
        return if (showCode) {
            "${message ?: context.getString(R.string.ec_request)}($code)"
        } else {
            // Elvis binds looser than plus, so only the fallback gets the code: a matched code
            // returns its message alone, 999 yields the request-error text directly followed by
            // "999", and null appends "null".
            message ?: context.getString(R.string.ec_request) + code
        }
    }
}
