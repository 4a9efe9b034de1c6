package app.data.remote.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The body every NAS API call sends: {"method": name, "params": {...}}; the path and the headers
 * say which device and which part of it.
 */
internal fun jsonBody(method: String, params: JSONObject = JSONObject()): RequestBody =
    JSONObject().put("method", method).put("params", params).toString()
        .toRequestBody("application/json".toMediaType())

/** The same body as a map, for the calls that take one. */
internal fun mapBody(method: String, vararg params: Pair<String, Any?>): Map<String, Any> =
    mapOf("method" to method, "params" to params.filter { it.second != null }.toMap())
