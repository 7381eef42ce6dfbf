/*
 * Builds a sticker picker with a row of category tabs above a pager, where each page shows one
 * category's materials as a grid of clickable cover images. Categories load once into saveable
 * state. Whenever that list changes, materials are fetched category by category and merged into a
 * map keyed by category. The tab row and the pager page count both read the same category list, so
 * tab i and page i always refer to the same category. Tapping a tab scrolls the pager, and tapping
 * an image passes its MaterialItem to the caller.
 */
package com.sy.module_layer_note.compose.sticker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorD8D8D8
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.getStickerDirList
import com.sy.module_layer_note.func_extension.materialItemList

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Uses the default no-op click handler but still starts the same loading effects as a real screen.
 */
@Preview(widthDp = 350, heightDp = 450)
@Composable
private fun StickerViewPreview() {
    StickerDataView()
}

/**
 * 展示资料
 * [onMaterialItemClick] item点击事件
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickerDataView(
    modifier: Modifier = Modifier,
    onMaterialItemClick: (MaterialItem) -> Unit = {}
) {
    // The State object itself is passed on, not its value, so the material loader can key its
    // effect on the current list.
    val categoryState = rememberCategoryState()
    val materialItemList by rememberMaterialState(categoryState)
    val scope = rememberCoroutineScope()
    // The page count lambda is re-read on each change, so the pager goes from zero pages to the
    // loaded count without being recreated.
    val pagerState = rememberPagerState { categoryState.value.size }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Nothing is drawn until at least one category has arrived, so an empty category list
        // leaves an empty column.
        if (categoryState.value.isNotEmpty()) {
            // 行分类列表
            LazyRow(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Tabs are keyed by category _id to keep their identity across reloads, and lazy
                // lists throw if two categories share an _id.
                itemsIndexed(categoryState.value, key = { _, category -> category._id }) { index, category ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = category.category_name,
                            modifier = Modifier
                                .padding(start = 25.dp, top = 15.dp, end = 25.dp, bottom = 4.dp)
                                .clickable { scope.launch { pagerState.scrollToPage(index) } },
                            color = if (pagerState.currentPage == index) color333333 else color999999,
                            fontSize = 13.sp,
                            fontWeight = if (pagerState.currentPage == index) FontWeight.Medium else null,
                            textAlign = TextAlign.Center,
                        )
                        // Draws the underline indicator, which is transparent when unselected so
                        // every tab keeps the same height.
                        Spacer(
                            Modifier
                                .width(16.dp)
                                .height(4.dp)
                                .background(
                                    if (pagerState.currentPage == index) color333333 else Color.Transparent,
                                    RoundedCornerShape(2.dp)
                                )
                        )
                    }
                }
            }
            // 展示内容
            HorizontalPager(
                state = pagerState,
            ) { page ->
                if (materialItemList.isNotEmpty()) {
                    // The lookup uses the Category object as the map key. A page whose materials
                    // have not arrived shows an empty grid. For example, with categories [A, B]
                    // and only A collected, page 1 gets an empty list.
                    val materialList = materialItemList[categoryState.value[page]] ?: listOf()
                    LazyVerticalGrid(
                        columns = FixedAndAdaptive(4, 70.dp),
                        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(18.dp)
                    ) {
                        // Items are keyed by _id, and a duplicate _id within one category throws.
                        items(
                            materialList,
                            key = { it._id }
                        ) { item ->
                            AsyncImage(
                                model = item.cover,
                                contentDescription = item.material_name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorD8D8D8)
                                    .clickable { onMaterialItemClick(item) },
                            )
                        }

                    }
                }

            }
        }
    }
}

@Composable
private fun rememberCategoryState(): State<List<Category>> {
    val categoryList = rememberSaveable { mutableStateOf(listOf<Category>()) }
    // The Unit key runs this effect once per entry into composition, and collectLatest replaces
    // the whole list on each emission.
    LaunchedEffect(Unit) {
        LogUtils.d("获取贴纸目录: ")
        // Null emissions are dropped, so a null result never clears a list that has already
        // loaded.
        getStickerDirList().mapNotNull { it }.collectLatest { categoryList.value = it }
    }
    return categoryList
}

@Composable
private fun rememberMaterialState(categoryList: State<List<Category>>): State<Map<Category, List<MaterialItem>>> {
    val materialItemList = rememberSaveable { mutableStateOf(mapOf<Category, List<MaterialItem>>()) }
    // A new category list cancels the running fetch and starts again from the first category,
    // while entries already in the map are kept until they are overwritten.
    LaunchedEffect(categoryList.value) {
        LogUtils.d("获取贴纸素材: ")
        // flatMapConcat collects each category's flow to completion before starting the next, so a
        // flow that never completes holds back every later category.
        categoryList.value.asFlow().flatMapConcat { category ->
            // 将产生的结果与对应的category配对
            materialItemList(category._id).map { category to it }
        }.mapNotNull { it }.collect { (category, items) ->
            materialItemList.value = materialItemList.value + (category to items)
        }
    }
    return materialItemList
}
