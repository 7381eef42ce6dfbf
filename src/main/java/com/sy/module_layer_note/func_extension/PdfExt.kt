/*
 * Turns PDF files into note pages and turns notes back into A4 PDF files. On import, loadPdf
 * renders each page to a PNG through PDFBox, reuses the PNGs that getPdfCaches finds, and reports
 * progress as PdfLoadState values. pdfToNote then wraps each image in a paper layer. On export,
 * exportToPdf rasterises whole pages, while exportToEditPdf writes each layer separately, draws
 * shapes as vector strokes and adds bookmarks. Placement converts top-left Android pixels to
 * bottom-left PDF points using px2pt, the paper layer's scale factors and concatCTM transforms
 * that rotate about a local centre.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.torvato.lib_base.constant.AppConfig
import com.zenvatro.lib_pdf_editor.entity.PdfItemInfo
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfAction
import com.itextpdf.text.pdf.PdfContentByte
import com.itextpdf.text.pdf.PdfDestination
import com.itextpdf.text.pdf.PdfOutline
import com.itextpdf.text.pdf.PdfWriter
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.ext.angleToRadian
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.layer.ext.drawToBitmap
import com.sy.module_layer_note.layer.ext.penDraw
import com.sy.module_layer_note.layer.ext.saveToFile
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.layer.type.ShapeType
import com.sy.module_layer_note.func_extension.scale as scaleAboutCentre
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.io.nameWithoutExtension
import kotlin.io.use
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import com.sy.module_layer_note.layer.type.LayerType

//<region desc="pdf">

/**
 * 目录列表转为两级目录树（父级 parentOutlineId 为 -1，子级挂在父级 outlineId 下）
 */
private fun List<Outline>.outlineDataFlowMapper(): Flow<List<OutlineData>> {
    // Entries whose parent is not -1 are grouped by parent id. Only top-level entries look up this
    // map, so an entry whose parent is itself a child never appears. For example, with A(-1),
    // B(parent A) and C(parent B), the tree is A→[B] and C is dropped.
    val children = filter { it.parentOutlineId != -1L }.groupBy { it.parentOutlineId }
    // The tree is wrapped in a single-emission flow so that exportToEditPdf can chain it with
    // flatMapConcat onto the DAO flow.
    return flowOf(filter { it.parentOutlineId == -1L }.map { parent ->
        OutlineData(parent, children[parent.outlineId]?.map { OutlineData(it, emptyList()) } ?: emptyList())
    })
}

/**
 * 将pdf页面 转换为 笔记页面
 */
fun Context.pdfToNote(noteName: String, pdfData: List<PdfItemInfo>): NoteInfo {
    // Each PdfItemInfo becomes one note page holding a single paper layer. Page order follows the
    // order of pdfData.
    val noteInfo = NoteInfo()
    pdfData.forEach {
        val layerInfo = LayerInfo(LayerType.PAPER)
        layerInfo.paperLayerInfo.apply {
            // Every page is set to A4 whatever the rendered image's own width and height are. The
            // image path becomes the paper background.
            paperSize = PaperSize.SIZE_A4
            paperImg = it.path
        }
        noteInfo.pageList.add(arrayListOf(layerInfo))
    }
    noteInfo.noteName = noteName
    // The DAO count for this name decides the suffix. For example, "Report" with a count of 2
    // becomes "Report(2)". A count of 0 leaves the name unchanged.
    val countNoteNameSuffix = NoteDatabase.getInstance(this).noteDao().countNoteNameSuffix(noteInfo.noteName)
    if (countNoteNameSuffix > 0) {
        noteInfo.noteName += "($countNoteNameSuffix)"
    }
    noteInfo.fromPdf = true
    // The cover is stored as the resource entry name, a string, rather than the numeric resource
    // id.
    noteInfo.cover = resources.getResourceEntryName(R.mipmap.module_note_aa_pic_fm_001)
    return noteInfo
}


/***
 * 笔记导出为pdf
 * （目前转图片再转pdf，无法编辑）
 * @receiver NoteInfo
 * @param context Context
 * @param includePaper Boolean 是否导出纸张图层
 * @param selectPageList List<Int> 选中的页面list 1 选中

 * 以下4个为边距
 * @param marginLeft Float
 * @param marginTop Float
 * @param marginRight Float
 * @param marginBottom Float
 */
fun NoteInfo.exportToPdf(
    context: Context,
    includePaper: Boolean,
    selectPageList: List<Int>,
    nameWithoutExtension: String = this.noteName,

    marginLeft: Float = 0f,
    marginTop: Float = 0f,
    marginRight: Float = 0f,
    marginBottom: Float = 0f
) = flow<File?> {
    // With no pages or no selection, a single null is emitted and no file is created.
    if (pageList.isEmpty() || selectPageList.isEmpty()) {
        emit(null)
        return@flow
    }
    // 这里使用的第一页的纸张尺寸为标准，且纸张类型只能有一种
    val first = pageList.first().first()
    // When the first layer has no display rectangle, it falls back to the full origin size.
    // listRectF is the crop used for every exported page.
    var listRectF = first.showRectF
    if (listRectF.isEmpty) {
        listRectF = RectF(0f, 0f, first.originSize.x.toFloat(), first.originSize.y.toFloat())
    }
    val paperSize = first.paperLayerInfo.paperSize
    val pageWidthOfPx: Int
    val pageHeightOfPx: Int
    // The pixel size of the layer canvas comes from the first page only. SIZE_AUTO uses the
    // layer's origin size. Fixed sizes convert the paper's point dimensions with pt2px and round
    // them.
    if (paperSize == PaperSize.SIZE_AUTO) {
        pageWidthOfPx = first.originSize.x.roundToInt()
        pageHeightOfPx = first.originSize.y.roundToInt()
    } else {
        pageWidthOfPx = paperSize.paperWidth.pt2px.roundToInt()
        pageHeightOfPx = paperSize.paperHeight.pt2px.roundToInt()
    }

    // iText's Document constructor takes margins in the order left, right, top, bottom, which is
    // why right is passed before top.
    val document = Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom)
    // 创建PDF文档
    try {
        val fileName = "$nameWithoutExtension.pdf"
        val destination = File(context.getNotePdfFolder(), fileName)
        // Deleting first makes an export with the same name replace the old file instead of
        // failing or appending.
        destination.delete()
        destination.createOrExistsFile()

        // The writer must be bound to the document before open(), or iText has nowhere to write
        // the pages.
        PdfWriter.getInstance(
            document,
            FileOutputStream(destination)
        )
        document.open()
        document.addCreator(AppConfig.APP_NAME)
        // A page is exported only when its index has a 1 in selectPageList. For example, with four
        // pages and [1, 0, 1], pages 0 and 2 are written, and page 3 is skipped because the list
        // has no entry for it.
        pageList.forEachIndexed { index, layerInfos ->
            if (index < 0 || index >= selectPageList.size || selectPageList[index] != 1) {
                return@forEachIndexed
            }
            // The layers are rebuilt at page pixel size and flattened by drawToBitmap with the
            // listRectF crop. Whether the paper layer is drawn depends on includePaper.
            ByteArrayOutputStream().use { outputStream ->
                val pageBitmap = layerInfos.createLayerList(
                    context,
                    pageWidthOfPx,
                    pageHeightOfPx,
                    false
                ).drawToBitmap(
                    listRectF,
                    includePaper = includePaper
                )

                // 添加每一页到PDF
                document.newPage()

                // PNG at quality 100 is lossless, so the only loss comes from the bitmap
                // resolution itself.
                pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

                // 添加每页的Bitmap到PDF
                val image = Image.getInstance(outputStream.toByteArray())
                // scaleToFit keeps the aspect ratio. For example, a 1240×1754 bitmap gets
                // min(595/1240, 842/1754) ≈ 0.4798, which gives about 595×842 pt.
                image.scaleToFit(PageSize.A4)
                document.add(image)
                // The bitmap can be recycled here because its pixels were already copied into the
                // PNG bytes that the Image holds.
                pageBitmap.recycle()
            }
        }
        // The document is closed before the file is emitted, so a collector that reads it
        // immediately sees the fully written PDF.
        document.close()
        emit(destination)
    } catch (e: Exception) {
        // Any failure while writing becomes a null emission rather than an exception for the
        // collector. The destination file created above stays on disk.
        e.printStackTrace()
        emit(null)
    } finally {
        // 关闭PDF文档
        document.close()
    }
}.flowOn(Dispatchers.IO)

/***
 * 笔记导出为pdf文件
 * （目前图形为矢量绘制，
 *  图片、文字、涂鸦转图片）
 * @receiver NoteInfo
 * @param context Context
 * @param includePaper Boolean 是否导出纸张图层
 * @param selectPageList List<Int> 选中的页面list 1 选中
 * 以下4个为边距
 * @param marginLeft Float
 * @param marginTop Float
 * @param marginRight Float
 * @param marginBottom Float
 */
fun NoteInfo.exportToEditPdf(
    context: Context,
    includePaper: Boolean,
    selectPageList: List<Int>,
    nameWithoutExtension: String = this.noteName,
    marginLeft: Float = 0f,
    marginTop: Float = 0f,
    marginRight: Float = 0f,
    marginBottom: Float = 0f
) = flow<File?> {
    // The early exit, the page size from the first page and the crop rectangle below follow the
    // same rules as exportToPdf.
    if (pageList.isEmpty() || selectPageList.isEmpty()) {
        emit(null)
        return@flow
    }
    // 这里使用的第一页的纸张尺寸为标准，且纸张类型只能有一种
    val first = pageList.first().first()
    var listRectF = first.showRectF
    if (listRectF.isEmpty) {
        listRectF = RectF(0f, 0f, first.originSize.x.toFloat(), first.originSize.y.toFloat())
    }
    val paperSize = first.paperLayerInfo.paperSize
    val pageWidthOfPx: Int
    val pageHeightOfPx: Int
    if (paperSize == PaperSize.SIZE_AUTO) {
        pageWidthOfPx = first.originSize.x.roundToInt()
        pageHeightOfPx = first.originSize.y.roundToInt()
    } else {
        pageWidthOfPx = paperSize.paperWidth.pt2px.roundToInt()
        pageHeightOfPx = paperSize.paperHeight.pt2px.roundToInt()
    }
    // This logs the display rectangle against the computed page pixel size, which helps diagnose
    // misplaced layers.
    LogUtils.d(
        "exportToEditPdf: $listRectF," +
                "纸张在本机展示的宽高${listRectF.width()},${listRectF.height()}" +
                " === 纸张原宽高：$pageWidthOfPx,$pageHeightOfPx" +
                " === $paperSize：${paperSize.paperWidth.pt2px.roundToInt()},${paperSize.paperHeight.pt2px.roundToInt()}"
    )
    // take(1) keeps only the first list the DAO flow emits, so collecting it finishes even if the
    // flow keeps observing the table. firstOrNull falls back to no bookmarks.
    val outlineList = NoteDatabase.getInstance(context).noteDao().loadOutlines(noteId)
        .take(1)
        .flatMapConcat { it.outlineDataFlowMapper() }
        .toList().firstOrNull() ?: listOf()

    // The margin order is left, right, top, bottom, and every page is A4, so Document.top() is 842
    // minus marginTop for all layers.
    val document = Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom)
    // 创建PDF文档
    val fileName = "$nameWithoutExtension.pdf"
    val destination = File(context.getNotePdfFolder(), fileName)
    destination.delete()
    destination.createOrExistsFile()

    // The writer is created outside the try block. A failure in creating the file or the writer
    // therefore reaches the collector as an exception instead of a null emission.
    val writer = PdfWriter.getInstance(
        document,
        FileOutputStream(destination)
    )

    try {
        document.open()
        document.addCreator(AppConfig.APP_NAME)
        //设置页码
        var pageNumber = 0
        // Unselected pages are skipped, so pageNumber counts only exported pages. With [0, 1, 1],
        // note pages 1 and 2 become PDF pages 1 and 2.
        pageList.forEachIndexed { index, layerInfos ->
            if (index < 0 || index >= selectPageList.size || selectPageList[index] != 1){
                return@forEachIndexed
            }
            // 添加每一页到PDF
            document.newPage()
            // A blank note page is still a page: iText would drop it, and a bookmark to it fail.
            writer.setPageEmpty(false)
            pageNumber++
            val root = writer.rootOutline
            // FIT makes a bookmark show the whole target page.
            val destination1 = PdfDestination(PdfDestination.FIT)
            // gotoLocalPage takes a 1-based PDF page number, which is why pageNumber is
            // incremented before this call.
            val action = PdfAction.gotoLocalPage(pageNumber, destination1, writer)
            // 为当前页添加目录及其子目录
            for (data in outlineList.filter { it.outline.pageNum == index + 1 }){
                // Bookmarks are matched by note page, using the 1-based index+1, but link to the
                // exported PDF page number. Children share the parent's action, so all of them
                // jump to the same page. Passing false creates the entries collapsed.
                val pdfOutLine = PdfOutline(root, action, data.outline.outlineTitle, false)
                for (child in data.child) {
                    PdfOutline(
                        pdfOutLine,
                        action,
                        child.outline.outlineTitle,
                        false
                    )
                }
            }
            // The scale is reset for each page. Only the paper layer's callback changes it, so
            // layers handled before the paper layer, or pages whose paper layer has no bitmap, use
            // 1.
            var scaleX = 1f
            var scaleY = 1f

            // Layers are drawn in the order createLayerList returns them, so later layers paint
            // over earlier ones. Layer types not listed in the when are not exported.
            layerInfos.createLayerList(context, pageWidthOfPx, pageHeightOfPx, false)
                .forEach { pvsLayer ->
                    when (pvsLayer) {
                        is PvsPaperLayer -> document.addPaper(
                            pvsLayer, paperSize, listRectF, includePaper
                        ) { x, y -> scaleX = x;scaleY = y }

                        is PvsImageLayer -> document.addImage(
                            pvsLayer, scaleX, scaleY, listRectF, writer
                        )

                        is PvsShapeLayer -> document.addShape(
                            pvsLayer, scaleX, scaleY, listRectF, writer
                        )


                        is PvsPenLayer -> document.addPenImage(
                            pvsLayer, first, paperSize, listRectF
                        )


                        is PvsTextLayer -> document.addText(
                            pvsLayer, scaleX, scaleY, listRectF, writer
                        )
                    }
                }
        }
        // The document and writer are closed before the destination is emitted.
        document.close()
        writer.close()
        emit(destination)
    } catch (e: Exception) {
        e.printStackTrace()
        emit(null)
    } finally {
        // 关闭PDF文档
        document.close()
        writer.close()
    }
}.flowOn(Dispatchers.IO)

/***
 * 将纸张图层添加到pdf文档中和写入pdf
 * @receiver Document
 * @param layer PvsPaperLayer
 * @param paperSize PaperSize 本页面使用的纸张尺寸类型
 * @param paperRectF RectF 本页面使用的纸张处理出的最终尺寸
 * @param includePaper Boolean 是否包含纸张图层
 * @param onScaleChange (Float, Float) -> Unit pdf纸张与原纸张的宽高缩放比回调
 */
fun Document.addPaper(
    layer: PvsPaperLayer,
    paperSize: PaperSize,
    paperRectF: RectF,
    includePaper: Boolean,
    onScaleChange: (Float, Float) -> Unit
) {
    // With no layer bitmap, nothing is added and onScaleChange is not called, so the caller keeps
    // its current scale.
    ByteArrayOutputStream().use { outputStream ->
        layer.layerBitmap?.let { bitmap ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val imageData = outputStream.toByteArray()
            val image = Image.getInstance(imageData)
            // SIZE_AUTO keeps the image's aspect ratio inside A4. Fixed sizes are stretched to
            // exactly 595×842 pt, so the two axes can end up with different scales.
            if (paperSize == PaperSize.SIZE_AUTO) {
                image.scaleToFit(PageSize.A4)
            } else {
                image.scaleAbsolute(PageSize.A4)
            }
            // The scale maps converted pixel lengths to PDF points. For example, with a stretched
            // width of 595 pt and a paper rectangle whose width converts to 297.5 pt, scaleX is 2.
            val scaleX: Float =
                image.scaledWidth / paperRectF.width().px2pt
            val scaleY: Float =
                image.scaledHeight / paperRectF.height().px2pt

            LogUtils.d(
                "exportToEditPdf:  " + "Pdf的纸张宽高比：$scaleX,$scaleY" +
                        "=== 缩放宽高：${image.scaledWidth},${image.scaledHeight}" +
                        " == 原宽高：${image.width},${image.height}"
            )
            //add到document（转换成bitmap的纸张用于导出PDF）
            if (includePaper) {
                // The scale is reported even when the paper is not added. Images, shapes and text
                // are then placed the same way with or without the background.
                add(image)
            }
            onScaleChange(scaleX, scaleY)
        }
    }
}

/***
 * 将图片图层添加到pdf文档和写入pdf
 * @receiver Document
 * @param layer PvsImageLayer 图片图层
 * @param scaleX Float 与壳提供的画布宽的缩放比
 * @param scaleY Float 与壳提供的画布高的缩放比
 * @param paperRectF RectF 纸张的尺寸
 * @param pdfWriter PdfWriter pdf书写类
 */
fun Document.addImage(
    layer: PvsImageLayer,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    // A layer without a bitmap is skipped entirely and draws nothing.
    ByteArrayOutputStream().use { outputStream ->
        layer.layerBitmap?.let { bitmap ->
            val showRectF = layer.layerInfo.showRectF
            //压缩
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val imageData = outputStream.toByteArray()
            //导出数据
            val image = Image.getInstance(imageData)
            // The on-screen size is converted to points and multiplied by the paper scale, so the
            // image covers the same share of the page as it did on screen.
            val with = showRectF.width().px2pt * scaleX
            val height = showRectF.height().px2pt * scaleY
            // 设置图片的宽度和高度，根据需要进行缩放
            image.scaleAbsolute(with, height)

            //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
            val flipLeft = (showRectF.left - paperRectF.left).px2pt * scaleX
            // This flips top-left screen coordinates to PDF's bottom-left origin. It subtracts the
            // distance below the paper's top, then the height, because images are anchored at
            // their lower-left corner. For example, with top() = 842, an offset of 100 pt and a
            // height of 50 pt, the lower edge sits at 692.
            val flipTop = top() - height - (showRectF.top - paperRectF.top).px2pt * scaleY

            // 设置图片的绝对位置
            // 在 PDF 中，坐标系统的原点是 文档左下角，而在 Android 中，坐标系统的原点是 屏幕左上角
            image.setAbsolutePosition(0f, 0f)
            // 旋转图片
            val angle = -layer.layerInfo.rotation.toDouble()
            // plainWidth and plainHeight already hold the size set by scaleAbsolute, so this is
            // the centre of the image as it is drawn.
            val imgCenterX = image.plainWidth / 2
            val imgCenterY = image.plainHeight / 2
            // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
            val contentByte = pdfWriter.directContent
            contentByte.saveState()
            // PDF applies the last concatenated matrix first. A point is therefore shifted by
            // minus the centre, rotated, moved by the flipped position, and shifted back by the
            // centre. The net effect is a rotation about the image's own centre, with the
            // unrotated lower-left corner landing at (flipLeft, flipTop).
            contentByte.concatCTM(1f, 0f, 0f, 1f, imgCenterX, imgCenterY)
            contentByte.concatCTM(
                cos(Math.toRadians(angle)).toFloat(),
                sin(Math.toRadians(angle)).toFloat(),
                -sin(Math.toRadians(angle)).toFloat(),
                cos(Math.toRadians(angle)).toFloat(),
                flipLeft,
                flipTop
            )
            contentByte.concatCTM(1f, 0f, 0f, 1f, -imgCenterX, -imgCenterY)
            // 将图片添加到 内容字节流
            contentByte.addImage(image)
            // Restoring the graphics state keeps this layer's transform from affecting anything
            // drawn afterwards on the page.
            contentByte.restoreState()
        }
    }
}

/***
 * 将文字图层转为图片添加到pdf文档中和写入pdf
 * @receiver Document
 * @param layer PvsTextLayer 文字画图图层
 * @param scaleX Float 与壳提供的画布宽的缩放比
 * @param scaleY Float 与壳提供的画布高的缩放比
 * @param paperRectF RectF 纸张的尺寸
 * @param pdfWriter PdfWriter pdf书写类
 */
fun Document.addText(
    layer: PvsTextLayer,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    // A text layer without a StaticLayout produces nothing.
    layer.staticLayout?.let {
        ByteArrayOutputStream().use { outputStream ->
            val showRectF = layer.layerInfo.showRectF
            val with = showRectF.width().px2pt * scaleX
            val height = showRectF.height().px2pt * scaleY
            //由于原位图数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
            val flipLeft = (showRectF.left - paperRectF.left).px2pt * scaleX
            val flipTop = top() - height - (showRectF.top - paperRectF.top).px2pt * scaleY
            // Android rotates clockwise for positive degrees with y pointing down. With PDF's y-up
            // axis the same matrix turns counter-clockwise, so negating the angle keeps the visual
            // direction.
            val angle = -layer.layerInfo.rotation.toDouble()
            //将文本转换为bitmap 和导出数据
            val bitmap: Bitmap = Bitmap.createBitmap(
                showRectF.width().toInt(), showRectF.height().toInt(), Bitmap.Config.ARGB_8888
            )
            // The bitmap uses the display rectangle's pixel size, truncated to whole pixels. A
            // width or height below one pixel makes Bitmap.createBitmap throw, and
            // exportToEditPdf's catch turns that into a null emission.
            val canvas = Canvas(bitmap)
            // The layout is drawn from the bitmap's origin, so the text keeps its screen-pixel
            // metrics. It is then scaled to the point size computed above.
            it.draw(canvas)
            //压缩
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val imageData = outputStream.toByteArray()
            //导出数据
            val image = Image.getInstance(imageData)
            // 设置图片的宽度和高度，根据需要进行缩放
            image.scaleAbsolute(with, height)

            // 设置图片的绝对位置
            // 在 PDF 中，坐标系统的原点是 文档左下角，而在 Android 中，坐标系统的原点是 屏幕左上角
            image.setAbsolutePosition(0f, 0f)
            // 旋转图片
            val imgCenterX = image.plainWidth / 2
            val imgCenterY = image.plainHeight / 2
            // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
            val contentByte = pdfWriter.directContent
            contentByte.saveState()
            contentByte.concatCTM(1f, 0f, 0f, 1f, imgCenterX, imgCenterY)
            // This is the same centre-rotate-place chain as in addImage, applied to the rendered
            // text image.
            contentByte.concatCTM(
                cos(Math.toRadians(angle)).toFloat(),
                sin(Math.toRadians(angle)).toFloat(),
                -sin(Math.toRadians(angle)).toFloat(),
                cos(Math.toRadians(angle)).toFloat(),
                flipLeft,
                flipTop
            )
            contentByte.concatCTM(1f, 0f, 0f, 1f, -imgCenterX, -imgCenterY)
            // 将图片添加到 内容字节流
            contentByte.addImage(image)
            contentByte.restoreState()
        }
    }

}

/***
 * 将文字图层添加到pdf文档中和写入pdf
 * @receiver Document
 * @param layer PvsTextLayer 文字画图图层
 * @param scaleX Float 与壳提供的画布宽的缩放比
 * @param scaleY Float 与壳提供的画布高的缩放比
 * @param paperRectF RectF 纸张的尺寸
 * @param pdfWriter PdfWriter pdf书写类
 */
fun Document.addText1(
    layer: PvsTextLayer,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    val findFontFileByName = Utils.getApp().findFontFileByName(layer.layerInfo.textLayerInfo.textFont)
    if (null != findFontFileByName && findFontFileByName.exists() && findFontFileByName.isFile) {
        LogUtils.d("字体路径: $findFontFileByName")
    }
    findFontFileByName!!.absolutePath

    val font = BaseFont.createFont(
        "/storage/emulated/0/Android/data/com.dcyc.goodnote/files/font/思源黑体CN.ttf",
        "Identity-H",
        true
    )

    val columnText1 = ColumnText(contentByte)
    columnText1.setSimpleColumn(115f, 120f, 300f, 185f)
    val sunwen = Font(font, 12f)

    val paragraph = Paragraph(
        " llx左侧边框距离" +
                "lly下侧边框距离" +
                "urx右侧边框距离" +
                "ury上测边框距离", sunwen
    )
    columnText1.addElement(paragraph)
    columnText1.go()
    contentByte.restoreState()

}

/***
 * 将手绘图层转为图片添加到pdf文档中和写入pdf
 * @receiver Document
 * @param layer PvsPenLayer 手绘图层
 * @param paperInfo LayerInfo 纸张图层的值
 * @param paperSize PaperSize 纸张の大小
 * @param paperRectF RectF 纸张的尺寸
 */
fun Document.addPenImage(
    layer: PvsPenLayer,
    paperInfo: LayerInfo,
    paperSize: PaperSize,
    paperRectF: RectF
) {
    // The pen layer is rasterised at the crop rectangle's pixel size, so strokes keep their
    // positions relative to the paper.
    ByteArrayOutputStream().use { outputStream ->

        //做绘制
        val bitmap: Bitmap = Bitmap.createBitmap(
            paperRectF.width().toInt(),
            paperRectF.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // penDraw receives the paper layer's info, the first page's layer, to use with these
        // strokes.
        layer.penDraw(canvas, paperInfo)
        //画完
        //压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val imageData = outputStream.toByteArray()
        //导出数据
        val image = Image.getInstance(imageData)

        // The pen image is sized with the same rule as addPaper, so it overlays the paper exactly.
        // For that reason scaleX and scaleY are not needed here.
        if (paperSize == PaperSize.SIZE_AUTO) {
            image.scaleToFit(PageSize.A4)
        } else {
            image.scaleAbsolute(PageSize.A4)
        }

        // The image is pinned to the page's lower-left corner, so it covers the page the same way
        // the paper image does.
        image.setAbsolutePosition(0f, 0f)
        // 将图片添加到 内容字节流
        add(image)
    }
}

/**
 * 添加可编辑的图形图层
 */
fun Document.addShape(
    layer: PvsLayer,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    val shapeLayerInfo = layer.layerInfo.shapeLayerInfo
    // Shape paths with fewer than two points are skipped, because each drawer reads pointFList[0]
    // and pointFList[1].
    if (shapeLayerInfo.pathList.isEmpty()) {
        return
    }
    for (path in shapeLayerInfo.pathList) {
        if (path.pointFList.size < 2) {
            continue
        }
        // One shapeType applies to every path in the layer. CIRCLE_RING reuses drawOval with an
        // inner ring, and unlisted types draw nothing.
        when (shapeLayerInfo.shapeType) {
            ShapeType.LINE -> drawLine(path, false, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.DASH_LINE -> drawLine(path, true, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.RECTANGLE -> drawRectangle(path, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.OVAL -> drawOval(path, false, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.TRIANGLE -> drawTriangle(path, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.HEXAGON -> drawHexagon(path, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.STAR -> drawStar(path, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.CIRCLE -> drawCircle(path, scaleX, scaleY, paperRectF, pdfWriter)
            ShapeType.CIRCLE_RING -> drawOval(path, true, scaleX, scaleY, paperRectF, pdfWriter)
            else -> {}
        }
    }
}

private fun Document.drawRectangle(
    path: Path,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    // The stored colour string is parsed by ColorUtils into an ARGB int for BaseColor. Line width
    // is scaled by scaleX only, whatever the vertical scale.
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    // The angle is negated for the same y-axis reason explained in addText.
    val rotation = -path.pathRotation.toDouble()
    // point0 is taken as the top-left corner as stored. The corners are not sorted here, unlike in
    // drawStar.
    val rectF = RectF(point0.x, point0.y, point1.x, point1.y)

    val rectWidth = rectF.width().px2pt * scaleX
    val rectHeight = rectF.height().px2pt * scaleY
    // The rectangle is built at the origin, and the transform below moves it into place.
    val rectangle = Rectangle(
        0f, 0f,
        rectWidth,
        rectHeight
    )

    //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
    val flipLeft = (rectF.left - paperRectF.left).px2pt * scaleX
    val top = top()
    // The bottom-left y is found the same way as for images: page top, minus the offset below the
    // paper's top, minus the height.
    val flipTop = top - rectHeight - (rectF.top - paperRectF.top).px2pt * scaleY

    // This is the centre of the origin-based rectangle, so rotation happens about the shape's
    // middle.
    val centerX = (rectangle.left + rectangle.right) / 2
    val centerY = (rectangle.bottom + rectangle.top) / 2
    rectangle.borderColor = BaseColor(color)
    rectangle.borderWidth = lineWidth
    rectangle.border = Rectangle.BOX

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    // This is the centre-rotate-place chain from addImage, with (flipLeft, flipTop) as the
    // lower-left corner before rotation.
    contentByte.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    contentByte.concatCTM(
        cos(Math.toRadians(rotation)).toFloat(),
        sin(Math.toRadians(rotation)).toFloat(),
        -sin(Math.toRadians(rotation)).toFloat(),
        cos(Math.toRadians(rotation)).toFloat(),
        flipLeft,
        flipTop
    )
    contentByte.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    // Because border is BOX, the rectangle contributes only its outline path, which stroke() then
    // paints in the set colour and width.
    contentByte.rectangle(rectangle)
    contentByte.stroke()
    contentByte.restoreState()
}

private fun Document.drawLine(
    path: Path,
    dashLine: Boolean,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    val rotation = -path.pathRotation.toDouble()
    // Both endpoints are mapped straight into page points. A line has no box, so no height is
    // subtracted.
    val flipLeftStart = (point0.x - paperRectF.left).px2pt * scaleX
    val top = top()
    val flipTopStart = top - (point0.y - paperRectF.top).px2pt * scaleY
    val flipLeftEnd = (point1.x - paperRectF.left).px2pt * scaleX
    val flipTopEnd = top - (point1.y - paperRectF.top).px2pt * scaleY
    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    // The midpoint already lies in page coordinates, so the rotation below needs no extra offset.
    val centerX = (flipLeftStart + flipLeftEnd) / 2
    val centerY = (flipTopStart + flipTopEnd) / 2
    contentByte.saveState()
    // The translation of the middle matrix is zero, so the segment only rotates about its own
    // midpoint.
    contentByte.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    contentByte.concatCTM(
        cos(Math.toRadians(rotation)).toFloat(),
        sin(Math.toRadians(rotation)).toFloat(),
        -sin(Math.toRadians(rotation)).toFloat(),
        cos(Math.toRadians(rotation)).toFloat(),
        0f,
        0f
    )
    contentByte.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    if (dashLine) {
        // Dash and gap are both 20 dp converted to points and scaled by scaleX, with a phase of 0.
        contentByte.setLineDash(
            20.dp2px.px2pt * scaleX,
            20.dp2px.px2pt * scaleX,
            0f
        )
    }
    contentByte.setLineWidth(lineWidth)
    // Round caps extend each end by half the line width.
    contentByte.setLineCap(PdfContentByte.LINE_CAP_ROUND)
    contentByte.setColorStroke(BaseColor(color))
    contentByte.moveTo(flipLeftStart, flipTopStart)
    contentByte.lineTo(flipLeftEnd, flipTopEnd)
    contentByte.stroke()
    contentByte.restoreState()
}

private fun Document.drawCircle(
    path: Path,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    // The endpoints are mapped like a line's, and their midpoint becomes the circle's centre.
    val flipLeftStart = (point0.x - paperRectF.left).px2pt * scaleX
    val top = top()
    val flipTopStart = top - (point0.y - paperRectF.top).px2pt * scaleY
    val flipLeftEnd = (point1.x - paperRectF.left).px2pt * scaleX
    val flipTopEnd = top - (point1.y - paperRectF.top).px2pt * scaleY
    val centerX = (flipLeftStart + flipLeftEnd) / 2
    val centerY = (flipTopStart + flipTopEnd) / 2
    // The distance computeDistance returns for point0, converted and multiplied by scaleX, is
    // passed to circle() as its radius argument.
    val diameter =
        RectF(point0.x, point0.y, point1.x, point1.y).computeDistance(point0.x, point0.y)
            .px2pt * scaleX

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    contentByte.setLineWidth(lineWidth)
    contentByte.setLineCap(PdfContentByte.LINE_CAP_ROUND)
    contentByte.setColorStroke(BaseColor(color))
    // No rotation is applied, because a circle looks the same at any angle.
    contentByte.circle(centerX, centerY, diameter)
    contentByte.stroke()
    contentByte.restoreState()
}

private fun Document.drawOval(
    path: Path,
    circleRing: Boolean,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    val rotation = -path.pathRotation.toDouble()
    val rectF = RectF(point0.x, point0.y, point1.x, point1.y)
    val rectWidth = rectF.width().px2pt * scaleX
    val rectHeight = rectF.height().px2pt * scaleY
    val rectangle = Rectangle(
        0f, 0f,
        rectWidth,
        rectHeight
    )

    //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
    val flipLeftStart = (rectF.left - paperRectF.left).px2pt * scaleX
    // The bottom-left y follows the same rule as drawRectangle.
    val flipTopStart = top() - rectHeight - (rectF.top - paperRectF.top).px2pt * scaleY
    val centerX = (rectangle.left + rectangle.right) / 2
    val centerY = (rectangle.bottom + rectangle.top) / 2

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    contentByte.setLineWidth(lineWidth)
    contentByte.setLineCap(PdfContentByte.LINE_CAP_ROUND)
    contentByte.setColorStroke(BaseColor(color))
    // The origin is moved to the shape's lower-left corner first. The rotation then turns about
    // the centre of the origin-based box.
    contentByte.translate(flipLeftStart, flipTopStart)
    contentByte.rotate(rotation, centerX, centerY)
    // The ellipse is drawn inside the rotated local box from (0, 0) to (rectWidth, rectHeight).
    contentByte.ellipse(0f, 0f, rectWidth, rectHeight)
    contentByte.stroke()
    if (circleRing) {
        //内部再绘制个椭圆
        val mShapeRect = RectF(point0.x, point0.y, point1.x, point1.y).scaleAboutCentre(0.6f)
        val ringWidth = mShapeRect.width().px2pt * scaleX
        val ringHeight = mShapeRect.height().px2pt * scaleY
        // This offset centres the inner ellipse inside the outer one. For example, with an outer
        // 100×50 pt and an inner 60×30 pt, it shifts by (20, 10). It stacks on the earlier
        // translate and rotate because the state has not been restored yet.
        contentByte.translate(
            (rectWidth - ringWidth) / 2, (rectHeight - ringHeight) / 2
        )

        contentByte.ellipse(0f, 0f, ringWidth, ringHeight)
        contentByte.stroke()
    }
    contentByte.restoreState()
}

private fun Document.drawTriangle(
    path: Path,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    val rotation = -path.pathRotation.toDouble()
    val rectF = RectF(point0.x, point0.y, point1.x, point1.y)
    val rectWidth = rectF.width().px2pt * scaleX
    val rectHeight = rectF.height().px2pt * scaleY

    val rectangle = Rectangle(
        0f, 0f,
        rectWidth,
        rectHeight
    )

    //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
    val flipLeft = (rectF.left - paperRectF.left).px2pt * scaleX
    val top = top()
    val flipTop = top - rectHeight - (rectF.top - paperRectF.top).px2pt * scaleY
    val centerX = (rectangle.left + rectangle.right) / 2
    val centerY = (rectangle.bottom + rectangle.top) / 2

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    contentByte.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    contentByte.concatCTM(
        cos(Math.toRadians(rotation)).toFloat(),
        sin(Math.toRadians(rotation)).toFloat(),
        -sin(Math.toRadians(rotation)).toFloat(),
        cos(Math.toRadians(rotation)).toFloat(),
        flipLeft,
        flipTop
    )
    contentByte.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    contentByte.setLineWidth(lineWidth)
    // Butt caps end each stroke flush at its vertex, and closePath joins the last corner.
    contentByte.setLineCap(PdfContentByte.LINE_CAP_BUTT)
    contentByte.setColorStroke(BaseColor(color))
    // With y pointing up, the apex is at the top-middle and the base lies along y = 0. For
    // example, with w = 100 and h = 80, the vertices are (50, 80), (100, 0) and (0, 0).
    contentByte.moveTo(rectangle.width / 2 + rectangle.left, rectangle.top)
    contentByte.lineTo(rectangle.right, rectangle.bottom)
    contentByte.lineTo(rectangle.left, rectangle.bottom)
    contentByte.lineTo(rectangle.width / 2 + rectangle.left, rectangle.top)
    contentByte.closePath()
    contentByte.stroke()
    contentByte.restoreState()
}

private fun Document.drawHexagon(
    path: Path,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    val rotation = -path.pathRotation.toDouble()
    val rectF = RectF(point0.x, point0.y, point1.x, point1.y)
    val rectWidth = rectF.width().px2pt * scaleX
    val rectHeight = rectF.height().px2pt * scaleY

    val rectangle = Rectangle(
        0f, 0f,
        rectWidth,
        rectHeight
    )

    //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
    val flipLeft = (rectF.left - paperRectF.left).px2pt * scaleX
    val top = top()
    val flipTop = top - rectHeight - (rectF.top - paperRectF.top).px2pt * scaleY
    val centerX = (rectangle.left + rectangle.right) / 2
    val centerY = (rectangle.bottom + rectangle.top) / 2

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    contentByte.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    contentByte.concatCTM(
        cos(Math.toRadians(rotation)).toFloat(),
        sin(Math.toRadians(rotation)).toFloat(),
        -sin(Math.toRadians(rotation)).toFloat(),
        cos(Math.toRadians(rotation)).toFloat(),
        flipLeft,
        flipTop
    )
    contentByte.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    contentByte.setLineWidth(lineWidth)
    contentByte.setLineCap(PdfContentByte.LINE_CAP_BUTT)
    contentByte.setColorStroke(BaseColor(color))
    // 以宽的一半为半径，绕中心依次连接六个顶点
    val angleStep = (PI / 3).toFloat()
    // Only half the width is used as the radius, so the height does not change the hexagon. For
    // example, with a width of 100 pt the radius is 50 and the first vertex is (centerX + 50,
    // centerY).
    val x = rectangle.width / 2
    val xRast = FloatArray(6)
    val yRast = FloatArray(6)
    // Six vertices are placed every 60°, starting at 0°, so there are points on the left and
    // right. closePath draws the sixth edge.
    for (i in 0..5) {
        xRast[i] = centerX + x * cos((angleStep * i).toDouble()).toFloat()
        yRast[i] = centerY + x * sin((angleStep * i).toDouble()).toFloat()
        val y = yRast[i]
        if (i == 0) {
            contentByte.moveTo(xRast[0], yRast[0])
        } else {
            contentByte.lineTo(xRast[i], y)
        }
    }
    contentByte.closePath()
    contentByte.stroke()
    contentByte.restoreState()
}

private fun Document.drawStar(
    path: Path,
    scaleX: Float,
    scaleY: Float,
    paperRectF: RectF,
    pdfWriter: PdfWriter
) {
    //线的样式
    val lineWidth = path.pathSize.dp2px.px2pt * scaleX
    val color = ColorUtils.string2Int(path.pathColor)
    val point0 = path.pointFList[0]
    val point1 = path.pointFList[1]
    val rotation = -path.pathRotation.toDouble()
    // The corners are sorted, so the star comes out the same whichever way point0 and point1 were
    // dragged.
    val rectF = RectF(
        min(point0.x, point1.x),
        min(point0.y, point1.y),
        max(point0.x, point1.x),
        max(point0.y, point1.y)
    )

    //由于原图片数据的边框坐标是基于屏幕的图片flitDate需要转换为pdf里面的坐标系
    val centerX = (rectF.centerX() - paperRectF.left).px2pt * scaleX
    val top = top()
    // This is the box centre in page points. It serves only as the pivot for the rotation below.
    val centerY = top - (rectF.centerY() - paperRectF.top).px2pt * scaleY

    // PDFContentByte 是 iText 库中用于在 PDF 文档中进行绘图的类
    val contentByte = pdfWriter.directContent
    contentByte.saveState()
    // The translation of the middle matrix is zero, because each star vertex is mapped to page
    // points on its own below.
    contentByte.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    contentByte.concatCTM(
        cos(Math.toRadians(rotation)).toFloat(),
        sin(Math.toRadians(rotation)).toFloat(),
        -sin(Math.toRadians(rotation)).toFloat(),
        cos(Math.toRadians(rotation)).toFloat(),
        0f,
        0f
    )
    contentByte.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    contentByte.setLineWidth(lineWidth)
    contentByte.setLineCap(PdfContentByte.LINE_CAP_BUTT)
    contentByte.setColorStroke(BaseColor(color))

    // 五角星：外圈点与内圈点交替连线，外圈半径为宽的一半的0.95，内圈为0.5
    val angleStep = 360f / 5
    val sx = rectF.width() / 2f
    val shsx = 0.5f * sx
    val hsx = 0.95f * sx
    // The first outer vertex is at 18°, and each inner vertex sits halfway to the next, at 54°,
    // 126° and so on. This puts one outer point straight up at 90°.
    val startAngle = 90f - angleStep
    val plusAngle = angleStep / 2f
    val rastStar0 = PointF()
    val rastStar1 = PointF()
    for (i in 0 until 5) {
        // Vertices are computed in screen pixels around (left + sx, top + sx). The sine is negated
        // because screen y grows downward. The vertical centre also uses sx, half the width, so
        // the star sits half a width below rectF.top. For example, with sx = 100 the first outer x
        // is about left + 190.35.
        rastStar0.x = (rectF.left + (cos((startAngle + angleStep * i).angleToRadian()) * hsx + sx)).toFloat()
        rastStar0.y = (-sin((startAngle + angleStep * i).angleToRadian()) * hsx + sx + rectF.top).toFloat()
        rastStar1.x = (cos((startAngle + plusAngle + angleStep * i).angleToRadian()) * shsx + sx + rectF.left).toFloat()
        rastStar1.y = (-sin((startAngle + plusAngle + angleStep * i).angleToRadian()) * shsx + sx + rectF.top).toFloat()

        // Each screen-pixel vertex is flipped and scaled into page points the same way as a line
        // endpoint.
        val rx0 = (rastStar0.x - paperRectF.left).px2pt * scaleX
        val ry0 = top - (rastStar0.y - paperRectF.top).px2pt * scaleY
        val rx1 = (rastStar1.x - paperRectF.left).px2pt * scaleX
        val ry1 = top - (rastStar1.y - paperRectF.top).px2pt * scaleY
        // The path opens at the first outer vertex. The loop then alternates outer and inner
        // points, and closePath returns to the start.
        if (i == 0) {
            contentByte.moveTo(rx0, ry0) // 将路径移动到第一个点
        }
        contentByte.lineTo(rx0, ry0) // 绘制线段到外圈点
        contentByte.lineTo(rx1, ry1) // 绘制线段到内圈点
    }
    contentByte.closePath()
    contentByte.stroke()
    contentByte.restoreState()
}


/**
 * The graphics state is saved before drawBlock and restored after it, so transforms and colours
 * set inside the block do not leak.
 */
fun PdfWriter.draw(drawBlock: PdfContentByte.() -> Unit) {
    val dc = directContent
    dc.saveState()
    dc.drawBlock()
    dc.restoreState()
}

/**
 * @param left 图片左坐标
 * @param top 图片上坐标
 * @param degrees 旋转角度
 * @param centerX 中心坐标，旋转中心/翻转基点
 * @param centerY 中心坐标，旋转中心/翻转基点
 */
fun PdfWriter.translateAndRotate(
    left: Float,
    top: Float,
    degrees: Double,
    centerX: Float,
    centerY: Float,
    drawBlock: PdfContentByte.() -> Unit
) {
    // This uses the same matrix chain as addImage: rotate degrees about (centerX, centerY), then
    // move by (left, top), all inside a saved state.
    val dc = directContent
    dc.saveState()
    dc.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    dc.concatCTM(
        cos(Math.toRadians(degrees)).toFloat(),
        sin(Math.toRadians(degrees)).toFloat(),
        -sin(Math.toRadians(degrees)).toFloat(),
        cos(Math.toRadians(degrees)).toFloat(),
        left,
        top
    )
    dc.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    dc.drawBlock()
    dc.restoreState()
}

/**
 * The block runs with the origin moved to (left, top) and is undone afterwards.
 */
fun PdfWriter.translate(left: Float, top: Float, drawBlock: PdfContentByte.() -> Unit) {
    val dc = directContent
    dc.saveState()
    dc.translate(left, top)
    dc.drawBlock()
    dc.restoreState()
}

/**
 * Unlike the PdfWriter overloads, this changes the current state with no save or restore, so the
 * shift lasts until the caller restores. drawOval relies on that.
 */
fun PdfContentByte.translate(left: Float, top: Float) {
    concatCTM(1f, 0f, 0f, 1f, left, top)
}

/**
 * This is a rotation about a pivot with no translation, scoped to the block.
 */
fun PdfWriter.rotate(
    degrees: Double, centerX: Float, centerY: Float, drawBlock: PdfContentByte.() -> Unit
) {
    val dc = directContent
    dc.saveState()
    dc.concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    dc.concatCTM(
        cos(Math.toRadians(degrees)).toFloat(),
        sin(Math.toRadians(degrees)).toFloat(),
        -sin(Math.toRadians(degrees)).toFloat(),
        cos(Math.toRadians(degrees)).toFloat(),
        0f,
        0f
    )
    dc.concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
    dc.drawBlock()
    dc.restoreState()
}

/**
 * This is the unscoped form of rotate, which stays in effect until the caller restores the state.
 * drawOval calls it after translate.
 */
fun PdfContentByte.rotate(
    degrees: Double, centerX: Float, centerY: Float
) {
    concatCTM(1f, 0f, 0f, 1f, centerX, centerY)
    concatCTM(
        cos(Math.toRadians(degrees)).toFloat(),
        sin(Math.toRadians(degrees)).toFloat(),
        -sin(Math.toRadians(degrees)).toFloat(),
        cos(Math.toRadians(degrees)).toFloat(),
        0f,
        0f
    )
    concatCTM(1f, 0f, 0f, 1f, -centerX, -centerY)
}

//</editor-fold>//<editor-fold desc="PdfRenderer">
/***
 * 加载pdf并转换为值
 * @receiver Uri
 * @param context Context
 * @return Flow<PdfLoadState>
 */
fun Uri.loadPdf(context: Context, pdfPath: String, pwd: String) = flow<PdfLoadState> {
    // Every failure, including a wrong password, becomes an Error state, so the collector never
    // sees an exception from this flow.
    try {
        LogUtils.d("解析一个pdf文件 uri-->${this@loadPdf}")
        // 使用pdfBox解析（系统自带的PdfRenderer在主机上无法运行）
        val file = File(pdfPath)
        // Emits CountAllPage, then Page items, then Complete.
        readPdf(context, this@loadPdf, file, pwd)
    } catch (throwable: Throwable) {
        LogUtils.e("读取文档失败------------------->$throwable")
        // Without a password an encrypted PDF asks for one, as the platform renderer reports it.
        emit(PdfLoadState.Error(if (pwd.isEmpty() && throwable is InvalidPasswordException) SecurityException("password required", throwable) else throwable))
    }
}.flowOn(Dispatchers.IO)

/***
 * 获取pdf文件保存的缓存数据
 * @receiver File
 * @param context Context
 * @return List<PdfItemInfo>
 */
fun File.getPdfCaches(context: Context): List<PdfItemInfo> {
    // The cache folder name joins the PDF's base name with its last-modified time. Replacing the
    // file with the same name therefore starts a fresh, empty cache.
    val cacheFolder = getPdfFolder(context)
    val cacheFile = File(cacheFolder, nameWithoutExtension + lastModified())
    cacheFile.createOrExistsDir()
    // PNGs are ordered by the number after the PDF's base name, so "doc10" comes after "doc2".
    // Names with no number give null, which sorts first.
    return arrayListOf<PdfItemInfo>().also { itemList ->
        cacheFile.listFiles { it ->
            it.isFile && it.canRead() && it.path.endsWith(".png")
        }?.sortedBy { it.nameWithoutExtension.removePrefix(nameWithoutExtension).toIntOrNull() }?.apply {
            if (isNotEmpty()) {
                itemList.addAll(map {
                    // 解析图片信息（宽高） --开始
                    val options = BitmapFactory.Options()
                    //不读取像素数据
                    options.inJustDecodeBounds = true
                    // With inJustDecodeBounds, decodeFile reads only the width and height into
                    // options and allocates no pixels.
                    BitmapFactory.decodeFile(it.path, options)
                    //读取像素数据
                    options.inJustDecodeBounds = false
                    // 解析图片信息（宽高）--结束
                    PdfItemInfo(it.path, options.outWidth, options.outHeight)
                })
            }
        }
    }
}

/***
 * 读取pdf文件--使用pdfBox
 * 读取带有密码的文件
 * @param context Context
 * @param uri Uri
 * @param file File
 * @param pwd String
 */
private suspend fun FlowCollector<PdfLoadState>.readPdf(
    context: Context, uri: Uri, file: File, pwd: String
) {

    // A null stream from the resolver leads to the Error branch at the end instead of an
    // exception.
    val inputStream = context.contentResolver.openInputStream(uri)
    inputStream?.use { inputS ->
        val pdfDocument = PDDocument.load(inputS, pwd)
        // use closes the PDDocument whether the page loop finishes, returns early or throws.
        pdfDocument.use {
            //解析pdf
            val pdfRenderer = PDFRenderer(pdfDocument)

            //获取pdf的页数
            val pageCount = pdfDocument.pages.count

            // The total page count is emitted before any page, so the collector can size its
            // progress first.
            emit(PdfLoadState.CountAllPage(pageCount))
            LogUtils.d("pdf文档的总页数：$pageCount")
            //读取该pdf文件下 pdf对应的缓存数据
            val listFiles = file.getPdfCaches(context)
            // Cached PNGs are assumed to be pages 0 to n-1 in order, and each is emitted with its
            // index without re-rendering.
            if (listFiles.isNotEmpty()) { // 说明有缓存数据
                listFiles.forEachIndexed { index, item ->
                    emit(PdfLoadState.Page(pageCount, index, item))
                }
                // A cache that holds every page ends loading at this point and skips rendering
                // entirely.
                if (listFiles.size == pageCount) { //总数据缓存完毕
                    emit(PdfLoadState.Complete(listFiles))
                    return
                }
            }
            // The final list starts with the cached pages, so Complete always lists pages from
            // index 0.
            val itemList = mutableListOf<PdfItemInfo>()
            itemList.addAll(listFiles)

            val pdfScreenWidth = context.resources.displayMetrics.widthPixels
            val pdfFolder = getPdfFolder(context)
            // This folder name must match the one getPdfCaches builds, or the next load will not
            // find these PNGs.
            val pdfCacheFile = File(pdfFolder, file.nameWithoutExtension + file.lastModified())
            pdfCacheFile.createOrExistsDir()
            // Rendering resumes at the first uncached index. For example, with 3 cached pages out
            // of 10, pages 3 to 9 are rendered.
            for (index in listFiles.size until pageCount) {
                pdfDocument.getPage(index).artBox

                // 按1倍缩放将页面渲染为位图
                val pageBitmap = pdfRenderer.renderImage(index, 1f)
                // File names end with the page index, which is the number getPdfCaches sorts by.
                val savePdfCacheFile = File(
                    pdfCacheFile, file.nameWithoutExtension + index + ".png"
                )
                //临时的png
                pageBitmap.saveToFile(savePdfCacheFile)

                // The item records the rendered bitmap's own pixel size. PDFBox uses 72 DPI at
                // scale 1, so a 612×792 pt page becomes 612×792 px.
                val pdfImageItem = PdfItemInfo(
                    savePdfCacheFile.absolutePath, pageBitmap.width, pageBitmap.height
                )
                itemList.add(pdfImageItem)
                emit(PdfLoadState.Page(pageCount, index, pdfImageItem))
            }
            // Complete carries the cached items followed by the newly rendered ones, in page
            // order.
            emit(PdfLoadState.Complete(itemList))
        }
    } ?: let {
        LogUtils.e("读取文档失败------------------->")
        // This is reached when openInputStream returned null.
        emit(PdfLoadState.Error(Throwable("openInputStream failed")))
    }

}


/***
 * 读取pdf文件--使用系统自带的
 * 不带有密码的pdf
 * @param context Context
 * @param uri Uri
 * @param file File
 */
private suspend fun FlowCollector<PdfLoadState>.readPdf(
    context: Context, uri: Uri, file: File
) {

    // This mode follows the same cache and resume rules as the PDFBox reader, but uses the
    // platform PdfRenderer, which needs a seekable file descriptor.
    val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
    parcelFileDescriptor?.use {
        // use closes the renderer before the descriptor's own use block closes the descriptor.
        val pdfRenderer = PdfRenderer(parcelFileDescriptor)

        pdfRenderer.use {
            //允许将打印的PDF进行缩放
            val shouldScaleForPrinting = pdfRenderer.shouldScaleForPrinting()

            //获取pdf的页数
            val pageCount = pdfRenderer.pageCount

            emit(PdfLoadState.CountAllPage(pageCount))
            LogUtils.d("pdf文档的总页数：$pageCount")
            //读取该pdf文件下 pdf对应的缓存数据
            val listFiles = file.getPdfCaches(context)
            if (listFiles.isNotEmpty()) { // 说明有缓存数据
                listFiles.forEachIndexed { index, item ->
                    emit(PdfLoadState.Page(pageCount, index, item))
                }
                if (listFiles.size == pageCount) { //总数据缓存完毕
                    emit(PdfLoadState.Complete(listFiles))
                    return
                }
            }
            val itemList = mutableListOf<PdfItemInfo>()
            itemList.addAll(listFiles)

            val pdfScreenWidth = context.resources.displayMetrics.widthPixels
            val pdfFolder = getPdfFolder(context)
            val pdfCacheFile = File(pdfFolder, file.nameWithoutExtension + file.lastModified())
            pdfCacheFile.createOrExistsDir()
            for (index in listFiles.size until pageCount) {
                // PdfRenderer keeps only one page open at a time, so each page is closed by use
                // before the next openPage.
                pdfRenderer.openPage(index).use { page ->
                    val pageBitmapHeight = page.height * pdfScreenWidth / page.width

                    // The width is the screen width, and the height keeps the page's aspect ratio
                    // with integer division. For example, a 612×792 page on a 1080 px screen gives
                    // 792 × 1080 / 612 = 1397.
                    val pageBitmap = Bitmap.createBitmap(
                        pdfScreenWidth, pageBitmapHeight, Bitmap.Config.ARGB_8888
                    )
                    Canvas(pageBitmap).apply {
                        //画笔颜色为白色
                        drawColor(Color.WHITE)
                        //将该页的内容绘制到bitmap上面
                        drawBitmap(pageBitmap, 0f, 0f, null)
                    }
                    // The render covers the whole bitmap in display mode. Passing a null matrix
                    // lets the page fill the destination rectangle.
                    page.render(
                        pageBitmap,
                        Rect(0, 0, pdfScreenWidth, pageBitmapHeight),
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                    val savePdfCacheFile = File(
                        pdfCacheFile, file.nameWithoutExtension + index + ".png"
                    )
                    //临时的png
                    pageBitmap.saveToFile(savePdfCacheFile)
                    val pdfImageItem = PdfItemInfo(
                        savePdfCacheFile.absolutePath, pdfScreenWidth, pageBitmapHeight
                    )
                    itemList.add(pdfImageItem)
                    emit(PdfLoadState.Page(pageCount, index, pdfImageItem))
                }
            }
            // As in the PDFBox reader, Complete lists the cached and rendered pages together.
            emit(PdfLoadState.Complete(itemList))
        }
    } ?: let {
        LogUtils.e("读取文档失败------------------->")
        // This is reached when openFileDescriptor returned null.
        emit(PdfLoadState.Error(Throwable("openFileDescriptor failed")))

    }

}
//</editor-fold>
