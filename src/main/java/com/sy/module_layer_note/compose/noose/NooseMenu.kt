/*
 * Builds the floating action menu for a noose selection. nooseMenus chooses the entries from the
 * kinds of the selected layers, or from the paste and noose-path state. DrawMenu picks the rect to
 * anchor to and passes it, with the entries and the first layer's bounds as the paper, to
 * NooseMenu. NooseMenu measures itself, places itself above or below the anchor through
 * calculateOffset, and draws a translucent bubble whose arrow points at the anchor. When the
 * entries are too wide, the row scrolls and arrow buttons jump to either end; a tap reports the
 * chosen entry through onClick.
 */
package com.sy.module_layer_note.compose.noose

import android.graphics.RectF
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.rememberScrollContext
import com.sy.module_layer_note.func_extension.mapRotateRect
import com.sy.module_layer_note.func_extension.px2dp
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.isImageLayer
import com.sy.module_layer_note.layer.ext.isPenLayer
import com.sy.module_layer_note.layer.ext.isShapeLayer
import com.sy.module_layer_note.layer.ext.isTextLayer

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Each entry pairs a label with a drawable; several entries reuse the same drawable, so the icon
 * alone does not identify the action.
 */
enum class NooseMenu(
    val nameStr:String,
    val iconRes:Int){
    SCREEN_SHOTS("截图", R.drawable.module_note_icon_jt),
    COPY("复制",R.drawable.module_note_aa_icon_fuzhi),
    DELETE("删除",R.drawable.module_note_aa_icon_shanchu),
    COLORS("颜色",R.drawable.module_note_aa_icon_yanse),
    EDIT("编辑",R.drawable.module_note_aa_icon_fuzhi),
    SHEAR("剪切",R.drawable.module_note_aa_icon_jianqie),
    CROP("裁剪",R.drawable.module_note_icon_cj),
    PASTE("粘贴",R.drawable.module_note_aa_icon_fuzhi),
    IDENTIFY("文字识别",R.drawable.module_note_aa_icon_fuzhi),
    TRANSLATE("翻译",R.drawable.module_note_aa_icon_fuzhi),
}

/**
 * Preview with 25 entries, duplicates included, the whole screen as paper and an empty anchor at
 * the origin. With that anchor, 0 minus the menu height is not past the paper top, so the menu
 * sits at y 0 and showBelow is true. The width test gives 25 * 48 + 52 + 26 = 1278 dp, so the
 * scroll arrows show on any screen narrower than that.
 */
@Composable
fun NooseMenuPreview() {
    val resources = LocalContext.current.resources
    NooseMenu(
        listOf(
            NooseMenu.SCREEN_SHOTS, NooseMenu.COPY, NooseMenu.DELETE, NooseMenu.COLORS,
            NooseMenu.CROP, NooseMenu.SHEAR, NooseMenu.PASTE,
            NooseMenu.COPY, NooseMenu.DELETE, NooseMenu.COLORS,
            NooseMenu.CROP, NooseMenu.SHEAR, NooseMenu.PASTE,
            NooseMenu.COPY, NooseMenu.DELETE, NooseMenu.COLORS,
            NooseMenu.CROP, NooseMenu.SHEAR, NooseMenu.PASTE,
            NooseMenu.COPY, NooseMenu.DELETE, NooseMenu.COLORS,
            NooseMenu.CROP, NooseMenu.SHEAR, NooseMenu.PASTE
        ),
        RectF(
            0F,
            0F,
            resources.displayMetrics.widthPixels.toFloat(),
            resources.displayMetrics.heightPixels.toFloat()
        ),
        RectF(),
        {}
    )
}

/**
 * paperRect limits the horizontal placement and showRectF is the rect the arrow points at; both
 * are read in the same pixel coordinates as the IntOffset the menu is moved by.
 */
@Composable
fun NooseMenu(
    menuList: List<NooseMenu>,
    paperRect: RectF,
    showRectF: RectF,
    onClick: (NooseMenu) -> Unit
) {
    // Null until the first layout pass, so the first frame places the menu at the paper's top-left
    // corner. onSizeChanged then fills this in, which changes a key of offsetPosition and moves
    // the menu to its computed spot.
    val menuSize = remember { mutableStateOf<IntSize?>(null) }
    val offsetPosition =
        remember(showRectF, paperRect, menuSize.value) {
            // The offset is worked out again whenever the shown rect, the paper or the menu's
            // measured size changes.
            val size = menuSize.value
            val pair = if (size == null) Pair(paperRect.left, paperRect.top) else calculateOffset(showRectF, size, paperRect)
            mutableStateOf(IntOffset(pair.first.roundToInt(), pair.second.roundToInt()))
        }
    // True when the menu's top lies at or under the anchor's bottom, which is where the below
    // branch of calculateOffset puts it (y equals showRectF.bottom). It picks the side that gets
    // the 32 dp arrow padding and the direction the arrow points.
    val showBelow = rememberUpdatedState(offsetPosition.value.y >= showRectF.bottom)

    // Modifier order matters here. onSizeChanged precedes padding, so the measured size includes
    // the 32 dp arrow strip and calculateOffset leaves room for the arrow. drawWithCache follows
    // padding, so its size is only the bubble body and the arrow is drawn outside it, into the
    // padded strip.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .onSizeChanged {
                menuSize.value = it
            }
            .offset {
                // The lambda form is read during placement, so a new offset moves the menu without
                // recomposing the row.
                offsetPosition.value
            }
            .padding(top = if (showBelow.value) 32.dp else 0.dp, bottom = if (showBelow.value) 0.dp else 32.dp)
            .drawWithCache {
                // The path is rebuilt only when the draw size or a state read in this block, such
                // as showBelow, changes.
                val path = Path()
                val rect = RoundRect(
                    0f,
                    0f,
                    size.width,
                    size.height,
                    CornerRadius(50.dp.value)
                )
                // dp.value is the bare number, so the arrow reaches 16 px to each side of the
                // centre and 32 px in height, and the corner radius above is 50 px; none of these
                // is scaled by density.
                val arrowHeight = 16.dp.value

                // Upward arrow: its base lies on the body's top edge and its tip 32 px above,
                // inside the top padding.
                if (showBelow.value) {
                    rect.translate(Offset(0f, arrowHeight * 2))
                    val center = Offset(size.width / 2, 0f)

                    path.moveTo(center.x - arrowHeight, center.y)
                    path.lineTo(center.x + arrowHeight, center.y)
                    path.lineTo(center.x, -arrowHeight * 2)
                    path.lineTo(center.x - arrowHeight, center.y)
                } else {
                    // Downward arrow: its base lies on the body's bottom edge and its tip 32 px
                    // below, inside the bottom padding.
                    val center = Offset(size.width / 2, size.height)

                    path.moveTo(center.x - arrowHeight, center.y)
                    path.lineTo(center.x + arrowHeight, center.y)
                    path.lineTo(center.x, center.y + arrowHeight * 2)
                    path.lineTo(center.x - arrowHeight, center.y)
                }

                // The triangle and the rounded body share one path, so a single fill paints the
                // bubble and the arrow together.
                path.addRoundRect(rect)

                // Drawn behind the row's content in black at 60 % alpha, so the white labels and
                // icons sit on top.
                onDrawBehind {
                    drawPath(path, Color.Black.copy(alpha = 0.6F))
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val context = rememberScrollContext(listState)
        // An estimated row width in dp, compared with the screen width passed through px2dp. With
        // 5 entries it is 5 * 48 + 52 + 5 + 1 = 298 dp, so a 360 dp wide screen keeps the arrows
        // hidden.
        val isShow = (menuList.size * 48 + 52 + menuList.size + 1).dp.value > LocalContext.current.resources.displayMetrics.widthPixels.toFloat().px2dp
        // The left arrow shows while the last entry is not visible and the right arrow while the
        // first is not. Both also need the width test to pass, and the visibility flags come from
        // rememberScrollContext watching listState.
        val showLeft = isShow && !context.isVisibleLastItem
        val showRight = isShow && !context.isVisibleFirstItem

        // The left button scrolls to the last entry and the right one back to index 0. The scroll
        // is animated and suspends, so it runs in the composition's coroutine scope.
        MenuLeftRightIcon(showLeft, R.mipmap.module_note_ic_left) {
            scope.launch {
                listState.animateScrollToItem(menuList.lastIndex)
            }
        }

        // A weight with fill set to false gives the list only the width the arrow buttons leave
        // over, and does not stretch it when the entries fit.
        LazyRow(modifier = Modifier.weight(1F, false), state = listState) {
            itemsIndexed(menuList) { index, item ->
                NooseMenuItem(showLeft, index, menuList, onClick, item, showRight)
            }
        }

        MenuLeftRightIcon(showRight, R.mipmap.module_note_ic_right) {
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }
    }
}

/**
 * Draws one label with its dividers, and a divider needs more than one entry. A leading divider
 * appears only before the first entry while the left arrow shows. A trailing one follows every
 * entry but the last, and the last as well while the right arrow shows. For example, 3 entries
 * with no arrows get dividers after index 0 and 1 only.
 */
@Composable
private fun NooseMenuItem(
    showLeftIcon: Boolean,
    index: Int,
    menuList: List<NooseMenu>,
    onClick: (NooseMenu) -> Unit,
    menu: NooseMenu,
    showRightIcon: Boolean
) {
    // The IntrinsicSize.Min height lets each divider's fillMaxHeight match the label's height
    // instead of filling all available height.
    Row(modifier = Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.Top) {
        if (showLeftIcon && index == 0 && menuList.size > 1) {
            Divider(
                modifier = Modifier
                    .width(DividerDefaults.Thickness)
                    .fillMaxHeight()
                    .padding(vertical = 10.dp),
                color = Color(255, 255, 255, 30)
            )
        }

        // Remembered per item, so the ripple keeps its pressed state across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(color = Color.White)

        Text(
            menu.nameStr, modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication
                ) {
                    onClick(menu)
                }
                .padding(horizontal = 17.dp, vertical = 10.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )

        if (menuList.size > 1 && (showRightIcon || index != menuList.size - 1)) {
            Divider(
                modifier = Modifier
                    .width(DividerDefaults.Thickness)
                    .fillMaxHeight()
                    .padding(vertical = 10.dp),
                color = Color(255, 255, 255, 30)
            )
        }
    }
}

/**
 * An arrow button that animates in and out as visible changes. Because the padding comes after
 * clickable, the whole 25 by 32 dp box is the tap area while the image draws in the inner 9 by 14
 * dp.
 */
@Composable
fun MenuLeftRightIcon(visible: Boolean, id: Int, onClick: () -> Unit) {
    AnimatedVisibility(visible = visible, modifier = Modifier.height(IntrinsicSize.Min)) {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(color = Color.White)

        Image(
            painter = painterResource(id),
            contentDescription = "",
            modifier = Modifier
                .width(25.dp)
                .height(32.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication
                ) {
                    onClick()
                }
                .padding(horizontal = 8.dp, vertical = 9.dp)
        )
    }
}

// Places the menu above the shown rect, or below it when there is no room, kept inside the paper horizontally.
private fun calculateOffset(showRectF: RectF, it: IntSize, paperRect: RectF): Pair<Float, Float> {
    // it.width / 2 is integer division. Example: on a paper from 0 to 1000, an anchor centred at
    // 950 with a 200-wide menu gives left 850. Since 1000 - 850 = 150 is less than 200, x becomes
    // 800 and the menu's right edge meets the paper's.
    val left = showRectF.centerX() - it.width / 2
    // The left check runs first, so a menu wider than the paper starts at paper.left and extends
    // past the right edge.
    val x = if (left < paperRect.left) {
        paperRect.left
    } else if (paperRect.right - left < it.width) {
        paperRect.right - it.width
    } else {
        left
    }
    // Example: an anchor top of 100 and a menu height of 80 give 20, which is past a paper top of
    // 0, so the menu sits above. With an anchor top of 50 the result is -30, and the menu moves
    // under the anchor's bottom instead.
    var top = showRectF.top - it.height

    val y = if (top > paperRect.top) {
        top
    } else {
        top = showRectF.bottom

        // When the anchor's bottom also lies past the paper's bottom, y falls back to
        // paperRect.top plus the menu height.
        if (top > paperRect.bottom) {
            paperRect.top + it.height
        } else {
            top
        }
    }

    return Pair(
        x,
        y
    )
}

/**
 * Draws nothing unless showMenu is true and nooseMenus returns at least one entry. The paper
 * bounds come from the first layer in the edit view's timeline, so that list must not be empty
 * while the menu shows.
 */
@Composable
fun DrawMenu(
    nooseSelectState: NooseSelectState?, showMenu: Boolean,nooseViewState: NooseViewState,
    copyLayerList: List<PvsLayer>?, pastePosition: Offset,
    onClick: (NooseMenu) -> Unit
) {
    if (showMenu) {
        // Paste mode needs an empty noose path and a non-empty copied-layer list; in that mode the
        // menu anchors on a 4 by 4 rect centred on pastePosition.
        val showPaste = nooseViewState.path.isEmpty && !copyLayerList.isNullOrEmpty()
        val rectF = if (showPaste) {
            RectF(pastePosition.x - 2, pastePosition.y - 2, pastePosition.x + 2, pastePosition.y + 2)
        } else {
            val showRectF = nooseSelectState?.showRectF

            // With no selection state or no usable selection rect, the menu anchors on the bounds
            // of the noose path.
            if (nooseSelectState == null || showRectF == null || showRectF.isEmpty) {
                nooseViewState.path.getBounds().toAndroidRectF()
            } else {
                val layerList = nooseSelectState.selectLayers

                // For a single layer, mapRotateRect is applied to a copy using that layer's
                // rotation, so the selection state's own rect is left as it was. Several layers
                // use the combined rect as it is.
                if (layerList.size == 1) {
                    val layer = layerList[0]
                    val rotation = layer.layerInfo.rotation

                    RectF(showRectF).mapRotateRect(rotation)
                } else {
                    showRectF
                }
            }
        }
        val rect = nooseMenus(
            nooseSelectState?.selectLayers, showPaste,
            nooseViewState.path.isEmpty
        )

        // An empty entry list (no selection, no paste and an empty path) stops here and no menu is
        // drawn.
        if (rect.isEmpty()) {
            return
        }

        NooseMenu(
            rect,
            nooseViewState.pvsEditView.pvsTimeLine.layerList[0].layerInfo.showRectF,
            rectF,
            onClick
        )
    }
}

/**
 * Selected layers always decide the entries, even when pasting is possible; PASTE is offered only
 * when nothing is selected.
 */
private fun nooseMenus(
    selectLayers: List<PvsLayer>?,
    showPaste: Boolean,
    pathEmpty: Boolean
): List<NooseMenu> {
    return if (!selectLayers.isNullOrEmpty()) {
        // A single layer gets SCREEN_SHOTS, COPY, SHEAR and DELETE, plus CROP for an image, EDIT
        // for text, or COLORS for a shape or pen layer. Any other kind gets only SCREEN_SHOTS.
        if (selectLayers.size == 1) {
            val layer = selectLayers[0]

            when {
                layer.isImageLayer() -> {
                    listOf(
                        NooseMenu.SCREEN_SHOTS,
                        NooseMenu.COPY,
                        NooseMenu.SHEAR,
                        NooseMenu.DELETE,
                        NooseMenu.CROP
                    )
                }

                layer.isTextLayer() -> {
                    listOf(
                        NooseMenu.SCREEN_SHOTS,
                        NooseMenu.COPY,
                        NooseMenu.SHEAR,
                        NooseMenu.DELETE,
                        NooseMenu.EDIT
                    )
                }

                layer.isShapeLayer() || layer.isPenLayer() -> {
                    listOf(
                        NooseMenu.SCREEN_SHOTS,
                        NooseMenu.COPY,
                        NooseMenu.SHEAR,
                        NooseMenu.DELETE,
                        NooseMenu.COLORS
                    )
                }

                else -> listOf(
                    NooseMenu.SCREEN_SHOTS,
                )
            }
        } else {
            // Layers are split into two groups: shape or pen layers, and all others. COLORS is
            // offered only when every layer is a shape or pen layer. So a mix of pen and image
            // layers gets no COLORS entry, and neither does an all-image selection.
            val resultMap = selectLayers.groupBy { layer ->
                layer.isShapeLayer() || layer.isPenLayer()
            }

            // A mixed selection produces two keys, so singleOrNull returns null and falls to the
            // branch without COLORS.
            when (resultMap.keys.singleOrNull()) {
                true -> listOf(
                    NooseMenu.SCREEN_SHOTS,
                    NooseMenu.COPY,
                    NooseMenu.SHEAR,
                    NooseMenu.DELETE,
                    NooseMenu.COLORS
                )

                else -> listOf(
                    NooseMenu.SCREEN_SHOTS,
                    NooseMenu.COPY,
                    NooseMenu.SHEAR,
                    NooseMenu.DELETE
                )
            }
        }
    } else {
        if (showPaste) {
            listOf(NooseMenu.PASTE)
        } else {
            // A non-empty path that caught no layer offers SCREEN_SHOTS, TRANSLATE and IDENTIFY.
            if (pathEmpty) {
                listOf()
            } else {
                listOf(
                    NooseMenu.SCREEN_SHOTS,
                    NooseMenu.TRANSLATE,
                    NooseMenu.IDENTIFY
                )
            }
        }
    }
}
