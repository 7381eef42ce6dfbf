package com.sy.module_layer_note.newui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.colorDDDDDD
import com.sy.module_layer_note.compose.common.colorF1F6FF
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

/**对话框的背景*/
@Composable
internal fun NoteEditorDrawerView(visibleState: MutableTransitionState<Boolean>, onDrawerClose: () -> Unit, note: NoteInfo, viewState: NoteEditorViewState, noteModifierTime: String, thumbnailListState: LazyListState, outlineListState: LazyListState, catalogList: List<ThumbnailData>, onPageClick: (Int) -> Unit, popThumbnailMenuOffsetList: SnapshotStateMap<Int, Offset>, popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>, showThumbnailPopMenu: MutableState<Boolean>, showOutlinePopMenu: MutableState<Boolean>, showTileThumbnails:MutableState<Boolean>,outlineList: MutableState<List<OutlineData>>, clearOutline: () -> Unit,outlineItemSelect: MutableState<Pair<Int, Int>>) {
    // The whole overlay is only composed while the transition's current state is true, so it
    // leaves composition at once when hidden, and no slide-out runs at this level.
    if (visibleState.currentState) {
        // The swipe threshold is converted from dp to pixels once per composition and clamped at
        // zero, so a negative slideSize cannot yield a negative threshold for draggableSwipe.
        val swipeSizePx = with(LocalDensity.current) { slideSize.toPx().coerceAtLeast(0f) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorA5A5A5.copy(alpha = 0.6f))
                .click(false, 0L, false, 0.dp, false, {
                    onDrawerClose()
                })
                .draggable(rememberNoteDrawerSwipeDraggableState(onDrawerClose), Orientation.Horizontal, startDragImmediately = true, onDragStopped = { velocity ->
                    draggableSwipe(
                        velocity,
                        swipeSizePx,
                        onDrawerClose
                    )
                }),
            contentAlignment = Alignment.Center
        ) {
            // RadioGroup 状态
            val radioGroupState = rememberRadioGroupState(intArrayOf(R.id.menuThumb, R.id.menuOutline))
            // Any checked id other than menuThumb, including none, selects the outline panel,
            // since only an exact match shows thumbnails.
            val selectThumbnail = radioGroupState.checkedId == R.id.menuThumb
            // 使用 updateTransition：选中状态同时驱动两个子面板的显示与滑动
            val transition = updateTransition(targetState = selectThumbnail, label = "NoteEditorDrawer")

            // DrawerContainer aligns itself through the BoxScope receiver, so it must be called
            // inside this Box.
            DrawerContainer(onDrawerClose, radioGroupState, selectThumbnail, transition, note, viewState, noteModifierTime, thumbnailListState, outlineListState, catalogList, onPageClick, popThumbnailMenuOffsetList, popOutlineMenuOffsetList, showThumbnailPopMenu, showOutlinePopMenu, showTileThumbnails,outlineList, clearOutline,outlineItemSelect)
        }
    }
}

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
    // The drawer is a fixed 250dp column pinned to the top end of the dimmed overlay; taps on the
    // overlay outside it close the drawer.
    Column(modifier = Modifier
        .align(Alignment.TopEnd)
        .width(250.dp)
        .fillMaxHeight()
        .background(colorF1F6FF),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        DrawerTitleBar(onDrawerClose)
        DrawerTypeCheckedBar(radioGroupState, selectThumbnail)
        // clipToBounds keeps the panel that is sliding off from drawing outside the drawer while
        // both panels animate at the same time.
        Box(modifier = Modifier.clipToBounds()) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The thumbnail panel is visible when the target is true and slides out to the
                // left by its full width, the opposite side from the outline panel, so the two
                // appear to push each other.
                transition.AnimatedVisibility(visible = { it }, enter = slideInHorizontally(initialOffsetX = {
                    -it
                }) , exit = slideOutHorizontally(targetOffsetX = {
                    -it
                }) ) {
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
                // The outline panel is visible when the target is false and enters and leaves from
                // the right by its full width.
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
                    // weight(1f) lets the outline list take all height left over after the 70dp
                    // clear bar below it, so the clear bar stays pinned to the bottom.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(top = 10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LazyColumn(
                            state = outlineListState,
                            contentPadding = PaddingValues(vertical = 10.dp)
                        ) {
                            // Outline rows are added by outlineItems, which also gets the page
                            // click, selection and pop-menu offset state used by the outline list.
                            outlineItems(
                                outlineList = outlineList,
                                viewState = viewState,
                                onPageClick = onPageClick,
                                outlineItemSelect = outlineItemSelect,
                                showOutlinePopMenu = showOutlinePopMenu,
                                popOutlineMenuOffsetList = popOutlineMenuOffsetList
                            )
                        }
                    }
                    // The whole 70dp bar is the tap target for clearing the outline, not only the
                    // icon and label.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .click {
                            clearOutline()
                        }, contentAlignment = Alignment.Center) {
                        // The divider is aligned to the top so it draws the separator line above
                        // the clear bar rather than through its centre.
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

@Composable
private fun DrawerTitleBar(onDrawerClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.module_note_qkdg_drawer),
            color = color333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The close icon sits at the centre end with 8dp inset, over the same box as the centred
        // title.
        Image(
            painter = painterResource(id = R.drawable.module_note_icon_drawerclose),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp)
                .click {
                    onDrawerClose()
                }
        )
    }
}

@Composable
private fun DrawerTypeCheckedBar(
    radioGroupState: RadioGroupState,
    selectThumbnail: Boolean
) {
    // The menu model is built from the same radioGroupState whose checkedId drives selectThumbnail
    // above, so changing the tab switches the panels.
    RadioGroup(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp),
        model = NoteLayerViewModel.getDrawerTypeMenu(radioGroupState),
    )
}

@Composable
internal fun Thumbnail(note: NoteInfo, viewState: NoteEditorViewState, noteModifierTime: String, thumbnailListState: LazyListState, catalogList: List<ThumbnailData>, onPageClick: (Int) -> Unit, popThumbnailMenuOffsetList: SnapshotStateMap<Int, Offset>, showThumbnailPopMenu: MutableState<Boolean>, showTileThumbnails:MutableState<Boolean>) {
    // The thumbnail column has a fixed 94dp width inside the 250dp drawer.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(94.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(state = thumbnailListState, contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 10.dp)) {
            // Each thumbnail gets the full catalogList and the shared pop-menu offset map and
            // visibility state.
            items(catalogList) { item ->
                ThumbnailContent(
                    thumbnail = item,
                    isCurrentPage = remember(item.currentIndex, viewState) {
                        // derivedStateOf re-reads pageCurrentIndex on each page change but only
                        // updates this item when the match result flips, so a page change
                        // recomposes just the old and new current items. The key includes
                        // viewState so a new state object rebuilds the derivation.
                        derivedStateOf { item.currentIndex == viewState.state.value.pageCurrentIndex }
                    }.value,
                    noteModifierTime = noteModifierTime,
                    note = note,
                    catalogList = catalogList,
                    onPageClick = onPageClick,
                    popThumbnailMenuOffsetList = popThumbnailMenuOffsetList,
                    showThumbnailPopMenu = showThumbnailPopMenu,
                    showTileThumbnails = showTileThumbnails
                )
            }
            // The add-page tile is always the last item, after every thumbnail, so it stays
            // reachable at the end of the list.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.62.dp)
                        .click(isSubtractDoubleClick = true) {
                            // The new page is requested at index catalogList.size, which appends
                            // after the last thumbnail; with an empty list this is index 0.
                            viewState.onMessageEvent(NoteEditorMessageEvent.PageAddEvent(catalogList.size))
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        modifier = Modifier.width(70.dp).height(54.dp),
                        painter = painterResource(id = R.drawable.module_note_ic_pageadd),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}
