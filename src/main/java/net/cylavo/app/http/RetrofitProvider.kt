/*
 * Builds and caches two Retrofit clients. Both share one base URL, Gson conversion and the RxJava2
 * and ErrorCallAdapterFactory call adapters. The class also keeps bearer tokens per device alias
 * for Glide image loads. The plain client has a 10 MB disk cache and a very long write timeout,
 * while the auth client adds UploadListenerInterceptor instead. Each client is held only weakly,
 * so the next call rebuilds it once it has been garbage-collected. Tokens stored by putToken are
 * read back by createGlideUrl to build an Authorization header.
 */
package net.cylavo.app.http

import android.text.TextUtils
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import io.obnolia.repo.net.interceptor.HeaderInterceptor
import io.obnolia.repo.net.interceptor.TokenInterceptor
import libs.source.common.AppContext
import libs.source.common.network.ErrorCallAdapterFactory
import net.cylavo.app.http.interceptor.UploadListenerInterceptor
import net.valnerel.common.internet.utils.HttpsUtils
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class RetrofitProvider {
    companion object {
        /**
         * Single shared provider created on first access; SYNCHRONIZED mode makes concurrent first
         * callers receive the same instance.
         */
        @JvmStatic
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ RetrofitProvider() }
    }

    /**
     * Weak so the client can be collected when no caller holds it; getRetrofit then builds a fresh
     * one.
     */
    private var retrofitRef: WeakReference<Retrofit>? = null
    private var authRetrofitRef: WeakReference<Retrofit>? = null
    /**
     * Keyed by device alias; a concurrent map because token reads and writes are not under the
     * class lock.
     */
    private val tokens = ConcurrentHashMap<String, String>()
    private val tokenHashes = ConcurrentHashMap<String, Int>()

    fun clearTokens() {
        tokens.clear()
    }

    fun getToken(deviceAlias: String): String? = tokens[deviceAlias]

    fun createGlideUrl(deviceAlias: String, fId: String, headerUrl: String): GlideUrl {
        // With no stored token, the header becomes "Bearer " followed by nothing, and the URL is
        // still built.
        val token = getToken(deviceAlias) ?: ""
        val accessToken = String.format("Bearer %s", token)
        val url = LazyHeaders.Builder().addHeader("Authorization", accessToken).build()
        // fId becomes the Glide cache key, so two URLs with the same fId, for example differing
        // only in a query string, share one cached image.
        return HeaderGlideUrl(headerUrl, fId, url)
    }

    /**
     * Locked so that two threads finding an empty reference don't each build a client.
     */
    @Synchronized
    fun getRetrofit(): Retrofit {
        // A reference whose client was collected is reset here, so the block below rebuilds it.
        if (retrofitRef != null && retrofitRef?.get() == null) {
            retrofitRef = null
        }
        if (retrofitRef == null) {
            val sslSocketFactory = HttpsUtils.getSslSocketFactory()
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(Int.MAX_VALUE.toLong(), TimeUnit.MILLISECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .cache(Cache(File(AppContext.get().externalCacheDir, "/ObnoLia/http_cache"), 10L * 1024 * 1024))
                    .hostnameVerifier(HttpsUtils.hostnameVerifier)
                    .sslSocketFactory(sslSocketFactory.sslSocketFactory, sslSocketFactory.trustManager)
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(TokenInterceptor())
                    .build()
            val retrofit = Retrofit.Builder()
                    .baseUrl("http://api.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(ErrorCallAdapterFactory())
                    .build()
            // Held weakly, so this instance lives only while some caller keeps a strong reference
            // to it.
            retrofitRef = WeakReference(retrofit)
            return retrofit
        }
        return retrofitRef?.get() ?: throw NullPointerException()
    }

    @Synchronized
    fun getAuthRetrofit(): Retrofit {
        if (authRetrofitRef != null && authRetrofitRef?.get() == null) {
            authRetrofitRef = null
        }
        if (authRetrofitRef == null) {
            val sslSocketFactory = HttpsUtils.getSslSocketFactory()
            // Differs from the plain client in having no disk cache, a 15 s write timeout, and the
            // upload listener interceptor added after the token interceptor.
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .hostnameVerifier(HttpsUtils.hostnameVerifier)
                    .sslSocketFactory(sslSocketFactory.sslSocketFactory, sslSocketFactory.trustManager)
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(UploadListenerInterceptor())
                    .build()
            val retrofit = Retrofit.Builder()
                    .baseUrl("http://api.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(ErrorCallAdapterFactory())
                    .build()
            authRetrofitRef = WeakReference(retrofit)
            return retrofit
        }
        return authRetrofitRef?.get() ?: throw NullPointerException()
    }

    fun putToken(deviceAlias: String, token: String) {
        // Empty tokens are ignored, so any earlier token for that alias stays in place.
        if (!TextUtils.isEmpty(token)) {
            tokens[deviceAlias] = token
            tokenHashes[deviceAlias] = token.hashCode()
        }
    }

    /**
     * Drops both the token and its hash for the alias.
     */
    fun removeToken(deviceAlias: String) {
        tokens.remove(deviceAlias)
        tokenHashes.remove(deviceAlias)
    }

    // Glide URL whose cache key is fixed by the caller instead of derived from the URL
    class HeaderGlideUrl(url: String, private val cacheKey: String, headers: Headers):com.bumptech.glide.load.model.GlideUrl(url, headers){
        /**
         * The fixed key ignores the URL and headers entirely.
         */
        override fun getCacheKey(): String {
            return cacheKey
        }
    }
}
