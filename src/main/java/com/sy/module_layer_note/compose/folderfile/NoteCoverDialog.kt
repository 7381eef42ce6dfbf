/*
 * Lets the user rename a note and choose its cover in a modal bottom sheet, then hands back an
 * updated copy of the note. NoteCoverDialog opens while the shared DialogData has show set and a
 * file attached. It keeps the chosen row index and any gallery picture as local state and resolves
 * them into a preview and, on confirm, into a stored cover value. The choices come from
 * rememberNoteCoverState, which pairs a fixed custom item and a fixed default item with a list
 * that loadNetNoteCovers fills in the background from getCoverState. Each way of closing the sheet
 * ends by resetting the shared DialogData.
 */
package com.sy.module_layer_note.compose.folderfile

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.fenghuajueli.lib_pictureselect.PhotoSelectorBuilder
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig
import com.fenghuajueli.lib_pictureselect.entity.SelectMediaEntity
import com.fenghuajueli.lib_pictureselect.interfaces.OnSelectResultListener
import com.torvato.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.getCoverState
import com.sy.module_layer_note.func_extension.resId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Renders nothing unless show.value.show is true and show.value.file is set, and that file must be
 * a NoteTempInfo or the cast throws. The hosting context must be a FragmentActivity, because
 * picking a gallery picture casts it. onConfirmClick receives the updated copy from a
 * Dispatchers.Default coroutine.
 */
@Composable
fun NoteCoverDialog(
    show: MutableState<DialogData>,
    onConfirmClick: (noteTempInfo: NoteTempInfo) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val noteCoverState = rememberNoteCoverState()
    val listState = rememberLazyListState()
    // Both selections are keyed on show and file, so reopening the sheet or switching notes drops
    // an earlier gallery path and puts the selection back to index 1.
    var useSelectPicture by remember(show.value.show, show.value.file) { mutableStateOf("") }
    // Indexes the row built below, where 0 is the custom item; the default of 1 picks the first
    // network cover, or the default cover while no network covers have arrived.
    var currentSelectIndex by remember(show.value.show, show.value.file) { mutableStateOf(1) }

    if (show.value.show && show.value.file != null) {
        val noteTempInfo = show.value.file as NoteTempInfo
        // skipPartiallyExpanded opens the sheet straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // A swipe or outside tap clears DialogData at once, while the close button and a confirmed
        // name first animate hide and clear it only when that hide completes.
        ModalBottomSheet(
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            onDismissRequest = { show.value = DialogData() },
            containerColor = Color.White,
            tonalElevation = 8.dp,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(top = 0.dp) },
            shape = RoundedCornerShape(topStart = 19.dp, topEnd = 19.dp)
        ) {
            Column {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // invokeOnCompletion also runs if the hide coroutine is cancelled, so the
                    // dialog state is cleared either way.
                    IconButton(
                        onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { show.value = DialogData() } },
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(Alignment.CenterStart)
                    ) {
                        Icon(
                            painter =  painterResource(R.drawable.module_note_icon_guanbi),
                            contentDescription = "关闭",
                            tint = Color.Black
                        )
                    }
                    Text(
                        text = "修改笔记封面",
                        fontSize = 14.sp,
                        color = color333333,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 16.dp)
                    )
                }

                // The preview follows the same order as the confirm step: a picked gallery path
                // first, then the network cover at currentSelectIndex - 1, since row index 0 is
                // the custom item.
                AsyncImage(
                    model = when {
                        useSelectPicture.isNotEmpty() ->  useSelectPicture
                        noteCoverState.netCoverList.isNotEmpty() -> {
                            // With three network covers and index 2 this shows
                            // netCoverList[1].cover; with index 0 and no picture yet the model is
                            // an empty string, and with no network covers the default item's name
                            // is resolved through resId.
                            if (currentSelectIndex > 0) noteCoverState.netCoverList[currentSelectIndex-1].cover
                            else ""
                        }
                        else -> context.resId(noteCoverState.defaultCoverItem.cover)
                    },
                    contentDescription = "笔记封面",
                    modifier = Modifier
                        .width(195.dp)
                        .aspectRatio(0.7352941f)
                        .shadow(elevation = 4.dp, shape = RoundedCornerShape(14.dp))
                        .clip(RoundedCornerShape(14.dp))
                        .align(Alignment.CenterHorizontally)
                )

                Spacer(Modifier.height(24.dp))
                // The submitted name is checked and saved in a background coroutine; a missing
                // cover or a taken name shows a toast and leaves the sheet open.
                NameInputTextField (
                    text = noteTempInfo.noteName,
                    onInputValue = { name ->
                        scope.launch(Dispatchers.Default) {
                            // A network cover is stored as its cover string, while the default
                            // cover is stored as its resource name rather than a resolved id.
                            val coverPath = when {
                                useSelectPicture.isNotEmpty() ->  useSelectPicture
                                noteCoverState.netCoverList.isNotEmpty() -> {
                                    // With network covers present, index 0 means the custom item
                                    // was chosen but no picture came back, so confirming is
                                    // refused; without network covers index 0 falls through to the
                                    // default cover.
                                    if (currentSelectIndex == 0) { ToastUtils.showShort("请选择封面"); return@launch }
                                    noteCoverState.netCoverList[currentSelectIndex - 1].cover;
                                }
                                else -> noteCoverState.defaultCoverItem.cover
                            }

                            // A name already in the database is rejected unless it equals the
                            // note's current name, so confirming without renaming still succeeds.
                            if (NoteDatabase.getInstance(context).noteDao().countNoteName(name) > 0 && noteTempInfo.noteName != name){
                                ToastUtils.showShort("该命名已占用")
                                return@launch
                            }

                            // Only noteName and cover change in the copy; every other field of
                            // noteTempInfo is passed through.
                            onConfirmClick(noteTempInfo.copy(noteName = name, cover = coverPath))
                            // This uses the outer composition scope, so the hide runs on that
                            // scope's dispatcher, not on Dispatchers.Default.
                            scope.launch { sheetState.hide() }.invokeOnCompletion { show.value = DialogData() }
                        }
                    }
                )
                Spacer(Modifier.height(24.dp))
                Text(
                    text = "选择笔记封面：",
                    fontSize = 14.sp,
                    color = color333333,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(start = 20.dp)
                )

                LazyRow(
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The row list is rebuilt from the state each time: the custom item always
                    // sits at index 0, and the default item is added only when there are no
                    // network covers. The row therefore holds network count + 1 entries or exactly
                    // 2, which is what makes currentSelectIndex - 1 a valid network-list index.
                    val list = noteCoverState.netCoverList.toMutableList()
                    if (list.isEmpty()) list.add(0,noteCoverState.defaultCoverItem)
                    list.add(0, noteCoverState.customCoverItem)

                    itemsIndexed(list){ i, item ->
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .width(93.dp)
                                .aspectRatio(0.7352941f)
                                .click { currentSelectIndex = i
                                    // Choosing index 0 keeps any earlier picked path until a new
                                    // picture arrives; any other index clears it so preview and
                                    // confirm use the chosen cover.
                                    if (i == 0){
                                        // Gallery permission is requested first, and the picker
                                        // opens only inside its callback, set to exactly one photo
                                        // that is copied to private storage.
                                        AllowPermissionUseCase.useGalleryImages(context as FragmentActivity, "NoteCoverDialog"){
                                            PhotoSelectorBuilder.builder(context as Activity)
                                                .mode(PhotoConfig.Mode.PHOTO)
                                                .maxCount(1)
                                                .minCount(1)
                                                .isCopyToPrivate(true)
                                                .listener(object : OnSelectResultListener<List<SelectMediaEntity>> {
                                                    override fun onResult(data: List<SelectMediaEntity>) {
                                                        // Only the first result is read; its targetPath
                                                        // becomes the custom cover and takes priority in
                                                        // both preview and confirm.
                                                        useSelectPicture = data[0].targetPath
                                                    }
                                                })
                                        }
                                    }else{
                                        useSelectPicture = ""
                                    }
                                }
                        ) {
                            // Network thumbnails load from their cover string; the custom item and
                            // the lone default item are drawable names looked up through resId.
                            AsyncImage(
                                model = if (i != 0 && noteCoverState.netCoverList.isNotEmpty()) item.cover else context.resId(item.cover),
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp))
                                    .clip(RoundedCornerShape(8.dp))
                            )
                            // The marker follows currentSelectIndex, so only one entry shows the
                            // selected icon at a time.
                            Image (painter = painterResource(if (currentSelectIndex == i) R.drawable.module_note_ic_xz
                            else R.drawable.module_note_ic_wxz), "", modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 10.dp) )
                        }
                    }
                }

                Spacer(Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Both items default to fixed drawable names; the custom item leads the dialog's row, and the
 * default item is used whenever the network list is empty.
 */
@Composable
fun rememberNoteCoverState(
    customCoverItem: MaterialItem = MaterialItem("-1", "自定义", "module_note_aa_pic_zjyfm"),
    defaultCoverItem: MaterialItem = MaterialItem("-1", "默认封面", "module_note_aa_pic_fm_001")
): NoteCoverState {
    val netCoverListState = loadNetNoteCovers()
    // The list value is a key, so each new emission discards the saved state and builds a fresh
    // NoteCoverState; saving and restoring go through NoteCoverState.saver.
    return rememberSaveable(customCoverItem, defaultCoverItem, netCoverListState.value, saver = NoteCoverState.saver) {
        NoteCoverState(customCoverItem, defaultCoverItem, netCoverListState.value)
    }
}

@Composable
private fun loadNetNoteCovers(): State<List<MaterialItem>> {
    val scope = rememberCoroutineScope()
    // The state starts as an empty list, and with key Unit the producer starts once while the
    // composable stays in composition.
    return produceState(initialValue = emptyList<MaterialItem>(), key1 = Unit){
        // Keeps the ProduceStateScope reachable inside the nested launch, where this refers to the
        // new coroutine.
        val productRepository = this
        // The collection runs in the composable's own scope on Dispatchers.Default rather than in
        // the producer's scope, so it stops when that scope is cancelled as the composable leaves
        // composition.
        scope.launch(Dispatchers.Default) {
            // collectLatest writes each emitted list to the state, and getCoverState is given the
            // launched coroutine's scope.
            getCoverState(this).collectLatest { productRepository.value = it }
        }
    }
}
