/*
 * Fills a lazy row with one circular icon per shape type in dataList, highlighting the one equal
 * to the shape type in viewState. Tapping an unselected icon launches a save of the current shape
 * data with only its type replaced; tapping the selected one does nothing.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorEDEDED
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.layer.type.ShapeType
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShapePopRowContent(
    private val dataList: ArrayList<ShapeType>,
    private val viewState: NoteEditorViewState,
    private val scope: CoroutineScope,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Items are given by count with no key, so each item is identified by its position in
        // dataList.
        lazyRow.items(dataList.size) { index ->
            val item = dataList[index]
            // Padding comes after the background, so the 30dp circle surrounds an 18dp icon;
            // clickable, applied after padding, covers only that inner 18dp area.
            Image(
                painter = painterResource(item.iconRes),
                contentDescription = item.shapeName,
                modifier = Modifier
                    .size(30.dp)
                    .background(
                        Color.Transparent.takeIf { viewState.shapeData.shapeType != item }
                            ?: colorEDEDED,
                        CircleShape
                    )
                    .padding(6.dp)
                    .clickable {
                        // Skips a redundant save when the tapped shape is already selected.
                        if (viewState.shapeData.shapeType != item) {
                            // The save runs in a coroutine launched on scope, not directly in the
                            // click handler.
                            scope.launch {
                                context.saveShapeData(viewState.shapeData.copy(shapeType = item))
                            }
                        }
                    },
                colorFilter = ColorFilter.tint(
                    color333333.takeIf { viewState.shapeData.shapeType == item }
                        ?: color999999
                ),
            )
        }
    }
}
