/*
 * Checks the setup rows in turn and stops at the first blank one; if the two password rows match,
 * it sends the question, answer and password, then toasts and closes the activity once the request
 * succeeds.
 */
package net.cylavo.app.ui.nas.safe_box.control

import io.obnolia.mobile.R
import net.cylavo.app.util.ToastUtils

/** Sets up the safe box: its security question and answer, and its password (entered twice). */
class SafeBoxInitFragment : SafeBoxControlFragment(R.string.init_safe_psw) {
    override fun getLayoutId(): Int = R.layout.fragment_safe_box_init

    override fun onConfirm() {
        val question = input(R.id.question_it) ?: return
        val answer = input(R.id.answer_it) ?: return
        val password = input(R.id.pwd_it) ?: return
        // A blank confirmation row yields null, which never equals the non-null password, so both
        // the empty-field toast and the mismatch toast appear.
        if (password != input(R.id.re_pwd_it)) {
            ToastUtils.showToast(R.string.error_confirm_pwd)
            return
        }
        viewModel.setQuestion(devId, question, answer, password).then {
            ToastUtils.showToast(R.string.create_success)
            requireActivity().finish()
        }
    }
}
