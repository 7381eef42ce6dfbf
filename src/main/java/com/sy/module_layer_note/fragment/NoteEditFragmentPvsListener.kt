package com.sy.module_layer_note.fragment

import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.interfaces.PvsEditViewListener
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsTextLayer

/**
 * Handles layer clicks from the edit view. The clicked layer becomes the owner fragment's current
 * layer and gets the drag rectangle for its type. A text layer also opens the text editor and,
 * inside NoteEditActivity, passes its text info to the activity.
 */
class NoteEditFragmentPvsListener(private val owner: NoteEditFragment) : PvsEditViewListener() {
    override fun onClickLayer(pvsLayer: PvsLayer?) {
        pvsLayer ?: return
        LogUtils.d("点击图层: ${pvsLayer.objectId}")
        // The alpha reset must run before currentLayer is reassigned; otherwise it would hit the
        // newly clicked layer instead of the previous one.
        owner.currentLayer?.layerAlpha = 1f
        owner.currentLayer = pvsLayer
        owner.binding.dragRectView.setEditTypeAndShow(pvsLayer.layerInfo.layerType, pvsLayer)
        if (pvsLayer is PvsTextLayer) {
            owner.showEditTextView(pvsLayer)
            when (val context = owner.requireContext()) {
                is NoteEditActivity -> context.setCurrentTextData(pvsLayer.layerInfo.textLayerInfo)
                else -> {}
            }
        }
    }
}
