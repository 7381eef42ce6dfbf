/*
 * Renders one lazy-list entry per index: a divider, then a header row with the category name, a
 * separator image and, if the category has subcategories, a horizontal row of subcategory tabs,
 * followed by a horizontal row of materials for the selected subcategory. The subcategory list and
 * the subcategory-to-materials map come from rememberCategoryState and rememberMaterialState. A
 * single selectCategory state is passed to categoryRowContent and also used as the key into the
 * material map, so both rows follow the same selection. When there are no subcategories, a fixed
 * spacer replaces the material row.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.colorF6F6F6
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.func_extension.MaterialItem

/**
 * Implements the composable LazyItemScope.(Int) -> Unit shape that LazyListScope.items takes as
 * item content; paper is only handed through to materialRowContent.
 */
internal class CategoryItemContent(
    private val items: List<CategoryItem>,
    private val paper: MutableState<PaperItem>
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The function-type receiver becomes the first parameter, so scope is the LazyItemScope and
     * index is the item position.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, otherwise this throws.
        val item = items[index]
        // 素材分类
        val categoryList = rememberCategoryState(category = item.category)
        // 该分类下的素材列表集合
        val materialMap = rememberMaterialState(categoryList = categoryList)
        // Both scroll states are remembered per item, so tab and material scroll positions survive
        // recomposition.
        val categoryListState = rememberLazyListState()
        val materialListState = rememberLazyListState()
        // 当前选中的素材分类
        val selectCategory = remember {
            // remember has no keys, so this runs once; getOrNull yields null when selectChildIndex
            // is out of range or the list is still empty, e.g. index 3 with two subcategories.
            mutableStateOf(categoryList.value.getOrNull(item.selectChildIndex))
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalDivider(
                modifier = Modifier.padding(bottom = 13.dp),
                color = colorF6F6F6
            )
            Row(
                modifier = Modifier
                    .height(16.dp)
                    .padding(start = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.category.category_name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = color333333
                )
                Image(
                    painter = painterResource(id = R.mipmap.module_note_fgx_jb),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxHeight()
                )
                // Tabs are shown only once the subcategory list holds at least one entry.
                if (categoryList.value.isNotEmpty()) {
                    // 如果该素材分类下的子分类有分区准备初始化选中项
                    if (selectCategory.value == null) {
                        // Falls back to the first subcategory when no valid initial selection
                        // existed, such as when the list arrived after the first composition.
                        selectCategory.value = categoryList.value.firstOrNull()
                    }
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        state = categoryListState,
                        content = categoryRowContent(
                            categoryList = categoryList,
                            selectCategory = selectCategory,
                            item = item
                        )
                    )
                }
            }
            if (categoryList.value.isNotEmpty()) {
                // 获取当前选中分区的素材列表
                val list = materialMap.value[selectCategory.value] ?: emptyList<MaterialItem>()
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    contentPadding = PaddingValues(16.dp),
                    state = materialListState,
                    content = materialRowContent(list, paper)
                )
            } else {
                // 不存在子分区时只留出间距
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
