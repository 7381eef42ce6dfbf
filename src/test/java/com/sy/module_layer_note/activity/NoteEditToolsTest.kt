/*
 * Robolectric tests that drive the editor's toolbar through Compose semantics on a 1000x800dp
 * screen with native graphics. They cover shapes, brush and highlighter strokes, the colour
 * history, text words and styling, a gallery picture, undo of a picture deletion, and a sticker
 * from the local material server. Each test creates or inserts a note through the EditorSession s
 * and acts on the open page. It then waits until the database holds the expected layers, and most
 * tests leave by 返回 and reopen the note so that the checks read reloaded data. The init block runs
 * for every test instance and starts the material server that the sticker test reads from.
 */
package com.sy.module_layer_note.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.widget.EditText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.layer.ext.createImageLayerByFile
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.ShapeType
import com.torvato.app.StartApp
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import materialserver.MaterialServer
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

/** The editor's tools: each changes the page and is there again after leaving and reopening the note. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditToolsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Shared helper that opens notes, reads the current page and the stored layers, and performs
     * drags; reset closes it after each test.
     */
    private val s = EditorSession(app, rule)

    @After
    fun reset() = s.close()

    /** The page's layers of [type] in the database, once the main thread has caught up. */
    private fun waitSaved(id: Long, activity: NoteEditActivity, ok: () -> Boolean) = try { rule.waitUntil(10_000, ok) } catch (e: Throwable) {
        // On timeout this rethrows as an AssertionError listing the page's live layers (class,
        // type, text, path count) next to the first stored page, so the failure shows whether a
        // layer was missing on the canvas or only not yet saved. The original error is kept as the
        // cause.
        throw AssertionError("page ${s.page(activity)!!.currentLayers.map { listOf(it.javaClass.simpleName, it.layerInfo.layerType, it.layerInfo.textLayerInfo.text, it.layerInfo.pathLayerInfo.pathList.size) }} db ${s.note(id).pageList[0].map { listOf(it.layerType, it.textLayerInfo.text, it.pathLayerInfo.pathList.size) }}", e)
    }

    /** Leaves the note by its back button and opens it again. */
    private fun reopen(id: Long): NoteEditActivity {
        // Leaving through the app's own back button, instead of only closing the scenario, is what
        // the tests check survives a reopen.
        rule.onNodeWithText("返回").performClick()
        return s.open(id)
    }

    @Test
    fun aShapeIsDrawnInTheChosenKind() {
        val id = s.newNote()
        var activity = s.open(id)
        // The first tap picks the tool, the second opens its pop.
        rule.onNodeWithText("图形").performClick()
        rule.onNodeWithText("图形").performClick()
        rule.onNodeWithContentDescription("矩形").performClick()
        // The chosen kind is already set on a shape layer on the page before anything is drawn;
        // the wait confirms the pick before the drag.
        rule.waitUntil(5_000) { s.page(activity)!!.currentLayers.any { it is PvsShapeLayer && it.layerInfo.shapeLayerInfo.shapeType == ShapeType.RECTANGLE } }
        // A horizontal drag from x 100 to 200 at y 300.
        s.drag(activity, 100f to 300f, 150f to 300f, 200f to 300f)
        // The drawn path must be stored before leaving, or the reopened page would miss it.
        rule.waitUntil(5_000) { s.layers(id, 5).any { it.shapeLayerInfo.pathList.isNotEmpty() } }
        activity = reopen(id)
        val shape = s.page(activity)!!.currentLayers.filterIsInstance<PvsShapeLayer>().single().layerInfo.shapeLayerInfo
        assertEquals(ShapeType.RECTANGLE, shape.shapeType)
        // One drag makes exactly one path.
        assertEquals(1, shape.pathList.size)
    }

    @Test
    fun brushAndHighlighterStrokesKeepTheirOwnPen() {
        val id = s.newNote()
        var activity = s.open(id)
        // Two rounds: index 0 is the brush, index 1 the highlighter.
        listOf("画笔" to PenType.PEN_DEFAULT, "荧光笔" to PenType.PEN_HIGHLIGHTER).forEachIndexed { i, (tool, pen) ->
            rule.onNodeWithText(tool).performClick()
            // page() first: it runs the main thread, which brings the pen's saved settings in.
            rule.waitUntil(5_000) { (s.page(activity)!!.currentLayers.last() as? PvsPenLayer)?.layerInfo?.pathLayerInfo?.penType == pen && activity.viewState.penData.penType == pen }
            // The brush draws at y 300 and the highlighter at y 400, so each stroke can be told
            // apart by its y.
            val y = 300f + 100f * i
            s.drag(activity, 100f to y, 150f to y, 200f to y)
            // Waiting for the stroke to be saved before the next round keeps the second tool from
            // being picked while the first stroke is pending.
            waitSaved(id, activity) { s.layers(id, 4).any { it.pathLayerInfo.penType == pen && it.pathLayerInfo.pathList.isNotEmpty() } }
        }
        activity = reopen(id)
        val strokes = s.page(activity)!!.currentLayers.filterIsInstance<PvsPenLayer>()
            .associate { it.layerInfo.pathLayerInfo.penType to it.layerInfo.pathLayerInfo.pathList.single() }
        val brush = strokes.getValue(PenType.PEN_DEFAULT)
        // Brush: width 1dp in whole pixels, full alpha 255 and no controller points, compared as
        // one list of floats so a mismatch prints all three.
        assertEquals(listOf(1.dp2px.toInt().toFloat(), 255f, 0f), listOf(brush.pathSize, brush.pathAlpha.toFloat(), 0f + brush.controllerPoint.size))
        // The brush keeps its points in pointFList, on the drag's line.
        assertTrue(brush.pointFList.any { it.x in 100f..200f && it.y == 300f })
        val highlighter = strokes.getValue(PenType.PEN_HIGHLIGHTER)
        // Highlighter: width 16dp in whole pixels, alpha 100 and colour #FFD608, compared
        // uppercased.
        assertEquals(listOf(16.dp2px.toInt().toFloat(), 100f), listOf(highlighter.pathSize, highlighter.pathAlpha.toFloat()))
        assertEquals("#FFD608", highlighter.pathColor.uppercase())
        // The highlighter keeps its points in controllerPoint, at its own y of 400.
        assertTrue(highlighter.controllerPoint.any { it.x in 100f..200f && it.y == 400f })
    }

    @Test
    fun aColourConfirmedInThePickerJoinsTheHistoryAndAnotherPenTakesItFromThere() {
        // Opaque red as an ARGB int, the form penColor holds.
        val red = 0xFFFF0000.toInt()
        val activity = s.open(s.newNote())
        rule.onNodeWithText("钢笔").performClick()
        // As with the other tools, the second tap opens the pen's pop.
        rule.onNodeWithText("钢笔").performClick()
        // The pop's colour row (beside its 更多): with no history yet, its second swatch is red.
        val row = hasScrollToIndexAction() and hasAnySibling(hasText("历史"))
        rule.onNode(row).onChildren()[1].performClick()
        // s.page is called first because it runs the main thread, which applies the picked colour.
        rule.waitUntil(5_000) { s.page(activity) != null && activity.viewState.penData.penColor == red }
        // 更多 beside 历史 opens the full picker; confirming it adds the current red to the colour
        // history.
        rule.onNode(hasText("更多") and hasAnySibling(hasText("历史"))).performClick()
        rule.onNodeWithText("确认").performClick()
        // The stored history must be exactly the one red entry.
        rule.waitUntil(5_000) { s.db { runBlocking { s.dao.loadAllHistoryColor().first() } }.map { it.historyColor } == listOf(red) }
        // The brush, still black, takes red from the full history list.
        rule.onNodeWithText("画笔").performClick()
        rule.waitUntil(5_000) { s.page(activity) != null && activity.viewState.penData.penType == PenType.PEN_DEFAULT }
        // The brush is still black, which shows that the pen's red did not carry over to it.
        assertEquals(0xFF000000.toInt(), activity.viewState.penData.penColor)
        val history = hasText("历史") and hasAnySibling(hasText("更多"))
        // If 历史 is not showing, the brush's pop is not open yet, and a second tap on the tool
        // opens it.
        if (rule.onAllNodes(history).fetchSemanticsNodes().isEmpty()) rule.onNodeWithText("画笔").performClick()
        rule.onNode(history).performClick()
        // The top bar holds a row beside a 返回 too: the pop's list comes last.
        rule.onAllNodes(hasScrollToIndexAction() and hasAnySibling(hasText("返回"))).onLast().onChildren()[0].performClick()
        rule.waitUntil(5_000) { s.page(activity) != null && activity.viewState.penData.penColor == red }
        // Taking a colour from the history does not change the pen type.
        assertEquals(PenType.PEN_DEFAULT, activity.viewState.penData.penType)
    }

    @Test
    fun textKeepsItsWordsSizeStyleAndColour() {
        val id = s.newNote()
        var activity = s.open(id)
        rule.onNodeWithText("文本").performClick()
        // The second tap adds a text layer to the page, which the next wait looks for.
        rule.onNodeWithText("文本").performClick()
        rule.waitUntil(5_000) { s.page(activity)!!.currentLayers.any { it is PvsTextLayer } }
        // The words are set straight on the layer's EditText; the change must then reach the
        // stored layer.
        s.page(activity)!!.requireView().findViewById<EditText>(R.id.edtContent)!!.setText("Hello")
        waitSaved(id, activity) { s.layers(id, 2).any { it.textLayerInfo.text == "Hello" } }
        rule.onNodeWithText("A+").performClick()
        // A+ only needs to raise the stored size above 16.
        rule.waitUntil(5_000) { s.layers(id, 2).single().textLayerInfo.textSize > 16f }
        rule.onNodeWithText("B").performClick()
        // B sets the stored style to 1.
        rule.waitUntil(5_000) { s.layers(id, 2).single().textLayerInfo.textStyle == 1 }
        // The text bar's last control, the swatch after "S", opens its row of colours; the second is red.
        rule.onNodeWithText("S").onParent().onChildren().onLast().performClick()
        // The second swatch in the opened row is red; the stored colour is compared ignoring case.
        rule.onNodeWithText("S").onParent().onChildren().onLast().onChildren()[1].performClick()
        rule.waitUntil(5_000) { s.layers(id, 2).single().textLayerInfo.textColor.equals("#FF0000", ignoreCase = true) }
        activity = reopen(id)
        val text = s.page(activity)!!.currentLayers.filterIsInstance<PvsTextLayer>().single().layerInfo.textLayerInfo
        assertEquals("Hello", text.text)
        assertEquals(1, text.textStyle)
        assertEquals("#FF0000", text.textColor.uppercase())
        // After the reopen, the raised size, style 1, red and the words must all be loaded from
        // storage.
        assertTrue(text.textSize > 16f)
    }

    @Test
    fun aPictureFromTheGalleryIsPlacedOnThePage() {
        // A 40x30 PNG stands in for the picked photo.
        val picture = File(app.cacheDir, "photo.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Both read permissions are granted, so the pick is allowed whichever one the app
        // requests.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val id = s.newNote()
        var activity = s.open(id)
        rule.onNodeWithText("图片").performClick()
        rule.onNodeWithText("图片").performClick()
        rule.waitForIdle()
        val shadow = shadowOf(activity)
        // The second tap on 图片 must have started a GET_CONTENT request for a result.
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The request is answered with the file's URI as if the user had picked it.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitSaved(id, activity) { s.layers(id, 1).isNotEmpty() }
        activity = reopen(id)
        val image = s.page(activity)!!.currentLayers.filterIsInstance<PvsImageLayer>().single().layerInfo.imageLayerInfo
        // The reloaded layer must point to a non-empty image file.
        assertTrue(File(image.imgPath).length() > 0)
    }

    @Test
    fun undoPutsADeletedPictureBackUnderTheLayerAboveIt() {
        // Two 10x10 pictures, shown at x 50 to 150 and x 200 to 300, y 100 to 200.
        val pictures = listOf(RectF(50f, 100f, 150f, 200f), RectF(200f, 100f, 300f, 200f)).mapIndexed { i, rect ->
            val file = File(app.filesDir, "picture$i.png")
            file.outputStream().use { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.createImageLayerByFile(app, rect).layerInfo
        }
        // The pictures are stored in this order after the page's first layer, so their order can
        // be checked after the undo.
        val id = s.db { s.dao.insertNoteInfo(NoteInfo(noteName = "Pictures", pageList = mutableListOf((listOf(LayerInfo(3)) + pictures).toMutableList()))) }
        val activity = s.open(id)
        rule.onNodeWithText("图片").performClick()
        rule.waitForIdle()
        // A tap picks the lower picture; a tap on the delete mark at its top left corner deletes it.
        s.drag(activity, 100f to 150f, 100f to 150f)
        // After the tap at (100,150) picks the lower picture, a tap at (45,95), 5 px above and
        // left of its corner (50,100), hits the delete mark.
        s.drag(activity, 45f to 95f, 45f to 95f)
        rule.waitUntil(5_000) { s.layers(id, 1).size == 1 }
        rule.onNodeWithText("撤回").performClick()
        // Undo puts the deleted picture back in the database.
        rule.waitUntil(5_000) { s.layers(id, 1).size == 2 }
        // Ordered by left edge 50 then 200, the picture is back at its former index, as
        // OperationUtils keeps in DeleteLayer and passes to onRestoreLayer, not appended after the
        // other picture.
        assertEquals(listOf(50f, 200f), s.layers(id, 1).map { it.showRectF.left })
    }

    @Test
    fun aStickerFromTheMaterialServerIsPlacedOnThePage() {
        val id = s.newNote()
        var activity = s.open(id)
        rule.onNodeWithText("贴纸").performClick()
        rule.onNodeWithText("贴纸").performClick()
        // The sticker list comes from the material server, hence the longer wait for the Star
        // entry.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Star").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Star").performClick()
        waitSaved(id, activity) { s.layers(id, 1).isNotEmpty() }
        activity = reopen(id)
        val image = s.page(activity)!!.currentLayers.filterIsInstance<PvsImageLayer>().single().layerInfo.imageLayerInfo
        // The placed sticker must be reloaded as an image layer whose file has content.
        assertTrue(File(image.imgPath).length() > 0)
    }
}
