/*
 * Wraps a response body so that reading it reports progress to a listener on the main thread. The
 * first call to source() wraps the original source in a counting ForwardingSource. Each read then
 * adds to a running total and, once enough time or bytes have passed or the stream ends, posts
 * that total with the content length. Length and content type come straight from the wrapped body.
 */
package io.obnolia.libimageloader

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bumptech.glide.load.engine.GlideException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    private val tag: Any,
    private val responseBody: ResponseBody,
    private val listener: ProgressListener?
) : ResponseBody() {

    /**
     * Posting through the main looper runs listener callbacks on the UI thread, whichever thread
     * reads the body.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun postProgress(
        bytesRead: Long,
        totalBytes: Long,
        done: Boolean,
        failureEx: GlideException?
    ) {
        handler.post {
            listener?.onProgress(tag, bytesRead, totalBytes, done, failureEx)
        }
    }

    private var bufferedSource: BufferedSource? = null

    /** 用进度上报包装器包裹原始Source */
    private fun wrapWithProgress(original: Source, totalLength: Long): Source {
        return object : ForwardingSource(original) {
            private var totalBytesRead = 0L
            private var lastUpdateTime = 0L
            private var lastNotifiedBytes = 0L
            private var updateInterval = 300L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // At end of stream the read returns -1, which must not lower the total.
                totalBytesRead += if (bytesRead == -1L) 0L else bytesRead
                val mmm = "imageUrl=$tag , totalBytesRead=$totalBytesRead"
                val now = SystemClock.uptimeMillis()
                // Example with 2048-byte reads inside 300 ms: the first read posts because uptime
                // is usually well past 300 ms from zero. Totals 4096 and 6144 are skipped because
                // they are not more than 4096 past 2048, and 8192 posts.
                val shouldNotify = (now - lastUpdateTime > updateInterval) ||
                        (totalBytesRead - lastNotifiedBytes > 4096) ||
                        (bytesRead == -1L)

                if (shouldNotify) {
                    lastUpdateTime = now
                    lastNotifiedBytes = totalBytesRead
                    // The bytesRead argument carries the running total, not this read's size;
                    // totalBytes is -1 when the server sent no length.
                    postProgress(
                        bytesRead = lastNotifiedBytes,
                        totalBytes = totalLength,
                        done = bytesRead == -1L,
                        failureEx = null // 正常读取时为null
                    )
                }
                return bytesRead
            }
        }
    }

    // 应覆盖的抽象方法
    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun source(): BufferedSource {
        // Caching the wrapper means every call returns the same source, and the counters keep
        // growing for the body's whole lifetime.
        if (bufferedSource == null) {
            // 核心处理：始终封装源
            val originalSource = responseBody.source() // 获取原始源
            bufferedSource = wrapWithProgress(originalSource, contentLength()).buffer()
        }
        return bufferedSource!!
    }
}
