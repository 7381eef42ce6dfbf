package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

/**
 * The editor's drawer in the form NoteEditActivity calls it, until the full drawer (page
 * thumbnails, tiled grid, outline tree) is built: the note's pages and outline entries, each
 * opening its page.
 */
@Composable
fun NoteEditorDrawerView(
    info: NoteInfo?,
    viewState: NoteEditorViewState,
    catalogList: MutableState<List<ThumbnailData>>,
    outlineList: MutableState<List<OutlineData>>,
    showTileThumbnails: MutableState<Boolean>,
    closeAction: () -> Unit,
    drawerPageAction: (Int) -> Unit,
    drawerLayerAction: (Int, Int) -> Unit,
    drawerOutlineAction: (OutlineData, Int) -> Unit,
    drawerCatalogAction: (Int) -> Unit,
    drawerDismissAction: () -> Unit,
) {
    if (info == null) return
    Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        Text(info.noteName, modifier = Modifier.click(onClick = closeAction))
        LazyColumn {
            items(info.pageList.size) { index ->
                Text("${index + 1}", modifier = Modifier.padding(8.dp).click { drawerPageAction(index + 1) },
                    color = if (index == viewState.currentPage) Color.Black else Color.Gray)
            }
            items(outlineList.value.size) { index ->
                val outline = outlineList.value[index]
                Text(outline.outline.outlineTitle, modifier = Modifier.padding(8.dp).click { drawerOutlineAction(outline, outline.outline.pageNum) })
            }
        }
    }
}
