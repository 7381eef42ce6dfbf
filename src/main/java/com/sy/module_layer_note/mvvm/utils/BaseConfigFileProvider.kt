/*
 * A FileProvider subclass whose helper passes straight to FileProvider.getUriForFile, which throws
 * IllegalArgumentException for a file outside the provider's configured paths.
 */
package com.sy.module_layer_note.mvvm.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** The app's file provider (authority `<package>.fileProvider`, declared in the manifest). */
class BaseConfigFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(context: Context, authority: String, file: File): Uri =
            FileProvider.getUriForFile(context, authority, file)
    }
}
