/*
 * Lets the user choose a safe-box directory and uploads the local files already selected in the
 * shared view model into it. buildPathConfig sets up a one-directory picker rooted at "/" in the
 * safe box. onPathSelected passes the choice to uploadToPath, which sets the target through
 * FileOperationHelper and starts the upload. When the helper reports completion, listeners are
 * told to refresh and the screen navigates to the quick-cloud index. args is assigned in onCreate
 * and must be set before any path is chosen.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.RefreshBus
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.phone.FileOperationHelper
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.widget.TitleBackLayout

class UploadSetPathFragment: NasFileSelectBaseFragment() {
    private val viewModel:SafeBoxListViewModel by viewModels({ requireParentFragment() })

    private lateinit var args:UploadSetPathFragmentArgs

    private fun uploadToPath(path:String){
        val helper = FileOperationHelper(
            requireActivity(),
            view?.findViewById<TitleBackLayout>(net.cylavo.app.R.id.layout_title),
            object : FileOperationHelper.FileOperationListener {
                override fun onPageChanged(position: Int) {
                    (activity as? BaseActivity)?.onPageChanged(position)
                }

                override fun onComplete(success: Boolean) {
                    RefreshBus.getInstance().notifyRefresh()
                    (activity as? BaseActivity)?.onFinish()
                    // Navigation happens whether success is true or false.
                    findNavController().navigate(R.id.action_upload_to_index,SafeBoxQuickCloudNavFragmentArgs(args.deviceId).toBundle())
                }
            }
        )
        // An empty path targets "safe/"; otherwise the path is appended to "safe", so "/photos"
        // becomes "safe/photos".
        helper.setTarget(args.deviceId, if(TextUtils.isEmpty(path)) "safe/" else "safe$path")

        //关于上传
        val files = ArrayList<LocalFile>()
        // With nothing selected the screen just goes back, after the helper has been built but
        // before any upload starts.
        if (viewModel.selectedFiles.isNullOrEmpty()) {
            findNavController().navigateUp()
            return
        }
        // Only LocalFile items are kept; other FileItem types in the selection are skipped.
        viewModel.selectedFiles!!.forEach { item: FileItem ->
            if(item is LocalFile ) files.add(item)
        }

        helper.manage(LocalFileType.PRIVATE, FileManageAction.UPLOAD, files)

    }
    override fun onPathSelected(sharePathType: Int, path: String): Boolean {
        uploadToPath( path)
        return true
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onFilesResult(sharePathType: Int, result: List<OneOSFile>) {

    }

    /**
     * Only these two codes open the control activity; any other code, including null, is ignored.
     */
    override fun handleAuthError(code: Int?) {
        if (code == -40207 || code == -40008) {
            viewModel.openControlActivity(requireActivity(), deviceId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            args = UploadSetPathFragmentArgs.fromBundle(it)
        }
    }
    override fun buildPathConfig(): NasFileInitData2 {
        val config = NasFileInitData2(
            deviceId = args.deviceId,
            fragmentTitle = getString(R.string.set_save_path),
            maxNum = 1,
            oneOSFilterType = ChoiceFileType.DIR,
            initPathType = FileSourceType.SAFE_BOX.value,
            initPath = "/"
        )
        return config
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
