/*
 * Builds the note list screen from state held in composition. currentFolder and preFolderStack
 * hold the folder being shown and the path to it. Every change of currentFolder, and every resume,
 * reloads the view model's recentFiles for that folder id, which the pager's three tabs render.
 * Each dialog is driven by its own DialogData or Boolean state: item clicks and menu choices set
 * it, and the dialog composables at the end of the tree read it. The helpers below clamp the "+"
 * button's drag, open a clicked file, and wrap the password check's result for the page.
 */
package com.sy.module_layer_note.newui.page

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy.module_layer_note.R
import com.sy.module_layer_note.activity.CreateNoteActivity
import com.sy.module_layer_note.activity.GarbageStationPagerContent
import com.sy.module_layer_note.activity.GarbageStationTabsContent
import com.sy.module_layer_note.compose.common.DropdownMenu
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.folderfile.Back
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.compose.folderfile.MenuItem
import com.sy.module_layer_note.compose.folderfile.MoreItem
import com.sy.module_layer_note.compose.folderfile.MoveFileDialog
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import com.sy.module_layer_note.db.dbsheet.openNote
import com.sy.module_layer_note.newui.dialog.ChangeNoteCoverDialog
import com.sy.module_layer_note.newui.dialog.ExportAndShareDialog
import com.sy.module_layer_note.newui.dialog.ImportPdfDialog
import com.sy.module_layer_note.compose.common.LoadingDialog
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteDbViewModelFactory
import com.sy.module_layer_note.model.exportToPdfCoroutine
import androidx.compose.ui.window.DialogProperties
import com.sy.module_layer_note.newui.dialog.CreateOrUpdateFolderDialog
import com.sy.module_layer_note.newui.dialog.NoteItemMoreDialog
import com.sy.module_layer_note.newui.dialog.CheckPasswordDialog
import com.sy.module_layer_note.newui.dialog.PasswordCreateTipsDialog
import com.sy.module_layer_note.newui.dialog.ResetPasswordDialog
import com.sy.module_layer_note.activity.NoteCloudActivity
import com.sy.module_layer_note.compose.folderfile.setPasswordAndCollect
import com.sy.module_layer_note.func_extension.checkUserState
import com.sy.module_layer_note.newui.dialog.RenameDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/** The synthetic root: its id is the parent id that top-level folders and notes carry. */
internal fun rootFolder() = Folder("首页", parentFolderId = -1L, folderId = -1L)

/**
 * 笔记列表首页: the folders and notes of the current folder with a path back to the root, the
 * draggable "+" button with its create/import menu, and each item's more menu with the dialogs
 * it opens. At the root, back goes to onBack; a note that is opened is also handed to onItemClick.
 */
@Composable
fun NoteListPage(onItemClick: (Any) -> Unit, onBack: (() -> Unit)? = null) {
    val context = LocalContext.current
    // The initializer runs only when no FolderFileViewModel exists yet for this owner; later
    // compositions get the same instance.
    val vm: FolderFileViewModel = viewModel { FolderFileViewModel(NoteDatabase.getInstance(context).noteDao()) }
    val scope = rememberCoroutineScope()
    // Starting at the synthetic root means the first load asks initRecentFiles for folder id -1.
    val currentFolder = remember { mutableStateOf(rootFolder()) }
    // The current folder is always the last entry, so a size of 1 means the root is shown. The
    // back text and part of the back-handler condition test for size > 1.
    val preFolderStack = remember { mutableStateOf(listOf(currentFolder.value)) }
    val title = remember { mutableStateOf(currentFolder.value.folderName) }
    val tabList = remember { listOf(Type.All, Type.Folder, Type.Note) }
    // Three pages, one per tab in tabList (All, Folder, Note).
    val pagerState = rememberPagerState { tabList.size }
    val recentFiles = vm.recentFiles.collectAsState()
    // Each item's position is keyed by its index. This map is shared between the pager content,
    // which receives it, and NoteItemMoreDialog.
    val popMoreMenuOffsetList = remember { mutableStateMapOf<Int, Offset>() }
    val showMoreDialog = remember { mutableStateOf(DialogData()) }
    val showRenameDialog = remember { mutableStateOf(DialogData()) }
    val showMoveDialog = remember { mutableStateOf(DialogData()) }
    val showFolderDialog = remember { mutableStateOf(DialogData()) }
    val showCoverDialog = remember { mutableStateOf(DialogData()) }
    val showExportDialog = remember { mutableStateOf(DialogData()) }
    val showImportPdfDialog = remember { mutableStateOf(false) }
    val importLoading = remember { mutableStateOf(DialogData()) }
    val dbVm = viewModel<NoteDbViewModel>(factory = NoteDbViewModelFactory(context))
    val showCheckPasswordDialog = remember { mutableStateOf(DialogData()) }
    val showPasswordTipsDialog = remember { mutableStateOf(DialogData()) }
    val showResetPasswordDialog = remember { mutableStateOf(false) }
    val expandedMenu = remember { mutableStateOf(false) }
    // Kept up to date by onSizeChanged on the outer Box and read by the drag listener to clamp the
    // button.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    // Zero means the button sits at its start place in the bottom-end corner.
    val addButtonOffset = remember { mutableStateOf(IntOffset.Zero) }
    val timeFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }

    // Keyed on the folder value, so opening a folder or going back restarts the load for the new
    // folder id.
    LaunchedEffect(currentFolder.value) { vm.initRecentFiles(currentFolder.value.folderId) }
    // Reloads on each resume, so a note created or imported elsewhere shows on return.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // The observer reads currentFolder.value when the event fires, so a resume reloads the
        // folder shown at that moment, not the one shown at registration.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) vm.initRecentFiles(currentFolder.value.folderId)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The value returned here is what the effect runs when lifecycleOwner changes or the page
        // leaves composition.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Enabled inside a sub-folder, or at the root when onBack exists. At the root without onBack
    // the handler is off and system back passes on. Back receives onBack, or NoteListPageEmpty
    // when there is none.
    BackHandler(enabled = preFolderStack.value.size > 1 || onBack != null) {
        Back(currentFolder, preFolderStack, title, onBack ?: NoteListPageEmpty)
    }

    // Only a Folder or NoteInfo with passwordLock set goes through the password path. Any other
    // type, such as NoteTempInfo, counts as unlocked.
    val itemFileClick: (Any) -> Unit = { file ->
        val locked = (file as? Folder)?.passwordLock ?: (file as? NoteInfo)?.passwordLock ?: false
        if (locked) {
            ItemFileClickLambda(scope, showCheckPasswordDialog, file, showPasswordTipsDialog).invoke()
        } else {
            fileClick(file, title, preFolderStack, currentFolder, pagerState, scope)
            // Folders are handled inside the page; notes are both opened by fileClick and reported
            // to onItemClick.
            if (file !is Folder) onItemClick(file)
        }
    }
    val popMenuItemClick: (MenuItem) -> Unit = { item ->
        expandedMenu.value = false
        when (item) {
            MenuItem.CreateNote -> CreateNoteActivity.start(context, currentFolder.value.folderId)
            // The tag passes the current folder's id to the folder dialog for the folder being
            // created.
            MenuItem.CreateFolder -> showFolderDialog.value = DialogData(true, tag = currentFolder.value.folderId)
            MenuItem.ImportPdf -> showImportPdfDialog.value = true
            MenuItem.ImportNote -> NoteCloudActivity.start(context, currentFolder.value.folderId)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.White).onSizeChanged { containerSize.value = it }) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                if (preFolderStack.value.size > 1) {
                    // This text is shown only below the root, so it hands Back NoteListPageEmpty
                    // rather than onBack.
                    Text("返回", color = color3E60A2, fontSize = 14.sp, modifier = Modifier.padding(end = 12.dp).click {
                        Back(currentFolder, preFolderStack, title, NoteListPageEmpty)
                    })
                }
                Text(title.value, color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            }
            TabRow(selectedTabIndex = pagerState.currentPage, containerColor = Color.White) {
                GarbageStationTabsContent(tabList, pagerState, scope).invoke()
            }
            val allState = rememberLazyGridState()
            val folderState = rememberLazyGridState()
            val noteState = rememberLazyGridState()
            // Built once, because tabList never changes. The two mutableStateOf values created
            // here therefore live as long as the page and belong to this content alone. The
            // callbacks capture state objects remembered above, so they stay current.
            val pageContent = remember(tabList) {
                GarbageStationPagerContent(
                    tabList, allState, folderState, noteState, timeFormat,
                    { index, file -> showMoreDialog.value = DialogData(true, file, index) },
                    itemFileClick, popMoreMenuOffsetList, mutableStateOf(emptyList()), mutableStateOf(false), recentFiles,
                )
            }
            // this is the pager's scope, handed on to the content together with the page index.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page -> pageContent(this, page) }
        }
        // The "+" button starts at the bottom end and is dragged within the page.
        val menuBg = painterResource(R.mipmap.module_note_bg_gdgndk)
        // The offset is applied to the padded Box as a whole, so negative values move the button
        // left and up from its bottom-end place.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset { addButtonOffset.value }
                .padding(24.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(color3E60A2, CircleShape)
                    .pointerInput(Unit) {
                        // pointerInput(Unit) never restarts, but the listener holds the State
                        // objects and so reads the latest container size and offset on every drag.
                        detectDragGestures(onDrag = AddButtonDragListener(this, containerSize, addButtonOffset))
                    }
                    .click { expandedMenu.value = true },
                contentAlignment = Alignment.Center
            ) { Text("+", color = Color.White, fontSize = 28.sp) }
            DropdownMenu(expanded = expandedMenu.value, onDismissRequest = { expandedMenu.value = false }) {
                LazyColumn(
                    modifier = Modifier.width(161.dp).drawBehind(AddButtonBackgroundDraw(menuBg)).padding(8.dp),
                    content = AddButtonMenuList(
                        listOf(MenuItem.CreateNote, MenuItem.CreateFolder, MenuItem.ImportPdf, MenuItem.ImportNote),
                        popMenuItemClick
                    )
                )
            }
        }
        NoteItemMoreDialog(showMoreDialog, popMoreMenuOffsetList) { item, data ->
            when (item) {
                // Rename receives the path without its last entry (the current folder) plus the
                // current folder itself.
                MoreItem.Rename -> showRenameDialog.value =
                    DialogData(true, data, preFolderStack.value.dropLast(1), currentFolder.value)
                // Copy and move-to-garbage act only on a non-null item; a null item does nothing.
                MoreItem.Copy -> if (data != null) vm.copyFile("", data)
                MoreItem.MoveFolder -> showMoveDialog.value = DialogData(true, data)
                MoreItem.MoveToGarbageStation -> if (data != null) vm.moveToGarbage(data)
                // A folder changes its cover through the folder dialog, shown with the folder
                // itself instead of a parent-id tag; a note uses the cover dialog.
                MoreItem.ChangeCover -> if (data is Folder) showFolderDialog.value = DialogData(true, data)
                    else showCoverDialog.value = DialogData(true, data)
                // The reading password is kept per user, so encrypting needs a signed-in user.
                MoreItem.Encryption -> checkUserState(MoreItemClickEncryptLambda(vm, data, showPasswordTipsDialog))
                MoreItem.Decryption -> MoreItemClickCheckPasswordLambda(showCheckPasswordDialog, data, item).invoke()
                MoreItem.ExportShare -> showExportDialog.value = DialogData(true, data)
                else -> {}
            }
        }
        // isCreate chooses between inserting a new folder and updating an existing one.
        CreateOrUpdateFolderDialog(showFolderDialog) { isCreate, folder ->
            if (isCreate) vm.createFolder(folder) else vm.updateFile(folder)
        }
        ChangeNoteCoverDialog(showCoverDialog) { vm.updateFile(it) }
        // As in the editor: the note is exported with the page's loading dialog, then shared.
        ExportAndShareDialog(showExportDialog) { note, name, share, type, pages ->
            scope.launch { exportToPdfCoroutine(type, note, context, pages, name, importLoading, share) }
        }
        // The chosen PDF becomes a note of the current folder and opens in the editor; the list reloads once it is done.
        ImportPdfDialog(showImportPdfDialog) { pdfs ->
            pdfs.firstOrNull()?.let {
                importLoading.value = DialogData(true, "PDF导入中...")
                // Only the first chosen PDF is imported; an empty selection does nothing and no
                // loading dialog appears.
                dbVm.openPdf(context, it.uri, folderId = currentFolder.value.folderId, needToOpenNote = true,
                    onLoadFinish = ImportPdfAddClickLambda(vm, currentFolder, importLoading))
            }
        }
        // file is cast to String, so importLoading must only be shown with a String in that slot.
        // Dismissing resets it to a default DialogData, and taps outside are ignored.
        if (importLoading.value.show) LoadingDialog(importLoading.value.file as String, { importLoading.value = DialogData() }, DialogProperties(dismissOnClickOutside = false))
        // The reset link opens the reset dialog without closing the check dialog.
        CheckPasswordDialog(showCheckPasswordDialog, onResetPasswordClick = { showResetPasswordDialog.value = true }) { file, password, tag ->
            scope.launch { PasswordCheckCollector(password, tag, vm, file, title, preFolderStack, currentFolder, pagerState, scope, showCheckPasswordDialog) }
        }
        PasswordCreateTipsDialog(showPasswordTipsDialog) { file, password ->
            scope.launch { setPasswordAndCollect(password, showPasswordTipsDialog, vm, file) }
        }
        ResetPasswordDialog(showResetPasswordDialog) { code, password ->
            scope.launch { ResetPasswordCollector(code, password, showResetPasswordDialog) }
        }
        // The rename callback ignores its arguments and just reloads the current folder.
        RenameDialog(showRenameDialog) { _, _ -> vm.initRecentFiles(currentFolder.value.folderId) }
        // A folder created from the move dialog takes the id of the folder chosen there as its
        // tag, not the page's current folder.
        MoveFileDialog(
            showMoveDialog, vm,
            onCreateFolder = { showFolderDialog.value = DialogData(true, tag = it.folderId) },
            onConfirmClick = { file, folder -> vm.moveFolder(file, folder) }
        )
    }
}

/**
 * Limits the "+" button's drag so it stays inside the container; the offset is measured from the
 * button's start place at the bottom end, so it runs from minus the free room up to zero.
 */
internal fun calculateAddButtonOffset(
    scope: PointerInputScope,
    currentOffset: IntOffset,
    dragAmount: Offset,
    containerSize: State<IntSize>,
): Pair<Float, Float> {
    // This is the free room between container and button. coerceAtLeast(0) keeps it from going
    // negative when the button is larger, which leaves 0..0 as the range. Example: container 1080
    // wide, button 200 gives maxX 880. A drag of -100 from -850 is clamped to -880, and +100 from
    // -50 is clamped to 0.
    val maxX = (containerSize.value.width - scope.size.width).coerceAtLeast(0).toFloat()
    val maxY = (containerSize.value.height - scope.size.height).coerceAtLeast(0).toFloat()
    return (currentOffset.x + dragAmount.x).coerceIn(-maxX, 0f) to
        (currentOffset.y + dragAmount.y).coerceIn(-maxY, 0f)
}

/**
 * Opens a file: a folder becomes the current folder (added to the path, its name the title, the
 * pager back on its first tab); a note opens in the editor.
 */
internal fun fileClick(
    file: Any,
    title: MutableState<String>,
    preFolderStack: MutableState<List<Folder>>,
    currentFolder: MutableState<Folder>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // Any type other than Folder, NoteInfo or NoteTempInfo is ignored.
    when (file) {
        is Folder -> {
            currentFolder.value = file
            // Appending keeps the rule that the path's last entry is the current folder.
            preFolderStack.value = preFolderStack.value + file
            title.value = file.folderName
            // scrollToPage suspends, so it runs in the page's scope. The folder change itself
            // takes effect at once.
            scope.launch { pagerState.scrollToPage(0) }
        }
        is NoteInfo -> file.openNote()
        is NoteTempInfo -> file.openNote()
    }
}

/** Collects the password check's result into onPasswordChecked for the file it was asked for. */
internal fun passwordResultCollector(
    tag: Any?,
    vm: FolderFileViewModel,
    file: Any?,
    title: MutableState<String>,
    preFolderStack: MutableState<List<Folder>>,
    currentFolder: MutableState<Folder>,
    pagerState: PagerState,
    scope: CoroutineScope,
    showCheckPasswordDialog: MutableState<DialogData>,
): suspend (Boolean) -> Unit = { success ->
    if (file != null) {
        // A null file drops the result, so onPasswordChecked never runs for it.
        onPasswordChecked(success, tag, vm, file, title, preFolderStack, currentFolder, pagerState, scope, showCheckPasswordDialog)
    }
}
