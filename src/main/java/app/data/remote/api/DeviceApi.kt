/*
 * Turns each device request into one ApiService call. Most requests go through the private sys or
 * disk helpers, which wrap a method name and its params with jsonBody. The DLNA and LAN-scan calls
 * send the caller's own JSON object unwrapped, and a few calls go straight to other service
 * methods. The class keeps no state beyond the service it wraps.
 */
package app.data.remote.api

import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.DLNAOptionResult
import io.obnolia.repo.data.model.DLNAPathResult
import io.obnolia.repo.data.model.DataDiskStatus
import io.obnolia.repo.data.model.LanScanVisibleResult
import io.obnolia.repo.data.model.VersionInfo
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The system of a NAS device (POST /sys), its disks (POST /disk, /diskstatus, /status), DLNA,
 * LAN visibility and version. Every call takes the device id, the device's address and the
 * account token, in that order.
 */
class DeviceApi(private val service: ApiService) {
    /**
     * With no params the body is {"method": method, "params": {}}; for example, fetchDeviceInfo
     * sends {"method":"info","params":{}} through updateSys.
     */
    private fun sys(devId: String, host: String, token: String, method: String, params: JSONObject = JSONObject()) =
        service.updateSys(devId, host, token, jsonBody(method, params))

    /**
     * Wraps the same way as sys but sends through manageDisk; the disk list, usage and "smart"
     * calls use it.
     */
    private fun disk(devId: String, host: String, token: String, method: String, params: JSONObject = JSONObject()) =
        service.manageDisk(devId, host, token, jsonBody(method, params))

    fun fetchDeviceStatus(devId: String, host: String, token: String) = sys(devId, host, token, "status")
    fun fetchDeviceState(devId: String, host: String, token: String) = sys(devId, host, token, "state")
    fun fetchDeviceInfo(devId: String, host: String, token: String) = sys(devId, host, token, "info")
    fun fetchDeviceLog(devId: String, host: String, token: String) = sys(devId, host, token, "log")
    fun fetchDeviceDisks(devId: String, host: String, token: String) = disk(devId, host, token, "list")
    fun fetchDeviceUsage(devId: String, host: String, token: String) = disk(devId, host, token, "usage")
    fun fetchDeviceBackup(devId: String, host: String, token: String) = sys(devId, host, token, "backup")
    fun fetchDeviceLogs(devId: String, host: String, token: String) = sys(devId, host, token, "logs")
    fun fetchDeviceVersion(devId: String, host: String, token: String) = sys(devId, host, token, "version")
    /**
     * Sends the same "reboot" method that powerControl sends when isPowerOff is false.
     */
    fun restartDevice(devId: String, host: String, token: String) = sys(devId, host, token, "reboot")

    /** Powers the device off, or restarts it. */
    fun powerControl(devId: String, host: String, token: String, isPowerOff: Boolean) =
        sys(devId, host, token, if (isPowerOff) "halt" else "reboot")

    @Throws(JSONException::class)
    fun fetchDeviceTime(devId: String, host: String, token: String) = sys(devId, host, token, "time")

    /**
     * Unlike the sys calls, the body is the caller's object as it stands, not wrapped by jsonBody,
     * so it must already hold whatever method and params the device expects.
     */
    fun fetchDlnaPaths(devId: String, host: String, token: String, body: JSONObject): Observable<BaseProtocol<List<DLNAPathResult>>> =
        service.getDlnaPaths(devId, host, token, body.toString().toRequestBody(JSON))

    /**
     * Also sends the caller's object unwrapped, as fetchDlnaPaths does.
     */
    fun fetchDlnaOptions(devId: String, host: String, token: String, body: JSONObject): Observable<BaseProtocol<DLNAOptionResult>> =
        service.getDlnaOptions(devId, host, token, body.toString().toRequestBody(JSON))

    /**
     * The flag goes as a JSON boolean, so enabled true gives params {"enable": true}.
     */
    fun setDeviceEnabled(devId: String, host: String, token: String, enabled: Boolean) =
        sys(devId, host, token, "enable", JSONObject().put("enable", enabled))

    fun getDiskStatus(devId: String, host: String, token: String): Observable<BaseProtocol<DataDiskStatus>> =
        service.getDiskStatus(devId, host, jsonBody("status"))

    fun fetchLanScan(devId: String, host: String, token: String, body: JSONObject): Observable<BaseProtocol<LanScanVisibleResult>> =
        service.getLanScanVisible(devId, host, token, body.toString().toRequestBody(JSON))

    /**
     * Only the device id and address go to getVersion; no token or body is sent.
     */
    fun listBriefs(devId: String, host: String): Observable<BaseProtocol<VersionInfo>> = service.getVersion(devId, host)

    /**
     * Goes through proxyRequest rather than sys. The caller picks the method name, and cmd, type
     * and tasks become its params.
     */
    fun cancelDeviceTask(devId: String, host: String, token: String, method: String, cmd: String, type: Int, tasks: List<String>) =
        service.proxyRequest(devId, host, token, jsonBody(method, JSONObject().put("cmd", cmd).put("type", type).put("tasks", tasks)))

    /**
     * Sends the "smart" method through the disk helper for the one disk named by [disk].
     */
    fun fetchDeviceHealth(devId: String, host: String, token: String, disk: String) =
        disk(devId, host, token, "smart", JSONObject().put("disk", disk))

    /** The status codes of the device at [host]. */
    @Throws(JSONException::class)
    fun listIntegers(host: String): Observable<BaseProtocol<MutableList<Int>>> =
        service.getStatusCodes(host, jsonBody("codes")).map { BaseProtocol(it.result, it.error, it.data?.toMutableList()) }

    /**
     * [type] is sent unchanged as params {"type": type}.
     */
    @Throws(JSONException::class)
    fun fetchDeviceStats(devId: String, host: String, token: String, type: Int) =
        sys(devId, host, token, "stats", JSONObject().put("type", type))

    private companion object {
        // The media type for the three calls that send a caller's object directly; jsonBody sets
        // its own.
        val JSON = "application/json".toMediaType()
    }
}
