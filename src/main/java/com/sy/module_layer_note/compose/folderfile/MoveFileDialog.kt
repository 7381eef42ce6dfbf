/*
 * Shows a full-width dialog where the user picks a destination folder for a Folder or NoteInfo,
 * then reports the choice through a callback. Two pieces of local state drive it: the folder being
 * browsed, and the breadcrumb stack of folders leading to it, which starts at a synthetic root.
 * Each change of the browsed folder asks the view model to load that folder's children, and the
 * resulting flow is collected into the list. Tapping a child pushes it onto the stack, tapping a
 * breadcrumb cuts the stack back to it, and confirming hands the file and browsed folder to the
 * caller before the dialog state is reset.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.blankj.utilcode.util.ToastUtils
// Two of its icons are not in this module's committed R; the app's R holds every resource.
import com.torvato.app.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorB3B3B3
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo

/**
 * The dialog is visible only while show.value.show is true, and every way of closing it writes a
 * default DialogData back into show. file is typed Any, and its parent id decides whether
 * confirming is allowed.
 */
@Composable
fun MoveFileDialog(
    show: MutableState<DialogData>,
    vm: FolderFileViewModel,
    onCreateFolder: (Folder) -> Unit,
    onConfirmClick: (file: Any, Folder) -> Unit
) {
    // These two ids key the inline-content maps below and are also passed to appendInlineContent
    // in the breadcrumb. They must match in both places, or the icon placeholders render empty.
    val (inlineContentIdRoot, inlineContentIdChildFolder) = remember { "rootFolderIconId" to "childFolderIconId" }
    if (!show.value.show) return
    rememberCoroutineScope()
    val context = LocalContext.current
    // The first breadcrumb entry shows the root icon, and its 32 by 24 sp placeholder reserves the
    // space the 24 dp image is drawn into.
    val inlineContentMapRoot = remember {
        mapOf(
            inlineContentIdRoot to InlineTextContent(
                Placeholder(
                    width = 32.sp /*drawable需要的大小*/,
                    height = 24.sp /*drawable需要的大小*/,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.module_note_icon_root_folder),
                    contentDescription = "rootFolderIcon",
                    modifier = Modifier.size(24.dp)
                )
            }
        )
    }
    // Every later breadcrumb entry starts with a chevron, whose placeholder is 52 sp wide, wider
    // than the root one, around the same 24 dp image.
    val inlineContentMapChildFolder = remember {
        mapOf(
            inlineContentIdChildFolder to InlineTextContent(
                Placeholder(
                    width = 52.sp /*drawable需要的大小*/,
                    height = 24.sp /*drawable需要的大小*/,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.module_note_icon_chevron_right),
                    contentDescription = "rootFolderIcon",
                    modifier = Modifier.size(24.dp)
                )
            }
        )
    }
    // With no file attached, a short toast is shown and the dialog draws nothing.
    val file = show.value.file
    if (file == null) {
        ToastUtils.showShort("文件不存在")
        return
    }
    val configuration = context.resources.displayMetrics
    val screenHeight = configuration.heightPixels
    // The dialog may grow to 74% of the screen height. For example, a 2400 px tall display gives
    // 1776 px, which pxToDp converts for heightIn.
    val heightDp = pxToDp(screenHeight * 0.74f)
    val listState: LazyListState = rememberLazyListState()
    val folderListState: LazyListState = rememberLazyListState()
    // Navigation starts at a synthetic root whose id is -1, the parent id that top-level folders
    // and notes carry, so moving to the root gives them that parent id.
    var currentFolderRaw = remember { mutableStateOf(Folder("桌面", parentFolderId = -1L, folderId = -1L)) }
    // These local getter and setter wrappers let the click lambdas read the state when the click
    // happens, instead of a value captured when the lambda was built.
    fun readFolder() = currentFolderRaw.value
    fun writeFolder(newValue: Folder) {
        currentFolderRaw.value = newValue
    }
    // The stack starts with the root folder, and navigation only appends to it or keeps a prefix
    // of at least one entry. So index 0 is always the root and the stack is never empty.
    var folderStackRaw = remember { mutableStateOf<List<Folder>>(listOf(readFolder())) }
    fun readFolderStack() = folderStackRaw.value
    fun writeFolderStack(newValue: List<Folder>) {
        folderStackRaw.value = newValue
    }

    // The collected list starts empty, so the empty-folder placeholder shows until the view
    // model's flow emits.
    val currentFolderChildFolders = vm.currentFolderChildFolders.collectAsState(emptyList())
    // Keyed on the browsed folder, so every navigation, forward or through the breadcrumb, reloads
    // the child folders for the new folderId. The root loads with -1.
    LaunchedEffect(readFolder()) {
        vm.loadCurrentFolderChildFolders(readFolder().folderId)
    }
    // Back press runs this reset, while clicks outside the dialog are ignored, as set in the
    // properties below.
    val onDismiss = remember(show) {
        {
            show.value = DialogData()
        }
    }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before background, so the white rounded card is inset 24 dp from each
        // side. Its height stays between 432 dp and the screen-based limit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 432.dp, max = heightDp)
                .padding(horizontal = 24.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 23.dp, end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Does the same reset as onDismiss, closing the dialog without calling any
                // callback.
                val cancel = remember(show) {
                    {
                        show.value = DialogData()
                    }
                }
                Text(
                    text = "取消",
                    modifier = Modifier
                        .click(onClick = cancel)
                        .border(1.dp, color999999, CircleShape)
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    color = color999999,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = "移动文件夹",
                    color = color333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                // Moving into the folder that already holds the file is blocked. For example, a
                // note whose parentFolderId is 5 cannot be confirmed while folder 5 is browsed,
                // but can be at the root (-1). Any other type gets -1 from getParentFolderId, so
                // it is blocked only at the root.
                val enableClick = getParentFolderId(file) != readFolder().folderId
                // On confirm, the caller receives the file and the browsed folder first, and only
                // then is the dialog state reset.
                Text(
                    text = "移入",
                    modifier = Modifier
                        .click(
                            enable = enableClick,
                            onClick = {
                                onConfirmClick(file, readFolder())
                                show.value = DialogData()
                            }
                        )
                        .background(
                            if (enableClick) color3E60A2 else colorB3B3B3,
                            CircleShape
                        )
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Passes the folder currently browsed to onCreateFolder; the dialog stays open and its
            // state unchanged.
            val openParent = remember(onCreateFolder) {
                {
                    onCreateFolder(readFolder())
                }
            }
            //新建文件夹
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .click(true, onClick = openParent)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.module_note_icon_xjwjj),
                    contentDescription = "新建文件夹",
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = "新建文件夹",
                    modifier = Modifier.padding(start = 8.dp),
                    color = color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The breadcrumb row shows the whole stack, from the root to the browsed folder.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = folderListState,
                contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 8.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every entry except the last gets a trailing separator and takes its maximum
                // intrinsic width; the last takes its minimum width and can ellipsize. For
                // example, with stack [root, A, B], tapping A (index 1) makes A the browsed folder
                // and keeps subList(0, 2) = [root, A], which also reloads A's children.
                itemsIndexed(readFolderStack()/*文件夹目录*/) { index, item ->
                    val haveDot = index != readFolderStack().lastIndex
                    val dotSymbol = if (index != readFolderStack().lastIndex) "・" else ""
                    val folderIconId = if (index == 0) inlineContentIdRoot else inlineContentIdChildFolder
                    Text(
                        buildAnnotatedString {
                            appendInlineContent(folderIconId)
                            append(item.folderName)
                            withStyle(SpanStyle(color = colorB3B3B3)) {
                                append(dotSymbol)
                            }
                        },
                        modifier = Modifier
                            .width(if (haveDot) IntrinsicSize.Max else IntrinsicSize.Min)
                            .click(onClick = {
                                writeFolder(item)
                                // Drop every level after the clicked one
                                writeFolderStack(readFolderStack().subList(0, index + 1))
                            }),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        inlineContent = if (index == 0) inlineContentMapRoot else inlineContentMapChildFolder
                    )
                }
            }

            LazyColumn(
                modifier = Modifier.height(334.dp),
                state = listState,
                reverseLayout = false,
            ) {
                // Rows are keyed by folderId, so ids must be unique within the list, because
                // LazyColumn rejects duplicate keys.
                items(currentFolderChildFolders.value, key = { it.folderId }) { child ->
                    val childIsTarget = file is Folder && child.folderId == file.folderId
                    // Entering a child makes it the browsed folder and appends it to the stack as
                    // read at click time, so [root, A] becomes [root, A, C].
                    val nextTarget = remember(child, currentFolderRaw, folderStackRaw) {
                        {
                            writeFolder(child)
                            writeFolderStack(readFolderStack() + child)
                        }
                    }
                    Text(
                        text = child.folderName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .click(enable = !childIsTarget, onClick = nextTarget)
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // This placeholder appears only when the loaded list is empty, including before
                // the first load arrives.
                if (currentFolderChildFolders.value.isEmpty()) {
                    item {
                        Text(
                            text = "暂无文件夹",
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 10.dp),
                            color = color999999,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }

}
/**
 * Reads parentFolderId from the two supported types; anything else yields -1, the same id as the
 * synthetic root.
 */
private fun getParentFolderId(item: Any): Long = when (item) {
    is Folder -> item.parentFolderId
    is NoteInfo -> item.parentFolderId
    else -> -1L
}
