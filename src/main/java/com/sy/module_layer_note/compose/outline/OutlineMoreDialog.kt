/*
 * Shows a bottom sheet of outline actions whenever the shared dialog state holds a non-null file
 * and has its show flag set. The action list depends on whether file1 is present. Tapping an
 * action passes it to moreItemClick, together with file and file1 as OutlineData, and then
 * animates the sheet closed. Every close path resets the state by writing a fresh DialogData into
 * show: an action, the cancel row, or a dismiss request.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorF0F0F0
import com.sy.module_layer_note.compose.common.colorF46464
import com.sy.module_layer_note.compose.folderfile.DialogData
import kotlinx.coroutines.launch

@Composable
fun OutlineMoreDialog(
    show: MutableState<DialogData>,
    moreItemClick: (item: OutlineMenu, outline: OutlineData, childOutline: OutlineData?) -> Unit,
) {
    // The scope belongs to this composition, so the hide animations launched from the click
    // handlers are cancelled if the composable leaves the tree.
    val scope = rememberCoroutineScope()
    val showData = show.value
    if (showData.file != null && showData.show) {
        // With skipPartiallyExpanded the sheet has no half-open stop and opens straight to full
        // height.
        val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // 子级大纲不能再有子级大纲
        val data = if (showData.file1 == null) {
            // With no file1, four entries are shown; the child-outline entry is the second, at
            // index 1.
            listOf(
                OutlineMenu.CreateOutline,
                OutlineMenu.CreateChildOutline,
                OutlineMenu.UpdateOutline,
                OutlineMenu.DeleteOutline,
            )
        } else {
            listOf(
                OutlineMenu.CreateOutline,
                OutlineMenu.UpdateOutline,
                OutlineMenu.DeleteOutline,
            )
        }
        // Keyed on show, so the same dismiss lambda is reused across recompositions as long as the
        // MutableState instance is unchanged.
        val onDismiss1 = remember(show) { { show.value = DialogData() } }
        // The container is transparent and rectangular, so the only visible surfaces are the white
        // rounded boxes inside it.
        ModalBottomSheet(
            modifier = Modifier.fillMaxWidth(),
            sheetState = state,
            shape = RectangleShape,
            containerColor = Color.Transparent,
            contentWindowInsets = { WindowInsets(top = 0.dp) },
            onDismissRequest = onDismiss1,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 48.dp, start = 20.dp, end = 20.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp),
                        )
                ) {
                    LazyColumn {
                        // A divider is drawn above every entry, including the first.
                        itemsIndexed(data) { index, item ->
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp),
                                color = colorF0F0F0,
                            )
                            // The last entry is coloured red. In both lists that entry is
                            // DeleteOutline, for example index 3 of 4 or index 2 of 3.
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .click(true) {
                                        // The callback runs before the sheet hides. The cast on
                                        // file throws if it is not OutlineData, while the safe
                                        // cast turns a non-OutlineData file1 into null.
                                        moreItemClick(item, showData.file as OutlineData, showData.file1 as? OutlineData)
                                        scope.launch {
                                            state.hide()
                                        }.invokeOnCompletion {
                                            show.value = DialogData()
                                        }
                                    }
                                    .padding(vertical = 16.dp),
                                color = if (index == data.size - 1) colorF46464 else color333333,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // Cancel only hides and resets the state; it never calls moreItemClick.
                Text(
                    text = "取消",
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .click(true) {
                            scope.launch {
                                state.hide()
                            }.invokeOnCompletion {
                                show.value = DialogData()
                            }
                        }
                        .padding(vertical = 16.dp),
                    color = color333333,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
