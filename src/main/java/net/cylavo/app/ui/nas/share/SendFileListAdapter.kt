/*
 * List adapter that binds each SFile to one row showing an icon, the name and a formatted size.
 */
package net.cylavo.app.ui.nas.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.valnerel.nascommon.fileserver.data.SFile
import net.valnerel.nascommon.utils.FileUtils

class SendFileListAdapter(layoutResId: Int) : BaseQuickAdapter<SFile, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SFile) {
        val name = item.name

        // Folders always get the fixed folder icon; files get an icon that FileUtils chooses from
        // the name.
        val icon = if (item.isDir)
            R.drawable.icon_device_folder
        else
            FileUtils.getFileIcon(name)
        helper.setImageResource(R.id.rv_list_iv_icon, icon)

        helper.setText(R.id.rv_list_txt_name, name)

        // Folders show an empty size, which also clears text left over from a recycled row.
        helper.setText(
            R.id.rv_list_txt_size,
            if (item.isDir) "" else FileUtils.formatFileSize(item.size)
        )

        // In this BaseViewHolder, setGone with false hides the view, so neither selection control
        // appears in this list.
        helper.setGone(R.id.rv_list_cb_select, false)
        helper.setGone(R.id.rv_list_ibtn_select, false)
    }
}
