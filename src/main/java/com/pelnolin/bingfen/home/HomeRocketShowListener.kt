/*
 * Turns show and hide callbacks into true or false posts on the homeRocket event channel.
 */
package com.pelnolin.bingfen.home

import com.jeremyliao.liveeventbus.LiveEventBus

class HomeRocketShowListener :ProductsFragmentV150.ShowTopListener{
    override fun show() {
        LiveEventBus.get<Any>("homeRocket").post(true)
    }

    override fun hide() {
        LiveEventBus.get<Any>("homeRocket").post(false)
    }
}
