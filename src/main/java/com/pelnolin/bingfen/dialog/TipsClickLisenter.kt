/*
 * Callbacks that NoticeDialog's two buttons call: agree() or no().
 */
package com.pelnolin.bingfen.dialog

interface TipsClickLisenter {
    //不同意
    fun no()

    //同意
    fun agree()
}
