/*
 * Shows a note's pages and outline in a bottom sheet three quarters of the screen tall, with two
 * tabs: page thumbnails and a two-level outline. The sheet exists only while the DialogData in
 * show holds a NoteInfo and has show set. Changing the tab reloads that tab's list into remembered
 * snapshot lists. Editing mode, select-all and expand-all are shared flags that the header
 * buttons, both tab pages and their menus read and rewrite. Page actions go out through the
 * callbacks, while outline create, update and delete go to the note DAO and then update
 * outlineList, each side dialog being driven by its own DialogData state.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorF0F0F0
import com.sy.module_layer_note.compose.common.rememberRadioGroupState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.model.NoteEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * show carries the note in file and the current page index in file1. onPageClick and
 * onAddPageClick receive zero-based page positions, and onExportShare receives one flag per page
 * in list order, 1 for a page to include and 0 otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OutlineDialog(
    show: MutableState<DialogData>,
    onPageClick: (Int) -> Unit,
    onUpdateNote: () -> Unit,
    onExportShare: (List<Int>) -> Unit,
    onAddPageClick: (Int) -> Unit
) {
    // Coroutines launched from this scope are cancelled when OutlineDialog leaves the composition,
    // and the header, menu and dialog handlers below all share it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Read in dp and used only to size the sheet's content column to three quarters of the screen
    // height.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    val owner = LocalViewModelStoreOwner.current
    checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Passing a null factory lets the owner's default factory build the model, together with the
    // owner's default creation extras when it offers them, so this sheet gets the same
    // NoteEditViewModel instance as other composables scoped to that owner.
    val viewModel: NoteEditViewModel = viewModel(
        checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        null,
        //通过反射方式创建出viewmodel
        null,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )
    // Looked up once for this call site and reused by the list loads, outline updates and deletes.
    // The insert path fetches its own DAO.
    val noteDao = remember {
        NoteDatabase.Companion.getInstance(context).noteDao()
    }

    val data = show.value
    // Every value remembered inside this branch is dropped when the condition turns false, so
    // reopening the sheet starts again with editing off, empty lists and a fresh load.
    if (data.file is NoteInfo && data.show) {

        // Skipping the partial state makes the sheet open straight to full height instead of
        // stopping halfway.
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        //进入编辑状态
        val editing = remember {
            mutableStateOf<Boolean>(false)
        }
        val radioGroupState = rememberRadioGroupState()
        //全选
        val selectAll = remember {
            mutableStateOf<Boolean>(false)
        }
        // file1 must hold an Int here, or the cast throws a ClassCastException as soon as the
        // sheet is composed.
        val currentPage = data.file1 as Int
        /*******************************关于缩略图列表 Start *******************************/
        //缩略图数据
        val thumbnailList = remember {
            mutableStateListOf<ThumbnailData>()
        }
        //目录缩略图底部更多操作框
        val showThumbnailMoreDialog = remember {
            mutableStateOf(DialogData())
        }
        val thumbnailListState = rememberLazyGridState(
            initialFirstVisibleItemIndex = 0,
            initialFirstVisibleItemScrollOffset = 0
        )
        // Recomputed whenever editing or any list entry changes. Selections are written by
        // replacing items with copies, so the list sees each change and this becomes true only
        // while editing with at least one page selected.
        val editingMenuEnabledClick by remember {
            derivedStateOf {
                if (editing.value) {
                    thumbnailList.any { d -> d.select }
                } else {
                    false
                }
            }
        }
        // Also requires that not every page is selected. With 5 pages and 2 selected, delete is
        // enabled. With all 5 selected, it is disabled, so at least one page would always be left.
        val editingMenuDeleteEnabledClick by remember {
            derivedStateOf {
                var enable = editingMenuEnabledClick
                if (enable) {
                    val selectCount = thumbnailList.count { d -> d.select }
                    enable = selectCount > 0 && selectCount < thumbnailList.size
                }
                enable
            }
        }
        /*******************************关于缩略图列表 End *******************************/
        /*******************************关于大纲列表 Start *******************************/
        //大纲数据
        val outlineList = remember {
            mutableStateListOf<OutlineData>()
        }
        //大纲底部更多操作框
        val showOutlineMoreDialog = remember {
            mutableStateOf(DialogData())
        }
        val outlineExpandAll = remember {
            mutableStateOf(false)
        }
        val showCreateOutlineDialog = remember {
            mutableStateOf(DialogData())
        }
        //删除大纲提示框
        val showDeleteOutlineDialog = remember {
            mutableStateOf(DialogData())
        }
        /*******************************关于大纲列表 End *******************************/
        val outlineMenuEnabledClick by remember {
            // Flattens top-level outlines and all their children into one list, so a selected
            // child alone is enough to enable the outline menu while editing.
            derivedStateOf {
                if (editing.value) {
                    val flatList = ArrayList(outlineList)
                    flatList.addAll(outlineList.flatMap { e -> e.child })
                    flatList.any { d -> d.select }
                } else {
                    false
                }
            }
        }
        // Keyed on the selected tab, so it runs on first composition and on every tab switch,
        // reloading only the tab now shown and passing the current select-all flag.
        LaunchedEffect(radioGroupState.currentSelectedOption) {
            if (radioGroupState.currentSelectedOption == 0) {
                // Launched in the composable's scope rather than the effect's own, so switching
                // tabs again does not cancel a load that is still running.
                scope.launch {
                    //设置缩略图数据
                    thumbnailList.setThumbnailData(
                        file = data.file as NoteInfo,
                        selectAll = selectAll.value,
                        noteDao = noteDao,
                        viewModel = viewModel,
                        context = context
                    )
                }
            } else {
                scope.launch {
                    //设置大纲数据
                    outlineList.setOutlineData(
                        file = data.file as NoteInfo,
                        noteDao = noteDao,
                        selectAll = selectAll.value
                    )
                }
            }
        }

        // A swipe or outside tap replaces show's value. The lambda is remembered per show state,
        // so it is not rebuilt on every recomposition.
        ModalBottomSheet(
            onDismissRequest = remember(show) { { show.value = DialogData() } },
            modifier = Modifier.fillMaxWidth(),
            sheetState = modalBottomSheetState,
            shape = RoundedCornerShape(topStart = 19.dp, topEnd = 19.dp),
            containerColor = Color.White,
            tonalElevation = 8.dp,
            dragHandle = null,
            windowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        ) {
            // 弹窗内部的内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight.dp * 3 / 4),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header layout: the left slot holds select-all while editing and the close button
                // otherwise, the tab selector sits in the centre only outside editing, and the
                // edit or done button is on the right.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    if (editing.value) {
                        Row(
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .align(Alignment.CenterStart)
                                .click {
                                    // Flips select-all, then writes the new value into every item
                                    // of the current tab only. On the outline tab each parent and
                                    // all of its children get it, and items are replaced by copies
                                    // so observers are notified.
                                    selectAll.value = !selectAll.value
                                    scope.launch {
                                        if (radioGroupState.currentSelectedOption == 0) {
                                            for (index in thumbnailList.indices) {
                                                thumbnailList[index] = thumbnailList[index].copy(select = selectAll.value)
                                            }
                                        } else {
                                            for (index in outlineList.indices) {
                                                val item = outlineList[index]
                                                outlineList[index] = item.copy(
                                                    select = selectAll.value,
                                                    child = item.child.map { c -> c.copy(select = selectAll.value) }
                                                )
                                            }
                                        }
                                    }
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Image(
                                painter = painterResource(if (selectAll.value) R.drawable.module_note_ic_xz else R.drawable.module_note_ic_wxz),
                                contentDescription = "",
                            )

                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = if (selectAll.value) "取消全选" else "全选",
                                color = color333333,
                                fontSize = 12.sp
                            )
                        }
                    } else {
                        // Resets show only after the hide animation completes, so the sheet slides
                        // away instead of vanishing at once.
                        IconButton(
                            onClick = {
                                scope.launch { modalBottomSheetState.hide() }.invokeOnCompletion {
                                    show.value = DialogData()
                                }
                            },
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .align(Alignment.CenterStart)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.module_note_close),
                                contentDescription = ""
                            )
                        }
                    }
                    //选项组
                    val radioItems = remember {
                        // Position 0 is the thumbnail tab and position 1 the outline tab, matching
                        // the currentSelectedOption checks throughout.
                        mutableStateListOf<@Composable (Int, Boolean) -> Unit>(
                            { _, _ ->
                                Text("目录")
                            },
                            { _, _ ->
                                Text("大纲")
                            },
                        )
                    }
                    // Hiding the selector while editing keeps the tab fixed as long as a selection
                    // may be in progress.
                    if (!editing.value) {
                        RadioGroup(
                            items = radioItems,
                            state = radioGroupState,
                        )
                    }

                    // Toggling in either direction clears select-all and every selection in both
                    // lists, so entering or leaving editing always starts with nothing selected.
                    TextButton(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd),
                        onClick = {
                            editing.value = !editing.value
                            selectAll.value = false
                            scope.launch {
                                for (index in thumbnailList.indices) {
                                    thumbnailList[index] = thumbnailList[index].copy(select = false)
                                }
                                for (index in outlineList.indices) {
                                    val item = outlineList[index]
                                    outlineList[index] = item.copy(
                                        select = false,
                                        child = item.child.map { c -> c.copy(select = false) }
                                    )
                                }
                            }
                        }) {
                        Text(if (editing.value) "完成" else "编辑")
                    }
                }
                //分隔线
                Divider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = colorF0F0F0
                )
                if (radioGroupState.currentSelectedOption == 0) {
                    ThumbnailPage(
                        editing.value,
                        editingMenuEnabledClick,
                        editingMenuDeleteEnabledClick,
                        thumbnailListState,
                        thumbnailList,
                        { index, thumbnail ->
                            if (editing.value) {
                                // In editing mode a tap flips that page's selection, and
                                // select-all becomes true only when every page is selected.
                                // Outside editing the tap opens the page at that position.
                                thumbnailList[index] = thumbnail.copy(select = !thumbnail.select)
                                selectAll.value = thumbnailList.all { d -> d.select }
                            } else {
                                scope.launch { onPageClick(index) }
                            }
                        },
                        { menu ->
                            when (menu) {
                                // Sends one flag per page. For pages A, B and C with only B
                                // selected, the list is [0, 1, 0].
                                OutlineMenu.ExportShare -> onExportShare(thumbnailList.map { d -> if (d.select) 1 else 0 })
                                // Removes every selected page from the thumbnail list, then asks
                                // the caller to update the note.
                                OutlineMenu.DeletePage -> scope.launch(Dispatchers.Default) {
                                    thumbnailList.removeAll { d -> d.select }
                                    onUpdateNote()
                                }
                                else -> {}
                            }
                        },
                        remember {
                            { thumbnail: ThumbnailData ->
                                showThumbnailMoreDialog.value = DialogData(show = true, file = thumbnail)
                            }
                        }
                    )
                } else {
                    OutlinePage(
                        editing.value,
                        outlineMenuEnabledClick,
                        outlineExpandAll.value,
                        outlineList,
                        remember {
                            { showCreateOutlineDialog.value = DialogData(show = true) }
                        },
                        {
                            // Flips expand-all and applies the new value to every top-level
                            // outline, so children are shown or hidden together.
                            outlineExpandAll.value = !outlineExpandAll.value
                            scope.launch {
                                for (index in outlineList.indices) {
                                    outlineList[index] = outlineList[index].copy(expand = outlineExpandAll.value)
                                }
                            }
                        },
                        { index, outline ->
                            scope.launch {
                                // Toggles one parent's expansion. Expand-all then becomes true
                                // only when every top-level outline is expanded.
                                outlineList[index] = outline.copy(expand = !outline.expand)
                                outlineExpandAll.value = outlineList.all { d -> d.expand }
                            }
                        },
                        { index, outline ->
                            scope.launch {
                                // Selecting or clearing a parent applies the same value to all of
                                // its children. Select-all here checks only the top-level flags.
                                val select = !outline.select
                                outlineList[index] = outline.copy(
                                    select = select,
                                    child = outline.child.map { c -> c.copy(select = select) }
                                )
                                selectAll.value = outlineList.all { d -> d.select }
                            }
                        },
                        remember {
                            { _: Int, outline: OutlineData ->
                                showOutlineMoreDialog.value = DialogData(show = true, file = outline)
                            }
                        },
                        { _, _, _ -> },
                        { _, child, parent ->
                            scope.launch {
                                // The parent is found by equality, so if it no longer matches an
                                // entry, for example after the list was rebuilt, no selection
                                // changes. Every child equal to the tapped one is toggled.
                                val parentIndex = outlineList.indexOf(parent)
                                if (parentIndex >= 0) {
                                    outlineList[parentIndex] = parent.copy(
                                        child = parent.child.map { c -> if (c == child) c.copy(select = !c.select) else c }
                                    )
                                }
                                // For the child path, select-all requires every parent and every
                                // child to be selected.
                                selectAll.value = outlineList.all { d -> d.select && d.child.all { c -> c.select } }
                            }
                        },
                        remember {
                            { _: Int, child: OutlineData, parent: OutlineData ->
                                showOutlineMoreDialog.value = DialogData(show = true, file = child, file1 = parent)
                            }
                        },
                        remember {
                            { showDeleteOutlineDialog.value = DialogData(show = true) }
                        }
                    )
                }
            }
        }
        //新建/编辑大纲
        CreateOutlineDialog(
            showCreateOutlineDialog,
            { outline ->
                scope.launch(Dispatchers.Default) {
                    // Inserts the new row, captures the current expand flags by position, then
                    // rebuilds the list from a fresh query of this note's outlines, passing those
                    // flags so earlier expansion is carried into the rebuilt list.
                    val dao = NoteDatabase.Companion.getInstance(context).noteDao()
                    dao.insertOutline(outline)
                    val expandList = outlineList.map { e -> e.expand }
                    val outlines = dao.queryOutlineList((data.file as NoteInfo).noteId)
                    outlineList.clear()
                    outlineList.addAll(formatOutlineData(outlines, false, expandList))
                }
            }
        ) { outline, parent ->
            scope.launch(Dispatchers.Default) {
                // Updates the row, then replaces only the matching item in memory by outlineId
                // instead of reloading, so other items keep their expand and select flags. If no
                // id matches, the database changes but the list does not.
                noteDao.updateOutline(outline.outline)
                if (parent == null) {
                    val index = outlineList.indexOfFirst { e -> e.outline.outlineId == outline.outline.outlineId }
                    if (index >= 0) outlineList[index] = outline
                } else {
                    // For a child, the parent is found by id and only the child with the same
                    // outlineId inside it is swapped for the edited one.
                    val index = outlineList.indexOfFirst { e -> e.outline.outlineId == parent.outline.outlineId }
                    if (index >= 0) {
                        outlineList[index] = parent.copy(
                            child = parent.child.map { c ->
                                if (c.outline.outlineId == outline.outline.outlineId) outline else c
                            }
                        )
                    }
                }
            }
        }
        // The confirmation opens either from the delete action, with no file set, or from an
        // outline's own menu, with that outline in file.
        if (showDeleteOutlineDialog.value.show) { //删除大纲
            CommonTipsDialog(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp)),
                onDismiss = remember {
                    { showDeleteOutlineDialog.value = DialogData() }
                },
                title = "提示",
                message = "删除后不支持找回，大纲下若有子级大纲也将同步删除，您确定删除吗？",
                confirmText = "确认",
                onCancel = remember {
                    { showDeleteOutlineDialog.value = DialogData() }
                },
                onConfirm = {
                    scope.launch(Dispatchers.Default) {
                        //删除大纲，未指定时删除选中的大纲
                        val dialog: DialogData = showDeleteOutlineDialog.value
                        // A single outline given in file is the only target. Otherwise every
                        // selected parent and child across the whole list is deleted.
                        val targets = (dialog.file as? OutlineData)?.let { listOf(it) }
                            ?: outlineList.flatMap { e -> e.child + e }.filter { d -> d.select }
                        // Each target's row and its direct children's rows are deleted, and all
                        // their ids are gathered into a set, so an id reached twice counts only
                        // once when pruning.
                        val deleteIds = mutableSetOf<Long>()
                        targets.forEach { target ->
                            deleteIds.add(target.outline.outlineId)
                            noteDao.deleteOutline(target.outline)
                            target.child.forEach { c ->
                                deleteIds.add(c.outline.outlineId)
                                noteDao.deleteOutline(c.outline)
                            }
                        }
                        // The list is pruned by id instead of reloaded. Deleted parents disappear
                        // with all their children, and deleted children are removed from the
                        // parents that remain.
                        val remaining = outlineList
                            .filter { e -> e.outline.outlineId !in deleteIds }
                            .map { e -> e.copy(child = e.child.filter { c -> c.outline.outlineId !in deleteIds }) }
                        outlineList.clear()
                        outlineList.addAll(remaining)
                    }.invokeOnCompletion {
                        // invokeOnCompletion runs whether the coroutine finished, failed or was
                        // cancelled, so the prompt always closes.
                        showDeleteOutlineDialog.value = DialogData()
                    }
                }
            )
        }
        //缩略图更多操作
        ThumbnailMoreDialog(showThumbnailMoreDialog) { outlineMenu, thumbnailData ->
            when (outlineMenu) {
                // Moves to the chosen page first, then opens the create dialog with no preset
                // outline.
                OutlineMenu.AddToOutline -> scope.launch {
                    val index = thumbnailList.indexOf(thumbnailData)
                    onPageClick(index)
                    showCreateOutlineDialog.value = DialogData(show = true)
                }
                // Passes the page's position and closes the whole sheet.
                OutlineMenu.AddPage -> {
                    val indexOf = thumbnailList.indexOf(thumbnailData)
                    onAddPageClick(indexOf)
                    show.value = DialogData()
                }
                // Inserts an unselected copy right after the first entry equal to the chosen page,
                // then asks the caller to update the note.
                OutlineMenu.Copy -> scope.launch {
                    val index = thumbnailList.indexOf(thumbnailData)
                    thumbnailList.add(index + 1, thumbnailData.copy(select = false))
                    onUpdateNote()
                }
                OutlineMenu.ExportShare -> {
                    val indexOf = thumbnailList.indexOf(thumbnailData)
                    // Exports only the chosen page. With 4 pages and the third chosen, the flags
                    // are [0, 0, 1, 0].
                    onExportShare(List(thumbnailList.size) { i -> if (indexOf == i) 1 else 0 })
                }
                // Removes just this page from the list, then asks the caller to update the note.
                OutlineMenu.DeletePage -> scope.launch(Dispatchers.Default) {
                    thumbnailList.remove(thumbnailData)
                    onUpdateNote()
                }
                else -> {}
            }
        }
        //大纲更多操作
        OutlineMoreDialog(showOutlineMoreDialog) { outlineMenu, outline, parent ->
            when (outlineMenu) {
                OutlineMenu.CreateOutline -> {
                    // pageNum is turned into a list position by subtracting one, so an outline on
                    // page 3 opens position 2.
                    onPageClick(outline.outline.pageNum - 1)
                    // Prefills the create dialog with a copy of the parent's row, or of the
                    // outline itself when no parent is given. The copy has an empty title, id 0
                    // and a new creation time, and keeps the remaining fields of the row it was
                    // copied from.
                    showCreateOutlineDialog.value = DialogData(
                        show = true,
                        file = (parent ?: outline).outline.copy(
                            title = "",
                            outlineId = 0L,
                            createTime = System.currentTimeMillis()
                        )
                    )
                }
                // Copies the tapped outline's row and points parentOutlineId at its id, so the new
                // outline sits under the tapped one.
                OutlineMenu.CreateChildOutline -> scope.launch(Dispatchers.Default) {
                    onPageClick(outline.outline.pageNum - 1)
                    showCreateOutlineDialog.value = DialogData(
                        show = true,
                        file = outline.outline.copy(
                            title = "",
                            outlineId = 0L,
                            parentOutlineId = outline.outline.outlineId,
                            createTime = System.currentTimeMillis()
                        )
                    )
                }
                OutlineMenu.UpdateOutline -> {
                    // Editing passes the existing outline in file1 and its parent in file2, while
                    // creation uses file. The same dialog tells the two apart by these fields.
                    showCreateOutlineDialog.value = DialogData(show = true, file1 = outline, file2 = parent)
                }
                OutlineMenu.DeleteOutline -> {
                    // Setting file makes the delete prompt remove only this outline and its
                    // children rather than the current selection.
                    showDeleteOutlineDialog.value = DialogData(show = true, file = outline, file1 = parent)
                }
                else -> {}
            }
        }
    }
}
