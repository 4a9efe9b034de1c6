package net.valnerel.nascommon.fileserver.constants

import net.valnerel.nascommonlib.R

/**
 * Text for a failed file-share request. The share list handles the statuses it knows (3 and 9,
 * a share that is gone) itself; any other status reads as a failed operation.
 */
object ErrorCodes {
    @JvmStatic
    fun getErrorMessage(status: Int): Int = when (status) {
        3 -> R.string.tip_error_share_not_found
        9 -> R.string.msg_error_shared_ticket_overtime
        else -> R.string.operate_failed
    }
}
