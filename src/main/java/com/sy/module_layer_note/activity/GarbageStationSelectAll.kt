package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState

// Selects every garbage file, or clears the selection when all are already selected.
internal fun selectAllGarbageFiles(
    selectList: MutableState<List<Boolean>>,
    garbageFiles: List<Any>,
) {
    // With 3 files, 3 true flags clear all and 2 true flags select all; with no files the list
    // stays empty.
    val allSelected = selectList.value.count { it } == garbageFiles.size
    // The new list has one flag per garbage file, whatever the old list's length.
    selectList.value = garbageFiles.map { !allSelected }
}
