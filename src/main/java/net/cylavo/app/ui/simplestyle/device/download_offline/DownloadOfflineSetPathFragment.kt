/*
 * Opens a single-directory picker on the device's storage and hands the chosen folder back as the
 * offline download save path. The device id comes from navigation arguments. The chosen path is
 * written into the UploadViewModel shared with the parent fragment, and then the screen pops back.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import net.cylavo.app.choicefile.init.NasFileInitData2
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType
import net.valnerel.nascommon.model.oneos.OneOSFile

class DownloadOfflineSetPathFragment : NasFileSelectBaseFragment() {

    /**
     * Set only when arguments exist; both buildPickerConfig and onPathSelected read it and assert
     * that deviceId is non-null.
     */
    private lateinit var mArgs: DownloadOfflineSetPathFragmentArgs
    private val viewModel by viewModels<UploadViewModel>({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mArgs = DownloadOfflineSetPathFragmentArgs.fromBundle(it)
        }
    }

    /**
     * Limits picking to directories with a maximum of one selection.
     */
    override fun buildPickerConfig(): NasFileInitData2 =
        NasFileInitData2(
            deviceId = mArgs.deviceId!!,
            fragmentTitle = getString(R.string.set_save_path),
            oneOSFilterType = ChoiceFileType.DIR,
            maxNum = 1,
            rootPathType = 3)

    override fun onResultCode(code: Int?) {

    }

    override fun onFilesSelected(
        sharePathType: Int,
        result: List<OneOSFile>
    ) {

    }


    override fun onPathSelected(
        sharePathType: Int,
        path: String
    ): Boolean {
        // Stores the path together with its share path type in the parent-scoped view model, so
        // the screen returned to can read it.
        viewModel.setSavePath(path, sharePathType, mArgs.deviceId!!)
        findNavController().navigateUp()
        return true
    }

    /**
     * Cancelling leaves the stored save path unchanged and just goes back.
     */
    override fun onCancel() {
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
