/*
 * Shows a Compose dialog for exporting a note as one of two PDF kinds, with a file name and a page
 * range, and hands the result to an onExport callback. The dialog is composed only while
 * show.value has a NoteInfo in file and its show flag is true. Every close path writes a fresh
 * DialogData() back into show. The page selection lives in selectPage as a list of flags, where 1
 * marks a chosen page. It is seeded once from the note's stored page count and from file1. After
 * that, "导出整本" replaces it with all ones, or the list a CatalogListActivity returns under
 * "SELECT_LIST" replaces it. The export button checks the name and the selection before it closes
 * the dialog and calls onExport.
 */
package com.sy.module_layer_note.newui.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.colorF6F6F6
import com.sy.module_layer_note.compose.common.rememberRadioGroupState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.ExportNameInputTextField
import com.sy.module_layer_note.compose.folderfile.ExportType
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Preview entry point. It passes true and a default NoteInfo to DialogData so the dialog's render
 * condition can hold, and it leaves onExport as the no-op default.
 */
@Preview
@Composable
fun ExportAndShareDialogPreview() {
    val show = remember { mutableStateOf<DialogData>(DialogData(true, NoteInfo.createDefaultNoteInfo()))}
    ExportAndShareDialog(show)
}

/**
 * show is both the input and the way out: the dialog reads the note and the preset pages from it,
 * and closes itself by overwriting it. onExport always gets true for isLookAfter, an export type
 * picked by radio index, and the selectPage flag list as it stands.
 */
@SuppressLint("Range")
@Composable
fun ExportAndShareDialog(show: MutableState<DialogData>, onExport: ((file: NoteInfo, fileName: String, isLookAfter: Boolean, exportType: ExportType, pages:List<Int>) -> Unit) = {_,_,_,_, _->}) {
    val context = LocalContext.current
    val dialogDataState = show.value
    // The order matters: index 0 is EditPdf and index 1 is Pdf. The export click maps the selected
    // radio index back with the same 0 → EditPdf rule, so reordering this list alone would
    // mismatch the icons and the exported type.
    val exportTypeItemList = remember { listOf(ExportType.EditPdf , ExportType.Pdf) }

    // All state below is remembered inside this branch. When the dialog hides, it leaves
    // composition, so reopening starts again from the note name, radio 0, scope 0 and a fresh page
    // count. file is re-cast at each use instead of being smart-cast.
    if (dialogDataState.file is NoteInfo && dialogDataState.show) {
        // Seeded once from noteName with no key, so it keeps the user's edits while the dialog
        // stays open.
        val exportName = remember { mutableStateOf((dialogDataState.file as NoteInfo).noteName) }
        val groupExportTypeState = rememberRadioGroupState(0)
        //页面范围
        val scope = remember {
            // 0 means the whole note and 1 means chosen pages. Only the pill highlighting reads
            // it; the export itself uses selectPage.
            mutableIntStateOf(0)
        }
        val selectPage = remember {
            // Empty until the effect below fills it, so the range label reads 0/1页 for that first
            // frame.
            mutableStateOf<List<Int>>(emptyList())
        }
        //总页数
        val allCount = remember {
            mutableIntStateOf(1)
        }

        // Keyed on Unit, so this runs once each time the dialog enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.Main) {
                // The page count is read once on Dispatchers.Default; the states are set on the main
                // thread, where the dialog is composed, so the "x/y页" label is redrawn with them.
                // allCount starts at 1 so the label has a value before the page count is loaded.
                allCount.intValue = withContext(Dispatchers.Default) { NoteDatabase.getInstance(context).noteDao().getNoteById((dialogDataState.file as NoteInfo).noteId).pageList.size }
                (dialogDataState.file1 as? List<Int>)?.let {
                    // An empty preset list counts as no preset, so every page is selected, one
                    // flag per stored page.
                    if (it.isEmpty()) {
                        selectPage.value =
                            (0 until allCount.intValue).map { 1 }
                    } else {
                        selectPage.value = it
                    }
                } ?: run{
                    selectPage.value =
                        (0 until allCount.intValue).map { 1 }
                }
                // Example: a 5-page note with no preset gives [1,1,1,1,1], a count of 5 equal to
                // allCount, so scope is 0. A preset of [1,0,1] gives a count of 2, which is not 5,
                // so scope is 1.
                val selectCount = selectPage.value.count { it == 1 }
                scope.intValue = if (selectCount == allCount.intValue){//全部页面
                    0
                }else{
                    1
                }
            }
        }

        // Only a RESULT_OK result that carries a "SELECT_LIST" extra replaces the selection. On
        // cancel, selectPage keeps its value while scope stays at the 1 set by the click that
        // launched the picker.
        val launch = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { returnData ->
                    returnData.getIntegerArrayListExtra("SELECT_LIST")?.let { returnData ->
                        selectPage.value = returnData
                        // If the returned list selects every page, the highlight switches back to
                        // "导出整本". Otherwise scope stays at 1 from the launching click, so nothing
                        // sets it here.
                        val selectCount = selectPage.value.count { it == 1 }
                        if (selectCount == allCount.intValue){//全部页面
                            scope.intValue = 0
                        }
                    }
                }

            }
        }

        // Back press closes the dialog with the same reset as Cancel, while taps outside are
        // ignored. With the platform default width off, the card spans the screen less the 23dp
        // side padding.
        Dialog(
            onDismissRequest = {
                show.value = DialogData()
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // The padding is applied before the background, so the white rounded card is inset
            // from the screen edges, not painted edge to edge.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 23.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "取消",
                        modifier = Modifier
                            .widthIn(min = 50.dp)
                            .border(1.dp, colorD6D6D6, CircleShape)
                            .click {
                                // Clearing show hides the dialog and drops all the remembered
                                // state of this branch.
                                show.value = DialogData()
                            }
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = color999999
                    )
                    Text(
                        text = "导出并分享",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = color333333
                    )
                    Text(
                        text = "导出",
                        modifier = Modifier
                            .widthIn(min = 50.dp)
                            .background(color3E60A2, CircleShape)
                            .click {
                                // Checks run in order: an empty name is rejected first, then a
                                // selection with no 1 flags. Either one shows a toast and keeps
                                // the dialog open.
                                if (exportName.value.length == 0) {
                                    ToastUtils.showShort("文件名不能为空")
                                    return@click
                                }
                                if (selectPage.value.count { it == 1 } == 0) {
                                    ToastUtils.showShort("请选择导出范围")
                                    return@click
                                }
                                // show is cleared before the callback runs. dialogDataState was
                                // captured during composition, so the cast in the next call still
                                // sees the note.
                                show.value = DialogData()
                                onExport(
                                    dialogDataState.file as NoteInfo,
                                    exportName.value,
                                    true,
                                    if (groupExportTypeState.currentSelectedOption == 0) ExportType.EditPdf else ExportType.Pdf,
                                    selectPage.value
                                )
                            }
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
                // Built once from exportTypeItemList. Each entry draws a 120×100dp card with the
                // type's icon and name, and RadioGroup passes isCheck so the selected card gets
                // the blue border.
                val radioBoxItemList = remember {
                    mutableStateListOf<@Composable BoxScope.(Boolean) -> Unit>().apply {
                        addAll(exportTypeItemList.map { exportType: ExportType ->
                            {
                                    isCheck ->
                                Column(
                                    modifier =
                                    Modifier
                                        .size(120.dp, 100.dp)
                                        .background(Color.White, RoundedCornerShape(10.dp))
                                        .border(
                                            1.dp,
                                            if (isCheck) color3E60A2 else colorF6F6F6,
                                            RoundedCornerShape(10.dp)
                                        ),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // exportType.name serves as both the content description and
                                    // the visible label.
                                    Image(
                                        painterResource(exportType.iconResId),
                                        contentDescription = "${exportType.name}"
                                    )
                                    Spacer(Modifier.height(10.dp))
                                    Text(
                                        text = "${exportType.name}",
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        color = color333333
                                    )
                                }
                            }
                        })
                    }
                }
                // The selection index is kept in groupExportTypeState, which the export click
                // reads as currentSelectedOption.
                RadioGroup(
                    Modifier.align(Alignment.CenterHorizontally),
                    radioBoxItemList,
                    groupExportTypeState,
                    20.dp
                )
                // Edits exportName, the value the export button checks for emptiness and passes to
                // onExport.
                ExportNameInputTextField(exportName)
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 26.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "页面范围：",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = color333333
                    )
                    // Shows chosen pages over total, for example "2/5页" for flags [1,0,1,0,0] on a
                    // 5-page note.
                    Text(
                        text = "${selectPage.value.count { it == 1 }}/${allCount.intValue}页",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = color333333
                    )
                }
                Row(modifier = Modifier.padding(start = 20.dp, top = 16.dp)) {
                    Text(
                        text = "导出整本",
                        modifier = Modifier
                            .background(
                                if (scope.intValue == 0) color3E60A2 else colorF4F4F4,
                                CircleShape
                            )
                            .click {
                                // Selecting the whole note discards any page pick and rebuilds the
                                // flags as allCount ones.
                                scope.intValue = 0
                                selectPage.value = (0 until allCount.intValue).map { 1 }
                            }
                            .padding(start = 12.dp, top = 9.dp, end = 12.dp, bottom = 9.dp),
                        color = if (scope.intValue == 0) Color.White else color333333,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                    Text(
                        text = "导出单页",
                        modifier = Modifier
                            .background(
                                if (scope.intValue == 1) color3E60A2 else colorF4F4F4,
                                CircleShape
                            )
                            .click {
                                // scope is set to 1 before the picker opens, and the current flags
                                // go along as "SELECT_LIST" so the picker can start from them. The
                                // note id and name are passed under "NOTEID" and "NOTE_NAME".
                                scope.intValue = 1
                                launch.launch(Intent().setClassName(context, "com.sy.module_layer_note.activity.CatalogListActivity").apply {
                                    putExtra("NOTEID",(dialogDataState.file as NoteInfo).noteId)
                                    putExtra("NOTE_NAME",(dialogDataState.file as NoteInfo).noteName)
                                    putIntegerArrayListExtra("SELECT_LIST", ArrayList(selectPage.value))
                                })
                            }
                            .padding(start = 12.dp, top = 9.dp, end = 12.dp, bottom = 9.dp),
                        color = if (scope.intValue == 1) Color.White else color333333,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // A fixed hint line. The dialog itself does not write any file; that is left to
                // onExport.
                Text(
                    text = "位置：文件管理＞Download（下载）＞pdf",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 24.dp, bottom = 25.dp),
                    fontSize = 12.sp,
                    color = color999999,
                )
            }
        }
    }
}
