package io.obnolia.repo.net.interceptor

import io.obnolia.repo.net.RetrofitSingleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request to the device that its nas_domain header (domain on the login and version
 * calls) names: the header holds the device's address, as "host" or "host:port". Without a port
 * the device port of [RetrofitSingleton.devicePort] is taken. Requests without either header pass
 * unchanged.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = request.header("nas_domain") ?: request.header("domain")
        if (domain.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        val host = domain.substringBefore(':')
        val port = domain.substringAfter(':', RetrofitSingleton.devicePort("80"))
        val url = request.url.newBuilder().scheme("http").host(host).port(port.toInt()).build()
        return chain.proceed(
            request.newBuilder().url(url).removeHeader("nas_domain").removeHeader("domain").build()
        )
    }
}
