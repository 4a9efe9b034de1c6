/*
 * Decides whether a circle or device action may go ahead, based on a network's charge and flow
 * state. When the action may not go ahead, a ConfirmDialog asks the user whether to open the
 * purchase or join screen. Each check reports through two optional callbacks: onVerify gets true
 * to proceed or false when blocked, and onCheckResult later gets the dialog choice.
 * checkDeviceFlow chains the private hints, running the circle check first and the per-device
 * check only when the network charges devices separately. getDeviceStatus applies similar tests to
 * return a DeviceStatus value without any UI.
 */
package net.cylavo.app.util

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.arch.core.util.Function
import androidx.fragment.app.FragmentManager
import app.device.db.InNetDeviceStore
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DevicelDetailActivity
import net.cylavo.app.ui.simplestyle.dynamic.DeviceStatus
import net.cylavo.app.view.ConfirmDialog
import net.valnerel.cmapi.Device
import net.valnerel.common.vo.NetworkModel

object PurchaseGuard {


    /**
     * A null model or a network that does not charge passes at once. Example: isCharge true,
     * isDevSepCharge false and flowStatus 1 give onVerify(false) and the expired hint.
     */
    fun checkCircleFlow(
        activity: Activity,
        manager: FragmentManager,
        model: NetworkModel?,
        onVerify: Function<Boolean?, Void?>?,
        onCheckResult: Function<Boolean?, Void?>?
    ) {
        if (model == null || !model.isCharge) {
            onVerify?.apply(true)
            return
        }

        // flowStatus 1 selects the expired text and -1 the not-purchased text. Any other value, or
        // per-device charging, lets the action proceed.
        if (!model.isDevSepCharge && (model.flowStatus == 1 || model.flowStatus == -1)) {
            onVerify?.apply(false)
            val confirmDialog = ConfirmDialog.build(
                activity.getString(
                    if (model.flowStatus == 1) R.string.circle_flow_is_expired_hint else R.string.not_purchase_circle_flow_hint
                ),
                null, null,
                activity.getString(R.string.yes),
                activity.getString(R.string.no)
            )
            // onCheckResult(true) fires right after the purchase screen starts with request code
            // 4101, so it reports the user's choice, not a finished purchase. Any click whose id
            // is not the positive button reports false.
            confirmDialog.setOnClickListener(View.OnClickListener { view: View ->
                if (view.getId() == R.id.positive) {
                    // 4101: purchase circle flow
                    CircleDetialActivity.startForResult(
                        activity, Intent(
                            activity,
                            CircleDetialActivity::class.java
                        )
                            .putExtra("network_id", model.netId)
                            .putExtra("function", 4101),
                        4101
                    )
                    onCheckResult?.apply(true)
                } else {
                    onCheckResult?.apply(false)
                }
            })
            confirmDialog.show(manager, "hint")
        } else {
            onVerify?.apply(true)
        }

    }


    /**
     * Runs the same test as checkCircleFlow plus isDeviceDisable, so a device disabled for reason
     * 2 also blocks when the network does not charge per device. If only that flag triggers, the
     * not-purchased text shows, since flowStatus is not 1. When isDevSepCharge is true this always
     * passes, which leaves the device-level test to showDeviceFlowHint.
     */
    private fun showCircleChargeHint(
        activity: Activity,
        manager: FragmentManager,
        isDeviceDisable: Boolean,
        model: NetworkModel?,
        onVerify: Function<Boolean?, Void?>?,
        onCheckResult: Function<Boolean?, Void?>?
    ) {
        if (model == null || !model.isCharge) {
            onVerify?.apply(true)
            return
        }

        if (!model.isDevSepCharge && (isDeviceDisable || model.flowStatus == 1 || model.flowStatus == -1)) {
            onVerify?.apply(false)
            val confirmDialog = ConfirmDialog.build(
                activity.getString(
                    if (model.flowStatus == 1) R.string.circle_flow_is_expired_hint else R.string.not_purchase_circle_flow_hint
                ),
                null, null,
                activity.getString(R.string.yes),
                activity.getString(R.string.no)
            )
            confirmDialog.setOnClickListener(View.OnClickListener { view: View ->
                if (view.getId() == R.id.positive) {
                    // 4101: purchase circle flow
                    CircleDetialActivity.startForResult(
                        activity, Intent(
                            activity,
                            CircleDetialActivity::class.java
                        )
                            .putExtra("network_id", model.netId)
                            .putExtra("function", 4101),
                        4101
                    )
                    // The fade animation replaces the default activity transition for this launch
                    // only; checkCircleFlow does not do this.
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    onCheckResult?.apply(true)
                } else {
                    onCheckResult?.apply(false)
                }
            })
            confirmDialog.show(manager, "hint")
        } else {
            onVerify?.apply(true)
        }
    }

    /**
     * A disabled device always gets the dialog. Otherwise only a nonzero flowStatus on its
     * in-network model triggers it, and a missing model counts as 0 and passes.
     */
    private fun showDeviceFlowHint(
        activity: Activity,
        manager: FragmentManager,
        model: Device2,
        isDeviceDisable: Boolean,
        onVerify: Function<Boolean?, Void?>?,
        onCheckResult: Function<Boolean?, Void?>?
    ) {
        if (!isDeviceDisable) {
            val status = model.getInNetDeviceModel()?.flowStatus ?: 0
            if (status == 0) {
                onVerify?.apply(true)
                return
            }
        }

        onVerify?.apply(false)
        val confirmDialog = ConfirmDialog.build(
            activity.getString(R.string.is_purchase_flow),
            null, null,
            activity.getString(R.string.yes),
            activity.getString(R.string.no)
        )
        // Request code 274 opens the device detail screen in device-flow purchase mode, passing
        // the device id and name.
        confirmDialog.setOnClickListener(View.OnClickListener { view: View ->
            if (view.getId() == R.id.positive) {
                // 274: purchase device flow
                DevicelDetailActivity.startForResult(
                    activity,
                    Intent(activity, DevicelDetailActivity::class.java)
                        .putExtra("deviceid", model.getId())
                        .putExtra("deviceName", model.getName())
                        .putExtra("function", 274),
                    274
                )
                onCheckResult?.apply(true)
            } else {
                onCheckResult?.apply(false)
            }
        })
        confirmDialog.show(manager, "hint")
    }


    /**
     * Tests the device against NetworkRepository.currentNetwork and returns a status instead of
     * showing UI. A null device, then a device that is not disabled, then a network that does not
     * charge each return early, before the store lookup.
     */
    fun getDeviceStatus(device: Device?): DeviceStatus {
        var deviceStatus = DeviceStatus.NONE
        if (device == null) return DeviceStatus.WITHOUT_DEVICE_SERVER
        val model = NetworkRepository.currentNetwork
        if (!device.isDevDisable) {
            return if (device.isOnline) DeviceStatus.NOMARL else DeviceStatus.DEVICE_OFFLINE
        }

        if (model == null || !model.isCharge) {
            return if (device.isOnline) DeviceStatus.NOMARL else DeviceStatus.DEVICE_OFFLINE
        }
        // Only reason 2 counts as a billing disable. A device disabled for another reason in a
        // charging network still goes through the flow tests below.
        val isDeviceDisable = device.isDevDisable && device.devDisableReason == 2
        val inNetDevice = InNetDeviceStore.findInNetDevice(device.id)

        // joinStatus -1 takes precedence over every flow status. When the store entry is missing
        // this test is skipped, and in the per-device branch the entry's flowStatus counts as 0.
        if (inNetDevice != null && inNetDevice.joinStatus == -1) {
            return DeviceStatus.UNSUBSCRIBE_DEVICE_SERVER
        }

        // Example: isDevSepCharge false with flowStatus -1 gives WITHOUT_PURCHASE_CIRCLE_FLOW.
        // isDevSepCharge true with a reason-2 disable gives WITHOUT_PURCHASE_DEVICE_FLOW whatever
        // the store holds.
        deviceStatus =
            if (!model.isDevSepCharge && (isDeviceDisable || model.flowStatus == 1 || model.flowStatus == -1)
            ) {
                DeviceStatus.WITHOUT_PURCHASE_CIRCLE_FLOW
            } else if (model.isDevSepCharge) {
                if (!isDeviceDisable) {
                    if ((inNetDevice?.flowStatus ?: 0) == 0) DeviceStatus.NONE else DeviceStatus.WITHOUT_PURCHASE_DEVICE_FLOW
                } else {
                    DeviceStatus.WITHOUT_PURCHASE_DEVICE_FLOW
                }
            } else {
                DeviceStatus.NONE
            }
        // NONE is folded into NOMARL, so this method never returns NONE. Online state is only
        // checked in the early returns.
        if (deviceStatus == DeviceStatus.NONE) {
            deviceStatus = DeviceStatus.NOMARL
        }
        return deviceStatus
    }

    /**
     * onCheckResult defaults to null, so a caller may pass only onVerify. Only a disabled device
     * that has a store entry in a charging network can be blocked.
     */
    fun checkDeviceFlow(
        activity: Activity,
        manager: FragmentManager,
        model: Device2,
        onVerify: Function<Boolean?, Void?>?,
        onCheckResult: Function<Boolean?, Void?>? = null
    ) {
        if (!model.isDevDisable) {
            onVerify?.apply(true)
            return
        }
        val circle = NetworkRepository.currentNetwork
        val isDeviceDisable = model.isDevDisable && model.devDisableReason == 2
        if (circle == null || !circle.isCharge) {
            onVerify?.apply(true)
            return
        }
        val inNetDevice = InNetDeviceStore.findInNetDevice(model.id)
        // Unlike getDeviceStatus, a device with no store entry passes here even when the network's
        // flow is unpaid.
        if (inNetDevice == null) {
            onVerify?.apply(true)
        } else if (inNetDevice.joinStatus == -1) {
            onVerify?.apply(false)
            val confirmDialog = ConfirmDialog.build(
                activity.getString(R.string.is_open_device_server),
                null, null,
                activity.getString(R.string.yes),
                activity.getString(R.string.no)
            )
            confirmDialog.setOnClickListener(View.OnClickListener { view: View ->
                if (view.getId() == R.id.positive) {
                    // 770: join the device server
                    DevicelDetailActivity.startForResult(
                        activity,
                        Intent(activity, DevicelDetailActivity::class.java)
                            .putExtra("deviceid", model.getId())
                            .putExtra("deviceName", model.getName())
                            .putExtra("function", 770),
                        770
                    )
                    onCheckResult?.apply(true)
                } else {
                    onCheckResult?.apply(false)
                }
            })
            confirmDialog.show(manager, "hint")
        } else {
            // The circle check runs first, and its lambda receives the onVerify value. On true,
            // the lambda runs the per-device hint when charging is separate. Otherwise it repeats
            // showCircleChargeHint with the same inputs, which passes again and calls
            // onVerify(true). On false, the first call goes on to show its own dialog wired to
            // onCheckResult, so the lambda only forwards false.
            showCircleChargeHint(activity, manager, isDeviceDisable, circle, { isVerify ->
                if (isVerify == true) {
                    if (circle.isDevSepCharge) {
                        showDeviceFlowHint(
                            activity,
                            manager,
                            model,
                            isDeviceDisable,
                            onVerify,
                            onCheckResult
                        )
                    } else {
                        showCircleChargeHint(
                            activity,
                            manager,
                            isDeviceDisable,
                            circle,
                            onVerify,
                            onCheckResult
                        )
                    }
                } else {
                    onVerify?.apply(isVerify)
                }
                // Function's result type is Void?, so the lambda must end with null.
                null
            }, onCheckResult)
        }
    }

}
