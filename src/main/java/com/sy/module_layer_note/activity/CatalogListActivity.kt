/*
 * Shows the pages of one note as a grid of thumbnails, lets the user choose which pages are in
 * range, and returns those choices to the caller. The activity only hosts CatalogListPage. That
 * page reads the note id and any earlier selection from the launching intent, fills one snapshot
 * list of ThumbnailData off the main thread, and gives that same list to the top bar, the grid and
 * back(). The select-all button and the cell taps change the select flags in that list. Leaving,
 * by system back or the top-bar icon, always goes through back(), which turns the flags into an
 * integer list and finishes with RESULT_OK.
 */
package com.sy.module_layer_note.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.common.rememberActionBarHeight
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteDbViewModelFactory
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

class CatalogListActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys. CatalogListPage and back() use the same names as literal strings, so
         * a rename must change both places.
         */
        const val NOTEID = "NOTEID"
        const val NOTE_NAME = "NOTE_NAME"

        const val SELECT_LIST = "SELECT_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CatalogListPage()
        }
    }

}

/**
 * Returns one entry per page in list order: 1 for selected and 0 for not, because an Intent can
 * carry an integer list but not a boolean list. Pages [true, false, true] give [1, 0, 1]. The
 * result is RESULT_OK even when nothing was changed.
 */
private fun back(activity: Activity, catalogList: SnapshotStateList<ThumbnailData>) {
    val select = catalogList.map {
        it.select
    }
    val intent = Intent()
    intent.putIntegerArrayListExtra("SELECT_LIST", ArrayList(select.map { if (it) 1 else 0 }))
    activity.setResult(Activity.RESULT_OK, intent)
    activity.finish()
}

@PreviewPage
@Composable
private fun CatalogListPagePreview() {
    CatalogListPage()
}

/**目录*/
@Composable
fun CatalogListPage() {
    val activity = LocalContext.current as Activity
    // -1 is the value read when the extra is absent, and the check below refuses it.
    val noteId by rememberUpdatedState(activity.intent.getLongExtra("NOTEID", -1))
    val noteName by rememberUpdatedState(activity.intent.getStringExtra("NOTE_NAME") ?: "")
    // This is null when the caller passes no earlier selection, and it is handed to the loader as
    // it is.
    val inSelectList by rememberUpdatedState(activity.intent.getIntegerArrayListExtra("SELECT_LIST"))
    // Without a valid id the page shows a toast and returns before any view model or content is
    // set up, so the screen stays empty.
    if (noteId == -1L) {
        ToastUtils.showShort("笔记ID无法识别")
        return
    }
    val model = viewModel<NoteDbViewModel>(factory = NoteDbViewModelFactory(activity))
    val editModel = viewModel<NoteEditViewModel>()
    // This is the single list shared by the top bar, the grid and back(). remember keeps it across
    // recompositions, and it is empty until the loader fills it.
    val catalogList = remember { mutableStateListOf<ThumbnailData>() }
    // Recounted on each recomposition. With an empty list, 0 == 0 holds, so the button reads 取消全选
    // before any page has loaded.
    val selectAll by
        rememberUpdatedState(catalogList.count { it.select } == catalogList.size)
    // Runs once for the page's lifetime. The loader runs on Dispatchers.Default so its work stays
    // off the main thread.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.Default) {
            loadCatalogListPage(catalogList, model, noteId, editModel, activity, inSelectList)
        }
    }
    //返回回调
    BackHandler {
        // System back returns the selection through back() instead of closing with no result.
        back(activity, catalogList)
    }
    // The grid's click handler is a CatalogListPageSelectToggle built around this list. It is
    // remembered, so the same instance is reused across recompositions.
    Scaffold(topBar = { TopBar(activity, catalogList, selectAll) },
        content = {
            CatalogListView(
                it, catalogList, remember { CatalogListPageSelectToggle(catalogList) }
            )
        }
    )
}

@Composable
private fun TopBar(activity: Activity, catalogList: SnapshotStateList<ThumbnailData>, selectAll: Boolean) {
    val actionHeight = rememberActionBarHeight()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color3E60A2)
            .padding(start = 15.dp, end = 20.dp)
            .height(pxToDp(actionHeight))
    ) {
        Image(
            painterResource(NoteEditorMenu.Back.selectResId), NoteEditorMenu.Back.name, modifier = Modifier
                .align(Alignment.CenterStart)
                .click(true) {
                    // This is the same exit as system back, so the selection is returned either
                    // way.
                    back(activity, catalogList)
                }
                .padding(6.dp), colorFilter = ColorFilter.tint(Color.White)
        )
        Text(
            text = "页面范围",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium
        )
        // Label and colours follow selectAll. When all pages are selected, the chip is white with
        // brand-coloured text; otherwise it is a translucent chip with white text.
        Text(
            text = if (selectAll) "取消全选" else "全选",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .widthIn(min = 64.dp)
                .background(
                    if (selectAll) Color.White else Color.White.copy(alpha = 0.2f), RoundedCornerShape(15.dp)
                )
                .click {
                    // Every page is set to the opposite of the all-selected state. With 5 pages of
                    // which 3 are selected, selectAll is false, so all 5 become selected; a second
                    // tap clears all 5.
                    val after = !selectAll
                    // Each item is replaced by a copy rather than edited, because the snapshot
                    // list records changes to its entries. Replacing them is what makes the grid
                    // and selectAll recompose.
                    val newCatalogList = catalogList.map {
                        it.copy(select = after)
                    }
                    // Clear and addAll run together in one click, so the list ends with the same
                    // size and order, only with new flags.
                    catalogList.clear()
                    catalogList.addAll(newCatalogList)
                }
                .padding(horizontal = 8.dp, vertical = 6.dp),
            color = if (selectAll) color3E60A2 else Color.White, fontSize = 12.sp,
            textAlign = TextAlign.Center, fontWeight = FontWeight.Medium
        )
    }
}

/**目录Grid*/
@Composable
private fun CatalogListView(paddingValues: PaddingValues, catalogList: List<ThumbnailData>, itemClick: (Int, ThumbnailData) -> Unit) {
    val catalogListKey = catalogListKey(catalogList)
    val catalogListContentType = catalogListContentType(catalogList)
    LazyVerticalGrid(
        columns = 3.run {
            FixedAndAdaptive(this, 101.dp)
        },
        modifier = Modifier.padding(paddingValues),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        items(
            catalogList.size,
            key = catalogListKey,
            contentType = catalogListContentType,
            itemContent = catalogListItemContent(catalogList, itemClick),
        )
    }
}

private fun catalogListKey(catalogList: List<ThumbnailData>): (Int) -> Any = { CatalogListItemKey(it, catalogList[it]) }

/**
 * The select flag is used as the content type, so selected and unselected cells are reused as
 * separate groups.
 */
private fun catalogListContentType(catalogList: List<ThumbnailData>): (Int) -> Any? = { catalogList[it].select }

/** One page of the grid: its thumbnail, framed when selected; a tap toggles it. */
private fun catalogListItemContent(
    catalogList: List<ThumbnailData>, itemClick: (Int, ThumbnailData) -> Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = catalogList[index]
    Column(
        Modifier
            .border(2.dp, if (item.select) color3E60A2 else Color.Transparent)
            .click(onClick = CatalogListItemClick(itemClick, index, item))
    ) {
        // The thumbnail sits inside a 2dp border in both states (transparent when unselected), so
        // selecting a page neither moves nor resizes it.
        CatalogListThumbnail(item, index)
    }
}
