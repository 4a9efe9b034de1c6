/*
 * Reads and writes a device's LAN visibility flags through RemoteRepository.fetchLanScan.
 * initViews sends a get request, and each switch click sends a set request for its own flag. Every
 * reply, success or failure, ends in show(), which redraws both switches from flags, the last
 * state the device returned.
 */
package net.cylavo.app.ui.nas.helper

import android.view.View
import android.widget.Switch
import app.data.repo.RemoteRepository
import io.obnolia.mobile.R
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.LanScanVisibleResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.NasApi
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.widget.TitleBackLayout
import org.json.JSONObject

/**
 * A device's LAN access (argument "deviceid"): whether it shows itself to LAN scans and on the
 * virtual network. Each switch sets its flag on the device; a refused change is reported and the
 * switches show the device's flags again.
 */
class LANAccessSettingFragment : BaseTipsFragment() {
    /**
     * Null until the first successful reply; while it is null, both switches show off.
     */
    private var flags: LanScanVisibleResult? = null

    override fun getLayoutId() = R.layout.fragment_lan_access_setting

    override fun getTopView(): View? = view?.findViewById(R.id.titleBackLayout)

    override fun initViews(rootView: View) {
        rootView.findViewById<TitleBackLayout>(R.id.titleBackLayout).apply {
            setBackVisible(true)
            setTitle(R.string.device_lan_access)
            setOnBackClickListener { requireActivity().finish() }
        }
        // A click listener rather than a change listener: isChecked already holds the new state
        // when it runs, and show() setting isChecked from code does not fire it, so redrawing
        // never sends a request.
        rootView.findViewById<Switch>(R.id.lsc_switch_share).setOnClickListener {
            set("network_discovery", (it as Switch).isChecked)
        }
        rootView.findViewById<Switch>(R.id.switch_local_remote).setOnClickListener {
            set("virtual_network", (it as Switch).isChecked)
        }
        request(JSONObject().put("method", "get"))
    }

    /**
     * For example, set("virtual_network", true) sends
     * {"method":"set","params":{"virtual_network":1}}.
     */
    private fun set(flag: String, on: Boolean) =
        request(JSONObject().put("method", "set").put("params", JSONObject().put(flag, if (on) 1 else 0)))

    private fun show() {
        // The reply can arrive after the view is gone, and then there is nothing to redraw.
        val view = view ?: return
        view.findViewById<Switch>(R.id.lsc_switch_share).isChecked = flags?.network_discovery == 1
        view.findViewById<Switch>(R.id.switch_local_remote).isChecked = flags?.virtual_network == 1
    }

    private fun request(body: JSONObject) {
        val devId = deviceId ?: return
        val observer = object : Observer<BaseProtocol<LanScanVisibleResult>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(reply: BaseProtocol<LanScanVisibleResult>) {
                if (reply.result) {
                    flags = reply.data
                } else {
                    // A refused change is not stored, so show() puts the switch back to the
                    // device's last known flag. A reply without an error reports code 0.
                    ToastUtils.showToast(ErrorMessages.getMessage(reply.error?.code ?: 0, reply.error?.msg))
                }
                show()
            }

            override fun onError(e: Throwable) {
                ToastUtils.showToast(ErrorMessages.getMessage(5001, e.message))
                show()
            }

            override fun onComplete() {}
        }
        NasApi.sendRequest(devId, { ip, token ->
            RemoteRepository.getInstance().fetchLanScan(devId, ip, token, body, observer)
        }, observer)
    }
}
