/*
 * Pairs the login token with the analytics anonymous ID and sends both to onekeyLoginGetNum2
 * inside a coroutine on the base service's scope. It then turns the JSON text answer into exactly
 * one LoginCallback call.
 */
package com.pelnolin.bingfen.service

import com.pelnolin.bingfen.api.RetrofitClient
import com.pelnolin.bingfen.base.BaseHttpService
import com.pelnolin.bingfen.login.bean.PostLogin
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.launch
import org.json.JSONObject

class Userservice : BaseHttpService() {

    /**
     * Exchanges the one-tap login token for the user: callSuccess gets the UserInfo JSON.
     */
    fun onekeyLogin(token: String, callback: LoginCallback) {
        // An empty ID is sent when the analytics SDK has no shared instance.
        val distinctId = SensorsDataAPI.sharedInstance()?.anonymousId ?: ""
        scope.launch {
            val json = try {
                RetrofitClient.serviceApi.onekeyLoginGetNum2(PostLogin(token, distinctId))
            } catch (e: Exception) {
                null
            }
            // A thrown request is mapped to null, so errors and an absent answer both end in the
            // argument-less callFail.
            if (json == null) {
                callback.callFail()
                return@launch
            }
            val result = JSONObject(json)
            // optString returns an empty string for a missing field, so an answer without a code
            // counts as a failure.
            if (result.optString("code") == "200") {
                callback.callSuccess(result.optString("data"))
            } else {
                callback.callFail(result.optString("message"))
            }
        }
    }
}
