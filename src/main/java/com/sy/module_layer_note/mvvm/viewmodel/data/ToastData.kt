package com.sy.module_layer_note.mvvm.viewmodel.data

/** A message to show as a toast. */
data class ToastData(val content: String)
