/*
 * Pairs a money amount string with a mutable chosen flag.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * Plain class, not data class, so equality is by identity.
 */
class WithdrawChoose(var isChoose:Boolean,var money:String) {
}
