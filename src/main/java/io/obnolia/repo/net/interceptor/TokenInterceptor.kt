package io.obnolia.repo.net.interceptor

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import net.valnerel.nascommon.SessionManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Adds the device session to the requests marked "add-session: true": the session header carries
 * the session of the logged-in device (SessionManager), or else one that this interceptor opens
 * with the account token of the request's token header (POST /user, method "login") and keeps per
 * device. The marker header is not sent. Requests to a moments server marked
 * "add-dynamic-authorization: true" send the server's token of their token header as a bearer
 * authorization instead.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("add-dynamic-authorization") != null) {
            val builder = request.newBuilder().removeHeader("add-dynamic-authorization").removeHeader("token")
            if (request.header("add-dynamic-authorization").toBoolean()) {
                builder.header("Authorization", "Bearer " + (request.header("token") ?: ""))
            }
            return chain.proceed(builder.build())
        }
        val addSession = request.header("add-session")
        if (addSession == null) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder().removeHeader("add-session")
        if (addSession.toBoolean()) {
            val devId = request.header("device_id") ?: ""
            val session = SessionManager.getInstance().getDeviceToken(devId)
                ?: sessions[devId]
                ?: openSession(chain, request)?.also { sessions[devId] = it }
            if (session != null) {
                builder.header("session", session)
            }
        }
        return chain.proceed(builder.build())
    }

    /** Logs in to the request's device with its account token; null when the device refuses. */
    private fun openSession(chain: Interceptor.Chain, request: Request): String? {
        val body = JSONObject().put("method", "login")
            .put("params", JSONObject().put("token", request.header("token") ?: ""))
        val login = Request.Builder().url(request.url.newBuilder().encodedPath("/user").build())
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        chain.proceed(login).use { response ->
            val text = response.body?.string() ?: return null
            val reply = Gson().fromJson(text, LoginReply::class.java) ?: return null
            return if (reply.result) reply.data?.session else null
        }
    }

    private class LoginReply(val result: Boolean, val data: SessionData?)

    private class SessionData(val session: String?)

    companion object {
        private val sessions = ConcurrentHashMap<String, String>()

        /** Drops the session kept for the device, after the device has refused it. */
        @JvmStatic
        fun forgetSession(devId: String?) {
            if (devId != null) sessions.remove(devId)
        }
    }
}
