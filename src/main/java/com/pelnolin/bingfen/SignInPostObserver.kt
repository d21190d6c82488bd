/*
 * On any sign-in result, including null, posts to LiveEventBus's SignInFragment channel and
 * ignores the result's value.
 */
package com.pelnolin.bingfen

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.jeremyliao.liveeventbus.LiveEventBus

object SignInPostObserver : Observer<BaseResult<Boolean>> {
    override fun onChanged(result: BaseResult<Boolean>?) {
        LiveEventBus.get<Any>(
            "SignInFragment"
        ).post("")
    }
}
