package libs.source.common.network

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets a Retrofit service method return `LiveData<LiveResource<T>>`. The call starts when the
 * LiveData first gets an active observer and runs once; HTTP errors and failures arrive as a
 * [LiveResource] with their code and text instead of as exceptions. Other return types are left
 * to the other factories.
 */
class ErrorCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(observableType) != LiveResource::class.java) {
            throw IllegalArgumentException("LiveData must hold a LiveResource")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("LiveResource must be parameterized")
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) :
        CallAdapter<R, LiveData<LiveResource<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<LiveResource<R>> {
            return object : LiveData<LiveResource<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                postValue(LiveResource.create(response))
                            }

                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                postValue(LiveResource.create(throwable))
                            }
                        })
                    }
                }
            }
        }
    }
}
