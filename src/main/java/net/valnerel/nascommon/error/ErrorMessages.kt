package net.valnerel.nascommon.error

import libs.source.common.utils.ClickUtils
import net.valnerel.nascommonlib.R

/**
 * Text for an error code of the NAS device API. A code that the app knows gets the app's text
 * (the table of [io.obnolia.repo.api.ErrorMessages]); any other code gets the device's own
 * message, or the generic request error when the device sent none.
 */
object ErrorMessages {

    /**
     * With [showCode], the code follows the text in parentheses, as in "File not found(-40006)".
     */
    @JvmStatic
    fun getMessage(showCode: Boolean, code: Int, msg: String?): String {
        val context = ClickUtils.appContext()
        // The table answers an unknown code with the generic text plus the code.
        val unknown = context.getString(R.string.ec_request) + code
        var text = io.obnolia.repo.api.ErrorMessages.getErrorMessage(code, false) ?: unknown
        if (text == unknown) {
            text = if (msg.isNullOrEmpty()) context.getString(R.string.ec_request) else msg
        }
        return if (showCode) "$text($code)" else text
    }

    @JvmStatic
    fun getMessage(code: Int, msg: String?): String = getMessage(false, code, msg)
}
