/*
 * Names an ArrayList of CashItem, adding no members of its own.
 */
package com.pelnolin.bingfen.signin.bean

class CashBean : ArrayList<CashItem>()
