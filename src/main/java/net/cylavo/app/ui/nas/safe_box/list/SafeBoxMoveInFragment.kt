/*
 * Lets the user choose files and hand their paths to SafeBoxListViewModel.shareToDir, with the
 * destination taken from the navigation arguments. onCreate must read those arguments before
 * buildListParams, moveFiles or navigateToSetPath use them. On success the screen pops back;
 * navigateToSetPath instead passes the selection to a set-path screen.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.fragment.app.viewModels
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

class SafeBoxMoveInFragment : BaseFileFragment() {
    /**
     * The view model is stored with the parent fragment, so it outlives this screen and is shared
     * with other fragments using that parent as owner.
     */
    private val viewModel: SafeBoxListViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Set only when arguments is non-null; any later read without it throws.
     */
    private lateinit var mArgs: SafeBoxMoveInFragmentArgs

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun handleErrorCode(code: Int?) {
        // A null code matches neither value, so nothing happens. deviceId!! throws if that
        // inherited property is null.
        if (code in arrayOf(-40207, -40008)) {
            viewModel.openControlActivity(requireActivity(), deviceId!!)
        }
    }

    override fun moveFiles(sharePathType: Int, result: List<OneOSFile>) {
        if (result.isEmpty()) {
            ToastUtils.showToast(R.string.tip_select_file)
            return
        }
        val list = mutableListOf<String>()
        result.forEach { list.add(it.path) }
        viewModel.shareToDir(
            mArgs.deviceId,
            mArgs.path,
            sharePathType,
            list
        ).observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                ToastUtils.showToast(R.string.move_file_success)
                findNavController().navigateUp()
            } else {
                if (it.code in arrayOf(-40207, -40008)) {
                    viewModel.openControlActivity(requireActivity(), deviceId!!)
                }
                // A null code is looked up as 0. The two codes above also get this toast after the
                // control activity opens.
                ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code ?: 0))
            }
        })
    }

    override fun navigateToSetPath() {
        if (getSelectionManager().getSelectedFiles().isNullOrEmpty()) {
            ToastUtils.showToast(R.string.tip_select_file)
            return
        }
        // Paths are copied before selectAll(false) clears the selection. For three selected files,
        // i fills indexes 0, 1 and 2.
        val selectedeFiles = Array(getSelectionManager().getSelectedFiles().size) { "" }
        var i = 0
        getSelectionManager().getSelectedFiles().forEach { selectedeFiles[i++] = it.path }
        getSelectionManager().selectAll(false)
        findNavController().navigate(
            R.id.action_in_to_set_path,
            SafeBoxSetPathFragmentArgs(
                mArgs.deviceId, shareType, selectedeFiles
            ).toBundle()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mArgs = SafeBoxMoveInFragmentArgs.fromBundle(this)
        }
    }

    /**
     * The list uses the SAFE_BOX source type at the argument path, while browsing starts at "/" in
     * the USER source type.
     */
    override fun buildListParams(): NasFileInitData1 {
        return NasFileInitData1(
            mArgs.deviceId,
            FileSourceType.SAFE_BOX.value,
            mArgs.path,
            getString(R.string.hint_select_file),
            initPath = "/",
            initPathType = FileSourceType.USER.value
        )
    }
}
