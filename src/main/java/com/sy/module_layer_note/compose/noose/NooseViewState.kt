/*
 * Holds the noose's working state: the edit view, the selection path, the corner and rotation
 * handle rects, the dash style and three mutable flags. copy() is shallow, so copies share the
 * same Path and RectF objects.
 */
package com.sy.module_layer_note.compose.noose

import android.graphics.RectF

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.widget.PvsEditView

data class NooseViewState(
    val pvsEditView: PvsEditView,
    val path: Path = Path(),
    val leftTopRectF: RectF = RectF(),
    val rightTopRectF: RectF = RectF(),
    val leftBottomRectF: RectF = RectF(),
    val rightBottomRectF: RectF = RectF(),
    val rotationRectF: RectF = RectF(),
    val dashPathEffect: PathEffect =
        PathEffect.dashPathEffect(
            floatArrayOf(
                10.dp.value,
                20.dp.value,
            ),
        ),
    var nooseEvent: NooseEvent = NooseEvent.Idle,
    var showRoateButton: Boolean = false,
    var showScaleButton: Boolean = false,
)
