/*
 * Drives NewNoteEditActivity through ActivityScenario together with an empty Compose rule. Notes
 * are inserted on a worker thread, and the activity is opened by id or by passing the NoteInfo
 * itself. page() finds the visible NoteEditFragment after idling the main looper. A stroke is
 * drawn with synthetic MotionEvents, and the test waits until the database holds it. Only one
 * scenario is open at a time: open() and reset() close the previous one, and reset() also clears
 * the database singleton.
 */
package com.sy.module_layer_note.newui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.fragment.NoteEditFragment
import com.sy.module_layer_note.layer.PvsPenLayer
import com.torvato.app.StartApp
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class NewNoteEditActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter, so every access fetches the dao from whichever database instance is current.
     */
    private val dao get() = NoteDatabase.getInstance(app).noteDao()

    private fun <T> db(block: () -> T): T {
        var result: T? = null
        // Database work runs on a separate thread, as Room refuses main-thread queries.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * loadNoteById gives a Flow; first() takes its current value, blocking the worker thread
     * rather than the main one.
     */
    private fun note(id: Long): NoteInfo = db { runBlocking { dao.loadNoteById(id).first() } }

    private var scenario: ActivityScenario<NewNoteEditActivity>? = null

    private fun page(activity: NewNoteEditActivity): NoteEditFragment? {
        // Idling first lets pending fragment transactions commit. Otherwise a freshly launched
        // activity could report no added fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<NoteEditFragment>()
            .firstOrNull { it.isAdded && it.view != null }
    }

    @After
    fun reset() {
        scenario?.close()
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    private fun open(extras: Intent.() -> Unit): NewNoteEditActivity {
        scenario?.close()
        var activity: NewNoteEditActivity? = null
        // onActivity runs synchronously on the main thread here, so activity is set before
        // waitUntil reads it.
        scenario = ActivityScenario.launch<NewNoteEditActivity>(Intent(app, NewNoteEditActivity::class.java).apply(extras))
            .also { it.onActivity { a -> activity = a } }
        // Waits up to 10 s until the page has built its layers, so later clicks and touches hit a
        // ready editor.
        rule.waitUntil(10_000) { page(activity!!)?.currentLayers?.isNotEmpty() == true }
        return activity!!
    }

    @Test
    fun aStrokeDrawnOnANoteOpenedByItsIdIsSavedAndShownWhenOpenedByTheNoteItself() {
        // One page holding only a paper layer (type 3), so the pen layer found later must come
        // from the tool tap.
        val id = db { dao.insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(mutableListOf(LayerInfo(3))))) }
        val activity = open { putExtra(NewNoteEditActivity.NOTE_ID, id).putExtra(NewNoteEditActivity.NOTE_EDITING, true) }
        rule.onNodeWithText("钢笔").performClick()
        // Tapping the pen tool adds a PvsPenLayer, which the touches below draw into.
        rule.waitUntil(5_000) { page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        val drag = page(activity)!!.dragRectView
        // A down, two moves and an up along y 300 from x 100 to 250, all with event time 0, are
        // fed straight to dragRectView.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 250f)
            .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0)) }
        // Saving is asynchronous, so this polls the database until page 0 has a type 4 layer with
        // a path.
        rule.waitUntil(5_000) { note(id).pageList[0].any { it.layerType == 4 && it.pathLayerInfo.pathList.isNotEmpty() } }
        rule.onNodeWithText("返回").performClick()
        assertTrue(activity.isFinishing)

        // The second open passes the stored NoteInfo instead of an id, so both entry routes are
        // covered.
        val reopened = open { putExtra(NewNoteEditActivity.NOTE_INFO, note(id)) }
        rule.waitUntil(5_000) { page(reopened)!!.currentLayers.any { it is PvsPenLayer } }
        val stroke = page(reopened)!!.currentLayers.filterIsInstance<PvsPenLayer>().single().layerInfo.pathLayerInfo.pathList.single()
        // Points may be stored as plain points or control points, so both lists are searched for
        // one inside the drawn x range at exactly y 300.
        assertTrue((stroke.pointFList + stroke.controllerPoint).any { it.x in 100f..250f && it.y == 300f })
    }

    @Test
    fun theGuideNoteStaysReadOnlyWhateverItsExtrasAsk() {
        // Exactly one recent note is readOnly; single() fails otherwise.
        val guide = db { dao.loadRecentNotes() }.single { it.readOnly }
        open { putExtra(NewNoteEditActivity.NOTE_ID, guide.noteId).putExtra(NewNoteEditActivity.NOTE_EDITING, true) }
        // The editing extra is ignored: the pen tool never appears.
        rule.onAllNodesWithText("钢笔").assertCountEquals(0)
        rule.onNodeWithText("编辑状态").performClick()
        rule.waitForIdle()
        // Toast text is read out of its view with StartApp.screenTexts.
        assertEquals(listOf("上手指南仅支持阅读，请新建笔记进行编辑"), StartApp.screenTexts(ShadowToast.getLatestToast().view!!))
        rule.onAllNodesWithText("钢笔").assertCountEquals(0)
    }
}
