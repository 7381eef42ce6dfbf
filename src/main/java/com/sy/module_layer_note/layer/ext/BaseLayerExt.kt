/*
 * Turns stored layer records into drawable layer objects, renders them into page bitmaps,
 * thumbnails and cropped snapshots saved as PNG, and answers hit tests against layer bounds. Page
 * rendering runs LayerInfo lists through createLayerList, then drawToBitmap, then saveToFile, and
 * the catalog functions repeat that once per page. Hit tests rotate the touch point back by the
 * layer's rotation before checking its unrotated showRectF. The top-level scratch objects are
 * single shared instances reused by several functions, so values left in them by one call are
 * overwritten by the next.
 */
package com.sy.module_layer_note.layer.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.createOrExistsDir
import com.sy.module_layer_note.func_extension.getNoteCatalogFolder
import com.sy.module_layer_note.func_extension.getScreenShotFolder
import com.sy.module_layer_note.func_extension.rotatePoint
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.widget.PvsEditView
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.sy.module_layer_note.layer.type.LayerType

/**
 * ColorMatrix() is the identity matrix, so this filter leaves colours unchanged; like the scratch
 * objects below it is created once on first access and then shared.
 */
val alphaColorFilter: ColorMatrixColorFilter
    by lazy { ColorMatrixColorFilter(ColorMatrix()) }

val tempRectF: RectF
    by lazy { RectF() }

val tempPath: Path
    by lazy { Path() }

val tempPoint: Point
    by lazy { Point() }

/**
 * Shared by createPathBitmap, createRectBitmap and Paint.save/restore; the bitmap functions reset
 * it, which discards anything stored by a pending Paint.save().
 */
val tempPaint: Paint
    by lazy { Paint() }

/**
 * 由UUID生成非负ID
 */
fun generateId(): Long {
    val myUUID = UUID.randomUUID();
    // Both halves have their sign bit cleared before the OR, so the result is always non-negative;
    // it keeps only 63 bits of either half, so two UUIDs can map to the same id.
    val longId = myUUID.mostSignificantBits and Long.MAX_VALUE or (myUUID.leastSignificantBits and Long.MAX_VALUE)
    return longId
}

/**
 * List<LayerInfo>转换成List<PvsLayer>
 * @param [context] 用于获取Uri
 * @param [viewWidth] 纸张宽度
 * @param [viewHeight] 纸张高度
 */
fun List<LayerInfo>.createLayerList(
    context: Context,
    viewWidth: Int,
    viewHeight: Int,
    noteEditing: Boolean
): MutableList<PvsLayer> {
    // 图层类型：1图片 2文字 3纸张 4画笔 5形状
    this.filter { layerInfo ->
        when (layerInfo.layerType) {
            // Image records need an image path or a uri; text, pen and shape records with empty
            // content are also dropped here, while paper and any other type pass through.
            LayerType.IMAGE -> {
                (layerInfo.imageLayerInfo.imgPath.isNotEmpty() || layerInfo.imageLayerInfo.uri.isNotEmpty())
            }
            LayerType.TEXT -> {
                layerInfo.textLayerInfo.text.isNotEmpty()
            }
            LayerType.PEN -> {
                layerInfo.pathLayerInfo.pathList.isNotEmpty()
            }
            LayerType.SHAPE -> {
                layerInfo.shapeLayerInfo.pathList.isNotEmpty()
            }
            else -> {
                true
            }
        }
    }.map { layerInfo ->
        val layer = when (layerInfo.layerType) {
            LayerType.IMAGE -> {
                layerInfo.createImageLayerByImageInfo(context)
            }
            LayerType.PEN -> {
                layerInfo.createPenLayerByPathInfo()
            }
            LayerType.PAPER -> {
                layerInfo.createPaperLayerByPaperInfo(context, viewWidth, viewHeight)
            }
            LayerType.SHAPE -> {
                layerInfo.createShapeLayerByShapeInfo()
            }
            LayerType.TEXT -> {
                // Text layers receive the first record of the page rather than their own
                // neighbour, so the list order matters.
                layerInfo.createTextLayerByTextInfo(this[0])
            }
            else ->
                throw IllegalArgumentException("图层类型不匹配，请检查layerInfo.layerType")
        }
        // A type that passed the filter but matches no branch, i.e. anything other than the five
        // types above, throws here and aborts the whole conversion.
        return@map layer
    }.let {
        it.toMutableList().also { layers ->
            if (!noteEditing) {
                layers.forEach { layer ->
                    layer.layerInfo.isLocked = true
                }
            }
        }
    }.let {
        return it
    }
}

/**
 * 合成Bitmap提供文件保存
 * @param [paperRectF] 纸张大小
 * @param [thumbnailWidth] 缩略图宽
 * @param [thumbnailHeight] 缩略图高
 */
fun List<PvsLayer>.drawToBitmap(
    paperRectF: RectF,
    thumbnailWidth: Float = paperRectF.width(),
    thumbnailHeight: Float = paperRectF.height(),
    includePaper: Boolean = true
): Bitmap {
    val layers = this
    val drawRectF = paperRectF
    // The canvas is sized to the paper, not the thumbnail; Bitmap.createBitmap throws if either
    // rounded side is 0.
    val imageBitmap = Bitmap.createBitmap(
        drawRectF.width().roundToInt(),
            drawRectF.height().roundToInt(),
            Bitmap.Config.ARGB_8888
    )

    val contentCanvas = Canvas(imageBitmap)
    val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    layers.forEach { layer ->
        if (layer.isPaperLayer().not() || includePaper) {
            contentCanvas.save()
            when {
                layer.isTextLayer() -> {
                    // A hidden text layer draws nothing, but save/restore still runs around it.
                    if (layer.layerInfo.isShow) {
                        // The canvas origin is the paper's top-left; a paper at (100, 50)
                        // shifts all content by (-100, -50) before the layer's matrix applies.
                        contentCanvas.translate(-drawRectF.left, -drawRectF.top)
                        contentCanvas.concat(layer.matrix)
                        // Rendering copies the current matrix into the text record's matrixArray
                        // as a side effect.
                        layer.matrix.getValues(layer.layerInfo.textLayerInfo.matrixArray)
                        val staticLayout = (layer as PvsTextLayer).staticLayout
                        if (staticLayout != null) {
                            staticLayout.draw(contentCanvas)
                        }
                        contentCanvas.setMatrix(null)
                    }
                }
                else -> {
                    // Non-text layers get the same paper offset as text layers and then draw
                    // themselves with the full list and the local anti-aliased paint.
                    contentCanvas.translate(-drawRectF.left, -drawRectF.top)
                    layer.draw(contentCanvas, this, tempPaint)
                }
            }
            contentCanvas.restore()
        }
    }

    // Scaling happens once at the end, e.g. a 1000x1400 paper with a 250x350 thumbnail is reduced
    // by a factor of 4; filtering is off, so it uses nearest-neighbour sampling.
    val intermediateImageBitmap = Bitmap.createScaledBitmap(
        imageBitmap,
            thumbnailWidth.roundToInt(),
            thumbnailHeight.roundToInt(),
            false
    )

    return intermediateImageBitmap
}

fun PvsEditView.createPathBitmap(path: Path, dest: File? = null): File? {
    var file: File?
    try {
        // Snapshots the whole view first; the path only selects which part of that snapshot is
        // kept.
        val bitmap = drawToBitmap(Bitmap.Config.ARGB_8888)
        val rectF = RectF()
        path.computeBounds(rectF, true)
        tempPaint.reset()
        tempPaint.isAntiAlias = true
        val imageBitmap = Bitmap.createBitmap(
            rectF.width().roundToInt(),
            rectF.height().roundToInt(),
            Bitmap.Config.ARGB_8888
        )
        val contentCanvas = Canvas(imageBitmap)
        // Shifts the path's bounds to the bitmap origin, e.g. bounds starting at (120, 80) draw at
        // (0, 0).
        contentCanvas.translate(-rectF.left, -rectF.top)

        contentCanvas.drawPath(path, tempPaint)

        // SRC_IN keeps snapshot pixels only where the path was just painted, so everything outside
        // the filled path stays transparent.
        tempPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        contentCanvas.drawBitmap(bitmap, 0f, 0f, tempPaint)
        tempPaint.xfermode = null

        // Without a destination the file is named after the current time in the screenshot folder.
        file = dest ?: File(
            getScreenShotFolder(context),
            "${System.currentTimeMillis()}.png"
        )

        val success = imageBitmap.saveToFile(file)
        if (!success) {
            file = null
        }
    } catch (e: Throwable) {
        // Any failure, including zero-sized bounds or a failed save, is reported only as a null
        // result.
        file = null
    }
    return file
}

fun PvsEditView.createRectBitmap(
    rect: RectF,
    rotation: Float,
    dstFile: File? = null,
): File? {
    var file: File?
    try {
        val bitmap = drawToBitmap(Bitmap.Config.ARGB_8888)
        tempPaint.reset()
        tempPaint.isAntiAlias = true
        val imageBitmap = Bitmap.createBitmap(
            abs(rect.width()).roundToInt(),
            abs(rect.height()).roundToInt(),
            Bitmap.Config.ARGB_8888
        )
        val contentCanvas = Canvas(imageBitmap)

        contentCanvas.translate(-rect.left, -rect.top)
        if (rotation != 0f) {
            // Rotating by the negative angle about the rect centre undoes the selection's
            // rotation, so content tilted by 30 degrees comes out upright in the crop.
            contentCanvas.rotate(-rotation, rect.centerX(), rect.centerY())
        }

        contentCanvas.drawBitmap(bitmap, 0f, 0f, tempPaint)

        file = dstFile ?: File(
            getScreenShotFolder(context),
            "${System.currentTimeMillis()}.png"
        )

        val success = imageBitmap.saveToFile(file)
        if (!success) {
            file = null
        }
    } catch (e: Throwable) {
        file = null
    }
    return file
}


/**
 * 生成单页缩略图
 */
fun MutableList<LayerInfo>.toThumbnail(
    context: Context,
    noteName: String,
    pageIndex: Int,
    thumbnailWidth: Float,
    thumbnailHeight: Float,
): File {
    val layerList = this
    // Each note gets its own subfolder, and pages are stored as catalog<pageIndex>.png, so
    // rendering a page again overwrites its file.
    val catalogFolder = File(context.getNoteCatalogFolder(), noteName).apply { mkdirs() }
    val thumbnailFile = File(catalogFolder, "catalog$pageIndex.png")

    layerList.createLayerList(
        context,
        thumbnailWidth.roundToInt(),
        thumbnailHeight.roundToInt(),
        noteEditing = true
    ).run {
        // The first record's showRectF is used as the paper area, so an empty page list throws
        // here.
        drawToBitmap(
            layerList[0].showRectF,
            thumbnailWidth,
            thumbnailHeight
        )
    }.saveToFile(thumbnailFile)

    return thumbnailFile
}

fun Bitmap.saveToFile(
    outputFile: File
): Boolean {
    return try {
        // use closes the stream even when compress throws; PNG is lossless, so the quality value
        // 100 has no effect.
        FileOutputStream(outputFile).use { outputStream ->
            this.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        // Failures are logged and reported as false instead of being rethrown.
        false
    }
}

/**
 * 锁定形状和画笔图层
 */
fun PvsLayer.needLocked() {
    // Only shape and pen layers are locked; all other layers keep their current lock state.
    when (this) {
        is PvsShapeLayer,
        is PvsPenLayer -> {
            layerInfo.isLocked = true
        }
    }
}
/**
 * 找到第一个点到图层触摸区域从上往下
 */
fun List<PvsLayer>.touchFirstLayer(downX: Float, downY: Float): PvsLayer? {
    val list = this

    // Walks from the last layer down because later layers are drawn on top, so the topmost
    // unlocked hit wins.
    for (i in list.indices.reversed()) {
        val layer = list[i]
        // Coordinates are truncated to Int, so sub-pixel touches are snapped toward zero before
        // the test.
        tempPoint.set(downX.toInt(), downY.toInt())
        rotatePoint(
            tempPoint,
            layer.layerInfo.showRectF.centerX(),
            layer.layerInfo.showRectF.centerY(),
            -layer.layerInfo.rotation
        )
        if (layer.layerInfo.showRectF.contains(tempPoint.x.toFloat(), tempPoint.y.toFloat())
            && !layer.layerInfo.isLocked
        ) {
            return layer
        }
    }
    return null
}

fun MutableList<PvsLayer>.getPenAndShapeLayerWithoutErase(): List<PvsLayer> {
    // Keeps pen layers except those drawn with the eraser pen type, plus every shape layer.
    return this.filter { layer ->
        (layer.isPenLayer()
                && layer.layerInfo.pathLayerInfo.penType != PenType.PEN_ERASER)
                || (layer.isShapeLayer())
    }
}

fun List<PvsLayer>.findIntersectsPaths(
    x: Float,
    y: Float,
    eraserPathSize: Float,
): MutableList<Pair<PvsLayer, List<Int>>> {
    val list = this
    // The eraser is a square centred on the touch point, e.g. x=100, y=50, size 20 gives (90, 40,
    // 110, 60).
    val halfPathSize = eraserPathSize / 2f
    val eraserRectF = RectF(
        x - halfPathSize,
        y - halfPathSize,
        x + halfPathSize,
        y + halfPathSize
    )
    return list.map { layer ->
        val findIntersect: List<Int> = when {
            layer.isShapeLayer() -> {
                (layer as PvsShapeLayer).findIntersectsPath(eraserRectF)
            }
            layer.isPenLayer() -> {
                (layer as PvsPenLayer).findIntersectsPath(eraserRectF)
            }
            else -> {
                emptyList()
            }
        }
        // Layers other than pen or shape always get an empty list, so the filter below removes
        // them together with layers that have no hits.
        Pair(layer, findIntersect)
    }.filter { pair ->
        pair.second.isNotEmpty()
    }.toMutableList()
}

/**
 * 当且仅当触摸到自身显示区域才返回true
 * @param [downX] 触摸点x坐标
 * @param [downY] 触摸点y坐标
 */
fun PvsLayer.isTouch(downX: Float, downY: Float): Boolean {
    // Same rotated test as touchFirstLayer, but it ignores the lock flag.
    tempPoint.set(downX.toInt(), downY.toInt())
    rotatePoint(
        tempPoint,
        layerInfo.showRectF.centerX(),
        layerInfo.showRectF.centerY(),
        -layerInfo.rotation
    )
    return layerInfo.showRectF.contains(
        tempPoint.x.toFloat(),
        tempPoint.y.toFloat()
    )
}

fun Paint.save() {
    // There is only one saved slot, so a second save before restore replaces the first.
    tempPaint.set(this)
}

fun Paint.restore() {
    this.set(tempPaint)
}

/**
 * 创建目录缩略图
 */
fun NoteInfo.createCatalogThumbnail(
    context: Context,
    thumbnailWidth: Float,
    thumbnailHeight: Float,
): List<File> {
    return mutableListOf<File>().also { list ->
        val catalogFolder = File(context.getNoteCatalogFolder(), noteName)
        // File.delete removes only an empty directory, so old page images can remain and are
        // overwritten by name.
        catalogFolder.delete()
        catalogFolder.createOrExistsDir()
        pageList.forEachIndexed { index, page ->
            val thumbnailFile = File(catalogFolder, "catalog${index}.png")
            val layers = page.createLayerList(
                context,
                thumbnailWidth.roundToInt(),
                thumbnailHeight.roundToInt(),
                noteEditing = false
            )
            // Pages are rendered one after another on the calling thread, and the returned files
            // are in page order.
            layers.drawToBitmap(
                page[0].showRectF,
                thumbnailWidth,
                thumbnailHeight
            ).saveToFile(thumbnailFile)
            list.add(thumbnailFile)
        }
    }
}

/**
 * 创建目录缩略图
 */
fun NoteInfo.flowOfCatalogThumbnail(
    context: Context,
    thumbnailWidth: Float,
    thumbnailHeight: Float,
): Flow<File> {
    // The flow is cold, so the folder cleanup and rendering run again on each collection.
    return flow {
        val catalogFolder = File(context.getNoteCatalogFolder(), noteName)
        catalogFolder.delete()
        catalogFolder.createOrExistsDir()
        LogUtils.d("目录缓存图片宽高: $thumbnailWidth  $thumbnailHeight")
        pageList.forEachIndexed { index, page ->
            val thumbnailFile = File(catalogFolder, "catalog${index}.png")
            val layers = page.createLayerList(
                context,
                thumbnailWidth.roundToInt(),
                thumbnailHeight.roundToInt(),
                noteEditing = false
            )
            layers.drawToBitmap(
                page[0].showRectF,
                thumbnailWidth,
                thumbnailHeight
            ).saveToFile(thumbnailFile)
            // buffer() lets the IO producer keep rendering later pages while the collector is
            // still handling earlier files.
            this.emit(thumbnailFile)
        }
    }.buffer().flowOn(Dispatchers.IO)
}
