/*
 * A path-picker step in the upload flow. It configures the base folder chooser for picking one
 * directory on the device, then asks the shared UploadViewModel to upload to the confirmed path.
 * Status from the returned LiveData drives the hosting BaseActivity: LOADING moves to a page or
 * cancels, any other status ends the flow, and SUCCESS also closes the activity. One error code
 * triggers a permission dialog.
 */
package net.cylavo.app.ui.nas.upload

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.valnerel.nascommon.widget.TitleBackLayout
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.utils.DialogUtils

class UploadSelectPathFragment : NasFileSelectBaseFragment() {

    private val navArgs by navArgs<UploadSelectPathFragmentArgs>()
    /**
     * The ViewModel is scoped to the parent fragment, so every fragment under that parent shares
     * one instance instead of each screen having its own.
     */
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })

    private var dialog: Dialog? = null


    override fun onResult(sharePathType: Int, result: List<OneOSFile>) {
    }

    override fun confirmPath(sharePathType: Int, path: String): Boolean {
        // A negative type or an empty path is rejected. Returning false starts no upload.
        if (sharePathType < 0 || path.isEmpty()) {
            return false
        }
        // The title bar is looked up from this fragment's view, so confirmation is only valid
        // after the view exists.
        submitSavePath(requireView().findViewById<TitleBackLayout>(net.cylavo.app.R.id.layout_title), path, sharePathType)
        return true
    }

    override fun onCancel() {
        findNavController().popBackStack()
    }


    private fun submitSavePath(
        titleBar: TitleBackLayout,
        path: String,
        sharePathType: Int
    ) {
        // Each confirmation registers a new observer, with this fragment as the lifecycle owner.
        viewModel.uploadFiles(requireActivity(), titleBar, navArgs.deviceid, path, sharePathType)
            .observe(this, Observer {
                (requireActivity() as? BaseActivity)?.apply {
                    when (it.status) {
                        Status.LOADING -> {
                            // A LOADING status carrying an Int is treated as a page position. Any
                            // other payload takes the cancel path.
                            val pagePosition = it.data as? Int
                            if (pagePosition != null) {
                                onPageChanged(pagePosition)
                            } else {
                                onCancel()
                            }

                        }
                        else -> {
                            // Both SUCCESS and any other non-LOADING status call onFinish, but
                            // only SUCCESS finishes the activity.
                            onFinish()
                            if (it.status == Status.SUCCESS) {
                                // 上傳成功
                                finish()
                            }
                        }
                    }
                }


            })
    }


    override fun handleError(code: Int?) {
        // Only -40098 is handled; every other code, including null, is ignored.
        when (code) {
            // no-permission error code
            -40098 -> {
                // The dialog waits until the fragment is resumed. The isShowing check stops a
                // second dialog from stacking on one that is still visible.
                lifecycleScope.launchWhenResumed {
                    if (dialog == null || !dialog!!.isShowing)
                        dialog = DialogUtils.showNotifyDialog(
                            requireContext(), 0,
                            R.string.ec_no_permission, R.string.confirm
                        ) { _: DialogInterface, isOK: Boolean ->
                            if (isOK) {
                                // Dismissing without confirming does nothing; only confirming
                                // calls onPermissionDenied.
                                onPermissionDenied()
                            }
                        }
                }
            }
        }
    }


    override fun onEnableChanged(isNotEnable: Boolean) {
        super.onEnableChanged(isNotEnable)
        applyEnableState(isNotEnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The chooser lists directories only, allows folders to be selected, limits the pick to one,
     * and starts from the root type given in the nav args.
     */
    override fun buildConfig(): NasFileInitData2 {
        return NasFileInitData2(
            deviceId = navArgs.deviceid,
            fragmentTitle = getString(R.string.set_save_path),
            oneOSFilterType = ChoiceFileType.DIR,
            mOptionalFolderAble = true,
            maxNum = 1,
            rootPathType = navArgs.rootPathType
        )
    }

}
