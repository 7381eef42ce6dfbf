/*
 * Holds the steps the editor checks share. Database reads and writes run on worker threads. A note
 * is opened in NoteEditActivity by navigating its route and launching the recorded intent, and the
 * visible edit fragment is found and fed touch events. open closes any earlier scenario first, and
 * close must run after each case so the database singleton is rebuilt.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.fragment.NoteEditFragment
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The editor tests' shared steps: a note in the database, opened through the editor's route as the note list opens it. */
class EditorSession(private val app: Application, private val rule: ComposeTestRule) {
    /**
     * A getter, so each read fetches the current singleton and picks up a new one after close
     * clears it.
     */
    val dao get() = NoteDatabase.getInstance(app).noteDao()
    var scenario: ActivityScenario<NoteEditActivity>? = null

    fun <T> db(block: () -> T): T {
        var result: T? = null
        // The block runs on a fresh thread, as Room refuses main-thread queries by default. join
        // orders the write of result before the read, and a null from block passes through the
        // unchecked cast.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** The saved note, read after the main thread has run what it holds (the editor saves through it). */
    fun note(id: Long): NoteInfo {
        shadowOf(Looper.getMainLooper()).idle()
        // loadNoteById is a flow; first takes its current value, blocking the worker thread until
        // it arrives.
        return db { runBlocking { dao.loadNoteById(id).first() } }
    }

    /** The saved layers of [type] on the note's first page. */
    fun layers(id: Long, type: Int): List<LayerInfo> = note(id).pageList[0].filter { it.layerType == type }

    fun newNote(): Long = db { dao.insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(mutableListOf(LayerInfo(3))))) }

    fun open(noteId: Long, editing: Boolean = true): NoteEditActivity {
        // Only one editor scenario is kept at a time.
        scenario?.close()
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, noteId)
            .withBoolean(NoteEditActivity.NOTE_EDITING, editing)
            .navigation()
        // ARouter's navigation started the activity through the application, so its intent is
        // taken from there and launched as a scenario that open and close can later shut.
        val launched = ActivityScenario.launch<NoteEditActivity>(shadowOf(app).nextStartedActivity).also { scenario = it }
        var activity: NoteEditActivity? = null
        launched.onActivity { activity = it }
        // The editor counts as ready once its current fragment shows layers.
        rule.waitUntil(10_000) { page(activity!!)?.currentLayers?.isNotEmpty() == true }
        rule.waitForIdle()
        return activity!!
    }

    fun page(activity: NoteEditActivity): NoteEditFragment? {
        shadowOf(Looper.getMainLooper()).idle()
        // Null while the fragment is not added or has no view, so callers wait or fail before
        // touching its views.
        return activity.getCurrentEditFragment()?.takeIf { it.isAdded && it.view != null }
    }

    /** A finger drawn across the page's touch view through [points] (x to y). */
    fun drag(activity: NoteEditActivity, vararg points: Pair<Float, Float>) {
        val view = page(activity)!!.dragRectView
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        rule.waitForIdle()
    }

    fun close() {
        scenario?.close()
        // instance is the database's private singleton field. Closing and nulling it makes the
        // next getInstance open a new database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }
}
