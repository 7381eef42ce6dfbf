/*
 * Draws the current layers into one bitmap, clipped to the first layer's showRectF. It sends the
 * bitmap either to picture translation or to handwriting recognition. Each returned text piece is
 * joined with a trailing blank line, and the result comes back as a flow with a single value. If
 * the response cannot be read, it throws IllegalArgumentException with a message the user can see.
 */
package com.sy.module_layer_note.model

import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.drawToBitmap
import com.sy.module_layer_note.net.BaiduApiTool
import com.sy.module_layer_note.net.HandwritingResult
import com.sy.module_layer_note.net.TranslateResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class TranslateIdentifyTask(private val currentLayers: List<PvsLayer>,private val translate:Boolean) {

    suspend fun run(): Flow<String> {

        LogUtils.d("图片翻译---》 ${Thread.currentThread().id}")
        // currentLayers must not be empty, because index 0 supplies the clip rectangle.
        val bitmap = currentLayers.drawToBitmap(
            currentLayers[0].layerInfo.showRectF
        )
        val wrap = StringBuilder()
        if (translate) {
            val translateResult: TranslateResult = BaiduApiTool.pictureTranslate(bitmap)
            try {
                // For example, the pieces "a" and "b" give "a\n\nb\n\n".
                translateResult.data.content.forEach { content ->
                    wrap.append(content.dst).append("\n\n")
                }
            } catch (e: Exception) {
                LogUtils.d("identify: $e")
                // Only the message of the original exception is logged; it is not attached as the
                // cause.
                throw IllegalArgumentException("格式化翻译结果失败，请重试。")
            }
            LogUtils.d("图片翻译---》111")
            return flowOf(wrap.toString())
        } else {
            LogUtils.d("图片翻译---》2222")
            val handwritingResult: HandwritingResult? = BaiduApiTool.handwriting(bitmap)
            LogUtils.d("图片翻译---》2222 ----xx")
            try {
                // A null recognition result throws at !!, and that is reported through the same
                // catch as a malformed result.
                handwritingResult!!.words_result.forEach { word ->
                    wrap.append(word.words).append("\n\n")
                }
            } catch (e: Exception) {
                LogUtils.d("identify: $e")
                throw IllegalArgumentException("格式化识别结果失败，请重试。")
            }
            LogUtils.d("图片翻译---》3333")
            return flowOf(wrap.toString())
        }

    }

}
