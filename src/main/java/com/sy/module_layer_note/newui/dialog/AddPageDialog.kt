/*
 * Builds a full-width Compose dialog for adding a page: the user picks one of four AddPageType
 * values for where the page goes and picks either a writing paper or a template, then 添加 hands
 * both to the caller. AddPageDialog reads a shared MutableState<DialogData> to decide whether to
 * show and writes DialogData(false) into it to close. The paper and template panels slide past
 * each other under one transition driven by the radio group. Both panels write into the same
 * selectCategoryMaterial and selectParentCategory states, so a pick made on one tab stays selected
 * after switching. The private remember helpers load child categories and material lists from
 * flows into Compose state.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.rememberRadioGroupState
import com.sy.module_layer_note.compose.common.colorD9CBB0
import com.sy.module_layer_note.compose.common.colorE4E4E4
import com.sy.module_layer_note.compose.common.colorA5B6A3
import com.sy.module_layer_note.compose.common.colorE2CDD0
import com.sy.module_layer_note.compose.common.colorB1C1D9
import com.sy.module_layer_note.compose.common.colorFFEABD
import com.sy.module_layer_note.compose.common.color4F5263
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.getChildCategoryList
import com.sy.module_layer_note.func_extension.materialItemList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Preview(showBackground = true)
@Composable
fun AddPageDialogPreview() {
    // Starts with show = true so the preview renders the open dialog, and the second value appears
    // as the page-range text.
    AddPageDialog(remember {
        mutableStateOf(DialogData(true, "2/3页")) })
}

/**
 * The caller owns showAddPageDialog and sets it to a DialogData with show = true to open the
 * dialog. onAddClick defaults to a no-op, so a dialog built without it only closes.
 */
@Composable
fun AddPageDialog(showAddPageDialog: MutableState<DialogData>, onAddClick: (AddPageType, MaterialItem) -> Unit = { _, _ -> }) {
    // This list order is the left-to-right order of the position chips in the LazyRow below.
    val pageScopeList = remember {
        listOf(
            AddPageType.ReplaceCurrent,
            AddPageType.InsertBeforePage,
            AddPageType.InsertAfterPage,
            AddPageType.InsertLastPage,
        )
    }
    val context = LocalContext.current
    val density = LocalDensity.current
    // The dialog takes 620/812 of the screen height, e.g. heightPixels 1624 gives 1624 * 620 /
    // 812f = 1240 px, which is then converted to dp.
    val height = with(density) {
        (context.resources.displayMetrics.heightPixels * 620 / 812f).toDp()
    }
    val coroutineScope = rememberCoroutineScope()
    val dialogData = showAddPageDialog.value
    // Every remember below sits inside this branch, so closing the dialog drops them. Each
    // reopening starts again at InsertAfterPage, tab 0 and no chosen material.
    if (dialogData.show) {
        val addPageTypeState = remember { mutableStateOf<AddPageType>(AddPageType.InsertAfterPage) }
        val pageScopeListState = rememberLazyListState()
        val radioGroupState = rememberRadioGroupState()
        // Shared by both tabs and every paper row, so at most one material is chosen across the
        // whole dialog.
        val selectParentCategory = remember { mutableIntStateOf(0) }
        val selectCategoryMaterial: MutableState<MaterialItem?> = remember { mutableStateOf(null) }
        // The target state is true while the first radio option (笔记信纸) is selected. The two
        // AnimatedVisibility blocks read opposite sides of it.
        val transition = updateTransition(radioGroupState.currentSelectedOption == 0, "selected state")

        // Each top-level paper category starts at child index 0, which PaperCategoryItem uses to
        // preselect its first child category once children load.
        val paperCategoryList = remember {
            mutableStateListOf(
                CategoryItem(Category("659f4fcd4499b83a78def759", "基本"), 0),
                CategoryItem(Category("659f4fcd4499b83a78def75a", "计划"), 0),
                CategoryItem(Category("659f4fcd4499b83a78def75b", "专业"), 0),
            )
        }
        // With dismissOnClickOutside false, only back press or 取消 closes the dialog.
        // usePlatformDefaultWidth false lets fillMaxWidth reach the screen edges minus the 23.dp
        // padding.
        Dialog(
            onDismissRequest = { showAddPageDialog.value = DialogData(false) },
            properties = DialogProperties(
                dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before background, so the white rounded card is inset 23.dp from each
            // side rather than filling the width.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(height)
                    .padding(horizontal = 23.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 30.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "取消",
                        Modifier
                            .widthIn(min = 50.dp)
                            .border(1.dp, colorD6D6D6, CircleShape)
                            .click { showAddPageDialog.value = DialogData(false) }
                            .padding(vertical = 5.dp, horizontal = 11.dp),
                        color = color999999, fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                    Text("添加页面", color = color333333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    Text(
                        "添加",
                        Modifier
                            .widthIn(min = 50.dp)
                            .background(color3E60A2, CircleShape)
                            // 添加 sends the chosen paper or template with the chosen page position.
                            .click(onClick = ConfirmAddPage(selectCategoryMaterial, onAddClick, showAddPageDialog, addPageTypeState))
                            .padding(vertical = 5.dp, horizontal = 11.dp),
                        color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("页面范围：", color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    // Shows file only when it is a String. Any other value, or null, gives an
                    // empty label.
                    Text(
                        dialogData.file as? String ?: "",
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // The builder gets the type list, the selected-type state, a coroutine scope and
                // the list state, so tapping a chip can change addPageTypeState and scroll the
                // row.
                LazyRow(
                    state = pageScopeListState,
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = AddPageItemsBuilder(pageScopeList, addPageTypeState, coroutineScope, pageScopeListState)
                )
                // Each tab button ignores the selected flag RadioGroup passes in and only draws
                // its title with the given modifier.
                val radioButtons = remember {
                    mutableStateListOf<@Composable (Boolean, Modifier) -> Unit>().apply {
                        addAll(listOf("笔记信纸", "笔记模板").map { title ->
                            @Composable { _: Boolean, modifier: Modifier -> Text(title, modifier) }
                        })
                    }
                }
                RadioGroup(
                    items = radioButtons,
                    state = radioGroupState,
                    modifier = Modifier.padding(start = 20.dp, top = 24.dp),
                    itemSize = 50.dp
                )
                // Clipping keeps a panel that is sliding in or out from drawing past the dialog
                // body.
                Box(Modifier.clipToBounds()) {
                    Row {
                        // The paper panel enters from and leaves to the left, the opposite side
                        // from the template panel, so switching tabs reads as one sideways slide.
                        transition.AnimatedVisibility(
                            visible = { it },
                            enter = slideInHorizontally { -it },
                            exit = slideOutHorizontally { -it },
                        ) {
                            AddPageWritingPaperContent(selectParentCategory, selectCategoryMaterial, paperCategoryList)(this)
                        }
                    }

                    Row {
                        transition.AnimatedVisibility(
                            visible = { it.not() }
                            , enter = slideInHorizontally { it },
                            exit = slideOutHorizontally { it },
                        ) {
                            // Builds the template content from the shared selection states and
                            // runs it as an extension in this AnimatedVisibility scope.
                            with(AnimatedTemplateContent(selectParentCategory, selectCategoryMaterial)) { invoke() }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the materials of one fixed template category as a grid. Tapping an item updates the same
 * selection states the paper rows use.
 */
@Composable
fun Template(selectParentCategory: MutableState<Int>, selectCategoryMaterial: MutableState<MaterialItem?>) {
    val materialState = rememberMaterialState(Category("659f4fcd4499b83a78def778", "模板"))
    val state = rememberLazyGridState()
    LazyVerticalGrid(
        columns = FixedAndAdaptive(3, 90.dp),
        state = state,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        val list = materialState.value
        // Keys are material _id values. A lazy grid rejects duplicate keys, so each material in
        // the list needs a distinct _id.
        items(list.size, key = { list[it]._id }) { index ->
            TemplateItemContent(list, selectCategoryMaterial, selectParentCategory)(this, index)
        }
    }
}

/**
 * Lists one PaperCategoryItem per entry of paperCategoryList.
 */
@Composable
internal fun WritingPaper(selectParentCategory: MutableState<Int>, selectCategoryMaterial: MutableState<MaterialItem?>, paperCategoryList: SnapshotStateList<CategoryItem>) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keys are list positions, so an item keeps its remembered child and material state only
        // while its position stays the same.
        itemsIndexed(paperCategoryList, key = { index, _ -> index }) { _, item ->
            PaperCategoryItem(item, selectCategoryMaterial, selectParentCategory)
        }
    }
}

/**
 * Holds a category's child list, saved per category _id, so it survives recreation as long as
 * Category values can be saved.
 */
@Composable
private fun rememberCategoryState(category: Category): State<List<Category>> = rememberSaveable(key = category._id) {
    mutableStateOf(listOf<Category>())
}.apply {
    // The effect only exists while the list is empty. Once a non-empty list is assigned, the
    // recomposition drops the effect and cancels collection, and a restored non-empty list skips
    // loading. An empty emission keeps the effect collecting.
    if (value.isEmpty()) {
        LaunchedEffect(Unit) {
            getChildCategoryList(category).collectLatest { value = it }
        }
    }
}

/**
 * Gathers each category's materials into one map keyed by category.
 */
@Composable
private fun rememberMaterialGroupState(categoryList: State<List<Category>>): State<Map<Category, List<MaterialItem>>> =
    rememberSaveable {
        mutableStateOf(emptyMap<Category, List<MaterialItem>>())
    }.apply {
        // Restarts whenever the category list changes. The map is not cleared, so a restart
        // overwrites the entries for categories it emits again and keeps the others.
        LaunchedEffect(categoryList.value) {
            // flatMapConcat loads categories one after another in list order. Each emission is
            // paired with its category and merged into the map, replacing that key's earlier list.
            categoryList.value.asFlow().flatMapConcat { item ->
                materialItemList(item._id).map { item to it }
            }.collect { value = value + it }
        }
    }

/**
 * One paper category of the add-page dialog: its name, its child categories and the papers of the
 * chosen child; tapping a paper selects it for 添加.
 */
@Composable
private fun PaperCategoryItem(item: CategoryItem, selectCategoryMaterial: MutableState<MaterialItem?>, selectParentCategory: MutableState<Int>) {
    val childCategoryState = rememberCategoryState(item.category)
    val selectCategory = remember { mutableStateOf(item.category) }
    // While the selection is still the parent, it is moved to the child at selectChildIndex as
    // soon as children exist. For example, with index 0 the first composition has no children and
    // keeps the parent. When children [A, B] arrive, selectCategory becomes A, and the check stops
    // matching after that.
    if (selectCategory.value == item.category) childCategoryState.value.getOrNull(item.selectChildIndex)?.let { selectCategory.value = it }
    // Keyed on the current selection, so switching to another child category loads that child's
    // materials.
    val materials = rememberMaterialState(selectCategory.value)
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(item.category.category_name, color = color333333, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp), content = ChildCategoryRow(childCategoryState, selectCategory, item))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp),
            content = CategoryMaterialRow(materials.value, selectCategoryMaterial, selectParentCategory, item.category._id.hashCode()))
    }
}
