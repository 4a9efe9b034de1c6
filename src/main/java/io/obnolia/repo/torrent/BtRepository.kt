package io.obnolia.repo.torrent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.net.RetrofitSingleton
import io.obnolia.repo.torrent.data.BTItem
import io.obnolia.repo.torrent.data.BTItems
import io.obnolia.repo.torrent.data.BtSession
import java.lang.reflect.Type
import java.util.concurrent.Executor
import libs.source.common.network.Resource
import net.valnerel.nascommon.model.oneos.OneOSFile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Requests to the BT service of a device (BtSessionManager.hostOf), run on [executor]: POSTs of
 * JSON to http://host:port/bt/<action>, answered {"code", "message", "data"} (BtResponse, code 0
 * for success). Every request but the session, the public list and the torrent info carries a
 * session. The tasks a device lists are marked as that device's.
 */
class BtRepository(private val executor: Executor) {
    private val gson = Gson()

    /** A session, for the app's own token or the account's. */
    fun getSession(devId: String, token: String): LiveData<Resource<BtSession>> {
        val result = MutableLiveData<Resource<BtSession>>()
        executor.execute {
            val reply = post<BtSession>(devId, "session", mapOf("token" to token), BtSession::class.java)
            result.postValue(
                if (reply?.code == 0 && reply.data != null) Resource.success(reply.data)
                else Resource.error(reply?.message, null, reply?.code ?: UNREACHABLE)
            )
        }
        return result
    }

    /** A task of [devId] that downloads the torrent [btTicket] shared by [remoteServer] into [saveDir] of the space [siteId]. */
    fun download(
        devId: String, session: String, btTicket: String?, remoteServer: String?, saveDir: String, siteId: Int
    ): LiveData<Resource<BtResponse<BTItem>>> = call(
        devId, "download", mapOf(
            "session" to session, "bt_ticket" to btTicket, "remote_server" to remoteServer,
            "save_dir" to saveDir, "site_id" to siteId
        ), BTItem::class.java
    )

    /** A task of [devId] that downloads the torrent of the .torrent [file] on the device into [saveDir] of the space [siteId]. */
    fun addTorrent(devId: String, session: String, file: OneOSFile, saveDir: String, siteId: Int): LiveData<Resource<BtResponse<BTItem>>> =
        call(
            devId, "add_torrent", mapOf(
                "session" to session, "path" to file.path, "path_type" to file.share_path_type,
                "save_dir" to saveDir, "site_id" to siteId
            ), BTItem::class.java
        )

    fun pauseTask(devId: String, session: String, dlTicket: String): LiveData<Resource<BtResponse<BTItems>>> =
        tickets(devId, "pause", session, listOf(dlTicket))

    fun retryTasks(devId: String, session: String, dlTickets: List<String>): LiveData<Resource<BtResponse<BTItems>?>> =
        tickets(devId, "retry", session, dlTickets)

    fun deleteTasks(devId: String, session: String, dlTickets: List<String>): LiveData<Resource<BtResponse<BTItems>?>> =
        tickets(devId, "delete", session, dlTickets)

    /** Moves the tasks on a step and tells their progress. */
    fun refreshTasks(devId: String, session: String, dlTickets: List<String>): LiveData<Resource<BtResponse<BTItems>>> =
        tickets(devId, "refresh", session, dlTickets)

    /** Shares the file [path] of the space [pathType] as a torrent of [devId]: its ticket and size. */
    fun listFiles(devId: String, path: String, pathType: Int, session: String): LiveData<Resource<BtResponse<BTItem>>> =
        call(devId, "create", mapOf("session" to session, "path" to path, "path_type" to pathType), BTItem::class.java)

    /** The complete tasks and shared torrents, which need no session. */
    fun listTasks(devId: String): LiveData<Resource<BtResponse<BTItems>>> =
        call(devId, "list", emptyMap(), BTItems::class.java)

    fun listTasks(devId: String, session: String): LiveData<Resource<BtResponse<BTItems>>> =
        call(devId, "list", mapOf("session" to session), BTItems::class.java)

    /** The torrents that [remoteServer] shares. */
    @Suppress("UNUSED_PARAMETER")
    fun getTorrentInfo(devId: String?, session: String?, remoteServer: String): LiveData<Resource<BtResponse<BTItems>>> =
        call(remoteServer, "torrent_info", emptyMap(), BTItems::class.java)

    /** A page of the .torrent files in the account's spaces of [devId]. */
    fun searchTorrents(devId: String, session: String, page: Int, num: Int): LiveData<Resource<BtResponse<TorrentFiles>>> =
        call(devId, "torrents", mapOf("session" to session, "page" to page, "num" to num), TorrentFiles::class.java)

    /** The task with its files. */
    fun taskFiles(devId: String, session: String, dlTicket: String): LiveData<Resource<BtResponse<TaskFiles>>> =
        call(devId, "files", mapOf("session" to session, "dl_ticket" to dlTicket), TaskFiles::class.java)

    /** Marks the [files] ("dir/name") of a task to be saved (selected 1) or not (0). */
    fun selectFiles(devId: String, session: String, dlTicket: String, files: List<String>, selected: Int): LiveData<Resource<BtResponse<BTItem>>> =
        call(devId, "select", mapOf("session" to session, "dl_ticket" to dlTicket, "files" to files, "selected" to selected), BTItem::class.java)

    class TorrentFiles {
        var files: List<OneOSFile> = emptyList()
    }

    /** A file of a task: its folder and name in the torrent, sizes, and 1 while it is to be saved. */
    class TaskFile {
        var dirname: String = ""
        var filename: String = ""
        var totalSize: Long = 0
        var curSize: Long = 0
        var status: Int = 1
    }

    class TaskFiles {
        var files: List<TaskFile> = emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R> tickets(devId: String, action: String, session: String, dlTickets: List<String>): LiveData<R> =
        call<BTItems>(devId, action, mapOf("session" to session, "tickets" to dlTickets), BTItems::class.java) as LiveData<R>

    private fun <T> call(devId: String, action: String, body: Map<String, Any?>, dataType: Type): LiveData<Resource<BtResponse<T>>> {
        val result = MutableLiveData<Resource<BtResponse<T>>>()
        executor.execute {
            val reply = post<T>(devId, action, body, dataType)
            val data = reply?.data
            if (data is BTItems) data.items.forEach { it.devId = devId }
            if (data is BTItem) data.devId = devId
            result.postValue(
                when {
                    reply == null -> Resource.error("no answer from $devId", null, UNREACHABLE)
                    reply.code == 0 -> Resource.success(reply)
                    else -> Resource.error(reply.message, reply, reply.code)
                }
            )
        }
        return result
    }

    /** The reply, or null when the service can't be reached. */
    private fun <T> post(devId: String, action: String, body: Map<String, Any?>, dataType: Type): BtResponse<T>? {
        val host = BtSessionManager.hostOf(devId) ?: return null
        val request = Request.Builder()
            .url("http://$host:${RetrofitSingleton.devicePort("80")}/bt/$action")
            .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return try {
            RetrofitSingleton.instance.client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text.isNullOrEmpty()) null
                else gson.fromJson<BtResponse<T>>(text, TypeToken.getParameterized(BtResponse::class.java, dataType).type)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** The service did not answer (msg_error_connect_host). */
        const val UNREACHABLE = 9
    }
}
