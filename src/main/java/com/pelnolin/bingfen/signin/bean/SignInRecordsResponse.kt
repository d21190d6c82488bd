/*
 * One sign-in record, the element type of SigninEverydayBean's list; every field is non-null, and
 * the Int fields are plain codes or counts.
 */
package com.pelnolin.bingfen.signin.bean

    data class SignInRecordsResponse(val currentDay:Int,
                                     val description:String,
                                     val earnCoins:Int,
                                     val id:Int,
                                     val status:Int,
                                     val week:Int
                                     )
