/*
 * Thin typed wrappers over MMKV's default instance; each call fetches that instance afresh.
 */
package com.torvato.lib_base.utils

import com.tencent.mmkv.MMKV

/** Small settings kept across starts in MMKV's default store, each read with its default. */
object MmkvUtils {

    fun get(key: String, defaultValue: Boolean): Boolean = MMKV.defaultMMKV().decodeBool(key, defaultValue)

    /**
     * Declared nullable, so callers must handle null even when the default is non-null.
     */
    fun get(key: String, defaultValue: String): String? = MMKV.defaultMMKV().decodeString(key, defaultValue)

    fun save(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
