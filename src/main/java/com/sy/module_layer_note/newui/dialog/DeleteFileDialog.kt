/*
 * Shows a Compose confirmation dialog for permanently deleting files, driven entirely by a shared
 * MutableState<DialogData>. The dialog is composed only while show.value.show is true. It takes
 * either a single item from file or a list from file1, and on confirm hands the chosen items to
 * onDelete as a list. Every way of closing it (dismiss, cancel, delete) replaces the state with a
 * fresh DialogData, which hides the dialog on the next recomposition.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.folderfile.DialogData

@Composable
fun DeleteFileDialog(
    show: MutableState<DialogData>,
    onDelete: (List<Any>) -> Unit = {},
) {
    // Returning early composes nothing, so the dialog is hidden by assigning a new value to
    // show.value rather than by removing this call.
    if (!show.value.show) return
    val (file, file1) = show.value.file to show.value.file1
    // The cast returns null instead of throwing when file1 is not a List, and the element type is
    // not checked.
    val files = file1 as? List<Any>
    // With no single file and no non-empty list, a toast is shown and nothing is drawn. The state
    // is not reset here, so the toast appears again on every recomposition while show stays true.
    if (file == null && files.isNullOrEmpty()) {
        ToastUtils.showShort("文件不存在")
        return
    }
    CommonTipsDialog(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp)
            .background(Color.White, RoundedCornerShape(12.dp)),
        onDismiss = {
            show.value = DialogData()
        },
        tipsText = "永久删除",
        content = {
            Text(text = "删除后无法恢复，确定要删除吗？")
        },
        tipsContent = {
            Row(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 20.dp)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                        .clip(CircleShape)
                        .click(true) {
                            // Cancel only resets the state, so onDelete is never called from this
                            // button.
                            show.value = DialogData()
                        }
                        .background(colorF4F4F4)
                        .padding(vertical = 15.dp),
                    text = "取消", color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                        .padding(start = 12.dp)
                        .clip(CircleShape)
                        .click(true) {
                            // A single file wins over the list. For example, file = A with files =
                            // [B, C] calls onDelete([A]) and ignores B and C.
                            if (file != null) {
                                onDelete(listOf(file))
                            } else if (files.isNullOrEmpty()) {
                                ToastUtils.showShort("文件不存在")
                            } else {
                                onDelete(files)
                            }
                            // The reset runs after every branch, including the toast branch, so
                            // tapping delete always closes the dialog.
                            show.value = DialogData()
                        }
                        .background(color3E60A2)
                        .padding(vertical = 15.dp),
                    text = "删除", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
