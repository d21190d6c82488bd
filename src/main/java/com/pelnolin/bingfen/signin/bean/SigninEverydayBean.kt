/*
 * Pairs a dailyStatus code with a non-null list of SignInRecordsResponse entries.
 */
package com.pelnolin.bingfen.signin.bean

 data class SigninEverydayBean(val dailyStatus:Int ,
                          val signInRecordsResponses:
                          List<SignInRecordsResponse>)
