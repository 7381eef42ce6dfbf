/*
 * Renders one top-level entry of the note outline drawer as a tappable card with the entry's page
 * label and title, plus an expand arrow and a menu button over its top-right corner. Each action
 * is delegated to a small callable object built in place. These objects act on the state holders
 * passed in by the caller: the page callback, the outline list, the selection pair, the
 * menu-visibility flag and the map of menu anchor positions. The menu button is shown only for
 * entries on the currently displayed page, and its window position is recorded on layout so a
 * popup can be anchored to it.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

/**
 * 目录项内容组合节点。
 * 负责渲染标题区、点击区以及展开与菜单入口。
 */
internal class DrawerOutlineItemContent(
    private val onPageClick: (Int) -> Unit,
    private val outlineData: OutlineData,
    private val viewState: NoteEditorViewState,
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val parentIndex: Int,
    private val showOutlinePopMenu: MutableState<Boolean>,
    private val outlineList: MutableState<List<OutlineData>>,
    private val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>
) {
    /**
     * Defined as a ColumnScope extension inside the class, so callers need both an instance in
     * scope and an enclosing Column to invoke it.
     */
    @Composable
    fun ColumnScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .click {
                    // A new DrawerPageClick is built on each tap and run at once; it turns the
                    // stored 1-based page number into a page index.
                    DrawerPageClick(onPageClick, outlineData)()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // 列表内容区，展示页码与标题文字
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Shows the page number as stored, which is 1-based.
                Text(
                    text = "Page ${outlineData.outline.pageNum}",
                    modifier = Modifier
                        .padding(start = 25.dp, top = 20.dp),
                    color = color999999,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Long titles are cut to four lines and end in an ellipsis.
                Text(
                    text = outlineData.outline.outlineTitle,
                    modifier = Modifier
                        .padding(start = 25.dp, top = 8.dp, end = 25.dp, bottom = 20.dp),
                    color = color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }
            // 展开按钮与菜单入口
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The arrow appears only for entries that have children, and its icon follows the
                // current expand flag.
                if (outlineData.child.isNotEmpty()) {
                    Image(
                        painter = painterResource(
                            id = if (outlineData.expand) R.drawable.module_note_icon_xlj_dg// 展开
                            else R.drawable.module_note_icon_slj_dg// 收起
                        ),
                        contentDescription = "更多",
                        modifier = Modifier
                            .size(22.dp)
                            .click {
                                // Expanding acts on the shared outline list at this entry's
                                // parentIndex, so the index must match this entry's position in
                                // that list.
                                ToggleOutlineExpand(outlineList, parentIndex, outlineData)()
                            }
                    )
                }

                // currentPage is zero-based while pageNum is 1-based, so with currentPage 2 only
                // entries with pageNum 3 get a menu button.
                if (viewState.currentPage + 1 == outlineData.outline.pageNum) {
                    // 只有当前页才显示弹出菜单入口
                    val onMenuClick = remember(outlineItemSelect, parentIndex, showOutlinePopMenu) {
                        ShowOutlinePopMenu(
                            outlineItemSelect,
                            parentIndex,
                            showOutlinePopMenu,
                        )
                    }
                    // Its window position is stored in the shared offset map on each layout, keyed
                    // by current page and parentIndex.
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_gengduo_ymgl),
                        contentDescription = "展开",
                        modifier = Modifier
                            .padding(start = 2.dp, end = 10.dp)
                            .size(22.dp)
                            .onGloballyPositioned(
                                RecordPopMenuOffset(
                                    popOutlineMenuOffsetList,
                                    viewState,
                                    parentIndex,
                                )
                            )
                            .click {
                                onMenuClick()
                            }
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}
