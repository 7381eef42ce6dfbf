/*
 * Draws one tab per entry in tabList, marking a tab selected when its index equals the pager's
 * current page. Each tab's click handler and text are built from the coroutine scope, pager state
 * and that tab's index, so tab order must match the pager's page order.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sy.module_layer_note.newui.page.Type
import kotlinx.coroutines.CoroutineScope

internal class GarbageStationTabsContent(
    private val tabList: List<Type>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        tabList.forEachIndexed { index, type ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = GarbageStationTabClick(scope, pagerState, index),
                text = GarbageStationTabText(type, pagerState, index),
                selectedContentColor = Color.Transparent,
            )
        }
    }
}
