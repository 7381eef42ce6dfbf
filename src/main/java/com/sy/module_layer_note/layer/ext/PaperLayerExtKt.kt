/*
 * Builds and restores the paper (background) layer of a note from its stored LayerInfo, and swaps
 * its image. createPaperLayerByPaperInfo picks between fitting a new paper into the view and
 * restoring a saved placement, and both paths go through createPaperLayerByNote. That path decodes
 * the bitmap and, as a side effect, writes originSize on the LayerInfo. notifyByResName emits the
 * old layer paired with an updated copy.
 */
package com.sy.module_layer_note.layer.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.bumptech.glide.Glide
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.func_extension.computeShowRect
import com.sy.module_layer_note.func_extension.notePaperList
import com.sy.module_layer_note.func_extension.pt2px
import com.sy.module_layer_note.func_extension.resId
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.mvvm.utils.BaseConfigFileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.roundToInt
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 图层类型 3 为纸张图层
 */
fun PvsLayer.isPaperLayer() = layerInfo.layerType == LayerType.PAPER

fun LayerInfo.createPaperLayerByPaperInfo(
    context: Context,
    viewWidth: Int,
    viewHeight: Int
): PvsPaperLayer {
    // Non-paper layer info is rejected with an IllegalArgumentException.
    if (this.layerType != LayerType.PAPER) throw IllegalArgumentException(
        "请使用纸张图层信息来创建PvsPaperLayer"
    )
    // An empty showRectF means no placement has been saved yet, so the paper is fitted to the
    // view; otherwise the stored transform is kept as is.
    return if (showRectF.isEmpty)
        createPaperLayerByPaperSize(context, viewWidth, viewHeight)
    else createPaperLayerByNote(context)
}

/**
 * 根据保存信息展示背景图层
 */
fun LayerInfo.createPaperLayerByNote(context: Context) =
    PvsPaperLayer().also {
        it.bgColor = Color.parseColor(paperLayerInfo.bgColor)
        // createPaperLayerBitmap also fills originSize, so it must run before the fitting code in
        // createPaperLayerByPaperSize reads originSize.
        it.layerBitmap = this.createPaperLayerBitmap(context)
        it.layerInfo = this
    }

/**
 * 根据传递下来的纸张大小信息创建背景图层
 */
fun LayerInfo.createPaperLayerByPaperSize(
    context: Context,
    viewWidth: Int,
    viewHeight: Int,
) =
    createPaperLayerByNote(context).also {
        showRectF.set(
            computeShowRect(this.originSize, viewWidth, viewHeight)
        )
        transPointF.set(showRectF.left, showRectF.top)
        // Scale maps origin pixels to the shown rect: for an originSize of 600x800 and a shown
        // rect of 300x400, the scale is 0.5 on both axes.
        scalePointF.set(
            showRectF.width() / this.originSize.x,
            showRectF.height() / this.originSize.y
        )
        // The fitted paper layer is marked locked.
        isLocked = true
    }

private fun LayerInfo.createPaperLayerBitmap(context: Context): Bitmap? {

    val options = BitmapFactory.Options()

    // The fixed paper size is converted from pt to px and truncated to an Int; it is used only
    // when paperSize is not SIZE_AUTO.
    val widthPx = paperLayerInfo.paperSize.paperWidth.pt2px.toInt()

    val heightPx = paperLayerInfo.paperSize.paperHeight.pt2px.toInt()

    var bitmap: Bitmap? = null
    try {

        // An empty paperImg leaves the bitmap null.
        if (paperLayerInfo.paperImg.isNotEmpty()) {
            val file = File(paperLayerInfo.paperImg)

            // Any path that is not an existing file is loaded through Glide, and submit().get()
            // blocks until it arrives, so the caller must not be on the main thread.
            if (file.isFile.not()) {
                bitmap = if (paperLayerInfo.paperImg.startsWith("module_note_bjzn")) {
                    Glide.with(context).asBitmap().load(
                        context.resId(paperLayerInfo.paperImg)
                    ).submit().get()
                } else if (paperLayerInfo.paperImg.startsWith("module_note")) {
                    // Overwrites the stored paperImg with its notePaperList entry, or with an
                    // empty string when the key is missing, so later reads see the mapped value.
                    paperLayerInfo.paperImg =
                        notePaperList[paperLayerInfo.paperImg] ?: ""
                    Glide.with(context).asBitmap().load(
                        paperLayerInfo.paperImg
                    ).submit().get()
                } else {
                    Glide.with(context).asBitmap().load(
                        paperLayerInfo.paperImg
                    ).submit().get()
                }
                // Takes the larger of the shown rect and the bitmap on each axis, so a SIZE_AUTO
                // origin is never smaller than the rect already on screen.
                options.outWidth =
                    Math.max(showRectF.width().roundToInt(), bitmap?.width ?: 0)
                options.outHeight =
                    Math.max(showRectF.height().roundToInt(), bitmap?.height ?: 0)
            } else {
                val uri = BaseConfigFileProvider.getUriForFile(
                    context, "${context.packageName}.fileProvider", file
                )
                // First pass reads only the bounds into options; the stream is opened again
                // because this pass has consumed it.
                context.contentResolver.openInputStream(uri)?.use {
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(it, null, options)
                    options.inJustDecodeBounds = false
                }

                context.contentResolver.openInputStream(uri)?.use {
                    bitmap = BitmapFactory.decodeStream(it, null, options)
                }
            }
        }
    } catch (e: Exception) {
        // Any load failure is only printed, and the method goes on to set originSize.
        e.printStackTrace()
    }

    // SIZE_AUTO takes its origin size from the image, which stays 0 when paperImg is empty or the
    // image fails to load; a fixed size holds even then.
    if (paperLayerInfo.paperSize == PaperSize.SIZE_AUTO) {
        originSize.x = options.outWidth.toFloat()
        originSize.y = options.outHeight.toFloat()
    } else {
        originSize.x = widthPx.toFloat()
        originSize.y = heightPx.toFloat()
    }

    return bitmap
}

fun PvsPaperLayer.notifyByResName(
    context: Context,
    url: String
): Flow<Pair<PvsPaperLayer, PvsPaperLayer>> =
    flow {
        // The copy gets the new image path and bitmap, while the receiver is emitted unchanged as
        // the first element.
        val newLayer = this@notifyByResName.copy()
        newLayer.layerInfo.paperLayerInfo.paperImg = url
        newLayer.layerBitmap =
            Glide.with(context).asBitmap().load(url).submit().get()
        emit(Pair(this@notifyByResName, newLayer))
    }.flowOn(Dispatchers.IO)
