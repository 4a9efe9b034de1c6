package net.cylavo.app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.Executor
import libs.source.common.network.LiveResource
import libs.source.common.network.Resource
import net.cylavo.app.data.model.Base

/**
 * One request to a server whose replies carry a code: [asLiveData] shows it loading, then a
 * reply with code 200 as success and any other reply, or a failed request, as an error with its
 * code and message. The reply is handed to [processResponse] and [onSuccess] on the executor
 * first, so that they may write to the database.
 */
abstract class NetworkRequest<T : Base>(private val executor: Executor) {

    protected abstract fun createCall(): LiveData<LiveResource<T>>

    protected open fun processResponse(response: T): T = response

    protected open fun onSuccess(data: T) {}

    /** Starts the request; call it on the main thread. */
    fun asLiveData(): LiveData<Resource<T>> {
        val result = MediatorLiveData<Resource<T>>()
        result.value = Resource.loading()
        val source = createCall()
        result.addSource(source) { response ->
            result.removeSource(source)
            val body = response.data
            if (response.isSuccessful && body != null) {
                executor.execute {
                    val data = processResponse(body)
                    onSuccess(data)
                    result.postValue(
                        if (data.code == 200) Resource.success(data) else Resource.error(data.msg, data, data.code)
                    )
                }
            } else {
                result.value = Resource.error(response.message, null, response.code)
            }
        }
        return result
    }
}
