/*
 * Adds and deletes hold the layer and its list index, updates hold the layer before and after the
 * change, and the Multi forms carry lists in place of single layers.
 */
package com.sy.module_layer_note.layer.ext

import com.sy.module_layer_note.layer.PvsLayer

/**
 * One change of a page's layers, as undo and redo keep it.
 */
sealed class LayerOperationState {
    data class AddLayer(val index: Int, val layer: PvsLayer) : LayerOperationState()
    data class UpdateLayer(val oldLayer: PvsLayer, val newLayer: PvsLayer) : LayerOperationState()
    data class DeleteLayer(val index: Int, val layer: PvsLayer) : LayerOperationState()
    data class AddMultiLayer(val layers: List<PvsLayer>) : LayerOperationState()
    data class UpdateMultiLayer(val oldLayers: List<PvsLayer>, val layers: List<PvsLayer>) : LayerOperationState()
    data class DeleteMultiLayer(val layers: List<PvsLayer>) : LayerOperationState()
}
