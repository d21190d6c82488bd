package com.pelnolin.bingfen.api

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
 * Lets ServiceApi return LiveData: the call starts when the LiveData gets its first observer and
 * delivers the parsed body, or null when the call fails (no answer, or an HTTP error).
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return LiveDataCallAdapter<Any>(bodyType)
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<R?>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<R?> = object : LiveData<R?>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        postValue(if (response.isSuccessful) response.body() else null)
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        postValue(null)
                    }
                })
            }
        }
    }
}
