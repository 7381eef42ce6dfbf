/*
 * Holds the token response returned by BaiduApiService's access token request.
 */
package com.sy.module_layer_note.net

data class AccessTokenResult(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val session_key: String,
    val session_secret: String
)
