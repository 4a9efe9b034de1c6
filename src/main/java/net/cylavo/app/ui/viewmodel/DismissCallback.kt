/*
 * Wraps a result callback so that any result first dismisses the dialog and is then passed on to
 * the optional outer callback, which may be null.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Dialog
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback

// 用于Dialog关闭后回调外部
internal class DismissCallback(
    private val dialog: Dialog,
    private val callback: ValueCallback<ApiResult<*>>?,
) : ValueCallback<ApiResult<*>> {

    override fun onValue(result: ApiResult<*>) {
        dialog.dismiss()
        callback?.onValue(result)
    }
}
