/*
 * Builds LazyColumn content from a list of numbers. Invoking it on a LazyListScope adds rows, each
 * a full-width light-gray Text showing a fixed label plus its number, padded 16dp by 4dp.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class ExpandableItemsBuilder(private val data: List<Int>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Adds one row per entry, in list order, so an empty list adds none.
        lazyColumn.items(
            count = data.size
        ) { index ->
            val item = data[index]
            Text(
                text = "我是展开 $item",
                Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray)
                    .padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }
}
