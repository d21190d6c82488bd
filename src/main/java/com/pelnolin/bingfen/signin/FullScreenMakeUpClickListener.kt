/*
 * Its click handler reaches the activity through the observer and asks it to fetch data again.
 */
package com.pelnolin.bingfen.signin

import com.pelnolin.bingfen.base.BaseClickListener

internal class FullScreenMakeUpClickListener(private val observer: FullScreenCashObserver<*>) :
    BaseClickListener {
    override fun click(value: String?) {
        observer.activity.onRequestData()
    }

}
