/*
 * Adds download progress reporting to OkHttp responses. Callers register a ProgressListener under
 * a tag in a map shared by the whole process. An optional UrlTagProvider maps each request URL to
 * a tag, and intercept looks up the listener for that tag and swaps in a ProgressResponseBody.
 * Responses with no body, or with no listener for their tag, pass through unchanged.
 */
package io.obnolia.libimageloader

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    companion object ListenerRegistry {
        private val listeners = ConcurrentHashMap<Any, ProgressListener>()
        private var tagProvider: UrlTagProvider? = null

        @JvmStatic
        fun addListener(tag: Any, listener: ProgressListener) {
            listeners[tag] = listener
        }

        @JvmStatic
        fun removeListener(tag: Any) {
            listeners.remove(tag)
        }

        fun setTagProvider(provider: UrlTagProvider?) {
            tagProvider = provider
        }

        /**
         * With no provider, or when it returns null, every URL gets the same fallback tag, so one
         * listener registered under that tag would see all such downloads.
         */
        fun tagFor(url: String): Any = tagProvider?.getTag(url) ?: ""
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The request completes first; only the body, which is read later, gets wrapped.
        val response = chain.proceed(original)
        val url = original.url.toString()
        val tag = ListenerRegistry.tagFor(url)
        val body = response.body ?: return response

        val listener = listeners[tag] ?: return response
        return response.newBuilder()
            .body(ProgressResponseBody(tag, body, listener))
            .build()
    }
}
