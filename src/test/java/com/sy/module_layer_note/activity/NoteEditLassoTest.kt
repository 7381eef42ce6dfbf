package com.sy.module_layer_note.activity

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.launcher.ARouter
import com.baidubce.aip.AipServer
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.fragment.NoteEditFragment
import com.sy.module_layer_note.layer.PvsPenLayer
import com.torvato.app.StartApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The lasso on an editor page: drawn round a stroke, it takes it and offers its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditLassoTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private val session = EditorSession(app, rule)
    private val dao get() = session.dao

    private fun <T> db(block: () -> T): T = session.db(block)

    private fun savedStroke(id: Long) = db { runBlocking { dao.loadNoteById(id).first() } }.pageList[0]
        .filter { it.layerType == 4 }.flatMap { it.pathLayerInfo.pathList }

    private var scenario by session::scenario

    private fun page(activity: NoteEditActivity): NoteEditFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.getCurrentEditFragment()!!
    }

    @After
    fun reset() {
        AipServer.stop()
        session.close()
    }

    /** Touches the view as a finger would, letting each frame draw (the lasso reads touches while drawing). */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, y, 0))
            rule.waitForIdle()
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            rule.waitForIdle()
        }
    }

    private fun open(id: Long): NoteEditActivity {
        scenario?.close()
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, id).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        scenario = ActivityScenario.launch(shadowOf(app).nextStartedActivity)
        var activity: NoteEditActivity? = null
        scenario!!.onActivity { activity = it }
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); activity!!.getCurrentEditFragment()?.currentLayers?.isNotEmpty() == true }
        return activity!!
    }

    /** Opens a new note, draws a stroke from (400,300) to (500,300) and lassoes it; gives the note id and the lasso. */
    private fun strokeLassoed(): Triple<Long, NoteEditActivity, View> {
        val id = db { dao.insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(mutableListOf(LayerInfo(3))))) }
        val activity = open(id)
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { page(activity).currentLayers.any { it is PvsPenLayer } }
        val drag = page(activity).dragRectView
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 450f, MotionEvent.ACTION_UP to 500f)
            .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0)) }
        rule.waitUntil(5_000) { savedStroke(id).isNotEmpty() }

        rule.onNodeWithText("套索").performClick()
        rule.waitForIdle()
        rule.waitForIdle()
        val noose = page(activity).requireView().findViewById<View>(R.id.nooseView)!!
        assertEquals(View.VISIBLE, noose.visibility)
        touch(noose, 380f to 260f, 520f to 260f, 520f to 340f, 380f to 340f, 380f to 270f)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("删除").fetchSemanticsNodes().isNotEmpty() }
        return Triple(id, activity, noose)
    }

    private fun xs(id: Long) = savedStroke(id).flatMap { it.pointFList + it.controllerPoint }.map { it.x }

    @Test
    fun aLassoDrawnRoundAStrokeTakesIt() {
        val (_, activity) = strokeLassoed()
        val taken = page(activity).model.nooseSelectState.value!!
        assertEquals(listOf(4), taken.selectLayers.map { it.layerInfo.layerType })
    }

    @Test
    fun draggingTheSelectionMovesTheStrokeAndItStaysMovedAfterReopening() {
        val (id, activity, noose) = strokeLassoed()
        val before = xs(id).min()
        touch(noose, 450f to 300f, 500f to 320f, 550f to 340f, 550f to 340f)
        val moved = page(activity).currentLayers.filterIsInstance<PvsPenLayer>()
            .flatMap { it.layerInfo.pathLayerInfo.pathList }.flatMap { it.pointFList + it.controllerPoint }.minOf { it.x }
        assertTrue(moved > before + 90f)
        rule.waitUntil(5_000) { xs(id).min() == moved }
        open(id)
        assertEquals(moved, xs(id).min(), 0f)
    }

    @Test
    fun aCopiedSelectionPastedAtATapIsSavedAsASecondStroke() {
        val (id, activity, noose) = strokeLassoed()
        rule.onNodeWithText("复制").performClick()
        touch(noose, 700f to 600f, 700f to 600f)
        rule.onNodeWithText("粘贴").performClick()
        rule.waitUntil(5_000) { page(activity).currentLayers.count { it is PvsPenLayer } == 2 }
        rule.waitUntil(5_000) { savedStroke(id).size == 2 }
        open(id)
        assertEquals(2, savedStroke(id).size)
    }

    @Test
    fun deletingTheSelectionRemovesTheStrokeFromTheSavedNote() {
        val (id, activity) = strokeLassoed()
        rule.onNodeWithText("删除").performClick()
        rule.waitUntil(5_000) { page(activity).currentLayers.none { it is PvsPenLayer && it.layerInfo.pathLayerInfo.pathList.isNotEmpty() } }
        rule.waitUntil(5_000) { savedStroke(id).isEmpty() }
        open(id)
        assertTrue(savedStroke(id).isEmpty())
    }

    @Test
    fun identifyOnALassoThatTakesNoLayerShowsTheWordsItRoundsInTheResultDialog() {
        AipServer.start()
        val picture = File(app.cacheDir, "hello.png")
        Bitmap.createBitmap(480, 80, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("HELLO", 10f, 58f, Paint().apply { color = Color.BLACK; textSize = 50f; isAntiAlias = true })
            }
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val id = db { dao.insertNoteInfo(NoteInfo(noteName = "Words", pageList = mutableListOf(mutableListOf(
            LayerInfo(3).apply { paperLayerInfo.bgColor = "#FFFFFF" },
            LayerInfo(1, showRectF = RectF(400f, 100f, 880f, 180f), transPointF = PointF(400f, 100f),
                scalePointF = PointF(1f, 1f), imageLayerInfo = ImageLayerInfo(picture.absolutePath)),
        )))) }
        val activity = open(id)
        rule.onNodeWithText("套索").performClick()
        rule.waitForIdle()
        val noose = page(activity).requireView().findViewById<View>(R.id.nooseView)!!
        // Round the word only: the picture's centre (640,140) stays outside, so no layer is taken.
        touch(noose, 390f to 90f, 620f to 90f, 620f to 190f, 390f to 190f, 390f to 100f)
        // The lasso's menu entry, not the top bar's (which has its description).
        val identify = hasText("文字识别") and !hasContentDescription("文字识别")
        rule.waitUntil(5_000) { rule.onAllNodes(identify).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(page(activity).model.nooseSelectState.value?.selectLayers.isNullOrEmpty())
        rule.onNode(identify).performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("HELLO", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
