/*
 * Shows a dropdown menu of actions for one list item while the shared dialog state has show set,
 * and hands the chosen action back to the caller. The caller puts the item's object in file and
 * its list index in file1. The index picks a pixel offset from popMoreMenuOffsetList to position
 * the menu. The rows come from the caller's moreMenuList or, when that is empty, from getMenuList
 * based on the object's type. Dismissing or clicking an enabled row replaces the state with a
 * fresh DialogData(), and a click then passes the item and object to onMoreItemClick.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorB3B3B3
import com.sy.module_layer_note.compose.common.DropdownMenu
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.MoreItem
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo

@Composable
fun BoxScope.NoteItemMoreDialog(
    showMoreDialog: MutableState<DialogData>,
    popMoreMenuOffsetList: SnapshotStateMap<Int, Offset>,
    moreMenuList: List<MoreItem> = emptyList(),
    onMoreItemClick: (item: MoreItem,  data: Any?) -> Unit
) {
    if (showMoreDialog.value.show) {
        // file1 is untyped, so any non-Int value, including null, falls back to index 0 and the
        // offset stored for position 0 is used.
        val index  = showMoreDialog.value.file1.let {
            if (it !is Int) 0 else it
        }
        val data = showMoreDialog.value.file
        // Without an object there is nothing to build actions for, so only a toast is shown and no
        // menu is drawn.
        if (data == null) {
            ToastUtils.showShort("未识别到文件")
        } else {
            val background = painterResource(R.mipmap.module_note_bg_gengduo_cz)
            // remember has no keys, so the list is fixed the first time this branch is composed. A
            // later change to data or moreMenuList while the menu stays shown does not rebuild it.
            val popMoreMenuList = remember {
                if (moreMenuList.isEmpty()) getMenuList(data) else moreMenuList
            }
            // An index with no recorded offset falls back to Offset.Zero. Stored offsets are in
            // pixels and are converted with pxToDp below, then raised by 40dp.
            val menuOffset = popMoreMenuOffsetList[index] ?: Offset.Zero
            LogUtils.d("NoteListPage: offset $menuOffset  $index")
            // Anchor area for the dropdown: full parent width, height equal to width divided by
            // 1.5, pinned to the bottom of the enclosing BoxScope. For example, 360dp wide gives
            // 240dp tall.
            Box(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
                .align(Alignment.BottomCenter)) {
                // The second argument is the dismiss callback. It clears the state the same way a
                // row click does.
                DropdownMenu(showMoreDialog.value.show, {
                    showMoreDialog.value = DialogData()
                }, offset = DpOffset(menuOffset.x.pxToDp(), menuOffset.y.pxToDp() - 40.dp)) {
                    LazyColumn(modifier = Modifier
                        .width(158.dp)
                        .drawBehind {
                            // Stretches the background painter over the column's full drawn size.
                            // Because drawBehind comes before padding, the image also covers the
                            // padding area.
                            with(background) {
                                draw(size)
                            }
                        }
                        .padding(start = 3.dp, end = 5.dp, top = 2.dp, bottom = 6.dp)) {
                        items(popMoreMenuList) {
                            // Read-only notes only allow the trash, restore and clean-out actions
                            var canClick = true
                            if (data is NoteInfo && data.readOnly &&
                                it != MoreItem.MoveToGarbageStation &&
                                it != MoreItem.Restore &&
                                it != MoreItem.CleanOut
                            )
                                canClick = false
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .click(true, enabled = canClick) {
                                        // The state is reset before the callback runs. If
                                        // onMoreItemClick assigns a new DialogData, that
                                        // assignment is kept rather than overwritten.
                                        showMoreDialog.value = DialogData()
                                        onMoreItemClick(it, data)
                                    }
                                    .padding(horizontal = 20.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = it.iconRes),
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp),
                                    colorFilter = if (canClick) null else ColorFilter.tint(colorB3B3B3)
                                )
                                Spacer(modifier = Modifier.width(14.dp))
                                Text(
                                    text = it.name,
                                    color = if (canClick) color333333 else colorB3B3B3,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Default actions by object type. A Folder gets five items without Copy or ExportShare. A
 * NoteTempInfo gets five without a lock toggle. A NoteInfo gets six. The lock toggle shows
 * Decryption when passwordLock is true and Encryption otherwise. Any other type yields an empty
 * list, so the menu shows no rows.
 */
private fun getMenuList(data: Any?) : List<MoreItem>{
    return when(data) {
        is Folder -> {
            listOf(
                MoreItem.Rename,  if (data.passwordLock) MoreItem.Decryption else MoreItem.Encryption,
                MoreItem.ChangeCover,
                 MoreItem.MoveFolder, MoreItem.MoveToGarbageStation)
        }
        is NoteTempInfo -> {
            listOf(    MoreItem.Rename, MoreItem.Copy,  MoreItem.ChangeCover,
                MoreItem.ExportShare, MoreItem.MoveToGarbageStation)
        }
        is NoteInfo -> {
            listOf(    MoreItem.Rename, MoreItem.Copy,  MoreItem.ChangeCover, MoreItem.ExportShare,
                if (data.passwordLock) MoreItem.Decryption else MoreItem.Encryption,
                MoreItem.MoveToGarbageStation,
            )
        }
        else -> emptyList()
    }
}
