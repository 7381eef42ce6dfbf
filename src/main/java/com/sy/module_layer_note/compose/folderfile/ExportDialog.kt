/*
 * Shows a bottom sheet for exporting a note, driven by a MutableState<DialogData> that the caller
 * owns: the sheet is composed only while that state is flagged shown and carries a NoteTempInfo,
 * and writing a fresh DialogData() to it closes the sheet. Inside, the user picks one of two
 * export types in a radio group, edits the file name and toggles whether the template background
 * is included. Tapping the export icon hides the sheet and hands the note id, name, background
 * flag and chosen type to onExport. ExportNameInputTextField edits the same name state that the
 * dialog later reads.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.Switch
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color5D56FB
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.colorF5F5F8
import com.sy.module_layer_note.compose.common.rememberRadioGroupState
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo

import kotlinx.coroutines.launch

/**
 * Preview that starts with the sheet shown and a sample NoteTempInfo, so the full sheet renders
 * without a caller.
 */
@Preview
@Composable
private fun ExportDialogPreview() {
    val show = remember {
        mutableStateOf(
            DialogData(
                true,
                NoteTempInfo(1L, "测试", "module_note_aa_pic_fm_001", -1L, 10000L, false, false, false)
            )
        )
    }
    ExportDialog(show)
}
@Composable
fun ExportDialog(
    show: MutableState<DialogData>,
    onExport: (id: Long, name: String, addBg: Boolean, export: ExportType) -> Unit = { _, _, _, _ -> }
) {
    val scope = rememberCoroutineScope()
    val dialogData = show.value
    // The position in this list is the radio index: 0 is EditPdf and 1 is Pdf. The export click
    // maps the index back to a type by hand, so reordering this list means updating that mapping
    // too.
    val exportTypeItemList = remember {
        listOf(ExportType.EditPdf, ExportType.Pdf)
    }

    val data = dialogData.file
    // Returning here skips every remember below while the sheet is hidden, so their values are
    // dropped. Each time the sheet reopens, the name restarts from noteName, the switch restarts
    // on and the selection restarts at 0.
    if (!(data is NoteTempInfo && dialogData.show)) {
        return
    }

    // skipPartiallyExpanded makes the sheet open straight to full height rather than stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Index 0 is selected first, which means EditPdf is the default type.
    val group = rememberRadioGroupState(currentSelectedOption = 0)

    // Seeded with the note's current name; the text field and onExport both use this same state.
    val inputText = remember { mutableStateOf(data.noteName) }
    val checkPaperState = remember { mutableStateOf(true) }
    // Stays empty until the selected radio item is composed and writes its description here.
    val descriptionText = remember {
        mutableStateOf<String>("")
    }
    // Dismissing by swipe or by tapping outside replaces the caller's state with a default
    // DialogData().
    ModalBottomSheet(
        onDismissRequest = { show.value = DialogData() },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 19.dp, topEnd = 19.dp),
        containerColor = Color.White,
        tonalElevation = 8.dp,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(top = 0.dp) },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Cancel resets the state only in invokeOnCompletion, once hide() has finished.
                // The sheet therefore animates out before the early return removes it from
                // composition.
                IconButton(
                    onClick = {
                        scope.launch { sheetState.hide() }
                            .invokeOnCompletion { show.value = DialogData() }
                    },
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .align(Alignment.CenterStart)
                ) {
                    Text(
                        text = "取消",
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        color = color333333
                    )
                }
                Image(
                    painter = painterResource(R.drawable.module_note_ic_fxwj),
                    contentDescription = "导出",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .align(Alignment.CenterEnd)
                        .size(36.dp)
                        .click {
                            // The hide animation runs in the background and the state reset waits
                            // for it. onExport below runs at once and does not wait for the sheet
                            // to close.
                            scope.launch { sheetState.hide() }
                                .invokeOnCompletion { show.value = DialogData() }
                            onExport(
                                data.noteId,
                                inputText.value,
                                checkPaperState.value,
                                if (group.currentSelectedOption == 0) ExportType.EditPdf else ExportType.Pdf
                            )

                        }
                )
            }

            Spacer(Modifier.height(32.dp))
            // IntrinsicSize.Min makes the column as wide as its widest child, the radio row.
            // Centering the column and then centering the description inside it places the text
            // under the middle of the cards.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Builds one composable card per export type. RadioGroup invokes each card with
                // whether its index is the current selection, and the list is remembered so the
                // lambdas survive recomposition.
                val radios = remember {
                    mutableStateListOf<@Composable BoxScope.(Boolean) -> Unit>().apply {
                        addAll(exportTypeItemList.map<ExportType, @Composable BoxScope.(Boolean) -> Unit> { item ->
                            { selected ->
                                if (selected) { descriptionText.value = item.description }
                                Column(
                                    modifier = Modifier
                                        .size(width = 110.dp, height = 124.dp)
                                        .background(
                                            color = colorF5F5F8,
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                        .border(
                                            width = 1.dp,
                                            color = if (selected) color5D56FB else Color.Transparent,
                                            shape = RoundedCornerShape(8.dp)
                                        ),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Image(
                                        painter = painterResource(item.iconResId),
                                        contentDescription = item.name
                                    )
                                    Spacer(Modifier.height(8.dp))
                                    Text(
                                        text = item.name,
                                        fontWeight = FontWeight.Medium,
                                        fontSize = 14.sp
                                    )
                                }

                            }
                        })
                    }
                }
                RadioGroup(
                    radioButtons = radios,
                    groupState = group,
                    spacing = 26.dp
                )
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    text = descriptionText.value,
                    color = color999999,
                    fontSize = 12.sp
                )
            }
            // Passes the shared name state, so typing, truncation and clearing in the field are
            // what onExport later sends.
            ExportNameInputTextField(inputText)
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(33.dp)
                    .padding(horizontal = 36.dp)
                    .background(color = colorF5F5F8, shape = RoundedCornerShape(17.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "包含模版背景",
                    color = color333333,
                    fontSize = 12.sp
                )
                // The value set here is passed to onExport as its addBg flag.
                Switch(
                    checked = checkPaperState.value,
                    onCheckedChange = { checkPaperState.value = it },
                    padding = PaddingValues(end = 3.dp),
                    size = DpSize(54.dp, 27.dp)
                )
            }
            Text(
                text = "保存路径：Download/pdf文件夹",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp),
                color = color999999,
                fontSize = 12.sp
            )

            Spacer(Modifier.height(40.dp))
        }
    }
}

@Composable
fun ExportNameInputTextField(inputText: MutableState<String>) {
    val value = inputText.value

    // Renders the name from the passed state and writes every edit back to that state, so the
    // caller sees each change.
    CustomTextField(value = value,
        onValueChange = { engineeringName ->
            // The name is limited to 30 characters
            inputText.value =
                if (engineeringName.length > 30) engineeringName.substring(0, 30) else engineeringName
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .heightIn(min = 44.dp)
            .padding(horizontal = 20.dp)
            .background(
                color = colorF4F4F4, shape = RoundedCornerShape(23.dp)
            ),
        placeholder = {
            Text(text = "请输入文件名", color = color999999, fontSize = 12.sp)
        },
        contentPadding = PaddingValues(horizontal = 26.dp, vertical = 10.dp),
        trailingPadding = PaddingValues(end = 16.dp),
        textStyle = TextStyle(
            color = color333333, fontSize = 12.sp
        ),
        singleLine = true,
        trailingContent = {
            Image(
                painter = painterResource(R.drawable.module_note_icon_sc_dcfx),
                contentDescription = "",
                modifier = Modifier.click { inputText.value = "" })
        })
}
