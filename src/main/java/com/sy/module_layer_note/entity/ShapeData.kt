/*
 * Serializable shape settings with mutable fields; the colour is a hex string, unlike PenData's
 * Int colour.
 */
package com.sy.module_layer_note.entity

import com.sy.module_layer_note.layer.type.ShapeType
import kotlinx.serialization.Serializable

@Serializable
data class ShapeData(
    var shapeType: ShapeType = ShapeType.LINE,
    var pathColor: String = "#000000",
    var pathDpSize: Float = 2f,
)
