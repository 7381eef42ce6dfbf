/*
 * Renders one template in a lazy grid: a 90dp card showing the material's cover, with a selection
 * mark overlaid when it is the chosen material and no parent category is selected. A tap runs
 * TemplateItemClick, which writes both shared states. The mark then moves to the tapped card, and
 * any parent category selection is cleared.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.func_extension.MaterialItem

internal class TemplateItemContent(val items:List<MaterialItem> ,val selectCategoryMaterial: MutableState<MaterialItem?>,val selectParentCategory:MutableState<Int>): @Composable (LazyGridItemScope, Int) ->Unit{
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Keyed on both states and the item, so the same click object is reused across
        // recompositions and replaced only when the item at this index changes.
        val onClick = remember(selectCategoryMaterial, item, selectParentCategory) {
            TemplateItemClick(
                selectCategoryMaterial = selectCategoryMaterial,
                item = item,
                selectParentCategory = selectParentCategory
            )
        }
        Column(modifier = Modifier.click(function = onClick)) {
            Box {
                // A width of 90dp with a ratio of 90/134 gives a card 134dp tall; the transparent
                // container colour leaves only the cover image visible.
                Card(
                    modifier = Modifier
                        .width(90.dp)
                        .aspectRatio(ratio = 90 / 134f),
                    colors = CardDefaults.cardColors(Color.Transparent),
                    shape = RectangleShape,
                    elevation = CardDefaults.cardElevation(3.dp),
                    content = TemplateCardContent(item)
                )

                // Selection mark is only shown for materials outside any parent category
                if(selectParentCategory.value==-1&&selectCategoryMaterial.value==item){
                    // Drawn after the Card inside the Box, so it sits on top, centred 23dp above
                    // the card's bottom edge.
                    Image(painterResource(R.drawable.module_note_icon_xuanzhong_sel),"",modifier=Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 23.dp))
                }
            }
        }
    }

}

/** Picks the template: it is the chosen material, outside any paper category (-1). */
internal class TemplateItemClick(
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
    private val item: MaterialItem,
    private val selectParentCategory: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectCategoryMaterial.value = item
        // -1 means no parent category is selected, which is the condition the item content checks
        // before drawing the mark.
        selectParentCategory.value = -1
    }
}

/** The template card's picture, its cover from the material server. */
internal fun TemplateCardContent(item: MaterialItem): @Composable ColumnScope.() -> Unit = {
    coil.compose.AsyncImage(model = item.cover, contentDescription = item.material_name, modifier = Modifier.fillMaxSize())
}
