/*
 * Keeps one page's history of layer changes as two stacks of LayerOperationState and replays them
 * through operationListener. addLayer, updateLayer and deleteLayer each record a copied state,
 * clear the redo stack and then pass the live layer to the listener with isFromTask false.
 * addOperation records a multi-layer change without dispatching it. undo and redo move the newest
 * state from one stack to the other and dispatch the inverse or the same change with isFromTask
 * true. Single layers are routed by their concrete class to the matching listener callback. Every
 * path that changes a stack ends with onDataChange.
 */
package com.sy.module_layer_note.operation

import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState
import com.sy.module_layer_note.layer.ext.LayerOperationState.AddLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState.AddMultiLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState.DeleteLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState.DeleteMultiLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState.UpdateLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState.UpdateMultiLayer

/**
 * Undo and redo of one page's layer changes. Each change is kept as copies of its layers, so
 * later edits of the live layers do not alter the history; [operationListener] applies each step
 * to the canvas.
 */
class OperationUtils {
    /**
     * While this is null, changes are still recorded, but nothing is dispatched: the dispatch
     * helpers return early and the ?. calls are skipped.
     */
    var operationListener: OperationListener? = null

    /**
     * The newest change is last; undo takes from the end.
     */
    private val undoList = mutableListOf<LayerOperationState>()
    /**
     * Filled only by undo and emptied by every new record, so redo can only replay changes undone
     * since the latest new change.
     */
    private val redoList = mutableListOf<LayerOperationState>()

    /**
     * Starts the history of page [pagePosition] afresh, once its layers (up to [lastLayer]) are
     * on the canvas.
     */
    fun reset(pagePosition: Int, lastLayer: PvsLayer) {
        // Empties both stacks, so undo cannot reach back past the point where the page was loaded.
        clear()
    }

    fun clear() {
        undoList.clear()
        redoList.clear()
    }

    fun hasUndoOperation() = undoList.isNotEmpty()

    fun hasRedoOperation() = redoList.isNotEmpty()

    fun addLayer(index: Int, layer: PvsLayer?) {
        // A null layer is ignored completely: nothing is recorded, no callback runs and
        // onDataChange is not sent.
        layer ?: return
        // The copy is recorded before the listener sees the live layer, so whatever the canvas
        // later does to that object leaves the history unchanged.
        record(AddLayer(index, layer.copy()))
        dispatchAdd(layer, false)
        operationListener?.onDataChange()
    }

    fun updateLayer(oldLayer: PvsLayer?, newLayer: PvsLayer?) {
        if (oldLayer == null || newLayer == null) return
        // Both sides are copied; undo dispatches them swapped, from the stored new layer back to a
        // fresh copy of the old one.
        record(UpdateLayer(oldLayer.copy(), newLayer.copy()))
        dispatchUpdate(oldLayer, newLayer, false)
        operationListener?.onDataChange()
    }

    fun deleteLayer(index: Int, layer: PvsLayer?) {
        layer ?: return
        // The index is kept so that undo can hand it to onRestoreLayer and put the layer back at
        // its former position among the page's layers.
        record(DeleteLayer(index, layer.copy()))
        dispatchDelete(layer, false)
        operationListener?.onDataChange()
    }

    /**
     * Records a change of several layers that is already on the canvas.
     */
    fun addOperation(state: LayerOperationState) {
        // Multi-layer states are rebuilt from element-wise copies of their lists; any other kind
        // is stored as given. Nothing is dispatched because the caller has already changed the
        // canvas.
        record(
            when (state) {
                is AddMultiLayer -> AddMultiLayer(state.layers.map { it.copy() })
                is DeleteMultiLayer -> DeleteMultiLayer(state.layers.map { it.copy() })
                is UpdateMultiLayer -> UpdateMultiLayer(state.oldLayers.map { it.copy() }, state.layers.map { it.copy() })
                else -> state
            }
        )
        operationListener?.onDataChange()
    }

    fun undo() {
        // With an empty undo stack this returns before any callback, and onDataChange is skipped
        // too.
        val state = undoList.removeLastOrNull() ?: return
        redoList.add(state)
        // Each kind is undone by its inverse. A layer that is going back onto the canvas is passed
        // as a fresh copy, so the stored state stays untouched across repeated undo and redo. A
        // layer being removed is passed as the stored copy, not as the canvas object it was copied
        // from.
        when (state) {
            is AddLayer -> dispatchDelete(state.layer, true)
            is DeleteLayer -> operationListener?.onRestoreLayer(state.index, state.layer.copy())
            is UpdateLayer -> dispatchUpdate(state.newLayer, state.oldLayer.copy(), true)
            is AddMultiLayer -> operationListener?.onDeleteMultiLayer(state.layers, true)
            is DeleteMultiLayer -> operationListener?.onAddMultiLayer(state.layers.map { it.copy() }, true)
            is UpdateMultiLayer -> operationListener?.onUpdateMultiLayer(state.layers, state.oldLayers.map { it.copy() }, true)
        }
        operationListener?.onDataChange()
    }

    fun redo() {
        val state = redoList.removeLastOrNull() ?: return
        undoList.add(state)
        // Redo repeats the recorded change. Added or new layers are copied again for the same
        // reason as in undo; for example, add, undo, redo gives the canvas a new object each time.
        when (state) {
            is AddLayer -> dispatchAdd(state.layer.copy(), true)
            is DeleteLayer -> dispatchDelete(state.layer, true)
            is UpdateLayer -> dispatchUpdate(state.oldLayer, state.newLayer.copy(), true)
            is AddMultiLayer -> operationListener?.onAddMultiLayer(state.layers.map { it.copy() }, true)
            is DeleteMultiLayer -> operationListener?.onDeleteMultiLayer(state.layers, true)
            is UpdateMultiLayer -> operationListener?.onUpdateMultiLayer(state.oldLayers, state.layers.map { it.copy() }, true)
        }
        operationListener?.onDataChange()
    }

    private fun record(state: LayerOperationState) {
        // Recording a new change discards the redo stack. For example, after add A, add B, undo (B
        // moves to redo), add C, B can no longer be redone.
        undoList.add(state)
        redoList.clear()
    }

    private fun dispatchAdd(layer: PvsLayer, isFromTask: Boolean) {
        val listener = operationListener ?: return
        // Pen, shape, image and text layers get their own callbacks; any other PvsLayer is sent to
        // the multi-layer callback as a one-element list.
        when (layer) {
            is PvsPenLayer -> listener.onAddPenLayer(layer, isFromTask)
            is PvsShapeLayer -> listener.onAddShapeLayer(layer, isFromTask)
            is PvsImageLayer -> listener.onAddImageLayer(layer, isFromTask)
            is PvsTextLayer -> listener.onAddTextLayer(layer, isFromTask)
            else -> listener.onAddMultiLayer(listOf(layer), isFromTask)
        }
    }

    private fun dispatchDelete(layer: PvsLayer, isFromTask: Boolean) {
        val listener = operationListener ?: return
        when (layer) {
            is PvsPenLayer -> listener.onDelPenLayer(layer, isFromTask)
            is PvsShapeLayer -> listener.onDelShapeLayer(layer, isFromTask)
            is PvsImageLayer -> listener.onDelImageLayer(layer, isFromTask)
            is PvsTextLayer -> listener.onDelTextLayer(layer, isFromTask)
            else -> listener.onDeleteMultiLayer(listOf(layer), isFromTask)
        }
    }

    private fun dispatchUpdate(oldLayer: PvsLayer, newLayer: PvsLayer, isFromTask: Boolean) {
        val listener = operationListener ?: return
        // A typed callback is chosen only when both sides are the same class, and paper layers are
        // handled only here. Mixed or other classes go to onUpdateMultiLayer as two one-element
        // lists.
        when {
            oldLayer is PvsPenLayer && newLayer is PvsPenLayer -> listener.onUpdatePenLayer(oldLayer, newLayer, isFromTask)
            oldLayer is PvsShapeLayer && newLayer is PvsShapeLayer -> listener.onUpdateShapeLayer(oldLayer, newLayer, isFromTask)
            oldLayer is PvsImageLayer && newLayer is PvsImageLayer -> listener.onUpdateImageLayer(oldLayer, newLayer, isFromTask)
            oldLayer is PvsTextLayer && newLayer is PvsTextLayer -> listener.onUpdateTextLayer(oldLayer, newLayer, isFromTask)
            oldLayer is PvsPaperLayer && newLayer is PvsPaperLayer -> listener.onUpdatePaperLayer(oldLayer, newLayer, isFromTask)
            else -> listener.onUpdateMultiLayer(listOf(oldLayer), listOf(newLayer), isFromTask)
        }
    }
}
