/*
 * Checks two rules that server calls depend on. ResposeUtil.checkResult passes only a reply whose
 * code is "200". A null reply fails, a "500" reply fails without a toast, and any other code fails
 * and toasts the server's message. A Retrofit call whose adapter is LiveDataCallAdapterFactory
 * hands its observer exactly one null when nothing answers.
 */
package com.pelnolin.bingfen

import android.os.Looper
import androidx.lifecycle.LiveData
import com.pelnolin.bingfen.api.LiveDataCallAdapterFactory
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import java.net.ServerSocket

/** The rules every server call rests on: the reply codes, and a failed call delivering null. */
@RunWith(RobolectricTestRunner::class)
class ServerCallTest {

    @Test
    fun checkResultAcceptsOnly200AndToastsOtherServerMessages() {
        // checkResult needs a live activity to show its toast, so a fully set-up BinfenActivity is
        // used.
        val activity = Robolectric.buildActivity(BinfenActivity::class.java).setup().get()
        assertFalse(ResposeUtil.checkResult<Any>(activity, null))
        assertTrue(ResposeUtil.checkResult(activity, BaseResult("200", "success", 1)))
        assertFalse(ResposeUtil.checkResult(activity, BaseResult("500", "服务器错误", 1)))
        // After both the "200" and the "500" replies, the toast count is still 0: neither one
        // shows a toast.
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(ResposeUtil.checkResult(activity, BaseResult("10006", "请先绑定手机号", 1)))
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Has one POST method returning LiveData, so Retrofit has to use LiveDataCallAdapterFactory to
     * build the call.
     */
    interface Api {
        @POST("card-user/cardUser/getUserInfo")
        fun getUserInfo(): LiveData<BaseResult<Any>>
    }

    @Test
    fun aCallThatGetsNoAnswerDeliversNull() {
        // Binding port 0 gets a free port, and use closes the socket again, so nothing is
        // listening when the call connects.
        val closedPort = ServerSocket(0).use { it.localPort }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build().create(Api::class.java)
        val delivered = ArrayList<BaseResult<Any>?>()
        // observeForever makes the LiveData active without a lifecycle owner, and only an active
        // LiveData starts its call.
        api.getUserInfo().observeForever { delivered.add(it) }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. Idling the main looper runs the posted delivery, because
        // Robolectric does not run the main thread on its own.
        while (delivered.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one delivery, and it is null: the failed connection becomes a null value, not an
        // exception.
        assertEquals(1, delivered.size)
        assertNull(delivered[0])
    }
}
