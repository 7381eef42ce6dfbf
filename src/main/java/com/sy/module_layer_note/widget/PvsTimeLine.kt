/*
 * Keeps a page's layers in one mutable list that PvsBaseView draws from, with lookups by position
 * or by objectId. A lookup by id takes the first match, while removal drops every layer with that
 * id. deletePathByIndex splits chosen strokes off a pen or shape layer into a new layer.
 */
package com.sy.module_layer_note.widget

import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.generateId
import com.sy.module_layer_note.layer.type.LayerType

/**
 * A page's layers, bottom (the paper) first, in the order the canvas draws them.
 */
class PvsTimeLine {
    val layerList: MutableList<PvsLayer> = mutableListOf()

    fun addLayer(layer: PvsLayer) {
        layerList.add(layer)
    }

    fun addLayers(layers: List<PvsLayer>) {
        layerList.addAll(layers)
    }

    fun getLayerByIndex(index: Int): PvsLayer = layerList[index]

    fun findLayerById(objectId: Long): PvsLayer? = layerList.firstOrNull { it.objectId == objectId }

    /**
     * Index of the layer with this id, -1 when there is none.
     */
    fun findOldLayerIndex(objectId: Long): Int = layerList.indexOfFirst { it.objectId == objectId }

    fun removeLayerById(objectId: Long) {
        layerList.removeAll { it.objectId == objectId }
    }

    /**
     * Puts each layer in the place of the one with its id.
     */
    fun updateAll(layers: List<PvsLayer>) {
        layers.forEach { layer ->
            val index = findOldLayerIndex(layer.objectId)
            // A layer whose id is not on the page is skipped, never appended.
            if (index != -1) layerList[index] = layer
        }
    }

    /**
     * Removes the strokes at [pathIndexes] from the pen or shape layer with this id and returns
     * them as a layer of their own (with a new id, so undo can put them back as one layer), or
     * null when nothing was removed.
     */
    fun deletePathByIndex(objectId: Long, pathIndexes: List<Int>): PvsLayer? {
        val layer = findLayerById(objectId) ?: return null
        // SHAPE layers keep their strokes in shapeLayerInfo; every other type is read from
        // pathLayerInfo.
        val pathList = if (layer.layerInfo.layerType == LayerType.SHAPE) layer.layerInfo.shapeLayerInfo.pathList
        else layer.layerInfo.pathLayerInfo.pathList
        // Duplicate and out-of-range indexes are dropped silently: [3, 1, 1, 9] on five strokes
        // gives [1, 3]. Null returns before anything is changed.
        val removed = pathIndexes.distinct().filter { it in pathList.indices }.sorted()
        if (removed.isEmpty()) return null
        val removedLayer = layer.copy()
        val removedPaths = if (layer.layerInfo.layerType == LayerType.SHAPE) removedLayer.layerInfo.shapeLayerInfo.pathList
        else removedLayer.layerInfo.pathLayerInfo.pathList
        val kept = removed.map { removedPaths[it] }
        removedPaths.clear()
        removedPaths.addAll(kept)
        removedLayer.objectId = generateId()
        // Removes from the highest index down (3, then 1), so each removal leaves the lower
        // indexes pointing at the intended strokes.
        removed.reversed().forEach { pathList.removeAt(it) }
        return removedLayer
    }
}
