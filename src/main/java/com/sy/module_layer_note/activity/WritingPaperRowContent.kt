/*
 * Adds one lazy-list item per MaterialItem, showing a paper thumbnail card, a selection mark and
 * the material name. Keys and content types come from WritingPaperKeyFn and
 * WritingPaperContentTypeFn over the same list. Because that list also sets count, each index the
 * lazy list passes stays within materialItems. The shared paper state holds the selected cover. A
 * click runs the action built by WritingPaperSelectCover, and each item compares paper.value with
 * its own cover to decide whether to draw the mark.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.func_extension.MaterialItem

/**
 * Every item reads paper.value, so changing it recomposes the items that depend on the selection.
 */
internal fun LazyListScope.writingPaperRowContent(
    materialItems: List<MaterialItem>,
    paper: MutableState<String>,
) {
    // Compose requires lazy-list keys to be unique, so two materials with the same _id would fail
    // once both are laid out.
    items(
        count = materialItems.size,
        key = WritingPaperKeyFn(MaterialItem::_id, materialItems),
        contentType = WritingPaperContentTypeFn(WritingPaperContentTypeNone, materialItems),
        itemContent = { index ->
            val material = materialItems[index]

            // 选择纸
            val selectPaperAction = remember(paper, material) { WritingPaperSelectCover(paper, material) }

            Column(
                modifier = Modifier.click(
                    onClick = selectPaperAction
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Box stacks the selection mark over the card, so the mark is drawn on top of
                // the thumbnail rather than beside it.
                Box(contentAlignment = Alignment.TopStart) {
                    // The card has a fixed 90dp width, and the aspect ratio makes it about 134dp
                    // tall (90 / 0.67164177 ≈ 134).
                    Card(
                        modifier = Modifier
                            .width(width = 90.dp)
                            .aspectRatio(0.67164177f, false),
                        shape = RectangleShape,
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
                        border = null,
                    ) {
                        // WritingPaperMaterialCard returns a function, which is invoked here with
                        // the card's own column scope to fill the card.
                        WritingPaperMaterialCard(material)(this)
                    }

                    // The check compares covers only, so two materials with equal covers would
                    // both show as selected.
                    if (paper.value == material.cover) {
                        // The mark sits centred near the card's bottom edge, lifted 23dp, and is
                        // 20dp square.
                        Image(
                            painter = painterResource(
                                R.drawable.module_note_icon_xuanzhong_sel
                            ), contentDescription = "", modifier = Modifier
                                .align(alignment = Alignment.BottomCenter)
                                .padding(bottom = 23.dp)
                                .size(20.dp)
                        )
                    }
                }
                // Its align modifier overrides the column's Start alignment, which centres the
                // name under the card.
                Text(
                    text = material.material_name,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(top = 8.dp),
                    color = color333333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    )
}
