/*
 * Builds the new-note screen: the user picks a cover, a paper and a name, and the Create button
 * saves the note and opens the editor on it. CreateNotePage owns the chosen cover and paper as
 * string states, each holding either a built-in drawable name or a material cover string. It
 * passes them down to CoverPage and PaperPage, whose click handlers overwrite them. Category lists
 * load through rememberCategoryState and each category's materials through rememberMaterialState,
 * both kept in saveable state. Create runs createNote in a coroutine, and the page closes through
 * onBack only when the note was stored.
 */
package com.sy.module_layer_note.activity

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.layer.type.PaperSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.Color333333
import com.sy.module_layer_note.compose.common.Color3E60A2
import com.sy.module_layer_note.compose.common.Color999999
import com.sy.module_layer_note.compose.common.ColorEBF2FF
import com.sy.module_layer_note.compose.common.ColorF4F4F4
import com.sy.module_layer_note.compose.common.ColorF6F6F6
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.compose.common.StatusBarColor
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.common.rememberActionBarHeight
import com.sy.module_layer_note.compose.common.rememberRadioGroupState
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.getChildCategoryList
import com.sy.module_layer_note.func_extension.materialItemList
import com.sy.module_layer_note.func_extension.resId
import com.sy.module_layer_note.newui.dialog.MaterialGroupFlow
import com.sy.module_layer_note.newui.dialog.MaterialGroupMapCollector
import com.sy.module_layer_note.newui.dialog.rememberMaterialState as rememberTemplateMaterialState
import com.sy.module_layer_note.newui.page.Type
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class CreateNoteActivity : AppCompatActivity() {

    companion object {

        /**
         * Opens the screen for the given folder. The id travels as the KEY_FOLDER_ID extra, which
         * CreateNotePage reads back and createNote stores as the note's parent folder.
         */
        @JvmStatic
        fun start(context: Context, folderId: Long) {
            val starter =
                Intent(context, CreateNoteActivity::class.java)
                    .putExtra("KEY_FOLDER_ID", folderId)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // onBack finishes the activity. It is used both by the back icon and after a note has
            // been created.
            CreateNotePage {
                finish()
            }
        }
    }
}

@Composable
@Preview
private fun CreateNotePagePreview() {
    CreateNotePage()
}

@Composable
fun CreateNotePage(onBack: () -> Unit = {}) {
    StatusBarColor(Color.White)
    val actionBarHeight = rememberActionBarHeight()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once per composition lifetime. -1 is used when the extra is missing and also when the
    // activity's intent is null.
    val folderId = remember {
        (context as Activity).intent?.getLongExtra("KEY_FOLDER_ID", -1L) ?: -1L
    }
    // Starts as a built-in drawable name. Tapping a cover in the list replaces it with that
    // material's cover string.
    val cover = remember { mutableStateOf("module_note_aa_pic_fm_001") }
    // Uses the same scheme for the paper: a drawable name at first, then the cover string of
    // whichever writing paper or template is tapped.
    val paper = remember { mutableStateOf("module_note_aa_pic_moren") }
    var noteNameInput by remember { mutableStateOf("") }
    // 0 = cover tab, 1 = paper tab
    var pagerState by remember { mutableIntStateOf(0) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(
                actionBarHeight = actionBarHeight,
                onBack = onBack,
                create = {
                    scope.launch {
                        // The page closes only when createNote returns true. For an empty or taken
                        // name it stays open and keeps the typed text.
                        if (createNote(
                            context,
                            noteNameInput,
                            folderId,
                            cover.value,
                            paper.value
                        )) onBack()
                    }
                }
            )
        },
        containerColor = Color.White
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Two tab headers, each above a preview of its current choice. Tapping either the
            // header or its preview sets pagerState to that tab.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Column(
                        modifier = Modifier
                            .click(true) { pagerState = 0 }
                            .padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = Type.Cover.name,
                            color = if (pagerState == 0) Color333333 else Color999999,
                            fontSize = 16.sp,
                            fontWeight = if (pagerState == 0) FontWeight.Medium else null
                        )
                        Spacer(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(16.dp)
                                .height(4.dp)
                                .background(
                                    if (pagerState == 0) Color333333 else Color.Transparent,
                                    CircleShape
                                )
                        )
                    }
                    AsyncImage(
                        // Built-in covers are stored as drawable names
                        model = if (cover.value.startsWith("module_note_")) {
                            // Strings with the module_note_ prefix are looked up through
                            // context.resId. Any other string, such as a material cover, goes to
                            // the image loader unchanged.
                            context.resId(cover.value)
                        } else {
                            cover.value
                        },
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .background(if (pagerState == 0) ColorEBF2FF else Color.Transparent)
                            .click { pagerState = 0 }
                            .padding(horizontal = 17.dp)
                            .height(168.dp)
                            .width(126.dp)
                    )
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Column(
                        modifier = Modifier
                            .click(true) { pagerState = 1 }
                            .padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = Type.Paper.name,
                            color = if (pagerState == 1) Color333333 else Color999999,
                            fontSize = 16.sp,
                            fontWeight = if (pagerState == 1) FontWeight.Medium else null
                        )
                        Spacer(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .width(16.dp)
                                .height(4.dp)
                                .background(
                                    if (pagerState == 1) Color333333 else Color.Transparent,
                                    CircleShape
                                )
                        )
                    }
                    AsyncImage(
                        model = if (paper.value.startsWith("module_note_")) {
                            // Same lookup as the cover preview, applied to the paper choice.
                            context.resId(paper.value)
                        } else {
                            paper.value
                        },
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .background(if (pagerState == 1) ColorEBF2FF else Color.Transparent)
                            .click { pagerState = 1 }
                            .padding(horizontal = 17.dp)
                            .height(168.dp)
                            .width(126.dp)
                    )
                }
            }

            // The name is stored exactly as typed; createNote refuses it only when it is empty.
            CustomTextField(
                value = noteNameInput,
                onValueChange = { noteNameInput = it },
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .padding(horizontal = 28.dp)
                    .background(ColorF4F4F4, CircleShape),
                placeholder = {
                    Text(
                        text = "请输入笔记名称",
                        color = Color999999,
                        fontSize = 14.sp
                    )
                },
                trailingIcon = {
                    if (noteNameInput.isNotEmpty()) {
                        // The clear icon is composed only while there is text to clear.
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = Color999999,
                            modifier = Modifier.click { noteNameInput = "" }
                        )
                    }
                },
                singleLine = true,
                contentPadding = PaddingValues(horizontal = 26.dp, vertical = 10.dp),
                textStyle = TextStyle(
                    color = Color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )

            HorizontalDivider(
                modifier = Modifier.padding(top = 17.dp),
                thickness = 6.dp,
                color = ColorF6F6F6
            )

            // All of these states are remembered here, above the tab switch. Moving between the
            // cover and paper tabs therefore keeps scroll positions, loaded categories, materials
            // and the paper sub-tab instead of building them again.
            val coverCategoryListState = rememberLazyListState()
            // The cover rows are the child categories of this fixed root category id.
            val categoryState = rememberCategoryState(Category("659f4fcd4499b83a78def756", ""))
            // Starts from an empty map and restarts its material load whenever the loaded list of
            // cover categories changes.
            val materialState by rememberMaterialState(categoryState)
            val paperRadioGroupState = rememberRadioGroupState()
            // Three fixed paper groups. WritingPaperPage loads the child categories and materials
            // of each one separately.
            val paperCategoryList = remember {
                mutableStateListOf(
                    CategoryItem(Category("659f4fcd4499b83a78def759", "基本"), 0),
                    CategoryItem(Category("659f4fcd4499b83a78def75a", "计划"), 0),
                    CategoryItem(Category("659f4fcd4499b83a78def75b", "专业"), 0)
                )
            }
            // The template grid uses the imported material loader, which takes a single category,
            // instead of this file's rememberMaterialState.
            val templateMaterialState by rememberTemplateMaterialState(
                Category("659f4fcd4499b83a78def778", "模板")
            )
            val templateGridState = rememberLazyGridState()

            // 0 shows the cover choices; any other value shows the paper choices.
            if (pagerState == 0) {
                CoverPage(cover, categoryState, materialState, coverCategoryListState)
            } else {
                PaperPage(
                    paperRadioGroupState,
                    paperCategoryList,
                    paper,
                    templateGridState,
                    templateMaterialState
                )
            }
        }
    }
}

@Composable
private fun PaperPage(
    state: RadioGroupState,
    list: SnapshotStateList<CategoryItem>,
    paper: MutableState<String>,
    templateGridState: LazyGridState,
    templateMaterialState: List<MaterialItem>
) {
    // One chip renderer per paper kind, in the order WritingPaper then TemplatePaper, so option
    // index 0 is writing paper. The list is remembered so RadioGroup gets the same lambdas on
    // every recomposition. A chip is filled with the brand colour when selected and grey
    // otherwise.
    val options = remember {
        mutableStateListOf<@Composable BoxScope.(Boolean) -> Unit>().apply {
            addAll(
                listOf(Type.WritingPaper, Type.TemplatePaper).map<Type, @Composable BoxScope.(Boolean) -> Unit> { type ->
                    { selected ->
                        Text(
                            text = type.name,
                            modifier = Modifier
                                .background(
                                    if (selected) Color3E60A2 else ColorF4F4F4,
                                    CircleShape
                                )
                                .padding(
                                    horizontal = Dp(24f),
                                    vertical = Dp(9f)
                                ),
                            color = if (selected) Color.White else Color333333,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            )
        }
    }

    Row(
        modifier = Modifier.padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "选择纸张：",
            modifier = Modifier.padding(start = 21.dp),
            color = Color333333,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        RadioGroup(
            modifier = Modifier.padding(start = 10.dp),
            options = options,
            state = state,
            spacing = Dp(14f)
        )
    }

    // Index 0 is Type.WritingPaper, the first option above; any other index shows the template
    // grid.
    if (state.currentSelectedOption == 0) {
        WritingPaperPage(list, paper)
    } else {
        TemplatePaperPage(templateGridState, templateMaterialState, paper)
    }
}

@Composable
private fun WritingPaperPage(list: SnapshotStateList<CategoryItem>, paper: MutableState<String>) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Keyed by category id, so each group keeps its own remembered children, materials and
        // selection.
        items(
            list,
            key = { it.category._id }
        ) { categoryItem ->
            val childCategoryState = rememberCategoryState(categoryItem.category)
            val materialState by rememberMaterialState(childCategoryState)
            // Starts as the group itself rather than one of its children, so no child label is
            // highlighted until one is tapped.
            var selectedCategory by remember { mutableStateOf(categoryItem.category) }
            Column(modifier = Modifier.padding(horizontal = 13.dp)) {
                Text(
                    text = categoryItem.category.category_name,
                    modifier = Modifier.padding(start = 8.dp, bottom = 6.dp),
                    color = Color999999,
                    fontSize = 12.sp
                )
                LazyRow {
                    items(childCategoryState.value, key = { it._id }) { child ->
                        Text(
                            text = child.category_name,
                            modifier = Modifier
                                .click { selectedCategory = child }
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = if (selectedCategory == child) Color333333 else Color999999,
                            fontSize = 12.sp
                        )
                    }
                }
                LazyRow {
                    // Lookup order is the selected category's materials, then the first child's,
                    // then an empty list. Before any tap the group itself is the key, so when it
                    // has no entry the row shows the first child's papers. A child whose materials
                    // came back empty gets no map entry, so selecting it also falls back to the
                    // first child.
                    val materialItemList: List<MaterialItem> = materialState[selectedCategory]
                        ?: childCategoryState.value.firstOrNull()?.let { materialState[it] }
                        ?: emptyList()
                    // Cards keyed by material id, selected by cover URL.
                    writingPaperRowContent(materialItemList, paper)
                }
            }
        }
    }
}

@Composable
private fun TemplatePaperPage(
    state: LazyGridState,
    list: List<MaterialItem>,
    paper: MutableState<String>
) {
    LazyVerticalGrid(
        columns = FixedAndAdaptive(3, Dp(90f)),
        state = state,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Keyed by material id. The current choice is found by comparing cover strings, so paper
        // holds a cover string, not an id.
        items(
            list,
            key = { it._id }
        ) { item ->
            Box(modifier = Modifier
                .aspectRatio(58f / 77f)
                .click {
                    paper.value = item.cover
                }
                .let {
                    // Selected cells get a 1dp border plus 2dp padding; unselected cells get 3dp
                    // padding. Both add 3dp on each side, so a cell keeps its size when the
                    // selection moves.
                    if (paper.value == item.cover) {
                        it.border(Dp(1f), Color3E60A2, RoundedCornerShape(8.dp))
                            .padding(Dp(2f))
                    } else {
                        it.padding(Dp(3f))
                    }
                }) {
                Column(
                    modifier = Modifier.background(
                        Color.White,
                        RoundedCornerShape(8.dp)
                    )
                ) {
                    AsyncImage(
                        modifier = Modifier.weight(1f),
                        model = item.cover,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )

                    Text(
                        text = item.material_name,
                        modifier = Modifier
                            .padding(
                                top = 8.dp,
                                bottom = 10.dp,
                                start = 12.dp,
                                end = 12.dp
                            )
                            .fillMaxWidth(),
                        color = Color333333,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

@Composable
private fun TopBar(actionBarHeight: Int, onBack: () -> Unit, create: () -> Unit) {
    // The height is the action bar height, read in pixels and converted to dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(actionBarHeight.pxToDp())
    ) {
        Image(
            painter = painterResource(R.drawable.module_note_icon_fh),
            contentDescription = "返回",
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .click(true, radius = 50.dp) { onBack() }
                .padding(6.dp),
            colorFilter = ColorFilter.tint(Color333333)
        )
        Text(
            text = "新建笔记",
            modifier = Modifier.align(Alignment.Center),
            color = Color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // This button only calls back; checking the name and saving happen in createNote.
        Text(
            text = "创建",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .clip(CircleShape)
                .click(true) { create() }
                .padding(horizontal = 20.dp, vertical = 6.dp),
            color = Color333333,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 2.dp,
            color = Color.Black.copy(alpha = 0.04f)
        )
    }
}

/**
 * Shows each loaded cover category as a titled horizontal row of cover thumbnails. Tapping a
 * thumbnail writes its cover string into coverState, which the preview at the top of the page also
 * reads.
 */
@Composable
fun CoverPage(
    coverState: MutableState<String>,
    categoryState: State<List<Category>>,
    materialState: Map<Category, List<MaterialItem>>,
    coverCategoryListState: LazyListState
) {
    Text(
        text = "选择封面：",
        modifier = Modifier.padding(
            start = 21.dp,
            top = 17.dp,
            bottom = 15.dp
        ),
        color = Color333333,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    )

    // Uses the caller's list state and keys rows by category id, so the scroll position survives
    // switching tabs.
    LazyColumn(state = coverCategoryListState) {
        items(
            categoryState.value,
            key = { it._id }
        ) { category ->
            Column(
                modifier = Modifier
                    .padding(horizontal = 13.dp)
                    .padding(bottom = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = category.category_name,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(bottom = 6.dp, start = 8.dp),
                    color = Color999999,
                    fontSize = 12.sp
                )

                LazyRow {
                    // If a category's materials have not arrived, or came back empty, its row
                    // stays blank while its title still shows.
                    val materialItemList: List<MaterialItem> =
                        materialState[category] ?: return@LazyRow
                    items(
                        count = materialItemList.size,
                        key = { index -> materialItemList[index]._id }
                    ) { index ->
                        val
                                item:
                        MaterialItem =
                            materialItemList[index]
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .width(83.dp)
                        ) {
                            AsyncImage(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .aspectRatio(83f / 116f)
                                    .clip(RoundedCornerShape(8.dp))
                                    .weight(1f)
                                    .let {
                                        // Both branches pad by 1dp, and the selected one also
                                        // draws a 1dp outline, so selecting a cover does not move
                                        // the image. Covers are matched by string, so the same
                                        // cover appearing in two rows is highlighted in both.
                                        if (coverState.value == item.cover) {
                                            it
                                                .border(
                                                    Dp(
                                                        1f
                                                    ), Color3E60A2, RoundedCornerShape(8.dp)
                                                )
                                                .padding(1.dp)
                                        } else {
                                            it.padding(1.dp)
                                        }
                                    }
                                    .click {
                                        // Writing this shared state updates this outline and the
                                        // preview at the top of the page.
                                        coverState.value = item.cover
                                    }
                                    .padding(2.dp),
                                model = item.cover,
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a map from each category to its materials. The map starts empty and is kept by
 * rememberSaveable. For each category list, the effect goes through the categories in order, one
 * at a time, because flatMapConcat finishes each category's flow before starting the next. Results
 * with an empty material list are dropped before MaterialGroupMapCollector sees them, so those
 * categories get no entry. A list value that differs from the last one cancels the running pass
 * and starts a new one.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun rememberMaterialState(categoryList: State<List<Category>>): State<Map<Category, List<MaterialItem>>> =
    rememberSaveable {
        mutableStateOf<Map<Category, List<MaterialItem>>>(emptyMap())
    }.let { materialItemList ->
        LaunchedEffect(categoryList.value) {
            categoryList.value.asFlow()
                .flatMapConcat { category ->
                    MaterialGroupFlow(materialItemList(category._id), category)
                }
                .mapNotNull { pair -> pair.takeIf { it.second.isNotEmpty() } }
                .collect(MaterialGroupMapCollector(materialItemList))
        }
        materialItemList
    }

/**
 * Holds the child categories of one category in saveable state keyed by its id, so different
 * categories keep separate lists. While the list is empty, an effect collects getChildCategoryList
 * and stores each emission. Once a non-empty list is stored, the next recomposition skips this
 * branch, which removes the effect and cancels its collection.
 */
@Composable
fun rememberCategoryState(category: Category): State<List<Category>> = rememberSaveable(key = category._id) {
    mutableStateOf<List<Category>>(
        mutableListOf()
    )
}.let { categoryList ->
    // Only load the child categories when nothing has been restored yet
    if (categoryList.value.isEmpty()) {
        LaunchedEffect(Unit) {
            getChildCategoryList(category)
                .collectLatest {
                    categoryList.value = it
                }
        }
    }
    categoryList
}

/**
 * Saves a note named [noteName] in the folder [folderId] with the chosen [cover] and [paper], then
 * opens the editor on it and returns true. An empty name or one already taken is refused with a
 * toast, and false is returned so the page stays open for another name.
 */
private suspend fun createNote(context: Context, noteName: String, folderId: Long, cover: String, paper: String): Boolean {
    // Only the empty string is refused; a name made of spaces passes this check.
    if (noteName.isEmpty()) {
        ToastUtils.showShort("请输入笔记名称")
        return false
    }
    // The chosen paper is written into the first page of the default note, and that page is set to
    // A4.
    val noteInfo = NoteInfo.createDefaultNoteInfo().apply {
        this.noteName = noteName
        this.cover = cover
        parentFolderId = folderId
        pageList[0][0].paperLayerInfo.paperImg = paper
        pageList[0][0].paperLayerInfo.paperSize = PaperSize.SIZE_A4
    }
    // The name check and the insert run in one IO block. A taken name gives null; otherwise the
    // result is the id returned by the insert.
    val noteId = withContext(Dispatchers.IO) {
        val dao = NoteDatabase.getInstance(context).noteDao()
        if (dao.countNoteName(noteName) > 0) null else dao.insertNoteInfo(noteInfo)
    }
    if (noteId == null) {
        ToastUtils.showShort("该命名已占用")
        return false
    }
    // Opens the editor in editing mode on the new note id and passes the folder id along.
    ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
        .withLong("NOTE_ID", noteId)
        .withBoolean("NOTE_EDITING", true)
        .withLong("KEY_FOLDER_ID", folderId)
        .navigation()
    return true
}
