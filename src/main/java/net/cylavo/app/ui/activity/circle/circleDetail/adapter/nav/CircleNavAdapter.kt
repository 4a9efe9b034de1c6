package net.cylavo.app.ui.activity.circle.circleDetail.adapter.nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailFragmentDirections
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailMenus
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow

/**
 * Page 0: the circle's menu; an entry opens its page. Buying traffic shows in charging circles, the
 * benefits to the owner; an account not yet a member (waiting) sees the details and the ways to join (8200).
 */
class CircleNavAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: CircleDetailBaseViewModel,
                       private val nav: NavController) : RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        val net = network
        val owner = net?.userLevel == 0
        val codes = mutableListOf(1, 2, 3, 16, 4)
        if (net?.isCharge == true) codes += listOf(4101, 4100)
        if (owner) codes += listOf(4102, 5)
        codes += 6
        rows = if (net != null && net.userStatus != 0) {
            listOf(row(1), DetailRow(str(R.string.add_share_circle)) { open(8200) })
        } else codes.map { row(it) }
    }

    private fun row(code: Int) =
        CircleDetailMenus.createDetailMenu(code).let { DetailRow(it.title, icon = it.icon) { open(code) } }

    private fun open(code: Int) = nav.navigate(CircleDetailFragmentDirections.enterDetailAction(code))
}
