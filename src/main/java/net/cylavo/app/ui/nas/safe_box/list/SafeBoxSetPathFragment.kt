/*
 * Lets the user choose one safe-box directory and moves the files named in the arguments into it.
 * buildPathConfig sets up a single-directory picker starting at "/" in the safe box. When the base
 * class reports a choice, onPathSelected asks the view model to share args.paths to that directory
 * and observes the result. Success shows a toast and navigates to the quick-cloud index with the
 * same device id, while failure shows the error message. args is filled in onCreate, which must
 * run before either method reads it.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.files.data.FileSourceType
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.model.oneos.OneOSFile

class SafeBoxSetPathFragment : NasFileSelectBaseFragment() {
    /**
     * The owner is the parent fragment, so this is the same view model instance that other
     * children of that parent use.
     */
    private val viewModel: SafeBoxListViewModel by viewModels({ requireParentFragment() })

    private lateinit var args: SafeBoxSetPathFragmentArgs
    override fun onPathSelected(sharePathType: Int, path: String): Boolean {
        viewModel.setDeviceId(path)
        val deviceMediaFileMap = ArrayList(args.paths.toMutableList())
        viewModel.shareToDir(args.deviceId,path,args.shareType,deviceMediaFileMap)
            .observe(this, Observer<Resource<out Any>> { resource ->
            if (resource.status == Status.SUCCESS) {
                ToastUtils.showToast(R.string.move_file_success)
                findNavController().navigate(
                    R.id.action_set_to_index,
                    SafeBoxQuickCloudNavFragmentArgs(args.deviceId).toBundle()
                )
            } else {
                val code = resource.code
                // These two codes also open the control activity, as in handleAuthError, and the
                // error toast still follows.
                if (code == -40207 || code == -40008) {
                    viewModel.openControlActivity(requireActivity(), deviceId!!)
                }
                // A null code is looked up as 0.
                ToastUtils.showToast(ErrorMessages.getErrorMessage(resource.code ?: 0))
            }
        })
        // True is returned as soon as the request starts; its outcome arrives later through the
        // observer.
        return true
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onFilesResult(sharePathType: Int, result: List<OneOSFile>) {

    }

    override fun handleAuthError(code: Int?) {
        if (code == -40207 || code == -40008) {
            viewModel.openControlActivity(requireActivity(), deviceId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            args = SafeBoxSetPathFragmentArgs.fromBundle(it)
        }
    }
    override fun buildPathConfig(): NasFileInitData2 = NasFileInitData2(
        deviceId = args.deviceId,
        fragmentTitle = getString(R.string.set_save_path),
        maxNum = 1,
        oneOSFilterType = ChoiceFileType.DIR,
        initPathType = FileSourceType.SAFE_BOX.value,
        initPath = "/"
    )
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
