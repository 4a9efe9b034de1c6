package net.cylavo.app.ui.simplestyle.device.download_offline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.BtRepository
import io.obnolia.repo.torrent.BtResponse
import io.obnolia.repo.torrent.BtSessionManager
import io.obnolia.repo.torrent.constants.BtConstants
import io.obnolia.repo.torrent.data.BTItem
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.simplestyle.device.download_offline.data.OfflineDownLoadFile
import net.cylavo.app.ui.simplestyle.device.download_offline.data.OfflineDownLoadTask
import net.cylavo.app.ui.simplestyle.device.download_offline.data.TaskDetailFolder
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.OneOSFile

/**
 * The offline downloads of a device: its BT tasks, made from .torrent files on the device and saved
 * into the folder chosen last ([setSavePath], Downloads of the public space at first). Each request
 * opens a session of the device's BT service with the app's token (a verified device) or the
 * account's.
 */
class UploadViewModel(app: Application) : AndroidViewModel(app) {
    private val repository = BtRepository(AppExecutors.networkIO())
    private var savePath = "/Downloads"
    private var saveType = 2

    /** The task whose files are shown. */
    var task: OfflineDownLoadTask? = null

    /** The save folder with its space prefix. */
    fun getSavePath(): String = FileSpaceHelper.addPathPrefix(saveType, savePath) ?: savePath

    fun setSavePath(path: String, sharePathType: Int, devId: String) {
        savePath = path
        saveType = sharePathType
    }

    /** Adds a task for the .torrent [file]: 0 when it was added, else the service's code. */
    fun addOfflineTask(devId: String, file: OneOSFile): LiveData<Resource<Int>> =
        withSession(devId) { session ->
            Transformations.map(repository.addTorrent(devId, session, file, savePath, saveType)) { result(it) { 0 } }
        }

    /** A page of the .torrent files on the device. */
    fun searchTorrentFiles(devId: String, page: Int = 0, num: Int = 30): LiveData<Resource<List<OneOSFile>>> =
        withSession(devId) { session ->
            Transformations.map(repository.searchTorrents(devId, session, page, num)) { result(it) { data -> data.files } }
        }

    /** The device's tasks, each a step further on. */
    fun loadTasks(devId: String): LiveData<Resource<List<OfflineDownLoadTask>>> =
        withSession(devId) { session ->
            Transformations.switchMap(repository.listTasks(devId, session)) { listed ->
                val running = listed.data?.data?.items.orEmpty().filter { !it.isMainSeed && it.status == 0 }
                val tasks = if (running.isEmpty()) MutableLiveData(listed)
                else Transformations.switchMap(repository.refreshTasks(devId, session, running.map { it.dlTicket })) {
                    repository.listTasks(devId, session)
                }
                Transformations.map(tasks) { result(it) { data -> data.items.filter { item -> !item.isMainSeed }.map(::row) } }
            }
        }

    /** [task] with its files read into its folder tree. */
    fun loadFiles(devId: String, task: OfflineDownLoadTask): LiveData<Resource<OfflineDownLoadTask>> =
        withSession(devId) { session ->
            Transformations.map(repository.taskFiles(devId, session, task.id)) {
                result(it) { data ->
                    val root = TaskDetailFolder("")
                    data.files.forEach { f -> folderOf(root, f.dirname).files.add(OfflineDownLoadFile(f.dirname, f.filename, f.totalSize, f.curSize, f.status)) }
                    task.folder = root
                    this.task = task
                    task
                }
            }
        }

    /** Marks the [files] ("dir/name") of the task [taskId] to be saved (1) or not (0). */
    fun saveFiles(devId: String, taskId: String, files: List<String>, selected: Int): LiveData<Resource<Int>> =
        withSession(devId) { session ->
            Transformations.map(repository.selectFiles(devId, session, taskId, files, selected)) { result(it) { 0 } }
        }

    private fun row(item: BTItem) = OfflineDownLoadTask(
        item.dlTicket, item.name ?: "", when (item.status) {
            0 -> "active"
            1 -> "paused"
            else -> "completed"
        }, item.speed, item.downloadLen, item.totalLen, R.drawable.icon_file_torrent,
        FileSpaceHelper.typeOfSpace(item.siteId).ordinal, item.saveDir ?: ""
    )

    /** The folder [dir] ("a/b") below [root], made on the way. */
    private fun folderOf(root: TaskDetailFolder, dir: String): TaskDetailFolder {
        var folder = root
        for (part in dir.split('/').filter { it.isNotEmpty() }) {
            val name = if (folder.name.isEmpty()) part else folder.name + "/" + part
            folder = folder.folders.filterIsInstance<TaskDetailFolder>().firstOrNull { it.name == name }
                ?: TaskDetailFolder(name).also { it.dirName = folder.name; folder.folders.add(it) }
        }
        return folder
    }

    private fun <T, R> result(reply: Resource<BtResponse<T>>, data: (T) -> R): Resource<R> {
        val payload = reply.data?.data
        return if (reply.status == Status.SUCCESS && payload != null) Resource.success(data(payload))
        else Resource.error(reply.message, null, reply.code)
    }

    private fun <R> withSession(devId: String, then: (String) -> LiveData<Resource<R>>): LiveData<Resource<R>> {
        val token = if (BtSessionManager.isAuthorized(devId)) BtConstants.TOKEN else LoginTokenUtil.getLoginToken()
        BtSessionManager.setSessionManager(SessionManager.getInstance())
        return Transformations.switchMap(repository.getSession(devId, token)) {
            val session = it.data?.session
            if (it.status == Status.SUCCESS && session != null) then(session)
            else MutableLiveData(Resource.error(it.message, null, it.code))
        }
    }
}
