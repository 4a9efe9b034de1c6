package net.cylavo.app.ui.nas.safe_box.control

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.info.NavigationContainerActivity

/**
 * Asks for the safe box password. Type 0 opens the safe box, shows its files and closes the
 * screen; other types (changing the password) go on to the new password with the random string
 * the check returns.
 */
class VerifyPasswordFragment : SafeBoxControlFragment(R.string.verify_pwd) {
    private val args: VerifyPasswordFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_safe_box_verify

    override fun onConfirm() {
        val password = input(R.id.pwd_it) ?: return
        viewModel.checkPassword(devId, password).then { data ->
            if (args.tpye == 0) {
                NavigationContainerActivity.start(R.navigation.safe_box_list_nav, devId, requireContext())
                requireActivity().finish()
            } else {
                findNavController().navigate(R.id.action_verify_to_set_password,
                    SetPasswordFragmentArgs(devId, data?.ranStr ?: "").toBundle())
            }
        }
    }
}
