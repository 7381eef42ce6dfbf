/*
 * Renders a document outline as a two-level expandable list, or a prompt to create one when the
 * list is empty. OutlinePage draws a toolbar row and a lazy list of top-level entries. Each
 * entry's header is drawn by ExpandHeader and its children by ExpandChild, inside
 * ExpandableContainerView. No state is kept here: select and expand flags are read from each
 * OutlineData, and every tap is reported through a callback. The caller must change the list or
 * flags and recompose for the UI to change.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.ExpandableContainerView
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color5D56FB
import com.sy.module_layer_note.compose.common.color666666
import com.sy.module_layer_note.compose.common.colorAEAEAE
import com.sy.module_layer_note.compose.common.colorF0F0F0
import com.sy.module_layer_note.compose.common.colorF5F5F8

/**
 * Emits its pieces as siblings with no wrapping layout, so the caller's container decides how the
 * prompt texts, or the toolbar and list, are stacked. Parent callbacks get the position in
 * outlineList. Child callbacks get the position inside that parent's child list.
 */
@Composable
internal fun OutlinePage(
    editState: Boolean,
    enabledDeleteMenuClick: Boolean,
    expandAll: Boolean,
    outlineList: List<OutlineData>,
    onCreateClick: () -> Unit,
    onExpand: () -> Unit,
    onItemClick: (index: Int, outlineData: OutlineData) -> Unit,
    onSelectClick: (index: Int, outlineData: OutlineData) -> Unit,
    onMoreClick: (index: Int, outlineData: OutlineData) -> Unit,
    onChildItemClick: (index: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit,
    onChildSelectClick: (childIndex: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit,
    onChildMoreClick: (childIndex: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit,
    onDelete: () -> Unit,
) {
    // An empty list shows only the prompt and the create link, with no toolbar, so the delete and
    // expand-all controls are unreachable until an outline exists.
    if (outlineList.isEmpty()) {
        Text(
            "为文档添加大纲",
            modifier = Modifier.padding(top = 56.dp),
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // The onClick lambda ignores the character offset it is given, so a tap anywhere in this
        // text calls onCreateClick, not only a tap on the highlighted span.
        ClickableText(text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = color666666, fontSize = 12.sp
                )
            ) {
                append(
                    "如果你的PDF文档自带目录/索引，那么它将读取到这里。\n"
                )
                append(
                    "当前文档没有大纲，您可以"
                )
                // The annotation marks just the highlighted span. Nothing reads it back, because
                // the click handler does not query annotations.
                pushStringAnnotation("URL", "")
                withStyle(
                    SpanStyle(
                        color = color5D56FB
                    )
                ) {
                    append("点击创建")
                }
                // This pop closes the annotation pushed above. Without it, the trailing text would
                // fall inside the annotated range.
                pop()
                append(
                    "大纲或通过缩略图页面菜单，添加大纲"
                )
            }
        },
            modifier = Modifier.padding(start = 51.dp, end = 51.dp, top = 24.dp),
            onClick = { onCreateClick() })
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
        ) {
            // In edit mode a delete action appears centred in the toolbar. Both its tint and its
            // clickability follow enabledDeleteMenuClick, so a disabled state looks grey and
            // ignores taps.
            if (editState) {
                val color = if (enabledDeleteMenuClick) {
                    color333333
                } else {
                    colorAEAEAE
                }
                // Passes enabled to click rather than hiding the row, so the control stays visible
                // while delete is unavailable.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .click(onClick = { onDelete.invoke() }, enabled = enabledDeleteMenuClick)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.module_note_ic_tc_sc),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(color)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "删除", color = color, fontSize = 14.sp)
                }
            }
            // The icon follows expandAll. The padding before click is outside the touch area, and
            // the 16.dp after click widens the tappable region around the image.
            Image(
                painter = painterResource(id = if (expandAll) R.drawable.module_note_ic_tc_szj else R.drawable.module_note_ic_tc_lzj),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .click { onExpand.invoke() }
                    .padding(16.dp),
            )
        }
        // Each row's expansion comes from its own outlineData.expand, independent of expandAll.
        // Toggling that state is up to the caller, through onItemClick or onExpand.
        LazyColumn {
            itemsIndexed(outlineList) { index, outlineData ->
                ExpandableContainerView(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                    expand = outlineData.expand, parentItem = {
                        ExpandHeader(
                            editState,
                            onSelectClick,
                            index,
                            outlineData,
                            onItemClick,
                            onMoreClick
                        )
                    }, childItem = {
                        outlineData.child.forEachIndexed { childIndex, childOutline ->
                            ExpandChild(
                                editState,
                                onChildSelectClick,
                                childIndex,
                                outlineData,
                                childOutline,
                                onChildItemClick,
                                onChildMoreClick
                            )
                        }
                    })
            }
        }
    }
}

/**
 * Draws one child row. The child index and its parent OutlineData are passed together to every
 * callback, so the caller can locate the child within that parent.
 */
@Composable
private fun ExpandChild(
    editState: Boolean,
    onChildSelectClick: (childIndex: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit,
    childIndex: Int,
    outlineData: OutlineData,
    childOutlineData: OutlineData,
    onChildItemClick: (index: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit,
    onChildMoreClick: (childIndex: Int, outlineData: OutlineData, childOutlineData: OutlineData) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The selection icon appears only in edit mode. Because its start padding comes after
        // click, that padding is part of the touch area.
        if (editState) {
            Image(
                painter = painterResource(
                    id = if (childOutlineData.select) R.drawable.module_note_ic_xz else
                        R.drawable.module_note_ic_wxz
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .click(onClick = {
                        onChildSelectClick.invoke(
                            childIndex, outlineData, childOutlineData
                        )
                    })
                    .padding(start = 20.dp)
            )
        }
        // The 72.dp start indent sits outside the clickable area and sets child rows in from the
        // header. weight(1f) lets this box take the width left between the optional selection icon
        // and the trailing menu icon.
        Box(modifier = Modifier
            .padding(start = 72.dp)
            .click(onClick = {
                onChildItemClick.invoke(
                    childIndex, outlineData, childOutlineData
                )
            })
            .wrapContentHeight()
            .weight(1f), contentAlignment = Alignment.CenterStart) {
            // The end padding of 32.dp plus 8.dp keeps the single-line, ellipsised title from
            // running under the page number aligned at CenterEnd.
            Text(
                text = childOutlineData.outline.outlineTitle,
                modifier = Modifier
                    .padding(end = 32.dp)
                    .padding(8.dp)
                    .fillMaxWidth(),
                color = color333333,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The page number is drawn over the same box as the title, pinned to the right. Only
            // the title's end padding keeps the two apart.
            Text(
                text = "${childOutlineData.outline.pageNum}",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterEnd),
                color = color333333,
                fontSize = 14.sp
            )
            // Placed at BottomCenter of the box, so the divider spans the text area and not the
            // selection or menu icons.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = colorF0F0F0
            )
        }
        // Opens the child's menu. As in the toolbar, the outer end padding is not tappable and the
        // inner 16.dp enlarges the touch target.
        Image(
            painter = painterResource(id = R.drawable.module_note_ic_sy_bj),
            contentDescription = "子菜单",
            modifier = Modifier
                .padding(end = 16.dp)
                .click(onClick = {
                    onChildMoreClick.invoke(
                        childIndex, outlineData, childOutlineData
                    )
                })
                .padding(16.dp)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Draws one top-level row with a selection icon in edit mode, a rounded tappable box showing the
 * expand arrow, title and page number, and a trailing menu icon.
 */
@Composable
private fun ExpandHeader(
    editState: Boolean,
    onSelectClick: (index: Int, outlineData: OutlineData) -> Unit,
    index: Int,
    outlineData: OutlineData,
    onItemClick: (index: Int, outlineData: OutlineData) -> Unit,
    onMoreClick: (index: Int, outlineData: OutlineData) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        if (editState) {
            Image(
                painter = painterResource(
                    id = if (outlineData.select) R.drawable.module_note_ic_xz else
                        R.drawable.module_note_ic_wxz
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .click(onClick = {
                        onSelectClick.invoke(
                            index, outlineData
                        )
                    })
                    .padding(start = 20.dp)
            )
        }
        // The fixed 46.dp height and the rounded background are applied after click, so the whole
        // tinted pill is the tap target for onItemClick.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .click(onClick = {
                    onItemClick.invoke(index, outlineData)
                })
                .height(46.dp)
                .weight(1f)
                .background(
                    color = colorF5F5F8, shape = RoundedCornerShape(6.dp)
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // The arrow icon is chosen from outlineData.expand, so it matches the state
            // ExpandableContainerView was given for this entry.
            Image(
                painter = painterResource(id = if (outlineData.expand) R.drawable.module_note_ic_tc_xx else R.drawable.module_note_ic_tc_sy),
                contentDescription = "",
                modifier = Modifier.padding(start = 16.dp, end = 8.dp)
            )
            // The 40.dp horizontal padding leaves room for the arrow on the left and the page
            // number on the right. One line with ellipsis keeps the row at its fixed height.
            Text(
                text = outlineData.outline.outlineTitle,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 40.dp)
                    .fillMaxWidth(),
                color = color333333,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "${outlineData.outline.pageNum}",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterEnd),
                color = color333333,
                fontSize = 14.sp
            )
        }
        // Reports the entry's index and data to onMoreClick, using the same touch-target padding
        // as the child and toolbar icons.
        Image(
            painter = painterResource(id = R.drawable.module_note_ic_sy_bj),
            contentDescription = "子菜单",
            modifier = Modifier
                .padding(end = 16.dp)
                .click(onClick = {
                    onMoreClick.invoke(
                        index, outlineData
                    )
                })
                .padding(16.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
