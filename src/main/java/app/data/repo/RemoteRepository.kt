/*
 * Connects the app to a remote device by implementing RepoApi. Most calls are forwarded to one of
 * five endpoint groups (user, device, file, system, task), all built around one shared Retrofit
 * ApiService, and two group operations call that service directly. Methods come in two shapes.
 * Those that take an Observer subscribe at once, running the request on RxJava's IO scheduler and
 * delivering results on the Android main thread. Those that return an Observable apply no
 * scheduler here and leave subscribing and threading to the caller. Nearly every call passes the
 * target's protocol, host and port through unchanged, and the only state is the lazily created
 * shared instance plus the API objects fixed at construction.
 */
package app.data.repo

import app.data.remote.api.DeviceApi
import app.data.remote.api.FileOpsApi
import app.data.remote.api.SystemApi
import app.data.remote.api.TaskApi
import app.data.remote.api.UserApi

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.repo.api.ApiService
import io.obnolia.repo.api.TagRequest
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Brief
import io.obnolia.repo.data.model.BriefTimeStamp
import io.obnolia.repo.data.model.DLNAOptionResult
import io.obnolia.repo.data.model.DLNAPathResult
import io.obnolia.repo.data.model.DataDevMark
import io.obnolia.repo.data.model.DataDiskStatus
import io.obnolia.repo.data.model.DataSysInfoItem
import io.obnolia.repo.data.model.LanScanVisibleResult
import io.obnolia.repo.data.model.OptTagFileError
import io.obnolia.repo.data.model.SafeBoxCheckData
import io.obnolia.repo.data.model.SafeBoxStatus
import io.obnolia.repo.data.model.ServiceInfo
import io.obnolia.repo.data.model.ServiceItem
import io.obnolia.repo.data.model.User
import io.obnolia.repo.data.model.UserSpace
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.data.model.VersionInfo
import io.obnolia.repo.files.data.FileSourceType
import io.obnolia.repo.files.data.FileTag
import io.obnolia.repo.net.RetrofitSingleton

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor leaves the companion's getInstance as the only way to obtain an
 * instance, and it hands that object back typed as RepoApi rather than as this class.
 */
class RemoteRepository private constructor() : RepoApi {
    /**
     * These vals are assigned once in init and never reassigned, so every call made through one
     * instance goes through the same service and the same group objects.
     */
    private val userApi: UserApi
    private val deviceApi: DeviceApi
    private val fileApi: FileOpsApi
    private val systemApi: SystemApi
    private val taskApi: TaskApi
    /**
     * Kept as a field rather than a local in init because postGroupNotice and createGroup call
     * manageGroup on it directly instead of going through a group object.
     */
    private val service: ApiService

    init {
        // All API groups share one Retrofit service instance
        service = RetrofitSingleton.instance.retrofit.create(ApiService::class.java)
        // Each group wraps the service, so the service must be assigned first; moving these lines
        // above it would not compile, since Kotlin rejects reading a val before it is assigned.
        userApi = UserApi(service)
        deviceApi = DeviceApi(service)
        fileApi = FileOpsApi(service)
        systemApi = SystemApi(service)
        taskApi = TaskApi(service)
    }

    companion object {
        /**
         * Stays null until getInstance is first called, then holds the instance for every later
         * call; nothing in this class resets it.
         */
        private var shared: RepoApi? = null

        /**
         * ensureShared assigns the field before returning it, so the throw branch only serves to
         * turn the nullable result into a non-null RepoApi.
         */
        fun getInstance(): RepoApi = (ensureShared() ?: throw NullPointerException())

        /**
         * On the first call the field is null, so a new RemoteRepository is built, which also
         * creates the Retrofit service and the five groups. Later calls find the field set and
         * return the same object.
         */
        private fun ensureShared(): RepoApi? {
            if (shared == null) {
                shared = RemoteRepository()
            }
            return shared
        }
    }

    override fun fetchSystemConfig(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // subscribeOn moves the request onto the IO pool, and observeOn switches onNext, onError
        // and onComplete to the main thread so the observer may touch views. subscribe(Observer)
        // returns nothing, so the only way to cancel is the Disposable the observer receives in
        // onSubscribe. Every Observer-taking method below uses this same chain.
        systemApi.fetchSystemConfig(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun checkSafeBox(
        protocol: String,
        host: String,
        port: String,
        password: String,
        observer: Observer<BaseProtocol<SafeBoxCheckData>>
    ) {
        // The password goes to systemApi.checkSafeBox as a plain argument. The observer receives
        // SafeBoxCheckData, the same result type that verifySafeBox delivers.
        systemApi.checkSafeBox(protocol, host, port, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceStatus(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceStatus(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDlnaPaths(
        protocol: String,
        host: String,
        port: String,
        body: JSONObject,
        observer: Observer<BaseProtocol<List<DLNAPathResult>>>
    ) {
        // The body JSONObject is passed through untouched, so the caller is responsible for
        // building its whole content; fetchDlnaOptions and fetchLanScan handle their body the same
        // way.
        deviceApi.fetchDlnaPaths(protocol, host, port, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun tagFiles(
        protocol: String,
        host: String,
        port: String,
        request: TagRequest,
        flag: Int,
        tagId: Int,
        files: List<String>,
        observer: Observer<BaseProtocol<OptTagFileError>>
    ) {
        // Only the token property of request is forwarded; flag, tagId and files follow it to
        // fileApi.tagFiles in that order.
        fileApi.tagFiles(protocol, host, port, request.token, flag, tagId, files)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDlnaOptions(
        protocol: String,
        host: String,
        port: String,
        body: JSONObject,
        observer: Observer<BaseProtocol<DLNAOptionResult>>
    ) {
        deviceApi.fetchDlnaOptions(protocol, host, port, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Returned without subscribing and without a scheduler, so the caller decides when and where
     * it runs. The entries list is wrapped in a JSONArray, so a list of two paths becomes a JSON
     * array of those two strings. The fixed "copy" string fills the operation slot of
     * fileApi.transferFiles, and total and uploaded go last.
     */
    override fun copyFileWithSize(
        protocol: String,
        host: String,
        port: String,
        count: Int,
        name: String,
        profile: Int,
        entries: List<String>,
        depth: Int,
        overwrite: Boolean?,
        total: Long,
        uploaded: Long
    ): Observable<BaseProtocol<Any>> =
        fileApi.transferFiles(
            protocol,
            host,
            port,
            "copy",
            JSONArray(entries),
            count,
            name,
            profile,
            depth,
            overwrite,
            total,
            uploaded
        )

    override fun modifySystemItem(
        protocol: String,
        host: String,
        port: String,
        path: String,
        key: String,
        value: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // path, key and value are all strings forwarded in order. updateServices has the identical
        // signature but calls systemApi.updateServices instead.
        systemApi.modifySystemItem(protocol, host, port, path, key, value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Differs from copyFileWithSize only in passing the fixed "move" string where that method
     * passes "copy"; every other argument, including total and uploaded, keeps the same position.
     */
    override fun moveFile(
        protocol: String,
        host: String,
        port: String,
        count: Int,
        name: String,
        profile: Int,
        entries: List<String>,
        depth: Int,
        overwrite: Boolean?,
        total: Long,
        uploaded: Long
    ): Observable<BaseProtocol<Any>> =
        fileApi.transferFiles(
            protocol,
            host,
            port,
            "move",
            JSONArray(entries),
            count,
            name,
            profile,
            depth,
            overwrite,
            total,
            uploaded
        )

    override fun verifySafeBox(
        protocol: String,
        host: String,
        port: String,
        code: String,
        observer: Observer<BaseProtocol<SafeBoxCheckData>>
    ) {
        // The code goes to systemApi.verifySafeBox unchanged, and the result is typed like
        // checkSafeBox's, so one observer class can serve both calls.
        systemApi.verifySafeBox(protocol, host, port, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserSpace(
        protocol: String,
        host: String,
        port: String,
        path: String,
        minimum: Long,
        observer: Observer<BaseProtocol<UserSpace>>
    ) {
        // minimum is forwarded as a Long after path. fetchUserQuota returns the same UserSpace
        // type but takes no minimum.
        userApi.fetchUserSpace(protocol, host, port, path, minimum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun restartDevice(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.restartDevice(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun setSystemOption(
        protocol: String,
        host: String,
        port: String,
        path: String,
        key: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Unlike modifySystemItem, this call takes a single Int key and no value string.
        systemApi.setSystemOption(protocol, host, port, path, key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun setDeviceEnabled(
        protocol: String,
        host: String,
        port: String,
        isOpen: Boolean,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // isOpen is forwarded as given. powerControl has the same shape with isPowerOff and calls
        // deviceApi.powerControl.
        deviceApi.setDeviceEnabled(protocol, host, port, isOpen)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    @Throws(JSONException::class)
    override fun getDiskStatus(
        protocol: String,
        host: String,
        port: String
    ): Observable<BaseProtocol<DataDiskStatus>> =
        deviceApi.getDiskStatus(protocol, host, port)

    override fun fetchDeviceState(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceState(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchFileInfo(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        fileApi.fetchFileInfo(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The nullable unit, count and volume are passed as they are, so a null reaches
     * userApi.fetchBrief unchanged. The stream is returned unscheduled.
     */
    override fun fetchBrief(
        protocol: String,
        host: String,
        port: String,
        contactId: Int,
        messageCode: String,
        unit: Long?,
        count: Long?,
        volume: Long?
    ): Observable<BaseProtocol<Brief>> =
        userApi.fetchBrief(protocol, host, port, contactId, messageCode, unit, count, volume)

    /**
     * Performs the same "copy" operation as copyFileWithSize but stops after overwrite. Kotlin
     * must therefore resolve this ten-argument call to an overload of fileApi.transferFiles, or to
     * default values for the parameters it leaves out.
     */
    override fun copyFile(
        protocol: String,
        host: String,
        port: String,
        count: Int,
        name: String,
        profile: Int,
        entries: List<String>,
        depth: Int,
        overwrite: Boolean?
    ): Observable<BaseProtocol<Any>> =
        fileApi.transferFiles(protocol, host, port, "copy", JSONArray(entries), count, name, profile, depth, overwrite)

    /**
     * The scan body is passed through untouched, and the result is typed as LanScanVisibleResult.
     */
    override fun fetchLanScan(
        protocol: String,
        host: String,
        port: String,
        body: JSONObject,
        observer: Observer<BaseProtocol<LanScanVisibleResult>>
    ) {
        deviceApi.fetchLanScan(protocol, host, port, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun transferFiles(
        protocol: String,
        host: String,
        port: String,
        path: String,
        entries: JSONArray,
        count: Int,
        name: String,
        profile: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // The caller's path goes into the slot where copy and move pass their fixed operation
        // string. entries already arrive as a JSONArray, so nothing is converted here, and no
        // depth or overwrite is sent.
        fileApi.transferFiles(protocol, host, port, path, entries, count, name, profile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun updateUserInfo(
        protocol: String,
        host: String,
        port: String,
        path: String,
        request: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // request is sent as a String, and the caller builds its contents. fetchUserAccount has
        // the same parameters but calls userApi.fetchUserAccount.
        userApi.updateUserInfo(protocol, host, port, path, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceInfo(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceInfo(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The list of ServiceInfo is returned unscheduled for the caller to subscribe.
     */
    override fun listCategories(
        protocol: String,
        host: String,
        port: String
    ): Observable<BaseProtocol<List<ServiceInfo>>> =
        systemApi.listCategories(protocol, host, port)

    override fun updateServices(
        protocol: String,
        host: String,
        port: String,
        path: String,
        key: String,
        value: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        systemApi.updateServices(protocol, host, port, path, key, value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceLog(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceLog(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Takes no port, so only protocol and host reach deviceApi.listBriefs. The result is typed as
     * VersionInfo, not as a list.
     */
    override fun listBriefs(
        protocol: String,
        host: String
    ): Observable<BaseProtocol<VersionInfo>> =
        deviceApi.listBriefs(protocol, host)

    override fun fetchDeviceDisks(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceDisks(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun shareFiles(
        protocol: String,
        host: String,
        port: String,
        path: String,
        entries: List<String>,
        count: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // entries stays a List<String> here, whereas uploadFiles, syncFiles and deleteFiles expect
        // the caller to build a JSONArray first.
        fileApi.shareFiles(protocol, host, port, path, entries, count)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun uploadFiles(
        protocol: String,
        host: String,
        port: String,
        entries: JSONArray,
        count: Int,
        name: String,
        profile: Int,
        depth: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // This call has no path argument; entries, count, name, profile and depth are forwarded in
        // declaration order.
        fileApi.uploadFiles(protocol, host, port, entries, count, name, profile, depth)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchSafeBoxStatus(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        systemApi.fetchSafeBoxStatus(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun syncFiles(
        protocol: String,
        host: String,
        port: String,
        path: String,
        entries: JSONArray,
        name: String,
        count: Int,
        total: Long?,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // name comes before count here, the reverse of transferFiles and uploadFiles. Because the
        // types differ, swapping them at a call site fails to compile. A null total is forwarded
        // unchanged.
        fileApi.syncFiles(protocol, host, port, path, entries, name, count, total)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserAccount(
        protocol: String,
        host: String,
        port: String,
        path: String,
        request: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        userApi.fetchUserAccount(protocol, host, port, path, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceUsage(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceUsage(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The FileSourceType and key are forwarded as given. The Observable is returned unscheduled
     * through a block body rather than an expression body.
     */
    override fun fetchFileItem(
        protocol: String,
        host: String,
        port: String,
        path: String,
        source: FileSourceType,
        key: Int
    ): Observable<BaseProtocol<Any>> {
        return userApi.fetchFileItem(protocol, host, port, path, source, key)
    }

    override fun updateSafeBox(
        protocol: String,
        host: String,
        port: String,
        path: String,
        code: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // path and code are forwarded in order to systemApi.updateSafeBox.
        systemApi.updateSafeBox(protocol, host, port, path, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchFileTags(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<MutableList<FileTag>>>
    ) {
        // The observer receives a MutableList of FileTag objects, so it may modify the list it is
        // handed.
        fileApi.fetchFileTags(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * limit, path and from are forwarded in that order, and the stream is returned unscheduled.
     */
    override fun fetchBriefTimeStamp(
        protocol: String,
        host: String,
        port: String,
        limit: Int,
        path: String,
        from: String
    ): Observable<BaseProtocol<BriefTimeStamp>> =
        userApi.fetchBriefTimeStamp(protocol, host, port, limit, path, from)

    /**
     * A JSONException thrown while deviceApi builds the request would escape this method before
     * anything is subscribed. Failures that happen inside the stream reach observer.onError on the
     * main thread instead.
     */
    @Throws(JSONException::class)
    override fun fetchDeviceTime(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceTime(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUser(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Users>>
    ) {
        // The result is typed as Users, while fetchUserProfile delivers a single User.
        userApi.fetchUser(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * observer is declared before total, but total is moved to the last argument of
     * fileApi.deleteFiles, and a null total passes through. removeFilesForever reuses this same
     * call with a fixed -1L.
     */
    override fun deleteFiles(
        protocol: String,
        host: String,
        port: String,
        path: String,
        entries: JSONArray,
        count: Int,
        observer: Observer<BaseProtocol<Any>>,
        total: Long?
    ) {
        fileApi.deleteFiles(protocol, host, port, path, entries, count, total)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchTaskStatus(
        protocol: String,
        host: String,
        port: String,
        id: Long,
        token: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Here the task is identified by a Long id plus a token string, whereas fetchTaskResult
        // takes a String taskId and no token.
        taskApi.fetchTaskStatus(protocol, host, port, id, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchFileDetails(
        protocol: String,
        host: String,
        port: String,
        id: Long?,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // The nullable id is forwarded as given, so null reaches fileApi.fetchFileDetails.
        fileApi.fetchFileDetails(protocol, host, port, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceBackup(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceBackup(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun cancelDeviceTask(
        protocol: String,
        host: String,
        port: String,
        path: String,
        code: String,
        source: Int,
        payload: List<String>,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // source and payload are forwarded unchanged after path and code; payload stays a
        // List<String>.
        deviceApi.cancelDeviceTask(protocol, host, port, path, code, source, payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun renameFile(
        protocol: String,
        host: String,
        port: String,
        path: String,
        itemType: Int,
        name: String,
        profile: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // itemType, name and profile follow path in that order.
        fileApi.renameFile(protocol, host, port, path, itemType, name, profile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserProfile(
        protocol: String,
        host: String,
        port: String,
        path: String,
        observer: Observer<BaseProtocol<User>>
    ) {
        userApi.fetchUserProfile(protocol, host, port, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchServiceList(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<MutableList<ServiceItem>>>
    ) {
        // The observer receives a MutableList of ServiceItem, unlike listCategories, which returns
        // ServiceInfo items unscheduled.
        systemApi.fetchServiceList(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun removeFiles(
        protocol: String,
        host: String,
        port: String,
        entries: List<String>,
        count: Int,
        useTrash: String,
        trashId: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // There is no path here. useTrash is a String and trashId an Int, and both go last, in
        // that order.
        fileApi.removeFiles(protocol, host, port, entries, count, useTrash, trashId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Only protocol is passed to deviceApi.listIntegers, with no host or port. The stream is
     * returned unscheduled.
     */
    @Throws(JSONException::class)
    override fun listIntegers(
        protocol: String
    ): Observable<BaseProtocol<MutableList<Int>>> =
        deviceApi.listIntegers(protocol)

    override fun fetchFileList(
        protocol: String,
        host: String,
        port: String,
        profile: Int,
        entries: List<String>,
        depth: Long?,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // depth is passed by name, so it binds to fileApi's depth parameter wherever that sits;
        // any parameters declared between entries and depth keep their default values. A null
        // depth is forwarded unchanged.
        fileApi.fetchFileList(protocol, host, port, profile, entries, depth = depth)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun resetSafeBox(
        protocol: String,
        host: String,
        port: String,
        path: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Only path is forwarded in addition to the connection arguments.
        systemApi.resetSafeBox(protocol, host, port, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchSafeBoxState(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<SafeBoxStatus>>
    ) {
        // This call delivers a typed SafeBoxStatus, while fetchSafeBoxStatus delivers an untyped
        // Any and calls a different systemApi method.
        systemApi.fetchSafeBoxState(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserQuota(
        protocol: String,
        host: String,
        port: String,
        path: String,
        observer: Observer<BaseProtocol<UserSpace>>
    ) {
        // The result has the same UserSpace type as fetchUserSpace, but no minimum is sent.
        userApi.fetchUserQuota(protocol, host, port, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserToken(
        protocol: String,
        host: String,
        port: String,
        path: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // path is forwarded to userApi.fetchUserToken unchanged.
        userApi.fetchUserToken(protocol, host, port, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchTaskResult(
        protocol: String,
        host: String,
        port: String,
        taskId: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // taskId is a String here, unlike the Long id used by fetchTaskStatus.
        taskApi.fetchTaskResult(protocol, host, port, taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchUserSession(
        protocol: String,
        baseUrl: String,
        path: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Takes a single baseUrl instead of separate host and port, so the caller supplies the
        // combined address.
        userApi.fetchUserSession(protocol, baseUrl, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceHealth(
        protocol: String,
        host: String,
        port: String,
        path: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // path is forwarded to deviceApi.fetchDeviceHealth after the connection arguments.
        deviceApi.fetchDeviceHealth(protocol, host, port, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * priority, id and taskId are forwarded in order, and the result is returned unscheduled for
     * the caller.
     */
    override fun fetchSysInfo(
        protocol: String,
        host: String,
        port: String,
        priority: Boolean,
        id: String,
        taskId: Int
    ): Observable<BaseProtocol<DataSysInfoItem>> =
        userApi.fetchSysInfo(protocol, host, port, priority, id, taskId)

    @Throws(JSONException::class)
    override fun fetchFileMeta(
        protocol: String,
        host: String,
        port: String,
        request: JSONObject,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // The request JSONObject is passed through untouched. As with fetchDeviceTime, any
        // JSONException thrown while the request is built would escape before the subscription.
        fileApi.fetchFileMeta(protocol, host, port, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceMark(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<DataDevMark>>
    ) {
        // This is routed through userApi, not deviceApi, and the observer receives DataDevMark.
        userApi.fetchDeviceMark(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun downloadFiles(
        protocol: String,
        host: String,
        port: String,
        path: String,
        url: String,
        content: String,
        token: Int,
        entries: String,
        type: Int?,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Two fixed strings, "ofldown" and "/down", are inserted between path and url, so callers
        // cannot change them. A null type is forwarded as given.
        fileApi.downloadFiles(protocol, host, port, path, "ofldown", "/down", url, content, token, entries, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun removeFilesForever(
        protocol: String,
        host: String,
        port: String,
        path: String,
        entries: JSONArray,
        count: Int,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Uses the same fileApi.deleteFiles as deleteFiles but always passes the fixed -1L in the
        // total slot instead of a caller value.
        fileApi.deleteFiles(protocol, host, port, path, entries, count, -1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fetchDeviceLogs(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // This is a separate deviceApi method from fetchDeviceLog, which is called above with the
        // same arguments.
        deviceApi.fetchDeviceLogs(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * type is forwarded as an Int, and the stream is returned unscheduled, so the caller must
     * subscribe and pick threads.
     */
    @Throws(JSONException::class)
    override fun fetchDeviceStats(
        protocol: String,
        host: String,
        port: String,
        type: Int
    ): Observable<BaseProtocol<Any>> =
        deviceApi.fetchDeviceStats(protocol, host, port, type)

    override fun fetchDeviceVersion(
        protocol: String,
        host: String,
        port: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        deviceApi.fetchDeviceVersion(protocol, host, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun powerControl(
        protocol: String,
        host: String,
        port: String,
        isPowerOff: Boolean,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // isPowerOff is forwarded as given to deviceApi.powerControl.
        deviceApi.powerControl(protocol, host, port, isPowerOff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun postGroupNotice(
        protocol: String,
        host: String,
        port: String,
        groupId: Long,
        content: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Skips the group objects and builds the request as a nested map. For example, groupId 7
        // and content "hi" give method "notice" with params gid 7 and note "hi"; mapOf keeps this
        // insertion order.
        service.manageGroup(protocol, host, port, mapOf("method" to "notice", "params" to mapOf("gid" to groupId, "note" to content)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun createGroup(
        protocol: String,
        host: String,
        port: String,
        name: String,
        observer: Observer<BaseProtocol<Any>>
    ) {
        // Uses the same manageGroup call as postGroupNotice, with method "create" and params
        // holding only the name.
        service.manageGroup(protocol, host, port, mapOf("method" to "create", "params" to mapOf("name" to name)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
