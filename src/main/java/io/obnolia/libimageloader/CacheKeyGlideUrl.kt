/*
 * Lets a subclass supply its own Glide cache key for a URL; when the override returns null, the
 * normal URL-based key is used.
 */
package io.obnolia.libimageloader

import com.bumptech.glide.load.model.GlideUrl

abstract class CacheKeyGlideUrl(url: String) : GlideUrl(url) {
    abstract fun getCacheKeyOverride(): String?
    override fun getCacheKey(): String = getCacheKeyOverride() ?: super.getCacheKey()
}
