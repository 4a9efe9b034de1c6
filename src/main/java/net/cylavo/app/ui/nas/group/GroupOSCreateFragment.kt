/*
 * Lets the user name and create a new group, then swaps this screen for the add-member screen of
 * that group. The confirm button reads the checked name from the input item, calls createGroup on
 * the parent-scoped view model and observes the result. On SUCCESS the untyped payload is
 * round-tripped through Gson into CreateGroupResult, and only a result carrying an id triggers a
 * group list request, a success toast and the fragment replacement. A success payload without an
 * id, or an ERROR status, ends in an error toast and leaves the user on this screen.
 */
package net.cylavo.app.ui.nas.group

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.utils.GsonHelper
import libs.source.common.network.Status
import net.cylavo.app.R
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.ui.nas.group.data.CreateGroupResult
import net.cylavo.app.util.ToastUtils
import org.prirarel.libwidget.item.InputItem1

class GroupOSCreateFragment : BaseNavFragment() {
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    override fun initViews(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { findNavController().popBackStack() }
        requireView().findViewById<Button>(R.id.determine_btn).setOnClickListener {
            val groupNameIt = requireView().findViewById<InputItem1>(R.id.group_name_it)
            // checkValue is null when the input fails its check, which shows the name hint toast
            // and stops here.
            val groupName = groupNameIt.checkValue
            if (groupName == null) {
                ToastUtils.showToast(R.string.group_name_describe)
                return@setOnClickListener
            }
            // With no device id the tap does nothing; otherwise each tap registers a new observer
            // on whatever createGroup returns.
            deviceId2?.let { deviceId ->
                viewModel.createGroup(deviceId, groupName)
                    .observe(this@GroupOSCreateFragment) { result ->
                        if (result.status == Status.SUCCESS) {
                            val data = result.data
                            // Convert the untyped response into CreateGroupResult; any failure yields null
                            val createGroupResult: CreateGroupResult? = if (data != null) {
                                try {
                                    // Serialising to JSON and parsing back turns whatever runtime
                                    // type the data has, such as a map, into the typed result;
                                    // malformed content throws and falls to the catch below.
                                    GsonHelper.gson.fromJson<CreateGroupResult>(
                                        GsonHelper.gson.toJson(data),
                                        object : TypeToken<CreateGroupResult>() {}.type
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            }
                            if (createGroupResult?.id != null) {
                                // Requests the group list again for this device so the shared view
                                // model can pick up the new group.
                                viewModel.getGroupList(deviceId)
                                ToastUtils.showToast(R.string.create_success)
                                // The new group's id is handed to the add-member screen together
                                // with the device id.
                                val args = AddMemberArgs(
                                    deviceId2!!,
                                    createGroupResult.id,
                                    5
                                ).toBundle()
                                // Swaps the fragment held by this view's parent container, found
                                // through that parent's id, in the parent fragment manager; the
                                // transaction is not added to the back stack.
                                parentFragmentManager.beginTransaction()
                                    .replace(
                                        (requireView().parent as View).id,
                                        GroupOSAddMemberFragment::class.java,
                                        args
                                    ).commit()
                            } else {
                                // A successful response without a usable id is reported with the
                                // fixed error code 1002.
                                ToastUtils.showToast(
                                    ErrorMessages.getErrorMessage(
                                        1002
                                    )
                                )
                            }
                        } else if (result.status == Status.ERROR) {
                            ToastUtils.showToast(
                                ErrorMessages.getErrorMessage(
                                    result.code
                                )
                            )
                        }
                    }
            }
        }
    }


    /**
     * The title area of this screen uses a white background.
     */
    override val titleBackgroundColor: Int get() {
        return resources.getColor(R.color.white)
    }

    override fun getTopView(): View? {
        return view?.findViewById<FrameLayout>(R.id.title_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_o_s_create
    }
}
