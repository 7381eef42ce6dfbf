/*
 * Shows one category's materials as lazy-list items, each a shadowed cover card with its name
 * centred below. The class is itself a function of LazyListScope, so it can be passed wherever a
 * lazy list's content block is expected. Two MutableStates passed in from outside hold the chosen
 * material and the index of the category it belongs to. Tapping an item writes both, and a tick
 * mark is drawn only on the item matching that pair.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.func_extension.MaterialItem

internal class CategoryMaterialRow(
    private val materialItems: List<MaterialItem>,
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
    private val selectParentCategory: MutableState<Int>,
    private val parentCategoryIndex: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        // Items are keyed by _id, so each slot stays tied to its material when the list changes;
        // LazyList requires these keys to be unique and fails on duplicates.
        lazyRow.items(materialItems, key = { it._id }) { item ->
            Column(
                modifier = Modifier.click {
                    // Both states are set together: if only the material were written, the
                    // category index would still point at the old row, and the mark would not move
                    // to this one.
                    selectCategoryMaterial.value = item
                    selectParentCategory.value = parentCategoryIndex
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    Card(
                        modifier = Modifier
                            .width(90.dp)
                            .aspectRatio(90f / 134f),
                        shape = RectangleShape,
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 3.dp,
                        )
                    ) {
                        AsyncImage(
                            model = item.cover,
                            contentDescription = item.material_name,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    // Rows whose parentCategoryIndex differs from the selected index never draw a
                    // mark. For example, with the index at 2, the row built with index 0 shows no
                    // tick.
                    if (selectParentCategory.value == parentCategoryIndex) {
                        // Nothing selected yet: default to the first material of this category
                        if (selectCategoryMaterial.value == null && materialItems.isNotEmpty()) {
                            selectCategoryMaterial.value = materialItems.first()
                        }

                        // The comparison uses MaterialItem's equality, so only the item equal to
                        // the stored selection gets the tick.
                        if (selectCategoryMaterial.value == item || selectCategoryMaterial.value == null) {
                            // The tick sits over the card's lower centre, raised 23dp from the
                            // card's bottom edge.
                            Image(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 23.dp),
                                painter = painterResource(R.drawable.module_note_icon_xuanzhong_sel),
                                contentDescription = ""
                            )
                        }
                    }
                }
                // The label is centred under the card, overriding the Column's start alignment.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp),
                    text = item.material_name,
                    color = color333333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
