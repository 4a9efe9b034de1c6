/*
 * Shows network state on an optional TipsBar given by the owner. Status code 1 shows OK, while any
 * other code shows an error if the network is up and no-network if it is not.
 */
package net.cylavo.app.ui.nas

import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.BaseFragment

abstract class BaseTipsFragment : BaseFragment() {
	private var tipsBar: TipsBar? = null

	fun setTipsBar(tipsBar: TipsBar) {
		this.tipsBar = tipsBar
	}


	override fun onNetworkStatus(statusCode: Int) {
		super.onNetworkStatus(statusCode)
		if (statusCode == 1) {
			tipsBar?.showStatusOk()
		} else if (isNetworkAvailable()) {
			tipsBar?.showStatusError()
		} else {
			tipsBar?.showNoNetwork()
		}
	}

	override fun onNetworkChanged(isAvailable: Boolean, isWifiAvailable: Boolean) {
		super.onNetworkChanged(isAvailable, isWifiAvailable)
		// Only loss of network is shown here. Regaining it leaves the bar unchanged until the next
		// status callback.
		if (!isAvailable) {
			tipsBar?.showNoNetwork()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
