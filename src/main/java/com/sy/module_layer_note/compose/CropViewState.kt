/*
 * Holds the crop view's geometry. showRect is the shown picture's rect, and the crop box starts as
 * a copy of it, so editing the box leaves showRect unchanged. CropRectTouchEvent classifies a
 * press on the box.
 */
package com.sy.module_layer_note.compose

import android.graphics.RectF
import androidx.compose.ui.graphics.Path

/**
 * The crop view's geometry: the shown picture's rect, the crop box (starting as the whole picture),
 * the free-hand outline and the box's four corner touch zones.
 */
class CropViewState(
    val cropType: CropType,
    val showRect: RectF,
    val cropRectF: RectF = RectF(showRect),
    val path: Path = Path(),
    val leftTopRectF: RectF = RectF(),
    val rightTopRectF: RectF = RectF(),
    val leftBottomRectF: RectF = RectF(),
    val rightBottomRectF: RectF = RectF(),
)

/** Where a press on the crop box landed. */
sealed class CropRectTouchEvent {
    data object Idle : CropRectTouchEvent()
    data object DragMove : CropRectTouchEvent()
    data object OutSize : CropRectTouchEvent()
    /**
     * Each flag tells whether the press fell in the matching corner touch zone.
     */
    data class DragScale(
        val touchLeftTop: Boolean,
        val touchLeftBottom: Boolean,
        val touchRightTop: Boolean,
        val touchRightBottom: Boolean,
    ) : CropRectTouchEvent()
}
