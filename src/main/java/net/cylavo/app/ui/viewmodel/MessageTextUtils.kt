package net.cylavo.app.ui.viewmodel

import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication

/**
 * The status texts of the message list: an SDK request's status, and a confirm answer of an account
 * server message (0 waits, 1 agreed, 2 refused).
 */
object MessageTextUtils {
    fun getStatusText(status: String?): CharSequence =
        MyApplication.getContext().getString(getConfirmAckTextRes(status?.toIntOrNull() ?: -1))

    fun getConfirmAckTextRes(confirmAck: Int): Int = when (confirmAck) {
        0 -> R.string.to_be_confirmed
        1 -> R.string.agreed
        2 -> R.string.disagreed
        else -> R.string.empty
    }
}
