package com.sy.module_layer_note.func_extension

/**
 * The pages of the read-only guide note, as the local drawable names a paper layer loads by resId.
 */
val defaultPaperList: List<String> = (1..10).map { "module_note_bjzn_$it" }
