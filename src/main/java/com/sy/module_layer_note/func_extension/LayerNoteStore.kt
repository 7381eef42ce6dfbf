/*
 * Holds the note settings in one Preferences DataStore and saves single string or int values in it
 * by key name, each save being a suspending edit run from a coroutine.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one store per process for this name, and reaching it through
 * applicationContext lets every Context share it.
 */
private val Context.noteDataStore: DataStore<Preferences> by preferencesDataStore(name = "layer_note")

/**
 * 笔记设置的 DataStore（每个进程一个）
 */
fun Context.getLayerNoteStore(): DataStore<Preferences> = applicationContext.noteDataStore

suspend fun DataStore<Preferences>.saveValueByKey(key: String, value: String) {
    edit { it[stringPreferencesKey(key)] = value }
}

suspend fun DataStore<Preferences>.saveValueByKey(key: String, value: Int) {
    edit { it[intPreferencesKey(key)] = value }
}
