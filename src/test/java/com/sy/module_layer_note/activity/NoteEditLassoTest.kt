/*
 * Drives the note editor's lasso end to end under Robolectric, with native graphics on a 1000dp by
 * 800dp screen. Each test seeds a note through the session's database access and opens the editor
 * through its ARouter route. It draws steel pen strokes, then rounds them on nooseView with
 * dispatched touches and acts through the lasso's menu or box handles. Results are read both from
 * the fragment's live layers and from the saved note via savedStroke. Most tests reopen the note
 * with open to prove the change reached the database. The EditorSession holds the dao and the
 * current ActivityScenario, and reset stops AipServer and closes that session after every test.
 */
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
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
import kotlin.math.hypot

/** The lasso on an editor page: drawn round a stroke, it takes it and offers its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditLassoTest {
    /**
     * Robolectric's application for this test, used to start providers, build the session and
     * resolve the activity launched by the route.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Initialisers run in declaration order, so the providers are started after app is set but
     * before rule and session are built.
     */
    init {
        StartApp.startProviders(app)
    }

    /**
     * An empty rule launches no activity itself; open launches the editor through
     * ActivityScenario, and the rule then finds and waits on that editor's Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val session = EditorSession(app, rule)
    /**
     * A getter rather than a stored value, so every use reads session.dao at the moment of the
     * call.
     */
    private val dao get() = session.dao

    /**
     * Every database read and write in this class goes through session.db.
     */
    private fun <T> db(block: () -> T): T = session.db(block)

    /**
     * Reads the first emission of the saved note, takes its first page and flattens the paths of
     * every layer of type 4, the type the pen strokes drawn here are saved under
     * (aLassoDrawnRoundAStrokeTakesIt asserts it). With one path per stroke, the size counts
     * strokes, and it is empty once all are gone.
     */
    private fun savedStroke(id: Long) = db { runBlocking { dao.loadNoteById(id).first() } }.pageList[0]
        .filter { it.layerType == 4 }.flatMap { it.pathLayerInfo.pathList }

    /**
     * Delegated to the session's property, so open here and session.close work on the same
     * scenario.
     */
    private var scenario by session::scenario

    /**
     * Idling the main looper first runs pending posts such as layer loads and saves before the
     * fragment is read. The !! fails the test if the editor has no current fragment. Many waits
     * call this only for that idling side effect.
     */
    private fun page(activity: NoteEditActivity): NoteEditFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.getCurrentEditFragment()!!
    }

    @After
    fun reset() {
        // The server is started only by the identify test; stopping it here is expected to be
        // harmless in the other tests.
        AipServer.stop()
        session.close()
    }

    /** Touches the view as a finger would, letting each frame draw (the lasso reads touches while drawing). */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        // A first frame lays out the selection box's handles.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // The index picks the action: the first point is DOWN, the last is UP, and the rest are
        // MOVE. Two equal points make a tap. With one point, index 0 matches the first branch, so
        // only a DOWN is sent.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Down time 0 and event times 20ms apart, so the view sees a steadily timed gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, y, 0))
            // Waiting before and after each draw lets the lasso's touch handling and any Compose
            // state it changes settle before the next event.
            rule.waitForIdle()
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            rule.waitForIdle()
        }
    }

    private fun open(id: Long): NoteEditActivity {
        // Closing the previous editor first keeps only one instance live when a test reopens the
        // same note.
        scenario?.close()
        // Under Robolectric the route's navigation only records the start intent on the
        // application; nextStartedActivity takes that intent, and ActivityScenario launches it.
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, id).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        scenario = ActivityScenario.launch(shadowOf(app).nextStartedActivity)
        var activity: NoteEditActivity? = null
        // onActivity runs on the main thread, so the activity is captured there for use in waits.
        scenario!!.onActivity { activity = it }
        // Polls up to 10 seconds, idling the main looper each time, until the current fragment
        // exists and has loaded at least one layer. Only then can the tools act on the page.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); activity!!.getCurrentEditFragment()?.currentLayers?.isNotEmpty() == true }
        return activity!!
    }

    /**
     * Opens a new note, draws [strokes] with the steel pen (by default one from (400,300) to (500,300)) and lassoes
     * round [lasso] (by default that stroke); gives the note id and the lasso.
     */
    private fun strokeLassoed(
        strokes: List<Array<Pair<Float, Float>>> = listOf(arrayOf(400f to 300f, 450f to 300f, 500f to 300f)),
        lasso: Array<Pair<Float, Float>> = arrayOf(380f to 260f, 520f to 260f, 520f to 340f, 380f to 340f, 380f to 270f),
    ): Triple<Long, NoteEditActivity, View> {
        // A note with one page holding only a type-3 layer (the kind the identify test gives a
        // paper background), so any pen layer seen later was made by the test.
        val id = db { dao.insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(mutableListOf(LayerInfo(3))))) }
        val activity = open(id)
        rule.onNodeWithText("钢笔").performClick()
        // The 钢笔 tab adds a PvsPenLayer to the page; drags before it exists would draw nothing.
        rule.waitUntil(5_000) { page(activity).currentLayers.any { it is PvsPenLayer } }
        strokes.forEach { session.drag(activity, *it) }
        // Waits until every drawn stroke is saved. This matters because the later assertions
        // compare saved coordinates with the values seen before each edit.
        rule.waitUntil(5_000) { page(activity); savedStroke(id).size == strokes.size }

        rule.onNodeWithText("套索").performClick()
        // Two idles let the tool switch and the noose view's visibility change settle before it is
        // looked up.
        rule.waitForIdle()
        rule.waitForIdle()
        val noose = page(activity).requireView().findViewById<View>(R.id.nooseView)!!
        assertEquals(View.VISIBLE, noose.visibility)
        touch(noose, *lasso)
        // The 删除 entry appears only once the lasso has taken something, so its presence marks the
        // end of selection. The default loop is a rectangle 380..520 x 260..340 closed at
        // (380,270), which encloses the stroke from 400 to 500 at y 300.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("删除").fetchSemanticsNodes().isNotEmpty() }
        return Triple(id, activity, noose)
    }

    /**
     * The x of every point and control point of the saved strokes, so min and max give the saved
     * horizontal extent.
     */
    private fun xs(id: Long) = savedStroke(id).flatMap { it.pointFList + it.controllerPoint }.map { it.x }

    @Test
    fun aLassoDrawnRoundAStrokeTakesIt() {
        val (_, activity) = strokeLassoed()
        val taken = page(activity).model.nooseSelectState.value!!
        // The one taken layer is the pen layer holding the stroke.
        assertEquals(listOf(4), taken.selectLayers.map { it.layerInfo.layerType })
    }

    @Test
    fun draggingTheSelectionMovesTheStrokeAndItStaysMovedAfterReopening() {
        val (id, activity, noose) = strokeLassoed()
        val before = xs(id).min()
        // DOWN on the stroke at (450,300) inside the box, two MOVEs to (550,340), and UP at the
        // same spot, so the last move reaches the target before release. This drags by (+100,+40).
        touch(noose, 450f to 300f, 500f to 320f, 550f to 340f, 550f to 340f)
        val moved = page(activity).currentLayers.filterIsInstance<PvsPenLayer>()
            .flatMap { it.layerInfo.pathLayerInfo.pathList }.flatMap { it.pointFList + it.controllerPoint }.minOf { it.x }
        // A margin of 90 rather than 100 allows for the box's rounding while still ruling out a
        // drag that did nothing.
        assertTrue(moved > before + 90f)
        // Waits until the saved minimum equals the live one. The reopened note can then be
        // compared exactly against moved.
        rule.waitUntil(5_000) { page(activity); xs(id).min() == moved }
        open(id)
        assertEquals(moved, xs(id).min(), 0f)
    }

    @Test
    fun draggingALassoedStrokeLeavesTheOtherStrokeOfThePenWhereItWas() {
        // A at x 260..360, y 200..230 and B at x 600..700, y 480..520, both with the steel pen; the lasso rounds A.
        val (id, activity, noose) = strokeLassoed(
            listOf(arrayOf(260f to 200f, 310f to 215f, 360f to 230f), arrayOf(600f to 480f, 650f to 500f, 700f to 520f)),
            arrayOf(240f to 180f, 380f to 180f, 380f to 250f, 240f to 250f, 240f to 190f),
        )
        // pathIndexInLayer 0 is A, the first stroke drawn into the pen layer; B at index 1 must
        // not be taken.
        assertEquals(listOf(0), page(activity).model.nooseSelectState.value!!.selectPaths.map { it.pathIndexInLayer })
        // A lambda, so each call re-reads the saved note and gives one (min x, min y) pair per
        // stroke in saved order.
        val topLefts = { savedStroke(id).map { s -> (s.pointFList + s.controllerPoint).let { p -> p.minOf { it.x } to p.minOf { it.y } } } }
        val (a, b) = topLefts()
        // The box dragged by (+120,+160).
        touch(noose, 310f to 215f, 370f to 295f, 430f to 375f, 430f to 375f)
        // Waiting for A's left edge to pass a + 100 shows the drag was saved before the reopen.
        rule.waitUntil(5_000) { page(activity); topLefts()[0].first > a.first + 100f }
        open(id)
        // A's corner must shift by exactly the drag, from (310,215) to (430,375), and B's must not
        // move at all.
        assertEquals(listOf(a.first + 120f to a.second + 160f, b), topLefts())
    }

    @Test
    fun aCopiedSelectionPastedAtATapIsSavedAsASecondStroke() {
        val (id, activity, noose) = strokeLassoed()
        rule.onNodeWithText("复制").performClick()
        // A DOWN and UP at one spot is a tap, which sets where the paste lands.
        touch(noose, 700f to 600f, 700f to 600f)
        rule.onNodeWithText("粘贴").performClick()
        // The paste adds a second PvsPenLayer rather than another path in the first layer.
        rule.waitUntil(5_000) { page(activity).currentLayers.count { it is PvsPenLayer } == 2 }
        rule.waitUntil(5_000) { page(activity); savedStroke(id).size == 2 }
        open(id)
        assertEquals(2, savedStroke(id).size)
    }

    @Test
    fun deletingTheSelectionRemovesTheStrokeFromTheSavedNote() {
        val (id, activity) = strokeLassoed()
        rule.onNodeWithText("删除").performClick()
        rule.waitUntil(5_000) { page(activity).currentLayers.none { it is PvsPenLayer && it.layerInfo.pathLayerInfo.pathList.isNotEmpty() } }
        rule.waitUntil(5_000) { page(activity); savedStroke(id).isEmpty() }
        open(id)
        assertTrue(savedStroke(id).isEmpty())
    }

    @Test
    fun aCutSelectionLeavesTheSavedNoteAndAPasteAtATapBringsItBack() {
        val (id, activity, noose) = strokeLassoed()
        rule.onNodeWithText("剪切").performClick()
        rule.waitUntil(5_000) { page(activity); savedStroke(id).isEmpty() }
        // The tap at (700,600) places the paste. The stroke is 100 wide, so its left edge lands at
        // 700 - 50 = 650.
        touch(noose, 700f to 600f, 700f to 600f)
        rule.onNodeWithText("粘贴").performClick()
        rule.waitUntil(5_000) { page(activity); savedStroke(id).size == 1 }
        open(id)
        // Its centre (450,300) moved to the tap.
        assertEquals(650f, xs(id).min(), 0.01f)
    }

    @Test
    fun recolouringTheSelectionSavesTheColourPickedOnThePlate() {
        val (id, activity) = strokeLassoed()
        // The 颜色 entry opens the colour dialog that the swipe below acts on.
        rule.onNodeWithText("颜色").performClick()
        // From the middle of the colour plate (70dp right of the picker's left, 60dp below its top) out
        // past the plate's top right corner: full saturation and value of hue 0, red.
        rule.onNode(isDialog()).performTouchInput { swipe(Offset(190.dp.toPx(), 160.dp.toPx()), Offset(330.dp.toPx(), 40.dp.toPx())) }
        rule.onNodeWithText("确认").performClick()
        // The saved colour is compared in lower case, as the picker writes it.
        rule.waitUntil(5_000) { page(activity); savedStroke(id).single().pathColor == "#ff0000" }
        open(id)
        assertEquals("#ff0000", savedStroke(id).single().pathColor)
    }

    @Test
    fun draggingACornerHandleScalesTheStrokeAboutTheBoxCentre() {
        val (id, activity, noose) = strokeLassoed()
        // The bottom right handle of the box (399..501 x 299..301, drawn 12px wider), pulled from (510,312) to
        // (560,350) away from the centre (450,300).
        touch(noose, 510f to 312f, 530f to 330f, 560f to 350f, 560f to 350f)
        // Waiting for the right edge to pass 540 shows the scaled stroke was saved.
        rule.waitUntil(5_000) { page(activity); xs(id).max() > 540f }
        open(id)
        // The scale is the distance from the centre to the release point over the distance to the
        // grab point: hypot(110,50) ≈ 120.83 and hypot(60,12) ≈ 61.19 give about 1.975. The
        // 100-wide stroke thus becomes about 197.5 wide.
        assertEquals(100f * hypot(110f, 50f) / hypot(60f, 12f), xs(id).max() - xs(id).min(), 0.5f)
        // Scaling about the box centre keeps the midpoint at 450.
        assertEquals(450f, (xs(id).max() + xs(id).min()) / 2, 0.5f)
    }

    @Test
    fun sweepingTheTurnHandleAQuarterRoundTheCentreTurnsTheStrokeUpright() {
        // The handle sits 98 right of the centre. Ending 100 below it makes a 90 degree sweep,
        // whatever the radius.
        val (id, activity, noose) = strokeLassoed()
        // The handle right of the box (548,300), swept in two moves to straight below the centre (450,300).
        touch(noose, 548f to 300f, 520f to 370f, 450f to 400f, 450f to 400f)
        // When every saved x lies within half a unit of 450, the stroke is vertical.
        rule.waitUntil(5_000) { page(activity); xs(id).all { it > 449f && it < 451f } }
        open(id)
        // Turned clockwise on the screen: the stroke's start (400,300) is now above the centre.
        val start = savedStroke(id).single().let { it.pointFList + it.controllerPoint }.first()
        assertEquals(450f, start.x, 0.5f)
        assertEquals(250f, start.y, 0.5f)
    }

    @Test
    fun identifyOnALassoThatTakesNoLayerShowsTheWordsItRoundsInTheResultDialog() {
        // Only this test of the class needs the recognition server; reset stops it.
        AipServer.start()
        val picture = File(app.cacheDir, "hello.png")
        // Black HELLO on a white 480x80 bitmap, written as a PNG into the cache directory for the
        // image layer to load.
        Bitmap.createBitmap(480, 80, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("HELLO", 10f, 58f, Paint().apply { color = Color.BLACK; textSize = 50f; isAntiAlias = true })
            }
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // A white paper layer plus a type-1 image layer. Its showRectF 400..880 x 100..180 matches
        // the 480x80 bitmap at scale 1, with transPointF at the rectangle's top left.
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
        // The empty selection is the case being tested: identify must still work from the lassoed
        // area alone.
        assertTrue(page(activity).model.nooseSelectState.value?.selectLayers.isNullOrEmpty())
        rule.onNode(identify).performClick()
        // Recognition goes through the server, hence the long wait for a node that contains HELLO.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("HELLO", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
