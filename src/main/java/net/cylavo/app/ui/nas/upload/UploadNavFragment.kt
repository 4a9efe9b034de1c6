/*
 * Lists the phone files of args.fileType and lets the user pick some for upload. Files come from
 * the UploadViewModel scoped to the parent fragment, and so does the selection set, so the
 * selection is still there after navigation moves on to the folder choice. Browsing uses two
 * fields: currentDir is null at the top list, and rootPath is the parent of the first folder
 * opened from the top, which marks where going up returns to the top. Every move (a folder tap, a
 * path panel tap, back, a refresh) changes those fields and then calls load.
 */
package net.cylavo.app.ui.nas.upload

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.io.File
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.TitleBackLayout

/**
 * The start of the upload screens (UploadActivity): the phone files of the chosen kind (a private
 * folder is browsed from the storage roots); tapping files selects them, and the upload button
 * goes on to the choice of the NAS folder (UploadSelectPathFragment).
 */
class UploadNavFragment : BaseTipsFragment() {
    private val args by navArgs<UploadNavFragmentArgs>()
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })
    /**
     * The parent of the folder opened from the top list; null while at the top.
     */
    private var rootPath: String? = null
    /**
     * The folder being shown; null means the top list of this file type.
     */
    private var currentDir: File? = null

    private val adapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_choice_file) {
        override fun convert(helper: BaseViewHolder, item: LocalFile) {
            val file = item.getFile()
            helper.setText(R.id.file_name, item.getName())
            // Folders show a folder icon and no size. Files get an icon from their name and a
            // formatted size.
            helper.setImageResource(R.id.file_image, if (item.isDirectory()) R.drawable.icon_file_folder else FileUtils.getFileIcon(item.getName()))
            helper.setText(R.id.file_size_tv, if (item.isDirectory()) "" else FileUtils.formatFileSize(item.getSize()))
            // An item with no file shows time 0.
            helper.setText(R.id.file_time_tv, FileUtils.formatTime(file?.lastModified() ?: 0))
            // The check state is read from the shared selection on every bind, and only files show
            // the box.
            helper.setChecked(R.id.rv_list_cb_select, viewModel.getSelectedItems().contains(item))
            helper.setGone(R.id.rv_list_cb_select, !item.isDirectory())
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_nas_upload

    override fun getTopView(): View? = view?.findViewById(R.id.layout_title)

    override fun initViews(rootView: View) {
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        rootView.findViewById<TitleBackLayout>(R.id.layout_title).apply {
            setTitle(LocalFileType.getTypeTitle(args.fileType))
            setOnBackClickListener { goUp() }
        }
        rootView.findViewById<FilePathPanel>(R.id.layout_path_panel).apply {
            showNewFolderButton(false)
            // The path panel is shown only for the private type.
            visibility = if (args.fileType == LocalFileType.PRIVATE) View.VISIBLE else View.GONE
            setOnPathPanelClickListener { _, path ->
                currentDir = if (path == null || rootPath == null || File(path) == File(rootPath!!).parentFile) null else File(path)
                if (currentDir == null) rootPath = null
                load()
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recycle_view).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (item.isDirectory()) {
                // Opening a folder from the top records its parent: tapping "/a/b" sets rootPath
                // "/a" and currentDir "/a/b". Deeper taps keep rootPath.
                if (currentDir == null) rootPath = item.getFile()?.parent
                currentDir = item.getFile()
                load()
            } else {
                val selected = viewModel.getSelectedItems()
                // remove returns false when the item was not selected, and then it is added, so
                // each tap toggles it.
                if (!selected.remove(item)) selected.add(item)
                adapter.notifyItemChanged(position)
            }
        }
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { load() }
        rootView.findViewById<View>(R.id.btn_upload).setOnClickListener { upload() }
        load()
    }

    private fun load() {
        val root = view ?: return
        if (args.fileType == LocalFileType.PRIVATE) {
            root.findViewById<FilePathPanel>(R.id.layout_path_panel)
                .updatePath(args.fileType, currentDir?.absolutePath, rootPath)
        }
        // Each call observes a new LiveData for the view's lifecycle. Only SUCCESS updates
        // anything; any other status leaves the list and the spinner as they are.
        viewModel.loadFiles(args.fileType, null, currentDir).observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) return@observe
            root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            // The rows are copied into a new list the adapter can change.
            adapter.setNewData(ArrayList(it.data ?: emptyList<LocalFile>()))
            // The refresh view is shown only when there are no rows.
            root.findViewById<View>(R.id.include_refresh_view).visibility =
                if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Up a folder, or out of the screen at the top. */
    private fun goUp() {
        val dir = currentDir
        if (dir == null) {
            requireActivity().finish()
            return
        }
        // With rootPath "/a", leaving "/a/b" goes back to the top list, and leaving "/a/b/c" goes
        // to "/a/b".
        currentDir = if (dir.parent == rootPath) null else dir.parentFile
        if (currentDir == null) rootPath = null
        load()
    }

    private fun upload() {
        val deviceId = args.deviceid
        // Having no device id shows the same tip as having no files selected.
        if (viewModel.getSelectedItems().isEmpty() || deviceId == null) {
            ToastUtils.showToast(R.string.tip_select_file)
            return
        }
        // The selection stays in the shared view model; only the device id and the number 3 travel
        // as arguments.
        findNavController().navigate(R.id.uploadSelectPathFragment, UploadSelectPathFragmentArgs(deviceId, 3).toBundle())
    }
}
