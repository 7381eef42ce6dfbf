/*
 * Turns the noose selection into an image file, runs handwriting recognition or picture
 * translation on it, and returns the joined text as a one-item flow. The image comes from the
 * selected layers with their rotation, else the dragged rectangle, else the lasso path.
 */
package com.sy.module_layer_note.model

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.sy.module_layer_note.compose.noose.NooseSelectState
import com.sy.module_layer_note.compose.noose.NooseType
import com.sy.module_layer_note.compose.noose.rotation
import com.sy.module_layer_note.layer.ext.createPathBitmap
import com.sy.module_layer_note.layer.ext.createRectBitmap
import com.sy.module_layer_note.net.BaiduApiTool
import com.sy.module_layer_note.widget.PvsEditView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.io.File
import kotlin.math.max
import kotlin.math.min

internal suspend fun translateIdentifyPath(
    selectState: NooseSelectState?,
    pvsEditView: PvsEditView,
    nooseType: NooseType,
    startPosition: Offset,
    currentPosition: Offset,
    path: Path,
    model: NoteEditViewModel,
    translate: Boolean
): Flow<String> {
    val center = PointF()
    val bounds = RectF()
    // Each call overwrites this one cache file.
    val savePath = File(Utils.getApp().cacheDir, "translateIdentify.png")
    // 检查选择状态或创建图片
    val bitmap: File? = if (selectState != null && selectState.selectLayers.isNotEmpty()) {
        // A non-empty layer selection wins over the active tool.
        center.set(selectState.showRectF.centerX(), selectState.showRectF.centerY())
        bounds.set(selectState.showRectF)
        // 已选择图层
        val rect = selectState.showRectF
        val rotation = selectState.rotation

        // 创建选择区域的图片
        pvsEditView.createRectBitmap(
            rect,
            rotation,  // 应用当前旋转角度
            savePath
        )
    } else {
        // 未选择图层，根据当前使用的工具创建图片
        if (nooseType == NooseType.RECTANGLE) {
            // 使用矩形工具
            bounds.set(
                min(startPosition.x, currentPosition.x),
                min(startPosition.y, currentPosition.y),
                max(startPosition.x, currentPosition.x),
                max(startPosition.y, currentPosition.y)
            )
            center.set(bounds.centerX(), bounds.centerY())
            // min/max normalize any drag direction: start (50,80), current (10,20) gives bounds
            // (10,20)-(50,80), unrotated.
            pvsEditView.createRectBitmap(
                bounds,
                0f, savePath
            )
        } else {
            // 使用套索工具(默认)
            path.computeBounds(bounds, true)
            center.set(bounds.centerX(), bounds.centerY())
            // Any noose type other than RECTANGLE takes the lasso path.
            pvsEditView.createPathBitmap(path, savePath)
        }
    }

    // 重置状态
    model.resetNooseViewState(pvsEditView)

    // Noose state is already reset here, so it clears even when no image was made.
    if (bitmap == null) {
        throw IllegalArgumentException("图片处理失败，请重试。")
    }

    val textBuilder = StringBuilder()

    // Any exception from the API call itself propagates unchanged; only reading the result is
    // wrapped.
    if (!translate) {
        // 调用百度API
        val result = BaiduApiTool.handwriting(bitmap)
        try {
            // A null result fails at !! and, like any read error, becomes
            // IllegalArgumentException; the cause is only logged.
            result!!.words_result.forEach {
                textBuilder.append(it.words).append("\n\n")
            }
        } catch (e: Exception) {
            LogUtils.d("identify: $e")
            throw IllegalArgumentException("格式化识别结果失败，请重试。")
        }
    } else {
        // 调用百度翻译图片API
        val result = BaiduApiTool.pictureTranslate(bitmap)
        try {
            result.data.content.forEach {
                textBuilder.append(it.dst).append("\n\n")
            }
        } catch (e: Exception) {
            LogUtils.d("identify: $e")
            throw IllegalArgumentException("格式化翻译结果失败，请重试。")
        }
    }
    // Each item is followed by a blank line: "a" and "b" give "a\n\nb\n\n"; no items give an empty
    // string.
    val resultText = textBuilder.toString()
    return flowOf(resultText)
}
