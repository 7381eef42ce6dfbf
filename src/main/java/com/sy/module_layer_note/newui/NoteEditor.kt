package com.sy.module_layer_note.newui

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.fragment.NoteEditFragment
import com.sy.module_layer_note.func_extension.getPenData
import com.sy.module_layer_note.func_extension.getShapeData
import com.sy.module_layer_note.interfaces.OnNoteDataChangeListener
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteDbViewModelFactory
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.newui.NewNoteEditActivity.Companion.KEY_FOLDER_ID
import com.sy.module_layer_note.newui.NewNoteEditActivity.Companion.NOTE_EDITING
import com.sy.module_layer_note.newui.NewNoteEditActivity.Companion.NOTE_ID
import com.sy.module_layer_note.newui.NewNoteEditActivity.Companion.NOTE_INFO
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewAction.MenuClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The pen kind each pen menu draws with. */
private fun penTypeOf(menu: NoteEditorMenu?): PenType? = when (menu) {
    NoteEditorMenu.SteelPen -> PenType.PEN_STEEL
    NoteEditorMenu.BrushPen -> PenType.PEN_DEFAULT
    NoteEditorMenu.HighlighterPen -> PenType.PEN_HIGHLIGHTER
    NoteEditorMenu.EraserPen -> PenType.PEN_ERASER
    else -> null
}

/**
 * The pages of the note, one NoteEditFragment each, as the editor pages them; each page's changes
 * are saved to the database through NoteDbViewModel as the editor saves them.
 */
private class NoteEditorPages(
    activity: FragmentActivity,
    val note: NoteInfo,
    private val dbModel: NoteDbViewModel,
    var editing: Boolean,
) : FragmentStateAdapter(activity), OnNoteDataChangeListener {
    private val fragments = mutableMapOf<Int, NoteEditFragment>()
    var current = 0

    override fun getItemCount() = note.pageList.size

    override fun createFragment(position: Int): Fragment =
        NoteEditFragment.newInstance(ArrayList<LayerInfo>(note.pageList[position]), position, editing).also {
            it.onNoteDataChangeListener = this
            fragments[position] = it
        }

    fun currentFragment(): NoteEditFragment? = fragments[current]?.takeIf { it.isAdded }

    override fun checkUnDoRedoState(undoEnable: Boolean, redoEnable: Boolean) {}

    override fun updateNoteInfo(pagePosition: Int, layerList: List<PvsLayer>) {
        dbModel.updateNoteInfo(note, layerList, pagePosition) {}
    }
}

/**
 * The editor of NewNoteEditActivity: opens the note its extras give (NOTE_INFO, or NOTE_ID from the
 * database), with the editor's top bar, tool pop and text bar over the note's pages. The menus go
 * through NoteEditorViewModel; the chosen tool is then set on the page in view.
 */
@Composable
fun NoteEditor() {
    val activity = LocalContext.current as FragmentActivity
    val model = remember { ViewModelProvider(activity, NoteEditorViewModelFactory(activity.applicationContext))[NoteEditorViewModel::class.java] }
    val dbModel = remember { ViewModelProvider(activity, NoteDbViewModelFactory(activity.application))[NoteDbViewModel::class.java] }
    val editModel = remember { ViewModelProvider(activity)[NoteEditViewModel::class.java] }
    val pagesState = remember { mutableStateOf<NoteEditorPages?>(null) }
    val showPopMenu = remember { mutableStateOf(false) }
    val showToolPop = remember { mutableStateOf(false) }
    val showLoadingDialog = remember { mutableStateOf(DialogData()) }
    val statusBarState = remember { mutableStateOf(Pair(Color.Transparent, false)) }

    LaunchedEffect(Unit) {
        launch { model.viewEvents.collect(NoteEditorCollector) }
        val intent = activity.intent
        val noteId = intent.getLongExtra(NOTE_ID, -1L)
        val note = intent.getParcelableExtra<NoteInfo>(NOTE_INFO)
            ?: if (noteId >= 0) model.noteDao.loadNoteById(noteId).first() else null
        if (note == null) {
            ToastUtils.showShort("笔记数据为空")
            activity.finish()
            return@LaunchedEffect
        }
        val folderId = intent.getLongExtra(KEY_FOLDER_ID, -1L)
        if (note.parentFolderId == -1L && folderId != -1L) note.parentFolderId = folderId
        if (intent.getBooleanExtra(NOTE_EDITING, false) && !note.readOnly) {
            model.dispatch(activity, MenuClick(NoteEditorMenu.EditState))
        }
        pagesState.value = NoteEditorPages(activity, note, dbModel, model.viewState.editing)
    }
    val pages = pagesState.value ?: return
    val viewState = model.viewState

    // The pen or shape in use takes its saved settings, and again each time its pop changes them.
    LaunchedEffect(viewState.selectMenu) {
        if (viewState.selectMenu == NoteEditorMenu.Shape) {
            activity.getShapeData().collect {
                pages.currentFragment()?.run {
                    dragRectView.setShapeConfig(it)
                    handlePvsShapeLayer(it.shapeType)
                }
            }
        }
        val penType = penTypeOf(viewState.selectMenu)?.takeIf { it != PenType.PEN_ERASER } ?: return@LaunchedEffect
        activity.getPenData(penType).collect { pages.currentFragment()?.dragRectView?.setPenConfig(it) }
    }

    val menuClick: (NoteEditorMenu) -> Unit = menuClick@{ menu ->
        val fragment = pages.currentFragment()
        when (menu) {
            NoteEditorMenu.Back -> activity.finish()
            NoteEditorMenu.Undo -> fragment?.undo()
            NoteEditorMenu.Redo -> fragment?.redo()
            NoteEditorMenu.TopBarMore -> showPopMenu.value = true
            else -> {
                if (menu == NoteEditorMenu.EditState && pages.note.readOnly) {
                    ToastUtils.showShort("上手指南仅支持阅读，请新建笔记进行编辑")
                    return@menuClick
                }
                model.dispatch(activity, MenuClick(menu))
                pages.editing = model.viewState.editing
                fragment ?: return@menuClick
                val selected = model.viewState.selectMenu.takeIf { model.viewState.editing }
                fragment.removePvsPenLayer()
                fragment.removePvsShapeLayer()
                fragment.hideEditTextView()
                fragment.closePvsEditView()
                if (menu == NoteEditorMenu.EditState) fragment.exchangeNoteEditing(model.viewState.editing, true)
                showToolPop.value = penTypeOf(selected).let { it != null && it != PenType.PEN_ERASER } || selected == NoteEditorMenu.Shape
                penTypeOf(selected)?.let {
                    // The eraser's width is fixed; a pen starts with the defaults until its saved settings are read.
                    fragment.dragRectView.setPenConfig(if (it == PenType.PEN_ERASER) PenData(it, penDpSize = 8f) else PenData(it))
                    fragment.setCanTouchLayer(4)
                    fragment.handlePvsPenLayer(it)
                }
                when (selected) {
                    NoteEditorMenu.Shape -> fragment.setCanTouchLayer(5)
                    NoteEditorMenu.Text -> fragment.setCanTouchLayer(2)
                    NoteEditorMenu.Picture -> fragment.setCanTouchLayer(1)
                    NoteEditorMenu.Sticker -> fragment.setCanTouchLayer(1, true)
                    NoteEditorMenu.Noose, NoteEditorMenu.Identify, NoteEditorMenu.Translate -> fragment.setCanTouchLayer(-1)
                    else -> {}
                }
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopBarContainer(viewState, showPopMenu, menuClick, statusBarState)
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
                ViewPager2(context).apply {
                    id = View.generateViewId()
                    adapter = pages
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            pages.current = position
                        }
                    })
                }
            }, update = { it.isUserInputEnabled = !viewState.editing })
            ToolContainer(viewState, showToolPop) {
                val fragment = pages.currentFragment()
                when (it) {
                    NoteEditorMenu.PenColor -> fragment?.function_penColor()
                    NoteEditorMenu.ShapeColor -> fragment?.function_shapeColor()
                    NoteEditorMenu.TextColor -> fragment?.function_textColor()
                    else -> {}
                }
            }
        }
        BottomBar(viewState, editModel.fontList, showLoadingDialog)
    }
}
