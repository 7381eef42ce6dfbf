package com.sy.module_layer_note.newui.widget

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun NoteEditorDrawerView(
    info: NoteInfo?,
    viewState: NoteEditorViewState,
    catalogList: MutableState<List<ThumbnailData>>,
    outlineList: MutableState<List<OutlineData>>,
    showTileThumbnails: MutableState<Boolean>,
    onDrawerClose: () -> Unit = {},
    onPageClick: (Int) -> Unit = {},
    onThumbnailMenuClick: (Int, OutlineMenu) -> Unit,
    onOutlineMenuClick: (Pair<Int, Int>, OutlineMenu) -> Unit,
    onButtonBarMenuClick: (OutlineMenu) -> Unit,
    clearOutline: () -> Unit
) {
    // 没有笔记信息时不显示
    if (info == null) return

    val radioGroupState = com.sy.module_layer_note.compose.common.rememberRadioGroupState()

    // Drives the tab switch animation; true while the first option (index 0) is selected.
    val transition = updateTransition(radioGroupState.currentSelectedOption == 0, label = "selected state")

    // Keeps the latest selection readable from callbacks or effects that were created during an
    // earlier composition.
    val currentOptionSelected by rememberUpdatedState(radioGroupState.currentSelectedOption == 0)

    // 缩略图弹出菜单项的常量，避免每次重组都新建相同数据
    val popThumbnailMenuList = remember { 
        listOf(
            OutlineMenu.AddToOutline,
            OutlineMenu.Copy,
            OutlineMenu.AddPage,
            OutlineMenu.ExportShare,
            OutlineMenu.DeletePage
        )
    }

    val arrangementListState = androidx.compose.foundation.lazy.rememberLazyListState()
    
    // 缩略图区域弹出菜单状态
    val showArrangementPopMenu = remember { mutableStateOf(false) }
    val positionList = remember{ mutableStateMapOf<Int, Offset>()}

    // 大纲区域弹出菜单状态相关数据
    val popOutlineMenuList = remember {
        listOf(
            OutlineMenu.CreateOutline,
            OutlineMenu.CreateChildOutline,
            OutlineMenu.UpdateOutline,
            OutlineMenu.DeleteOutline
        )
    }
    // Shorter outline menu without the create-child entry; OutlinePopMenuItems chooses between the
    // two lists.
    val popOutlineMenuList2 = remember {
        listOf(OutlineMenu.CreateOutline, OutlineMenu.UpdateOutline, OutlineMenu.DeleteOutline)
    }
    val outlineListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val showOutlinePopMenu = remember { mutableStateOf(false) }
    // The default (0, -1) is used as the selection before any outline item has been picked.
    val outlineItemSelect = remember { mutableStateOf(0 to -1) }
    val positionList2 = remember{ mutableStateMapOf<String, Offset>()}

    // 目录相关数据
    val pickCatalog = remember { mutableStateOf(false) }
    // 是否全选
    val selectAll by remember {
        // Reads pickCatalog and catalogList through their state values so the result recomputes
        // when either changes. An empty list counts as all selected while picking, since 0 == 0.
        derivedStateOf {
            pickCatalog.value && 
            catalogList.value.count { it.select } == catalogList.value.size
        }
    }
    // 有选中的页时启用菜单
    val isSelectPage by remember {
        derivedStateOf {
            pickCatalog.value && catalogList.value.any { it.select }
        }
    }
    // 都选择了或未选择不显示删除
    val canDelete by remember {
        derivedStateOf {
            val selectedCount = catalogList.value.count { it.select }
            isSelectPage && 
            selectedCount > 0 && 
            selectedCount < catalogList.value.size
        }
    }

    val nowFromat = remember { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()) }
    // Remembered without a key, so the date shows the modify time seen on first composition and
    // does not refresh when info changes later.
    val lastModifyTime = remember { nowFromat.format(Date(info.modifyTime)) }

    // The empty click handler takes taps on the whole drawer so they do not fall through to the
    // content behind it.
    Box(Modifier.fillMaxSize().click {}, Alignment.TopStart) {
        /**
         * 显示缩略图区域弹出菜单
         */
        if (showArrangementPopMenu.value) {
            // The popup is placed from the stored position of the current page's thumbnail,
            // shifted 158dp left and 32dp down; with no stored position it falls back to the box
            // origin.
            val offset = positionList[viewState.currentPage] ?: Offset.Zero
            val x = offset.x - 158.dp2px
            val y = offset.y + 32.dp2px
            Popup(
                offset = IntOffset(x.toInt(), y.toInt()),
                onDismissRequest = {
                    showArrangementPopMenu.value = false
                }
            ) {
                androidx.compose.material3.Card(
                    shape = androidx.compose.ui.graphics.RectangleShape,
                    colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = androidx.compose.ui.graphics.Color.Transparent),
                    elevation = androidx.compose.material3.CardDefaults.cardElevation(4.dp)
                ) {
                    ThumbnailPopMenuItems(
                        popThumbnailMenuList,
                        viewState,
                        showArrangementPopMenu,
                        onThumbnailMenuClick
                    )
                }
            }
        }

        /**
         * 显示大纲区域弹出菜单
         */
        if (showOutlinePopMenu.value) {
            // Outline item positions are keyed by "page,selection", where the selection is the
            // Pair's string form, e.g. page 2 with selection (0, -1) gives "2,(0, -1)". The key
            // must be built the same way where positions are recorded, or the lookup misses and
            // the popup opens at the origin.
            val offset = positionList2[viewState.currentPage.toString() + ","+outlineItemSelect.value] ?: Offset.Zero
            val x = offset.x - 132.dp2px
            val y = offset.y + 28.dp2px
            Popup(
                offset = IntOffset(x.toInt(), y.toInt()),
                onDismissRequest = {
                    showOutlinePopMenu.value = false
                }
            ) {
                androidx.compose.material3.Card(
                    shape = androidx.compose.ui.graphics.RectangleShape,
                    colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = androidx.compose.ui.graphics.Color.Transparent),
                    elevation = androidx.compose.material3.CardDefaults.cardElevation(4.dp)
                ) {
                    OutlinePopMenuItems(
                        outlineItemSelect, popOutlineMenuList,
                        popOutlineMenuList2, onOutlineMenuClick,
                        showOutlinePopMenu
                    )
                }
            }

        }

        // 显示平铺缩略图
        if (showTileThumbnails.value) {
            TileThumbnailPage(
                showTileThumbnails, pickCatalog, selectAll, catalogList,
                info, viewState, isSelectPage, canDelete, onButtonBarMenuClick, onPageClick
            )
            // The tile view replaces the drawer entirely; returning here skips DrawerContainer
            // while the tiles are shown.
            return@Box
        }

        // Editor页
        DrawerContainer(this, onDrawerClose, radioGroupState, currentOptionSelected, transition, info, viewState, lastModifyTime,
            arrangementListState, outlineListState, catalogList.value, onPageClick, positionList, positionList2
            , showArrangementPopMenu, showOutlinePopMenu, showTileThumbnails,
            outlineList, clearOutline, outlineItemSelect)
    }
}
