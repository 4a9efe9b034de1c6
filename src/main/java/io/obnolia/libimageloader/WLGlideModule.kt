/*
 * Configures Glide for the app. applyOptions enlarges the memory cache and array pool to 1.2 times
 * the sizes Glide computes for the device, and puts a disk cache in a subfolder of the app's
 * internal cache directory. registerComponents sends GlideUrl loads through an OkHttp client that
 * carries ProgressInterceptor, which is how progress listeners see image downloads.
 */
package io.obnolia.libimageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

class WLGlideModule : AppGlideModule() {

    // 根据设备CPU核心数调整连接池大小
    private val poolSize = Runtime.getRuntime().availableProcessors()

    /**
     * Turning this off stops Glide from scanning the manifest for older-style modules.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context)
            .build()
        val memoryCacheSize = calculator.memoryCacheSize
        val arrayPoolSize = calculator.arrayPoolSizeInBytes

        builder.apply {
            // 在默认容量基础上增加20%
            setMemoryCache(LruResourceCache((1.2 * memoryCacheSize).toInt().toLong()))
            setArrayPool(LruArrayPool((1.2 * arrayPoolSize).toInt()))

            setDiskCache(
                com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(
                    context,
                    context.packageName,
                    1000000000L // 1GB
                )
            )
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // With 8 cores, the pool keeps at most 8 idle connections, each for up to 3 minutes; read
        // and write timeouts keep OkHttp defaults.
        val client = OkHttpClient.Builder()
            .connectionPool(
                ConnectionPool(
                    poolSize,
                    3,
                    TimeUnit.MINUTES
                )
            )
            .connectTimeout(3, TimeUnit.SECONDS) // 快速超时
            .addInterceptor(ProgressInterceptor())
            .build()

        // Using replace instead of append makes this loader take the place of Glide's default
        // GlideUrl-to-InputStream loader instead of competing with it.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }
}
