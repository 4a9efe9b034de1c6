package net.cylavo.app.ui.nas.safe_box.control

import androidx.navigation.fragment.navArgs
import io.obnolia.mobile.R
import net.cylavo.app.util.ToastUtils

/** Gives the safe box a new password (entered twice), with the random string of a passed check. */
class SetPasswordFragment : SafeBoxControlFragment(R.string.modify_pwd) {
    private val args: SetPasswordFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_safe_box_set_password

    override fun onConfirm() {
        val password = input(R.id.pwd_it) ?: return
        if (password != input(R.id.re_pwd_it)) {
            ToastUtils.showToast(R.string.error_confirm_pwd)
            return
        }
        viewModel.resetByRandom(devId, args.trans, password).then {
            ToastUtils.showToast(R.string.reset_pwd_succ)
            requireActivity().finish()
        }
    }
}
