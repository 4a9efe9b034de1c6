package net.cylavo.app.util.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] unchanged and reports to [listener], as the bytes go out, how many of them
 * are written. [identification] tells the listener which upload it is.
 */
class UploadRequestBody(
    private val delegate: RequestBody,
    private val listener: UploadListener?,
    private val identification: String?
) : RequestBody() {

    interface UploadListener {
        fun onProgress(identification: String?, bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener?.onProgress(identification, written, total)
            }
        }
        val buffered = counting.buffer()
        delegate.writeTo(buffered)
        buffered.flush()
    }
}
