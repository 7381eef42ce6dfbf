/*
 * Drives the create-note screen end to end under Robolectric, with a real database, the app's
 * providers and a local material server. The screen is started through its own start helper from a
 * throwaway host activity, then launched from the intent that call recorded. Each check picks
 * covers and papers from server-fed category rows, types a name and presses create. The note is
 * then read back on a worker thread, and the editor intent is checked. One case goes on into the
 * editor through EditorSession to draw and type, then reopens the note to see both saved.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import android.widget.EditText
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.torvato.app.StartApp
import materialserver.MaterialServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class CreateNoteActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before the rule and the cases, so providers and the material server are up when the
     * first activity starts. MaterialServer.PORT then builds the expected file URLs.
     */
    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun notes(): List<NoteInfo> {
        var notes = emptyList<NoteInfo>()
        // Room refuses queries on the main thread by default, so the read runs on a plain thread,
        // and join makes the result visible before it is returned.
        thread { notes = NoteDatabase.getInstance(app).noteDao().loadRecentNotes(7) }.join()
        return notes
    }

    /** The covers in the rows of cover categories. */
    private fun covers() = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))

    private var scenario: ActivityScenario<CreateNoteActivity>? = null

    /**
     * Launching from the intent that start() recorded carries its extras as a real caller would.
     * Waiting for at least two covers means the server's category rows have arrived.
     */
    private fun open(): ActivityScenario<CreateNoteActivity> {
        // As the note list's "+" menu starts it, from its activity.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        CreateNoteActivity.start(list, 7L)
        val scenario = ActivityScenario.launch<CreateNoteActivity>(shadowOf(list).nextStartedActivity).also { scenario = it }
        rule.waitUntil(10_000) { covers().fetchSemanticsNodes().size >= 2 }
        return scenario
    }

    /**
     * Shares the compose rule, so editor steps wait on the same idling. Its close also closes and
     * clears the database singleton, so the next case opens a new database.
     */
    private val s = EditorSession(app, rule)

    @After
    fun reset() {
        // The create screen is closed first; then the session closes any editor and the database.
        scenario?.close()
        s.close()
    }

    @Test
    fun createsTheNoteWithTheChosenCoverAndPaperAndOpensTheEditorOnIt() {
        // Should the route table lack the editor's route, a stand-in screen takes it.
        val routes = ARouter::class.java.getDeclaredField("routes").apply { isAccessible = true }
        // routes is ARouter's private static route map. putIfAbsent leaves an already registered
        // editor route untouched and fills only a missing one.
        @Suppress("UNCHECKED_CAST")
        (routes.get(null) as MutableMap<String, RouteMeta>).putIfAbsent(EDIT, RouteMeta.build(RouteType.ACTIVITY, ComponentActivity::class.java, EDIT, "layerNote", -1, Int.MIN_VALUE))
        open()
        // The cover categories and their covers come from the material server.
        rule.onNodeWithText("Bright").assertExists()
        rule.onNodeWithText("Plain").assertExists()
        // Index 1 picks the second cover in the rows, which the assertion below expects to be the
        // navy cover file.
        covers()[1].performClick()
        // Switching tabs loads the paper categories. Waiting for the text 蓝 means that load
        // finished before the template category is opened.
        rule.onNodeWithText("纸张").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("蓝").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("模板").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Week").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Week").performClick()
        // onNode fails unless exactly one node accepts text input, so this also proves the name
        // field is the only one.
        rule.onNode(hasSetTextAction()).performTextInput("Trip")
        rule.onNodeWithText("创建").performClick()
        // The editor starts once the insert has returned.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }

        // single() fails if the press inserted no note or more than one into folder 7.
        val note = notes().single()
        assertEquals("Trip", note.noteName)
        assertEquals("http://127.0.0.1:${MaterialServer.PORT}/files/cover_navy.png", note.cover)
        // pageList holds pages of layers. [0][0] is the first page's first layer, which carries
        // the Week template chosen under 模板 as its paper.
        assertEquals("http://127.0.0.1:${MaterialServer.PORT}/files/template_week.png", note.pageList[0][0].paperLayerInfo.paperImg)
        val editor = shadowOf(app).nextStartedActivity
        // The editor is given the new note's id and the folder passed to start(), 7 here.
        assertEquals(note.noteId, editor.getLongExtra("NOTE_ID", -1))
        assertEquals(7L, editor.getLongExtra("KEY_FOLDER_ID", -1))
    }

    @Test
    fun aPaperPickedInItsCategoryRowBecomesTheFirstPagesPaper() {
        val routes = ARouter::class.java.getDeclaredField("routes").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (routes.get(null) as MutableMap<String, RouteMeta>).putIfAbsent(EDIT, RouteMeta.build(RouteType.ACTIVITY, ComponentActivity::class.java, EDIT, "layerNote", -1, Int.MIN_VALUE))
        open()
        rule.onNodeWithText("纸张").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Yellow lined").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Yellow lined").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Lines")
        rule.onNodeWithText("创建").performClick()
        // This case waits on the database, not on the started editor, before reading the first
        // page's paper.
        rule.waitUntil(10_000) { notes().isNotEmpty() }
        assertEquals("http://127.0.0.1:${MaterialServer.PORT}/files/paper_yellow_lined.png", notes().single().pageList[0][0].paperLayerInfo.paperImg)
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    fun aNoteOnTheDefaultPaperShowsItsPaperAndKeepsAStrokeAndText() {
        // No paper is picked, so the note gets the default paper, and only its loaded bitmap is
        // checked later.
        open()
        rule.onNode(hasSetTextAction()).performTextInput("Plain")
        rule.onNodeWithText("创建").performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        val id = shadowOf(app).nextStartedActivity.getLongExtra("NOTE_ID", -1)
        var editor = s.open(id)
        rule.onNodeWithText("钢笔").performClick()
        // Choosing the pen adds a pen layer to the page; the drag waits for it, so the stroke
        // lands on that layer.
        rule.waitUntil(5_000) { s.page(editor)!!.currentLayers.any { it is PvsPenLayer } }
        s.drag(editor, 100f to 300f, 150f to 300f, 200f to 300f)
        rule.onNodeWithText("文本").performClick()
        rule.onNodeWithText("文本").performClick()
        // The text tool is tapped twice, and typing waits until a text layer is on the page, so
        // its edtContent field can be found.
        rule.waitUntil(5_000) { s.page(editor)!!.currentLayers.any { it is PvsTextLayer } }
        s.page(editor)!!.requireView().findViewById<EditText>(R.id.edtContent)!!.setText("Hello")
        rule.waitUntil(5_000) { s.layers(id, 2).any { it.textLayerInfo.text == "Hello" } && s.layers(id, 4).isNotEmpty() }

        // Reopening closes the previous editor and loads the note from the database, so the layers
        // below are what was saved, not what was on screen.
        editor = s.open(id)
        val layers = s.page(editor)!!.currentLayers
        assertNotNull(layers.filterIsInstance<PvsPaperLayer>().single().layerBitmap)
        // The three-point drag makes exactly one path in the single pen layer.
        assertEquals(1, layers.filterIsInstance<PvsPenLayer>().single().layerInfo.pathLayerInfo.pathList.size)
        assertEquals("Hello", layers.filterIsInstance<PvsTextLayer>().single().layerInfo.textLayerInfo.text)
    }

    @Test
    fun anEmptyNameIsRefused() {
        open()
        rule.onNodeWithText("创建").performClick()
        rule.waitForIdle()
        // The toast's view is read for its texts; the one text must be the empty-name message.
        assertEquals(listOf("请输入笔记名称"), StartApp.screenTexts(ShadowToast.getLatestToast().view!!))
        assertEquals(emptyList<NoteInfo>(), notes())
        // No editor was started.
        assertNull(shadowOf(app).nextStartedActivity)
        // The page stays open for a name to be typed.
        scenario!!.onActivity { assertFalse(it.isFinishing) }
    }

    private companion object {
        /**
         * The editor's route path, the same string EditorSession navigates to.
         */
        const val EDIT = "/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT"
    }
}
