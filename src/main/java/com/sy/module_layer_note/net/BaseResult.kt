package com.sy.module_layer_note.net

/**
 * The envelope every server reply comes in: a status code (200 on success), a message and the
 * payload, which is absent when the request failed.
 */
data class BaseResult<T>(
    val code: Int,
    val msg: String,
    val data: T?
)
