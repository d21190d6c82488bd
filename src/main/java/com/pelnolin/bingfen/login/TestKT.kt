/*
 * Declares an empty class whose only method, test, does nothing.
 */
package com.pelnolin.bingfen.login

class TestKT{
    fun test(){
    }

}
