/*
 * When its dialog button is clicked, asks the observer's activity to reload its data.
 */
package com.pelnolin.bingfen.signin

import com.pelnolin.bingfen.base.BaseClickListener

internal class CashByIdDoubleClickListener(private val observer: CashByIdObserver<*>) :
    BaseClickListener {
    override fun click(value: String?) {
        observer.activity.onRequestData()
    }

}
