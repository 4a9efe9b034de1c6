/*
 * Shows a device's hardware details and lists its disks in slot order, taking all data from an
 * UploadViewModel owned by the parent fragment. initViews gives that model the device id and
 * resets the per-view disk flag. It then wires three sources: hard info, SMART scan results, and
 * disk-power results, which in turn subscribe to disk nodes. Scan results supply the HdsInfo rows,
 * disk nodes supply each disk's slot, and buildDiskList joins the two once hardInfo is known. Scan
 * and hard-info errors raise a toast, and every other non-success result is ignored.
 */
package net.cylavo.app.ui.nas.info

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.data.model.HardInfo
import libs.source.common.network.Resource
import libs.source.common.network.Status
import libs.source.common.utils.GsonHelper
import net.cylavo.app.R
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.info.adpter.NasDiskSlotAdapter
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskNode
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskPower
import net.cylavo.app.ui.simplestyle.device.self_check.data.HDSmartInfoScanAll
import net.cylavo.app.ui.simplestyle.device.self_check.data.HdsInfo
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.ActivityItemLayout as ActivityItemLayout1
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.utils.FileUtils

/**
 * 硬件信息
 */
class HardwareInformationFragment : BaseTipsFragment() {

    /**
     * Scoped to the parent fragment, so hardInfo, hdsList and disk data outlive this fragment's
     * view. requireParentFragment throws if there is no parent.
     */
    private val viewModel by viewModels<UploadViewModel>(ownerProducer = { requireParentFragment() })
    private var diskListLoaded = false

    private fun findHdsInfo(name: String?): HdsInfo {
        // Matches on HdsInfo.name. An unknown or null name, or no scan yet, yields a fresh
        // HdsInfo(null, null, -1), so every disk node still gets a row. A found entry is the same
        // object held in hdsList, so buildDiskList's slot assignment changes it in place.
        return viewModel.hdsList?.find { it.name == name } ?: HdsInfo(null, null, -1)
    }

    private class SlotComparator : Comparator<HdsInfo> {
        override fun compare(o1: HdsInfo, o2: HdsInfo): Int {
            // compareValues places a null slot before any non-null slot.
            return compareValues(o1.slot, o2.slot)
        }
    }

    private fun observeScanResult() {
        viewModel.scanResult.observe(viewLifecycleOwner, object : Observer<Resource<HDSmartInfoScanAll?>> {
            override fun onChanged(resource: Resource<HDSmartInfoScanAll?>) {
                if (resource.status == Status.SUCCESS) {
                    val data = resource.data
                    // A missing payload or hds list returns from onChanged, leaving hdsList and
                    // the view unchanged.
                    val hdsInfoList: List<HdsInfo> = data?.hds ?: return
                    viewModel.hdsList = hdsInfoList;
                    // The slot-ordered list built from disk nodes wins. The raw scan order is
                    // shown only when that list was not built: no hardInfo yet or no nodes.
                    diskListLoaded = false
                    if (!viewModel.buildDiskList()) {
                        viewModel.showDiskList(hdsInfoList)
                    }
                } else if (resource.status == Status.ERROR) {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(resource.code))
                }
            }
        })
    }

    private fun UploadViewModel.showDiskList(hdsInfoList: List<HdsInfo>) {
        val adapter = NasDiskSlotAdapter()
        adapter.setNewData(hdsInfoList)
        requireView().findViewById<RecyclerView>(R.id.disk_list_rv).adapter = adapter
    }

    private fun loadHardInfo() {
        if (viewModel.hardInfo != null) {
            // The model keeps hardInfo across views, so a new view shows it at once without
            // observing. The disk list then waits for the scan or disk-node observers.
            viewModel.showHardInfo(viewModel.hardInfo!!)
        } else {
            viewModel.hardInfoResult.observe(this@HardwareInformationFragment, object : Observer<Resource<*>> {
                override fun onChanged(resource: Resource<*>) {
                    if (resource.status == Status.SUCCESS) {
                        val data = resource.data
                        val hardInfo: HardInfo? = if (data != null) {
                            try {
                                // Round-trips the untyped payload through JSON to turn it into a
                                // HardInfo. Any conversion error yields null, and a null result
                                // changes nothing.
                                GsonHelper.gson.fromJson<HardInfo>(
                                    GsonHelper.gson.toJson(data),
                                    object : TypeToken<HardInfo>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        if (hardInfo != null) {
                            viewModel.hardInfo = hardInfo
                            viewModel.showHardInfo(hardInfo)
                            // Disk nodes or scan rows that arrived before hardInfo could not build
                            // the list, so it is tried again here.
                            viewModel.buildDiskList()
                        }
                    } else if (resource.status == Status.ERROR) {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(resource.code))
                    }
                }
            })
        }
    }

    private fun UploadViewModel.showHardInfo(data: HardInfo) {
        requireView().findViewById<ActivityItemLayout1>(R.id.product_model_ail).setTips(data.model)
        requireView().findViewById<ActivityItemLayout1>(R.id.sn_ail).setTips(data.sn)
        requireView().findViewById<ActivityItemLayout1>(R.id.mac_ail).setTips(data.mac)
        requireView().findViewById<ActivityItemLayout1>(R.id.system_version_number_ail).setTips(data.sys_version)
        requireView().findViewById<ActivityItemLayout1>(R.id.cpu_ail).setTips(data.cpu)
        val ddrSize = data.ddr_size
        // Memory is left untouched when ddr_size is absent. Otherwise the value is widened to Long
        // for formatFileSize.
        if (ddrSize != null) {
            requireView().findViewById<ActivityItemLayout1>(R.id.memory_ail)
                .setTips(FileUtils.formatFileSize(ddrSize.toLong()))
        }
    }

    /**
     * Runs once per view and again after each scan result, because initViews and the scan
     * observer reset diskListLoaded, and only after hardInfo is known. Returns true only when rows
     * were shown.
     */
    private fun UploadViewModel.buildDiskList(): Boolean {
        if (hardInfo != null && !diskListLoaded) {
            val hdsInfoList: MutableList<HdsInfo> = arrayListOf<HdsInfo>()
            // Example: nodes sdb (slot 2) and sda (slot 1), with a scan holding only sda, give
            // sda's info with slot 1 and a placeholder row for sdb with slot 2, in that order
            // after sorting. Null diskNodes leaves the list empty, so false is returned.
            diskNodes?.forEach {
                val hdsInfo: HdsInfo = findHdsInfo(it.device)
                hdsInfo.slot = it.slot
                hdsInfoList.add(hdsInfo)
            }
            if (hdsInfoList.isNotEmpty()) {
                // Marked only once rows were shown, so disk nodes arriving after hardInfo still
                // build the slot-ordered list.
                diskListLoaded = true
                if (hdsInfoList.size > 1) {
                    hdsInfoList.sortWith(SlotComparator())
                }
                // Replaces the scan's list with the slot-ordered one, placeholders included, until
                // the next scan result overwrites it.
                hdsList = hdsInfoList
                showDiskList(hdsInfoList)
                return true
            }
        }
        return false
    }

    private fun observeDiskNodes() {
        viewModel.diskPowerResult.observe(this, object : Observer<Resource<List<DiskPower>?>> {
            override fun onChanged(resource: Resource<List<DiskPower>?>) {
                if (resource.status == Status.SUCCESS) {
                    viewModel.diskPowers = resource.data
                    // Each disk-power success subscribes again, so old disk-node observers are
                    // dropped first to keep one per fragment.
                    viewModel.diskNodesResult.removeObservers(this@HardwareInformationFragment)
                    viewModel.diskNodesResult.observe(this@HardwareInformationFragment, object : Observer<Resource<List<DiskNode>?>> {
                        override fun onChanged(resource: Resource<List<DiskNode>?>) {
                            if (resource.status == Status.SUCCESS) {
                                viewModel.diskNodes = resource.data
                                viewModel.diskLoaded = true
                                if (viewModel.diskLoaded) {
                                    viewModel.buildDiskList()
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    override fun initViews(view: View) {
        // Set first, so the shared model holds this screen's device id before the observers are
        // attached.
        viewModel.deviceId = deviceId2
        setTipsBar(requireView().findViewById<TipsBar>(R.id.tipsBar))
        diskListLoaded = false
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackListener { findNavController().navigateUp() }
        loadHardInfo()
        observeScanResult()
        observeDiskNodes()
    }

    /**
     * Null before the view exists and after it is destroyed.
     */
    override fun getTopView(): View?
        = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun getLayoutId(): Int {
        return io.obnolia.mobile.R.layout.fragment_hardware_information
    }
}
