/*
 * Builds image layers from stored info or from a picture file, and swaps the picture of an
 * existing layer. All of these load through loadImage, which tries the file path before the uri,
 * and each ends with resetMatrix so the matrix matches the rect and scale just set.
 */
package com.sy.module_layer_note.layer.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import java.io.File
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 图层类型 1 为图片图层
 */
fun PvsLayer.isImageLayer() = layerInfo.layerType == LayerType.IMAGE

/**
 * 通过[LayerInfo]创建图片图层：the picture from its file, else from its uri.
 */
fun LayerInfo.createImageLayerByImageInfo(context: Context): PvsImageLayer {
    if (layerType != LayerType.IMAGE) throw IllegalArgumentException("请使用图片图层信息来创建PvsImageLayer")
    return PvsImageLayer().also { layer ->
        layer.layerInfo = this
        layer.layerBitmap = loadImage(context, imageLayerInfo)
        // A saved originSize is kept, and only an unset one (0 or less) takes the bitmap's size.
        layer.layerBitmap?.let { if (originSize.x <= 0f) originSize.set(it.width.toFloat(), it.height.toFloat()) }
        layer.resetMatrix()
    }
}

/**
 * An image layer of this picture file shown in [rect].
 */
fun File.createImageLayerByFile(context: Context, rect: RectF): PvsImageLayer {
    val info = LayerInfo(1).apply { imageLayerInfo = ImageLayerInfo(imgPath = absolutePath, uri = Uri.fromFile(this@createImageLayerByFile).toString()) }
    return PvsImageLayer().also { layer ->
        layer.layerInfo = info
        val bitmap = loadImage(context, info.imageLayerInfo)
        layer.layerBitmap = bitmap
        // Without a bitmap the origin size is the rect's size, so the scale below is 1.
        info.originSize.set((bitmap?.width ?: rect.width().toInt()).toFloat(), (bitmap?.height ?: rect.height().toInt()).toFloat())
        info.showRectF.set(rect)
        info.transPointF.set(rect.left, rect.top)
        // A 200×100 picture shown in a 400×200 rect gets scale (2, 2).
        info.scalePointF.set(rect.width() / info.originSize.x, rect.height() / info.originSize.y)
        layer.resetMatrix()
    }
}

/**
 * Puts the picture of [file] in this layer, keeping its width and centre on the page.
 */
fun PvsImageLayer.updateImage(context: Context, file: File) {
    // A picture that does not decode returns here and leaves the layer untouched.
    val bitmap = loadImage(context, ImageLayerInfo(imgPath = file.absolutePath)) ?: return
    layerBitmap = bitmap
    layerInfo.imageLayerInfo = ImageLayerInfo(imgPath = file.absolutePath, uri = Uri.fromFile(file).toString())
    val show = layerInfo.showRectF
    // A show rect 300 wide centred at y 150, with a new 600×400 picture, gives scale 0.5, height
    // 200, top 50 and bottom 250.
    val scale = show.width() / bitmap.width
    val height = bitmap.height * scale
    show.set(show.left, show.centerY() - height / 2f, show.right, show.centerY() + height / 2f)
    layerInfo.originSize.set(bitmap.width.toFloat(), bitmap.height.toFloat())
    layerInfo.scalePointF.set(scale, scale)
    layerInfo.transPointF.set(show.left, show.top)
    resetMatrix()
}

private fun loadImage(context: Context, info: ImageLayerInfo): Bitmap? {
    if (info.imgPath.isNotEmpty() && File(info.imgPath).isFile) {
        return File(info.imgPath).inputStream().use { BitmapFactory.decodeStream(it) }
    }
    if (info.uri.isNotEmpty()) {
        // openInputStream may give null, and decodeStream gives null for data it cannot decode, so
        // either way the result is null.
        return context.contentResolver.openInputStream(Uri.parse(info.uri))?.use { BitmapFactory.decodeStream(it) }
    }
    return null
}
