/*
 * Names a mutable ArrayList of QuickDrawCardBeanItem entries, inheriting all list behaviour
 * without adding members.
 */
package com.pelnolin.bingfen.mine.bean

class QuickDrawCardBean : ArrayList<QuickDrawCardBeanItem>()
