package com.pelnolin.bingfen.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Base of the services that call the server outside a screen; their calls run on the main
 * dispatcher and answer through callbacks.
 */
open class BaseHttpService {
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    interface LoginCallback {
        /** json: the data of the reply, a UserInfo. */
        fun callSuccess(json: String?)

        /** The server refused, with its message. */
        fun callFail(message: String?)

        /** No answer from the server. */
        fun callFail() {}
    }
}
