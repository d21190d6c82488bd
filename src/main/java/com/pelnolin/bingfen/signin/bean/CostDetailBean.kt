/*
 * Names an ArrayList of CostDetailBeanItem, adding no members of its own.
 */
package com.pelnolin.bingfen.signin.bean

class CostDetailBean : ArrayList<CostDetailBeanItem>()
