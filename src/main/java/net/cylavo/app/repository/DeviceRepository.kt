/*
 * Wraps each DeviceApi device request in a LiveData so that callers observe the outcome instead of
 * handling callbacks. Every public method builds a new inner LiveData, and nothing is sent until
 * that object first gains an active observer. At that point onActive issues the request, and an
 * AtomicBoolean keeps it from being issued more than once per instance. The ResultCallback hands
 * the answer back through postValue. Write operations end in true or false, while list queries
 * post devices and post no value when the request fails.
 */
package net.cylavo.app.repository

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.data.remote.DeviceApi
import net.valnerel.common.data.model.CircleDevice
import net.valnerel.cmapi.CmApi
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader

/**
 * Holds no per-request state beyond the api, so a retry means calling the method again to get a
 * fresh LiveData.
 */
class DeviceRepository {
    /**
     * One DeviceApi is shared by every LiveData this repository creates; the classes below are
     * inner so they can reach it.
     */
    private val api = DeviceApi()

    fun unbindDevice(
        userId: String?,
        deviceId: String?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<Boolean> = UnbindLiveData(userId, deviceId, listener)

    /**
     * Each call returns a new instance whose request has not been sent yet; it is sent only once
     * something observes it.
     */
    fun bindDevice(
        userId: String?,
        deviceId: String?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<Boolean> = BindLiveData(userId, deviceId, listener)

    /**
     * Like bindDevice, but it also passes flag through to DeviceApi.bindDeviceWithFlag.
     */
    fun bindDeviceWithFlag(
        userId: String?,
        deviceId: String?,
        flag: Boolean,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<Boolean> = BindSettingLiveData(userId, deviceId, flag, listener)

    /**
     * The posted list is never null: a missing body yields an empty ArrayList.
     */
    fun getDeviceList(
        userId: String?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<ArrayList<CircleDevice.Device>> = DeviceListLiveData(userId, listener)

    /**
     * Posts the list from the response unchanged, so observers may receive null, unlike
     * getDeviceList.
     */
    fun getDeviceEntries(
        userId: String?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<List<CircleDevice.Device>> = DeviceEntriesLiveData(userId, listener)

    /**
     * Sends the same getDeviceEntries request as getDeviceEntries but keeps only devices whose
     * srvmain is true.
     */
    fun getServerDevices(
        userId: String?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<List<CircleDevice.Device>> = ServerDeviceListLiveData(userId, listener)

    /**
     * alias and order are forwarded as given, together with the userId read from CmApi base info
     * when the request starts.
     */
    fun setDeviceAlias(
        userId: String?,
        deviceId: String?,
        alias: String?,
        order: Float?,
        listener: HttpLoader.HttpLoaderStateListener?
    ): LiveData<Boolean> = DeviceAliasLiveData(userId, deviceId, alias, order, listener)

    /**
     * listener defaults to null and enable to true, so toggleDevice(u, d) asks for the device to
     * be enabled.
     */
    fun toggleDevice(
        userId: String?,
        deviceId: String?,
        listener: HttpLoader.HttpLoaderStateListener? = null,
        enable: Boolean = true
    ): LiveData<Boolean> = ToggleLiveData(userId, deviceId, enable, listener)

    /**
     * The request runs in onActive rather than in the constructor, so creating this object without
     * observing it sends nothing.
     */
    private inner class UnbindLiveData(
        private val userId: String?,
        private val deviceId: String?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<Boolean>() {
        // Set on the first activation and never reset, so an observer that detaches and reattaches
        // gets the value LiveData already holds, not a second unbind request.
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // compareAndSet checks and sets in one atomic step; only the first false-to-true
            // switch succeeds, so later onActive calls skip the request.
            if (started.compareAndSet(false, true)) {
                api.unbindDevice(
                    userId,
                    deviceId,
                    listener,
                    object : ResultCallback<GsonBaseProtocol>() {
                        override fun onSuccess(o: Any?, result: GsonBaseProtocol?) {
                            // postValue can be called from any thread, so this works whichever
                            // thread the callback runs on.
                            postValue(true)
                        }

                        override fun onFailure(o: Any?, result: GsonBaseProtocol?) {
                            // The base failure handling runs first, and then false is posted so
                            // observers can tell failure from success.
                            super.onFailure(o, result)
                            postValue(false)
                        }
                    }
                )
            }
        }
    }

    private inner class BindLiveData(
        private val userId: String?,
        private val deviceId: String?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<Boolean>() {
        /**
         * Same one-shot guard as in UnbindLiveData, for the bind request.
         */
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                api.bindDevice(
                    userId,
                    deviceId,
                    listener,
                    object : ResultCallback<GsonBaseProtocol>() {
                        override fun onSuccess(o: Any?, result: GsonBaseProtocol?) {
                            postValue(true)
                        }

                        override fun onFailure(o: Any?, result: GsonBaseProtocol?) {
                            super.onFailure(o, result)
                            postValue(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Identical to BindLiveData except that flag is forwarded to the api call.
     */
    private inner class BindSettingLiveData(
        private val userId: String?,
        private val deviceId: String?,
        private val flag: Boolean,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<Boolean>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                api.bindDeviceWithFlag(
                    userId,
                    deviceId,
                    flag,
                    listener,
                    object : ResultCallback<GsonBaseProtocol>() {
                        override fun onSuccess(o: Any?, result: GsonBaseProtocol?) {
                            postValue(true)
                        }

                        override fun onFailure(o: Any?, result: GsonBaseProtocol?) {
                            super.onFailure(o, result)
                            postValue(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Only onSuccess is overridden here, so a failed request posts no value and observers get no
     * callback from this LiveData.
     */
    private inner class DeviceListLiveData(
        private val userId: String?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<ArrayList<CircleDevice.Device>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                api.getDeviceList(
                    userId,
                    listener,
                    object : ResultCallback<CircleDevice>() {
                        override fun onSuccess(o: Any?, result: CircleDevice?) {
                            // A fresh ArrayList means the value is never null: if result, data or
                            // list is null, observers receive an empty list.
                            val list = ArrayList<CircleDevice.Device>()
                            result?.data?.list?.let { list.addAll(it) }
                            postValue(list)
                        }
                    }
                )
            }
        }
    }

    /**
     * A null anywhere along result?.data?.list is posted as null rather than as an empty list.
     */
    private inner class DeviceEntriesLiveData(
        private val userId: String?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<List<CircleDevice.Device>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                api.getDeviceEntries(
                    userId,
                    listener,
                    object : ResultCallback<CircleDevice>() {
                        override fun onSuccess(o: Any?, result: CircleDevice?) {
                            postValue(result?.data?.list)
                        }
                    }
                )
            }
        }
    }

    private inner class ServerDeviceListLiveData(
        private val userId: String?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<List<CircleDevice.Device>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                // Reuses the getDeviceEntries request; only the filtering below differs from
                // DeviceEntriesLiveData.
                api.getDeviceEntries(
                    userId,
                    listener,
                    object : ResultCallback<CircleDevice>() {
                        override fun onSuccess(o: Any?, result: CircleDevice?) {
                            // Comparing with true drops both false and null; for example, devices
                            // whose srvmain values are true, null and false leave a one-element
                            // list. If list is null, the filter is skipped and null is posted.
                            val list = result?.data?.list?.filter { it.srvmain == true }
                            postValue(list)
                        }
                    }
                )
            }
        }
    }

    private inner class DeviceAliasLiveData(
        private val userId: String?,
        private val deviceId: String?,
        private val alias: String?,
        private val order: Float?,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<Boolean>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                // The base info is read at activation, not at construction, so its current userId
                // is sent along with the userId the caller passed.
                val userInfo = CmApi.getInstance().baseInfo
                api.setDeviceAlias(
                    userId,
                    deviceId,
                    alias,
                    order,
                    userInfo.userId,
                    listener,
                    object : ResultCallback<GsonBaseProtocol>() {
                        override fun onSuccess(o: Any?, result: GsonBaseProtocol?) {
                            postValue(true)
                        }

                        override fun onFailure(o: Any?, result: GsonBaseProtocol?) {
                            super.onFailure(o, result)
                            postValue(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * enable is passed straight to DeviceApi.toggleDevice; the posted Boolean reports whether the
     * request succeeded, not the device's new state.
     */
    private inner class ToggleLiveData(
        private val userId: String?,
        private val deviceId: String?,
        private val enable: Boolean,
        private val listener: HttpLoader.HttpLoaderStateListener?
    ) : LiveData<Boolean>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            if (started.compareAndSet(false, true)) {
                api.toggleDevice(
                    userId,
                    deviceId,
                    enable,
                    listener,
                    object : ResultCallback<GsonBaseProtocol>() {
                        override fun onSuccess(o: Any?, result: GsonBaseProtocol?) {
                            postValue(true)
                        }

                        override fun onFailure(o: Any?, result: GsonBaseProtocol?) {
                            // As in the other write operations, the base handler runs before false
                            // is posted.
                            super.onFailure(o, result)
                            postValue(false)
                        }
                    }
                )
            }
        }
    }
}
