/*
 * Draws one tappable card inside a column for each child of the given outline node. Each card
 * shows the child's page label and its title, clipped to four lines. Tapping a card runs an
 * OutlinePageClick built from onPageClick and the parent node. When the viewer's current page plus
 * one equals the parent node's page number, each card also shows a more icon. That icon's layout
 * position goes to DrawerOutlinePositionReporter with the shared offset map, and a tap on it runs
 * DrawerOutlineMenuOpener with the shared selection and menu-visibility states. The caller owns
 * those states; this class only passes them on.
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
import androidx.compose.runtime.Stable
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

//文件自身内容
@Stable
internal class OutlineItemContent(
    val outlineData: OutlineData, //这个数据是根节点下一层的 节点文件
    val onPageClick: (page: Int) -> Unit,
    val viewState: NoteEditorViewState,
    val outlineItemSelect: MutableState<Pair<Int, Int>>,
    val parentIndex: Int,
    val showOutlinePopMenu: MutableState<Boolean>,
    val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>
){

    /**
     * Declared as a ColumnScope extension so that it can only be called from inside a Column,
     * where the cards stack vertically; an empty child list draws nothing.
     */
    @Composable
    fun ColumnScope.Content(){
        //获取根节点下一级的所有数据内容
        for((index, model) in outlineData.child.withIndex()){
            // The whole card is full width and clickable, and the title column and the icon row
            // are stacked inside it at opposite top corners.
            Box(modifier = Modifier
                .fillMaxWidth()
                .click {
                    // A new OutlinePageClick is built from the parent node on every tap and then
                    // invoked at once, so every card in this loop gets the same click target.
                    OutlinePageClick(onPageClick, outlineData)()
                }, contentAlignment = Alignment.TopStart){
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The page label joins the fixed prefix with the child's page number, so
                    // pageNum 7 shows as "Page 7".
                    Text(
                        text = "Page " + model.outline.pageNum, color = color999999,
                        modifier = Modifier
                            .padding(start = 25.dp, top = 20.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The title is cut off with an ellipsis after four lines, so long headings
                    // cannot grow the card without limit.
                    Text(
                        text = model.outline.outlineTitle,
                        modifier = Modifier
                            .padding(start = 25.dp, end = 25.dp,top = 8.dp,  bottom = 20.dp),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4
                    )
                }

                // This row is aligned to the top end of the Box, so the icon overlaps the card's
                // top-right corner instead of sitting beside the title column.
                Row(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = 10.dp
                    )
                    , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    //获取当前页码 跟目录节点页码做匹配
                    val currentPage = viewState.currentPage + 1
                    // The check uses the parent node's page number, so either all of the cards in
                    // this loop show the icon or none of them do. For example, currentPage 4
                    // becomes 5 and matches pageNum 5.
                    if (currentPage == outlineData.outline.pageNum) {
                        // This lambda is rebuilt only when the selection state, parentIndex, index
                        // or menu state changes. Each card captures its own index, so the opener
                        // knows which child was tapped.
                        val onCollectClick = remember(
                            outlineItemSelect,
                            parentIndex,
                            index,
                            showOutlinePopMenu
                        ) {
                            {
                                // The parent and child indices are handed to the opener together
                                // with the shared selection and visibility states, and the opener
                                // is invoked as soon as it is built.
                                DrawerOutlineMenuOpener(
                                    outlineItemSelect,
                                    parentIndex,
                                    index,
                                    showOutlinePopMenu
                                )()
                            }
                        }
                        // The icon reports its global position on every layout pass through the
                        // reporter, which is keyed by the parent and child indices.
                        Image(
                            painter = painterResource(id = R.drawable.module_note_icon_gengduo_ymgl),
                            contentDescription = "展开",
                            modifier = Modifier
                                .padding(start = 2.dp, end = 10.dp)
                                .size(22.dp)
                                .onGloballyPositioned(
                                    DrawerOutlinePositionReporter(
                                        popOutlineMenuOffsetList,
                                        viewState,
                                        parentIndex,
                                        index
                                    )
                                )
                                .click {
                                    // Calls the remembered lambda rather than building a new
                                    // opener inline, so recomposition does not allocate a new
                                    // click action unless a key has changed.
                                    onCollectClick.invoke()
                                }
                        )
                    }
                    // The spacer is drawn even when the icon is hidden, so the row always keeps at
                    // least 10dp of end space.
                    Spacer(Modifier.width(10.dp))
                }
            }

        }

    }

}
