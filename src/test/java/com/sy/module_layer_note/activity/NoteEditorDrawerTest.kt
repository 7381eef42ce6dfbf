/*
 * Drives the note editor's drawer under Robolectric and checks the database after each action. The
 * actions covered are duplicating and deleting pages, keeping strokes separate across page copies,
 * and adding, renaming, deleting and clearing outline entries. EditorSession holds the dao, the
 * activity scenario and the open, drag and page helpers that every test goes through. Each test
 * seeds or creates a note, opens it with openDrawer and clicks Compose nodes found by text or
 * content description. It then polls the dao until the change is saved. View-based confirmation
 * dialogs are answered with confirmDialog, and session.close in @After tears everything down.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.layer.PvsPenLayer
import com.torvato.app.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The editor's drawer: page thumbnails, the tiled grid and the outline tree, each saved to the database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class NoteEditorDrawerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Kotlin runs property initializers and init blocks in the order written, so app is set before
     * this and startProviders has run before the rule and the session below are built.
     */
    init {
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The session shares this test's compose rule, so its helpers wait on the same Compose test
     * clock.
     */
    private val session = EditorSession(app, rule)
    private val dao get() = session.dao

    private fun <T> db(block: () -> T): T = session.db(block)

    private fun note(id: Long): NoteInfo = session.note(id)

    /**
     * Delegated to the session's property: reading or assigning scenario here reads or assigns the
     * session's.
     */
    private var scenario by session::scenario

    /** Opens a new one-page note through the editor's route, then its drawer from the top bar. */
    private fun openDrawer(seed: (Long) -> Unit = {}, id: Long = db { dao.insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(mutableListOf(LayerInfo(3))))).also(seed) }): Long {
        // When the caller gives no id, the default argument inserts a note named Trip with one
        // page holding a single LayerInfo(3) and passes the new id to seed. Seeded rows therefore
        // exist before the editor loads; passing an id skips both the insert and seed.
        session.open(id)
        rule.onNodeWithText("大纲").performClick()
        // Thumbnails load asynchronously, so the drawer counts as open only once the page-1
        // thumbnail node exists.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("第1页").fetchSemanticsNodes().isNotEmpty() }
        return id
    }

    /** The tab icons have no description: the outline tab's is the right one of the two. */
    private fun openOutlineTab() {
        // All nodes with an empty description are grouped by their top edge. The tab row is the
        // first group with exactly two nodes of equal size, and the outline tab is the one further
        // right.
        val tab = rule.onAllNodes(hasContentDescription(""), useUnmergedTree = true).fetchSemanticsNodes()
            .groupBy { it.boundsInRoot.top }.values.first { it.size == 2 && it[0].size == it[1].size }.maxBy { it.boundsInRoot.left }
        // The tab is matched by its semantics id, since it has neither text nor a description to
        // match on.
        rule.onNode(SemanticsMatcher("outline tab") { it.id == tab.id }, useUnmergedTree = true).performClick()
        // The clear-outline button is the sign that the outline tab's content is showing.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("清空大纲", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun confirmDialog() {
        // Idling the main looper lets the dialog be built and shown before getLatestDialog reads
        // it; the !! fails the test if that dialog has no tvConfirm view.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
    }

    @After
    fun reset() {
        session.close()
    }

    @Test
    fun aPageIsDuplicatedFromItsMenuAndDeletedFromTheGrid() {
        val id = openDrawer()
        rule.onNodeWithContentDescription("缩略图更多").performClick()
        rule.onNodeWithText("复制").performClick()
        rule.waitUntil(5_000) { note(id).pageList.size == 2 }
        val pages = note(id).pageList
        // The copy has the same layer types in the same order but a different first layerId, so it
        // owns its layers rather than sharing the source's.
        assertEquals(pages[0].map { it.layerType }, pages[1].map { it.layerType })
        assertNotEquals(pages[0][0].layerId, pages[1][0].layerId)
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("第2页").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("平铺缩略图").performClick()
        rule.onNodeWithText("选择").performClick()
        // In select mode the grid cells are picked by their page-number description, here the copy
        // on page 2.
        rule.onNodeWithContentDescription("页码2").performClick()
        rule.onNodeWithText("删除").performClick()
        confirmDialog()
        rule.waitUntil(5_000) { note(id).pageList.size == 1 }
        // pages was read before the delete, so a matching first layerId shows the copy was removed
        // and the original kept.
        assertEquals(pages[0][0].layerId, note(id).pageList[0][0].layerId)
    }

    /** Draws a steel-pen stroke at height [y] across the page shown. */
    private fun stroke(y: Float) {
        lateinit var activity: NoteEditActivity
        // onActivity runs on the main thread and hands out the activity, which the page and drag
        // helpers need.
        scenario!!.onActivity { activity = it }
        rule.onNodeWithText("钢笔").performClick()
        // The drag is sent only after the shown page has a pen layer, so the stroke has a layer to
        // land in.
        rule.waitUntil(5_000) { session.page(activity)?.currentLayers?.any { it is PvsPenLayer } == true }
        // Three points at the same height, at x = 100, 150 and 200, make one horizontal stroke.
        session.drag(activity, 100f to y, 150f to y, 200f to y)
    }

    /** The saved strokes' heights, page by page. */
    private fun strokeHeights(id: Long) = note(id).pageList.map { page ->
        page.filter { it.layerType == 4 }.flatMap { it.pathLayerInfo.pathList }.map { it.controllerPoint.ifEmpty { it.pointFList }[0].y }
    }

    @Test
    fun aDuplicatedPageAndATiledCopyKeepStrokesOfTheirOwn() {
        // The note is created and stroked at height 100 before the drawer opens, so openDrawer
        // gets the id and skips its own insert.
        val id = session.newNote()
        session.open(id)
        stroke(100f)
        openDrawer(id = id)
        rule.onNodeWithContentDescription("缩略图更多").performClick()
        rule.onNodeWithText("复制").performClick()
        // The menu copy appends page 2, which carries the height-100 stroke.
        rule.waitUntil(5_000) { note(id).pageList.size == 2 }
        rule.onNodeWithText("平铺缩略图").performClick()
        rule.onNodeWithText("选择").performClick()
        rule.onNodeWithContentDescription("页码1").performClick()
        rule.onNodeWithText("复制").performClick()
        // Copying page 1 from the grid gives page 3, also carrying the height-100 stroke.
        rule.waitUntil(5_000) { note(id).pageList.size == 3 }
        rule.onNodeWithText("完成").performClick()
        // 完成 leaves select mode, so clicking a cell switches the editor to that page.
        rule.onNodeWithContentDescription("页码2").performClick()
        stroke(200f)
        // A saved stroke redraws the thumbnails: page 3's comes back once they are rebuilt.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("页码3").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("页码3").performClick()
        stroke(300f)
        // Each page keeps the copied 100 stroke plus only the stroke drawn on it: page 2 adds 200
        // and page 3 adds 300. If the copies shared path layers, page 1 would list 200 and 300 as
        // well.
        val expected = listOf(listOf(100f), listOf(100f, 200f), listOf(100f, 300f))
        rule.waitUntil(5_000) { strokeHeights(id) == expected }
        // Reopening reloads the note from the database, so the same heights show the strokes were
        // saved, not only held in memory.
        session.open(id)
        assertEquals(expected, strokeHeights(id))
    }

    /** Robolectric's dialog window with a text field never settles (endless relayout) on the class's screen: a smaller one. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun aPageAddedToTheOutlineIsKeptAfterReopeningAndItsTitleEdited() {
        val id = openDrawer()
        rule.onNodeWithContentDescription("缩略图更多").performClick()
        rule.onNodeWithText("添加至大纲").performClick()
        // The add dialog shows the page number it will link to; the single text field takes the
        // title.
        rule.onNodeWithText("页码1").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("Intro")
        rule.onNodeWithText("确认").performClick()
        // Passes only once a row for this note has the typed title and page number 1.
        rule.waitUntil(5_000) { db { dao.loadOutlinesByNoteId(id) }.any { it.outlineTitle == "Intro" && it.pageNum == 1 } }

        openDrawer(id = id)
        var titles = listOf<String>()
        // outlineList is read on the main thread through onActivity on every poll until the
        // reopened editor has loaded it.
        rule.waitUntil(5_000) { scenario!!.onActivity { a -> titles = a.outlineList.value.map { it.outline.outlineTitle } }; titles.isNotEmpty() }
        assertEquals(listOf("Intro"), titles)

        openOutlineTab()
        rule.onAllNodesWithContentDescription("展开", useUnmergedTree = true)[0].performClick()
        rule.onNodeWithText("修改大纲").performClick()
        // The field is cleared first so the new title replaces the old one instead of being
        // appended.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("Preface")
        rule.onNodeWithText("确认").performClick()
        // Exactly one row titled Preface shows the edit replaced the entry rather than adding a
        // second row.
        rule.waitUntil(5_000) { db { dao.loadOutlinesByNoteId(id) }.map { it.outlineTitle } == listOf("Preface") }
    }

    @Test
    fun anOutlineEntryIsDeletedFromItsMenuAndTheRestCleared() {
        // seed inserts two Outline rows for the new note before the editor opens, so the tree
        // starts with two entries.
        val id = openDrawer(seed = { note -> listOf("A", "B").forEach { dao.insertOutline(Outline(it, -1L, note, 1)) } })
        openOutlineTab()
        rule.onAllNodesWithContentDescription("展开", useUnmergedTree = true)[0].performClick()
        rule.onNodeWithText("删除大纲").performClick()
        confirmDialog()
        // Deleting the first entry's row leaves one.
        rule.waitUntil(5_000) { db { dao.loadOutlinesByNoteId(id) }.size == 1 }

        rule.onNodeWithText("清空大纲", useUnmergedTree = true).performClick()
        confirmDialog()
        // Clearing removes whatever is left for this note.
        rule.waitUntil(5_000) { db { dao.loadOutlinesByNoteId(id) }.isEmpty() }
    }
}
