package net.cylavo.app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.Executor
import libs.source.common.network.LiveResource
import libs.source.common.network.Resource

/**
 * One Retrofit call as a LiveData of Resource: loading, then the processed body (processed and
 * handed to onSuccess on the executor, so that it may be stored there) or the call's error.
 */
abstract class NetworkRequest<T>(private val executor: Executor) {
    abstract fun createCall(): LiveData<LiveResource<T>>

    open fun processResponse(response: T): T = response

    open fun onSuccess(data: T) {}

    fun asLiveData(): LiveData<Resource<T>> {
        val result = MediatorLiveData<Resource<T>>()
        result.value = Resource.loading(null)
        val call = createCall()
        result.addSource(call) { response ->
            result.removeSource(call)
            val body = response.data
            if (response.isSuccessful && body != null) {
                executor.execute {
                    val data = processResponse(body)
                    onSuccess(data)
                    result.postValue(Resource.success(data))
                }
            } else {
                result.value = Resource.error(response.message, null, response.code)
            }
        }
        return result
    }
}
