package com.torvato.lib_base.user

/** A signed-in user: the name shown and the token the cloud requests carry. */
data class UserInfoEntity(val username: String, val token: String)
