/*
 * The password row opens the password check, and both the reset row and the confirm button open a
 * confirmation dialog; its yes sends the full reset and closes the activity after success.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.view.View
import androidx.navigation.fragment.findNavController
import io.obnolia.mobile.R
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.utils.DialogUtils

/** The safe box settings: change its password, or reset it (key, question and content). */
class SafeBoxSetFragment : SafeBoxControlFragment(R.string.setting_text_safe_setting) {
    override fun getLayoutId(): Int = R.layout.fragment_safe_box_set

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        rootView.findViewById<View>(R.id.modify_pwd_tv).setOnClickListener {
            // Type 1 makes VerifyPasswordFragment go on to the new-password screen instead of
            // opening the safe box.
            findNavController().navigate(R.id.action_set_to_reset_psw, VerifyPasswordFragmentArgs(devId, 1).toBundle())
        }
        rootView.findViewById<View>(R.id.reset_secret_all_tv).setOnClickListener { onConfirm() }
    }

    override fun onConfirm() {
        DialogUtils.showConfirmDialog(requireContext(), R.string.reset_safe_box, R.string.reset_safe_box_info,
            R.string.reset_now, R.string.cancel) { _, yes ->
            if (yes) viewModel.resetAll(devId).then {
                ToastUtils.showToast(R.string.reset_succeed)
                requireActivity().finish()
            }
        }
    }
}
