/*
 * Renders a modal dialog for renaming a folder, note or temporary note held in a shared
 * MutableState<DialogData>, and saves the new name through the note database. The caller opens it
 * by setting show and passing the item in file, the current folder in file2 and its ancestor
 * folders in file1; the dialog shows an editable name field and a row with that folder path.
 * Confirming trims the input, rejects empty names, closes without saving on unchanged ones, and
 * otherwise renames through the DAO in a coroutine, calls onRename and resets the shared state.
 * Cancel, back press and every finished confirm close the dialog by writing a default DialogData.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import kotlinx.coroutines.launch

/**
 * 重命名弹窗
 * @param onRename 确认重命名回调，将新名称和被重命名的数据传给调用方处理
 */
@Composable
fun RenameDialog(
    showRenameDialog: MutableState<DialogData>,
    onRename: (String, Any) -> Unit
) {
    // Everything below, including the remembered input, exists only while show is true, so closing
    // drops that state and reopening starts again from the item's current name.
    if (showRenameDialog.value.show) {
        val data = showRenameDialog.value.file
        // With no file, only the toast is shown; no dialog is drawn and the shared state is left
        // as it is.
        if (data == null) {
            ToastUtils.showShort("未识别到文件")
        } else {
            // When file2 is not a Folder, a placeholder folder named 桌面 with parentFolderId -1L
            // stands in as the current directory.
            val currentDir = (showRenameDialog.value.file2 as? Folder)
                ?: Folder(
                    "桌面",
                    parentFolderId = -1L
                )
            // The cast to List<Folder> is unchecked; a null or non-list file1 gives an empty list.
            // The current directory is appended last, so file1 = [A, B] and file2 = C gives the
            // path [A, B, C], while file2 = null gives [A, B, 桌面].
            val preFolderStack = (showRenameDialog.value.file1 as? List<Folder> ?: emptyList()).toMutableList()
            preFolderStack.add(currentDir)
            // Any other type yields an empty initial name, so the field starts blank and any
            // non-blank input counts as a change.
            val initialName = when (data) {
                is Folder -> data.folderName
                is NoteTempInfo -> data.noteName
                is NoteInfo -> data.noteName
                else -> ""
            }
            // The scope is tied to this composition and runs the database write started from the
            // confirm button.
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            // Keyed on nothing, so once shown the field keeps the user's edits across
            // recompositions even if the shared state changes the item.
            var nameInput by remember { mutableStateOf(initialName) }
            // Built once per showing; the entry under the key nextIconId reserves a 17sp by 14sp
            // slot, centred on the text line, for the icon drawn below.
            val inlineContent = remember {
                mapOf(
                    "nextIconId" to InlineTextContent(
                        Placeholder(
                            17.sp,
                            14.sp,
                            PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        // The content drawn into the reserved placeholder slot wherever the text
                        // refers to nextIconId.
                        ImgListNext(
                            Modifier
                        )
                    }
                )
            }
            // Clicks outside do not close the dialog, only back press or the buttons. With the
            // platform default width turned off, the card's width comes from fillMaxWidth and its
            // 24dp horizontal padding.
            Dialog(
                onDismissRequest = {
                    showRenameDialog.value = DialogData()
                },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                // Padding is applied before background, so the white rounded card is inset 24dp
                // from each screen edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .background(
                            color = Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标题
                    Text(
                        text = "重命名文档",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 27.dp),
                        color = color333333,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // 输入框
                    CustomTextField(
                        value = nameInput,
                        onValueChange = { nameInput = it },
                        modifier = Modifier
                            .padding(top = 20.dp, bottom = 14.dp)
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .padding(horizontal = 20.dp)
                            .background(
                                color = colorF4F4F4,
                                shape = CircleShape
                            ),
                        placeholder = {
                            Text(
                                text = "文档名称",
                                color = Color(0x33000000),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        },
                        trailingIcon = {
                            // 清除按钮
                            if (nameInput.isNotEmpty()){
                                // Shown only while there is text; tapping it empties the field,
                                // after which confirm would report an empty name.
                                ImgClearEdit(
                                    modifier = Modifier.click(onClick = { nameInput = "" }),
                                )
                            }
                        },
                        singleLine = true,
                        textStyle = TextStyle(
                            color = color333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        contentPadding = PaddingValues(horizontal = 26.dp, vertical = 10.dp)
                    )

                    // Displays the folder path built above, from the outermost ancestor to the
                    // current directory.
                    LazyRow(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically, // 直接指定居中对齐
                    ) {
                        // The inline content map is passed along so the path items can use the
                        // nextIconId icon.
                        folderStackItems(folderList = preFolderStack, inlineContent = inlineContent)
                    }

                    // 按钮行
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp, bottom = 17.dp)
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 取消按钮
                        Text(
                            text = "取消",
                            modifier = Modifier
                                .wrapContentHeight()
                                .weight(1f)
                                .clip(CircleShape)
                                .click(
                                    true,
                                    onClick = {
                                        showRenameDialog.value = DialogData()
                                    }
                                )
                                .background(colorF4F4F4)
                                .padding(vertical = 15.dp),
                            color = color333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )

                        // 确认按钮
                        Text(
                            text = "确认",
                            modifier = Modifier
                                .wrapContentHeight()
                                .weight(1f)
                                .padding(start = 12.dp)
                                .clip(CircleShape)
                                .click(
                                    true,
                                    onClick = {
                                        val result = nameInput.trim()
                                        if (result.isEmpty()) {
                                            // An empty or whitespace-only name keeps the dialog
                                            // open so the user can correct it.
                                            ToastUtils.showShort("名称不能为空")
                                        } else if (result == initialName) {
                                            // The comparison uses the trimmed input, so "  Notes "
                                            // against an initial "Notes" closes the dialog without
                                            // a database write or an onRename call.
                                            showRenameDialog.value = DialogData()
                                        } else {
                                            // 更新数据库
                                            // 调用刷新回调更新界面
                                            scope.launch {
                                                // onRename runs only when the write throws no
                                                // exception, and finally closes the dialog whether
                                                // the write succeeded or not.
                                                try {
                                                    // Both note types are renamed by noteId with
                                                    // renameNoteName, and folders by folderId with
                                                    // renameFolderName; an unmatched type writes nothing
                                                    // but still reaches onRename.
                                                    when (data) {
                                                        is NoteTempInfo -> {
                                                            // Temporary notes are rows of the same note table.
                                                            NoteDatabase.getInstance(context).noteDao().renameNoteName(data.noteId,result)
                                                        }
                                                        is NoteInfo -> {
                                                            // The DAO is fetched from the database instance for
                                                            // the composition's context at the moment of the
                                                            // write.
                                                            val noteInfoDao = NoteDatabase.getInstance(context).noteDao()
                                                            noteInfoDao.renameNoteName(data.noteId,result)
                                                        }
                                                        is Folder -> {
                                                            // Folder renames go through the same noteDao as
                                                            // notes, using the folder's own id.
                                                            val folderDao = NoteDatabase.getInstance(context).noteDao()
                                                            folderDao.renameFolderName(data.folderId,result)
                                                        }
                                                        else -> {}
                                                    }
                                                    // Passes the trimmed name and the original item
                                                    // object, so the caller can update its list.
                                                    onRename(result, data)
                                                } catch (e: Exception) {
                                                    // The exception message is shown in the toast; if it
                                                    // is null the text ends with "null".
                                                    ToastUtils.showShort("重命名失败: ${e.message}")
                                                } finally {
                                                    // Resetting the shared state removes this dialog
                                                    // from composition, which also discards the typed
                                                    // input.
                                                    showRenameDialog.value = DialogData()
                                                }
                                            }
                                        }
                                    }
                                )
                                .background(color3E60A2)
                                .padding(vertical = 15.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
