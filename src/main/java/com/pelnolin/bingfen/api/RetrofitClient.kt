package com.pelnolin.bingfen.api

import com.pelnolin.bingfen.BuildConfig
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.home.bean.UserInfo
import com.xuexiang.xutil.data.SPUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's server. Each request carries the stored login token and the device's id, version and
 * channel, by which the server knows the user and the device.
 */
object RetrofitClient {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val prefs = SPUtils.getSharedPreferences("binfen")
            val userInfo = SPUtils.getObject(prefs, "userInfo", UserInfo::class.java)
            val app = MyApplication.instances
            chain.proceed(
                chain.request().newBuilder()
                    .header("token", userInfo?.token ?: prefs.getString("token", null).orEmpty())
                    .header("deviceId", app.deviceid)
                    .header("version", MyApplication.appVersions)
                    .header("channel", app.channelNo)
                    .build()
            )
        }
        .build()

    val serviceApi: ServiceApi = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL + "/")
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(ServiceApi::class.java)
}
