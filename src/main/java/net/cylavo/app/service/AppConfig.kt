package net.cylavo.app.service

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.obnolia.mobile.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import libs.source.common.executor.AppExecutors
import net.cylavo.app.base.MyApplication
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.remote.dynamic.DynamicApi
import net.cylavo.app.util.DialogHelper
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.util.upload.UploadRequestBody
import net.valnerel.cmapi.CMAPI
import okhttp3.Call

/**
 * The moments of the current circle: the circle's main device, whose moments server holds them,
 * its address in the circle, the actions queued for [DynamicService] and the moment being
 * published.
 */
object AppConfig {
    /** Setting that names the moments server's port; else the string moments_server_port. */
    const val PORT_PROPERTY = "moments.server.port"

    /** The circle's main device, "" when the circle has none. */
    var mainDeviceId: String = ""

    /** The main device's address in the circle, "" while it is unknown or offline. */
    var vip: String = ""

    /** The code of the feed's DeviceStatus. */
    var deviceStatus: Int = 0

    /** Whether the user owns the current circle. */
    var isOwner: Boolean = false

    private var netId: String? = null
    private val connectState = MutableLiveData(ConnectState.NONE)
    private var publishTask: PublishTask? = null
    private var publishCall: Call? = null

    /** The key of the current circle's moments: its main device, whose server token it also keys. */
    fun getUserId(): String = mainDeviceId

    /** Where the requests for the current circle's moments go: the main device's address. */
    fun getToken(): String = vip

    fun serverHost(): String = vip

    fun serverPort(): Int {
        val port = System.getProperty(PORT_PROPERTY)
        return (if (TextUtils.isEmpty(port)) MyApplication.getContext().getString(R.string.moments_server_port)
        else port)!!.toInt()
    }

    /** The logged-in account, author of the user's likes and comments. */
    fun currentUid(): String? = CMAPI.getInstance().baseInfo?.userId

    /** Reads the current circle again. */
    fun refresh() {
        netId = CMAPI.getInstance().baseInfo?.netid
    }

    /**
     * Whether a cached row belongs to the current circle and its main device, for the account
     * uid read before the last [refresh], which must still be the logged-in one.
     */
    fun checkPermission(networkId: String?, deviceId: String?, uid: String?): Boolean =
        !TextUtils.isEmpty(uid) && uid == currentUid() && networkId == (netId ?: "") && deviceId == mainDeviceId

    fun isServiceRunning(): Boolean = DynamicQueue.isRunning

    /**
     * Looks up the main device's address again, in case it moved, came online or went offline:
     * requests go to an online main device only.
     */
    fun ensureConnected() {
        val device = CMAPI.getInstance().devices?.firstOrNull { it.id == mainDeviceId }
        vip = if (device != null && device.isOnline) device.vip ?: "" else ""
    }

    /** Logs in to the main device's moments server, on this thread, if no token is kept for it. */
    fun ensureAuthorized() {
        val provider = RetrofitProvider.lazyInstance
        if (TextUtils.isEmpty(vip) || provider.getToken(mainDeviceId) != null) return
        try {
            val login = DynamicApi().loginNow(vip).execute().body()
            if (login?.code == 200 && login.token != null) provider.putToken(mainDeviceId, login.token!!)
        } catch (e: Exception) {
            // the request that follows fails and reports it
        }
    }

    /** Queues an action on a cached row for [DynamicService], starting the service if needed. */
    fun sendAction(action: String, id: Long) {
        if (DynamicQueue.offer("$action/$id")) {
            val context = MyApplication.getContext()
            context.startService(Intent(context, DynamicService::class.java))
        }
    }

    /** Whether the action on the row is queued and not yet done. */
    fun hasPendingAction(action: String, id: Long): Boolean = "$action/$id" in DynamicQueue

    /** Takes back the action on the row if it has not been sent yet; true if it was taken back. */
    fun recordLikeAction(action: String, id: Long): Boolean = DynamicQueue.withdraw("$action/$id")

    fun connectState(): LiveData<ConnectState> = connectState

    /**
     * Sets the publish state; message tells a failure. A finished publish (last) is dropped and
     * its action leaves the queue, as nothing can resume it.
     */
    fun setConnectState(state: ConnectState, last: Boolean = false, message: String? = null) {
        publishTask?.let {
            it.title = message
            if (last) {
                DynamicQueue.acknowledge("publishDynamic/${it.id}")
                publishTask = null
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) connectState.value = state else connectState.postValue(state)
    }

    fun currentPublishTask(): PublishTask? = publishTask

    /**
     * The progress listener of the publish request call. When the last byte is sent its action is
     * done; the moment is published once the server accepts it (DynamicRepository).
     */
    fun getUploadListener(call: Call): UploadRequestBody.UploadListener {
        publishCall = call
        return object : UploadRequestBody.UploadListener {
            override fun onProgress(identification: String?, bytesWritten: Long, contentLength: Long) {
                val task = publishTask?.takeIf { it.id == identification }
                    ?: PublishTask(identification ?: "").also { publishTask = it }
                task.uploaded = bytesWritten
                task.total = contentLength
                if (bytesWritten >= contentLength) DynamicQueue.acknowledge("publishDynamic/${task.id}")
                setConnectState(ConnectState.UPLOADING)
            }
        }
    }

    /** Publishes the cached moment id again. */
    fun restartPublish(id: String) {
        publishTask = PublishTask(id)
        setConnectState(ConnectState.NONE)
        id.toLongOrNull()?.let { sendAction("publishDynamic", it) }
    }

    /** Stops the moment being published. */
    fun cancelPublish() {
        setConnectState(ConnectState.CANCELED_BY_USER)
        publishTask?.let { DynamicQueue.acknowledge("publishDynamic/${it.id}") }
        publishTask = null
        publishCall?.cancel()
    }

    /**
     * Saves the media file url of the device's moments server at host among the app's downloads,
     * named after it with the extension; a failure is told with a toast.
     */
    fun downloadFile(deviceId: String, host: String, url: String, extension: String) {
        AppExecutors.networkIO().execute {
            try {
                val body = DynamicApi().createCall(deviceId, host, url).execute().body() ?: throw IOException(url)
                val dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val name = url.substringAfterLast('/').substringBeforeLast('.') + "." + extension
                body.use { FileOutputStream(File(dir, name)).use { out -> it.byteStream().copyTo(out) } }
            } catch (e: IOException) {
                ToastUtils.showToast(R.string.download_failed)
            }
        }
    }

    /** Asks, while a moment is uploading, whether to stop it; then tells whether to go on. */
    fun checkAvailable(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        if (connectState.value != ConnectState.UPLOADING) {
            callback(true)
            return
        }
        DialogHelper.showTwoButtonDialog(activity, activity.getString(R.string.dynamic_is_publishing_title),
            activity.getString(R.string.confirm), { _, _, dialog, _ ->
                dialog.dismiss()
                cancelPublish()
                callback(true)
            }, activity.getString(R.string.cancel), { _, _, dialog, _ ->
                dialog.dismiss()
                callback(false)
            })
    }

    /** The moment being published: its cached id, the failure text and the bytes sent. */
    class PublishTask(internal val id: String) {
        internal var title: String? = null
        internal var uploaded = 0L
        internal var total = 0L

        fun publishId(): String = id
        fun title(): String? = title
        fun uploadedBytes(): Long = uploaded
        fun totalSize(): Long = total
    }
}
