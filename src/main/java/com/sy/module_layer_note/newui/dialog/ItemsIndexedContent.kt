/*
 * Renders one section of a lazily listed category picker: a header with the parent category's name
 * and a horizontal row of its child categories, then a horizontal row of the materials belonging
 * to the selected child, then a divider. The child list and a map from child category to materials
 * come from remembered states built from the item's category. Child selection is local remembered
 * state that is copied into item.selectChildIndex. Material selection and the index of the section
 * holding it are shared states passed in from outside, so one selection drives the highlight in
 * every section.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.sy.module_layer_note.R
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.compose.common.Color333333
import com.sy.module_layer_note.compose.common.ColorF6F6F6
import com.sy.module_layer_note.func_extension.MaterialItem

/**
 * Invoked with the lazy item index, which must be a valid position in items; the two selection
 * states are owned by the caller and shared by every section.
 */
internal class ItemsIndexedContent(
    private val items: List<CategoryItem>,
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
    private val selectParentCategory: MutableState<Int>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Child categories of this section's parent; materialMap is looked up below by these
        // Category objects, so matching depends on their equality.
        val categoryState = rememberCategoryState(item.category)
        val materialMap = rememberMaterialGroupState(categoryState)
        // Each section keeps its own scroll positions for the child row and the material row, held
        // only while this item stays composed.
        val categoryScrollState = androidx.compose.foundation.lazy.rememberLazyListState()
        val materialScrollState = androidx.compose.foundation.lazy.rememberLazyListState()


        // The initial value is computed only on first composition because remember has no key; if
        // the children have not loaded yet it starts null and the check below fills it in.
        val selectCategory = remember { mutableStateOf(categoryState.value.getOrNull(index = item.selectChildIndex)) }
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .height(16.dp)
                    .padding(start = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    item.category.category_name,
                    fontSize = 12.sp,
                    color = Color333333,
                    fontWeight = FontWeight.Medium,
                )
                Image(
                    painter = painterResource(R.mipmap.module_note_fgx_jb),
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxHeight(),
                    contentDescription = ""
                )

                if (categoryState.value.isNotEmpty()) {
                    // Until one is selected, uses the stored child index, else the first child, so
                    // the material row has something to show.
                    if (selectCategory.value == null) {
                        selectCategory.value = categoryState.value.getOrNull(item.selectChildIndex)
                            ?: categoryState.value.first()
                    }
                    LazyRow(
                        state = categoryScrollState,
                        horizontalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // Keys are child _id values, which must be distinct within the row; the
                        // content type is the category object itself.
                        items(count = categoryState.value.size, key = {
                            categoryState.value[it]._id
                        }, contentType = { index ->
                            categoryState.value[index]
                        }, itemContent = { itemIndex ->
                            val category = categoryState.value[itemIndex]
                            val isSelect = category._id == selectCategory.value?._id
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .singleClick {
                                        // Writing the position back onto the CategoryItem lets a
                                        // later first composition of this section restore the same
                                        // child, since the remembered selection is seeded from
                                        // selectChildIndex; indexOf returns the first match.
                                        selectCategory.value = category
                                        item.selectChildIndex = categoryState.value.indexOf(category)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = category.category_name,
                                    modifier = Modifier.padding(vertical = 5.dp),
                                    fontSize = 12.sp,
                                    color = if (isSelect) Color(0xFFFF813D) else Color(
                                        0xFF666666
                                    ),
                                    fontWeight = if (isSelect) FontWeight.Bold else FontWeight.Medium,
                                )
                            }

                        })
                    }
                }

            }

            if (categoryState.value.isNotEmpty()) {
                // Looked up by the selected Category object; while its materials have not arrived,
                // or nothing is selected, the row shows no items rather than failing.
                val itemMaterial = (materialMap.value[selectCategory.value]
                    ?: emptyList())

                LazyRow(
                    state = materialScrollState,
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // Keys are material _id values, which LazyRow needs distinct within this row;
                    // no content type is given, so all materials share one.
                    items(
                        count = itemMaterial.size,
                        key = { index -> itemMaterial[index]._id },
                        itemContent = { materialIndex ->
                            val materialItem = itemMaterial[materialIndex]
                            val isSelect = materialItem._id == selectCategoryMaterial.value?._id
                            Box(
                                modifier = Modifier
                                    .width(88.dp)
                                    .wrapContentSize()
                            ) {


                                Box(
                                    modifier = Modifier
                                        .size(88.dp)
                                        .borderExt(
                                            if (isSelect) (Color(0xFFFF813D)) else Color.Transparent,
                                            radius = 8.dp
                                        )
                                        .clipRoundRect(8.dp)
                                        .clickable {
                                            selectCategoryMaterial.value = materialItem
                                            // 记录所选素材所在分类行的下标
                                            selectParentCategory.value = index
                                            // Reports the material's category_id, its _id and
                                            // materialIndex, its position within this row, which
                                            // differs from the section index stored just above.
                                            adapterIntentMonitor.setMaterialSelectChange(materialItem.category_id,materialItem._id,materialIndex)
                                        }) {

                                    Image(
                                        painter = rememberAsyncImagePainter(model = materialItem.cover),
                                        contentDescription = "",
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                        }
                    )
                }
            } else {
                // With no children there is no material row, so a fixed 15dp gap takes its place
                // before the divider.
                Spacer(modifier = Modifier.height(15.dp))
            }

            Divider(color = ColorF6F6F6)
        }
    }
}
