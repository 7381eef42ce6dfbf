/*
 * Shows a bottom sheet of page actions for one thumbnail while the shared dialog state holds a
 * file and its show flag is set. The caller owns that MutableState and opens the sheet by writing
 * it. A tap on a menu row reports the row and the file through moreItemClick before the sheet
 * closes. Any close path (a row, the lower text button or a dismiss request) ends by writing a
 * fresh DialogData() back into the same state.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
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
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.launch

@Composable
fun ThumbnailMoreDialog(
    show: MutableState<DialogData>,
    moreItemClick: (OutlineMenu, ThumbnailData) -> Unit
) {
    // hide() is a suspend call, so click handlers need a scope tied to this composition to launch
    // it in.
    val scope = rememberCoroutineScope()
    // The sheet is composed only when both conditions hold; otherwise let is skipped and nothing
    // is emitted.
    show.value
        .takeIf { it.file != null && it.show }
        ?.let {
            // The state is remembered inside the conditional branch, so it is dropped when the
            // branch leaves composition and created anew the next time the sheet appears. With
            // skipPartiallyExpanded set, the sheet opens straight to full height.
            val sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
            // The order here is the display order, and the red colouring below depends on it. With
            // five entries, only index 4 (DeletePage) gets colorF46464.
            val itemList =
                listOf(
                    OutlineMenu.AddToOutline,
                    OutlineMenu.Copy,
                    OutlineMenu.AddPage,
                    OutlineMenu.ExportShare,
                    OutlineMenu.DeletePage
                )
            // The transparent container and zero top inset leave the sheet itself invisible, so
            // only the white rounded blocks drawn inside it show.
            ModalBottomSheet(
                onDismissRequest = {
                    show.value = DialogData()
                },
                modifier = Modifier.fillMaxWidth(),
                sheetState = sheetState,
                shape = RectangleShape,
                contentWindowInsets = { WindowInsets(top = 0.dp) },
                containerColor = Color.Transparent
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 48.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(8.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // itemsIndexed draws a divider above every row, including the first.
                        LazyColumn {
                            itemsIndexed(itemList) { index, item ->
                                Divider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp), color = colorF0F0F0
                                )
                                Text(
                                    text = item.name,
                                    // the last entry is highlighted in red
                                    color = if (index == itemList.size - 1) colorF46464 else color333333,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .click(true) {
                                            // The callback runs before the hide animation starts.
                                            // The file is passed on as ThumbnailData.
                                            moreItemClick(item, it.file as ThumbnailData)
                                            // The state reset waits for hide() to finish, so the
                                            // sheet animates out before the branch above stops
                                            // composing it.
                                            scope.launch {
                                                sheetState.hide()
                                            }.invokeOnCompletion {
                                                // invokeOnCompletion also fires if the hide job is
                                                // cancelled, so the state is still reset in that
                                                // case.
                                                show.value = DialogData()
                                            }
                                        }
                                        .padding(vertical = 16.dp)

                                )
                            }
                        }

                    }
                    // This 24 dp gap separates the action card from the lower text button.
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = "取消",
                        color = color333333,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .click(true) {
                                // Unlike a menu row, this button only closes the sheet and never
                                // calls moreItemClick.
                                scope.launch {
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    show.value = DialogData()
                                }
                            }
                            .padding(vertical = 16.dp)
                    )
                }


            }
        }
}
