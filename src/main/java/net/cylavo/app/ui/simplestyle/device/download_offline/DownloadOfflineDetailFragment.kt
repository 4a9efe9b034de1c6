/*
 * Shows the folder tree of the view model's current offline-download task as a browsable list and
 * sends the user's file selection back to the device. Chains of folders that hold no files and
 * only one subfolder are skipped, both at the root and when a folder is opened. Every folder
 * passed through is recorded in folders, so the back button can find a parent again by its name.
 * showFolder sets currentFolder and refills the shared adapter, which drives both navigation and
 * the saved selection.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import net.cylavo.app.ui.simplestyle.device.download_offline.adapter.OdTaskDetailAdapter
import net.cylavo.app.ui.simplestyle.device.download_offline.data.TaskDetailFolder
import net.valnerel.nascommon.BaseFragment

class DownloadOfflineDetailFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_download_offline_detail
    }

    /**
     * Folders reached so far, in visit order; name lookups search this list and return the first
     * match.
     */
    private val folders = arrayListOf<TaskDetailFolder>()
    private var rootFolder: TaskDetailFolder = TaskDetailFolder("")
    /**
     * Scoped to the parent fragment, so the task chosen on the previous screen is read here.
     */
    private val viewModel by viewModels<UploadViewModel>(::requireParentFragment)
    var currentFolder: TaskDetailFolder? = null

    /**
     * 扁平化文件夹目录
     * 当文件夹中没有文件且只有一个子文件夹时（files.size==0 && folders.size==1），
     * 一直递归下去，直到有文件夹有真正的文件为止。
     */
    private fun descendSingleChild(taskDetailFolder: TaskDetailFolder): TaskDetailFolder {
        // The check is by identity, so a folder reached again through another click is not
        // recorded twice, while two distinct folders with equal names can both be kept.
        if (folders.none { it === taskDetailFolder }) {
            folders.add(taskDetailFolder)
        }
        // Example: if A has no files and one subfolder B that holds files, calling with A records
        // A and B and returns B.
        if (taskDetailFolder.files.size == 0 && taskDetailFolder.folders.size == 1) {
            return descendSingleChild(taskDetailFolder.folders[0] as TaskDetailFolder)
        }
        return taskDetailFolder
    }

    /**
     * 获取一个dirName所在的文件夹，并且处理只有单个文件夹为时的递归
     */
    private fun resolveDirPath(taskDetailFolder: TaskDetailFolder): TaskDetailFolder? {
        // A folder without dirName, or whose dirName matches no recorded folder, gives null, which
        // makes the back button leave the screen.
        val folder = taskDetailFolder.dirName?.let { findFolderByName(it) }
        return if (folder != null && folder.files.size == 0 && folder.folders.size == 1) {
            resolveDirPath(folder)
        } else folder
    }

    /**
     * Linear search, so with duplicate names the earliest recorded folder wins.
     */
    private fun findFolderByName(dirName: String): TaskDetailFolder? {
        for (taskFolder in folders) {
            if (taskFolder.name == dirName) {
                return taskFolder
            }
        }
        return null
    }

    private fun showFolder(taskDetailFolder: TaskDetailFolder) {
        currentFolder = taskDetailFolder
        // Subfolders are listed before files.
        val taskDetails = ArrayList<MultiItemEntity>();
        taskDetails.addAll(taskDetailFolder.folders)
        taskDetails.addAll(taskDetailFolder.files)
        adapter.setNewData(taskDetails)
    }

    private val adapter by lazy {
        OdTaskDetailAdapter(ArrayList<MultiItemEntity>()).apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter!!.getItem(position)
                // Only folder rows react to clicks here; clicks on other rows do nothing in this
                // listener.
                if (item is TaskDetailFolder) {
                    val folder = descendSingleChild(item)
                    showFolder(folder)
                }
            }
        }.apply {
            // Shown by the adapter when the opened folder has neither subfolders nor files.
            emptyView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_empty_directory,
                null
            )
        }
    }

    override fun initViews(view: View) {
        // The root is the task's folder tree, flattened before it is registered, so lookups by
        // name match the folder that is actually shown.
        rootFolder = viewModel.task?.folder ?: rootFolder
        rootFolder = descendSingleChild(rootFolder)
        if (findFolderByName(rootFolder.name) == null) {
            folders.add(rootFolder)
        }
        val ivBack: ImageView = requireView().findViewById(R.id.ivBack)
        ivBack.setOnClickListener {
            // showFolder runs at the end of initViews, so after that currentFolder is set and this
            // branch only applies before it.
            if (currentFolder == null) {
                findNavController().navigateUp()
            } else {
                // Goes to the folder named by the current folder's dirName, skipping single-child
                // chains the same way; if no such folder is recorded, the screen is closed.
                val folder = resolveDirPath(currentFolder!!)
                if (folder != null) {
                    showFolder(folder)
                } else {
                    findNavController().navigateUp()
                }
            }
        }
        val saveBtn: TextView = requireView().findViewById(R.id.save_tv)
        saveBtn.setOnClickListener {
            val saveSelectFiles = arrayListOf<String>()
            val unSelectFiles = arrayListOf<String>()
            adapter.selectedFiles.forEach {
                // Status 1 goes to the save list and status 0 to the unselect list; any other
                // status is sent in neither request. Each entry is built as dirname/filename.
                if (it.status == 1) {
                    saveSelectFiles.add("${it.dirname}/${it.filename}")
                } else if (it.status == 0) {
                    unSelectFiles.add("${it.dirname}/${it.filename}")
                }
            }
            // Without deviceId2 no request is sent, but the screen still closes.
            deviceId2?.let { deviceId ->
                val taskId = viewModel.task!!.id
                // Both requests start here, and the observers ignore the results. They are
                // observed by the host, which outlives this screen, as a request is sent only
                // while observed; navigateUp runs without waiting for either.
                viewModel.saveFiles(deviceId, taskId, saveSelectFiles, 1).observe(requireParentFragment()) {
                }
                viewModel.saveFiles(deviceId, taskId, unSelectFiles, 0).observe(requireParentFragment()) {
                }
            }
            findNavController().navigateUp()
        }
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycle_view)
        recyclerView.adapter = adapter
        // Starting with the flattened root, so the first list already skips any single-child
        // chain.
        showFolder(rootFolder)
    }

    override fun getTopView(): View {
        return requireView().findViewById<LinearLayout>(R.id.toolbar_layout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
