/*
 * Serializable pen settings whose defaults describe a black steel pen of size 1 at alpha 0xFF.
 */
package com.sy.module_layer_note.entity

import android.graphics.Color
import com.sy.module_layer_note.layer.type.PenType
import kotlinx.serialization.Serializable

@Serializable
data class PenData(
    val penType: PenType = PenType.PEN_STEEL,
    val penColor: Int = Color.BLACK,
    val penDpSize: Float = 1f,
    val penAlpha: Int = 0xFF
)
