/*
 * Draws one crop-view frame: each call first passes the current touch state to handleTouchEvent,
 * then draws the image over the whole canvas, then overlays a dashed crop path or crop rectangle
 * chosen by cropType.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import com.sy.module_layer_note.compose.common.MotionEvent
import kotlin.math.roundToInt

/**
 * Implements (DrawScope) -> Unit so an instance can be used where a draw lambda is expected; the
 * state holders are read through value on every call, so each frame uses their latest values.
 */
private class CropViewDrawLambda constructor(
    private val motionEvent: MutableState<MotionEvent>,
    private val cropType: State<CropType>,
    private val cropViewState: CropViewState,
    private val cropRectTouchEvent: MutableState<CropRectTouchEvent>,
    private val minLength: Float,
    private val image: ImageBitmap,
    private val dashPathEffect: PathEffect,
    private val tempPath: Path,
    private val startPositionDelegate: MutableState<Offset>,
    private val currentPositionDelegate: MutableState<Offset>,
    private val previousPositionDelegate: MutableState<Offset>,
) : (DrawScope) -> Unit {

    /**
     * Touch handling runs before drawing. The image size is rounded, so a 100.6 x 200.4 canvas
     * gives 101 x 200. Any cropType besides AUTO and RECTANGLE draws only the image.
     */
    override fun invoke(canvas: DrawScope) {
        // 处理触摸事件
        handleTouchEvent(
            motionEvent, cropType, cropViewState, startPositionDelegate.value,
            currentPositionDelegate.value, cropRectTouchEvent, previousPositionDelegate.value, minLength
        )
        // 绘制图片
        canvas.drawImage(image = image, dstSize = IntSize(canvas.size.width.roundToInt(), canvas.size.height.roundToInt()))
        // 按裁剪类型绘制裁剪路径或裁剪框
        if (cropType.value == CropType.AUTO) drawCropPath(canvas, cropViewState, dashPathEffect)
        else if (cropType.value == CropType.RECTANGLE) drawCropRect(
            canvas, cropViewState, dashPathEffect, minLength, tempPath
        )
    }
}
