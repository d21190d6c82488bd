/*
 * A named ArrayList of SigninInfoBeanItem; removeAt only forwards to the parent.
 */
package com.pelnolin.bingfen.signin.bean

//数组对象
class SigninInfoBean : ArrayList<SigninInfoBeanItem>(){
    override fun removeAt(index: Int): SigninInfoBeanItem {
        return super.removeAt(index)
    }
}
