/*
 * Shows a bottom sheet of actions for one folder or note, with a field for renaming it at the top.
 * MoreDialog opens while its shared state holds an item and the show flag. The sheet is filled
 * from initData, which picks the stored name and the menu entries by the item's type. A menu tap
 * hands the entry, the typed text and the item to moreItemClick. The bottom button checks the
 * database for a name clash before calling onNameChange, and every closing path hides the sheet
 * and then resets the shared state to a fresh DialogData().
 */
package com.sy.module_layer_note.compose.folderfile

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorF0F0F0
import com.sy.module_layer_note.compose.common.colorF46464
import com.sy.module_layer_note.compose.common.colorF5F5F8
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun MoreDialog(
    show: MutableState<DialogData>,
    onNameChange: ((String, Any?) -> Unit),
    moreItemClick: ((MoreItem, String, Any?) -> Unit)
) {
    // The typed name lives outside the sheet block, so it lasts across recompositions. It is
    // overwritten by initData's LaunchedEffect each time the sheet enters composition.
    val inputText = remember { mutableStateOf("") }
    // This scope belongs to MoreDialog's composition. The hide animations and the database check
    // launched from the sheet stay bound to the dialog, not to the sheet content.
    val scope = rememberCoroutineScope()
    val mContext = LocalContext.current
    // Everything below reads this snapshot. Writing a new DialogData into show is the only way the
    // sheet closes.
    val data = show.value
    // Both a non-null item and the show flag are required. Once the state is reset, the whole
    // block leaves composition, including the sheet and its effects.
    if (data.file != null && data.show) {
        // skipPartiallyExpanded makes the sheet open fully and never stop half-way.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // initData writes the item's stored name into inputText once when the sheet opens for an
        // item, so edits survive later recompositions; the returned first value is that stored
        // name and serves as the baseline for the confirm button.
        val defData = initData(data.file, inputText)
        // The container is transparent and has no drag handle or top inset. Only the white rounded
        // cards drawn below are visible, floating above the 48.dp bottom padding.
        ModalBottomSheet(
            onDismissRequest = { show.value = DialogData() },
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            shape = RectangleShape,
            containerColor = Color.Transparent,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(top = 0.dp) }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 48.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    ReNameInputTextField(inputText)
                    Spacer(modifier = Modifier.height(10.dp))
                    LazyColumn {
                        // defData.second is fixed per item type. For a folder it has four entries
                        // and for a note six.
                        itemsIndexed(defData.second) { index, item ->
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp),
                                color = colorF0F0F0
                            )
                            Text(text = item.name, modifier = Modifier
                                .fillMaxWidth()
                                .click(true) {
                                    // The callback runs before the hide starts. It gets the
                                    // current field text, which may be an unsaved edit rather than
                                    // the stored name.
                                    moreItemClick.invoke(item, inputText.value, data.file)
                                    // Clearing the state only in invokeOnCompletion lets the hide
                                    // animation finish before the sheet leaves composition.
                                    // invokeOnCompletion also fires if the hide coroutine is
                                    // cancelled, so the state is still reset.
                                    scope
                                        .launch {
                                            sheetState.hide()
                                        }.invokeOnCompletion {
                                            show.value = DialogData()
                                        }
                                }
                                .padding(vertical = 16.dp),
                                // the last item is highlighted
                                color = if (index == defData.second.size - 1) colorF46464 else color333333,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // The label compares the field with the stored name. Typing "abc" into a folder
                // named "abc" shows the first label, and any other text shows the second. The
                // click handler uses the same comparison.
                Text(
                    text = if (inputText.value == defData.first) "取消" else "确定", modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .click(true) {
                            // The name count query runs on Dispatchers.Default, off the main
                            // thread. This means onNameChange and the toast below are also reached
                            // from that dispatcher.
                            scope.launch(
                                Dispatchers.Default
                            ) {
                                if (inputText.value != defData.first) {
                                    //是否命名过
                                    var countFolderName = 0
                                    // A Folder is checked against folder names. Any other item
                                    // goes through countNoteName, so names are only unique within
                                    // their own kind.
                                    if (data.file is Folder) {
                                        countFolderName =
                                            NoteDatabase.getInstance(mContext).noteDao()
                                                .countFolderName(inputText.value)
                                    } else {
                                        countFolderName =
                                            NoteDatabase.getInstance(mContext).noteDao()
                                                .countNoteName(inputText.value)
                                    }
                                    // On a clash the sheet stays open with the typed text kept, so
                                    // the user can edit it again.
                                    if (countFolderName > 0) {
                                        //已命名
                                        ToastUtils.showShort("该命名已占用")
                                    } else {
                                        // onNameChange gets the new name together with the
                                        // original item object. It is left to the callback to
                                        // persist the rename.
                                        onNameChange.invoke(inputText.value, data.file)
                                        scope
                                            .launch {
                                                sheetState.hide()
                                            }.invokeOnCompletion {
                                                show.value = DialogData()
                                            }
                                    }
                                } else {
                                    // An unchanged name takes the same hide-then-reset path as the
                                    // other exits, without touching the database.
                                    scope
                                        .launch {
                                            sheetState.hide()
                                        }.invokeOnCompletion {
                                            show.value = DialogData()
                                        }
                                }
                            }
                        }
                        .padding(vertical = 16.dp),
                    color = color333333, fontSize = 14.sp, textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
private fun initData(
    data: Any?, inputText: MutableState<String>
): Pair<String, List<MoreItem>> {
    // Example: a Folder with passwordLock true yields its folderName and [Decryption, ChangeCover,
    // MoveFolder, MoveToGarbageStation]. With passwordLock false, Encryption takes the first slot.
    // MoveToGarbageStation is last, so it gets colorF46464.
    val defData: Pair<String, List<MoreItem>> = if (data is Folder) {
        LaunchedEffect(data) { inputText.value = data.folderName }
        Pair(
            data.folderName,
            listOf(
                if (data.passwordLock) MoreItem.Decryption else MoreItem.Encryption,
                MoreItem.ChangeCover, MoreItem.MoveFolder, MoreItem.MoveToGarbageStation
            )
        )
    } else if (data is NoteTempInfo) {
        // Notes get Copy first and ExportShare in the middle. MoveToGarbageStation stays last, so
        // the same entry is highlighted for both types.
        LaunchedEffect(data) { inputText.value = data.noteName }
        Pair(
            data.noteName,
            listOf(
                MoreItem.Copy,
                if (data.passwordLock) MoreItem.Decryption else MoreItem.Encryption,
                MoreItem.ChangeCover,
                MoreItem.ExportShare,
                MoreItem.MoveFolder,
                MoreItem.MoveToGarbageStation
            )
        )
    } else {
        // An item of any other type gets an empty baseline and no menu. No effect runs, so the
        // field keeps whatever text it held.
        Pair("", emptyList())
    }
    return defData
}

@Composable
private fun ReNameInputTextField(inputText: MutableState<String>) {
    CustomTextField(
        value = inputText.value,
        onValueChange = {
            inputText.value = if (it.length > 20) {
                // Input over 20 characters is cut to its first 20. For example, pasting 25
                // characters keeps characters 0 to 19. Length here counts UTF-16 chars.
                it.substring(0, 20)
            } else {
                it
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 33.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(
                colorF5F5F8, RoundedCornerShape(17.dp)
            ),
        hintText = {
            Text(text = "请输入新名称")
        },
        trailingIcon = {
            Image(
                painter = painterResource(R.drawable.module_note_ic_sc), "", modifier = Modifier
                    .padding(end = 4.dp)
                    .size(32.dp)
                    .click {
                        // Clearing the field makes it differ from any non-empty stored name. The
                        // bottom button then takes the rename path with an empty string.
                        inputText.value = ""
                    }
                    .padding(8.dp)
            )
        },
        singleLine = true,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        textStyle = TextStyle(
            color = color333333, fontSize = 14.sp
        )
    )
}
