/*
 * Member pages read the circle's member list from CircleRepository and show each member with a
 * text for its level. The detail page finds one member by its "userid" argument and adds actions
 * that depend on that member's level and on the account's own level in the network record. Each
 * action's LiveData answer emits the result event only when it is true.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter.member

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.cylavo.app.data.model.CircleMember
import net.cylavo.app.repository.CircleRepository
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow

/**
 * Waiting status wins over level: a member with any non-zero userStatus reads as waiting even at
 * level 0, and any level above 1 reads as member.
 */
private fun levelText(fragment: Fragment, member: CircleMember.Member): String = fragment.getString(
    when {
        member.userStatus != 0 -> R.string.dl_waiting
        member.userLevel == 0 -> R.string.owner
        member.userLevel == 1 -> R.string.admin
        else -> R.string.member
    })

/** Page 3: the circle's members; a member opens its page (8195). */
class MembersViewModel : CircleDetailBaseViewModel() {
    private val repository = CircleRepository()

    fun members(): LiveData<List<CircleMember.Member>> = repository.getMembers(networkId, loaderListener)
}

class MembersAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: MembersViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        viewModel.members().observe(fragment.viewLifecycleOwner) { members ->
            rows = members.map { m ->
                DetailRow(m.nickname ?: m.loginname, levelText(fragment, m)) {
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.enterDetial, bundleOf("function" to 8195, "userid" to m.userid))
                }
            }
        }
    }
}

/**
 * Page 8195: a member (argument "userid"); an administrator may remove one who is not the owner, the
 * owner make one an administrator or a member again.
 */
class MemberDetailViewModel : CircleDetailBaseViewModel() {
    private val repository = CircleRepository()

    fun members(): LiveData<List<CircleMember.Member>> = repository.getMembers(networkId, loaderListener)

    fun remove(userId: String): LiveData<Boolean> = repository.removeMember(networkId, userId, loaderListener)

    fun setLevel(userId: String, level: Int): LiveData<Boolean> =
        repository.updateMember(networkId, userId, level, loaderListener)
}

class MemberDetailAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: MemberDetailViewModel) :
    RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        val userId = fragment.arguments?.getString("userid")
        viewModel.members().observe(fragment.viewLifecycleOwner) { members ->
            val member = members.find { it.userid == userId } ?: return@observe
            val list = mutableListOf(DetailRow(member.nickname ?: member.loginname, levelText(fragment, member)),
                DetailRow(str(R.string.title_account), member.loginname))
            // Only the owner (own level 0) sees the toggle, and never on the owner's own row; it
            // sends 2 when the member is now level 1, and 1 for any other level, so for example a
            // level 2 member becomes an administrator.
            if (member.userLevel != 0 && network?.userLevel == 0) {
                val admin = member.userLevel == 1
                list += DetailRow(str(R.string.admin), checked = admin) {
                    viewModel.setLevel(member.userid, if (admin) 2 else 1).observe(fragment.viewLifecycleOwner) { ok ->
                        if (ok) detail.emitResultEvent()
                    }
                }
            }
            // Removal needs the account's own level to be 0 or 1; with no network record the
            // default of 2 hides the row.
            if (member.userLevel != 0 && (network?.userLevel ?: 2) <= 1) {
                list += DetailRow(str(R.string.remove)) {
                    viewModel.remove(member.userid).observe(fragment.viewLifecycleOwner) { ok ->
                        if (ok) detail.emitResultEvent()
                    }
                }
            }
            rows = list
        }
    }
}
