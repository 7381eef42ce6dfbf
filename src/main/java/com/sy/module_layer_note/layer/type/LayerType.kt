/*
 * Declares the layer kind constants, plus an IntDef annotation so that lint flags any annotated
 * Int outside these six values.
 */
package com.sy.module_layer_note.layer.type

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(
    LayerType.UNDEFINED,
    LayerType.IMAGE,
    LayerType.TEXT,
    LayerType.PAPER,
    LayerType.PEN,
    LayerType.SHAPE,
)
/**
 * With SOURCE retention the check happens only at build time, so at runtime these are plain Ints.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.TYPE,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER
)
annotation class LayerType {
    companion object {
        /**
         * No kind uses 0; the unknown kind is -1.
         */
        const val UNDEFINED = -1

        const val IMAGE = 1

        const val TEXT = 2

        const val PAPER = 3

        const val PEN = 4

        const val SHAPE = 5
    }
}
