/*
 * Intercepts requests carrying the header add-dynamic-upload-listener set to "true". It wraps
 * their body in an UploadRequestBody tied to a listener looked up for the current call, and it
 * removes both marker headers before the request is sent.
 */
package net.cylavo.app.http.interceptor

import android.text.TextUtils
import net.cylavo.app.service.AppConfig
import net.cylavo.app.util.upload.UploadRequestBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps the body of requests marked with the "add-dynamic-upload-listener" header
 * so that upload progress is reported, and strips the marker headers.
 */
class UploadListenerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url
        val header = request.header("add-dynamic-upload-listener")
        val identification = request.header("identification")
        // Only the exact value "true" enables wrapping; any other value sends the request
        // unchanged, marker headers included.
        if (!TextUtils.isEmpty(header) && header == "true") {
            try {
                val body = request.body
                // Requests without a body keep their marker headers, because they are removed only
                // on the rebuilt request.
                if (body != null) {
                    val builder = request.newBuilder().url(url)
                    val requestMethod = request.method
                    val uploadListener = AppConfig.getUploadListener(chain.call())
                    // identification is null when that header is absent.
                    val requestBody = UploadRequestBody(body, uploadListener, identification)
                    val newRequestBuilder = builder.method(requestMethod, requestBody).removeHeader("add-dynamic-upload-listener").removeHeader("identification")
                    request = newRequestBuilder.build()
                }
            } catch (e: Exception) {
                // No Op
            }
            // If wrapping throws, the unmodified request, marker headers included, is sent
            // instead.
            return chain.proceed(request)
        }
        return chain.proceed(request)
    }
}
