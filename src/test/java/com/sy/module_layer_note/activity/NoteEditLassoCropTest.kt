package com.sy.module_layer_note.activity

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.getCropType
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.ext.createImageLayerByFile
import com.torvato.app.StartApp
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The lasso's crop (of a picture, in the crop dialog's two modes) and its screenshot. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditLassoCropTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()
    private val s = EditorSession(app, rule)

    @After
    fun reset() = s.close()

    private fun noose(activity: NoteEditActivity): View = s.page(activity)!!.requireView().findViewById(R.id.nooseView)!!

    /**
     * Touches the view as a finger would, letting each frame draw (the lasso and the crop view read touches while drawing),
     * or, without [framesBetween], only once the finger is lifted.
     */
    private fun touch(view: View, vararg points: Pair<Float, Float>, framesBetween: Boolean = true) {
        // A first frame lays out the crop box's corners, as the dialog shown on a screen has before a finger lands.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, y, 0))
            if (!framesBetween && i < points.lastIndex) return@forEachIndexed
            rule.waitForIdle()
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            rule.waitForIdle()
        }
    }

    /** A note whose page holds a [width]x[height] picture (red left half, blue right half) shown 200 wide at (400,200), inserted as the editor inserts one. */
    private fun pictureNote(width: Int = 200, height: Int = 200): Long {
        val picture = File(app.filesDir, "halves.png")
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.BLUE); clipRect(0, 0, width / 2, height); drawColor(Color.RED) }
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val image = picture.createImageLayerByFile(app, RectF(400f, 200f, 600f, 200f + 200f * height / width)).layerInfo
        return s.db { s.dao.insertNoteInfo(NoteInfo(noteName = "Crop", pageList = mutableListOf(mutableListOf(LayerInfo(3), image)))) }
    }

    /** Lassoes the picture and opens the crop dialog from the lasso's menu; gives the dialog's window and the picture's top left in it. */
    private fun openCrop(activity: NoteEditActivity): Pair<View, Pair<Float, Float>> {
        rule.onNodeWithText("套索").performClick()
        rule.waitForIdle()
        touch(noose(activity), 380f to 180f, 620f to 180f, 620f to 420f, 380f to 420f, 380f to 190f)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("裁剪").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("裁剪").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("确认").fetchSemanticsNodes().isNotEmpty() }
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        // The picture is shown 1:1 in the middle of the dialog.
        return window to ((window.width - 200) / 2f to (window.height - 200) / 2f)
    }

    private fun picture(path: String): Bitmap = BitmapFactory.decodeFile(path)

    /** Confirms the crop; gives the picture the page's layer shows once saved, after leaving and reopening the note. */
    private fun confirmAndReopen(id: Long, before: String): Bitmap {
        rule.onNodeWithText("确认").performClick()
        rule.waitUntil(10_000) { s.layers(id, 1).single().imageLayerInfo.imgPath != before }
        s.open(id)
        return picture(s.layers(id, 1).single().imageLayerInfo.imgPath)
    }

    /** The crop dialog in rectangle mode on [id]'s picture, as [openCrop] gives it. */
    private fun openRectangleCrop(id: Long): Pair<View, Pair<Float, Float>> = openCrop(s.open(id)).also {
        rule.onNodeWithText("矩形裁剪").performClick()
        rule.waitUntil(5_000) { runBlocking { app.getCropType().first() } == "RECTANGLE" }
        rule.waitForIdle()
    }

    @Test
    fun aRectangleCropKeepsOnlyThePartInsideTheBox() {
        val id = pictureNote()
        val before = s.layers(id, 1).single().imageLayerInfo.imgPath
        val (window, at) = openRectangleCrop(id)
        val (x, y) = at
        // The box starts round the whole picture: its top-left corner dragged down-right past the far corner stops at the
        // box's least size (30x30), over the blue bottom-right corner.
        touch(window, x + 5f to y + 5f, x + 105f to y + 105f, x + 205f to y + 205f, x + 205f to y + 205f)
        val cropped = confirmAndReopen(id, before)
        assertEquals(30 to 30, cropped.width to cropped.height)
        assertEquals(Color.BLUE, cropped.getPixel(15, 15))
    }

    @Test
    fun aCornerDraggedOverSeveralMovesAndFramesMovesByTheDragOnce() {
        val id = pictureNote()
        val before = s.layers(id, 1).single().imageLayerInfo.imgPath
        val (window, at) = openRectangleCrop(id)
        val (x, y) = at
        // The bottom-right corner pulled in by (100,100), then out by (20,10) in two moves, a frame drawn after each.
        touch(window, x + 195f to y + 195f, x + 95f to y + 95f, x + 95f to y + 95f)
        touch(window, x + 95f to y + 95f, x + 105f to y + 100f, x + 115f to y + 105f, x + 115f to y + 105f)
        val cropped = confirmAndReopen(id, before)
        assertEquals(120 to 110, cropped.width to cropped.height)
    }

    @Test
    fun aCornerDraggedWithNoFrameBetweenItsTouchesMovesByTheWholeDrag() {
        val id = pictureNote()
        val before = s.layers(id, 1).single().imageLayerInfo.imgPath
        val (window, at) = openRectangleCrop(id)
        val (x, y) = at
        // The bottom-right corner pulled in by (100,100) in two moves, every touch arriving before the next frame.
        touch(window, x + 195f to y + 195f, x + 145f to y + 145f, x + 95f to y + 95f, x + 95f to y + 95f, framesBetween = false)
        val cropped = confirmAndReopen(id, before)
        assertEquals(100 to 100, cropped.width to cropped.height)
    }

    @Test
    fun aPictureLargerThanTheDialogIsShownFittedAsItIsCropped() {
        val id = pictureNote(2000, 1000)
        val (window, _) = openRectangleCrop(id)
        val shown = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        // Fitted to the dialog's width, its blue right half shows at three quarters of the dialog's middle row.
        assertEquals(Color.BLUE, shown.getPixel(window.width * 3 / 4, window.height / 2))
    }

    @Test
    fun aFreeCropKeepsOnlyThePartInsideTheOutline() {
        val id = pictureNote()
        val before = s.layers(id, 1).single().imageLayerInfo.imgPath
        val (window, at) = openCrop(s.open(id))
        val (x, y) = at
        rule.onNodeWithText("自由裁剪").performClick()
        rule.waitUntil(5_000) { runBlocking { app.getCropType().first() } == "AUTO" }
        rule.waitForIdle()
        // A triangle over the red half, from (10,10) right to (90,10), down to (10,90) and closed.
        touch(window, x + 10f to y + 10f, x + 90f to y + 10f, x + 10f to y + 90f, x + 10f to y + 80f)
        val cropped = confirmAndReopen(id, before)
        assertEquals(80 to 80, cropped.width to cropped.height)
        assertEquals(Color.RED, cropped.getPixel(5, 5))
        assertEquals(0, Color.alpha(cropped.getPixel(75, 75)))
    }

    @Test
    fun aScreenshotOfTheSelectionIsSavedToDownloadsAndPastedAsAPicture() {
        val id = s.newNote()
        val activity = s.open(id)
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { s.page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        s.drag(activity, 400f to 300f, 450f to 300f, 500f to 300f)
        rule.waitUntil(5_000) { s.layers(id, 4).flatMap { it.pathLayerInfo.pathList }.isNotEmpty() }
        rule.onNodeWithText("套索").performClick()
        rule.waitForIdle()
        val noose = noose(activity)
        touch(noose, 380f to 260f, 520f to 260f, 520f to 340f, 380f to 340f, 380f to 270f)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("截图").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("截图").performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "note")
        // The copy there is written on the view model's thread: it is read once it is whole.
        rule.waitUntil(10_000) { folder.listFiles()?.singleOrNull()?.let { BitmapFactory.decodeFile(it.path) } != null }
        val shot = picture(folder.listFiles()!!.single().path)
        // The selection's box round the stroke, with the stroke's black in its middle row.
        assertTrue("${shot.width}x${shot.height}", shot.width > 100 && shot.height > 0)
        assertTrue((0 until shot.width).any { Color.alpha(shot.getPixel(it, shot.height / 2)) > 0 && Color.red(shot.getPixel(it, shot.height / 2)) < 128 })
        // The shot is offered for pasting: a tap and paste puts it on the page as a picture.
        touch(noose, 700f to 600f, 700f to 600f)
        rule.onNodeWithText("粘贴").performClick()
        rule.waitUntil(10_000) { s.layers(id, 1).isNotEmpty() }
        s.open(id)
        assertTrue(File(s.layers(id, 1).single().imageLayerInfo.imgPath).isFile)
    }
}
