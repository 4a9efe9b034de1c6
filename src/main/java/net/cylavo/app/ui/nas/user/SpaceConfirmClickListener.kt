/*
 * Checks the space entered in a dialog. If it is acceptable, asks SessionManager for a login
 * session with a SpaceModifyRequest, which sends the change and closes the dialog. The switch,
 * edit text, LiveData, maximum and dialog are read back by SpaceModifyRequest and its callback.
 */
package net.cylavo.app.ui.nas.user

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.lifecycle.MutableLiveData
import io.obnolia.mobile.R
import net.valnerel.nascommon.utils.StringUtils
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.OneOSUser
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.utils.InputMethodUtils

/**
 * 修改空间的确认按钮点击
 */
internal class SpaceConfirmClickListener(
    val fragment: UserManageFragment,
    val switchUnlimited: Switch,
    val editText: EditText,
    val maxSpace: Long,
    val userLiveData: MutableLiveData<OneOSUser>,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 获取设置空间
        val size: String = if (switchUnlimited.isChecked) {
            "0"
        } else {
            // The trim predicate it <= ' ' also strips control characters, not only spaces.
            editText.text.toString().trim { it <= ' ' }
        }
        var newSpace: Long
        // A non-integer entry, such as "1.5" or a number past Int range, becomes -1 here.
        // The check below decides whether anything is sent.
        newSpace = try {
            size.toInt().toLong()
        } catch (e: Exception) {
            -1L
        }
        // With maxSpace 100, entering 150 or -3 fails here and the keyboard is shown again,
        // leaving the dialog open. The unlimited value 0 passes the range checks.
        if (StringUtils.isInvalidInput(size) || newSpace < 0 || newSpace > maxSpace) {
            InputMethodUtils.showSoftInput(fragment.requireContext(), editText)
        } else {
            try {
                SessionManager.getInstance().getLoginSession(fragment.userId!!, SpaceModifyRequest(this, newSpace))
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(R.string.tips_invalid_user_space)
            }
        }
    }

}
