/*
 * The share page shows one row with the circle's name, or the code when there is no name, together
 * with the network id that serves as the share code. The bottom button copies that code to the
 * clipboard as plain text and shows a toast.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.util.ToastUtils

/** Sharing the circle: its id is the code others join it with. */
class CircleShareViewModel : CircleDetailBaseViewModel() {
    fun shareCode(): String = networkId
}

/** Page 2: the circle's share code, copied with the bottom button. */
class CircleShareAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: CircleShareViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        val code = viewModel.shareCode()
        rows = listOf(DetailRow(network?.netName ?: code, code))
        // The clip is labelled with the circle_share string, and its text is the same code shown
        // in the row.
        viewModel.onBottomClick = {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(str(R.string.circle_share), code))
            ToastUtils.showToast(R.string.Copied)
        }
        // The copy button stays disabled when the code is empty, since there is nothing to copy.
        viewModel.setBottomEnabled(code.isNotEmpty())
    }
}
