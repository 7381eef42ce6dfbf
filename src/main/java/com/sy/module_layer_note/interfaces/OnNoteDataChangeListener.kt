/*
 * Two callbacks from a page's editor to its host, with the page named by its position.
 */
package com.sy.module_layer_note.interfaces

import com.sy.module_layer_note.layer.PvsLayer

/**
 * The host of a page's editor: told whether undo and redo can run, and given the page's layers
 * after each change to save them.
 */
interface OnNoteDataChangeListener {
    fun checkUnDoRedoState(undoEnable: Boolean, redoEnable: Boolean)

    fun updateNoteInfo(pagePosition: Int, layerList: List<PvsLayer>)
}
