/*
 * Adds one clickable cover card per MaterialItem to a lazy row and keeps the chosen cover in a
 * MutableState<String> shared with the caller. A click writes that item's cover string into the
 * state. Each card compares its own cover with the state and draws a check icon when they match.
 * Because the state is read during composition, a new selection redraws the marks.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.func_extension.MaterialItem

/**
 * Selection is matched by cover string, not by _id, so two items with the same cover both show the
 * mark.
 */
private class CoverPageItemsRow(
    private val materialItems: List<MaterialItem>,
    private val coverState: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        with(lazyRow) {
            // Items are keyed by _id, so ids must be unique within the row.
            items(materialItems, key = { it._id }) { item ->
                Box(modifier = Modifier.click { coverState.value = item.cover }, contentAlignment = Alignment.TopStart) {
                    // The width is 120dp and the aspect ratio is width over height, so each card
                    // is 120 / 0.75949365 ≈ 158dp tall.
                    Card(
                        modifier = Modifier
                            .width(120.dp)
                            .aspectRatio(0.75949365f),
                        shape = RectangleShape,
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        AsyncImage(
                            model = item.cover,
                            contentDescription = item.material_name,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    // Selection mark on the currently chosen cover
                    if (coverState.value == item.cover)
                        // The icon is 20dp, centred horizontally and raised 23dp from the card's
                        // bottom edge.
                        Image(
                            painter = painterResource(R.drawable.module_note_icon_xuanzhong_sel),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 23.dp)
                                .size(20.dp)
                        )
                }
            }
        }
    }
}
