package com.sy.module_layer_note.operation

import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer

/**
 * Applies [OperationUtils]' changes to the canvas. isFromTask is true when the change comes from
 * undo or redo (the listener must put it on the canvas), false when it is recorded as it happens.
 */
interface OperationListener {
    fun onAddPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean)
    fun onDelPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean)
    fun onUpdatePenLayer(pvsOldLayer: PvsPenLayer?, pvsPenLayer: PvsPenLayer?, isFromTask: Boolean)
    fun onAddShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean)
    fun onDelShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean)
    fun onUpdateShapeLayer(pvsOldLayer: PvsShapeLayer?, pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean)
    fun onAddImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean)
    fun onDelImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean)
    fun onUpdateImageLayer(pvsOldImageLayer: PvsImageLayer?, pvsImageLayer: PvsImageLayer?, isFromTask: Boolean)
    fun onAddTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean)
    fun onDelTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean)
    fun onUpdateTextLayer(pvsOldLayer: PvsTextLayer?, pvsTextLayer: PvsTextLayer?, isFromTask: Boolean)
    fun onUpdatePaperLayer(oldPaperLayer: PvsPaperLayer?, newPaperLayer: PvsPaperLayer?, isFromTask: Boolean)
    fun onAddMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean)
    fun onUpdateMultiLayer(pvsOldLayers: List<PvsLayer>?, pvsLayers: List<PvsLayer>?, isFromTask: Boolean)
    fun onDeleteMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean)

    /**
     * Undo of a deletion: [pvsLayer] goes back to [index] among the page's layers, under the
     * layers that lay above it.
     */
    fun onRestoreLayer(index: Int, pvsLayer: PvsLayer)

    /**
     * After every change: the page's layers changed.
     */
    fun onDataChange()
}
