/*
 * Shows a modal dialog for creating a folder or editing an existing one. The user picks a cover
 * image from a swipeable pager and a color category from a row of swatches. The caller's
 * MutableState<DialogData> opens the dialog through show, carries the folder being edited in file
 * and the parent id in tag, and receives a fresh DialogData() on each close path shown here.
 * Tapping a swatch changes the selected category, which reloads the cover materials through
 * rememberMaterialState and resizes the pager. On confirm, the name is checked for emptiness and
 * then, on a background dispatcher, for uniqueness in NoteDatabase before onFolder gets the new or
 * updated Folder.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.activity.rememberCategoryState
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorE3E3E3
import com.sy.module_layer_note.compose.common.colorEBE7E2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.func_extension.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/**
 * Renders the dialog already open with an empty DialogData payload, so it behaves as the create
 * case and the onFolder callback ignores its results.
 */
@Preview
@Composable
private fun CreateOrUpdateFolderDialogPreview() {
    CreateOrUpdateFolderDialog(remember { mutableStateOf(DialogData(show = true)) }){ _, _ -> }
}

/**
 * onFolder is called with true and a newly built Folder when creating, or with false and the same
 * Folder instance from dialogData.file, already mutated, when editing.
 */
@Composable
fun CreateOrUpdateFolderDialog(
    showCreateOrUpdateFolderDialog: MutableState<DialogData>,
    onFolder: (isCreate: Boolean, folder: Folder) -> Unit
) {
    // The fixed id is passed to rememberCategoryState to load the list of selectable categories;
    // it is remembered so the same Category instance is used on each recomposition.
    val category = remember {
        Category("659f4fcd4499b83a78def75c", "")
    }
    // Fallback used whenever the selected index falls outside the loaded category list, for
    // example while that list is still empty.
    val emptyCategory = remember {
        Category("-1", "")
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Reading value here subscribes this composable, so writing a new DialogData into the state
    // from anywhere reopens, closes or re-renders the dialog.
    val dialogData = showCreateOrUpdateFolderDialog.value
    // The states remembered inside this block leave the composition when show becomes false, so
    // each reopening starts again at category 0 with the name taken from the folder passed in.
    if (dialogData.show) {
        val folder = dialogData.file as?Folder
        // A missing or non-Long tag gives -1L; parentId is used only when a new Folder is built.
        val parentId = (dialogData.tag as?Long) ?: -1L
        val selectCategoryIndex = remember {
            mutableIntStateOf(0)
        }
        val folderCategoryState = rememberCategoryState(category)
        val categories = folderCategoryState.value
        // The range check keeps categories[...] from throwing when the list is shorter than the
        // stored index; with an empty list, lastIndex is -1 and emptyCategory is used.
        val selectCategory  = if(selectCategoryIndex.value in  0 .. categories.lastIndex) categories[selectCategoryIndex.value] else emptyCategory
        // Keyed on selectCategory, so picking another swatch gives a different materials list for
        // the pager and the confirm step.
        val pictures by rememberMaterialState(selectCategory)
        // The page count lambda reads pictures.size, so the pager follows the list of the
        // currently selected category.
        val pagerState = rememberPagerState {
            pictures.size
        }
        // Starts from the edited folder's name, or empty when creating; later edits go through the
        // text field's truncating callback.
        val folderName = remember {
            mutableStateOf(folder?.folderName ?: "")
        }
        // dismissOnClickOutside is off, so only back press, the cancel button or a successful
        // confirm close the dialog; back press runs this onDismissRequest.
        Dialog(
            onDismissRequest = {
                showCreateOrUpdateFolderDialog.value = DialogData()
            }, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(12.dp),
                    )
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 227.dp)
                        .padding(top = 41.dp),
                    contentAlignment = Alignment.BottomStart
                ) {
                    // The 61.dp content padding lets neighbouring covers peek in at the sides. In
                    // the graphicsLayer block, with currentPage 2, fraction 0.3 and page 3, the
                    // offset is |(2 - 3) + 0.3| = 0.7, so the fraction is 0.3, scaleY is 0.93 and
                    // alpha is 0.65; any page one or more pages away stays at 0.9 and 0.5.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 61.dp)
                    ) { page ->
                        AsyncImage(
                            model = pictures[page].cover,
                            contentDescription = pictures[page].material_name,
                            modifier = Modifier
                                .padding(horizontal = 25.dp)
                                .graphicsLayer {
                                    // Calculate the absolute offset for the current page from the
                                    // scroll position. We use the absolute value which allows us to mirror
                                    // any effects for both directions
                                    val pageOffset = (
                                            (pagerState.currentPage - page) + pagerState
                                                .currentPageOffsetFraction
                                            ).absoluteValue

                                    // We animate the scaleY, between 90% and 100%
                                    lerp(
                                        start = 0.9f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    ).also { scale ->
                                        scaleY = scale
                                    }

                                    // We animate the alpha, between 50% and 100%
                                    alpha = lerp(
                                        start = 0.5f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                }
                                .fillMaxWidth()
                                .aspectRatio(295 / 400f)
                        )
                    }
                }
                // The title switches on whether dialogData.file held a Folder, which is the same
                // test the confirm step uses to choose between create and update.
                Text(
                    text = if(folder !=null  )"编辑文件夹"else "新建文件夹", fontSize = 16.sp, fontWeight = FontWeight.W500,
                    color = color333333, modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 26.dp)
                )
                CustomTextField(
                    folderName.value, {
                        // Caps the name at 20 characters: pasting 25 characters keeps only the
                        // first 20, and shorter input is stored unchanged.
                        folderName.value = if (it.length > 20) it.substring(0, 20) else it
                    }, Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .padding(horizontal = 20.dp)
                        .background(colorF4F4F4, CircleShape),
                    {
                        Text(
                            text = "输入文件夹名称",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500,
                            color = Color(0xFFA0A0A0)
                        )
                    },
                    textStyle = TextStyle(
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    contentPaddingValues = PaddingValues(horizontal = 26.dp, vertical = 10.dp),
                    singleLine = true,
                    endComposable = {
                        if (folderName.value.isNotEmpty()) {
                            // The clear icon is composed only while the name is non-empty, and
                            // tapping it empties the field.
                            Image(
                                painterResource(R.drawable.module_note_icon_sc_dcfx),
                                "", modifier = Modifier
                                    .padding(end = 10.dp)
                                    .click {
                                        folderName.value = ""
                                    }
                            )
                        }
                    }
                )
                // Shows one circular swatch per loaded category, and the border marks the one
                // whose index matches selectCategoryIndex.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 23.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(28.dp)
                ) {
                    // "白" draws as colorEBE7E2 rather than its own mapped color, so it is not lost
                    // against the white card. The other names go through toColor.
                    itemsIndexed(folderCategoryState.value) { index, item ->
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(
                                    if (item.category_name == "白") colorEBE7E2 else item.category_name.toColor,
                                    CircleShape
                                )
                                .border(
                                    1.dp,
                                    if (index == selectCategoryIndex.value) color3E60A2 else colorE3E3E3,
                                    CircleShape
                                )
                                .click {
                                    // Storing the index rather than the Category recomputes
                                    // selectCategory through the range check above on the next
                                    // recomposition.
                                    selectCategoryIndex.value = index
                                }
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .padding(top = 2.dp, bottom = 17.dp)
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "取消",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        color = color333333,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .clip(CircleShape)
                            .click(true) {
                                // Cancel closes the dialog the same way as a back press, without
                                // calling onFolder.
                                showCreateOrUpdateFolderDialog.value = DialogData()
                            }
                            .background(colorF4F4F4)
                            .padding(vertical = 15.dp)
                    )
                    Text(
                        text = "确认", fontSize = 14.sp, fontWeight = FontWeight.W500,
                        color = Color.White, textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .padding(start = 12.dp)
                            .clip(CircleShape)
                            .click(true) {
                                // The empty-name check runs first, so a blank name shows its
                                // message even when no materials are loaded.
                                if (folderName.value.isEmpty()) {
                                    ToastUtils.showShort("请输入文件夹名称")
                                } else if (pictures.isEmpty()) {
                                    // Blocks confirm when the selected category has no materials,
                                    // because the cover is read as
                                    // pictures[pagerState.currentPage] below.
                                    ToastUtils.showShort("文件夹素材为空")
                                } else {
                                    // The uniqueness check queries the database, so it runs on
                                    // Dispatchers.Default instead of inside the click handler.
                                    scope.launch(Dispatchers.Default) {
                                        // && binds tighter than ||, so an edit that keeps the
                                        // folder's current name passes without a query; otherwise
                                        // the name must have a count of 0. For example, renaming
                                        // to a name that one existing folder already uses gives a
                                        // count of 1 and shows the occupied-name message.
                                        if (folder != null && folder.folderName == folderName.value || NoteDatabase.getInstance(context).noteDao()
                                                .countFolderName(folderName.value) <= 0
                                        ) {
                                            // The cover is whichever page the pager shows at the
                                            // moment of confirming, not the last page the user
                                            // tapped.
                                            val materialItem = pictures[pagerState.currentPage]
                                            if (folder == null) {
                                                onFolder(true, Folder(folderName.value, parentId, materialItem.cover))
                                            } else {
                                                // Edit mode changes the caller's Folder object in
                                                // place before passing it on, so the caller gets the
                                                // same instance back with its new name and cover.
                                                folder.folderName = folderName.value
                                                folder.folderCover = materialItem.cover
                                                onFolder(false,folder)
                                            }
                                            // The dialog closes only after onFolder has been
                                            // called, and only on this success path.
                                            showCreateOrUpdateFolderDialog.value = DialogData()
                                        } else {
                                            // On a duplicate name the dialog stays open with the
                                            // entered name and the chosen cover kept, so the user
                                            // can change the name and confirm again.
                                            ToastUtils.showShort("该命名已占用")
                                        }
                                    }
                                }
                            }
                            .background(color3E60A2)
                            .padding(vertical = 15.dp)
                    )
                }
            }
        }
    }
}
