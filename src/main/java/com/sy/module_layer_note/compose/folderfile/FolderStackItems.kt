/*
 * Renders the folder stack as breadcrumb entries in a lazy list, one row per stacked folder. It
 * shares the stack and current-folder states that EnterFolderAction pushes onto. Tapping a row
 * trims the stack back to that level and makes that level's folder current. The first row is drawn
 * with the root icon, and the other rows with the child icon and a small start padding.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.db.dbsheet.Folder

private class FolderStackItems(
    private val preFolderStack: MutableState<List<Folder>>,
    private val currentFolder: MutableState<Folder>,
    private val rootFolderInlineContent: Map<String, InlineTextContent>,
    private val childFolderInlineContent: Map<String, InlineTextContent>,
    private val rootFolderIconId: String,
    private val childFolderIconId: String
) : (LazyListScope) -> Unit {

    override fun invoke(lazyOwner: LazyListScope) {
        // Row text comes from this snapshot of the stack, while clicks reread the state when
        // tapped.
        val list = preFolderStack.value
        // No keys are given, so rows are identified by position, and all rows share one content
        // type.
        lazyOwner.items(
            count = list.size,
            key = null,
            contentType = { null }
        ) { index ->
            val folder = list[index]
            Box(
                modifier = Modifier.click {
                    // Tapping the row that is already current does nothing.
                    if (preFolderStack.value[index] != currentFolder.value) {
                        // This keeps the entries up to and including the tapped one, so with
                        // [root, A, B], tapping index 1 leaves [root, A] and A becomes current.
                        preFolderStack.value = preFolderStack.value.subList(0, index + 1)
                        currentFolder.value = preFolderStack.value.last()
                    }
                },
                contentAlignment = Alignment.TopStart,
                content = {
                    if (index == 0) {
                        // Index 0 is the root entry, so the root icon placeholder goes before its
                        // name.
                        val text = buildAnnotatedString {
                            // This id is looked up in rootFolderInlineContent to draw the icon.
                            appendInlineContent(rootFolderIconId)
                            append(folder.folderName)
                        }

                        Text(
                            text = text,
                            fontSize = 14.sp,
                            color = color333333,
                            inlineContent = rootFolderInlineContent,
                            fontWeight = FontWeight.Medium
                        )
                    } else {

                        val text = buildAnnotatedString {
                            appendInlineContent(childFolderIconId)
                            append(folder.folderName)
                        }

                        // Child rows differ from the root row only in their icon and a 3dp start
                        // padding.
                        Text(
                            text = text,
                            fontSize = 14.sp,
                            color = color333333,
                            inlineContent = childFolderInlineContent,
                            modifier = Modifier.padding(start = 3.dp),
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            )
        }
    }
}
