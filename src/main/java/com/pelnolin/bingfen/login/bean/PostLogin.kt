/*
 * Pairs an access token with a distinctId; both are required non-null strings with no defaults.
 */
package com.pelnolin.bingfen.login.bean

data class PostLogin(var accessToken: String,var distinctId: String)
