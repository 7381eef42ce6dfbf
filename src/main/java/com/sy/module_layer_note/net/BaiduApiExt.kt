/*
 * Keeps the root address that Baidu AI platform request paths are relative to.
 */
package com.sy.module_layer_note.net

private const val BAIDU_BASE_URL = "https://aip.baidubce.com/"
