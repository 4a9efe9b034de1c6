/*
 * When the dialog it is set on is dismissed, tells the adapter to redraw the single row at the
 * position given at construction.
 */
package net.cylavo.app.ui.nas.user

import android.content.DialogInterface
import com.chad.library.adapter.base.BaseQuickAdapter

internal class DismissRefresher(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        adapter.notifyItemChanged(position)
    }
}
