/*
 * Lists recharge ads from a view model shared with the host activity, and opens an ad's redirect
 * URL in a web view when its row is tapped. Ads are requested when the view is set up for a
 * logged-in user, and again each time the login state turns true. Each new list replaces the shown
 * rows and hides the container when no recharge ad remains.
 */
package net.cylavo.app.ui.fragment.ads

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.cylavo.app.R
import net.cylavo.app.ui.activity.WebViewActivity
import net.cylavo.app.user.LoginManager
import net.valnerel.common.internet.protocol.ad.AdModel
import net.valnerel.nascommon.utils.ClickUtils

class AdsListFragment : AdBaseFragment() {

    /**
     * activityViewModels scopes the view model to the activity, so other fragments in it share the
     * same ad list.
     */
    private val viewModel by activityViewModels<AdsViewModel>()
    private val adsList = mutableListOf<AdModel>()
    private val adapter: AdsListAdapter = AdsListAdapter(io.obnolia.mobile.R.layout.item_ad)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.getInstance().loginLiveData.observe(this) {
            if (it) {
                viewModel.loadAdList()
            }
        }
        viewModel.getAdList().observe(this) {
            adsList.clear()
            if (it != null) {
                // Only recharge ads are listed here
                adsList.addAll(it.filter { adModel -> adModel.type == "recharge" })
            }
            adapter.setNewData(adsList)
            // The whole container is hidden, not just the list, when nothing is left after
            // filtering.
            requireView().findViewById<ConstraintLayout>(R.id.ads_list_container).isVisible = adsList.isNotEmpty()
        }
    }

    override fun getLayoutId(): Int {
        return io.obnolia.mobile.R.layout.fragment_ads_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        if (LoginManager.getInstance().isLoggedIn()) {
            viewModel.loadAdList()
        }

        val rvAd :RecyclerView = requireView().findViewById(R.id.recycle_view)
        rvAd.layoutManager = LinearLayoutManager(view.context)
        rvAd.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            if (ClickUtils.isFastClick(view)) {
                return@setOnItemClickListener
            }
            val adModel = quickAdapter.getItem(position) as? AdModel
            if (adModel != null) {
                val url = adModel.redirecturl
                if (url != null && url.isNotEmpty()) {
                    val pattern: Pattern = Pattern.compile("[a-zA-z]+://[^\\s]*")
                    val matcher: Matcher = pattern.matcher(url)
                    if (matcher.matches()) {
                        WebViewActivity.open(requireContext(), adModel.title, url)
                    }
                }
            }
        }
    }
}
