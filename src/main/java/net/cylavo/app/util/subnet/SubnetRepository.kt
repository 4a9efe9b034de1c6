/*
 * Keeps each device's last "device/subnet" reply and routes every request through send. getSubnets
 * sends only the device id, and the update methods add their changes. On success, send stores the
 * whole reply under the device id, copies its DNS onto the device and hands the reply to the
 * caller. isSupported and isEnabled prefer the stored reply over the device's fields.
 */
package net.cylavo.app.util.subnet

import java.util.concurrent.ConcurrentHashMap
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.bean.Device2
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader
import net.valnerel.common.internet.protocol.SubnetListProtocol
import net.valnerel.common.internet.protocol.entity.SubnetEntity

/**
 * A device's subnets on the account server ("device/subnet": the parameters sent change the
 * device's settings, the reply is all of them). Whether a device can route subnets and whether it
 * does are known from its last reply, before that from the device (feature bit 0x04, its subnets).
 */
object SubnetRepository {
    /**
     * Keyed by device id and replaced whole by each successful reply. Errors leave an entry as it
     * was.
     */
    private val states = ConcurrentHashMap<String, SubnetListProtocol>()

    /**
     * A stored reply wins over the device's bits. With no reply, feature 0x06 masked with 0x04
     * gives 0x04, so true; 0x03 gives 0, so false.
     */
    fun isSupported(device: Device2): Boolean = states[device.id]?.support ?: (device.feature and 0x04 != 0)

    fun isEnabled(device: Device2): Boolean = states[device.id]?.enable ?: device.hasSubnet()

    fun getSubnets(device: Device2, listener: HttpLoader.HttpLoaderStateListener?,
                   callback: ResultCallback<SubnetListProtocol>) = send(device, listener, callback) {}

    fun updateConfig(device: Device2, enabled: Boolean, supported: Boolean,
                     listener: HttpLoader.HttpLoaderStateListener?, callback: ResultCallback<GsonBaseProtocol?>) =
        send(device, listener, callback) { it.put("enable", enabled).put("support", supported) }

    fun updateDns(device: Device2, dns: String?, listener: HttpLoader.HttpLoaderStateListener?,
                  callback: ResultCallback<GsonBaseProtocol?>) =
        send(device, listener, callback) { it.put("dns", dns ?: "") }

    fun saveSubnets(device: Device2, subnets: List<SubnetEntity>, listener: HttpLoader.HttpLoaderStateListener?,
                    callback: ResultCallback<GsonBaseProtocol?>) =
        send(device, listener, callback) { it.put("subnets", subnets) }

    private fun <T : GsonBaseProtocol?> send(device: Device2, listener: HttpLoader.HttpLoaderStateListener?,
                                             callback: ResultCallback<T>, params: (BaseHttpLoader) -> Unit) {
        val loader = BaseHttpLoader(SubnetListProtocol::class.java, "device/subnet").put("deviceid", device.id)
        params(loader)
        loader.execute(listener, object : ResultCallback<SubnetListProtocol>() {
            override fun onSuccess(tag: Any?, data: SubnetListProtocol) {
                // Stored before the caller hears of it, so isSupported and isEnabled called inside
                // the callback already see this reply.
                states[device.id] = data
                device.dns = data.dns
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(tag, data as T)
            }

            override fun onError(tag: Any?, protocol: GsonBaseProtocol?) {
                // Errors pass straight to the caller and leave the stored reply and the device's
                // DNS unchanged.
                callback.onError(tag, protocol)
            }
        })
    }
}
