/*
 * Lets the user choose a destination directory, then moves or copies the paths passed in its
 * navigation arguments into a group location. The picker is restricted to directories.
 * onPathSelected receives the chosen path and calls moveToGroup or copyToGroup on the shared view
 * model, depending on the args' type string. It then observes the returned LiveData, showing a
 * toast and navigating up on success. moveToArgs is filled in onCreate and must exist before the
 * picker config or the path callback runs. The file callback is left empty because only the path
 * callback is used here.
 */
package net.cylavo.app.ui.nas.group.list

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.model.oneos.OneOSFile

class GroupSpaceMoveToFragment : NasFileSelectBaseFragment() {
    private val viewModelLazy = createViewModelLazy(NasGroupListViewModel::class, { requireParentFragment().viewModelStore })
    private val viewModel
        get() = viewModelLazy.value
    private lateinit var moveToArgs: GroupSpaceMoveToFragmentArgs
    /**
     * Holds the result of the move or copy request started last; it is assigned only in
     * onPathSelected, so reading it earlier throws.
     */
    lateinit var liveData: LiveData<Resource<Any?>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            moveToArgs = GroupSpaceMoveToFragmentArgs.fromBundle(it)
        }
    }

    override fun createPickerConfig(): NasFileInitData2 {
        return NasFileInitData2(moveToArgs.deviceId, getString(R.string.set_save_path), oneOSFilterType = ChoiceFileType.DIR, rootPathType = 3, groupId = moveToArgs.groupId)
    }

    override fun onFilesSelected(sharePathType: Int, result: List<OneOSFile>) {
        //这里不用这个回调
    }

    override fun onCodeReceived(code: Int?) {
    }

    override fun onPathSelected(sharePathType: Int, path: String): Boolean {
        val paths = ArrayList<String>()
        // The view model calls receive a list copy of the argument paths rather than the argument
        // array itself.
        paths.addAll(moveToArgs.paths)
        // If the type is neither "move" nor "copy", no request starts, yet the method still
        // returns true.
        if (moveToArgs.type == "move") {
            liveData=
                viewModel.moveToGroup(moveToArgs.deviceId, path, sharePathType, moveToArgs.groupId, paths)
            liveData.observe(
                this,
                Observer {
                    if (it.status == Status.SUCCESS) {
                        ToastUtils.showToast(R.string.move_file_success)
                        findNavController().navigateUp()
                    } else {
                        // A null code becomes 0 before the error message lookup; the copy branch
                        // below does the same.
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code ?: 0))
                    }
                }
            )
        } else if (moveToArgs.type == "copy") {
            liveData=
                viewModel.copyToGroup(moveToArgs.deviceId, path, sharePathType, moveToArgs.groupId, paths)
            liveData.observe(
                this,
                Observer {
                    if (it.status == Status.SUCCESS) {
                        ToastUtils.showToast(R.string.copy_file_success)
                        findNavController().navigateUp()
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code ?: 0))
                    }
                }
            )
        }
        // Returns true whether or not a request was started, and before any result arrives.
        return true
    }


    override fun goBack() {
        findNavController().navigateUp()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
