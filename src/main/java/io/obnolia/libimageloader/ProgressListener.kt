package io.obnolia.libimageloader

import com.bumptech.glide.load.engine.GlideException

/**
 * Receives the download progress of the images whose tag it is registered under
 * (ProgressInterceptor.addListener); called on the main thread.
 */
interface ProgressListener {
    fun onProgress(tag: Any, bytesRead: Long, totalBytes: Long, done: Boolean, e: GlideException?)
}
