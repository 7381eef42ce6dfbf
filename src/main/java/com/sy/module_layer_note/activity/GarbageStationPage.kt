/*
 * Builds the recycle-bin screen: a header row, a tab row tied to a pager of three grids, an
 * optional pick bar, and the dialogs for item actions. The view model supplies garbageFiles. Every
 * selection, dialog flag and menu position lives in state remembered here. That state is handed
 * down to the page content and the dialogs, which write back into it. selectList runs parallel to
 * garbageFiles by index and is rebuilt whenever the list changes. Tapping a tab and swiping both
 * move the same PagerState, so the highlighted tab and the shown page always agree.
 */
package com.sy.module_layer_note.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.compose.folderfile.MoreItem
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.newui.dialog.CleanOutAllDialog
import com.sy.module_layer_note.newui.dialog.DeleteFileDialog
import com.sy.module_layer_note.newui.dialog.NoteItemMoreDialog
import com.sy.module_layer_note.newui.page.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 回收站: the trashed folders and notes by tab. Each item's more menu restores it or deletes it
 * for good (after the delete dialog); "清空" empties the bin after its dialog; "选择" picks items
 * to restore or delete together.
 */
@Composable
fun GarbageStationPage(onBack: () -> Unit) {
    val context = LocalContext.current
    // viewModel with an initializer creates the view model once per ViewModelStoreOwner and
    // returns the same instance on recomposition; the DAO comes from the NoteDatabase instance for
    // this context.
    val vm: FolderFileViewModel = viewModel { FolderFileViewModel(NoteDatabase.getInstance(context).noteDao()) }
    val scope = rememberCoroutineScope()
    // Tab order fixes page order: page 0 is Type.All, page 1 Type.Folder, page 2 Type.Note.
    val tabList = remember { listOf(Type.All, Type.Folder, Type.Note) }
    val pagerState = rememberPagerState(pageCount = GarbageStationPagerCount(tabList))
    // Recomposes the page whenever the view model publishes a new bin list; every index-based
    // structure below follows this list's order.
    val garbageFiles = vm.garbageFiles.collectAsState()
    // Maps a card index to its window offset. Each card's position capture writes it, and
    // NoteItemMoreDialog reads it to place the menu beside the tapped card.
    val popMoreMenuOffsetList = remember { mutableStateMapOf<Int, Offset>() }
    // One flag per entry of garbageFiles, in the same order, so grid item indices double as
    // selection indices.
    val selectList = remember { mutableStateOf(listOf<Boolean>()) }
    val showPickState = remember { mutableStateOf(false) }
    val showMoreDialog = remember { mutableStateOf(DialogData()) }
    // Also handed to GarbageStationMoreItemClick, so both the pick bar and an item's more menu
    // lead to the same delete dialog.
    val showDeleteDialog = remember { mutableStateOf(DialogData()) }
    val showCleanOutAllDialog = remember { mutableStateOf(false) }
    // Remembered so one formatter is built once and shared by every card's time label, in the
    // device locale.
    val timeFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    // Runs once when the page enters composition, asking the view model to load the bin.
    LaunchedEffect(Unit) { vm.initGarbageFiles() }
    // Whenever the list changes, the selection is rebuilt as all false with the same size, which
    // keeps indices aligned: after 2 of 5 items are restored, the new list of 3 gets [false,
    // false, false]. Until this effect runs, selectList can still have the old length, which is
    // why its readers use getOrElse.
    LaunchedEffect(garbageFiles.value) { selectList.value = garbageFiles.value.map { false } }
    // System back goes to onBack, the same callback as the 返回 text.
    BackHandler(onBack = onBack)
    val moreClick = GarbageStationItemFileMoreClick(showMoreDialog)
    val itemClick = GarbageStationItemFileClick(scope, selectList, garbageFiles)
    // One grid state per tab, hoisted here so each tab keeps its scroll position while the pager
    // disposes pages that are out of view.
    val allState = rememberLazyGridState()
    val folderState = rememberLazyGridState()
    val noteState = rememberLazyGridState()
    // A tap on a card reaches itemClick only while picking. Outside pick mode a tap does nothing,
    // and the more button is the only per-card action.
    val pageContent = GarbageStationPagerContent(
        tabList, allState, folderState, noteState, timeFormat,
        moreClick, { if (showPickState.value) itemClick(it) }, popMoreMenuOffsetList, selectList, showPickState, garbageFiles,
    )
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("返回", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.click(onClick = onBack))
                Text("回收站", color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f).padding(start = 12.dp))
                // Toggles pick mode. Leaving it leaves selectList as it is, so earlier ticks come
                // back when picking resumes, unless the list changed in between.
                Text(if (showPickState.value) "完成" else "选择", color = color3E60A2, fontSize = 14.sp,
                    modifier = Modifier.padding(end = 16.dp).click { showPickState.value = !showPickState.value })
                // Only opens the confirmation; GarbageStationCleanOutAll empties the bin when that
                // dialog is confirmed.
                Text("清空", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.click { showCleanOutAllDialog.value = true })
            }
            // The indicator follows the pager's current page, so a swipe also moves the highlight.
            TabRow(selectedTabIndex = pagerState.currentPage, containerColor = Color.White) {
                GarbageStationTabsContent(tabList, pagerState, scope).invoke()
            }
            // The pager supplies its PagerScope as the receiver, which is forwarded as this.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page -> pageContent(this, page) }
            if (showPickState.value) {
                // Entries whose flag is true, taken by index; getOrElse treats missing flags as
                // unpicked. Example: files [A, B, C] with flags [true, false, true] give [A, C].
                val picked = garbageFiles.value.filterIndexed { i, _ -> selectList.value.getOrElse(i) { false } }
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text("全选", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.weight(1f).click {
                        selectAllGarbageFiles(selectList, garbageFiles.value)
                    })
                    Text("放回原处", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.weight(1f).click {
                        // Restore runs straight away; an empty selection does nothing.
                        if (picked.isNotEmpty()) vm.restore(picked)
                    })
                    Text("永久删除", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.weight(1f).click {
                        // Permanent deletion goes through the delete dialog, carrying the picked
                        // files as file1.
                        if (picked.isNotEmpty()) showDeleteDialog.value = DialogData(true, file1 = picked)
                    })
                }
            }
        }
        val moreItemClick = GarbageStationMoreItemClick(showDeleteDialog, vm)
        // The per-item menu offers only restore and clean-out; a callback with no data is ignored.
        NoteItemMoreDialog(showMoreDialog, popMoreMenuOffsetList, listOf(MoreItem.Restore, MoreItem.CleanOut)) { item, data ->
            if (data != null) moreItemClick(item, data)
        }
        // Confirming the delete dialog runs GarbageStationCleanOut against the view model.
        DeleteFileDialog(showDeleteDialog, GarbageStationCleanOut(vm))
        CleanOutAllDialog(showCleanOutAllDialog, GarbageStationCleanOutAll(vm))
    }
}

/** Scrolls the pager to the tapped tab. */
internal class GarbageStationTabClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    /**
     * animateScrollToPage suspends, so it is launched in the composition's scope, which is
     * cancelled when the page leaves composition.
     */
    override fun invoke() {
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}

/** The tab's label, in the accent colour while its page is shown. */
internal fun GarbageStationTabText(
    type: Type,
    pagerState: PagerState,
    index: Int,
): @Composable () -> Unit = {
    Text(type.name, color = if (pagerState.currentPage == index) color3E60A2 else color999999, fontSize = 14.sp)
}
