/*
 * Picks the drawable shown beside a message from its type string, and unknown types fall back to
 * the system message icon.
 */
package net.cylavo.app.ui.adapter.main

import io.obnolia.mobile.R
import net.valnerel.common.internet.protocol.entity.MsgContent

object MsgIconMapper {

    fun getIconRes(type: String): Int {
        return when (type) {
            "apply2net" ->
                R.drawable.icon_msg_joinmynet

            "invite2net" ->
                R.drawable.icon_msg_joinhisnet

            "bind_mgr",
            "bind_dev" ->
                R.drawable.icon_msg_bindingsb

            // These compare against the enum constant names, so the type must spell the constant
            // exactly, case included.
            MsgContent.MsgAction.cancelmbpratio.name ->
                R.drawable.icon_msg_flowcancle

            MsgContent.MsgAction.setmbpratio.name ->
                R.drawable.icon_msg_flowchangs

            else ->
                R.drawable.icon_msg_sysmsg
        }
    }
}
