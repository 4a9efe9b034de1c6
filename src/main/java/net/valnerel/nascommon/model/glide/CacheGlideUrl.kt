package net.valnerel.nascommon.model.glide

import io.obnolia.libimageloader.CacheKeyGlideUrl

/**
 * A NAS file or thumbnail URL for Glide whose cache key leaves out the session token, so cached
 * images outlive a new login.
 */
class CacheGlideUrl(url: String) : CacheKeyGlideUrl(url) {
    private val key = url.replace(Regex("([?&])token=[^&]*&?"), "$1").trimEnd('?', '&')

    override fun getCacheKeyOverride(): String = key
}
