/*
 * Holds a note page's editing state and turns gestures into layer changes: it adds pen, shape,
 * image and text layers, runs the lasso (select, move, scale, rotate, recolour, copy, cut, paste,
 * delete, screenshot), drives the eraser, and starts PDF export and text recognition or
 * translation. Lasso, eraser and image methods get the edit view from nooseViewState, so
 * resetNooseViewState must have posted one first; without it they stop, many with a short toast. A
 * selection made by checkIntersects travels in NooseSelectState into the edit methods, and copies
 * wait in copyLayerLiveData until pasteLayers empties it. Layer edits emit a LayerOperationState
 * holding old and new layers on updateDbNoteInfo, which the collector started by setOperationUtils
 * passes to OperationUtils.
 */
package com.sy.module_layer_note.model

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Environment
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.ExportType
import com.sy.module_layer_note.compose.noose.NooseCopyState
import com.sy.module_layer_note.compose.noose.NooseSelectState
import com.sy.module_layer_note.compose.noose.NooseType
import com.sy.module_layer_note.compose.noose.NooseViewState
import com.sy.module_layer_note.compose.noose.OneSelectPath
import com.sy.module_layer_note.compose.noose.checkSelect
import com.sy.module_layer_note.compose.noose.computeShowRectF
import com.sy.module_layer_note.compose.noose.getPath
import com.sy.module_layer_note.compose.noose.rotation
import com.sy.module_layer_note.compose.noose.move
import com.sy.module_layer_note.compose.noose.transform
import com.sy.module_layer_note.compose.noose.updateColor
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.func_extension.FontItem
import com.sy.module_layer_note.func_extension.getFontItemList
import com.sy.module_layer_note.func_extension.moveToPublicDir
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState
import com.sy.module_layer_note.layer.ext.createEmptyPenLayer
import com.sy.module_layer_note.layer.ext.createEmptyShapeLayer
import com.sy.module_layer_note.layer.ext.createImageLayerByFile
import com.sy.module_layer_note.layer.ext.createPathBitmap
import com.sy.module_layer_note.layer.ext.createRectBitmap
import com.sy.module_layer_note.layer.ext.createTextLayer
import com.sy.module_layer_note.layer.ext.findIntersectsPaths
import com.sy.module_layer_note.layer.ext.flowOfCatalogThumbnail
import com.sy.module_layer_note.layer.ext.generateId
import com.sy.module_layer_note.layer.ext.getPenAndShapeLayerWithoutErase
import com.sy.module_layer_note.layer.ext.isImageLayer
import com.sy.module_layer_note.layer.ext.isPenLayer
import com.sy.module_layer_note.layer.ext.isShapeLayer
import com.sy.module_layer_note.layer.ext.notifyByResName
import com.sy.module_layer_note.layer.ext.updateImage
import com.sy.module_layer_note.layer.type.ImageType
import com.sy.module_layer_note.layer.type.NooseLayerType
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.ShapeType
import com.sy.module_layer_note.mvvm.viewmodel.BaseViewModel2
import com.sy.module_layer_note.operation.OperationUtils
import com.sy.module_layer_note.widget.PvsEditView
import java.io.File
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

class NoteEditViewModel : BaseViewModel2() {

    /**
     * Internal, unlike the private streams below, so code elsewhere in the module can post to it.
     */
    internal val _initLayerListData = MutableLiveData<List<PvsLayer>>()
    val initLayerListData: LiveData<List<PvsLayer>> = _initLayerListData

    /**
     * Each add method in this class posts true paired with a freshly built layer.
     */
    internal val _addLayerListData = MutableLiveData<Pair<Boolean, PvsLayer>>()
    val addLayerListData: LiveData<Pair<Boolean, PvsLayer>> = _addLayerListData

    /**
     * Posted by updateTextLayer once a text layer has been rebuilt in place.
     */
    internal val _updataLayerData = MutableLiveData<PvsLayer?>()
    val updataLayerData: LiveData<PvsLayer?> = _updataLayerData

    /**
     * Methods read nooseViewState.value directly, and postValue only takes effect later on the
     * main thread, so a read just after a post can still see the previous state.
     */
    internal val _nooseViewState = MutableLiveData<NooseViewState?>()
    val nooseViewState: LiveData<NooseViewState?> = _nooseViewState

    /**
     * Null when nothing is lassoed; otherwise it holds the box, the chosen layers and the picked
     * paths built by checkIntersects.
     */
    private val _nooseSelectState = MutableLiveData<NooseSelectState?>()
    val nooseSelectState: LiveData<NooseSelectState?> = _nooseSelectState

    /**
     * With no replay or buffer, emit waits until every collector has the state, and a state
     * emitted while nothing collects is dropped.
     */
    internal val _updateDbNoteInfo = MutableSharedFlow<LayerOperationState>()
    val updateDbNoteInfo: SharedFlow<LayerOperationState> = _updateDbNoteInfo

    /**
     * Carries the first selected layer from selectEditText.
     */
    private val _selectLayerFlow = MutableSharedFlow<PvsLayer>()
    val selectLayerFlow: SharedFlow<PvsLayer> = _selectLayerFlow

    /**
     * Set by copyLayers and screenShot; pasteLayers posts null after pasting.
     */
    private val _copyLayerLiveData = MutableLiveData<NooseCopyState?>()
    val copyLayerLiveData: LiveData<NooseCopyState?> = _copyLayerLiveData

    /**
     * Empty until the collector in init receives its first list.
     */
    var fontList: List<FontItem> = emptyList()

    /** The text typed for a new text layer, and the style it is made or updated with. */
    val textLayerConfig = MutableStateFlow("")
    val textData = MutableStateFlow<TextData?>(null)

    /** The pen kind, shape kind and colour picked for the tool in use. */
    val eventShowPenLayer = MutableSharedFlow<PenType>()
    val eventShowShapeLayer = MutableSharedFlow<ShapeType>()
    val eventLayerColor = MutableSharedFlow<Int>()

    /**
     * Null until setOperationUtils is called; the collector's safe call skips states until then.
     */
    private var operationUtils: OperationUtils? = null

    /** Records the lasso's and eraser's changes in the page's undo history, which saves the page. */
    fun setOperationUtils(operationUtils: OperationUtils) {
        // Only the first call starts a collector. Later calls just swap the reference, and the
        // collector reads the field on each emission, so states go to the newest OperationUtils
        // without a second collector recording them twice.
        if (this.operationUtils == null) {
            launch(Dispatchers.Main) {
                updateDbNoteInfo.collect { this@NoteEditViewModel.operationUtils?.addOperation(it) }
            }
        }
        this.operationUtils = operationUtils
    }

    init {
        // 监听字体列表变化
        launch {
            getFontItemList().collect {
                fontList = it
            }
        }
    }

    // 设置图层列表
    fun initLayer(
        context: Context,
        layerInfoList: List<LayerInfo>,
        pvsEditView: PvsEditView,
        noteEditing: Boolean,
        needUpdataNote: () -> Unit = {},
    ) = launch {
        // needUpdataNote is launched only after run() has returned.
        InitLayerTask(layerInfoList, this@NoteEditViewModel, context, pvsEditView, noteEditing).run()
        // Through viewModelScope: a page removed while its layers load never hears of it.
        viewModelScope.launch { needUpdataNote() }
    }

    fun getLayerFlow(context: Context, noteInfo: NoteInfo, viewWidth: Float, viewHeight: Float) =
        noteInfo.flowOfCatalogThumbnail(context, viewWidth, viewHeight)

    fun updateBg(context: Context, pvsLayer: PvsPaperLayer, url: String) = pvsLayer.notifyByResName(context, url).asLiveData()

    fun addPenLayer(paperLayerInfo: LayerInfo, penTypeEnum: PenType) = launch {
        _addLayerListData.postValue(true to penTypeEnum.createEmptyPenLayer(paperLayerInfo))
    }

    fun addShapeLayer(bgLayerInfo: LayerInfo, shapeType: ShapeType) = launch {
        _addLayerListData.postValue(true to shapeType.createEmptyShapeLayer(bgLayerInfo))
    }

    fun addImageLayer(context: Context, bgLayerInfo: LayerInfo, imgPath: String, imageType: ImageType, fullBgLayer: Boolean = false) = launch {
        // A picture fills the paper's width at most (half of it for a sticker), in the middle of the
        // paper; a full-page one covers the paper.
        val paper = bgLayerInfo.showRectF
        // With inJustDecodeBounds, decodeFile reads only the size into outWidth and outHeight and
        // builds no bitmap; an unreadable file leaves them non-positive, which sends it to the
        // full-paper rect.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(imgPath, it) }
        val rect = if (fullBgLayer || size.outWidth <= 0 || size.outHeight <= 0) RectF(paper) else {
            val width = min(size.outWidth.toFloat(), paper.width() / if (imageType == ImageType.STICKER) 2f else 1f)
            // The height keeps the image's aspect. For example, a paper 1000 wide centred at
            // (500,700) and a 3000x2000 sticker give width min(3000,500)=500 and height 333.3, so
            // the rect is (250,533.3,750,866.7).
            val height = width * size.outHeight / size.outWidth
            RectF(paper.centerX() - width / 2f, paper.centerY() - height / 2f, paper.centerX() + width / 2f, paper.centerY() + height / 2f)
        }
        _addLayerListData.postValue(true to File(imgPath).createImageLayerByFile(context, rect))
    }

    fun addTextLayer(bgLayerInfo: LayerInfo, content: String, textData: TextData) = launch {
        _addLayerListData.postValue(true to textData.createTextLayer(content, bgLayerInfo))
    }

    fun updateTextLayer(pvsTextLayer: PvsTextLayer, bgLayerInfo: LayerInfo, textData: TextData) = launch {
        // The layer is rebuilt in the new style with its text, at its place on the page.
        val info = pvsTextLayer.layerInfo
        // createTextLayer only computes the styled text info here; the layer it returns is
        // discarded, so the existing object keeps its id and its place in the list.
        val rebuilt = textData.createTextLayer(info.textLayerInfo.text, bgLayerInfo).layerInfo
        // apply runs before the assignment, so it still reads the old layer's align and carries it
        // over to the new style.
        info.textLayerInfo = rebuilt.textLayerInfo.apply { align = info.textLayerInfo.align }
        // The layout is rebuilt to the paper's width before the box is recomputed from transPointF
        // and originSize.
        pvsTextLayer.initStaticLayout(bgLayerInfo.showRectF.width())
        info.showRectF.set(info.transPointF.x, info.transPointF.y, info.transPointF.x + info.originSize.x, info.transPointF.y + info.originSize.y)
        pvsTextLayer.resetMatrix()
        // If no lasso view state has been posted, the redraw is skipped, but the layer still goes
        // out through updataLayerData.
        nooseViewState.value?.pvsEditView?.notifyCanvas()
        _updataLayerData.postValue(pvsTextLayer)
    }

    fun exportToPdf(
        context: Context,
        exportType: ExportType,
        selectPositionList: List<Int>,
        noteInfo: NoteInfo,
        fileName: String,
        sharePdf: Boolean,
        showLoadingDialog: MutableState<DialogData>,
    ) = launch {
        exportToPdfCoroutine(exportType, noteInfo, context, selectPositionList, fileName, showLoadingDialog, sharePdf)
    }

    fun onUpdatePathLayer(pvsEditView: PvsEditView, pvsOldLayer: PvsPenLayer?, pvsLayer: PvsPenLayer) {
        // With no old layer, -1L is looked up. An index of -1 appends the new layer to the
        // timeline; any other index hands it to the view at that position.
        val oldLayerIndex = pvsEditView.pvsTimeLine.findOldLayerIndex(pvsOldLayer?.objectId ?: -1L)
        if (oldLayerIndex == -1) {
            pvsEditView.pvsTimeLine.addLayer(pvsLayer)
        } else {
            pvsEditView.addLayer(oldLayerIndex, pvsLayer)
        }
    }

    /**
     * Same placement rule as onUpdatePathLayer, for shape layers.
     */
    fun onUpdateShapeLayer(pvsEditView: PvsEditView, pvsOldLayer: PvsShapeLayer?, pvsLayer: PvsShapeLayer) {
        val oldLayerIndex = pvsEditView.pvsTimeLine.findOldLayerIndex(pvsOldLayer?.objectId ?: -1L)
        if (oldLayerIndex == -1) {
            pvsEditView.pvsTimeLine.addLayer(pvsLayer)
        } else {
            pvsEditView.addLayer(oldLayerIndex, pvsLayer)
        }
    }

    /**
     * 套索选中图层检测
     */
    fun checkIntersects(path: Path, nooseLayerTypes: List<NooseLayerType>) = launch {
        // The layers come from the view held in nooseViewState; with no view or no layers the
        // selection is cleared.
        val layerList = nooseViewState.value?.pvsEditView?.pvsTimeLine?.layerList
        if (layerList.isNullOrEmpty()) {
            _nooseSelectState.postValue(null)
            return@launch
        }
        // Passed in empty and read only after toList() has finished, so whatever checkSelect adds
        // is in place when the box is computed.
        val selectPaths = mutableListOf<OneSelectPath>()
        val selectLayers = layerList.checkSelect(path, selectPaths, nooseLayerTypes)
            .toList()
        LogUtils.d("NooseView: 选中的图层数 ${selectLayers.size}")
        _nooseSelectState.postValue(
            NooseSelectState(selectLayers.computeShowRectF(selectPaths), selectLayers, selectPaths)
        )
    }

    fun clearNoose() = launch {
        _nooseSelectState.postValue(null)
    }

    /**
     * 套索移动
     */
    fun moveLayer(moveX: Float, moveY: Float, oldLayerList: List<PvsLayer?>?, selectState: NooseSelectState?) = launch {
        // For example, a drag of (30,-10) shifts the selection and its box 30 right and 10 up.
        transformLayers(oldLayerList, selectState, Matrix().apply { setTranslate(moveX, moveY) })
    }

    /**
     * 套索缩放
     */
    fun scaleLayer(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        oldLayerList: List<PvsLayer?>?,
        selectState: NooseSelectState?,
    ) = launch {
        // The box grows or shrinks about its centre as the finger moves away from or towards it.
        val rect = selectState?.showRectF ?: return@launch
        // For example, with the centre at (100,100), a start at (150,100) and an end at (200,100),
        // from=50 and to=100, so everything doubles about the centre.
        val from = hypot(startX - rect.centerX(), startY - rect.centerY())
        val to = hypot(endX - rect.centerX(), endY - rect.centerY())
        // A touch exactly on the centre would divide by zero or collapse the selection to a point,
        // so the gesture is ignored.
        if (from <= 0f || to <= 0f) return@launch
        transformLayers(oldLayerList, selectState, Matrix().apply { setScale(to / from, to / from, rect.centerX(), rect.centerY()) })
    }

    /**
     * 套索旋转
     */
    fun rotateLayer(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        oldLayerList: List<PvsLayer?>?,
        oldShapeRotationList: List<Float>?,
        selectState: NooseSelectState?,
    ) = launch {
        // The selection turns about the box's centre by the angle the finger swept round it.
        val rect = selectState?.showRectF ?: return@launch
        // For example, with the centre at (0,0), going from (10,0) to (0,10) gives atan2 values 0
        // and π/2, so the turn is 90°, clockwise on screen because y grows downward.
        val angle = Math.toDegrees(
            atan2((endY - rect.centerY()).toDouble(), (endX - rect.centerX()).toDouble()) -
                atan2((startY - rect.centerY()).toDouble(), (startX - rect.centerX()).toDouble())
        ).toFloat()
        // Running total over the gesture's moves; each call adds only the latest step.
        selectState.angle += angle
        // The box keeps its unrotated bounds about the same centre; the turn is held in the angle.
        val box = RectF(rect)
        // transformLayers maps showRectF through the matrix, and a rotated rect maps to its
        // enclosing upright box; 45° turns 100x100 into about 141x141. Restoring box undoes that
        // growth on every move.
        transformLayers(oldLayerList, selectState, Matrix().apply { setRotate(angle, rect.centerX(), rect.centerY()) })
        rect.set(box)
    }

    /** Applies [matrix] to the lasso's selection and records the change against [oldLayerList]. */
    private suspend fun transformLayers(oldLayerList: List<PvsLayer?>?, selectState: NooseSelectState?, matrix: Matrix) {
        val pvsView = nooseViewState.value?.pvsEditView ?: return
        if (selectState == null || selectState.selectLayers.isEmpty()) return
        // The fallback snapshot must be taken before transform mutates the layers, or old and new
        // would match.
        val oldLayers = oldLayerList?.filterNotNull() ?: selectState.selectLayers.map { it.copy() }
        selectState.selectLayers.transform(matrix, selectState.selectPaths.map { it.getPath() })
        // The box is updated in place, so later moves in the same gesture start from the new box.
        matrix.mapRect(selectState.showRectF)
        pvsView.notifyCanvas()
        // The same selectLayers list now holds the transformed layers and serves as the new side
        // of the change.
        _updateDbNoteInfo.emit(LayerOperationState.UpdateMultiLayer(oldLayers, selectState.selectLayers))
    }

    fun resetNooseViewState(pvsEditView: PvsEditView) = launch {
        // A fresh state for the same view clears the lasso; the selection is cleared as well.
        _nooseViewState.postValue(NooseViewState(pvsEditView))
        _nooseSelectState.postValue(null)
    }

    fun deleteLayers(selectState: NooseSelectState?) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        if (selectState == null || selectState.selectLayers.isEmpty()) {
            ToastUtils.showShort("未选中图层")
            return@launch
        }
        val deleteLayers = mutableListOf<PvsLayer>()
        selectState.selectLayers.forEach {
            // Pen and shape layers lose only the lassoed paths, found by matching objectId; other
            // layers are removed whole.
            if (it.isShapeLayer() || it.isPenLayer()) {
                val layer = pvsView.pvsTimeLine.deletePathByIndex(
                    it.objectId,
                    selectState.selectPaths.filter { select ->
                        select.layer.objectId == it.objectId
                    }.map { onePath -> onePath.pathIndexInLayer },
                )
                // Layers for which deletePathByIndex returns null are left out of the record.
                if (layer != null) {
                    deleteLayers.add(layer)
                }
            } else {
                deleteLayers.add(it)
                pvsView.pvsTimeLine.removeLayerById(it.objectId)
            }
        }
        pvsView.notifyCanvas()

        // The lasso is cleared before the deletion is recorded.
        resetNooseViewState(pvsView)
        //更新数据库
        _updateDbNoteInfo.emit(LayerOperationState.DeleteMultiLayer(deleteLayers))
    }

    /**
     * 截图，保存本地，导入图层
     */
    fun screenShot(
        path: Path,
        startPosition: Offset,
        currentPosition: Offset,
        selectState: NooseSelectState?,
        nooseType: NooseType,
    ) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        val center = PointF()
        val rect = RectF()
        // Three cases: a live selection captures its box at its rotation; a rectangle lasso
        // captures the drag rect; any other lasso captures its path.
        val file = if (selectState != null && selectState.selectLayers.isNotEmpty()) {
            center.set(selectState.showRectF.centerX(), selectState.showRectF.centerY())
            rect.set(selectState.showRectF)
            pvsView.createRectBitmap(selectState.showRectF, selectState.rotation)
        } else if (nooseType == NooseType.RECTANGLE) {
            // The two points may be in any order. For example, a start at (300,50) and a current
            // point at (100,200) give (100,50,300,200).
            rect.set(
                min(startPosition.x, currentPosition.x),
                min(startPosition.y, currentPosition.y),
                max(startPosition.x, currentPosition.x),
                max(startPosition.y, currentPosition.y),
            )
            center.set(rect.centerX(), rect.centerY())
            pvsView.createRectBitmap(rect, 0f)
        } else {
            // Exact bounds of the free-hand path; the image layer is placed over this rect.
            path.computeBounds(rect, true)
            center.set(rect.centerX(), rect.centerY())
            pvsView.createPathBitmap(path)
        }
        if (file == null) {
            ToastUtils.showShort("截图失败")
            return@launch
        }
        // The image layer is built from the file before the file is passed to moveToPublicDir.
        val imageLayer = file.createImageLayerByFile(pvsView.context, rect)
        // The capture's centre is stored so a paste can be offset from it.
        _copyLayerLiveData.postValue(NooseCopyState(center, listOf(imageLayer), true))
        resetNooseViewState(pvsView)

        // The toast appears only when moveToPublicDir returns true; otherwise the copy stays in
        // the clipboard without a message.
        if (file.moveToPublicDir(pvsView.context, Environment.DIRECTORY_DOWNLOADS, "note", false)) {
            ToastUtils.showShort("已导出到${Environment.DIRECTORY_DOWNLOADS}/note文件夹")
        }
    }

    fun updateColor(selectState: NooseSelectState?, color: String, oldLayerList: List<PvsLayer>?) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        if (selectState == null || selectState.selectLayers.isEmpty()) {
            ToastUtils.showShort("未选中图层")
            return@launch
        }
        // 保存旧图层
        val oldLayers = oldLayerList ?: selectState.selectLayers.map {
            it.copy()
        }
        selectState.updateColor(color)

        pvsView.notifyCanvas()

        //更新数据库
        _updateDbNoteInfo.emit(LayerOperationState.UpdateMultiLayer(oldLayers, selectState.selectLayers))
        resetNooseViewState(pvsView)
    }

    fun selectEditText(selectState: NooseSelectState?) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        if (selectState == null || selectState.selectLayers.isEmpty()) {
            ToastUtils.showShort("未选中图层")
            return@launch
        }
        // Only the first selected layer is sent, whatever the selection size.
        _selectLayerFlow.emit(selectState.selectLayers[0])
    }

    fun copyLayers(selectState: NooseSelectState?, shear: Boolean) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        if (selectState == null || selectState.selectLayers.isEmpty()) {
            ToastUtils.showShort("未选中图层")
            return@launch
        }
        val copyLayers = mutableListOf<PvsLayer>()
        selectState.selectLayers.forEach {
            val layer = it.copy()
            // The copy keeps only the lassoed paths: both path lists are cleared and the picked
            // paths are copied back in.
            if (it.isShapeLayer() || it.isPenLayer()) {
                layer.layerInfo.shapeLayerInfo.pathList.clear()
                layer.layerInfo.pathLayerInfo.pathList.clear()
                // Sorting by pathIndexInLayer keeps the strokes in their original drawing order.
                selectState.selectPaths.filter { select ->
                    select.layer.objectId == it.objectId
                }.sortedBy { select -> select.pathIndexInLayer }
                    .forEach path@{ select ->
                        if (it.isShapeLayer()) {
                            layer.layerInfo.shapeLayerInfo.pathList.add(select.getPath().copy())
                        } else {
                            layer.layerInfo.pathLayerInfo.pathList.add(select.getPath().copy())
                        }
                    }
            }
            copyLayers.add(layer)
        }
        // The box's centre is the anchor that pasteLayers measures its offset from.
        _copyLayerLiveData.postValue(
            NooseCopyState(
                PointF(selectState.showRectF.centerX(), selectState.showRectF.centerY()),
                copyLayers,
                false
            )
        )
        if (shear) {
            // deleteLayers launches its own coroutine, so cutting finishes after this method has
            // posted the copy.
            deleteLayers(selectState)
        }
        resetNooseViewState(pvsView)
    }

    fun pasteLayers(nooseCopyState: NooseCopyState?, pointX: Float, pointY: Float) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        if (nooseCopyState == null || nooseCopyState.copyLayers.isEmpty()) {
            ToastUtils.showShort("未复制图层")
            return@launch
        }
        // For example, with a stored centre of (200,300) and a paste at (500,350), every copy
        // moves by (300,50).
        val moveX = pointX - nooseCopyState.centerPoint.x
        val moveY = pointY - nooseCopyState.centerPoint.y
        val copyLayerList = nooseCopyState.copyLayers.map {
            it.copy().apply {
                // Each pasted layer gets its own id from generateId rather than the clipboard
                // layer's id.
                this.objectId = generateId()
            }
        }
        copyLayerList.move(moveX, moveY)

        pvsView.addLayer(copyLayerList)
        pvsView.notifyCanvas()

        //更新数据库
        _updateDbNoteInfo.emit(LayerOperationState.AddMultiLayer(copyLayerList))
        // The clipboard is emptied, so each copy or cut can be pasted only once.
        _copyLayerLiveData.postValue(null)
        resetNooseViewState(pvsView)
    }

    /**
     * Collects the layers the eraser changes during one drag; the touchUp call records them and
     * empties the list.
     */
    private val deleteLayers = mutableListOf<PvsLayer>()

    /**
     * 橡皮擦拖动中
     * @param touchUp true 表示结束拖动
     */
    @Synchronized
    fun removePenAndShapeLayersPath(moveX: Float, moveY: Float, eraserSize: Float, touchUp: Boolean) {
        // The drag's end records everything erased since it began as one deletion, then resets the
        // collection.
        if (touchUp) {
            launch {
                if (deleteLayers.isNotEmpty()) {
                    // Copies are emitted so that clearing the list does not empty the recorded
                    // state.
                    _updateDbNoteInfo.emit(LayerOperationState.DeleteMultiLayer(deleteLayers.map { it.copy() }))
                    deleteLayers.clear()
                }
            }
            return
        }
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            ToastUtils.showShort("参数异常")
            return
        }
        // Pairs of layer and path indexes hit by the eraser at this point; matching paths are
        // deleted as the finger moves.
        pvsView.pvsTimeLine.layerList.getPenAndShapeLayerWithoutErase()
            .findIntersectsPaths(moveX, moveY, eraserSize).forEach {
                if (it.first.isShapeLayer() || it.first.isPenLayer()) {
                    pvsView.pvsTimeLine.deletePathByIndex(it.first.objectId, it.second)?.let {
                        // A layer hit on several moves is added once per move.
                        deleteLayers.add(it)
                    }
                }
            }
        // Checks the whole drag's list, so once anything has been erased, every later move
        // redraws.
        if (deleteLayers.isEmpty()) return
        pvsView.notifyCanvas()
    }

    fun updateImageLayer(pvsLayer: PvsLayer, cropFile: File) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null || !pvsLayer.isImageLayer()) {
            ToastUtils.showShort("参数异常")
            return@launch
        }
        // Snapshot taken before updateImage replaces the picture, so the undo record holds the old
        // image.
        val oldLayer = pvsLayer.copy()
        (pvsLayer as PvsImageLayer).updateImage(pvsView.context, cropFile)
        pvsView.notifyCanvas()
        //更新数据库
        _updateDbNoteInfo.emit(LayerOperationState.UpdateMultiLayer(listOf(oldLayer), listOf(pvsLayer)))
        resetNooseViewState(pvsView)
    }

    fun translateIdentify(translate: Boolean, currentLayers: List<PvsLayer>, showLoadingDialog: MutableState<DialogData>, onResult: (String) -> Unit)= launch {
        // Recognises or translates the given layers; loading and the result go through
        // translateIdentifyCoroutine.
        translateIdentifyCoroutine(currentLayers, onResult, showLoadingDialog, translate, this@NoteEditViewModel)
    }

    fun translateIdentify(
        translate: Boolean,
        path: Path,
        startPosition: Offset,
        currentPosition: Offset,
        selectState: NooseSelectState?,
        nooseType: NooseType,
        onResult: (String) -> Unit
    ) = launch {
        val pvsView = nooseViewState.value?.pvsEditView
        if (pvsView == null) {
            // With no view, the caller gets an empty string instead of a result.
            onResult("")
            return@launch
        }
        // A single-item flow: the loading state is shown on start, the path is turned into text by
        // translateIdentifyPath, errors go to the failure handler, completion always runs the done
        // handler, and each result reaches onResult.
        flowOf(path).onStart(translateIdentifyShowLoading(this@NoteEditViewModel, translate)).flatMapConcat { translateIdentifyPath(selectState, pvsView, nooseType, startPosition, currentPosition, path, this@NoteEditViewModel, translate) }.catch(
            translateIdentifyFailure(this@NoteEditViewModel)
        ).onCompletion(translateIdentifyDone(this@NoteEditViewModel)).collectLatest(translateIdentifyCollector(onResult))

    }

}
