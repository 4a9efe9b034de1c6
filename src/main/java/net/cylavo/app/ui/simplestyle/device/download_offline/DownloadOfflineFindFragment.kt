/*
 * Lets the user pick one BT seed file on the NAS and turns it into an offline download task.
 * getInitData configures the inherited picker for a single BT file with no folder creation.
 * onAddTask asks for confirmation and then submits only the first chosen file. When the request's
 * result arrives, the progress dialog is closed. A zero code reports success and navigates to the
 * index screen, while any other code or a failed status shows the matching error message.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.ProgressDialog
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.utils.DialogUtils

/**
用途：离线下载
 */
class DownloadOfflineFindFragment : NasFileSelectBaseFragment() {

    /**
     * Set in onCreate only when arguments exist; getInitData and submitDownloadTask read it, so
     * the fragment must be created with arguments.
     */
    private lateinit var mArgs: DownloadOfflineSetPathFragmentArgs

    /**
     * Scoped to the parent fragment, so it is the same instance its other screens use.
     */
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })
    private val progressDialog: ProgressDialog by lazy { ProgressDialog() }

    // 提交下载配置
    private fun submitDownloadTask(item: OneOSFile) {
        progressDialog.show(childFragmentManager, "javaClass")
        // Observed with this fragment as lifecycle owner, so results are delivered only while it
        // is started.
        viewModel.addOfflineTask(mArgs.deviceId, item).observe(this) {
            if (it.status == Status.SUCCESS) {
                // A successful status with null data shows no toast and does not navigate, but the
                // dialog is still dismissed.
                it.data?.let { code ->
                    if (code == 0) {
                        ToastUtils.showToast(getString(R.string.bind_success))
                        findNavController().navigate(
                                R.id.action_find_to_index,
                                SelectTypeFragmentArgs(deviceId2!!).toBundle()
                        )
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(code))
                    }
                }
            } else {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
            }
            progressDialog.dismiss()
        }
    }

    private fun showConfirmDialog(contentStr: String, onConfirm: () -> Unit) {
        DialogUtils.showConfirmDialog(
                requireContext(),
                "",
                contentStr,
                getString(R.string.ok),
                getString(R.string.cancel),
                DialogUtils.ConfirmListener { _, isOK ->
                    if (isOK) {
                        onConfirm()
                    }
                }
        )
    }

    override fun onResultCode(code: Int?) {
    }

    override fun onBack() {
        findNavController().navigateUp()
    }

    override fun onAddTask(sharePathType: Int, files: List<OneOSFile>) {
        // An empty selection does nothing, and with maxNum set to 1 only the first file is used.
        if (files.isNotEmpty()) {
            val text = getString(R.string.add_task_confirm)
            showConfirmDialog(text) {
                submitDownloadTask(files[0])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mArgs = DownloadOfflineSetPathFragmentArgs.fromBundle(it)
        }
    }

    override fun getInitData(): NasFileInitData2 {
        return NasFileInitData2(
                deviceId = mArgs.deviceId,
                fragmentTitle = getString(R.string.add_seeds_manually),
                showConfirmTv = false,
                oneOSFilterType = ChoiceFileType.BT,
                mAddFolderAble = false,
                maxNum = 1,
                rootPathType = 3
        )
    }

    override fun checkPath(sharePathType: Int, path: String): Boolean {
        // Returns false for every path.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
