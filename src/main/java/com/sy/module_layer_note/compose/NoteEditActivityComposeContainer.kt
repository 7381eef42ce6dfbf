/*
 * Hosts the note editor's dialogs for loading, export and share, adding a page, creating or
 * editing an outline, and translate or identify results. The caller owns one
 * MutableState<DialogData> per dialog, and each dialog's callback forwards work to the view model,
 * the hosting activity or its dbModel. Adding a page builds a paper layer and splices it into a
 * copy of noteInfo.pageList. It then refreshes the pager and saves, and the thumbnails and outline
 * reload only after the save's callback.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.compose.common.LoadingDialog
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.outline.CreateOutlineDialog
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.databinding.ModuleNoteActivityEditBinding
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.newui.dialog.AddPageDialog
import com.sy.module_layer_note.newui.dialog.AddPageType
import com.sy.module_layer_note.newui.dialog.ExportAndShareDialog
import com.sy.module_layer_note.newui.dialog.TranslateIdentifyResultDialog
import com.sy.module_layer_note.newui.state.NoteEditorMenu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sy.module_layer_note.layer.type.LayerType

@Composable
fun NoteEditActivityComposeContainer(
    binding: ModuleNoteActivityEditBinding,
    showTranslateIdentifyState: MutableState<DialogData>,
    showExportDialogState: MutableState<DialogData>,
    showLoadingDialog: MutableState<DialogData>,
    showAddPageDialog: MutableState<DialogData>,
    showCreateOutlineDialog: MutableState<DialogData>,
    model: NoteEditViewModel,
    outlineList:MutableState<List<OutlineData>>
) {
    // This cast throws ClassCastException if the composable is hosted anywhere but
    // NoteEditActivity.
    val activity = LocalContext.current as NoteEditActivity
    val coroutineScope = rememberCoroutineScope()
    val manager = LocalClipboardManager.current

    // The dialog's file field doubles as the loading message, and any value that is not a String
    // falls back to the default text.
    if (showLoadingDialog.value.show) {
        val file = showLoadingDialog.value.file
        LoadingDialog(file as? String ?: "请等待...")
    }

    // The export callback passes showLoadingDialog to exportToPdf along with the user's choices
    // from the dialog.
    ExportAndShareDialog(showExportDialogState) { id, name, action, isPdf, selectPage ->
        model.exportToPdf(
            activity,
            isPdf,
            selectPage,
            id,
            name,
            action,
            showLoadingDialog
        )
    }

    AddPageDialog(showAddPageDialog) { addType, materialItem ->
        val cover = materialItem.cover

        // The pager's current index is the reference position for every insert type below.
        var curPage = binding.vpNotePageList.currentItem
        LogUtils.d("NoteEditActivityComposeContainer: 当前页 $curPage")
        // 3 = paper layer
        val layerInfo = LayerInfo(LayerType.PAPER).apply {
            with(paperLayerInfo) {
                paperImg = cover
                paperSize = PaperSize.SIZE_A4
            }
        }

        val tempList = arrayListOf(layerInfo)

        // Replacing only swaps the current fragment's background, leaving pageList and the
        // database untouched; if no fragment exists at that index, nothing happens.
        if (addType == AddPageType.ReplaceCurrent) {
            activity.getEditFragmentByIndex(curPage)?.updateBg(cover)
        } else if (addType == AddPageType.InsertBeforePage) {
            // The page list is copied, changed and reassigned rather than edited in place. For
            // example, with curPage 2 the new page takes index 2, the old page moves to 3, and the
            // pager stays on 2, now showing the new page.
            val res = activity.noteInfo!!.pageList.toMutableList()
            res.add(curPage, tempList)
            activity.noteInfo!!.pageList = res
            activity.updatePageList(activity.noteInfo!!.pageList)
            binding.vpNotePageList.currentItem = curPage
        } else if (addType == AddPageType.InsertAfterPage) {
            val res = activity.noteInfo!!.pageList.toMutableList()
            // With curPage 2, the page is inserted at index 3 and the pager then moves to 3.
            res.add(curPage + 1, tempList)
            activity.noteInfo!!.pageList = res
            activity.updatePageList(activity.noteInfo!!.pageList)
            binding.vpNotePageList.currentItem = curPage + 1
        } else if (addType == AddPageType.InsertLastPage) {
            val res = activity.noteInfo!!.pageList.toMutableList()
            // The count is read before the insert, so it is the append index; the pager target is
            // read after updatePageList and points at the new last page.
            res.add(activity.getAllPageCount(), tempList)
            activity.noteInfo!!.pageList = res
            activity.updatePageList(activity.noteInfo!!.pageList)
            binding.vpNotePageList.currentItem = activity.getAllPageCount() - 1
        }

        // 保存数据库
        if (addType != AddPageType.ReplaceCurrent) {
            // Only inserted pages are saved; the thumbnails and outline are rebuilt inside
            // updateNoteInfo's completion callback, after the note is stored.
            activity.dbModel.insertPageOutline(activity.noteId, addType,activity.viewState)
            activity.dbModel.updateNoteInfo(activity.noteInfo!!) {
                // 缩略图
                activity.initThumbnail()

                // 大纲
                activity.initOutline()
            }
        }
    }

    CreateOutlineDialog(showCreateOutlineDialog,onCreate = {
        coroutineScope.launch(Dispatchers.Default) {
            // Outline creation runs on Dispatchers.Default, and any exception is caught, logged
            // and shown as a toast instead of crashing the scope.
            val e = runCatching {
                activity.dbModel.createOutline(activity.noteInfo!!, it,outlineList)
            }.exceptionOrNull()
            if (e != null) {
                LogUtils.d("OutlineDialog: 创建大纲失败 ${e.message}")
                ToastUtils.showShort("创建大纲失败")
            }
        }
    }) {editOutline, childOutline ->
        coroutineScope.launch(Dispatchers.Default) {
            val e = runCatching {
                activity.dbModel.updateOutline(editOutline, childOutline, outlineList)
            }.exceptionOrNull()
            if (e != null) {
                LogUtils.d("OutlineDialog:修改失败 ${e.message}")
                ToastUtils.showShort("修改失败")
            }
        }
    }

    // The effect is keyed on the DialogData value, so it reruns each time the state is replaced.
    // When the dialog is hidden while the Translate or Identify menu is still selected, that mode
    // is cancelled.
    LaunchedEffect(showTranslateIdentifyState.value) {
        if (!showTranslateIdentifyState.value.show) {
            if (activity.viewState.selectMenu == NoteEditorMenu.Translate || activity.viewState.selectMenu == NoteEditorMenu.Identify) {
                activity.cancelTranslateIdentify()
            }
        }
    }

    TranslateIdentifyResultDialog(showTranslateIdentifyState) {
        // The result text handed back by the dialog is put on the system clipboard as plain text.
        manager.setText(AnnotatedString(it))
        ToastUtils.showShort("复制成功")
    }
}
