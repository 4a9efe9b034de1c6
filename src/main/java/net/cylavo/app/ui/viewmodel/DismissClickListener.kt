/*
 * A click listener that does nothing but dismiss its dialog, used for read-only confirm buttons.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Dialog
import android.view.View

// 用于对话框关闭按钮回调
internal class DismissClickListener(
    private val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
