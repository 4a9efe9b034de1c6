/*
 * Lets the user pick one directory in a group space, then asks the shared NasGroupListViewModel to
 * share the paths given in the arguments into it. onCreate parses the arguments into mArgs, which
 * createPathConfig and onPathSelected both read. On success it shows a toast and navigates to the
 * group space index at root "/". On failure it shows the error message for the returned code.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.files.data.FileSourceType
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.model.oneos.OneOSFile

class GroupSpaceSetPathFragment : NasFileSelectBaseFragment() {
    private lateinit var mArgs: GroupSpaceSetPathFragmentArgs
    /**
     * The view model is owned by the parent fragment, so fragments under that same parent get the
     * same instance.
     */
    private val viewModel: NasGroupListViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Configures the picker: group source, directories only, a single selection, starting at "/"
     * inside the group mArgs.groupId.
     */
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

    override fun onPathSelected(sharePathType: Int, path: String): Boolean {

        viewModel.ignoreDevice(path)
        val dst = arrayListOf<String>()
        // Copies mArgs.paths into a new ArrayList that is passed as the list to share.
        dst.addAll(mArgs.paths)
        viewModel.shareToGroup(mArgs.deviceId, path, mArgs.shareType, dst, mArgs.groupId)
            .observe(this, Observer {
                if (it.status == Status.SUCCESS) {
                    ToastUtils.showToast(R.string.move_file_success)
                    findNavController().navigate(
                        R.id.action_set_to_index, GroupSpaceQuickCloudNavFragmentArgs(
                            mArgs.deviceId, mArgs.groupId,
                            sharePathType = FileSourceType.GROUP.value,
                            "/"
                        ).toBundle()
                    )
                } else {
                    // A null error code is looked up as 0.
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code ?: 0))
                }
            })
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, mArgs stays unset and any later read throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            mArgs = GroupSpaceSetPathFragmentArgs.fromBundle(it)
        }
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
