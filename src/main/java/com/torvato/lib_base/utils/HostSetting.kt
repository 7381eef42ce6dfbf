/*
 * Rewrites server addresses through a prefix table read once from a resource.
 */
package com.torvato.lib_base.utils

import java.util.Properties

/**
 * The setting that points a server address fixed in the code at another machine: the app's
 * hosts.properties maps an address prefix (scheme and host) to the one used instead. Addresses it
 * does not name are used as they are.
 */
object HostSetting {
    private val hosts: Properties by lazy {
        // Loaded on the first resolve. Without the resource the table is empty, and every address
        // passes through unchanged.
        Properties().apply { HostSetting::class.java.getResourceAsStream("/hosts.properties")?.use { load(it) } }
    }

    /**
     * With P mapped to Q, P/a.json becomes Q/a.json. When several prefixes match, the key set's
     * iteration order decides which one wins.
     */
    fun resolve(url: String): String =
        hosts.stringPropertyNames().firstOrNull { url.startsWith(it) }
            ?.let { hosts.getProperty(it) + url.removePrefix(it) } ?: url
}
