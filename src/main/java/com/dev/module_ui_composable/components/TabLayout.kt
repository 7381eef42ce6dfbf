/*
 * Provides tab bars for Compose: three horizontal ones built on Material 3 scrollable tab rows and
 * one vertical scrolling column. All of them are stateless. The caller passes the titles and
 * `selectedTabIndex`, and a tab click only calls `onTabSelected` with that tab's index, so the
 * caller must store the new index for the highlight to move. `CustomScrollableTabRow` uses the
 * library's `PrimaryIndicator`. `CustomTabLayout` and `CustomTabLayoutNoFirst` draw their own
 * pill-shaped bar on a `Canvas`, centred under the selected tab's `TabPosition`.
 * `CustomTabLayoutNoFirst` puts a fixed first tab at index 0 and shifts the given list to start at
 * 1.
 */
package com.dev.module_ui_composable.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dev.module_ui_composable.theme.JetComposableTheme

/**
 * Horizontal scrolling tab row that keeps the Material tab layout but uses a fixed 32dp-wide
 * rounded indicator and hides the divider. Selected and unselected label colours go straight to
 * each `Tab`. `unselectedContentColor` defaults to whatever `LocalContentColor` holds at the call
 * site, not a tab-row default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomScrollableTabRow(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    edgePadding: Dp = 8.dp,
    containerColor: Color = TabRowDefaults.primaryContainerColor,
    indicatorColor: Color = TabRowDefaults.secondaryContentColor,
    selectedContentColor: Color = TabRowDefaults.primaryContentColor,
    unselectedContentColor: Color = LocalContentColor.current
) {
    // Shared with the indicator below so its thickness is set in one place.
    val indicatorHeight = 5.dp

    // `tabIndicatorOffset(selectedTabIndex)` places the indicator from the row's own tab
    // measurements, so `selectedTabIndex` is expected to index into `tabs`.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = containerColor,
        contentColor = selectedContentColor,
        edgePadding = edgePadding,

        indicator = {
            // 自定义指示器样式
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(selectedTabIndex),
                width = 32.dp,
                height = indicatorHeight,
                color = indicatorColor,
                shape = RoundedCornerShape(8.dp)
            )
        },
        // 添加此行以隐藏分隔线
        divider = { },
        tabs = {
            tabs.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                // Sets the content description to the visible title, so accessibility services
                // announce the tab by its label.
                val semantics = Modifier.semantics {
                    contentDescription = title
                }
                // The lambda is remembered with `onTabSelected` and `index` as keys, so each
                // recomposition reuses the same instance and `Tab` gets a stable `onClick`. A new
                // callback or position yields a new lambda that reports the correct index.
                val onClick = remember(onTabSelected, index) { { onTabSelected(index) } }
                Tab(
                    modifier = semantics,
                    selected = selected,
                    onClick = onClick,
                    text = {
                        Text(
                            text = title,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                            fontSize = 16.sp,
                        )
                    },
                    selectedContentColor = selectedContentColor,
                    unselectedContentColor = unselectedContentColor,
                )

            }
        })
}

/**
 * Vertical, scrollable list of tabs. The selected row shows a black 5x20dp rounded bar left of its
 * label, and its text uses `textColor`. Other rows reserve the same 5dp width with a spacer and
 * draw gray text.
 */
@Composable
fun CustomScrollableTabColumn(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    containerColor: Color = Color.White,
) {

    // Height of the indicator's `Canvas` slot, used to centre the 20dp bar vertically. The row
    // itself is 50dp tall.
    val tabHeight = 48.dp // 指示器区域高度
    val tabIndicatorWidth = 5.dp // 指示器宽度
    val tabIndicatorHeight = 20.dp // 指示器高度

    // Remembered so the scroll offset survives recomposition. `verticalScroll` needs this state
    // before `background`, so the background scrolls with the content.
    val state = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(state)
            .background(containerColor),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Tab order follows the list order, and the position in `tabs` is the index reported on
        // click.
        tabs.forEachIndexed { index, title ->
            val onClick = remember(onTabSelected, index) { { onTabSelected(index) } }

            // A clickable `Surface` makes the whole padded pill the touch target. Its 50dp rounded
            // shape bounds the press feedback while the transparent colour leaves the container
            // background visible.
            Surface(
                onClick = onClick,
                modifier = Modifier
                    .padding(10.dp),
                color = Color.Transparent,
                shape = RoundedCornerShape(50.dp),
            ) {
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .padding(horizontal = 8.dp, vertical = 0.dp),  // 水平和垂直内边距
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Only the selected row draws a bar. The `Spacer` in the other branch has the
                    // same 5dp width, so labels never shift sideways when the selection changes.
                    if (index == selectedTabIndex) {
                        // 使用 Canvas 绘制指示器
                        val drawer: DrawScope.() -> Unit = remember {
                            {
                                // Draws at the canvas origin. A corner radius of half the width
                                // (5dp / 2 = 2.5dp) makes both ends fully round. The lambda
                                // captures only fixed sizes, so remembering it without keys is
                                // enough.
                                drawRoundRect(
                                    color = Color.Black,
                                    size = Size(tabIndicatorWidth.toPx(), tabIndicatorHeight.toPx()),
                                    cornerRadius = CornerRadius(tabIndicatorWidth.toPx() / 2)
                                )
                            }
                        }
                        // Top padding is (48dp − 20dp) / 2 = 14dp, which pushes the drawing area
                        // down so the 20dp bar sits centred in the 48dp slot.
                        Canvas(
                            modifier = Modifier
                                .width(tabIndicatorWidth)
                                .height(tabHeight)
                                .padding(top = (tabHeight - tabIndicatorHeight) / 2),
                            onDraw = drawer
                        )

                    } else {
                        // Keeps unselected rows' text at the same x position as the selected
                        // row's.
                        Spacer(
                            modifier = Modifier
                                .width(tabIndicatorWidth),
                        )
                    }

                    // Selected row uses the caller's colour and all others a fixed gray.
                    Text(
                        text = title,
                        color = if (index == selectedTabIndex) textColor else Color.Gray,
                        fontSize = 18.sp,
                    )
                }

            }
        }
    }

}

/**
 * Horizontal scrolling tab row of fixed 48dp height that replaces the library indicator with a
 * 30x5dp black pill drawn on a `Canvas`. Tab content colours are transparent, so each `Text` sets
 * its own colour to stay visible.
 */
@Composable
fun CustomTabLayout(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    containerColor: Color = Color.White
) {

    // Also used as the row's height through `modifier.height(tabHeight)`.
    val tabHeight = 48.dp // 每个 Tab 的固定高度
    val tabIndicatorHeight = 5.dp // 指示器高度

    // No `divider` is passed here, so the row keeps its default divider, unlike
    // `CustomScrollableTabRow`.
    ScrollableTabRow(
        modifier = modifier.height(tabHeight),
        selectedTabIndex = selectedTabIndex,
        containerColor = containerColor,
        edgePadding = 8.dp,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // `tabPositions` has one entry per tab, so `selectedTabIndex` must lie in `0 until
                // tabs.size` or this list access throws. The `isNotEmpty` check above skips
                // drawing when there are no tabs.
                val previousTabPosition: TabPosition = tabPositions[selectedTabIndex]
                val indicatorWidth = 30.dp
                // Spans the full width so the x offset taken from `TabPosition.left` is measured
                // from the same origin as the tab positions.
                val IndicatorModifier = Modifier
                    .fillMaxWidth(1f)
                    .height(tabIndicatorHeight)
                    .padding(top = tabHeight - tabIndicatorHeight)

                // 使用 Canvas 绘制指示器
                val drawer: DrawScope.() -> Unit =
                    remember(previousTabPosition) {
                        {
                            // Centres the pill in the selected tab. For a tab at left 100dp that
                            // is 80dp wide: 100 + (80 − 30) / 2 = 125dp, so the pill spans
                            // 125–155dp. The remember key rebuilds the draw lambda whenever the
                            // selected tab or its measured position changes.
                            val left = previousTabPosition.left + (previousTabPosition.width - indicatorWidth) / 2
                            // Corner radius of half the height (2.5dp) rounds the ends into a
                            // pill.
                            drawRoundRect(
                                color = Color.Black,
                                topLeft = Offset(left.toPx(), 0f),
                                size = Size(indicatorWidth.toPx(), tabIndicatorHeight.toPx()),
                                cornerRadius = CornerRadius(tabIndicatorHeight.toPx() / 2)
                            )
                        }
                    }
                Canvas(
                    modifier = IndicatorModifier,
                    onDraw = drawer,
                )
            }

        },

        tabs = {
            tabs.forEachIndexed { index, title ->
                val onClick = remember(onTabSelected, index) { { onTabSelected(index) } }
                // Transparent selected and unselected colours take the tab's own content colour
                // out of play. The label colour comes only from the explicit `Text` colour below.
                Tab(
                    selected = index == selectedTabIndex,
                    onClick = onClick,
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent,
                    text = {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 8.dp),
                            color = if (index == selectedTabIndex) textColor else Color.Gray,
                            fontSize = 16.sp,

                        )
                    },
                )

            }
        },
    )

}


/**
 * 01.All，02….
 * @param firstText 第一个默认文本
 * @param tabs 其它文本列表
 */
@Composable
fun CustomTabLayoutNoFirst(
    firstText: String,
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    containerColor: Color = Color.White,
) {

    // Applied to the row height, and used again with the indicator height to compute the
    // indicator's top padding.
    val tabHeight = 48.dp // 每个 Tab 的固定高度
    val indicatorHeight = 5.dp // 指示器高度

    // Same custom indicator as `CustomTabLayout`, but a fixed `firstText` tab comes first. Valid
    // indices are therefore 0 to `tabs.size`.
    ScrollableTabRow(
        modifier = modifier.height(tabHeight),
        selectedTabIndex = selectedTabIndex,
        containerColor = containerColor,
        edgePadding = 15.dp, // firstText左边距
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // `tabPositions` holds `tabs.size + 1` entries here because of the leading
                // `firstText` tab. Index 0 selects it, and index n selects `tabs[n - 1]`.
                val previousTabPosition: TabPosition = tabPositions[selectedTabIndex]
                val indicatorWidth = 30.dp
                val IndicatorModifier = Modifier
                    .fillMaxWidth(1f)
                    .height(indicatorHeight)
                    .padding(top = tabHeight - indicatorHeight)

                // 使用 Canvas 绘制指示器
                val drawer: DrawScope.() -> Unit =
                    remember(previousTabPosition) {
                        {
                            // Same centring as `CustomTabLayout`: (tab width − 30dp) / 2 is added
                            // to the tab's left edge.
                            val left = previousTabPosition.left + (previousTabPosition.width - indicatorWidth) / 2
                            drawRoundRect(
                                color = Color.Black,
                                topLeft = Offset(left.toPx(), 0f),
                                size = Size(indicatorWidth.toPx(), indicatorHeight.toPx()),
                                cornerRadius = CornerRadius(indicatorHeight.toPx() / 2)
                            )
                        }
                    }
                Canvas(
                    modifier = IndicatorModifier,
                    onDraw = drawer,
                )
            }

        },

        tabs = {


            val onClick0 = remember(onTabSelected) { { onTabSelected(0) } }
            Tab(
                selected = selectedTabIndex == 0,
                onClick = onClick0,
                selectedContentColor = Color.Transparent,
                unselectedContentColor = Color.Transparent,
                text = {
                    Text(
                        text = firstText,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 8.dp),
                        color = if (selectedTabIndex == 0) textColor else Color.Gray,
                        fontSize = 16.sp,

                    )
                },
            )

            tabs.forEachIndexed { index, title ->
                val tabIndex = index + 1 // 其他tabs的索引从1开始
                // Reports the shifted index, so tapping `tabs[0]` calls `onTabSelected(1)`. The
                // caller must subtract one to get back to the list position.
                val onClick = remember(onTabSelected, tabIndex) { { onTabSelected(tabIndex) } }
                // Selection compares the shifted index with `selectedTabIndex`, matching the slot
                // used in `tabPositions` above.
                Tab(
                    selected = tabIndex == selectedTabIndex, // 选中状态
                    onClick = onClick,
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent,
                    text = {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 8.dp),
                            color = if (tabIndex == selectedTabIndex) textColor else Color.Gray,
                            fontSize = 16.sp,

                        )
                    },

                    )

            }
        },
    )

}


/**
 * Shows `CustomScrollableTabRow` with three fixed titles and the first one selected. The click
 * handler does nothing and the index is a constant, so the highlight stays on "Home".
 */
@Composable
private fun ScrollableTabPreview() {
    // Wraps the row in the app theme so the `TabRowDefaults` colours used as defaults resolve
    // against it.
    JetComposableTheme {
        val tabs = listOf("Home", "Menu", "About Us")

        CustomScrollableTabRow(
            tabs = tabs,
            selectedTabIndex = 0,
            onTabSelected = { /* Tab click handler */ },
        )

    }

}
