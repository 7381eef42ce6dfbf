/*
 * Call init before pdfbox-android is used.
 */
package com.zenvatro.modulepdf.utils

import android.content.Context
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader

/** Set up once at start: pdfbox-android reads its fonts and glyph lists through the app's assets. */
object ModulePdfEditorInitUtils {
    fun init(context: Context) {
        // Passes the application context, so no Activity reaches the loader, whatever context the
        // caller gives.
        PDFBoxResourceLoader.init(context.applicationContext)
    }
}
