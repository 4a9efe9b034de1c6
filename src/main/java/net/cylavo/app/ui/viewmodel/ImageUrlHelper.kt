package net.cylavo.app.ui.viewmodel

import io.obnolia.libimageloader.CacheKeyGlideUrl
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.glide.CacheGlideUrl

/**
 * Builds Glide URLs for files reachable through a device's login session.
 */
object ImageUrlHelper {
    /**
     * Builds a [CacheGlideUrl] for downloading a file, or null when the device has no session.
     */
    fun downloadUrl(
        devId: String,
        pathType: Int,
        path: String,
        groupId: Long?
    ): CacheGlideUrl? {
        // Without a login session no URL can be built, so null is returned and nothing is loaded.
        val session = SessionManager.getInstance().getLoginSession(devId) ?: return null
        val url = FileUrlBuilder.getDownloadUrl(session, pathType, path, groupId)
        return CacheGlideUrl(url)
    }

    /**
     * Builds a thumbnail URL for a file, or null when the device has no session.
     */
    fun thumbnailUrl(
        devId: String,
        pathType: Int,
        path: String,
        size: String? = null,
        groupId: Long? = null
    ): CacheKeyGlideUrl? {
        val session = SessionManager.getInstance().getLoginSession(devId) ?: return null
        val url = FileUrlBuilder.getThumbnailUrl(
            session, pathType, path, size, groupId
        )
        // A CacheGlideUrl is returned where CacheKeyGlideUrl is declared, so thumbnails and
        // downloads use the same URL wrapper.
        return CacheGlideUrl(url)
    }
}
