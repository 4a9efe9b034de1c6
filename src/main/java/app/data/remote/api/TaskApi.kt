package app.data.remote.api

import io.obnolia.repo.api.ApiService
import org.json.JSONObject

/** Long tasks of a NAS device (POST /proxy): their progress and their result. */
class TaskApi(private val service: ApiService) {
    fun fetchTaskStatus(devId: String, host: String, token: String, id: Long, taskToken: String) =
        service.proxyRequest(devId, host, token, jsonBody("task", JSONObject().put("id", id).put("task_token", taskToken)))

    fun fetchTaskResult(devId: String, host: String, token: String, taskId: String) =
        service.proxyRequest(devId, host, token, jsonBody("result", JSONObject().put("id", taskId)))
}
