/*
 * Once invoked, checks that the owner fragment's timeline is non-empty, starts with a paper layer,
 * and runs inside NoteEditActivity. If so, it logs the page position and hands the whole timeline
 * layer list to the activity as note info at index 0.
 */
package com.sy.module_layer_note.fragment

import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.layer.PvsPaperLayer

class InitEditViewAction(private val owner: NoteEditFragment) : () -> Unit {
    override fun invoke() {
        val binding = owner.binding
        val layerList = binding.pvsEditView.pvsTimeLine.layerList
        val context = owner.requireContext()
        if (layerList.isNotEmpty() && layerList.first() is PvsPaperLayer && context is NoteEditActivity) {
            LogUtils.d("initEditView: ${owner.pagePosition}  ${owner.layerList.first().layerId}")
            context.updateNoteInfo(0, layerList)
        }
    }

}
