package io.obnolia.repo.net

import androidx.lifecycle.MutableLiveData
import io.obnolia.repo.data.model.BaseProtocol
import libs.source.common.network.Resource

/**
 * Posts the outcome of a NAS API request into [data]: success with the reply's data, or the
 * reply's error message and code.
 */
open class V5ObserverImpl<T>(devId: String?, private val data: MutableLiveData<Resource<T>>) :
    V5Observer<T>(devId) {
    override fun success(t: BaseProtocol<T>) {
        data.postValue(Resource.success(t.data))
    }

    override fun fail(t: BaseProtocol<T>) {
        data.postValue(Resource.error(t.error?.msg, null, t.error?.code))
    }
}
