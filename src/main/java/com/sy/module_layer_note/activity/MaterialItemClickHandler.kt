/*
 * Handles a material item click by launching StickerDownloadLauncher in the activity's
 * lifecycleScope, which cancels the download when the activity is destroyed.
 */
package com.sy.module_layer_note.activity

import androidx.lifecycle.lifecycleScope
import com.sy.module_layer_note.func_extension.MaterialItem
import kotlinx.coroutines.launch

class MaterialItemClickHandler(
    private val activity: NoteEditActivity
) : (MaterialItem) -> Unit {
    override fun invoke(item: MaterialItem) {
        activity.lifecycleScope.launch {
            StickerDownloadLauncher(item, activity).run()
        }
    }
}
