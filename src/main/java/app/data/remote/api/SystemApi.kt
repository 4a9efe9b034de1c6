package app.data.remote.api

import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.SafeBoxCheckData
import io.obnolia.repo.data.model.SafeBoxStatus
import io.obnolia.repo.data.model.ServiceInfo
import io.obnolia.repo.data.model.ServiceItem
import io.reactivex.Observable
import org.json.JSONObject

/**
 * The safe box (POST /safebox) and the services (POST /service) of a NAS device. Every call takes
 * the device id, the device's address and the account token, in that order.
 */
class SystemApi(private val service: ApiService) {
    private fun safeBox(devId: String, host: String, token: String, method: String, params: JSONObject = JSONObject()) =
        service.updateSafeBox(devId, host, token, jsonBody(method, params))

    /** Empties the safe box and forgets its key. */
    fun fetchSystemConfig(devId: String, host: String, token: String) = safeBox(devId, host, token, "reset")

    fun checkSafeBox(devId: String, host: String, token: String, password: String): Observable<BaseProtocol<SafeBoxCheckData>> =
        service.checkSafeBox(devId, host, token, jsonBody("check", JSONObject().put("password", password)))

    fun verifySafeBox(devId: String, host: String, token: String, answer: String): Observable<BaseProtocol<SafeBoxCheckData>> =
        service.checkSafeBox(devId, host, token, jsonBody("verify", JSONObject().put("answer", answer)))

    /** Sets the question [question] with its answer [answer], by the random string [ranStr] of a check. */
    fun modifySystemItem(devId: String, host: String, token: String, ranStr: String, question: String, answer: String) =
        safeBox(devId, host, token, "question", JSONObject().put("ranStr", ranStr).put("question", question).put("answer", answer))

    /** Starts ("start") or stops ("stop") the service [serviceId]. */
    fun setSystemOption(devId: String, host: String, token: String, cmd: String, serviceId: Int) =
        service.updateService(devId, host, token, jsonBody(cmd, JSONObject().put("id", serviceId)))

    fun listCategories(devId: String, host: String, token: String): Observable<BaseProtocol<List<ServiceInfo>>> =
        service.getServiceStatus(devId, host, token, jsonBody("status"))

    /** Opens the safe box: its question, answer and key. */
    fun updateServices(devId: String, host: String, token: String, question: String, answer: String, password: String) =
        safeBox(devId, host, token, "init", JSONObject().put("question", question).put("answer", answer).put("password", password))

    /** Resets everything: the safe box's key, question and content. */
    fun fetchSafeBoxStatus(devId: String, host: String, token: String) = safeBox(devId, host, token, "resetall")

    /** Sets the key [password], by the random string [ranStr] of a check. */
    fun updateSafeBox(devId: String, host: String, token: String, ranStr: String, password: String) =
        safeBox(devId, host, token, "key", JSONObject().put("ranStr", ranStr).put("password", password))

    fun fetchServiceList(devId: String, host: String, token: String): Observable<BaseProtocol<MutableList<ServiceItem>>> =
        service.getServiceItems(devId, host, token, jsonBody("list")).map { BaseProtocol(it.result, it.error, it.data?.toMutableList()) }

    /** Checks the key [password] before a change of key; the reply carries the random string that [updateSafeBox] takes. */
    fun resetSafeBox(devId: String, host: String, token: String, password: String) =
        safeBox(devId, host, token, "changekey", JSONObject().put("password", password))

    fun fetchSafeBoxState(devId: String, host: String, token: String): Observable<BaseProtocol<SafeBoxStatus>> =
        service.getSafeBoxStatus(devId, host, token, jsonBody("status"))
}
