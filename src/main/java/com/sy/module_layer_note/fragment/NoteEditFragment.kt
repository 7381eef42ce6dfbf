/*
 * Edits one page of a layered note: the layer data passed in the arguments is handed to the view
 * model, which builds layers on the canvas view and then feeds added or changed layers back
 * through its LiveData and flows. Gestures on the drag frame arrive in onDragGestureListener,
 * which records each change in operationUtils. operationUtils calls operationListener to apply
 * changes to the timeline, and onDataChange reports undo and redo state and the page's layers to
 * onNoteDataChangeListener. currentLayer is the shared selection: onSwitchLayer sets it, and
 * closing the edit status clears it. The text box edtContent is laid over the selected text layer
 * and writes its edits back through addText.
 */
package com.sy.module_layer_note.fragment

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.activity.PickPictureAction
import com.sy.module_layer_note.databinding.ModuleNoteFragmentEditBinding
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.func_extension.gone
import com.sy.module_layer_note.func_extension.visible
import com.sy.module_layer_note.interfaces.OnDragGestureListener
import com.sy.module_layer_note.interfaces.OnNoteDataChangeListener
import com.sy.module_layer_note.interfaces.PvsEditViewListener
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.ext.generateId
import com.sy.module_layer_note.layer.ext.isTextLayer
import com.sy.module_layer_note.layer.ext.needLocked
import com.sy.module_layer_note.layer.type.EraserType
import com.sy.module_layer_note.layer.type.ImageType
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.ShapeType
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.mvvm.recycler.hide
import com.sy.module_layer_note.mvvm.recycler.show
import com.sy.module_layer_note.mvvm.viewmodel.BaseViewModelFragment2
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.operation.OperationListener
import com.sy.module_layer_note.operation.OperationUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import com.sy.module_layer_note.layer.type.LayerType

/**
 * @Description 笔记编辑界面
 *
 */
class NoteEditFragment : BaseViewModelFragment2<NoteEditViewModel, ModuleNoteFragmentEditBinding>() {

    /**
     * 图层数据
     */
    val layerList: MutableList<LayerInfo> = mutableListOf()

    /**
     * 操作界面索引
     */
    var pagePosition: Int = 0

    /**
     * 笔记编辑中？
     */
    private var noteEditing: Boolean = false

    /**
     * 当前选中的图层
     */
    internal var currentLayer: PvsLayer? = null

    /**
     * Snapshot of the selected text layer, copied in updateTextConfig before the text or style
     * changes. When updataLayerData next emits a text layer, it is recorded as the old state in
     * operationUtils.updateLayer and then set back to null.
     */
    private var tempTextLayer: PvsLayer? = null

    /**
     * 文本编辑输入框监听
     */
    private var editTextWatcher: TextWatcher? = null

    /**
     * 画布操作工具
     */
    private val operationUtils = OperationUtils()

    /**
     * 笔记编辑界面监听
     */
    internal var onNoteDataChangeListener: OnNoteDataChangeListener? = null

    /**
     * realRect from the last translation end. showEditTextView empties it when a text layer is
     * selected. onTranslationEnd records a move only when the new rect differs from this one, so a
     * repeated end with the same rect counts as a tap.
     */
    private var translationEndRect = RectF()

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    companion object {
        private const val PAGE_POSITION = "PAGE_POSITION"
        private const val LAYER_INFO_LIST = "LAYER_INFO_LIST"
        private const val NOTE_EDITING_PAGE = "NOTE_EDITING_PAGE"

        /**
         * @param layerList 图层列表数据
         * @param pagePosition 笔记编辑页面位置
         * @param noteEditing 笔记状态
         */
        @JvmStatic
        fun newInstance(
            layerList: MutableList<LayerInfo>,
            pagePosition: Int,
            noteEditing: Boolean
        ): NoteEditFragment {
            // Arguments are used here instead of constructor parameters so the page data can be
            // read back in onCreate when the system recreates the fragment.
            val bundle = Bundle()
            // The caller must pass an ArrayList; the cast throws ClassCastException for any other
            // MutableList implementation.
            bundle.putParcelableArrayList(LAYER_INFO_LIST, layerList as ArrayList<LayerInfo>)
            bundle.putInt(PAGE_POSITION, pagePosition)
            bundle.putBoolean(NOTE_EDITING_PAGE, noteEditing)
            val fragment = NoteEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * addAll appends to layerList, which starts empty on a new instance. A null list in the
     * arguments leaves it empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val array = it.getParcelableArrayList<LayerInfo>(LAYER_INFO_LIST)
            array?.run {
                layerList.addAll(this)
            }
            // If the keys are missing, getInt falls back to 0 and getBoolean falls back to false.
            pagePosition = it.getInt(PAGE_POSITION)
            noteEditing = it.getBoolean(NOTE_EDITING_PAGE)
        }
    }

    override fun createViewModel(): NoteEditViewModel {
        return ViewModelProvider(this).get(NoteEditViewModel::class.java)
    }

    override fun createViewBinding(): ModuleNoteFragmentEditBinding {
        return ModuleNoteFragmentEditBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    /**
     * initEditView posts the layer build and wires the listeners before the observers in
     * initObserve can deliver layers. The Compose noose view starts hidden, and
     * onRenderFinish(false) shows it later. Its composition is disposed when the view tree's
     * lifecycle is destroyed.
     */
    override fun initView(containerView: View) {
        initEditView()
        binding.nooseView?.gone()
        binding.nooseView?.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.nooseView?.setContent(noteEditFragmentComposable)
        initObserve()
    }


    /**
     * 设置笔记编辑界面监听
     */
    fun setOnNoteDataChangeListener(onNoteDataChangeListener: OnNoteDataChangeListener) {
        this.onNoteDataChangeListener = onNoteDataChangeListener
    }


    /**
     * Re-evaluates the drag frame after a layer changes. While the activity's selected menu is one
     * of the five drawing tools (shape, steel, brush or highlighter pen, eraser), the frame is
     * shown again for this layer with its layer type. For any other menu, or when the context is
     * not a NoteEditActivity, the edit status is closed.
     */
    private fun checkNeedClosePvsEditView(pvsLayer: PvsLayer) {
        val activity = requireContext() as? NoteEditActivity
        if (activity != null && (activity.viewState.selectMenu == NoteEditorMenu.Shape
                    || activity.viewState.selectMenu == NoteEditorMenu.SteelPen
                    || activity.viewState.selectMenu == NoteEditorMenu.BrushPen
                    || activity.viewState.selectMenu == NoteEditorMenu.HighlighterPen
                    || activity.viewState.selectMenu == NoteEditorMenu.EraserPen)
        ) {
            binding.dragRectView.setEditTypeAndShow(
                pvsLayer.layerInfo.layerType, pvsLayer
            )
        } else {
            closePvsEditView()
        }
    }

    private fun initEditView() {
        // The try covers only the post call. The posted lambda runs later on the main thread,
        // after the view has been laid out, and outside this try.
        try {
            binding.pvsEditView.post {
                // Runs once the canvas view has a size. The completion callback takes the top
                // layer of the timeline, so the timeline must hold at least one layer by then, or
                // last() throws. Undo history for this page then starts from the loaded state.
                model.initLayer(
                    requireContext(), layerList, binding.pvsEditView, noteEditing
                ) {
                    // 初始化图层数据完成
                    binding.pvsEditView.pvsTimeLine.layerList.last().let {
                        // 重置历史数据，设置监听
                        operationUtils.reset(this@NoteEditFragment.pagePosition, it)
                        // The noose state is reset only after the history reset, so it matches the
                        // freshly loaded layers.
                        model.resetNooseViewState(binding.pvsEditView)
                        model.setOperationUtils(operationUtils = operationUtils)
                    }
                    // The page shown takes the tool chosen in the tool bar.
                    (activity as? NoteEditActivity)?.takeIf { it.getCurrentEditFragment() === this@NoteEditFragment }?.handChosenTool()
                }
            }
        } catch (exception: Exception) {
            LogUtils.e("initEditView: $exception")
        }

        // These listeners are attached right away, before the posted layer build finishes, so the
        // callbacks it causes are already handled.
        binding.pvsEditView.pvsEditViewListener = pvsEditViewListener

        operationUtils.operationListener = operationListener
        binding.dragRectView.pvsEditView = binding.pvsEditView
        binding.dragRectView.onDragGestureListener = onDragGestureListener
        // On each edit of the text box, the typed text is applied to the selected layer through
        // addText. The style is rebuilt from that layer's own text settings, so typing changes
        // only the text. The watcher is kept in editTextWatcher so updateEditTextView and
        // hideEditTextView can detach it while they set text themselves.
        binding.edtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null or empty Editable becomes "", so clearing the box gives the layer an
                // empty text. hideEditTextView later deletes that layer.
                val text = if (s != null && s.isNotEmpty())
                    s.toString() else ""
                // Nothing happens when no layer is selected or the selected layer has no
                // textLayerInfo.
                currentLayer?.layerInfo?.textLayerInfo?.let {
                    addText(text, TextData().apply {
                        this.strikeThruText = it.strikeThruText
                        this.textColor = it.textColor
                        this.textStyle = it.textStyle
                        this.underlineText = it.underlineText
                        this.textDpSize = it.textSize
                        this.textFont = it.textFont
                    })
                }
            }

        }.apply {
            editTextWatcher = this
        })
    }


    /**
     * Observers and collectors run for the fragment's lifecycle (this and lifecycleScope), not the
     * view's lifecycle.
     */
    private fun initObserve() {
        model.initLayerListData.observe(
            this
        ) {
            // A null or empty initial list adds nothing to the canvas.
            if (!it.isNullOrEmpty()) {
                binding.pvsEditView.addLayer(it)
            }
        }

        // The pair carries a select flag (first) and the new layer (second). The index passed to
        // addLayer is the timeline size after the layer has been added.
        model.addLayerListData.observe(this@NoteEditFragment) {
            if (it != null) {
                binding.pvsEditView.addLayer(it.second)
                // Pen and shape layers are put on the canvas here without an add entry in
                // operationUtils. Their strokes are recorded later through onPenDraw.
                if (it.second !is PvsPenLayer && it.second !is PvsShapeLayer) {
                    // 添加图层
                    operationUtils.addLayer(
                        binding.pvsEditView.pvsTimeLine.layerList.size,
                        it.second
                    )
                }
                // true selects the new layer. false closes any edit status and hides the drag
                // frame, so the new layer stays unselected.
                if (it.first) {
                    pvsEditViewListener.onClickLayer(it.second)
                } else {
                    closePvsEditView()
                    binding.dragRectView.dismiss()
                    LogUtils.d("initObserve: 关闭图片选中框")
                }
            }
        }

        // Selecting the updated layer runs onSwitchLayer first, so currentLayer already is this
        // layer. The text update is then recorded as tempTextLayer → currentLayer.
        model.updataLayerData.observe(this@NoteEditFragment) {
            pvsEditViewListener.onClickLayer(it)
            if (it is PvsTextLayer) {
                operationUtils.updateLayer(tempTextLayer, currentLayer)
                tempTextLayer = null
            }
        }
        // Two child coroutines, so each flow is collected independently. collectLatest cancels an
        // unfinished block when a newer value arrives.
        lifecycleScope.launch {
            launch {
                // A new value from textLayerConfig is passed as the new text of the selected
                // layer, together with the current TextData or a default one. With no selection
                // the value is ignored.
                model.textLayerConfig.collectLatest {
                    if (currentLayer != null) {
                        updateTextConfig(model.textData.value ?: TextData(), it)
                    }
                }
            }
            launch {
                // A non-null TextData with no selection creates a text layer on the page, using
                // the base layer's info (index 0) and the current textLayerConfig value. With a
                // selection, the selected layer is updated instead.
                model.textData.collectLatest { textData ->
                    if (textData != null) {
                        // 创建文本图层
                        currentLayer.let {
                            if (it == null) {
                                model.addTextLayer(
                                    binding.pvsEditView.pvsTimeLine.getLayerByIndex(0).layerInfo,
                                    model.textLayerConfig.value,
                                    textData
                                )
                            } else {
                                updateTextConfig(textData, model.textLayerConfig.value)
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * 添加图片
     *
     * @param picturePath String
     */
    fun addPicture(picturePath: String, imageType: ImageType = ImageType.DEFAULT) {
        // The edit status is closed first so the new image is not added while another layer is
        // still selected. The layer arrives later through addLayerListData.
        closePvsEditView()
        model.addImageLayer(
            requireContext(),
            binding.pvsEditView.pvsTimeLine.getLayerByIndex(0).layerInfo,
            picturePath,
            imageType
        )
    }


    /**
     * The call is skipped when there is nothing to undo. After undoing, the noose state is reset
     * because the layers under it may have changed.
     */
    fun undo() {
        if (operationUtils.hasUndoOperation()) {
            operationUtils.undo()
            model.resetNooseViewState(binding.pvsEditView)
        }
    }

    /**
     * Same as undo: the call is skipped when there is nothing to redo, and the noose state is
     * reset afterwards.
     */
    fun redo() {
        if (operationUtils.hasRedoOperation()) {
            operationUtils.redo()
            model.resetNooseViewState(binding.pvsEditView)
        }

    }

    /**
     * 切换编辑图层状态
     *
     * @param noteEditing Boolean
     */
    fun exchangeNoteEditing(noteEditing: Boolean, needCloseEditState: Boolean = true) {
        // The flag is stored right away, but the layers change in a post, after any pending
        // layout. Example: with noteEditing true, a text layer ends unlocked while paper, pen and
        // shape layers stay locked. With false, every layer is locked.
        this.noteEditing = noteEditing
        binding.pvsEditView.post {
            if (needCloseEditState) {
                closePvsEditView()
            }
            binding.pvsEditView.pvsTimeLine.layerList.forEach {
                it.layerInfo.isLocked = !noteEditing
                if (noteEditing) {
                    if (it.layerInfo.layerType == LayerType.PAPER ||
                        it.layerInfo.layerType == LayerType.PEN ||
                        it.layerInfo.layerType == LayerType.SHAPE
                    ) {
                        // 这几类图层在编辑状态下仍保持锁定
                        it.layerInfo.isLocked = true
                    }
                }
            }
            // Redraws the canvas so the new lock states take effect.
            binding.pvsEditView.notifyCanvas()
        }
    }

    val dragRectView get() = binding.dragRectView


    fun setCanTouchLayer(layerType: Int, isSticker: Boolean = false) {
        binding.pvsEditView.setCanTouchLayer(layerType, isSticker)
    }


    /**
     * 操作画笔
     *
     * @param penTypeEnum PenType
     */
    fun handlePvsPenLayer(penTypeEnum: PenType) {
        //先关闭当前的编辑状态
        closePvsEditView()
        // Only the top layer is checked for reuse. Example: if the top layer is a pen layer with
        // the same penType, it is unlocked and selected. If it has another penType, or is not a
        // pen layer, the view model adds a new pen layer.
        if (binding.pvsEditView.pvsTimeLine.layerList.isEmpty()) return
        val lastObj = binding.pvsEditView.pvsTimeLine.layerList.last()
        if (lastObj is PvsPenLayer && lastObj.layerInfo.pathLayerInfo.penType == penTypeEnum) {
            // 已经有了，设置解锁
            lastObj.layerInfo.isLocked = false
            pvsEditViewListener.onClickLayer(lastObj)
        } else {
            model.addPenLayer(
                binding.pvsEditView.pvsTimeLine.getLayerByIndex(0).layerInfo,
                penTypeEnum
            )
        }
    }

    /**
     * Called when the pen tool is left. The top pen layer's drag frame is re-evaluated. If the
     * layer holds no paths, it is removed by calling operationListener directly, so operationUtils
     * gets no entry for it.
     */
    fun removePvsPenLayer() {
        if (binding.pvsEditView.pvsTimeLine.layerList.isEmpty()) return
        val lastObj = binding.pvsEditView.pvsTimeLine.layerList.last()
        if (lastObj is PvsPenLayer) {
            checkNeedClosePvsEditView(lastObj)
            if (lastObj.layerInfo.pathLayerInfo.pathList.isEmpty()) {
                operationListener.onDelPenLayer(lastObj, false)
            }
        }
    }

    /**
     * Same rule as handlePvsPenLayer, but it compares the shapeType of the top shape layer.
     */
    fun handlePvsShapeLayer(shapeType: ShapeType) {
        //先关闭当前的编辑状态
        closePvsEditView()
        if (binding.pvsEditView.pvsTimeLine.layerList.isEmpty()) return
        val lastObj = binding.pvsEditView.pvsTimeLine.layerList.last()
        if (lastObj is PvsShapeLayer && lastObj.layerInfo.shapeLayerInfo.shapeType == shapeType) {
            // 已经有了，设置解锁
            lastObj.layerInfo.isLocked = false
            pvsEditViewListener.onClickLayer(lastObj)
        } else {
            model.addShapeLayer(
                binding.pvsEditView.pvsTimeLine.getLayerByIndex(0).layerInfo,
                shapeType = shapeType
            )
        }
    }

    /**
     * Same as removePvsPenLayer for shape layers: a top shape layer with an empty pathList is
     * dropped from the timeline without a history entry.
     */
    fun removePvsShapeLayer() {
        if (binding.pvsEditView.pvsTimeLine.layerList.isEmpty()) return
        val lastObj = binding.pvsEditView.pvsTimeLine.layerList.last()
        if (lastObj is PvsShapeLayer) {
            checkNeedClosePvsEditView(lastObj)
            if (lastObj.layerInfo.shapeLayerInfo.pathList.isEmpty()) {
                operationListener.onDelShapeLayer(lastObj, false)
            }
        }
    }

    /**
     * The listener is detached before the history is cleared, because the listener reaches into
     * binding, which is not valid at this point.
     */
    override fun onDestroy() {
        operationUtils.operationListener = null
        operationUtils.clear()
        super.onDestroy()
    }

    /**
     * The first layer must be a PvsPaperLayer, or the cast throws. Each call adds one more
     * observer with this fragment as owner to the LiveData that comes back. Every emitted (old,
     * new) pair is recorded as a layer update.
     */
    fun updateBg(url: String) {
        LogUtils.d("updateBg: 前  ${binding.pvsEditView.pvsTimeLine.layerList.first().layerInfo.layerId}")
        model.updateBg(requireContext(), binding.pvsEditView.pvsTimeLine.layerList[0] as PvsPaperLayer, url).apply {
            observe(this@NoteEditFragment) {
                LogUtils.d("updateBg:后 ${it.first.layerInfo.layerId}   ${it.second.layerInfo.layerId}")
                operationUtils.updateLayer(it.first, it.second)
            }
        }

    }

    /**
     * With no selection, a new text layer is created on the page. Otherwise, the selected layer
     * gets the new text and style.
     */
    fun addText(textStr: String, textData: TextData) {
        LogUtils.d("addText: $textData")
        if (currentLayer == null) {
            model.addTextLayer(
                binding.pvsEditView.pvsTimeLine.getLayerByIndex(0).layerInfo,
                textStr,
                textData
            )
        } else {
            updateTextConfig(textData, textStr)
        }
    }

    /**
     * translationEndRect is emptied so the first translation end on the newly selected layer is
     * compared against an empty rect.
     */
    internal fun showEditTextView(textLayer: PvsTextLayer) {
        translationEndRect.setEmpty()
        updateEditTextView(textLayer)
        binding.edtContent.show()
    }

    /**
     * Copies the text layer's size, spacing, alignment, typeface, decorations and line spacing
     * onto the text box, so the box lays out its text the way the layer does.
     */
    private fun updateEditTextView(textLayer: PvsTextLayer) {

        val paint = binding.edtContent.paint
        paint.textSize = textLayer.layerInfo.textLayerInfo.textSize.dp2px
        paint.letterSpacing = textLayer.layerInfo.textLayerInfo.horizontalExtra
        paint.textAlign = textLayer.layerInfo.textLayerInfo.align
        paint.typeface = textLayer.typeFace
        paint.isUnderlineText = textLayer.layerInfo.textLayerInfo.underlineText
        paint.isStrikeThruText = textLayer.layerInfo.textLayerInfo.strikeThruText
        paint.fontMetrics.top = 0f
        paint.fontMetrics.bottom = 0f
        binding.edtContent.setLineSpacing(0f, textLayer.layerInfo.textLayerInfo.verticalExtra)

        val showRectF = textLayer.layerInfo.showRectF
        binding.edtContent.rotation = textLayer.layerInfo.rotation
        // The watcher is detached while setText and setSelection run, so this text is not sent
        // back through addText as if the user had typed it. It is attached again afterwards.
        binding.edtContent.removeTextChangedListener(editTextWatcher)
        binding.edtContent.setText(textLayer.layerInfo.textLayerInfo.text)
        // The box text is transparent, so only the caret and selection of the box are seen over
        // the layer.
        binding.edtContent.setTextColor(Color.TRANSPARENT)
        binding.edtContent.setPadding(0, 0, 0, 0)
        binding.edtContent.setSelection(textLayer.layerInfo.textLayerInfo.text.length)
        binding.edtContent.addTextChangedListener(editTextWatcher)
        // The box sits at the layer's top-left corner and is 10dp wider than the layer. Example: a
        // showRectF of left 120.4, top 300.6 and width 200 gives marginStart 120, topMargin 301
        // and width 200 + 10dp, rounded.
        binding.edtContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = showRectF.left.roundToInt()
            topMargin = showRectF.top.roundToInt()
            width =
                (showRectF.width() + 10.dp2px).roundToInt()//增加预留空间
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }

    }

    /**
     * The drag frame and noose view are brought above the text box. The box is cleared with its
     * watcher detached, so clearing does not empty the layer. A selected text layer with no text,
     * or with the placeholder text, is then deleted through onClickDelete, which records the
     * deletion.
     */
    fun hideEditTextView() {
        binding.root.bringChildToFront(binding.dragRectView)
        binding.root.bringChildToFront(binding.nooseView)
        binding.edtContent.hide()
        binding.edtContent.removeTextChangedListener(editTextWatcher)
        binding.edtContent.setText("")
        binding.edtContent.addTextChangedListener(editTextWatcher)
        KeyboardUtils.hideSoftInput(binding.edtContent)
        (currentLayer as? PvsTextLayer)?.let {
            val text = it.layerInfo?.textLayerInfo?.text
            if (text.isNullOrEmpty() || text == "点击输入") {
                deleteText()
            }
        }
    }

    /**
     * The snapshot is taken before the new text is set, so tempTextLayer keeps the old state. The
     * view model then updates the layer with the base layer's info, and updataLayerData records
     * the change later. A null newText leaves the text as it is. Nothing happens unless the
     * selection is a text layer.
     */
    fun updateTextConfig(textData: TextData, newText: String? = null) {
        (currentLayer as? PvsTextLayer)?.let {
            tempTextLayer = it.copy()
            newText?.run {
                currentLayer?.layerInfo?.textLayerInfo?.text = this
            }
            model.updateTextLayer(
                it, binding.pvsEditView.pvsTimeLine.getLayerByIndex(
                    0
                ).layerInfo, textData
            )
        }
    }

    /** The picked picture goes on this page. */
    fun openGallery() {
        (requireActivity() as? NoteEditActivity)?.let { PickPictureAction(it)() }
    }

    /** The editor's text settings, as the text tool shows them. */
    private val editorTextData get() = (requireActivity() as? NoteEditActivity)?.viewState?.textData ?: TextData()

    // The tool bar's changes to the text, pen and shape settings, applied to the selected text
    // layer or the tool in use.
    fun function_textColor() = updateTextConfig(editorTextData)

    /**
     * Only size and font are copied over the tool bar's TextData here. The color, bold, underline
     * and strikethrough variants pass that data unchanged, so those settings must already be in
     * the activity's view state.
     */
    fun function_textSize(textSize: Float, save: Boolean) = updateTextConfig(editorTextData.copy(textDpSize = textSize))

    fun function_textBold(save: Boolean) = updateTextConfig(editorTextData)

    fun function_textUnderline(save: Boolean) = updateTextConfig(editorTextData)

    fun function_textStrikethrough(save: Boolean) = updateTextConfig(editorTextData)

    fun function_textFont(font: String) = updateTextConfig(editorTextData.copy(textFont = font))

    /**
     * Passes the activity's current pen data to the drag frame. The shape variant below does the
     * same with the shape data.
     */
    fun function_penColor() {
        (requireActivity() as? NoteEditActivity)?.let { binding.dragRectView.setPenConfig(it.viewState.penData) }
    }

    fun function_shapeColor() {
        (requireActivity() as? NoteEditActivity)?.let { binding.dragRectView.setShapeConfig(it.viewState.shapeData) }
    }

    fun getCurrentText(): String? {
        return currentLayer?.layerInfo?.textLayerInfo?.text
    }

    fun getCurrentTextLayerInfo(): TextLayerInfo? {
        return currentLayer?.layerInfo?.textLayerInfo
    }


    /**
     * The copy gets a new objectId and sits at the same position as the original, unlike
     * onClickCopy, which offsets it. Selecting it makes the copy the current layer. The add is
     * recorded at the timeline size after adding.
     */
    fun copyText() {
        (currentLayer as? PvsTextLayer)?.let {
            val copy = it.copy()
            copy.objectId = generateId()
            binding.pvsEditView.addLayer(copy)
            pvsEditViewListener.onClickLayer(copy)
            operationUtils.addLayer(binding.pvsEditView.pvsTimeLine.layerList.size, copy)
            ToastUtils.showShort("已复制")
        } ?: ToastUtils.showShort("请选择复制的文字")

    }

    /**
     * The text goes to the clipboard first. The layer is then deleted through onClickDelete, which
     * records the deletion. currentLayer is not cleared here.
     */
    fun cutText() {
        (currentLayer as? PvsTextLayer)?.let {
            val text = it.layerInfo?.textLayerInfo?.text
            ClipboardUtils.copyText(text)
            onDragGestureListener.onClickDelete(currentLayer)
            ToastUtils.showShort("已复制文字到剪切板")
        } ?: ToastUtils.showShort("请选择剪切的文字")
    }

    /**
     * Deletes only a selected text layer. Any other selection, or none, shows a toast.
     */
    fun deleteText() {
        (currentLayer as? PvsTextLayer)?.let {
            onDragGestureListener.onClickDelete(it)
        }  ?: ToastUtils.showShort("请选择删除的文字")
    }


    /**
     * Receives callbacks from the canvas view. Touches outside the selection and the close action
     * both go through onClickCloseEditStatus.
     */
    internal val pvsEditViewListener = object : PvsEditViewListener() {

        override fun onClickCloseEditStatus(view: View) {
            onDragGestureListener.onClickCloseEditStatus()
        }

        override fun onClickRecycleLayer(selectType: Int, moveX: Float, moveY: Float) {

        }

        override fun onTouchRotateButton(
            rect: RectF, realRect: RectF, rotation: Float
        ) {
        }

        override fun onTouchOutSideArea() {
            LogUtils.d("触碰外部区域")
            onDragGestureListener.onClickCloseEditStatus()
        }

        override fun onTouchDown(moveX: Float, moveY: Float, covertOffset: Float) {
            // 橡皮檫手势按下
        }

        override fun onTouchMove(moveX: Float, moveY: Float, covertOffset: Float) {
            // 橡皮檫手势移动
        }

        override fun onTouchUp(moveX: Float, moveY: Float, matrix: Matrix) {
            // 橡皮檫手势抬起
        }

        // onSwitchLayer runs first, so currentLayer and the text box are already updated. A new
        // NoteEditFragmentPvsListener is then created for every click.
        override fun onClickLayer(pvsLayer: PvsLayer?) {
            onDragGestureListener.onSwitchLayer(pvsLayer)
            NoteEditFragmentPvsListener(this@NoteEditFragment).onClickLayer(pvsLayer)
        }

        // true means rendering has started: the noose state is reset and the view is hidden. false
        // shows it again.
        override fun onRenderFinish(startRendering: Boolean) {
            if (startRendering) {
                hideNooseView()
            } else {
                showNooseView()
            }
        }

    }


    /**
     * Receives gestures from the drag frame. Each gesture that changes a layer is recorded in
     * operationUtils as an old and new state.
     */
    private val onDragGestureListener = object : OnDragGestureListener {
        // 关闭编辑状态
        override fun onClickCloseEditStatus() {
            // The order matters: the previous layer is locked and the text box is closed while
            // currentLayer still points to that layer. hideEditTextView needs it to delete an
            // empty text layer. Only after that is the selection cleared and the frame dismissed.
            LogUtils.d("关闭编辑框: ")
            closeCurrentLayer()
            hideEditTextView()
            currentLayer = null
            binding.dragRectView.dismiss()
        }

        // The box is only hidden here, not closed through hideEditTextView, so switching away from
        // an empty text layer does not delete it. For a text layer, the box is laid over it and
        // its style is sent to the activity.
        override fun onSwitchLayer(pvsLayer: PvsLayer?) {
            LogUtils.d("选择其它图层: ${pvsLayer?.objectId} ")
            binding.edtContent.hide()
            closeCurrentLayer()
            currentLayer = pvsLayer
            if (pvsLayer is PvsTextLayer) {
                showEditTextView(pvsLayer)
                (requireContext() as? NoteEditActivity)?.setCurrentTextData(pvsLayer.layerInfo.textLayerInfo)
            }
        }

        override fun onEraser(
            moveX: Float,
            moveY: Float,
            eraserSize: Float,
            eraserType: EraserType,
            touchEvent: MotionEvent
        ) {
            LogUtils.d("onEraser: 橡皮檫 $eraserType")
            // The last argument is true only on ACTION_UP, when the finger lifts, which marks the
            // end of an eraser stroke.
            model.removePenAndShapeLayersPath(
                moveX, moveY, eraserSize, touchEvent.actionMasked == MotionEvent.ACTION_UP
            )
        }

        // Records a stroke as the change from the layer before the stroke to the layer after it.
        override fun onPenDraw(oldPvsLayer: PvsLayer?, newPvsLayer: PvsLayer?) {
            LogUtils.d("路径绘制: oldLayerType:${oldPvsLayer?.layerInfo?.layerType}  newLayerType:${newPvsLayer?.layerInfo?.layerType}  isLocked ${oldPvsLayer?.layerInfo?.isLocked}-${newPvsLayer?.layerInfo?.isLocked}")
            operationUtils.updateLayer(oldPvsLayer, newPvsLayer)
        }

        // 点击删除图层
        override fun onClickDelete(pvsLayer: PvsLayer?) {
            // The layer's index is found by objectId, with -1 when the layer is null. Both the
            // index and the layer go to operationUtils.deleteLayer.
            LogUtils.d("删除图层: ${pvsLayer?.objectId ?: -1}")
            operationUtils.deleteLayer(
                binding.pvsEditView.pvsTimeLine.findOldLayerIndex(pvsLayer?.objectId ?: -1),
                pvsLayer
            )
        }

        // 点击编辑图层
        override fun onClickEdit(pvsLayer: PvsLayer?) {
            LogUtils.d("编辑图层: ")
        }

        // The copy is shifted 10dp right and down, and transPointF is moved to its new top-left
        // corner. Example: at 3x density, a showRectF of (100,100,300,200) becomes
        // (130,130,330,230).
        override fun onClickCopy(pvsLayer: PvsLayer?) {
            LogUtils.d("复制图层: ${pvsLayer?.objectId ?: -1}")
            pvsLayer?.copy()?.let {
                it.layerInfo.showRectF.offset(10.dp2px, 10.dp2px)
                it.layerInfo.transPointF.set(it.layerInfo.showRectF.left, it.layerInfo.showRectF.top)
                if (it is PvsTextLayer) {
                    // A text layer's matrix is rebuilt in the same order as its drawing: first a
                    // translation to the top-left corner, then a rotation about the rect center.
                    // For the example above, that is (230,180).
                    it.matrix.reset()
                    it.matrix.postTranslate(
                        it.layerInfo.transPointF.x,
                        it.layerInfo.transPointF.y
                    )
                    it.matrix.postRotate(
                        it.layerInfo.rotation,
                        it.layerInfo.showRectF.centerX(),
                        it.layerInfo.showRectF.centerY()
                    )
                }
                it.objectId = generateId()
                binding.pvsEditView.addLayer(it)
                operationUtils.addLayer(binding.pvsEditView.pvsTimeLine.layerList.size, it)
            }
        }

        // 拖拽手势平移进行中
        override fun onTranslation(pvsLayer: PvsLayer?, realRect: RectF) {
            // Keeps the text box over the text layer while it is dragged.
            if (pvsLayer is PvsTextLayer) {
                updateEditTextView(pvsLayer)
            }
        }

        // 拖拽手势平移完成
        override fun onTranslationEnd(
            pvsOldLayer: PvsLayer?,
            pvsLayer: PvsLayer?,
            realRect: RectF
        ) {
            // A null old or new layer counts as 0 on both axes.
            val x = pvsOldLayer?.layerInfo?.showRectF?.left ?: 0f
            val lastX = pvsLayer?.layerInfo?.showRectF?.left ?: 0f
            val y = pvsOldLayer?.layerInfo?.showRectF?.top ?: 0f
            val lastY = pvsLayer?.layerInfo?.showRectF?.top ?: 0f
            LogUtils.d("平移结束:x( ${x - lastX} = $x - $lastX ),y( ${y - lastY} = $y - $lastY )")
            // A move is recorded only if left or top changed by at least 4 (in showRectF units)
            // and the rect differs from the last end rect. Example: a left going from 100 to 102
            // with the same top is below 4, so it counts as a tap. On a text layer, a tap opens
            // the keyboard and brings the box to the front.
            if ((abs(x - lastX) >= 4 || abs(y - lastY) >= 4) && translationEndRect != realRect) {
                operationUtils.updateLayer(pvsOldLayer, pvsLayer)
            } else if (pvsLayer != null && pvsLayer.isTextLayer()) {
                KeyboardUtils.showSoftInput(binding.edtContent)
                binding.root.bringChildToFront(binding.edtContent)
            }
            // Stored on every call, so the next end is compared against this rect.
            translationEndRect.set(realRect)
        }

        // 拖拽手势缩放、旋转进行中
        override fun onScaleAndRotate(
            pvsLayer: PvsLayer?,
            realRect: RectF,
            mScale: Float,
            rotateAngle: Float
        ) {
            // Keeps the text box matching the text layer's size and rotation while it changes.
            if (pvsLayer is PvsTextLayer) {
                updateEditTextView(pvsLayer)
            }
        }

        // 拖拽手势缩放、旋转完成
        override fun onScaleAndRotateEnd(
            pvsOldLayer: PvsLayer?,
            pvsLayer: PvsLayer?,
            realRect: RectF,
            mScale: Float,
            rotateAngle: Float
        ) {
            LogUtils.d("缩放旋转结束: ")
            // Unlike translation, a scale or rotation is always recorded, with no minimum change.
            operationUtils.updateLayer(pvsOldLayer, pvsLayer)
        }

    }
    /**
     * Applies the changes that operationUtils sends back. When isFromTask is true, add and update
     * callbacks change the timeline, and the drag frame is re-evaluated for most layer types. When
     * it is false, they only show the drag frame for the layer. Delete callbacks remove the layer
     * in both cases.
     */
    private val operationListener = object : OperationListener {

        // Removes the layer by id and redraws the canvas before the drag frame is re-evaluated, so
        // the frame never shows for a layer that is already gone.
        override fun onDelPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean) {
            LogUtils.d("onDelPenLayer: 删除画笔图层  isFromTask:$isFromTask")
            pvsPenLayer?.run {
                binding.pvsEditView.pvsTimeLine.removeLayerById(objectId)
                binding.pvsEditView.notifyCanvas()
                checkNeedClosePvsEditView(pvsPenLayer)
            }
        }

        // With isFromTask true, the layer is put on the canvas and the frame is re-evaluated.
        // Otherwise, the layer only gets the drag frame, in its layer type.
        override fun onAddImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean) {
            LogUtils.d("onAddImageLayer: 添加图片图层  isFromTask:$isFromTask")
            pvsImageLayer?.let {
                if (isFromTask) {
                    binding.pvsEditView.addLayer(it)
                    checkNeedClosePvsEditView(it)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onDelImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean) {
            LogUtils.d("onDelImageLayer: 删除图片图层  isFromTask:$isFromTask")
            pvsImageLayer?.run {
                binding.pvsEditView.pvsTimeLine.removeLayerById(objectId)
                binding.pvsEditView.notifyCanvas()
                checkNeedClosePvsEditView(pvsImageLayer)
            }
        }

        override fun onUpdateImageLayer(
            pvsOldImageLayer: PvsImageLayer?,
            pvsImageLayer: PvsImageLayer?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdateImageLayer: 更新图片图层  isFromTask:$isFromTask")
            pvsImageLayer?.let {
                if (isFromTask) {
                    // The new layer goes to addLayer at the old layer's index, found by objectId.
                    // If the old layer is not in the timeline (-1), nothing is added, but the
                    // frame is still re-evaluated.
                    binding.pvsEditView.pvsTimeLine.findOldLayerIndex(pvsOldImageLayer?.objectId ?: -1)
                        .let { index ->
                            if (index == -1) {
                                //没得可更新了，不需要
                            } else {
                                binding.pvsEditView.addLayer(index, it)
                            }
                        }
                    checkNeedClosePvsEditView(pvsImageLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(
                        it.layerInfo.layerType,
                        pvsImageLayer
                    )
                }
            }
        }

        // Unlike the other update callbacks, this one applies the new paper layer whatever
        // isFromTask is, and it leaves the drag frame alone.
        override fun onUpdatePaperLayer(
            oldPaperLayer: PvsPaperLayer?,
            newPaperLayer: PvsPaperLayer?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdatePaperLayer: 更新纸张图层  isFromTask:$isFromTask  ${oldPaperLayer?.layerInfo?.layerId}  ${newPaperLayer?.layerInfo?.layerId}")
            newPaperLayer?.let {
                binding.pvsEditView.pvsTimeLine.findOldLayerIndex(oldPaperLayer?.objectId ?: -1)
                    .let { index ->
                        if (index == -1) {
                            //没得可更新了，不需要
                        } else {
                            binding.pvsEditView.addLayer(index, it)
                        }
                    }
            }
        }

        override fun onAddTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean) {
            LogUtils.d("onAddTextLayer: 添加文本图层  isFromTask:$isFromTask")
            pvsTextLayer?.let {
                if (isFromTask) {
                    binding.pvsEditView.addLayer(it)
                    checkNeedClosePvsEditView(it)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onDelTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean) {
            LogUtils.d("onDelTextLayer: 删除文本图层  isFromTask:$isFromTask")
            pvsTextLayer?.run {
                binding.pvsEditView.pvsTimeLine.removeLayerById(objectId)
                binding.pvsEditView.notifyCanvas()
                checkNeedClosePvsEditView(pvsTextLayer)
            }
        }

        override fun onUpdateTextLayer(
            pvsOldLayer: PvsTextLayer?,
            pvsTextLayer: PvsTextLayer?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdateTextLayer: 更新文本图层  isFromTask:$isFromTask")
            pvsTextLayer?.let {
                if (isFromTask) {
                    binding.pvsEditView.pvsTimeLine.findOldLayerIndex(pvsOldLayer?.objectId ?: -1)
                        .let { index ->
                            if (index == -1) {
                                //没得可更新了，不需要
                            } else {
                                binding.pvsEditView.addLayer(index, it)
                            }
                        }
                    checkNeedClosePvsEditView(pvsTextLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onAddPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean) {
            LogUtils.d("onAddPenLayer: 添加画笔图层  isFromTask:$isFromTask")
            pvsPenLayer?.let {
                if (isFromTask) {
                    binding.pvsEditView.addLayer(pvsPenLayer)
                    checkNeedClosePvsEditView(pvsPenLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onUpdatePenLayer(
            pvsOldLayer: PvsPenLayer?,
            pvsPenLayer: PvsPenLayer?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdatePenLayer: 更新画笔图层 oldLayerType:${pvsOldLayer?.layerInfo?.layerType}  newLayerType:${pvsPenLayer?.layerInfo?.layerType}    isLocked ${pvsOldLayer?.layerInfo?.isLocked}-${pvsPenLayer?.layerInfo?.isLocked}  isFromTask-$isFromTask")
            pvsPenLayer?.let {
                if (isFromTask) {
                    // Pen updates are applied by the view model rather than put into the timeline
                    // here. Shape updates take the same path through model.onUpdateShapeLayer.
                    model.onUpdatePathLayer(binding.pvsEditView, pvsOldLayer, pvsPenLayer)
                    checkNeedClosePvsEditView(pvsPenLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onDelShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean) {
            LogUtils.d("onDelShapeLayer: 删除图形图层  ${pvsShapeLayer?.layerInfo?.shapeLayerInfo?.shapeType}  isFromTask:$isFromTask")
            pvsShapeLayer?.run {
                binding.pvsEditView.pvsTimeLine.removeLayerById(objectId)
                binding.pvsEditView.notifyCanvas()
                checkNeedClosePvsEditView(pvsShapeLayer)
            }
        }

        override fun onUpdateShapeLayer(
            pvsOldLayer: PvsShapeLayer?,
            pvsShapeLayer: PvsShapeLayer?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdateShapeLayer: 更新图形图层 old ${pvsOldLayer?.layerInfo?.shapeLayerInfo?.shapeType}    new ${pvsShapeLayer?.layerInfo?.shapeLayerInfo?.shapeType}  isFromTask:$isFromTask")
            pvsShapeLayer?.let {
                if (isFromTask) {
                    model.onUpdateShapeLayer(binding.pvsEditView, pvsOldLayer, pvsShapeLayer)
                    checkNeedClosePvsEditView(pvsShapeLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        override fun onAddShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean) {
            LogUtils.d("onAddShapeLayer: 添加图形图层 ${pvsShapeLayer?.layerInfo?.shapeLayerInfo?.shapeType}  isFromTask:$isFromTask")
            pvsShapeLayer?.let {
                if (isFromTask) {
                    binding.pvsEditView.addLayer(pvsShapeLayer)
                    checkNeedClosePvsEditView(pvsShapeLayer)
                } else {
                    binding.dragRectView.setEditTypeAndShow(it.layerInfo.layerType, it)
                }
            }
        }

        // Only the isFromTask case changes anything: the whole list goes to updateAll, and the
        // canvas is redrawn. onAddMultiLayer below works the same way with addLayers.
        override fun onUpdateMultiLayer(
            pvsOldLayers: List<PvsLayer>?,
            pvsLayers: List<PvsLayer>?,
            isFromTask: Boolean
        ) {
            LogUtils.d("onUpdateMultiLayer: 更新多图层 old:${pvsOldLayers?.size}  new:${pvsLayers?.size}  isFromTask:$isFromTask")
            pvsLayers?.let {
                if (isFromTask) {
                    binding.pvsEditView.pvsTimeLine.updateAll(it)
                    binding.pvsEditView.notifyCanvas()
                } else {
                    //目前无此操作，涮新图层要连图层id一起更新的
                }
            }
        }

        override fun onAddMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean) {
            LogUtils.d("onAddMultiLayer: 添加多图层${pvsLayers?.size}  isFromTask:$isFromTask")
            pvsLayers?.let {
                if (isFromTask) {
                    binding.pvsEditView.pvsTimeLine.addLayers(it)
                    binding.pvsEditView.notifyCanvas()
                } else {
                    //目前无此操作，涮新图层要连图层id一起更新的
                }
            }
        }

        // The layer is inserted straight into layerList, so index must lie between 0 and the list
        // size, or add throws.
        override fun onRestoreLayer(index: Int, pvsLayer: PvsLayer) {
            LogUtils.d("onRestoreLayer: 恢复图层 $index")
            binding.pvsEditView.pvsTimeLine.layerList.add(index, pvsLayer)
            binding.pvsEditView.notifyCanvas()
            checkNeedClosePvsEditView(pvsLayer)
        }

        // Each layer is removed by objectId whatever isFromTask is. The canvas is redrawn once
        // after the loop.
        override fun onDeleteMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean) {
            LogUtils.d("onDeleteMultiLayer: 删除多图层 ${pvsLayers?.size}  isFromTask:$isFromTask")
            pvsLayers?.let {
                for (pvsLayer in pvsLayers) {
                    binding.pvsEditView.pvsTimeLine.removeLayerById(pvsLayer.objectId)
                }
                binding.pvsEditView.notifyCanvas()
            }
        }

        // First reports whether undo and redo are available, then passes this page's position and
        // layer list on to be saved. The log reads the first layer, so the timeline must not be
        // empty when this runs.
        override fun onDataChange() {
            onNoteDataChangeListener?.checkUnDoRedoState(
                operationUtils.hasUndoOperation(),
                operationUtils.hasRedoOperation()
            )
            LogUtils.d("onDataChange: $pagePosition  ${binding.pvsEditView.pvsTimeLine.layerList.first().layerInfo.layerId}")
            onNoteDataChangeListener?.updateNoteInfo(
                pagePosition, binding.pvsEditView.pvsTimeLine.layerList
            )
        }

    }


    /**
     * 关闭编辑图层
     */
    fun closePvsEditView() {
        // Goes through the same path as a close gesture, so the layer is locked, the text box is
        // closed and the selection is cleared.
        onDragGestureListener.onClickCloseEditStatus()
    }

    /**
     * The layer is looked up by objectId in the timeline, and needLocked is called on the layer
     * found there. If no layer has that id, nothing happens.
     */
    private fun closeCurrentLayer() {
        currentLayer?.let {
            binding.pvsEditView.pvsTimeLine.findLayerById(it.objectId)?.needLocked()
        }
    }

    fun showNooseView() {
        binding.nooseView.visible()
    }

    /**
     * The noose state is reset before the view is hidden, so it does not keep a stale selection
     * while rendering runs.
     */
    fun hideNooseView() {
        model.resetNooseViewState(binding.pvsEditView)
        binding.nooseView.gone()
    }

    /**
     * 获取当前页码的所有图层数据
     */
    val currentLayers get() = binding.pvsEditView.pvsTimeLine.layerList

}
