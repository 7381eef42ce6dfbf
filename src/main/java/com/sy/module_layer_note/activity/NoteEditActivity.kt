/*
 * Runs the editing screen for one note. It loads the note, then lays its pages into a ViewPager2
 * of NoteEditFragment pages, and builds the top bar, drawer, bottom bar, tool pop and dialogs as
 * Compose content. Everything shown in those views comes from the viewState snapshot and a set of
 * MutableState fields. menuClick and the tool-pop callback change that state and pass each command
 * to the current page's fragment. Database flows from dbModel fill the thumbnail and outline
 * lists, and the fragments report edits back through OnNoteDataChangeListener. initView must run
 * first: initViewData builds the adapter and the observers, and every later call relies on
 * noteInfo being set.
 */
package com.sy.module_layer_note.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.torvato.lib_base.utils.permissionUtilXX.useGalleryImages
import com.sy.module_layer_note.adapter.NotePageAdapter
import com.sy.module_layer_note.compose.NoteEditActivityComposeContainer
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.databinding.ModuleNoteActivityEditBinding
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.dialog.TipDialog
import com.sy.module_layer_note.dialog.TipTopDialog
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.fragment.NoteEditFragment
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.func_extension.getPenData
import com.sy.module_layer_note.func_extension.savePageOrientation
import com.sy.module_layer_note.interfaces.OnNoteDataChangeListener
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.toThumbnail
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteDbViewModelFactory
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.mvvm.viewmodel.BaseViewModelActivity2
import com.sy.module_layer_note.newui.BottomBar
import com.sy.module_layer_note.newui.ToolContainer
import com.sy.module_layer_note.newui.TopBarContainer
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import com.sy.module_layer_note.newui.widget.NoteEditorDrawerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The companion's key strings name the values that go with this route. NOTE_ID is also the Bundle
 * key used by onSaveInstanceState and onRestoreInstanceState.
 */
@Route(path = "/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
class NoteEditActivity : BaseViewModelActivity2<NoteEditViewModel, ModuleNoteActivityEditBinding>(),
    OnNoteDataChangeListener {

    /**
     * NOTE_ID is stored in the saved-state Bundle as a string, not a long, and is parsed back with
     * toLong on restore.
     */
    companion object {
        /**
         *  笔记Id
         */
        const val NOTE_ID = "NOTE_ID"

        /**
         *  笔记云同步状态
         */
        const val NOTE_CLOUD_INFO = "NOTE_CLOUD_INFO"

        /**
         *  编辑状态
         */
        const val NOTE_EDITING = "NOTE_EDITING"


        /**
         * 所属文件夹ID
         */
        const val KEY_FOLDER_ID = "KEY_FOLDER_ID"
    }

    /**
     * 笔记id
     */
    @JvmField
    var noteId = -1L

    /**
     * 所属文件夹ID
     */
    @JvmField
    var folderId = -1L

    /**
     * 笔记(云同步使用)
     */
    @JvmField
    var noteCloudRecord: NoteCloudRecord? = null


    /**
     * 导出
     */
    val showExportDialogState: MutableState<DialogData> = mutableStateOf(DialogData())

    /**
     * 翻译/识别
     */
    val showTranslateIdentifyState: MutableState<DialogData> = mutableStateOf(DialogData())

    /**
     * 加载动画弹框
     */
    val showLoadingDialog: MutableState<DialogData> = mutableStateOf(DialogData())

    /**
     * 添加页码
     */
    val showAddPageDialog: MutableState<DialogData> = mutableStateOf(DialogData())

    /**
     * 工具 子工具 弹框
     */
    val showToolPop: MutableState<Boolean> = mutableStateOf(false)


    /**
     * 创建大纲弹框
     */
    val showCreateOutlineDialog: MutableState<DialogData> = mutableStateOf(DialogData())

    /**
     * 状态栏
     */
    private val statusBarState = mutableStateOf(Pair(Color.Transparent, false))

    /**
     * 笔记信息
     */
    var noteInfo: NoteInfo? = null

    /**
     * 当前页面的NoteEditor
     */
    var currentNoteEditor: NoteEditFragment? = null
        /**
         * Only the page-change callback in initViewData assigns this field. Other code reaches the
         * page through getCurrentEditFragment, which also covers the case where it is still null.
         */
        private set


    /**
     * 阅览状态
     */
    @JvmField
    var noteEditing = false

    /**
     * Built when the activity is constructed, while noteEditing still holds its default of false.
     * exchangeNoteEditing later brings editing and readOnly in line with the note. Every change
     * below copies this snapshot and reassigns it, so the Compose views that read it recompose.
     */
    var viewState: NoteEditorViewState by mutableStateOf(NoteEditorViewState(editing = noteEditing))


    /**
     * 顶部 更多 状态
     */
    private val showPopMenu = mutableStateOf(false)

    /**
     * Stays null until initViewData runs. Every use goes through ?., and getAllPageCount reports 0
     * pages until then.
     */
    private var notePageAdapter: NotePageAdapter? = null
    /**
     * Created on first use through NoteDbViewModelFactory with the application. It is scoped to
     * this activity, so every call below shares one instance.
     */
    val dbModel: NoteDbViewModel by lazy {
        ViewModelProvider(
            this, NoteDbViewModelFactory(application)
        ).get(NoteDbViewModel::class.java)
    }


    /**
     * 目录数据源
     */
    val catalogList = mutableStateOf(listOf<ThumbnailData>())

    /**
     * 目录列表 平铺式
     */
    val showTileThumbnails = mutableStateOf(false)


    /**
     * 大纲数据源
     */
    val outlineList = mutableStateOf(listOf<OutlineData>())


    /**
     * 笔记菜单回调
     */
    private val menuClick: (menu: NoteEditorMenu) -> Unit = menuClick@{
        // A read-only note can still go back, open the outline, turn pages, switch reading mode
        // and use the top-bar menu. Every editing, export, upload, page and tool command in this
        // list stops at the toast instead.
        if (viewState.readOnly && (it == NoteEditorMenu.Undo || it == NoteEditorMenu.Redo || it == NoteEditorMenu.ExportShare || it == NoteEditorMenu.DataUpload || it == NoteEditorMenu.AddPage || it == NoteEditorMenu.DeletePage
                    || it == NoteEditorMenu.SteelPen || it == NoteEditorMenu.BrushPen || it == NoteEditorMenu.HighlighterPen || it == NoteEditorMenu.EraserPen
                    || it == NoteEditorMenu.Picture || it == NoteEditorMenu.Noose || it == NoteEditorMenu.Text
                    || it == NoteEditorMenu.Sticker || it == NoteEditorMenu.Shape
                    || it == NoteEditorMenu.Identify || it == NoteEditorMenu.Translate)
        ) {
            ToastUtils.showShort("上手指南仅支持阅读，请新建笔记进行编辑")
            return@menuClick
        }
        // Tool menus follow a two-tap pattern. The first tap records the menu in
        // viewState.selectMenu and gets the page ready. A tap on the menu that is already selected
        // does the tool's action instead: it opens the gallery, adds text, toggles the tool pop,
        // or turns the eraser off.
        when (it) {
            NoteEditorMenu.Back -> { // 返回
                onBackPressed()
            }

            NoteEditorMenu.Outline -> { // 大纲
                binding.drawer.openDrawer(binding.drawerContainer)
            }

            NoteEditorMenu.Undo -> { // 撤销
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.undo()
            }

            NoteEditorMenu.Redo -> { // 恢复
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.redo()
            }

            is NoteEditorMenu.PageTurning -> { // 左右翻页切换
                // Saves the opposite of the current orientation, so 0 becomes 1 and any other
                // value becomes 0. This branch only saves it and does not change
                // viewState.orientation.
                if (viewState.orientation == 0) { // 横屏
                    savePageOrientation(1)
                    ToastUtils.showShort("已切换 竖屏翻页")
                } else { // 竖屏
                    savePageOrientation(0)
                    ToastUtils.showShort("已切换 横屏翻页")
                }
            }

            NoteEditorMenu.EditState -> { // 阅览状态
                // Flips the mode and clears the selected tool, so no tool stays active across the
                // switch. exchangeNoteEditing then applies the new mode to the pager and the page,
                // and the removals below take down any pen, shape, lasso or text overlay still
                // showing.
                noteEditing = !noteEditing
                viewState = viewState.copy(editing = noteEditing, selectMenu = null)
                exchangeNoteEditing(true)
                val currentEditFragment = getCurrentEditFragment()
                currentEditFragment?.let {
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                }
            }

            NoteEditorMenu.TopBarMore -> { // 更多菜单
                showPopMenu.value = true
            }

            NoteEditorMenu.ExportShare -> { // 导出图片/分享
                showPopMenu.value = false
                // Hands noteInfo to the export dialog through its DialogData, so the dialog works
                // on the note as it is in memory now.
                showExportDialogState.value = DialogData(true, noteInfo)
            }

            NoteEditorMenu.DataUpload -> { // 数据云同步
                showPopMenu.value = false
                val dialog = TipDialog(this, "是否将笔记上传到云端")
                dialog.setOnConfirmClickListener {
                    uploadNote()
                }
                dialog.show()
            }

            NoteEditorMenu.AddPage -> { // 新建页面
                showPopMenu.value = false
                // The label is one-based. On the third of five pages, currentPage is 2 and the
                // label reads "3/5页".
                showAddPageDialog.value =
                    DialogData(true, (viewState.currentPage + 1).toString() + "/" + viewState.allPageCount + "页")
            }

            NoteEditorMenu.DeletePage -> {  // 删除当前页
                showPopMenu.value = false
                // The dialog is only offered while the adapter holds more than one page, so a note
                // always keeps at least one page. Zero pages, or no adapter yet, also ends in the
                // toast.
                if ((notePageAdapter?.itemCount ?: 0) > 1) {
                    val dialog = TipTopDialog(this, "确认要删本页吗? 删除后将无法恢复", "删除本页", confirm = "删除")
                    dialog.setOnConfirmClickListener(DeletePageAction(this))
                    dialog.show()
                } else {
                    ToastUtils.showShort("无法删除全部页面")
                }
            }

            NoteEditorMenu.SteelPen -> { // 钢笔
                // The selection is updated first, so a second tap on the same pen only toggles the
                // tool pop. changePenData then loads the stored settings for this pen type, and
                // the page shows the pen layer for it.
                updateSelectMenuAndShowToolState(it)
                changePenData(PenType.PEN_STEEL)

                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(4)

                    it.handlePvsPenLayer(PenType.PEN_STEEL)
                }
            }

            NoteEditorMenu.BrushPen -> { // 毛笔
                updateSelectMenuAndShowToolState(it)
                changePenData(PenType.PEN_DEFAULT)

                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(4)

                    it.handlePvsPenLayer(PenType.PEN_DEFAULT)
                }
            }

            NoteEditorMenu.HighlighterPen -> { // 荧光笔
                updateSelectMenuAndShowToolState(it)
                changePenData(PenType.PEN_HIGHLIGHTER)

                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(4)

                    it.handlePvsPenLayer(PenType.PEN_HIGHLIGHTER)
                }
            }

            NoteEditorMenu.EraserPen -> { // 橡皮
                // After this call, selectMenu equals EraserPen only if the eraser was not selected
                // before. A first tap therefore sets the eraser up with a fixed 8 dp width. A
                // second tap clears the selection and falls into the else branch, which closes the
                // edit view.
                updateSelectMenuAndShowToolState(it, isShowToolState = false)

                if (it == viewState.selectMenu) {
                    viewState = viewState.copy(penData = PenData(PenType.PEN_ERASER, penDpSize = 8f))
                    val getCurrentEditFragment = getCurrentEditFragment()
                    getCurrentEditFragment?.let {
                        it.dragRectView.setPenConfig(viewState.penData) // 设置笔数据

                        it.removePvsShapeLayer() // 去除形状底层view
                        it.hideNooseView() // 隐藏套索
                        it.hideEditTextView() // 隐藏输入框
                        it.setCanTouchLayer(4)

                        it.handlePvsPenLayer(PenType.PEN_ERASER) // 橡皮擦底层
                    }
                } else {
                    val getCurrentEditFragment = getCurrentEditFragment()
                    getCurrentEditFragment?.closePvsEditView()
                }

            }

            NoteEditorMenu.Picture -> { // 图片
                // The gallery opens only on a second tap. A first tap just selects Picture and
                // switches the page to the layer it can touch.
                if (it == viewState.selectMenu) {
                    // useGalleryImages receives the activity and wraps the call to openGallery on
                    // the page that is current at that moment.
                    useGalleryImages(this) {
                        getCurrentEditFragment()?.openGallery()
                    }
                } else {
                    viewState = viewState.copy(selectMenu = it)
                    val getCurrentEditFragment = getCurrentEditFragment()
                    getCurrentEditFragment?.let {
                        it.removePvsShapeLayer() // 去除形状底层view
                        it.removePvsPenLayer() // 去除画笔底层view
                        it.hideNooseView()
                        it.hideEditTextView()
                        it.closePvsEditView()
                        it.setCanTouchLayer(1)
                    }
                }
            }

            NoteEditorMenu.Noose -> {  // 套索
                updateSelectMenuAndShowToolState(it)
                // Pager swiping is turned off so that dragging the lasso does not turn the page.
                // It stays off until exchangeNoteEditing sets isUserInputEnabled again.
                binding.vpNotePageList.isUserInputEnabled = false
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.hideEditTextView()
                    it.closePvsEditView()
                    it.setCanTouchLayer(-1)
                    it.showNooseView()
                }
            }

            NoteEditorMenu.Text -> { // 文本
                LogUtils.d("点击文本xx")
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let { fragment ->
                    if (it == viewState.selectMenu) {
                        // On a second tap, a text layer is added from the fragment's current text
                        // in the style held in viewState.textData, which the tool pop and
                        // setCurrentTextData keep up to date.
                        fragment.addText(fragment.getCurrentText() ?: "", viewState.textData)
                    } else {
                        viewState = viewState.copy(selectMenu = it)
                        fragment.removePvsShapeLayer() // 去除形状底层view
                        fragment.removePvsPenLayer() // 去除画笔底层view
                        fragment.hideNooseView()
                        fragment.closePvsEditView()
                        fragment.setCanTouchLayer(2)
                    }
                }
            }

            NoteEditorMenu.Sticker -> { // 贴纸
                LogUtils.d("点击贴纸xxx")
                updateSelectMenuAndShowToolState(it)
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.hideNooseView()
                    it.hideEditTextView()
                    it.closePvsEditView()
                    // Same touch layer as Picture, with an extra flag set for stickers.
                    it.setCanTouchLayer(1, true)
                }
            }

            NoteEditorMenu.Shape -> { // 形状
                updateSelectMenuAndShowToolState(it)
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(5)

                    it.dragRectView.setShapeConfig(viewState.shapeData) // 设置形状数据
                    // The shape settings are pushed before the shape layer is shown, so the first
                    // stroke uses the current shape type and color.
                    it.handlePvsShapeLayer(viewState.shapeData.shapeType)
                }
            }

            NoteEditorMenu.Identify -> { // 识别
                // With isShowToolState false, a second tap clears the selection, but the
                // recognition request below still runs on every tap. The page's current layers are
                // sent, showLoadingDialog tracks the request, and the text that comes back goes to
                // translateIdentifyResult.
                updateSelectMenuAndShowToolState(it, isShowToolState = false)
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(-1)

                    model.translateIdentify(false, it.currentLayers, showLoadingDialog) { result ->
                        translateIdentifyResult(result, false)
                    }

                }
            }

            NoteEditorMenu.Translate -> { // 翻译
                updateSelectMenuAndShowToolState(it, isShowToolState = false)
                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.removePvsPenLayer() // 去除画笔底层view
                    it.removePvsShapeLayer() // 去除形状底层view
                    it.hideNooseView() // 隐藏套索
                    it.hideEditTextView() // 隐藏输入框
                    it.setCanTouchLayer(-1)

                    // Same as Identify, but the first argument is true, which is the same flag
                    // that makes translateIdentifyResult use the translation handler.
                    model.translateIdentify(true, it.currentLayers, showLoadingDialog) { result ->
                        translateIdentifyResult(result, true)
                    }
                }
            }

            else -> {}
        }
    }


    /**
     *  更新工具选择状态  根据是否收起状态条
     *  @param selectMenu 选中菜单状态
     *  @param isShowToolState 是否展开工具条
     */
    private fun updateSelectMenuAndShowToolState(
        selectMenu: NoteEditorMenu,
        isShowToolState: Boolean = true
    ) {
        // Example: Text is selected and SteelPen is tapped, so the selection becomes SteelPen and
        // the pop keeps its state. A second SteelPen tap toggles showToolPop. With isShowToolState
        // false, a second tap clears the selection instead.
        if (isShowToolState) {
            if (selectMenu == viewState.selectMenu) {
                showToolPop.value = !showToolPop.value
            } else {
                viewState = viewState.copy(selectMenu = selectMenu)
            }
        } else {
            viewState =
                if (selectMenu == viewState.selectMenu) viewState.copy(selectMenu = null) else viewState.copy(
                    selectMenu = selectMenu
                )
        }
    }

    /**
     * Hands the page that has become current the tool chosen in the tool bar, as a tap on that
     * tool does. Recognition and translation act once and are not handed on.
     */
    fun handChosenTool() {
        // Does nothing when no tool is selected.
        val menu = viewState.selectMenu ?: return
        if (menu in listOf(NoteEditorMenu.SteelPen, NoteEditorMenu.BrushPen, NoteEditorMenu.HighlighterPen, NoteEditorMenu.EraserPen,
                NoteEditorMenu.Picture, NoteEditorMenu.Noose, NoteEditorMenu.Text, NoteEditorMenu.Sticker, NoteEditorMenu.Shape)) {
            // The selection is cleared first so that menuClick treats the call as a first tap and
            // sets up the new page. Otherwise a second-tap path would run: pens would only toggle
            // the pop, Picture would open the gallery, Text would add text, and EraserPen would
            // turn itself off.
            viewState = viewState.copy(selectMenu = null)
            menuClick(menu)
        }
    }

    override fun createViewModel() = ViewModelProvider(this)[NoteEditViewModel::class.java]

    override fun createViewBinding() = ModuleNoteActivityEditBinding.inflate(layoutInflater)

    override fun initView() {
        // The injection runs before noteInfo and noteId are checked below.
        ARouter.getInstance().inject(this)
        // When an id is given but no note object, the note is loaded asynchronously. Only the first
        // emission builds the UI (NoteInfoCollector): the database flow emits again on every save,
        // which would otherwise rebuild the whole UI while the user writes.
        if (noteInfo == null && noteId >= 0) { // 从数据库加载笔记
            lifecycleScope.launch {
                dbModel.loadNoteById(noteId).collect(NoteInfoCollector<NoteInfo>(this@NoteEditActivity))
            }
        } else {
            initViewData()
        }
    }


    /**
     * 初始化布局 数据
     */
    fun initViewData() {
        // Without a note there is nothing to build, so the screen closes. All code below may rely
        // on noteInfo being non-null.
        if (noteInfo == null) {
            ToastUtils.showShort("笔记数据为空")
            finish()
            return
        } else {
            // A note with no parent folder (-1) takes the folder this screen was given, unless
            // that folder is also -1.
            if (noteInfo!!.parentFolderId == -1L && folderId != -1L) {
                noteInfo!!.parentFolderId = folderId
            }
        }

        // The bar was measured, and so composed empty, before the note loaded: new content would
        // only show a frame later, after page 1 is laid out and fitted to the whole window. Composed
        // anew here, the bar has its height when the pages are first laid out.
        binding.topBar.disposeComposition()
        binding.topBar.setContent {
            TopBarContainer(viewState, showPopMenu, menuClick, statusBarState)
        }

        binding.drawer.setScrimColor(0x7F000000)
        // The second value of statusBarState is true only while the drawer is open. The top bar
        // receives it through TopBarContainer.
        binding.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                statusBarState.value = Pair(Color.Transparent, true)
            }

            override fun onDrawerClosed(drawerView: View) {
                statusBarState.value = Pair(Color.Transparent, false)
            }
        })
        binding.drawerContainer.setContent {
            // Runs again each time tile mode changes. When tile mode turns on, the catalog is cut
            // down to at most one thumbnail per page.
            LaunchedEffect(showTileThumbnails.value) {
                if (showTileThumbnails.value) {
                    val sizeList = noteInfo?.pageList?.size ?: 0
                    val list = mutableListOf<ThumbnailData>()
                    for (item in catalogList.value) {
                        // Example: 5 pages and 6 thumbnails (possible after a page was deleted)
                        // keeps the first 5. With no note or no pages, sizeList is 0 and the list
                        // becomes empty.
                        if (list.size >= sizeList) break
                        list.add(item)
                    }

                    catalogList.value = list
                }
            }
            // Each callback object holds this activity and acts on it. Tapping a thumbnail page
            // just sets the pager's current item, which fires onPageSelected below.
            NoteEditorDrawerView(
                noteInfo,
                viewState,
                catalogList,
                outlineList,
                showTileThumbnails,
                onDrawerClose = DrawerCloseAction(this),
                onPageClick = {
                    binding.vpNotePageList.currentItem = it
                },
                onThumbnailMenuClick = OutlinePageMenuAction(this),
                onOutlineMenuClick = OutlineMenuAction(this),
                onButtonBarMenuClick = OutlineMenuHandler(this),
                clearOutline = ClearAllOutlinesHandler(this))

        }

        binding.bottomBar.setContent {
            BottomBar(viewState, model.fontList, showLoadingDialog)
        }

        binding.toolContainerPop.setContent {
            // Callbacks from the tool pop. Style changes go into viewState first, so later text
            // and shapes use them, and then go to the current page's editor.
            ToolContainer(viewState, showToolPop) {
                when (it) {
                    NoteEditorMenu.TextColor -> { // 选取,设置文本颜色
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textColor()
                    }

                    is NoteEditorMenu.TextSize -> { // 文本大小设置
                        viewState = viewState.copy(
                            textData = viewState.textData.copy(textDpSize = it.textSize)
                        )
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textSize(it.textSize, false)
                    }

                    is NoteEditorMenu.TextStyleBold -> { // 文本加粗/取消加粗
                        // Toggles between 1 and 0. Any textStyle other than 1, including 0,
                        // becomes 1.
                        viewState = viewState.copy(
                            textData = viewState.textData.copy(
                                textStyle = if (viewState.textData.textStyle == 1) 0 else 1
                            )
                        )
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textBold(false)
                    }

                    is NoteEditorMenu.TextStyleUnderline -> { // 文本添加下划线
                        viewState = viewState.copy(
                            textData = viewState.textData.copy(
                                underlineText = !viewState.textData.underlineText
                            )
                        )
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textUnderline(false)
                    }

                    is NoteEditorMenu.TextStyleStrikethrough -> { // 文本添加删除线
                        viewState = viewState.copy(
                            textData = viewState.textData.copy(
                                strikeThruText = !viewState.textData.strikeThruText
                            )
                        )
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textStrikethrough(false)
                    }

                    is NoteEditorMenu.TextFont -> { // 文本字体
                        viewState = viewState.copy(
                            textData = viewState.textData.copy(textFont = it.data)
                        )
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_textFont(it.data)
                    }

                    NoteEditorMenu.PenColor -> { // 画笔颜色
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_penColor()
                    }

                    is NoteEditorMenu.PenSize -> { // 笔宽
                        // Only viewState changes here. The new width reaches a page's dragRectView
                        // when a pen branch or changePenData next calls setPenConfig.
                        viewState = viewState.copy(
                            penData = viewState.penData.copy(penDpSize = it.data)
                        )
                    }

                    is NoteEditorMenu.ShapeType -> { // 形状类型
                        // The new type is written to viewState before it is read back for the
                        // canvas below, so the canvas gets the updated shapeData.
                        viewState = viewState.copy(
                            shapeData = viewState.shapeData.copy(shapeType = it.data)
                        )
                        // 需要画布同步刷新
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.let {
                            it.dragRectView.setShapeConfig(viewState.shapeData) // 设置形状数据
                            it.handlePvsShapeLayer(viewState.shapeData.shapeType)
                        }
                    }

                    NoteEditorMenu.ShapeColor -> { // 选取,设置颜色
                        val getCurrentEditFragment = getCurrentEditFragment()
                        getCurrentEditFragment?.function_shapeColor()
                    }

                    else -> {}
                }
            }
        }


        // The adapter takes noteInfo's page list as it stands. deletePage later removes from that
        // same list and hands it back through updatePageList.
        notePageAdapter = NotePageAdapter(this)
        notePageAdapter!!.updateData(noteInfo!!.pageList)
        binding.vpNotePageList.adapter = notePageAdapter

        binding.vpNotePageList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentNoteEditor = notePageAdapter?.findFragmentByPosition(position)  // 记录当前NoteEditor
                // A page not created yet takes the tool once its layers are ready (NoteEditFragment).
                currentNoteEditor?.let { handChosenTool() }
                // currentPage is read from the pager rather than from position. allPageCount is
                // recounted on every page change, so adding or deleting a page shows up at the
                // next selection.
                viewState = viewState.copy(
                    currentPage = binding.vpNotePageList.currentItem,
                    allPageCount = getAllPageCount()
                );
            }
        })
        // Posted to the root view's queue, so it runs after this method returns and the views set
        // above are attached. It sets the first mode, including readOnly from the note.
        binding.root.post {
            exchangeNoteEditing(true)
        }

        binding.composeViewContainer.setContent {
            NoteEditActivityComposeContainer(
                binding,
                showTranslateIdentifyState,
                showExportDialogState,
                showLoadingDialog,
                showAddPageDialog,
                showCreateOutlineDialog,
                model,
                outlineList
            )
        }
        // Started last, once the adapter and all Compose views exist, because the collectors
        // update viewState and the catalog and outline states those views read.
        initObserve()
    }

    /**
     * 关闭套索
     */
    fun closeNooseView() {
        // Closing the lasso sets the selection to Text, not to null.
        viewState = viewState.copy(selectMenu = NoteEditorMenu.Text)
    }

    /**
     * 初始化监听
     */
    private fun initObserve() {
        // Every collector is a child of lifecycleScope, so all of them are cancelled when the
        // activity is destroyed. Each runs for as long as its flow keeps emitting.
        lifecycleScope.launch {
            launch {
                // 笔
                model.eventShowPenLayer.collect {
                    // A pen-type event for the eraser changes only the pen type and keeps the
                    // current selection. Any other pen type also selects PenColor, so a color
                    // event that follows goes to the pen.
                    if (it == PenType.PEN_ERASER) {
                        viewState = viewState.copy(
                            penData = viewState.penData.copy(penType = it)
                        )
                    } else {
                        viewState = viewState.copy(
                            penData = viewState.penData.copy(penType = it),
                            selectMenu = NoteEditorMenu.PenColor
                        )
                    }
                }
            }
            launch {
                // 形状
                model.eventShowShapeLayer.collect {
                    viewState = viewState.copy(
                        shapeData = viewState.shapeData.copy(shapeType = it),
                        selectMenu = NoteEditorMenu.Shape
                    )
                }
            }
            launch {
                // 颜色
                model.eventLayerColor.collect {
                    // A color event is applied to whichever color menu is selected. Shape colors
                    // are stored as ARGB strings and text colors as RGB strings. With any other
                    // selection the event is dropped.
                    viewState = when (viewState.selectMenu) {
                        NoteEditorMenu.PenColor -> {
                            viewState.copy(
                                penData = viewState.penData.copy(penColor = it)
                            )
                        }

                        NoteEditorMenu.ShapeColor -> {
                            viewState.copy(
                                shapeData = viewState.shapeData.copy(pathColor = ColorUtils.int2ArgbString(it))
                            )
                        }

                        NoteEditorMenu.TextColor -> {
                            viewState.copy(
                                textData = viewState.textData.copy(textColor = ColorUtils.int2RgbString(it))
                            )
                        }
                        else -> viewState
                    }
                }
            }

            // The shape, text and page-turn settings the tool pops save.
            launch { NoteEditActivityShapeDataObserver(this@NoteEditActivity).observe() }
            launch { NoteEditActivityTextDataObserver(this@NoteEditActivity).observe() }
            launch { NoteEditActivityPageOrientationObserver(this@NoteEditActivity).observe() }

            // Called inside the coroutine but not suspended on. Each of these launches its own
            // coroutine on Dispatchers.Default, so the thumbnails and the outline load in parallel
            // with the collectors above.
            initThumbnail()
            initOutline()
        }
    }

    /**
     * 初始化缩略图集合
     */
    fun initThumbnail() {
        // Rebuilds the whole catalog from the database copy of the note. deletePage calls it again
        // after a save, so thumbnails follow the stored pages.
        lifecycleScope.launch(Dispatchers.Default) {
            val thumbnailList = mutableListOf<ThumbnailData>()
            // take(1) reads only the current stored note and then completes. Without it, the flow
            // would keep emitting on every save and onCompletion would never fire. Each page
            // becomes one thumbnail, emitted in page order.
            dbModel.loadNoteById(noteId).take(1).flatMapConcat { note ->
                flow {
                    for ((index, item) in note.pageList.withIndex()) {
                        emit(item.toThumbnail(this@NoteEditActivity, note.noteName, index, 101.dp2px, 138.dp2px))
                    }
                }
            }.map { file ->
                ThumbnailData(false, file)
            }.onCompletion {
                // onCompletion also runs when the flow fails or is cancelled, so in that case the
                // list published here may hold only the pages done so far. Publishing once at the
                // end replaces the catalog in one step, with every entry's first field set to
                // false.
                catalogList.value = thumbnailList
            }.collectLatest {
                // add never suspends, so collectLatest never cancels an append and every page's
                // thumbnail is kept.
                thumbnailList.add(it)
            }
        }
    }

    /**
     * 初始化大纲数据
     */
    fun initOutline() {
        lifecycleScope.launch(Dispatchers.Default) {
            val itemList = mutableListOf<OutlineData>()
            // Follows the same pattern as initThumbnail: one read of the stored outlines, items
            // appended by NoteEditActivityOutlineAppender, and the whole list published to
            // outlineList on completion.
            dbModel.loadOutlines(noteId).take(1).flatMapConcat { outline ->
                NoteEditActivityOutlineFlow()(outline)
            }.onCompletion {
                outlineList.value = itemList
            }.collectLatest(NoteEditActivityOutlineAppender(itemList)::invoke)
        }
    }

    /**
     * 修改画笔等数据
     */
    private var penDataJob: Job? = null

    private fun changePenData(penType: PenType) {
        // The pen chosen before stops following the store, so a later save cannot bring it back.
        penDataJob?.cancel()
        // The flow keeps collecting while the activity lives. Each emission replaces
        // viewState.penData as a whole and is pushed to the current page, so a pen setting saved
        // elsewhere applies at once.
        penDataJob = lifecycleScope.launch {
            getPenData(penType).collect {
                viewState = viewState.copy(penData = it)

                val getCurrentEditFragment = getCurrentEditFragment()
                getCurrentEditFragment?.let {
                    it.dragRectView.setPenConfig(viewState.penData) // 设置笔数据
                }
            }
        }
    }

    /**
     * 上传笔记到云端
     */
    fun uploadNote() {
        // Nothing happens when noteInfo is null. A note not from the cloud has no record yet: the
        // upload adds one (kept here by UploadStateCollector), a later upload updates it.
        noteInfo?.let { note ->
            lifecycleScope.launch {
                noteCloudRecord.upload(this@NoteEditActivity, note)
            }
        }
    }

    /**
     * 切换阅览/编辑状态
     * @param needCloseEditState 是否退出输入框/套索编辑状态
     */
    private fun exchangeNoteEditing(needCloseEditState: Boolean = true) {
        // Pages can be swiped only in reading mode, which is when noteEditing is false.
        binding.vpNotePageList.isUserInputEnabled = !noteEditing
        val getCurrentEditFragment = getCurrentEditFragment()
        getCurrentEditFragment?.exchangeNoteEditing(noteEditing, needCloseEditState)
        // noteInfo!! holds because initViewData returns before posting this call when the note is
        // null. readOnly is copied from the note here and nowhere else in this class.
        viewState = viewState.copy(readOnly = noteInfo!!.readOnly, editing = noteEditing)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d("onSaveInstanceState: 保存数据")
        // The id is saved only for a note that has one (noteId >= 0). Otherwise nothing goes into
        // the Bundle and restore loads nothing.
        noteInfo?.let { noteInfo ->
            if (noteInfo.noteId >= 0) {
                outState.putString(NOTE_ID, noteInfo.noteId.toString())
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtils.d("onRestoreInstanceState: 恢复数据")
        val noteIdStr = savedInstanceState.getString(NOTE_ID)
        if (!noteIdStr.isNullOrEmpty()) {
            lifecycleScope.launch {
                // collectLatest keeps collecting while the activity lives, so every later emission
                // for this id replaces noteInfo again.
                dbModel.loadNoteById(noteIdStr.toLong()).collectLatest { note ->
                    noteInfo = note
                }
            }
        }
    }

    /**
     * 更新撤销/重做状态
     */
    override fun checkUnDoRedoState(undoEnable: Boolean, redoEnable: Boolean) {
        // Called by the page fragments through OnNoteDataChangeListener. It only updates the flags
        // the top bar reads.
        viewState = viewState.copy(undo = undoEnable, redo = redoEnable)
    }


    /**
     * 更新笔记信息
     */
    override fun updateNoteInfo(pagePosition: Int, layerList: List<PvsLayer>) {
        // Saves the page's layers into the note at pagePosition. Once the save calls back, only
        // that page's thumbnail is rebuilt.
        dbModel.updateNoteInfo(noteInfo, layerList, pagePosition) {
            updateThumbnail(pagePosition)
        }
    }


    /**
     * 更新缩略图集合列表
     * @param pagePosition 需要修改的索引
     */
    private fun updateThumbnail(pagePosition: Int) {
        lifecycleScope.launch(Dispatchers.Default) {
            val note = noteInfo ?: return@launch
            // Both lists must hold the index. Example: with 4 pages but a catalog of 3, position 3
            // is skipped and that page keeps no thumbnail until initThumbnail runs again.
            if (pagePosition in note.pageList.indices &&  pagePosition in catalogList.value.indices) {
                val thumbnailFile = note.pageList[pagePosition].toThumbnail(
                    this@NoteEditActivity,
                    note.noteName,
                    pagePosition,
                    101.dp2px,
                    138.dp2px
                )
                // A copied list with one entry replaced, assigned as a new value so the state
                // holder sees a different list and the drawer recomposes.
                catalogList.value = catalogList.value.toMutableList().also { list ->
                    list[pagePosition] = ThumbnailData(false, thumbnailFile)
                }
            }
        }
    }

    fun getCurrentEditFragment(): NoteEditFragment? {
        // Prefers the fragment recorded by onPageSelected. Before the first selection, or when
        // that lookup returned null, it looks up the pager's current item. It returns null when no
        // adapter exists or the page's fragment is not found.
        return currentNoteEditor ?: notePageAdapter?.findFragmentByPosition(binding.vpNotePageList.currentItem)
    }

    /**
     * 根据索引获NoteEditFragment
     */
    fun getEditFragmentByIndex(index: Int): NoteEditFragment? {
        return notePageAdapter?.findFragmentByPosition(index)
    }

    /**
     * 更新笔记页数
     */
    fun updatePageList(pageList: List<List<LayerInfo>>) {
        notePageAdapter?.updateData(pageList)
        viewState = viewState.copy(
            currentPage = binding.vpNotePageList.currentItem,
            allPageCount = getAllPageCount()
        )
    }

    /**
     * 页数
     */
    fun getAllPageCount(): Int {
        // Counts adapter items, not noteInfo.pageList. Before initViewData the count is 0.
        return notePageAdapter?.itemCount ?: 0
    }

    /**
     * 翻译/识别 结果处理
     * true 翻译/false 识别
     */
    fun translateIdentifyResult(str: String, translate: Boolean) {
        // The translate flag passes through to the dialog, so one dialog serves both translation
        // and recognition results; an empty result only toasts (the handlers).
        (if (translate) IdentifyResultTrueHandler(this) else IdentifyResultFalseHandler(this))(str)
    }

    /**
     * 弹框取消翻译/识别状态
     */
    fun cancelTranslateIdentify() {
        // Clears only the selection. Any result dialog is left to its own state.
        viewState = viewState.copy(selectMenu = null)
    }

    /**
     * 删除页面
     */
    fun deletePage(deletePageNumber: Int) {
        noteInfo?.let {
            // Removes the page from noteInfo's list, the same list the adapter was given, and then
            // refreshes the adapter and the page count.
            it.pageList.removeAt(deletePageNumber)
            updatePageList(it.pageList)
            // Moves to the page before the deleted one. Deleting index 2 shows index 1, and
            // deleting index 0 stays on index 0, which is now the old second page.
            binding.vpNotePageList.currentItem =
                if (deletePageNumber > 0) deletePageNumber - 1 else 0
            // The deleted page's outlines are removed by note id and page index before the note is
            // saved.
            dbModel.deletePageOutline(it.noteId, deletePageNumber)
            // After the save, the thumbnails and outline are rebuilt from the database, because
            // every page after the deleted one has shifted down by one index.
            dbModel.updateNoteInfo(it) {
                initThumbnail()
                initOutline()
            }
        }
    }

    /**
     * 设置当前文字属性
     */
    fun setCurrentTextData(textLayerInfo: TextLayerInfo) {
        // Copies the layer's text style into viewState.textData, so the tool pop and any text
        // added next with the Text menu use that style.
        with(textLayerInfo) {
            viewState = viewState.copy(
                textData = TextData(
                    textSize,
                    textColor,
                    textStyle,
                    underlineText,
                    strikeThruText,
                    textFont
                )
            )
        }
    }

    override fun onBackPressed() {
        // Back closes one thing per press, in this order: tile view, then the drawer, then the
        // default back action.
        if (showTileThumbnails.value) {
            showTileThumbnails.value = false
        } else if (binding.drawer.isDrawerOpen(binding.drawerContainer)) {
            binding.drawer.closeDrawer(binding.drawerContainer)
        } else {
            super.onBackPressed()
        }
    }

}
