/*
 * Drives the note editor end to end under Robolectric and Compose. Each test makes or picks a note
 * through the EditorSession, opens NoteEditActivity on it, clicks toolbar labels by their text and
 * feeds touches to the page's views. It then checks both the live layers of the shown page and
 * what the note's stored row holds. The session owns the database and the open activity, so every
 * test relies on reset closing it before the next one runs. The init block starts the providers
 * and MaterialServer before the rule and session fields are built, because Kotlin runs
 * initialisers and init blocks in declaration order.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.torvato.app.StartApp
import materialserver.MaterialServer
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onAllNodesWithText
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import java.time.Duration
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class NoteEditActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * All database and activity work goes through this one session; the one-line helpers below
     * only forward to it so the tests read shorter.
     */
    private val s = EditorSession(app, rule)
    private val dao get() = s.dao
    private fun <T> db(block: () -> T): T = s.db(block)
    private fun note(id: Long) = s.note(id)
    private fun open(noteId: Long, editing: Boolean = true) = s.open(noteId, editing)
    private fun page(activity: NoteEditActivity) = s.page(activity)
    private fun newNote() = s.newNote()

    /**
     * Runs after every test, whether it passes or fails, so one test's open activity and database
     * do not carry into the next.
     */
    @After
    fun reset() = s.close()

    @Test
    fun aStrokeDrawnWithTheSteelPenIsSavedAndShownAgainOnReopening() {
        val id = newNote()
        var activity = open(id)
        rule.onNodeWithText("钢笔").performClick()
        // The pen layer appears on the page some time after the click, so the touches wait until
        // the shown page lists one; sent earlier, they would reach no pen.
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        val drag = page(activity)!!.dragRectView
        // Four events at y 300 sweep x from 100 to 250: a down, two moves and an up, which makes
        // one stroke.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 250f)
            .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0)) }
        // The test polls the stored note rather than the screen before leaving, so the stroke is
        // known to be saved.
        rule.waitUntil(5_000) { note(id).pageList[0].any { it.layerType == 4 && it.pathLayerInfo.pathList.isNotEmpty() } }
        rule.onNodeWithText("返回").performClick()

        // A fresh open reads the stroke back from the database, so a match here shows it was
        // stored and not merely still on screen.
        activity = open(id)
        val pens = page(activity)!!.currentLayers.filterIsInstance<PvsPenLayer>()
        val stroke = pens.single().layerInfo.pathLayerInfo.pathList.single()
        // Points from pointFList and controllerPoint are joined, and the check passes if any of
        // them lies in the swept range 100..250 on the line y = 300.
        assertTrue((stroke.pointFList + stroke.controllerPoint).any { it.x in 100f..250f && it.y == 300f })
    }

    /**
     * Reads the texts in the newest toast's view; the !! makes the test fail if no toast has been
     * shown yet.
     */
    private fun toast() = StartApp.screenTexts(ShadowToast.getLatestToast().view!!)

    /**
     * Unlike the first test's stroke, this one is three events from x 100 to 200, and it returns
     * after waitForIdle without waiting for the save.
     */
    private fun drawStroke(activity: NoteEditActivity) {
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        val drag = page(activity)!!.dragRectView
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0)) }
        rule.waitForIdle()
    }

    /**
     * Counts strokes on the live page by summing path lists over every pen layer, so two pen
     * layers with one stroke each give 2.
     */
    private fun strokes(activity: NoteEditActivity) =
        page(activity)!!.currentLayers.filterIsInstance<PvsPenLayer>().sumOf { it.layerInfo.pathLayerInfo.pathList.size }

    /**
     * The stored counterpart of strokes: it sums path lists over the layers of type 4 on page 0.
     */
    private fun savedStrokes(id: Long) = note(id).pageList[0].filter { it.layerType == 4 }.sumOf { it.pathLayerInfo.pathList.size }

    @Test
    fun undoTakesTheStrokeBackAndRedoRestoresIt() {
        val id = newNote()
        val activity = open(id)
        drawStroke(activity)
        assertEquals(1, strokes(activity))
        rule.onNodeWithText("撤回").performClick()
        // Undo is checked on the stored note first and then on the screen, so both must drop to 0;
        // redo must then bring both back to 1.
        rule.waitUntil(5_000) { savedStrokes(id) == 0 }
        assertEquals(0, strokes(activity))
        rule.onNodeWithText("恢复").performClick()
        rule.waitUntil(5_000) { savedStrokes(id) == 1 }
        assertEquals(1, strokes(activity))
    }

    @Test
    fun theGuideNoteStaysReadOnly() {
        // The guide is found as the one read-only note among the recent notes; single throws if
        // there are none or several.
        val guide = db { dao.loadRecentNotes() }.single { it.readOnly }
        val activity = open(guide.noteId)
        val before = page(activity)!!.currentLayers.size
        rule.onNodeWithText("钢笔").performClick()
        rule.waitForIdle()
        assertEquals(listOf("上手指南仅支持阅读，请新建笔记进行编辑"), toast())
        assertEquals(before, page(activity)!!.currentLayers.size)
        // Comparing the per-page layer counts before and after shows that nothing was written to
        // the stored note.
        assertEquals(guide.pageList.map { it.size }, note(guide.noteId).pageList.map { it.size })
        // Its pages show their art, each in its own colour.
        fun paper() = page(activity)?.currentLayers?.filterIsInstance<PvsPaperLayer>()?.singleOrNull()?.layerBitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        rule.waitUntil(5_000) { paper() != null }
        val first = paper()
        activity.binding.vpNotePageList.currentItem = 1
        // Setting currentItem turns the page directly; the wait lasts until the view state reports
        // page 1 and the centre colour differs from the first page's.
        rule.waitUntil(5_000) { activity.viewState.currentPage == 1 && paper().let { it != null && it != first } }
    }

    @Test
    fun readingModeStopsDrawingAndEditingModeAllowsItAgain() {
        val id = newNote()
        val activity = open(id)
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        rule.onNodeWithText("编辑状态").performClick()
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("钢笔").fetchSemanticsNodes().isEmpty())
        s.drag(activity, 100f to 300f, 150f to 300f, 200f to 300f)
        assertEquals(0, strokes(activity))
        rule.onNodeWithText("编辑状态").performClick()
        drawStroke(activity)
        rule.waitUntil(5_000) { savedStrokes(id) == 1 }
    }

    @Test
    fun thePageTurnSettingTurnsThePagerAndASwipeTurnsThePage() {
        // The note is opened in reading mode, so the swipe below goes to the pager instead of
        // drawing.
        val activity = open(twoPages(), editing = false)
        val pager = activity.binding.vpNotePageList
        rule.onNodeWithText("翻页").performClick()
        // The 翻页 setting makes the pager vertical; the test waits for that, and for the page
        // fragment, before swiping.
        rule.waitUntil(5_000) { page(activity) != null && pager.orientation == ViewPager2.ORIENTATION_VERTICAL }
        // A finger swept up the page in reading mode turns to the next page.
        val x = pager.width / 2f
        // Four events 20 ms apart move from 80% to 20% of the pager's height at its middle x:
        // index 0 is the down, index 3 the up and the rest are moves.
        listOf(0.8f, 0.6f, 0.4f, 0.2f).forEachIndexed { i, f ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 3 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 20L * i, action, x, pager.height * f, 0))
        }
        // Each poll advances the main looper by 50 ms, so the pager's settling can finish and
        // currentItem can reach 1.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); pager.currentItem == 1 }
        // The turned-to page has its layers before the editor closes.
        rule.waitUntil(5_000) { activity.viewState.currentPage == 1 && page(activity)?.currentLayers?.isNotEmpty() == true }
    }

    @Test
    fun addPageAddsTheChosenTemplateAfterTheCurrentPageAndRefusesNone() {
        val id = newNote()
        open(id)
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("添加页面").performClick()
        // Pressing 添加 with no template chosen must show the empty-data toast and leave the note at
        // one page.
        rule.onNodeWithText("添加").performClick()
        rule.waitForIdle()
        assertEquals(listOf("数据为空，添加失败"), toast())
        assertEquals(1, note(id).pageList.size)

        addWeekPage()
        rule.waitUntil(5_000) { note(id).pageList.size == 2 }
        // The new page is at index 1, and its first layer's paper image is the Week template file
        // served by MaterialServer on its port.
        assertEquals("http://127.0.0.1:${MaterialServer.PORT}/files/template_week.png", note(id).pageList[1][0].paperLayerInfo.paperImg)
    }

    @Test
    fun aPageAddedBeforeTheCurrentOneMovesOnlyTheOutlinesFromThatPageOn() {
        val id = twoPages()
        // Before the page is added, outline One points at page 1 and outline Two at page 2.
        db { listOf("One" to 1, "Two" to 2).forEach { (title, page) -> dao.insertOutline(Outline(title, -1L, id, page)) } }
        turnToPage2(open(id))
        addWeekPage("页面之前")
        rule.waitUntil(5_000) { note(id).pageList.size == 3 }
        // With page 2 shown and a page added before it, Two moves from 2 to 3 while One on page 1
        // stays, so only outlines from the insertion point on shift.
        rule.waitUntil(5_000) { db { dao.loadOutlinesByNoteId(id) }.associate { it.outlineTitle to it.pageNum } == mapOf("One" to 1, "Two" to 3) }
    }

    /** Adds a page on the Week template through 更多 / 添加页面, at [place] if given. */
    private fun addWeekPage(place: String? = null) {
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("添加页面").performClick()
        // With no place given, the dialog's default placement is used; the first add-page test
        // finds that it lands at index 1, after the only page.
        place?.let { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithText("笔记模板").performClick()
        // The Week template's node is polled for up to 10 s before it is clicked.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Week").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Week").performClick()
        rule.onNodeWithText("添加").performClick()
    }

    /**
     * Inserts a note named Two whose two pages each hold only a LayerInfo(3), and returns the id
     * that insertNoteInfo gives.
     */
    private fun twoPages() = db { dao.insertNoteInfo(NoteInfo(noteName = "Two", pageList = mutableListOf(mutableListOf(LayerInfo(3)), mutableListOf(LayerInfo(3))))) }

    /** Turns to page 2 as a thumbnail in the drawer does, and waits for its layers. */
    private fun turnToPage2(activity: NoteEditActivity) {
        activity.binding.vpNotePageList.currentItem = 1
        rule.waitUntil(5_000) { activity.viewState.currentPage == 1 && page(activity)?.currentLayers?.isNotEmpty() == true }
    }

    @Test
    fun thePenChosenOnOnePageDrawsOnAPageShownForTheFirstTime() {
        val id = twoPages()
        val activity = open(id)
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        turnToPage2(activity)
        // Page 2 is shown here for the first time, so the test waits for its own pen layer, which
        // comes from the pen chosen on page 1.
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        s.drag(activity, 100f to 300f, 150f to 300f, 200f to 300f)
        // The stroke must land in the stored page at index 1, not in page 0.
        rule.waitUntil(5_000) { note(id).pageList[1].any { it.layerType == 4 && it.pathLayerInfo.pathList.isNotEmpty() } }
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-mdpi")
    fun theFirstPageIsFittedToThePageAreaAsTheSecondIs() {
        val activity = open(twoPages())
        // The showRectF of the page's one paper layer, which is the rectangle the page is fitted
        // into.
        fun paper() = page(activity)!!.currentLayers.filterIsInstance<PvsPaperLayer>().single().layerInfo.showRectF
        val first = paper()
        turnToPage2(activity)
        // On a 1024x768 mdpi screen both pages must get the same rectangle, so page 1 is fitted
        // the same way as page 2.
        assertEquals(paper(), first)
    }
}
