package net.cylavo.app.ui.activity.circle.circleDetail.adapter.nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailFragmentDirections
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailMenus
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailViewModel
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.RowsCircleAdapter
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow

/** Page 0: the circle's menu; an entry opens its page. Buying traffic shows in charging circles. */
class CircleNavAdapter(fragment: Fragment, detail: CircleDetailViewModel, viewModel: CircleDetailBaseViewModel,
                       private val nav: NavController) : RowsCircleAdapter(fragment, detail, viewModel) {
    init {
        val net = network
        val owner = net?.userLevel == 0
        val codes = mutableListOf(1, 2, 3, 16, 4)
        if (net?.isCharge == true) codes += listOf(4101, 4100)
        if (owner) codes += 4102
        codes += 6
        rows = codes.map { code ->
            val menu = CircleDetailMenus.createDetailMenu(code)
            DetailRow(menu.title, icon = menu.icon) { nav.navigate(CircleDetailFragmentDirections.enterDetailAction(code)) }
        }
    }
}
