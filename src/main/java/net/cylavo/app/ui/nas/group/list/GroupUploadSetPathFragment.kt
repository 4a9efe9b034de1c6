/*
 * Lets the user pick one directory in a group space as an upload target. It then uploads the
 * LocalFile entries held in the shared NasGroupListViewModel's items there through
 * FileOperationHelper. onCreate parses GroupUploadPathArgs into mArgs, createPathConfig sets up a
 * single-directory picker, and onPathSelected passes the chosen path to uploadFilesToPath. When
 * the helper completes, it broadcasts a refresh through RefreshBus, tells the host BaseActivity to
 * finish, and navigates to the group space index at root "/".
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.RefreshBus
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.phone.FileOperationHelper
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.widget.TitleBackLayout

class GroupUploadSetPathFragment : NasFileSelectBaseFragment() {
    private lateinit var mArgs: GroupUploadPathArgs
    /**
     * The view model is owned by the parent fragment, so items placed there by an earlier screen
     * are visible here.
     */
    private val viewModel: NasGroupListViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun createPathConfig(): NasFileInitData2 {
        return NasFileInitData2(
            deviceId = mArgs.deviceId,
            fragmentTitle = requireContext().getString(R.string.set_save_path),
            initPathType = FileSourceType.GROUP.value,
            oneOSFilterType = ChoiceFileType.DIR,
            maxNum = 1,
            initPath = "/",
            groupId = mArgs.groupId
        )
    }

    /**
     * Builds the helper and its target first, then gathers the files. With no items it navigates
     * back and uploads nothing.
     */
    private fun uploadFilesToPath(sharePathType: Int, path: String) {
        val helper = FileOperationHelper(
            requireActivity(),
            view?.findViewById<TitleBackLayout>(net.cylavo.app.R.id.layout_title),
            object : FileOperationHelper.FileOperationListener {
                override fun onPageChanged(pageType: Int) {
                    // Forwards page changes only when the host activity is a BaseActivity. Any
                    // other host ignores them.
                    if (activity is BaseActivity) {
                        (activity as? BaseActivity)?.onPageChanged(pageType)
                    }
                }

                override fun onComplete(isRefresh: Boolean) {
                    RefreshBus.getInstance().notifyRefresh()
                    if (activity is BaseActivity) {
                        (activity as? BaseActivity)?.onFinish()
                    }
                    findNavController().navigate(
                        R.id.action_upload_to_index, GroupSpaceQuickCloudNavFragmentArgs(
                            mArgs.deviceId,
                            mArgs.groupId,
                            sharePathType = FileSourceType.GROUP.value,
                            "/"
                        ).toBundle()
                    )
                }


            })
        // The path gets a prefix based on sharePathType. The group id is sent only when the source
        // is GROUP; for example, any other sharePathType passes null.
        helper.setTarget(
            mArgs.deviceId, FileSpaceHelper.addPathPrefix(
                sharePathType, path
            ), if (sharePathType == FileSourceType.GROUP.value) mArgs.groupId else null
        )

        val items = mutableListOf<FileItem>()
        // Both a null and an empty item list lead back to the previous screen without calling
        // manage.
        if (viewModel.items.isNullOrEmpty()) {
            findNavController().navigateUp()
            return
        }
        // Only LocalFile entries are uploaded. Any other FileItem type in the list is skipped.
        viewModel.items!!.forEach { item ->
            if (item is LocalFile) {
                items.add(item)
            }
        }
        // Starts the upload, treating the gathered files as PRIVATE local files.
        helper.manage(
            LocalFileType.PRIVATE, FileManageAction.UPLOAD,
            items
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, mArgs stays unset and createPathConfig or an upload would throw
        // UninitializedPropertyAccessException.
        arguments?.let {
            mArgs = GroupUploadPathArgs.fromBundle(it)
        }
    }

    override fun onPathSelected(sharePathType: Int, path: String): Boolean {
        uploadFilesToPath(sharePathType, path)
        return true
    }

    override fun onCodeResult(code: Int?) {

    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onFilesResult(sharePathType: Int, result: List<OneOSFile>) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
