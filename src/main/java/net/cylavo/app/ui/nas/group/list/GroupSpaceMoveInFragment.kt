/*
 * Lets the user pick files from a group's file source and then either passes them on to a
 * path-picking screen or shares them into the group through the view model. onCreate parses the
 * arguments into moveInArgs. The picker config, the navigation and the share call all read
 * moveInArgs, so each depends on arguments having been supplied. The view model comes from the
 * parent fragment's store, so it is the same instance that other fragments under that parent get.
 * openSetPath hands the selected paths on by navigation, while onFilesSelected sends them straight
 * to shareToGroup and reacts to the LiveData result.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.files.data.FileSourceType
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.BaseFileFragment
import net.cylavo.app.choicefile.init.NasFileInitData1
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.model.oneos.OneOSFile

class GroupSpaceMoveInFragment : BaseFileFragment() {
    /**
     * The view model is scoped to requireParentFragment(), so reading viewModel while this
     * fragment has no parent fragment throws.
     */
    private val viewModelLazy = createViewModelLazy(NasGroupListViewModel::class, { requireParentFragment().viewModelStore })
    private val viewModel
        get() = viewModelLazy.value
    private lateinit var moveInArgs: GroupSpaceMoveInArgs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            moveInArgs = GroupSpaceMoveInArgs.fromBundle(it)
        }
    }

    override fun createPickerConfig(): NasFileInitData1 {
        return NasFileInitData1(moveInArgs.deviceId, FileSourceType.GROUP.value, moveInArgs.path, getString(R.string.hint_select_file), rootPathType = 3, groupId = moveInArgs.groupId)
    }

    override fun openSetPath() {
        //设置保存路径
        if (adapter.getSelectedFiles().isNullOrEmpty()) {
            ToastUtils.showToast(R.string.tip_select_file)
            return
        }
        // The navigation args take an array, so the selected paths are copied into one in the
        // adapter's order; for example, three selected files give a three-element array.
        val paths = Array(adapter.getSelectedFiles().size) { "" }

        var i = 0
        for (item in adapter.getSelectedFiles()) {
            paths[i++] = item.path
        }
        // The selection is cleared only after the paths are copied, so the array keeps them even
        // though nothing shows as selected afterwards.
        adapter.selectAll(false)

        findNavController().navigate(
            R.id.action_in_to_set_path, GroupSpaceSetPathFragmentArgs(
                moveInArgs.deviceId,
                shareType = shareType,
                paths = paths,
                groupId = moveInArgs.groupId
            ).toBundle()
        )
    }

    override fun onCodeReceived(code: Int?) {
    }


    override fun goBack() {
        findNavController().navigateUp()
    }

    override fun onFilesSelected(sharePathType: Int, result: List<OneOSFile>) {
        if (result.isEmpty()) {
            ToastUtils.showToast(R.string.tip_select_file)
        } else {
            val paths = ArrayList<String>()
            for (oneOSFile in result) {
                paths.add(oneOSFile.path)
            }
            viewModel.shareToGroup(
                moveInArgs.deviceId,
                moveInArgs.path,
                sharePathType,
                paths,
                groupId = moveInArgs.groupId
            ).observe(this, Observer {
                if (it.status == Status.SUCCESS) {
                    ToastUtils.showToast(R.string.move_file_success)
                    findNavController().navigateUp()
                } else {
                    // A null result code falls back to 0 for the error message lookup.
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code ?: 0))
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
