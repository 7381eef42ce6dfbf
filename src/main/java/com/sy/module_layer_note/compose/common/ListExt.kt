/*
 * Tells whether a lazy list shows its first or last item, and packs both answers into one derived
 * Compose state.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

fun LazyListState.isLastItemVisible(): Boolean {
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
    // An empty list compares null with -1, so the result is false.
    return lastVisible?.index == layoutInfo.totalItemsCount - 1
}

fun LazyListState.isFirstItemVisible() = firstVisibleItemIndex == 0


data class ScrollContext(val isVisibleFirstItem: Boolean, val isVisibleLastItem: Boolean)

@Composable
fun rememberScrollContext(listState: LazyListState): ScrollContext {
    return remember {
        // Data-class equality means readers recompose only when either flag flips, not on every
        // scroll frame.
        derivedStateOf {
            ScrollContext(listState.isFirstItemVisible(), listState.isLastItemVisible())
        }
    }.value

}
