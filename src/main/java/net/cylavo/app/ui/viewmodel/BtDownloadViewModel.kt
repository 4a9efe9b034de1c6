/*
 * Manages BT download tasks per device for the UI. Most device requests go through withSession,
 * which hands a BtSession to a SessionCallback whose onSuccess starts the BtRepository call; on
 * failure, handleSessionError drops the cached session for code 5 and may show a toast. Results
 * are folded into taskCache, keyed by device id, and then posted twice: as the device's task list
 * (taskList) and as the whole map (taskMapLiveData). Pause, retry, delete and refresh change the
 * posted lists only when an earlier loadTasks has cached tasks for that device. The class also
 * builds the share dialog with a QR code, and the device and folder picker that leads to
 * startDownload.
 */
package net.cylavo.app.ui.viewmodel

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.rxjava.rxlife.RxLife
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.BtRepository
import io.obnolia.repo.torrent.BtResponse
import io.obnolia.repo.torrent.BtSessionHandler
import io.obnolia.repo.torrent.BtSessionManager
import io.obnolia.repo.torrent.data.BTItem
import io.obnolia.repo.torrent.data.BTItems
import io.obnolia.repo.torrent.data.BtSession
import io.obnolia.repo.torrent.constants.BtConstants
import libs.source.common.executor.AppExecutors
import libs.source.common.utils.ClickThrottle
import libs.source.common.network.Resource
import libs.source.common.network.Status
import util.log.LogUtil
import net.cylavo.app.base.MyApplication
import net.cylavo.app.bean.Device2
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.share.ShareApi
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.widget.DeviceSelectDialog
import net.valnerel.nascommon.widget.ServerFileTreeView
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Holds the session cache and the task cache for the life of the ViewModel. Both maps are plain
 * mutable maps touched from LiveData observer callbacks.
 */
class BtDownloadViewModel(private val application: Application) :
    AndroidViewModel(application) {
    private val btRepository: BtRepository
    /**
     * Per-device BtSession, filled by withSession on success and cleared by handleSessionError on
     * code 5.
     */
    private val sessionMap: MutableMap<String, BtSession> = mutableMapOf()
    /**
     * Feeds taskList. Each repository request is attached with addSource, and its results are
     * pushed here with postValue.
     */
    private val taskLiveData = MediatorLiveData<List<BTItem>>()
    private val taskMutableLiveData = MutableLiveData<Map<String, List<BTItem>>>()
    /**
     * Last known task list per device id. A linked map keeps devices in the order they were first
     * loaded.
     */
    private val taskCache = linkedMapOf<String, List<BTItem>>()
    /**
     * The posted value is taskCache itself, so observers hold the same map that later calls keep
     * changing.
     */
    val taskMapLiveData: MutableLiveData<Map<String, List<BTItem>>> = taskMutableLiveData

    /**
     * Gives the time window per device id during which a cached session in sessionMap may be
     * reused without a new request.
     */
    private val sessionCache = ClickThrottle<String>(118, TimeUnit.MINUTES)


    /**
     * The global session manager is set before the repository is created, and the repository is
     * given the shared network executor.
     */
    init {
        BtSessionManager.setSessionManager(net.valnerel.nascommon.SessionManager.getInstance())
        btRepository = BtRepository(AppExecutors.networkIO())
    }

    /**
     * Base for every session callback here. Subclasses that override onError must call super, or
     * the session drop and toast in handleSessionError are skipped.
     */
    abstract inner class SessionCallback(
        private val devId: String,
        private val showToast: Boolean = true
    ) : BtSessionHandler() {
        override fun onError(code: Int?, message: String?) {
            super.onError(code, message)
            handleSessionError(devId, code, message, showToast)
        }
    }

    /**
     * Code 5 removes the device's cached session, so the next withSession call requests a new one
     * instead of reusing it. A null code reaches getErrorMessage as -1, which gives the generic
     * ec_request text followed by "(-1)".
     */
    private fun handleSessionError(devId: String, code: Int?, msg: String?, showToast: Boolean = true) {
        if (code == 5) {
            sessionMap.remove(devId)
        }
        if (showToast) ToastUtils.showToast(getErrorMessage(application, code ?: -1, msg))
    }

    /**
     * Starts a torrent download on devId into saveDir. The caller learns the outcome through
     * callback: ApiResult(true) on success, or a code with a message on failure.
     */
    private fun startDownload(
        devId: String, btTicket: String?,
        remoteServer: String?, saveDir: String = "/Downloads", siteId: Int = 2,
        callback: ValueCallback<ApiResult<Boolean>>? = null
    ) {
        // showToast defaults to true, so a session failure is shown to the user before onError
        // below passes it on to callback.
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                btRepository.download(
                    devId,
                    session.session,
                    btTicket, remoteServer, saveDir, siteId
                ).observeForever { resource: Resource<BtResponse<BTItem>> ->
                    if (resource.status == Status.SUCCESS) {
                        ToastUtils.showToast(R.string.Added_to_the_queue_being_download)
                        callback?.onValue(ApiResult(true))
                    } else if (resource.status == Status.ERROR) {
                        // The error code is read from the response body. When there is no body,
                        // -402 is used both for the toast and for the ApiResult.
                        val response = resource.data
                        val code = response?.code ?: -402
                        handleSessionError(devId, code, response?.message, true)
                        callback?.onValue(ApiResult(code, response?.message))
                    }
                }
            }

            // Runs after the base onError has already handled the error, then reports the same
            // code, or -402 when it is null, to the caller.
            override fun onError(code: Int?, message: String?) {
                super.onError(code, message)
                callback?.onValue(ApiResult(code ?: -402, message))
            }
        })
    }

    /**
     * Calls callback synchronously when a cached session can be reused. Otherwise the callback
     * runs later, once the repository's LiveData reports SUCCESS or ERROR.
     */
    fun withSession(devId: String, callback: BtSessionHandler) {
        val btSession = sessionMap[devId]
        // A cached session is reused while sessionCache's 118-minute window for devId runs.
        // Otherwise a new session is requested, and the cached one is replaced when the request
        // succeeds.
        if (btSession != null && sessionCache.isThrottled(devId)) {
            callback.onSuccess(btSession)
            return
        }
        // Devices that BtSessionManager reports as authorized use the fixed BtConstants token. All
        // others use the current login token.
        val token: String = if (BtSessionManager.isAuthorized(devId)) {
            BtConstants.TOKEN
        } else {
            LoginTokenUtil.getLoginToken()
        }
        btRepository.getSession(devId, token).observeForever { resource: Resource<BtSession> ->
            if (resource.status == Status.SUCCESS) {
                // SUCCESS is trusted to carry data, so a null here throws. The new session
                // replaces any cached one before the callback runs.
                val session = resource.data!!
                sessionMap[devId] = session
                callback.onSuccess(session)
            } else if (resource.status == Status.ERROR) {
                callback.onError(resource.code, resource.message)
            }
        }
    }


    /**
     * Shows the task list most recently posted by any of the load or task operations, whatever
     * device it belongs to.
     */
    val taskList: LiveData<List<BTItem>> = taskLiveData

    /**
     * Asks the server to pause one task. The cache is edited only after SUCCESS, and only when
     * tasks for devId are already cached.
     */
    fun pauseTask(devId: String, dlTicket: String) {
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                taskLiveData.addSource(
                    btRepository.pauseTask(devId, session.session, dlTicket)
                ) { resource: Resource<BtResponse<BTItems>> ->
                    if (resource.status == Status.SUCCESS) {
                        // The loop stops at the first task whose dlTicket matches. If no task
                        // matches, the unchanged list is still reposted.
                        val items = taskCache[devId]
                        if (items != null) {
                            for (item in items) {
                                if (item.dlTicket == dlTicket) {
                                    // Status 1 (paused) is set on the cached item only after the
                                    // server accepts the pause. The same list object is then reposted.
                                    item.status = 1
                                    break
                                }
                            }
                            // The list is posted as the current task list and the whole map is
                            // posted again, so both observers see the new status.
                            taskLiveData.postValue(items)
                            taskCache[devId] = items
                            taskMutableLiveData.postValue(taskCache)
                        }
                    } else if (resource.status == Status.ERROR) {
                        val response = resource.data
                        handleSessionError(devId, response?.code ?: -402, response?.message, true)
                    }
                }
            }

        })
    }


    /**
     * Fills the share layout with the item's name, size and time. Download opens the device picker
     * and Cancel closes the dialog. The QR code and share button appear only when isOwner is true.
     */
    fun showShareDialog(activity: FragmentActivity, item: BTItem, isOwner: Boolean) {
        val layout: View = LayoutInflater.from(activity).inflate(R.layout.layout_share_code_torrent, null)
        val ivQrcode: ImageView = layout.findViewById(R.id.ivShareCode)
        val oletTextName = layout!!.findViewById<TextView>(R.id.tvName)
        oletTextName.setText(item.name)
        val oletTextSize = layout!!.findViewById<TextView>(R.id.tvSize)
        oletTextSize.setText(FileUtils.formatFileSize(item.totalLen))
        val oletTextTime = layout!!.findViewById<TextView>(R.id.tvTime)
        oletTextTime.setText(FileUtils.formatTime(item.timestamp))
        val btnPositive = layout!!.findViewById<TextView>(R.id.negative)
        val btnOnlyOk = layout.findViewById<TextView>(R.id.positive)
        // The dialog is shown before the share group and button handlers are set up. The handlers
        // below are added to views that are already on screen.
        val dialog: Dialog = DialogUtils.showCustomDialog(activity, layout)
        val groupShareView = layout!!.findViewById<View>(R.id.group_share_view)
        groupShareView.visibility = if (isOwner) View.VISIBLE else View.GONE


        // The share code is btTicket, remoteServer, netId and devId joined by underscores, with
        // null fields left empty. For example, ticket t, server s, no netId and device d give
        // "t_s__d".
        if (isOwner) {
            //创建二维码
            val stringBuilder = StringBuilder()
                .append(item.btTicket ?: "").append('_')
                .append(item.remoteServer ?: "").append('_')
                .append(item.netId ?: "").append('_')
                .append(item.devId ?: "")
                .toString()
            // The QR payload is the downloadURL string resource followed by "#tsc=" and the joined
            // code.
            val shareCode: String =
                MyApplication.getInstance().resources.getString(R.string.downloadURL) +
                        "#" + "tsc=" + stringBuilder
            //生成二维码图片（耗时操作放在子线程）
            Observable.create { emitter: ObservableEmitter<Bitmap> ->
                emitter.onNext(
                    QRCodeEncoder.syncEncodeQRCode(
                        shareCode,
                        MyApplication.getInstance().resources.displayMetrics.widthPixels * 5 / 6
                    )
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //回到主线程
                ?.`as`(RxLife.`as`(activity))
                ?.subscribe(Consumer<Bitmap> { bitmap: Bitmap ->
                    ivQrcode.setImageBitmap(
                        bitmap
                    )
                })
            val tvShare = layout!!.findViewById<TextView>(R.id.tvShare)
            tvShare.setText(R.string.share)
            groupShareView.setOnClickListener {
                // The share action gets the joined code without the URL prefix, together with the
                // QR image view. Its success and failure callbacks do nothing.
                ShareApi.showShareCode(ivQrcode, stringBuilder,
                    object : ShareApi.ShareCodeCallback {
                        override fun onSuccess() {
                        }

                        override fun onFailure() {
                        }

                    })
            }
        }



        btnOnlyOk.setText(R.string.download)
        // The dialog closes first, then the device picker opens. The item's devId is passed as
        // srcId.
        btnOnlyOk.setOnClickListener {
            dialog.dismiss()
            showDeviceSelectDialog(activity, item.btTicket, item.remoteServer, item.devId, null)
        }
        btnPositive.setText(R.string.cancel)
        btnPositive.setOnClickListener { dialog.dismiss() }
    }
    /**
     * Looks up a shared torrent by ticket on remoteServer and, if it is found, shows it in the
     * share dialog as a non-owner, so only the download button is offered. The observer is bound
     * to the activity's lifecycle.
     */
    fun shareTaskByTicket(activity: FragmentActivity,
                          btTicket: String, remoteServer: String, callback: ValueCallback<ApiResult<Boolean>>) {
        btRepository.getTorrentInfo(null, null, remoteServer).observe(activity) { resource ->
            if (resource.status == Status.SUCCESS) {
                // The caller is told about success as soon as the request succeeds, before the
                // ticket is searched for. A missing ticket only shows the canceled message.
                callback.onValue(ApiResult(true))
                val items = resource.data?.data?.items
                val bt1 =
                    items?.firstOrNull { it.btTicket == btTicket }
                if (bt1 != null) {
                    bt1.remoteServer = remoteServer
                    // The item's devId is set to the id of the device known for remoteServer, or
                    // to an empty string if no device is known.
                    val device2: Device2? = DevManager.getInstance().getDevice(remoteServer)
                    bt1.devId = device2?.id ?: ""
                    showShareDialog(activity, bt1, false)
                } else {
                    ToastUtils.showToast(R.string.msg_error_canceled)
                }
            } else if (resource.status == Status.ERROR) {
                val response = resource.data
                val code = response?.code ?: -402
                // No device id is known here, so the empty string is passed. A code 5 then removes
                // only an entry stored under "", if one exists.
                handleSessionError("", code, response?.message, true)
                callback.onValue(ApiResult(code, response?.message))
            }

        }
    }
    /**
     * Single-item form of retryTasks.
     */
    fun retryTask(devId: String, item: BTItem) {
        retryTasks(devId, listOf(item.dlTicket))
    }

    /**
     * Asks the server to restart the given tasks. On success, the matching cached items for devId
     * are updated and both LiveData values are posted again.
     */
    fun retryTasks(devId: String, dlTickets: List<String>) {
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                taskLiveData.addSource(
                    btRepository.retryTasks(
                        devId, session.session,
                        dlTickets
                    )
                ) { resource: Resource<BtResponse<BTItems>?> ->
                    if (resource.status == Status.SUCCESS) {
                        // The cached tasks download again (status 0), as pauseTask marks them paused.
                        taskCache[devId]?.let { items ->
                            items.filter { it.dlTicket in dlTickets }.forEach { it.status = 0 }
                            taskLiveData.postValue(items)
                            taskMutableLiveData.postValue(taskCache)
                        }
                    } else if (resource.status == Status.ERROR) {
                        val response = resource.data
                        // A task that is already downloading is not reported to the user
                        handleSessionError(
                            devId, response?.code ?: -402,
                            response?.message, response?.code != 15
                        )
                    }
                }
            }
        })
    }

    /**
     * Single-item form of deleteTasks.
     */
    fun deleteTask(devId: String, item: BTItem) {
        deleteTasks(devId, listOf(item.dlTicket))
    }

    /**
     * Deletes the given tasks on the server. The success toast is shown whatever the server
     * returns, but the cache changes only as described below.
     */
    fun deleteTasks(devId: String, dlTickets: List<String>) {
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                taskLiveData.addSource(
                    btRepository.deleteTasks(
                        devId, session.session,
                        dlTickets
                    )
                ) { resource: Resource<BtResponse<BTItems>?> ->
                    if (resource.status == Status.SUCCESS) {
                        ToastUtils.showToast(R.string.success)
                        // The server's list of tasks is removed from a copy of the cached list.
                        // The copy is stored and posted only when both lists are non-empty.
                        val btItems: MutableList<BTItem>? = resource.data?.data?.items
                        val arr: MutableList<BTItem>? = taskCache[devId]?.toMutableList()
                        if (btItems?.isNotEmpty() == true && arr?.isNotEmpty() == true) {
                            // removeAll matches items with BTItem equality, so cached items that
                            // are not equal to any returned item stay in the list.
                            arr.removeAll(btItems)
                            taskCache[devId] = arr
                            taskMutableLiveData.postValue(taskCache)
                            taskLiveData.postValue(arr)
                        }
                    } else if (resource.status == Status.ERROR) {
                        val response = resource.data
                        handleSessionError(
                            devId,
                            response?.code ?: -402,
                            response?.message,
                            true
                        )
                    }
                }
            }
        })
    }

    /**
     * Lists server files for a folder picker. The returned LiveData gets the listing on success,
     * or a "getSession error" Resource with a code when the session or listing fails.
     */
    fun listServerFiles(
        devId: String,
        path: String,
        pathType: Int
    ): LiveData<Resource<BtResponse<BTItem>>> {
        // path must contain a separator, because everything from the first one on is sent. For
        // example, "public/Movies" gives "/Movies".
        val to = path.indexOf(File.separator)
        val parentFolder = path.substring(to)
        val data = MediatorLiveData<Resource<BtResponse<BTItem>>>()
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                data.addSource(
                    btRepository.listFiles(
                        devId, parentFolder,
                        pathType, session.session
                    )
                ) { resource: Resource<BtResponse<BTItem>> ->
                    if (resource.status == Status.SUCCESS) {
                        data.postValue(resource)
                    } else {
                        // The error code comes from the response body first, then from the
                        // Resource, and -402 when both are null.
                        data.postValue(
                            Resource.error(
                                "getSession error", null,
                                resource.data?.code ?: resource.code ?: -402
                            )
                        )
                        handleSessionError(devId, resource.code, resource.message, true)
                    }
                }
            }

            // Reports a session failure to the returned LiveData after the base onError has run,
            // so the observer is not left waiting.
            override fun onError(code: Int?, message: String?) {
                super.onError(code, message)
                data.postValue(Resource.error("getSession error", null, code ?: -402))
            }
        })
        return data
    }














    /**
     * Opens the device picker. srcId, when given, is passed to the dialog as a one-element list.
     * Every path ends in startDownload with the same ticket, server and callback.
     */
    fun showDeviceSelectDialog(
        fragmentActivity: FragmentActivity,
        btTicket:String?,
        remoteServer:String?,
        srcId: String? = null,
        callback: ValueCallback<ApiResult<Boolean>>? = null
    ) {
        val dialog: Dialog = DeviceSelectDialog(
            fragmentActivity,
            DeviceSelectDialog.DeviceSelectType.BT_DOWNLOAD,
            if (srcId != null) listOf(srcId) else null
        ) { s: String ->
            LogUtil.log("select a device : $s ")
            // Choosing the phone downloads to the "local" device with the default "/Downloads"
            // folder and site 2.
            if (s == "SelectMyPhone") {
                startDownload("local", btTicket, remoteServer, callback = callback)
            } else {
                // For a NAS device, a login session is obtained first, then a folder tree lets the
                // user choose where to save.
                SessionManager.getInstance().getLoginSession(s, object : BaseRequestCallback() {
                    override fun onSuccess3(msg: String, response: DeviceSession) {
                        val designFile = ServerFileTreeView(
                            fragmentActivity, null, response,
                            R.string.tip_download_file, R.string.confirm, R.string.cancel
                        )
                        // A leading "public/" is turned into "/", so "public/Movies" becomes
                        // "/Movies". Other paths are used as they are, and a null path falls back
                        // to "/Downloads".
                        designFile.setOnPasteFileListener { _, path, siteId ->
                            val path1 =
                                if (path?.startsWith("public/") == true) path.replaceFirst(
                                    "public/",
                                    "/"
                                ) else path
                            startDownload(s, btTicket, remoteServer, path1 ?: "/Downloads", siteId, callback)
                        }
                        designFile.show()
                    }
                })
            }
        }
        dialog.show()
    }

    /**
     * Maps the numeric codes 0 to 18 to string resources, with the generic ec_request text for any
     * other code, and then appends the code in parentheses.
     */
    fun getErrorMessage(context: Context, code: Int, msg: String?): String {
        var msgRes = 0
        when (code) {
            0 -> {
                msgRes = R.string.success
            }
            1 -> {
                msgRes = R.string.msg_error_params_error
            }
            2 -> {
                msgRes = R.string.msg_error_user_no_exist
            }
            3 -> {
                msgRes = R.string.msg_error_invalid_path
            }
            4 -> {
                msgRes = R.string.msg_error_creat_ft
            }
            5 -> {
                msgRes = R.string.msg_error_session
            }
            6 -> {
                msgRes = R.string.msg_error_invalid_token
            }
            7 -> {
                msgRes = R.string.msg_error_resume
            }
            8 -> {
                msgRes = R.string.msg_error_canceled
            }
            9 -> {
                msgRes = R.string.msg_error_connect_host
            }
            10 -> {
                msgRes = R.string.msg_error_no_permission
            }
            11 -> {
                msgRes = R.string.msg_error_verify_package
            }
            12 -> {
                msgRes = R.string.msg_error_is_not_en
            }
            13 -> {
                msgRes = R.string.msg_error_data_cannot_empty
            }
            14 -> {
                msgRes = R.string.msg_error_seed_already_exists
            }
            15 -> {
                msgRes = R.string.msg_error_is_downloading
            }
            16 -> {
                msgRes = R.string.msg_error_disk_full
            }
            17 -> {
                msgRes = R.string.tip_no_sata
            }
            18 -> {
                msgRes = R.string.msg_error_not_in_same_circle
            }
            else -> {
                msgRes = R.string.ec_request
            }
        }
        // For example, code 15 gives the is-downloading message followed by "(15)", and -402 gives
        // the ec_request text followed by "(-402)".
        return (if (msgRes > 0) context.getString(msgRes) else msg) + "(" + code + ")"
    }

    /**
     * With isGetFromServer false, tasks are listed without a session. Otherwise a session is
     * obtained first. Either way, a successful result replaces the cached list for devId.
     */
    fun loadTasks(devId: String, isGetFromServer: Boolean) {
        if (!isGetFromServer) {
            val source = btRepository.listTasks(devId)
            // The source is removed once it reports SUCCESS or ERROR, so repeated loads do not
            // leave old sources attached to taskLiveData.
            taskLiveData.addSource(source) { resource: Resource<BtResponse<BTItems>> ->
                if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                    taskLiveData.removeSource(source)
                }
                if (resource.status == Status.SUCCESS) {
                    // SUCCESS is trusted to carry both the response and its data, and a null in
                    // either one throws.
                    val arr = resource.data!!.data!!.items
                    taskLiveData.postValue(arr)
                    taskCache[devId] = arr
                    taskMutableLiveData.postValue(taskCache)
                }
            }
            return
        }

        // The errors here and in refreshTasks are handled without a toast, since showToast is
        // false.
        withSession(devId, object : SessionCallback(devId) {
            override fun onSuccess(session: BtSession) {
                val source = btRepository.listTasks(devId, session.session)
                taskLiveData.addSource(source) { resource: Resource<BtResponse<BTItems>> ->
                    if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                        taskLiveData.removeSource(source)
                    }
                    if (resource.status == Status.SUCCESS) {
                        val arr = resource.data!!.data!!.items
                        taskCache[devId] = arr
                        taskMutableLiveData.postValue(taskCache)
                        taskLiveData.postValue(arr)
                    } else if (resource.status == Status.ERROR) {
                        val response = resource.data
                        handleSessionError(devId, response?.code ?: -402, response?.message, false)
                    }
                }
            }

        })
    }

    /**
     * Merges fresh progress for the given tickets into the cached list for devId. It does nothing
     * if the server returns no items or if nothing is cached for the device.
     */
    fun refreshTasks(devId: String, dlTickets: List<String>) {
        // showToast false keeps a failed session request from showing a toast.
        withSession(devId, object : SessionCallback(devId, false) {
            override fun onSuccess(session: BtSession) {
                btRepository.refreshTasks(devId, session.session, dlTickets)
                    .observeForever { resource: Resource<BtResponse<BTItems>> ->
                        if (resource.status == Status.SUCCESS) {
                            val items = resource.data!!.data!!.items
                            if (!items.isNullOrEmpty()) {
                                val arr = taskCache[devId]
                                if (arr != null) {
                                    // Copy the progress of each refreshed task into the cached list
                                    val tmp = items.toMutableList()
                                    // Each matched refreshed item is removed from tmp, and the
                                    // outer loop stops once tmp is empty. For example, cache [A,
                                    // B, C] and refresh [C, A]: A matches and tmp becomes [C]; B
                                    // finds nothing; C matches, tmp is empty, and the loop ends.
                                    out@ for (item in arr) {
                                        val iterator = tmp.iterator()
                                        while (iterator.hasNext()) {
                                            val mark = iterator.next()
                                            if (item.dlTicket == mark.dlTicket) {
                                                item.downloadLen = mark.downloadLen
                                                item.speed = mark.speed
                                                item.status = mark.status
                                                item.seeding = mark.seeding
                                                iterator.remove()
                                                if (tmp.isEmpty()) break@out
                                                break
                                            }
                                        }
                                    }
                                    // The same cached list object is posted with its items updated
                                    // in place, and the whole map is posted again.
                                    taskLiveData.postValue(arr)
                                    taskCache[devId] = arr
                                    taskMutableLiveData.postValue(taskCache)
                                }
                            }
                        } else if (resource.status == Status.ERROR) {
                            val response = resource.data
                            handleSessionError(devId, response?.code ?: -402, response?.message, false)
                        }
                    }
            }
        })
    }
}
