/*
 * Binds the three DLNA switches to two view models, both keyed by the device id. The service
 * switch is driven by the DLNA model. The public and external switches go through the scan model,
 * and the outcome is then written back to the DLNA model. The status is asked for last, once the
 * admin flag has been set.
 */
package net.cylavo.app.ui.nas.dnla

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import io.obnolia.mobile.R
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.SessionManager

/**
 * A NAS device's DLNA service (argument "deviceid"): whether it runs, and, changed by the device's
 * admins, whether it shares the public space and the external storage (the folders it scans).
 */
class DlnaFragment : BaseTipsFragment() {
    private val dlna: DlnaViewModel by viewModels()
    private val scan: DlnaScanViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_dlna

    override fun getTopView(): View? = view?.findViewById(R.id.title_bar)

    override fun initViews(rootView: View) {
        // Without a device id the views are left unbound and no status is asked for.
        val devId = deviceId2 ?: return
        dlna.serviceKey = devId
        scan.path = devId
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        rootView.findViewById<TitleBar>(R.id.title_bar).run {
            setTitleText(R.string.dlna)
            setBackListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        // Worked out once, when the view is made; with no login session for the device it is
        // false.
        val admin = SessionManager.getInstance().getLoginSession(devId)?.isAdmin() == true
        val service = rootView.findViewById<CompoundButton>(R.id.switch_dlna)
        val public = rootView.findViewById<CompoundButton>(R.id.switch_dlna_public)
        val external = rootView.findViewById<CompoundButton>(R.id.switch_dlna_external)
        // The switches show what the device answers and wait while it is asked; a change that
        // failed puts them back.
        dlna.loadingLiveData.observe(viewLifecycleOwner) { service.isEnabled = !it }
        dlna.enabledLiveData.observe(viewLifecycleOwner) { service.isChecked = it }
        dlna.optionEnabled.observe(viewLifecycleOwner) { public.isChecked = it }
        dlna.scanEnabled.observe(viewLifecycleOwner) { external.isChecked = it }
        // Both status answers, whether the first read or a toggle, end the waiting state that
        // disables the service switch.
        dlna.statusLiveData.observe(viewLifecycleOwner) { dlna.setLoading(false) }
        dlna.toggleStatusLiveData.observe(viewLifecycleOwner) { dlna.setLoading(false) }
        // Whatever value arrives, it only settles whether the two option switches may be changed,
        // and only admins may change them.
        dlna.ownerShares.observe(viewLifecycleOwner) {
            public.isEnabled = admin
            external.isEnabled = admin
        }
        // On success the public switch's new state is recorded in the DLNA model; on failure the
        // switch takes back the model's last known value.
        scan.addScanResult.observe(viewLifecycleOwner) {
            if (it) dlna.setOptionEnabled(public.isChecked) else public.isChecked = dlna.optionEnabled.value == true
            public.isEnabled = true
        }
        scan.delScanResult.observe(viewLifecycleOwner) {
            if (it) dlna.setScanEnabled(external.isChecked) else external.isChecked = dlna.scanEnabled.value == true
            external.isEnabled = true
        }
        service.setOnClickListener { dlna.toggleService(service.isChecked) }
        public.setOnClickListener {
            // The switch stays disabled until the scan model answers, so a second tap cannot send
            // another request.
            public.isEnabled = false
            scan.setAddScan(public.isChecked)
        }
        external.setOnClickListener {
            external.isEnabled = false
            scan.setDelScan(external.isChecked)
        }
        dlna.setAdminFlag(admin)
        dlna.refreshStatus()
    }
}
