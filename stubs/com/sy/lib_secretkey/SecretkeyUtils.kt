/*
 * Stand-in for the secret-key library (com.sy.lib_secretkey), which is not served. It decodes
 * nothing: getSecretValueByKey hands back the key's name with its stored value exactly as given,
 * and formatKey splits that pair again into the two credentials the sign-in call takes. The
 * sign-in stand-in (stubs/com/baidubce/aip/AipServer.kt) accepts whatever it is given.
 */
package com.sy.lib_secretkey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object SecretkeyUtils {
    private const val SEPARATOR = "|"

    fun getSecretValueByKey(key: String, cipher: String): Flow<String> = flowOf(key + SEPARATOR + cipher)

    fun formatKey(value: String): List<String> = value.split(SEPARATOR)
}
