/*
 * Selects a text layer for editing and ignores every other layer type. Inside NoteEditActivity it
 * first closes the noose view in both the activity and the fragment. It then unlocks the layer,
 * routes it through the click listener as if tapped, and shows the soft keyboard for the content
 * field.
 */
package com.sy.module_layer_note.fragment

import com.blankj.utilcode.util.KeyboardUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.isTextLayer

fun NoteEditFragment.onTextLayerSelected(layer: PvsLayer) {
    if (layer.isTextLayer()) {
        when (val context = requireContext()) {
            is NoteEditActivity -> {
                context.closeNooseView()
                hideNooseView()
            }

            else -> {}
        }
        layer.layerInfo.isLocked = false
        pvsEditViewListener.onClickLayer(layer)
        KeyboardUtils.showSoftInput(binding.edtContent)
    }
}
