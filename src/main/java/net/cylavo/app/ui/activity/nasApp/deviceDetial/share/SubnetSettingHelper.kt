/*
 * Reads and changes a device's subnet settings through SubnetRepository, wrapping each request's
 * callback so the caller gets back a plain Boolean or list. updateSubnetConfig chains up to three
 * requests in a fixed order: first the enabled and supported flags, then the DNS value, then the
 * subnet list. Each step starts only after the previous one has reported success. A failure at any
 * step ends the chain and reports false to the caller's function.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share

import androidx.arch.core.util.Function
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.bean.Device2
import net.cylavo.app.util.subnet.SubnetRepository
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader
import net.valnerel.common.internet.protocol.entity.SubnetEntity

class SubnetSettingHelper {

    fun loadSubnets(
        device: Device2,
        listener: HttpLoader.HttpLoaderStateListener,
        function: Function<List<SubnetEntity>, Void>,
    ) {
        SubnetRepository.getSubnets(device, listener, SubnetListCallback(function))
    }

    fun isEnabled(device: Device2): Boolean {
        return SubnetRepository.isEnabled(device)
    }

    fun isSupported(device: Device2): Boolean {
        return SubnetRepository.isSupported(device)
    }

    /**
     * True only when the device has a non-empty DNS string and subnet use is enabled on it.
     */
    fun hasValidDns(device: Device2): Boolean {
        val dns = device.dns
        return !dns.isNullOrEmpty() && dns.split(",").isNotEmpty() && this.isEnabled(device)
    }

    /**
     * Example: for a device already enabled and supported, with the same DNS, and enabled=true,
     * supported=true, shouldSave=true, both the config and DNS requests are skipped and the
     * subnets are saved at once; with shouldSave=false the caller gets true without any request.
     */
    fun updateSubnetConfig(
        listener: HttpLoader.HttpLoaderStateListener,
        device: Device2,
        dns: String?,
        enabled: Boolean,
        supported: Boolean,
        shouldSave: Boolean,
        subnets: List<SubnetEntity>,
        function: Function<Boolean, Void>,
    ) {
        // After the DNS step succeeds, the subnet list is saved only when supported and requested
        val function1 =
            Function<Boolean, Void> { success: Boolean ->
                if (!success || !supported || !shouldSave) {
                    function.apply(success)
                } else {
                    saveSubnets(device, subnets, listener, function)
                }
                null
            }
        // The flags are pushed first only when they differ from the device's current state
        if (isEnabled(device) != enabled || isSupported(device) != supported) {
            SubnetRepository.updateConfig(
                device,
                enabled,
                supported,
                listener,
                object : ResultCallback<GsonBaseProtocol?>() {
                    public override fun onSuccess(o: Any?, protocol: GsonBaseProtocol?) {
                        verifyDns(
                            listener,
                            device,
                            dns,
                            enabled,
                            supported,
                            function1,
                        )
                    }

                    // A failed flag update reports false directly, so neither the DNS nor the
                    // subnets are touched.
                    public override fun onError(o: Any?, protocol: GsonBaseProtocol?) {
                        function.apply(false)
                    }
                },
            )
        } else {
            verifyDns(listener, device, dns, enabled, supported, function1)
        }
    }

    private fun verifyDns(
        listener: HttpLoader.HttpLoaderStateListener,
        device: Device2,
        dns: String?,
        checkDns: Boolean,
        flag: Boolean,
        function: Function<Boolean, Void>,
    ) {
        // The DNS step counts as success without a request when checkDns, the requested enabled
        // flag, is false or the requested DNS equals the device's current one; otherwise the new
        // value is sent.
        if (!checkDns || device.dns == dns) {
            function.apply(true)
        } else {
            SubnetRepository.updateDns(device, dns, listener, DnsCheckCallback(function))
        }
    }

    private fun saveSubnets(
        device: Device2,
        subnets: List<SubnetEntity>,
        listener: HttpLoader.HttpLoaderStateListener,
        function: Function<Boolean, Void>,
    ) {
        SubnetRepository.saveSubnets(device, subnets, listener, SubnetSaveCallback(function))
    }
}
