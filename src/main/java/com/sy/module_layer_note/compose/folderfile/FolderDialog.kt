/*
 * A bottom-sheet dialog for creating or editing a folder. A `MutableState<DialogData>` both shows
 * the sheet and carries the folder being edited, and every way of closing the sheet replaces that
 * state with a default `DialogData()`. The user picks one of six cover images and types a name of
 * up to 20 characters. On confirm, the name is checked against the database on a background
 * dispatcher, and either a new `Folder` is built or the given one is changed in place. That folder
 * goes to `onConfirmClick` and the sheet hides; if the name is taken, a toast is shown and the
 * sheet stays open.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color5D56FB
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.common.colorF5F5F8
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.func_extension.resId
import com.sy.module_layer_note.func_extension.resName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads `show.value` on every recomposition, so the caller opens the dialog by assigning a
 * `DialogData`. The caller also chooses create or edit mode through the folder it puts in that
 * value.
 */
@Composable
fun FolderDialog(
    show: MutableState<DialogData>,
    onConfirmClick: (isCreate: Boolean, Folder) -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The list is remembered once per composition. Its order is the grid order, and its first
    // entry is the default cover for a new folder.
    val folderCoverList = remember {
        listOf(
            R.mipmap.module_note_fm_wjj_01_b,
            R.mipmap.module_note_fm_wjj_02_b,
            R.mipmap.module_note_fm_wjj_03_b,
            R.mipmap.module_note_fm_wjj_04_b,
            R.mipmap.module_note_fm_wjj_05_b,
            R.mipmap.module_note_fm_wjj_06_b,
        )
    }
    val data = show.value
    // A folder whose `folderId` is `0L` still counts as a create. For example, a `Folder(folderId
    // = 0)` passed only to carry a `parentFolderId` opens the "new folder" flow, and that parent
    // id is copied across at the step that builds the new folder.
    val isCreate = data.file == null || (data.file as Folder).folderId == 0L
    val currentFolderResId =
        remember(data) {
            mutableStateOf(
                if (isCreate) folderCoverList.first()
                else context.resId(
                    (data.file as Folder).folderCover
                )
            )
        }
    if (data.show) {
        // Skipping the partially expanded state makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // A zero top inset keeps the sheet content from being pushed down by the status-bar
        // padding.
        val windowInsets = WindowInsets(top = 0.dp)
        val radius = RoundedCornerShape(topStart = 19.dp, topEnd = 19.dp)
        // Remembered per `show` instance, so the same dismiss lambda is reused across
        // recompositions while the state object stays the same.
        val onDismiss = remember(show) { { show.value = DialogData() } }
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            shape = radius,
            containerColor = Color.White,
            tonalElevation = 8.dp,
            contentWindowInsets = { windowInsets }
        ) {
            Column {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The state is reset in `invokeOnCompletion`, after the hide animation's
                    // coroutine ends. That handler also runs if the coroutine is cancelled, so the
                    // dialog state is cleared either way.
                    IconButton(
                        onClick = {
                            scope.launch { sheetState.hide() }
                                .invokeOnCompletion { show.value = DialogData() }
                        },
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(
                                Alignment.CenterStart
                            ),
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = "Hide bottomSheet"
                            )
                        }
                    )
                    Text(
                        text = if (isCreate) "新建文件夹" else "修改文件夹",
                        modifier = Modifier
                            .align(
                                Alignment.Center
                            )
                            .padding(vertical = 16.dp),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // The preview follows `currentFolderResId`, so it updates as soon as a grid tile
                // is tapped.
                Image(
                    painter = painterResource(currentFolderResId.value),
                    contentDescription = "文件夹封面",
                    modifier = Modifier
                        .size(width = 195.dp, height = 130.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(24.dp))
                // In edit mode the field starts with the folder's current name; in create mode it
                // starts empty.
                NameInputTextField(
                    if (isCreate) ""
                    else (data.file as Folder).folderName,
                    onInputValue = {
                        scope.launch(Dispatchers.Default) {
                            // Any positive count of folders with this exact name marks the name as
                            // taken.
                            val isNameOccupies =
                                NoteDatabase.getInstance(context).noteDao()
                                    .countFolderName(it) > 0
                            val currentFolderName = (data.file as? Folder)?.folderName
                            // An edited folder may keep its own name even though it is counted as taken
                            val canUseName =
                                if (isCreate) !isNameOccupies
                                else currentFolderName == it || !isNameOccupies
                            // Example: when editing a folder named "Work", submitting "Work"
                            // passes even though the count is 1. Submitting "Home" while another
                            // folder already has that name fails.
                            if (canUseName) {
                                // A new folder stores the cover as a resource name, not an id, via
                                // `resName`.
                                val folder = if (isCreate) {
                                    Folder(
                                        folderName = it,
                                        folderCover = context.resName(currentFolderResId.value)
                                    ).apply {
                                        // Only in create mode with a non-null placeholder folder
                                        // is its parent id inherited. With no file at all,
                                        // `parentFolderId` keeps the `Folder` default.
                                        if (data.file != null) {
                                            parentFolderId =
                                                (data.file!! as Folder).parentFolderId
                                        }
                                    }
                                } else {
                                    (data.file!! as Folder).apply {
                                        folderName = it
                                        folderCover = context.resName(currentFolderResId.value)
                                    }
                                }
                                // The callback runs before the hide starts. The dialog state is
                                // reset only after the hide finishes.
                                onConfirmClick(isCreate, folder)
                                scope.launch { sheetState.hide() }
                                    .invokeOnCompletion { show.value = DialogData() }
                            } else {
                                // On a taken name, nothing is saved and the sheet stays open with
                                // the typed text intact.
                                ToastUtils.showShort("该命名已占用")
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = "选择文件夹封面：",
                    modifier = Modifier.padding(start = 20.dp),
                    color = color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // Tiles keep a 1.5 aspect ratio, so their height follows whatever width each
                // column gets.
                LazyVerticalGrid(
                    columns = FixedAndAdaptive(3, 93.dp),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(28.dp),
                ) {
                    // Tapping a tile only changes the selected cover. The folder itself is built
                    // from that selection when the confirm button is pressed.
                    this.items(folderCoverList) { rId ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.5F)
                                .click { currentFolderResId.value = rId }
                        ) {
                            Image(
                                painter = painterResource(id = rId),
                                contentDescription = "",
                                modifier = Modifier.fillMaxWidth()
                            )
                            // The overlay image is one drawable for the selected tile and another
                            // for every other tile. It is recomputed from `currentFolderResId` on
                            // each recomposition.
                            Image(
                                painter = painterResource(
                                    if (currentFolderResId.value == rId) {
                                        R.drawable.module_note_ic_xz
                                    } else {
                                        R.drawable.module_note_ic_wxz
                                    }
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(
                                        Alignment.BottomCenter
                                    )
                                    .padding(bottom = 10.dp)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

/**
 * A single-line name field with a built-in confirm button. `text` seeds the remembered state only
 * when the field first enters composition; later values of `text` do not replace what is typed.
 */
@Composable
fun NameInputTextField(text: String = "", onInputValue: (String) -> Unit) {
    var inputText by remember { mutableStateOf(text) }
    CustomTextField(
        text = inputText,
        onValueChange = {
            inputText = if (it.length > 20) {
                it.substring(0, 20)
            } else {
                it
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 41.dp)
            .padding(horizontal = 16.dp)
            .background(colorF5F5F8, RoundedCornerShape(21.dp)),
        placeholder = { Text(text = "请输入长度不超过20的文件名") },
        trailingIcon = {
            Text(
                text = "确定",
                modifier = Modifier
                    .background(
                        if (inputText.isEmpty()) colorD6D6D6 else color5D56FB,
                        RoundedCornerShape(21.dp)
                    )
                    .click(
                        true,
                        enable = inputText.isNotEmpty(),
                        action = { onInputValue(inputText) }
                    )
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        },
        singleLine = true,
        padding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        textStyle = TextStyle(color = color333333, fontSize = 14.sp)
    )
}
