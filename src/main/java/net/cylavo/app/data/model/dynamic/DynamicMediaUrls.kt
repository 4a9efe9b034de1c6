package net.cylavo.app.data.model.dynamic

import android.net.Uri
import android.text.TextUtils
import java.io.File
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.service.AppConfig
import net.valnerel.common.vo.DynamicMedia

/*
 * Where a moment's media is read from: the file on this phone while it is there (a moment
 * published from here), else the moments server of the circle's main device, whose
 * GET /api/v1/file serves the media by its stored name.
 */

/** True while the media's file on this phone exists. */
fun DynamicMedia.isLocalPath(): Boolean = !TextUtils.isEmpty(localPath) && File(localPath).exists()

/** The server URL of the media at host:port, without credentials; null when it has no name. */
fun DynamicMedia.getDownloadUrlPath(host: String, port: Int): String? =
    fileUrl(url, host, port)

/**
 * The media for an image loader: the local file, or the server URL of the device's moments
 * server at host, which carries the device's token as a query parameter.
 */
fun DynamicMedia.getDownloadUrl(deviceId: String, host: String): String? =
    if (isLocalPath()) localPath else withToken(fileUrl(url, host, AppConfig.serverPort()), deviceId)

/** As [getDownloadUrl], for the media's thumbnail (the media itself when it has none). */
fun DynamicMedia.getDownloadThumbnailUrl(deviceId: String, host: String): String? =
    if (isLocalPath()) localPath
    else withToken(fileUrl(thumbnail ?: url, host, AppConfig.serverPort()), deviceId)

/** A cache key for the thumbnail that stays the same when the host or the token changes. */
fun DynamicMedia.getDownloadThumbnailUrlKey(deviceId: String, host: String): String? =
    if (isLocalPath()) localPath
    else (thumbnail ?: url)?.let { "$deviceId/$it" }

private fun fileUrl(name: String?, host: String, port: Int): String? =
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(host)) null
    else "http://$host:$port/api/v1/file?fname=${Uri.encode(name)}"

private fun withToken(url: String?, deviceId: String): String? =
    url?.let { "$it&token=${Uri.encode(RetrofitProvider.lazyInstance.getToken(deviceId) ?: "")}" }
