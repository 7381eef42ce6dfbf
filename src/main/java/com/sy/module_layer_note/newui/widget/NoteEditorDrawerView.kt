/*
 * Builds the note editor's side drawer in Compose. The drawer has a page-thumbnail tab and an
 * outline tab, switched through a radio-group state and an animated Boolean transition, and it can
 * be swapped for a full-screen tiled thumbnail panel with multi-select and share, copy and delete
 * actions. NoteEditorDrawerView remembers all the local UI state and passes it down by parameter.
 * That state covers the selection flags, the popup visibility flags, the outline item selection
 * and two position maps keyed by page. Child composables receive the maps and flags, and the root
 * reads them back to place the thumbnail and outline popup menus. Menu choices, page taps and
 * outline clearing leave only through the callback parameters.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.common.colorDDDDDD
import kotlinx.coroutines.launch
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.compose.common.colorF1F6FF
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.size
import com.sy.module_layer_note.compose.common.color999999


/**
 * Root of the drawer. It composes nothing when info is null. Otherwise it shows the tile panel
 * when showTileThumbnails is true, and the two-tab drawer when it is false. Popup menus are drawn
 * before either of them whenever their flags are set. All state remembered here outlives tab
 * switches, because the tab content below is added and removed by AnimatedVisibility.
 */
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

    // Option 0 is the page-thumbnail tab and option 1 is the outline tab, as set by the two tab
    // clicks in DrawerTypeCheckedBar.
    val radioGroupState = com.sy.module_layer_note.compose.common.rememberRadioGroupState()

    // Drives the two AnimatedVisibility panes in DrawerContainer. The thumbnail pane is visible
    // while the target state is true, and the outline pane while it is false. A tab change
    // therefore slides one pane out as the other slides in.
    val transition = updateTransition(radioGroupState.currentSelectedOption == 0, label = "selected state")

    // Holds the same "thumbnail tab selected" Boolean as the transition's target.
    // DrawerTypeCheckedBar receives it to choose the full or faded tint of each tab icon.
    val currentOptionSelected by rememberUpdatedState(radioGroupState.currentSelectedOption == 0)

    // 缩略图弹出菜单项的常量，避免每次重组都新建相同数据
    val popThumbnailMenuList = remember { 
        // These five actions are offered for the page whose thumbnail popup is open. A choice is
        // reported through onThumbnailMenuClick.
        listOf(
            OutlineMenu.AddToOutline,
            OutlineMenu.Copy,
            OutlineMenu.AddPage,
            OutlineMenu.ExportShare,
            OutlineMenu.DeletePage
        )
    }

    // Scroll state for the thumbnail list. It is hoisted here so the scroll position survives the
    // list leaving composition when the outline tab is shown.
    val arrangementListState = androidx.compose.foundation.lazy.rememberLazyListState()
    
    // 缩略图区域弹出菜单状态
    val showArrangementPopMenu = remember { mutableStateOf(false) }
    // Maps page index to an Offset, and is read with viewState.currentPage to anchor the thumbnail
    // popup. A page with no entry falls back to Offset.Zero.
    val positionList = remember{ mutableStateMapOf<Int, Offset>()}

    // 大纲区域弹出菜单状态相关数据
    val popOutlineMenuList = remember {
        // The outline popup list that includes CreateChildOutline. OutlineMenuCardContent receives
        // both lists together with outlineItemSelect.
        listOf(
            OutlineMenu.CreateOutline,
            OutlineMenu.CreateChildOutline,
            OutlineMenu.UpdateOutline,
            OutlineMenu.DeleteOutline
        )
    }
    // The same outline actions without CreateChildOutline.
    val popOutlineMenuList2 = remember {
        listOf(OutlineMenu.CreateOutline, OutlineMenu.UpdateOutline, OutlineMenu.DeleteOutline)
    }
    // Scroll state for the outline LazyColumn. It is hoisted for the same reason as
    // arrangementListState.
    val outlineListState = androidx.compose.foundation.lazy.rememberLazyListState()
    // Set to true to open the outline popup. The popup's dismiss handler resets it.
    val showOutlinePopMenu = remember { mutableStateOf(false) }
    // A Pair shared with the outline list content and the outline popup. Its toString form becomes
    // part of the positionList2 key.
    val outlineItemSelect = remember { mutableStateOf(0 to -1) }
    // Keyed by a String built from the current page and outlineItemSelect. For page 3 and the
    // initial pair, the key is "3,(0, -1)", because Kotlin's Pair.toString gives "(first,
    // second)".
    val positionList2 = remember{ mutableStateMapOf<String, Offset>()}

    // 目录相关数据
    val pickCatalog = remember { mutableStateOf(false) }
    // 是否全选
    val selectAll by remember {
        // True only in picking mode with every catalog item selected. In picking mode an empty
        // catalog also gives true, because a count of 0 equals a size of 0. The value is
        // recomputed whenever pickCatalog or catalogList changes, since both are snapshot state
        // read inside derivedStateOf.
        derivedStateOf {
            pickCatalog.value && 
            catalogList.value.count { it.select } == catalogList.value.size
        }
    }
    // 有选中的页时启用菜单
    val isSelectPage by remember {
        derivedStateOf {
            // Enables share and copy in the tile panel. It requires picking mode and at least one
            // selected page.
            pickCatalog.value && catalogList.value.any { it.select }
        }
    }
    // 都选择了或未选择不显示删除
    val canDelete by remember {
        derivedStateOf {
            // Example: with 5 pages, 2 selected gives true, while 0 or 5 selected gives false.
            // Delete is therefore offered only when at least one page would stay unselected.
            val selectedCount = catalogList.value.count { it.select }
            isSelectPage && 
            selectedCount > 0 && 
            selectedCount < catalogList.value.size
        }
    }

    // Remembered so the formatter is not rebuilt on each recomposition. The pattern gives text
    // such as 2020/01/31 in the default locale.
    val nowFromat = remember { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()) }
    // Date(Long) treats modifyTime as epoch milliseconds. The value is remembered without a key,
    // so it is formatted once for the lifetime of this composable.
    val lastModifyTime = remember { nowFromat.format(Date(info.modifyTime)) }

    // The empty click handler makes the full-size box consume taps that land outside the drawer.
    // TopStart alignment is the origin for the popup offsets below.
    Box(Modifier.fillMaxSize().click {}, Alignment.TopStart) {
        /**
         * 显示缩略图区域弹出菜单
         */
        if (showArrangementPopMenu.value) {
            // Anchors the menu to the recorded position of the current page's thumbnail. It then
            // moves the menu left by 158.dp2px and down by 32.dp2px. toInt truncates the
            // fractional pixels.
            val offset = positionList[viewState.currentPage] ?: Offset.Zero
            val x = offset.x - 158.dp2px
            val y = offset.y + 32.dp2px
            // Tapping outside the popup only clears the flag. No menu callback is fired.
            Popup(
                offset = IntOffset(x.toInt(), y.toInt()),
                onDismissRequest = {
                    showArrangementPopMenu.value = false
                }
            ) {
                // A transparent rectangular Card is used only for its 4 dp elevation shadow around
                // the menu.
                androidx.compose.material3.Card(
                    shape = androidx.compose.ui.graphics.RectangleShape,
                    colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = androidx.compose.ui.graphics.Color.Transparent),
                    elevation = androidx.compose.material3.CardDefaults.cardElevation(4.dp)
                ) {
                    // ThumbnailPopMenuContent returns a content lambda, which is invoked at once
                    // with the Card's column scope as receiver. The menu also gets
                    // showArrangementPopMenu so it can close the popup itself.
                    ThumbnailPopMenuContent(
                        popThumbnailMenuList,
                        viewState,
                        showArrangementPopMenu,
                        onThumbnailMenuClick
                    )(this)
                }
            }
        }

        /**
         * 显示大纲区域弹出菜单
         */
        if (showOutlinePopMenu.value) {
            // Looks up the same composite key format as positionList2, for example "3,(0, -1)". A
            // key with no entry places the popup relative to Offset.Zero.
            val offset = positionList2[viewState.currentPage.toString() + ","+outlineItemSelect.value] ?: Offset.Zero
            // The outline popup uses a smaller shift than the thumbnail popup: 132.dp2px left and
            // 28.dp2px down.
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
                    // Both menu variants and the shared selection pair are passed in. Which list
                    // is shown is decided by OutlineMenuCardContent.
                    OutlineMenuCardContent(
                        outlineItemSelect, popOutlineMenuList,
                        popOutlineMenuList2, onOutlineMenuClick,
                        showOutlinePopMenu
                    )
                }
            }

        }

        // 显示平铺缩略图
        if (showTileThumbnails.value) {
            // selectAll, isSelectPage and canDelete are passed as plain Booleans read from the
            // derived states, so the panel recomposes when they change.
            TileThumbnailPage(
                showTileThumbnails, pickCatalog, selectAll, catalogList,
                info, viewState, isSelectPage, canDelete, onButtonBarMenuClick, onPageClick
            )
            // Skips the drawer while the tile panel is up, so the two never compose together. The
            // popup blocks above have already been evaluated at this point.
            return@Box
        }

        // Editor页
        DrawerContainer(onDrawerClose, radioGroupState, currentOptionSelected, transition, info, viewState, lastModifyTime,
            arrangementListState, outlineListState, catalogList.value, onPageClick, positionList, positionList2
            , showArrangementPopMenu, showOutlinePopMenu, showTileThumbnails,
            outlineList, clearOutline, outlineItemSelect)
    }
}

// Full-screen panel with the note's catalog thumbnails, its select controls and the share/copy/delete menu.
@Composable
private fun TileThumbnailPage(
    showTileThumbnails: MutableState<Boolean>,
    pickCatalog: MutableState<Boolean>,
    selectAll: Boolean,
    catalogList: MutableState<List<ThumbnailData>>,
    note: NoteInfo,
    viewState: NoteEditorViewState,
    catalogEnabledMenuClick: Boolean,
    catalogEnabledDeleteMenuClick: Boolean,
    onMenuClick: (menu: OutlineMenu) -> Unit,
    onPageClick: (index: Int) -> Unit = {}
) {
    // Used only to launch the catalog list rewrites from click handlers. Each launched block just
    // assigns a new list to catalogList.
    val coroutineScope = rememberCoroutineScope()
    // The panel enters sliding in from the right edge by its full width (offset it) with a fade,
    // and exits the same way.
    AnimatedVisibility(
        visible = showTileThumbnails.value, enter = fadeIn() + slideInHorizontally { it },
        exit = fadeOut() + slideOutHorizontally { it }) {
        // empty handlers keep taps and drags from reaching what lies beneath the panel
        Column(modifier = Modifier.fillMaxSize().click {
        }.draggable(
            state = rememberDraggableState { }, orientation = Orientation.Horizontal
        ).background(Color.White).statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start//纵轴（水平）方向左对齐
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label order follows the click branches below. All pages selected shows
                // "取消全选" (deselect all), picking mode shows "全选" (select all), and otherwise it
                // shows "关闭" (close).
                val btnName = if (selectAll) "取消全选" else if (pickCatalog.value) "全选" else "关闭"
                Text(text = btnName, modifier = Modifier.click {
                    // Outside picking mode this button closes the panel. The root then composes
                    // the drawer again.
                    if (!pickCatalog.value) {
                        showTileThumbnails.value = false
                    } else if (selectAll) {
                        // Replaces the whole list with copies that have select = false. Assigning
                        // a new list is what makes the derived states recompute.
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(select = false) } }
                    } else {
                        // Marks every page as selected, which turns selectAll true and the label
                        // into "取消全选".
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(select = true) } }
                    }
                }.border(
                    1.dp,
                    colorD6D6D6,
                    CircleShape
                ).padding(horizontal = 20.dp, vertical = 6.dp), color = color333333, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                // weight(1f) gives the note name all the width left between the two buttons. It is
                // kept to one centred line and ellipsized.
                Text(text = note.noteName, modifier = Modifier.weight(1f).wrapContentHeight().padding(horizontal = 16.dp),
                    color = color333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The label reads "完成" (done) in picking mode and "选择" (select) outside it.
                Text(
                    text = if (pickCatalog.value) "完成" else "选择",
                    modifier = Modifier.click {
                        // Clearing every selection on each toggle means picking mode always starts
                        // and ends with no page selected.
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(select = false) } }
                        pickCatalog.value = !pickCatalog.value
                    }.background(color3E60A2, CircleShape).padding(horizontal = 20.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            Divider(color = colorDDDDDD.copy(alpha = .6f))
            // weight(1f) lets the grid take the height left over after the header and the bottom
            // action bar.
            LazyVerticalGrid(
                columns = FixedAndAdaptive(2, 160.dp),
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 22.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(22.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = {
                    TileThumbnailPageGrid(
                        catalogList,
                        onMenuClick,
                        viewState,
                        pickCatalog,
                        onPageClick
                    )(this)
                }
            )
            // Bottom action bar with share, copy and delete, separated from the grid by a divider.
            Column {
                Divider(color = colorDDDDDD.copy(alpha = .6f))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Share and copy follow isSelectPage, and delete follows canDelete. A disabled
                    // action is drawn at half alpha, and its click is also disabled.
                    val shareCopyEnableColor =
                        if (catalogEnabledMenuClick) color333333 else color333333.copy(alpha = 0.5f)
                    val deleteColor =
                        if (catalogEnabledDeleteMenuClick) color333333 else color333333.copy(alpha = 0.5f)
                    // With enabled false the click does nothing, so ExportShare is reported only
                    // when at least one page is selected.
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledMenuClick,
                            onClick = { onMenuClick(OutlineMenu.ExportShare) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_fx_ppslt_sel), "分享", colorFilter = ColorFilter.tint(shareCopyEnableColor))
                        Text("分享", modifier = Modifier.padding(top = 6.dp), color = shareCopyEnableColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledMenuClick,
                            onClick = { onMenuClick(OutlineMenu.Copy) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_fz_ppslt_sel), "复制", colorFilter = ColorFilter.tint(shareCopyEnableColor))
                        Text("复制", modifier = Modifier.padding(top = 6.dp), color = shareCopyEnableColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    // Delete uses the stricter flag, which is false when no page or every page is
                    // selected.
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledDeleteMenuClick,
                            onClick = { onMenuClick(OutlineMenu.DeletePage) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_sc_ppslt_sel), "删除", colorFilter = ColorFilter.tint(deleteColor))
                        Text("删除", modifier = Modifier.padding(top = 6.dp), color = deleteColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}

/**
 * A BoxScope extension so the panel can align itself to TopEnd of the root box. The result is a
 * 250 dp column at the right edge holding the title bar, the tab bar and the two animated panes.
 */
@Composable
private fun BoxScope.DrawerContainer(
    onDrawerClose: () -> Unit,
    radioGroupState: RadioGroupState,
    selectThumbnail: Boolean,
    transition: Transition<Boolean>,
    note: NoteInfo,
    viewState: NoteEditorViewState,
    noteModifierTime: String,
    thumbnailListState: LazyListState,
    outlineListState: LazyListState,
    catalogList: List<ThumbnailData>,
    onPageClick: (Int) -> Unit,
    popThumbnailMenuOffsetList: SnapshotStateMap<Int, Offset>,
    popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>,
    showThumbnailPopMenu: MutableState<Boolean>,
    showOutlinePopMenu: MutableState<Boolean>,
    showTileThumbnails: MutableState<Boolean>,
    outlineList: MutableState<List<OutlineData>>,
    clearOutline: () -> Unit,
    outlineItemSelect: MutableState<Pair<Int, Int>>
) {
    Column(modifier = Modifier
        .align(Alignment.TopEnd)
        .width(250.dp)
        .fillMaxHeight()
        .background(colorF1F6FF),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        DrawerTitleBar(onDrawerClose)
        DrawerTypeCheckedBar(radioGroupState, selectThumbnail)
        // clipToBounds hides the panes while they slide outside the drawer's width during a tab
        // switch.
        Box(modifier = Modifier.clipToBounds()) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The thumbnail pane shows while the transition state is true. It slides in from
                // the left (offset -it, one full width) and exits back to the left.
                transition.AnimatedVisibility(visible = { it }, enter = slideInHorizontally(initialOffsetX = {
                    -it
                }) , exit = slideOutHorizontally(targetOffsetX = {
                    -it
                }) ) {
                    // catalogList arrives here as the value read in the root, so the list
                    // recomposes when the root recomposes with a new list.
                    Thumbnail(
                        note,
                        viewState,
                        noteModifierTime,
                        thumbnailListState,
                        catalogList,
                        onPageClick,
                        popThumbnailMenuOffsetList,
                        showThumbnailPopMenu,
                        showTileThumbnails
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The outline pane shows while the state is false and slides in and out on the
                // right. Both panes share one Box, so both are drawn for the duration of the
                // switch.
                transition.AnimatedVisibility(visible = { !it }, enter = slideInHorizontally(initialOffsetX = {
                    it
                }) , exit = slideOutHorizontally(targetOffsetX = {
                    it
                }) ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(top = 10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The weighted Box makes the outline list fill the height above the 70 dp
                        // clear bar.
                        LazyColumn(
                            state = outlineListState,
                            contentPadding = PaddingValues(vertical = 10.dp)
                        ) {
                            // DrawerContainerLazyListContent returns a LazyListScope builder,
                            // which is applied to this LazyColumn's scope. It receives the outline
                            // selection pair, the popup flag and the position map.
                            DrawerContainerLazyListContent(
                                outlineList = outlineList,
                                viewState = viewState,
                                onPageClick = onPageClick,
                                outlineItemSelect = outlineItemSelect,
                                showOutlinePopMenu = showOutlinePopMenu,
                                popOutlineMenuOffsetList = popOutlineMenuOffsetList
                            )(this)
                        }
                    }
                    // The whole 70 dp bar is one tap target. A tap calls clearOutline directly,
                    // with no confirmation step here.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .click {
                            clearOutline()
                        }, contentAlignment = Alignment.Center) {
                        Divider(
                            modifier = Modifier.align(Alignment.TopStart),
                            color = colorDDDDDD.copy(alpha = 0.6f)
                        )
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(id = R.drawable.module_note_icon_pfslt),
                                contentDescription = ""
                            )
                            Text("清空大纲", modifier = Modifier.padding(start = 6.dp), color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }

                }
            }
        }
    }
}

/**
 * Title bar pushed below the status bar. It holds a centred title ("页面概览") and a close icon at the
 * end.
 */
@Composable
private fun DrawerTitleBar(
    onDrawerClose: () -> Unit
) {
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    //顶部对齐状态栏底部
                    .statusBarsPadding()
                    .padding(top = 16.dp), contentAlignment = Alignment.TopStart
    ) {
        Text(
                text = "页面概览",
                modifier = Modifier.align(Alignment.Center),
                color = color333333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
        )
        // click comes before padding in the chain, so the 15 dp end padding is part of the close
        // icon's touch area.
        Image(
                painter = painterResource(id = R.drawable.module_note_icon_guanbi_tc),
                contentDescription = "关闭",
                modifier = Modifier.align(Alignment.CenterEnd)
                        .click(onClick = onDrawerClose)
                        .padding(end = 15.dp)
        )
    }
}

/**
 * Content of the thumbnail tab, from top to bottom: a note header, the scrollable page list in the
 * remaining height, and a bar that opens the tile panel.
 */
@Composable
private fun Thumbnail(
    info: NoteInfo,
    viewState: NoteEditorViewState,
    noteModifierTime: String,
    thumbnailListState: LazyListState,
    catalogList: List<ThumbnailData>,
    onPageClick: (index: Int) -> Unit,
    popMenuOffsetList: SnapshotStateMap<Int, Offset>,
    showPopMenu: MutableState<Boolean>,
    showTileThumbnails: MutableState<Boolean>,
) {
    Column(
            Modifier
                    .fillMaxSize()
                    .background(Color.White),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TileThumbnailHeader(info, viewState, noteModifierTime)
        Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), contentAlignment = Alignment.TopStart) {
            // weight(1f) on the enclosing Box keeps the bottom bar pinned while the list scrolls.
            TiltThumbnailList(
                    thumbnailListState,
                    catalogList,
                    onPageClick,
                    viewState,
                    popMenuOffsetList,
                    showPopMenu,
            )
        }
        // Tapping this bar flips showTileThumbnails, and the root then replaces the drawer with
        // the tile panel.
        TileThumbnailBottomBar(showTileThumbnails)
    }
}

/**
 * Lazy list of page thumbnails. Each row is drawn by one shared item builder, indexed into
 * catalogList.
 */
@Composable
private fun TiltThumbnailList(
    thumbnailListState: LazyListState,
    catalogList: List<ThumbnailData>,
    onPageClick: (Int) -> Unit,
    viewState: NoteEditorViewState,
    popMenuOffsetList: SnapshotStateMap<Int, Offset>,
    showPopMenu: MutableState<Boolean>,
) {
    LazyColumn(
        state = thumbnailListState,
    ) {
        // The item builder is created each time the LazyColumn content block runs. It is then
        // called with the LazyItemScope receiver and the index for each visible row.
        val item = TiltThumbnailItem(catalogList, onPageClick, viewState, popMenuOffsetList, showPopMenu)
        // Supplying a key per item lets the LazyColumn keep item state and scroll position when
        // the catalog list is replaced. The contentType lets rows of the same type reuse their
        // compositions.
        items(
            catalogList.size,
            key = TiltThumbnailListItemKeyLambda(TiltThumbnailListKey, catalogList),
            contentType = TiltThumbnailListContentTypeLambda(catalogList),
        ) { index ->
            item(this, index)
        }
    }
}

@Composable
private fun TileThumbnailBottomBar(
    showTileThumbnails: MutableState<Boolean>,
) {
    // The whole bar is clickable and only sets showTileThumbnails to true. Closing happens from
    // the tile panel's own button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .click {
                showTileThumbnails.value = true
            },
        contentAlignment = Alignment.Center
    ) {
        Divider(
            modifier = Modifier
                .align(alignment = Alignment.TopStart),
            color = colorDDDDDD.copy(alpha = 0.6f)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_pfslt),
                contentDescription = ""
            )
            Text(
                text = "平铺缩略图",
                modifier = Modifier.padding(start = 6.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = color333333,
            )
        }
    }
}

// Row of the two selectable drawer-type tabs (page thumbnails and outline),
// each with an underline marking the currently selected option.
@Composable
private fun DrawerTypeCheckedBar(
    state: RadioGroupState,
    selectThumbnail: Boolean
) {
    // SpaceAround spreads the two tabs evenly across the 250 dp drawer width.
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // IntrinsicSize.Max sizes the column to its icon. The underline's fillMaxWidth then
        // matches the icon width and not the whole row.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .click {
                    // Writing option 0 flips the transition target to true, which slides the
                    // thumbnail pane in.
                    state.currentSelectedOption = 0
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon tint comes from selectThumbnail, while the underline reads the state
            // directly. Both are true for the same option, because selectThumbnail is option == 0.
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_yemian),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 4.dp),
                colorFilter = ColorFilter.tint(
                    if (selectThumbnail) {
                        color333333
                    } else {
                        color333333.copy(alpha = 0.3f)
                    }
                )
            )
            // The 4 dp underline takes the accent colour for the selected tab and is transparent
            // otherwise, so the layout height stays the same.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(4.dp)
                    .fillMaxWidth()
                    .background(
                        if (state.currentSelectedOption == 0) {
                            color3E60A2
                        } else {
                            Color.Transparent
                        }
                    )
            )
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .click {
                    // Writing option 1 makes the transition target false, which shows the outline
                    // pane.
                    state.currentSelectedOption = 1
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_dagang),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 4.dp),
                colorFilter = ColorFilter.tint(
                    if (!selectThumbnail) {
                        color333333
                    } else {
                        color333333.copy(alpha = 0.3f)
                    }
                )
            )
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(4.dp)
                    .fillMaxWidth()
                    .background(
                        if (state.currentSelectedOption == 1) {
                            color3E60A2
                        } else {
                            Color.Transparent
                        }
                    )
            )
        }
    }
}

// Header of a note tile: the note name, then the page count and the modification time on one row.
@Composable
private fun TileThumbnailHeader(info: NoteInfo, state: NoteEditorViewState, noteModifierTime: String) {
    // The four padding values are start, top, end and bottom: 25, 25, 25 and 18 dp.
    Column(
        modifier = Modifier
            .padding(25.dp, 25.dp, 25.dp, 18.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = info.noteName,
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines =1
        )

        Row(
            modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // "共N页" reads "N pages in total", with N taken from viewState.allPageCount at each
            // recomposition.
            Text(
                text = "共${state.allPageCount}页",
                color = color999999,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )

            // Shows the date string already formatted and remembered by the root, so no formatting
            // happens here.
            Text(
                text = noteModifierTime,
                color = color999999,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

    }
}
