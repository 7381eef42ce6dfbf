/*
 * Configures a photo selector for exactly one picture, copied into private storage. The listener
 * ignores an empty selection; otherwise it adds the first item's targetPath to the current edit
 * fragment, and does nothing if there is no fragment.
 */
package com.sy.module_layer_note.activity

import com.fenghuajueli.lib_pictureselect.PhotoSelectorBuilder
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig

class PickPictureAction(
    private val activity: NoteEditActivity
) : () -> Unit {
    override fun invoke() {
        PhotoSelectorBuilder.builder(activity)
            .mode(PhotoConfig.Mode.PHOTO)
            .maxCount(1)
            .minCount(1)
            .isCopyToPrivate(true)
            .listener {
                if (it.isNotEmpty()) {
                    activity.getCurrentEditFragment()?.addPicture(
                        it[0].targetPath
                    )
                }
            }
    }
}
