package com.sy.module_layer_note.mvvm.viewmodel.data

/** A server answer with a status code other than success, and its message. */
data class OtherCodeData(val code: Int, val message: String = "")
