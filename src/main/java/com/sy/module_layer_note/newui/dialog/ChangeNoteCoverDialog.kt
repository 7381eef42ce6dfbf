/*
 * A full-height dialog for editing a note's cover and name, driven entirely by a
 * MutableState<DialogData> that the caller owns: the dialog shows while show is true and closes by
 * writing a fresh DialogData back into that same state. The name and cover are held in local state
 * until Save, which checks that the name is non-empty and, on a background coroutine, not already
 * taken. Only then is the NoteInfo mutated and handed to onChange. The cover picker below edits
 * the same cover state that the preview image and the save step read.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.activity.CoverPage
import com.sy.module_layer_note.activity.rememberCategoryState
import com.sy.module_layer_note.activity.rememberMaterialState
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.colorF6F6F6
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.resId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Preview that opens the dialog at once with a default note, so the layout can be seen without a
 * caller.
 */
@Preview
@Composable
private fun ChangeNoteCoverDialogPreview() {
    // Wrapped in remember so recompositions of the preview keep the same state object and note.
    val showChangeNoteCoverDialog = remember {
        val noteInfo = NoteInfo.createDefaultNoteInfo()
        noteInfo.noteName = "测试"
        // Starts with the built-in prefix, so the preview image goes through the drawable-name
        // branch.
        noteInfo.cover = "module_note_aa_pic_fm_001"
        mutableStateOf(DialogData(show = true, file = noteInfo))
    }
    ChangeNoteCoverDialog(showChangeNoteCoverDialog, onChange = {})
}

/**
 * The caller closes the dialog only through the shared state, and onChange receives the same
 * NoteInfo instance, already updated in place.
 */
@Composable
fun ChangeNoteCoverDialog(showChangeNoteCoverDialog: MutableState<DialogData>, onChange: (NoteInfo) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Everything below is composed only while show is true, so the remembered name, cover and list
    // state are dropped on close and re-read from the note on the next open.
    if (showChangeNoteCoverDialog.value.show) {
        // A non-NoteInfo file, such as a folder, yields null here and ends in a toast instead of a
        // dialog.
        val noteInfo = showChangeNoteCoverDialog.value.file as? NoteInfo
        // While show stays true, this toast fires on every recomposition; the shared state is not
        // reset here.
        if (noteInfo == null) {
            ToastUtils.showShort("未识别到文件")
            return
        }
        // Edited name lives here, not on the note, so Cancel or back leaves the note unchanged.
        val noteName = remember {
            mutableStateOf(noteInfo.noteName)
        }
        // Holds either a drawable name or an image path, matching the two branches used by the
        // preview image.
        val cover = remember { mutableStateOf(noteInfo.cover) }
        val categoryListState = rememberLazyListState()
        // The picker opens on this fixed category, and the material list is derived from whichever
        // category is selected.
        val categoryState = rememberCategoryState(Category("659f4fcd4499b83a78def756", ""))
        val materialState = rememberMaterialState(categoryState)
        // The height is 89% of the screen in pixels, for example 2000 px gives 1780 px, then
        // converted by pxToDp for the Column height.
        val height = context.resources.displayMetrics.heightPixels * 0.89f
        // Back press dismisses and resets the state; outside taps are ignored so that a stray tap
        // does not drop edits, and the width comes from the Column's padding, not the platform
        // default.
        Dialog(
            onDismissRequest = { showChangeNoteCoverDialog.value = DialogData() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(pxToDp(height))
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                // Header row with Cancel and Save pinned to the edges and the title centred
                // between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 23.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "取消",
                        modifier = Modifier
                            .click {
                                // Cancel discards local edits simply by closing; nothing has been
                                // written to the note yet.
                                showChangeNoteCoverDialog.value = DialogData()
                            }
                            .border(1.dp, color999999, CircleShape)
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        color = color999999,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "更改封面",
                        color = color333333,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "保存",
                        modifier = Modifier
                            .click {
                                // An empty name is rejected before any database work starts.
                                if (noteName.value.isEmpty()) {
                                    ToastUtils.showShort("请输入笔记名称")
                                    return@click
                                }
                                // The name lookup runs off the main thread, so the toast, onChange
                                // and the state reset below also run from this coroutine.
                                scope.launch(Dispatchers.Default) {
                                    // The uniqueness query is skipped when the name is unchanged,
                                    // so saving with only a new cover never trips over the note's
                                    // own name.
                                    if (noteInfo.noteName != noteName.value && NoteDatabase
                                            .getInstance(context)
                                            .noteDao()
                                            .countNoteName(noteName.value) > 0
                                    ) {
                                        ToastUtils.showShort("该命名已占用")
                                        return@launch
                                    }
                                    // The note is only mutated after both checks pass; a rejected
                                    // save leaves it untouched.
                                    noteInfo.cover = cover.value
                                    noteInfo.noteName = noteName.value
                                    // The caller gets the mutated instance and is responsible for
                                    // persisting it.
                                    onChange(noteInfo)
                                    showChangeNoteCoverDialog.value = DialogData()
                                }
                            }
                            .background(color3E60A2, CircleShape)
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // Built-in covers are stored as drawable names, custom ones as image paths
                AsyncImage(
                    model = if (cover.value.startsWith("module_note_")) context.resId(cover.value) else cover.value,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 20.dp)
                        .height(160.dp)
                        .width(118.dp)
                )
                // Name input, kept to at most 30 characters.
                CustomTextField(
                    value = noteName.value,
                    onValueChange = {
                        var tmp = it
                        if (it.length > 30) {
                            // Longer input, such as a 35-character paste, keeps only its first 30
                            // characters instead of being rejected.
                            tmp = tmp.substring(0, 30)
                        }
                        noteName.value = tmp
                    },
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .padding(horizontal = 28.dp)
                        .background(colorF4F4F4, CircleShape),
                    placeholder = {
                        Text(
                            text = "请输入笔记名称",
                            color = color999999,
                            fontSize = 14.sp
                        )
                    },
                    trailingIcon = {
                        if (noteName.value.isNotEmpty()) {
                            // Clear button, shown only while there is text; clearing makes Save
                            // show the empty-name toast.
                            Image(
                                painter = painterResource(
                                    id = R.drawable.module_note_icon_sc_dcfx
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .click {
                                        noteName.value = ""
                                    }
                            )
                        }
                    },
                    singleLine = true,
                    padding = PaddingValues(horizontal = 26.dp, vertical = 10.dp),
                    textStyle = TextStyle(
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // Thick divider separating the name area from the cover picker.
                Divider(
                    modifier = Modifier.padding(top = 17.dp),
                    color = colorF6F6F6,
                    thickness = 6.dp
                )
                // Receives the same cover state object that the preview and Save read, along with
                // the category, materials and list scroll state remembered above.
                CoverPage(cover, categoryState, materialState.value, categoryListState)
            }
        }
    }
}
