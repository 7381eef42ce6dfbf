/*
 * Robolectric tests that build note pages from `LayerInfo` records, turn them into layers with
 * `createLayerList`, place them in a `PvsEditView` laid out at 400×600, and check drawn pixels,
 * tap selection, pen and eraser gestures, and undo/redo. Touch input is synthesized as
 * `MotionEvent`s and sent either to the view itself or to a `DragRectView` bound to it. Gesture
 * callbacks reach each test through a subclass of `GestureAdapter`. Undo and redo go through
 * `OperationUtils`, whose `TimeLineListener` applies each change to the view's `pvsTimeLine`. Each
 * test builds its own layers, view and `OperationUtils`, so tests share only the picture file
 * `page()` writes.
 */
package com.sy.module_layer_note.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.sy.module_layer_note.db.dbsheet.ShapeLayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.interfaces.OnDragGestureListener
import com.sy.module_layer_note.interfaces.PvsEditViewListener
import com.sy.module_layer_note.layer.PvsImageLayer
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.ext.LayerOperationState
import com.sy.module_layer_note.layer.ext.createEmptyPenLayer
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.layer.ext.drawToBitmap
import com.sy.module_layer_note.layer.ext.findIntersectsPaths
import com.sy.module_layer_note.layer.ext.getPenAndShapeLayerWithoutErase
import com.sy.module_layer_note.layer.type.EraserType
import com.sy.module_layer_note.layer.type.LayerType
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.ShapeType
import com.sy.module_layer_note.operation.OperationListener
import com.sy.module_layer_note.operation.OperationUtils
import com.torvato.app.StartApp
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The pixel assertions need `Canvas` drawing to actually rasterize, which native graphics mode
 * provides.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PvsEditViewTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * JUnit creates a fresh instance for each test method, so this runs before every test, ahead
     * of any layer construction.
     */
    init {
        StartApp.startProviders(context)
    }

    /**
     * Builds a stroke 10 wide through the given points, red by default; for example `stroke(50f to
     * 100f, 150f to 100f)` is a horizontal line at y = 100 from x = 50 to 150.
     */
    private fun stroke(vararg points: Pair<Float, Float>, color: String = "#FF0000") = Path(
        pointFList = points.map { PointF(it.first, it.second) }.toMutableList(), pathColor = color, pathSize = 10f,
    )

    /** A page of paper, pen, shape, text and picture layers, as a note stores it. */
    private fun page(): MutableList<LayerInfo> {
        // The PNG is rewritten on every call, so each page's image layer has a real file to load;
        // the 20×20 picture scaled by 5 fills the 100×100 `showRectF` given below.
        val picture = File(context.cacheDir, "picture.png")
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // The record order here matches the class order asserted in `pageOfEveryLayerKindIsDrawn`:
        // paper, pen, shape, text, image.
        return mutableListOf(
            LayerInfo(3).apply { paperLayerInfo.bgColor = "#FFFF00" },
            LayerInfo(4, pathLayerInfo = PathLayerInfo(pathList = mutableListOf(stroke(50f to 100f, 100f to 100f, 150f to 100f)))),
            LayerInfo(5, shapeLayerInfo = ShapeLayerInfo(ShapeType.RECTANGLE, mutableListOf(
                Path(mutableListOf(PointF(200f, 200f), PointF(300f, 300f)), pathColor = "#0000FF", pathSize = 4f)))),
            LayerInfo(2, transPointF = PointF(50f, 300f), textLayerInfo = TextLayerInfo("WWWW", 30f, "#00FF00")),
            LayerInfo(1, showRectF = RectF(50f, 400f, 150f, 500f), transPointF = PointF(50f, 400f),
                scalePointF = PointF(5f, 5f), imageLayerInfo = ImageLayerInfo(picture.absolutePath)),
        )
    }

    /**
     * Layers are added first, then the view is measured and laid out at exactly 400×600, the same
     * size passed to `createLayerList`, so drawing and touch use matching bounds.
     */
    private fun editView(layers: List<PvsLayer>) = PvsEditView(context).apply {
        addLayer(layers)
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 600)
    }

    /**
     * Checks every pixel in `area`, with right and bottom exclusive, for an exact colour match;
     * used where a glyph's exact pixels are not fixed.
     */
    private fun Bitmap.has(color: Int, area: Rect): Boolean =
        (area.left until area.right).any { x -> (area.top until area.bottom).any { y -> getPixel(x, y) == color } }

    @Test
    fun pageOfEveryLayerKindIsDrawn() {
        // Passes `noteEditing = true` with the same 400×600 the view is laid out at.
        val layers = page().createLayerList(context, 400, 600, noteEditing = true)
        assertEquals(listOf(PvsPaperLayer::class, PvsPenLayer::class, PvsShapeLayer::class, PvsTextLayer::class, PvsImageLayer::class),
            layers.map { it::class })
        val bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)
        editView(layers).draw(Canvas(bitmap))

        // A4 fitted to a width of 400 is about 400×297/210 ≈ 566 tall, so y = 550 lies on the
        // yellow paper and y = 5 is expected to lie above it.
        assertEquals(Color.YELLOW, bitmap.getPixel(10, 590 - 40))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 5)) // above the A4 paper fitted to 400×600
        // (100, 100) is the middle of the red stroke from x = 50 to 150 at y = 100.
        assertEquals(Color.RED, bitmap.getPixel(100, 100))
        // x = 200 is the left edge of the blue rectangle spanning 200..300. At its centre (250,
        // 250) the yellow paper shows through.
        assertEquals(Color.BLUE, bitmap.getPixel(200, 250))
        assertEquals(Color.YELLOW, bitmap.getPixel(250, 250)) // a rectangle's outline only
        // The text starts at its translate point (50, 300), so the band below and to the right of
        // that point is scanned for any green pixel.
        assertTrue(bitmap.has(Color.GREEN, Rect(50, 300, 200, 350)))
        // (100, 450) is the centre of the image's 50..150 × 400..500 rectangle.
        assertEquals(Color.MAGENTA, bitmap.getPixel(100, 450))

        // The same page as a thumbnail of the paper alone, at half size.
        val thumbnail = layers.drawToBitmap(layers[0].layerInfo.showRectF, 200f, 283f)
        // The picture centre (100, 450) maps to x = 50 and to y equal to half of (450 − paper
        // top); x needs no shift because the paper's left is 0, as asserted in
        // `undoAndRedoRestoreTheLayerList`.
        assertEquals(Color.MAGENTA, thumbnail.getPixel(50, (450 - layers[0].layerInfo.showRectF.top).toInt() / 2))
    }

    @Test
    fun aPaperWhosePictureIsGoneIsFittedAsAPaperOfItsSize() {
        val plain = listOf(LayerInfo(3)).createLayerList(context, 400, 600, noteEditing = true).single().layerInfo
        // `gone.png` is never written, so this paper points at a missing image file.
        val gone = LayerInfo(3).apply { paperLayerInfo.paperImg = File(context.cacheDir, "gone.png").path }
        val fitted = listOf(gone).createLayerList(context, 400, 600, noteEditing = true).single().layerInfo
        assertEquals(plain.showRectF, fitted.showRectF)
        assertEquals(plain.scalePointF, fitted.scalePointF)
    }

    @Test
    fun eraserRemovesTheStrokeItCrossesAndUndoBringsItBack() {
        // The pen layer covers the whole view and holds a red stroke at y = 100 and a green one at
        // y = 300.
        val pen = LayerInfo(4, showRectF = RectF(0f, 0f, 400f, 600f), pathLayerInfo = PathLayerInfo(pathList = mutableListOf(
            stroke(50f to 100f, 150f to 100f), stroke(50f to 300f, 150f to 300f, color = "#00FF00"))))
        val view = editView(listOf(LayerInfo(3), pen).createLayerList(context, 400, 600, noteEditing = true))
        // Index 1 because the paper layer comes first in the list.
        val penLayer = view.pvsTimeLine.layerList[1]
        val operationUtils = OperationUtils().apply { operationListener = TimeLineListener(view) }
        // Collects deletions across every move of one gesture, so the whole erase becomes one
        // `DeleteMultiLayer` operation and one undo restores it.
        val erased = mutableListOf<PvsLayer>()
        val drag = DragRectView(context).apply {
            pvsEditView = view
            setPenConfig(PenData(PenType.PEN_ERASER, penDpSize = 20f))
            setEditTypeAndShow(LayerType.PEN, penLayer)
            // What the editor's view model does with each eraser move.
            onDragGestureListener = object : GestureAdapter() {
                override fun onEraser(moveX: Float, moveY: Float, eraserSize: Float, eraserType: EraserType, touchEvent: MotionEvent) {
                    // For each move, finds paths in pen and shape layers that the eraser circle
                    // touches. Each one is deleted by owning layer id and path index, and every
                    // non-null result is kept for undo.
                    view.pvsTimeLine.layerList.getPenAndShapeLayerWithoutErase().findIntersectsPaths(moveX, moveY, eraserSize)
                        .forEach { view.pvsTimeLine.deletePathByIndex(it.first.objectId, it.second)?.let(erased::add) }
                    // Recorded only on `ACTION_UP`; recording on each move would split one gesture
                    // into several undo steps.
                    if (touchEvent.actionMasked == MotionEvent.ACTION_UP) operationUtils.addOperation(LayerOperationState.DeleteMultiLayer(erased))
                }
            }
        }
        // A vertical drag at x = 100 from y = 50 to 160 crosses the red stroke at y = 100 but
        // never reaches the green one at y = 300.
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_MOVE to 130f, MotionEvent.ACTION_UP to 160f)
            .forEach { (action, y) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }

        assertEquals(listOf("#00FF00"), penLayer.layerInfo.pathLayerInfo.pathList.map { it.pathColor })
        operationUtils.undo()
        // Strokes are gathered across all layers, because the restored red stroke need not come
        // back into the same layer object.
        val strokes = view.pvsTimeLine.layerList.flatMap { it.layerInfo.pathLayerInfo.pathList }
        assertEquals(setOf("#FF0000", "#00FF00"), strokes.map { it.pathColor }.toSet())
    }

    @Test
    fun penStrokesAreDrawnAndReported() {
        // Each pen type gets a fresh page and view, so strokes from one iteration never affect the
        // next.
        for (penType in listOf(PenType.PEN_DEFAULT, PenType.PEN_STEEL, PenType.PEN_HIGHLIGHTER)) {
            val layers = listOf(LayerInfo(3)).createLayerList(context, 400, 600, noteEditing = true)
            val view = editView(layers)
            // The empty pen layer is built from the paper's `layerInfo`, then added on top of the
            // paper.
            val penLayer = penType.createEmptyPenLayer(layers[0].layerInfo)
            view.addLayer(penLayer)
            // Holds the arguments of the most recent `onPenDraw` call.
            var drawn: Pair<PvsLayer?, PvsLayer?>? = null
            val drag = DragRectView(context).apply {
                pvsEditView = view
                setPenConfig(PenData(penType, Color.RED, penDpSize = 6f))
                setEditTypeAndShow(LayerType.PEN, penLayer)
                onDragGestureListener = object : GestureAdapter() {
                    override fun onPenDraw(oldPvsLayer: PvsLayer?, newPvsLayer: PvsLayer?) {
                        drawn = oldPvsLayer to newPvsLayer
                    }
                }
            }
            // A horizontal drag at y = 100 from x = 50 to 150 passes through the pixel checked at
            // (100, 100).
            listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
                .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0)) }
            // Forces full opacity so that the exact `Color.RED` match does not depend on the
            // layer's own alpha.
            penLayer.layerAlpha = 1f

            // The reported old layer is expected to hold no paths, while the new layer is the very
            // layer drawn into.
            assertEquals(penType.name, 0, drawn!!.first!!.layerInfo.pathLayerInfo.pathList.size)
            assertSame(penLayer, drawn!!.second)
            val bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            assertEquals(penType.name, Color.RED, bitmap.getPixel(100, 100))
        }
    }

    @Test
    fun undoAndRedoRestoreTheLayerList() {
        // `take(1)` keeps only the paper, so the image added below is the only change on the undo
        // stack.
        val view = editView(page().createLayerList(context, 400, 600, noteEditing = true).take(1))
        val operationUtils = OperationUtils().apply { operationListener = TimeLineListener(view) }
        // A second `page()` call yields an image layer not yet in the view (with left = 50).
        val image = page().createLayerList(context, 400, 600, noteEditing = true).last()
        view.addLayer(image)
        operationUtils.addLayer(view.pvsTimeLine.layerList.size, image)
        // The copy must be taken before the move, so the update records the old left of 50 against
        // the new 150.
        val before = image.copy()
        image.layerInfo.showRectF.offset(100f, 0f)
        operationUtils.updateLayer(before, image)
        fun state() = view.pvsTimeLine.layerList.map { it::class to it.layerInfo.showRectF.left }

        // The first undo reverts the move (150 → 50), the second removes the image, after which
        // only redo remains; two redos replay the add and then the move.
        operationUtils.undo()
        assertEquals(listOf(PvsPaperLayer::class to 0f, PvsImageLayer::class to 50f), state())
        operationUtils.undo()
        assertEquals(listOf(PvsPaperLayer::class to 0f), state())
        assertTrue(!operationUtils.hasUndoOperation() && operationUtils.hasRedoOperation())
        operationUtils.redo()
        operationUtils.redo()
        assertEquals(listOf(PvsPaperLayer::class to 0f, PvsImageLayer::class to 150f), state())
        // A new change drops what could be redone.
        operationUtils.undo()
        operationUtils.deleteLayer(1, view.pvsTimeLine.layerList[1])
        assertTrue(!operationUtils.hasRedoOperation())
        assertEquals(1, view.pvsTimeLine.layerList.size)
    }

    @Test
    fun tapSelectsTheLayerUnderIt() {
        val layers = page().createLayerList(context, 400, 600, noteEditing = true)
        val view = editView(layers)
        var clicked: PvsLayer? = null
        view.pvsEditViewListener = object : PvsEditViewListener() {
            override fun onClickLayer(pvsLayer: PvsLayer?) {
                clicked = pvsLayer
            }
        }
        // Sends a down and an up 10 ms apart at one point, then advances the main looper by a
        // second so that any click work the view posted runs before the check.
        fun tap(x: Float, y: Float) {
            val time = SystemClock.uptimeMillis()
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            view.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Only image layers are touchable. x = 300 misses the image's 50..150 span, while (100,
        // 450) is inside it.
        view.setCanTouchLayer(LayerType.IMAGE)
        tap(300f, 450f)
        assertNull(clicked)
        tap(100f, 450f)
        assertSame(layers[4], clicked)
        // The paper is locked: it is never picked.
        clicked = null
        view.setCanTouchLayer(LayerType.PAPER)
        tap(10f, 300f)
        assertNull(clicked)
    }

    /** Applies undo and redo to the canvas, as the note editor does. */
    private class TimeLineListener(private val view: PvsEditView) : OperationListener {
        private fun add(layer: PvsLayer?, isFromTask: Boolean) { if (isFromTask && layer != null) view.addLayer(layer) }
        private fun del(layer: PvsLayer?) { layer?.let { view.pvsTimeLine.removeLayerById(it.objectId) } }
        private fun update(old: PvsLayer?, new: PvsLayer?, isFromTask: Boolean) {
            val index = view.pvsTimeLine.findOldLayerIndex(old?.objectId ?: -1)
            if (isFromTask && new != null && index != -1) view.addLayer(index, new)
        }
        override fun onAddPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean) = add(pvsPenLayer, isFromTask)
        override fun onDelPenLayer(pvsPenLayer: PvsPenLayer?, isFromTask: Boolean) = del(pvsPenLayer)
        override fun onUpdatePenLayer(pvsOldLayer: PvsPenLayer?, pvsPenLayer: PvsPenLayer?, isFromTask: Boolean) = update(pvsOldLayer, pvsPenLayer, isFromTask)
        override fun onAddShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean) = add(pvsShapeLayer, isFromTask)
        override fun onDelShapeLayer(pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean) = del(pvsShapeLayer)
        override fun onUpdateShapeLayer(pvsOldLayer: PvsShapeLayer?, pvsShapeLayer: PvsShapeLayer?, isFromTask: Boolean) = update(pvsOldLayer, pvsShapeLayer, isFromTask)
        override fun onAddImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean) = add(pvsImageLayer, isFromTask)
        override fun onDelImageLayer(pvsImageLayer: PvsImageLayer?, isFromTask: Boolean) = del(pvsImageLayer)
        override fun onUpdateImageLayer(pvsOldImageLayer: PvsImageLayer?, pvsImageLayer: PvsImageLayer?, isFromTask: Boolean) = update(pvsOldImageLayer, pvsImageLayer, isFromTask)
        override fun onAddTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean) = add(pvsTextLayer, isFromTask)
        override fun onDelTextLayer(pvsTextLayer: PvsTextLayer?, isFromTask: Boolean) = del(pvsTextLayer)
        override fun onUpdateTextLayer(pvsOldLayer: PvsTextLayer?, pvsTextLayer: PvsTextLayer?, isFromTask: Boolean) = update(pvsOldLayer, pvsTextLayer, isFromTask)
        override fun onUpdatePaperLayer(oldPaperLayer: PvsPaperLayer?, newPaperLayer: PvsPaperLayer?, isFromTask: Boolean) = update(oldPaperLayer, newPaperLayer, isFromTask)
        override fun onAddMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean) { if (isFromTask) view.addLayer(pvsLayers.orEmpty()) }
        override fun onUpdateMultiLayer(pvsOldLayers: List<PvsLayer>?, pvsLayers: List<PvsLayer>?, isFromTask: Boolean) { if (isFromTask) view.pvsTimeLine.updateAll(pvsLayers.orEmpty()) }
        override fun onDeleteMultiLayer(pvsLayers: List<PvsLayer>?, isFromTask: Boolean) { pvsLayers?.forEach(::del) }
        /**
         * Inserts straight into the timeline list at the recorded index, bypassing `addLayer`.
         */
        override fun onRestoreLayer(index: Int, pvsLayer: PvsLayer) { view.pvsTimeLine.layerList.add(index, pvsLayer) }
        override fun onDataChange() {}
    }

    /**
     * Empty implementations of every callback, so each test overrides only the one gesture it
     * observes.
     */
    private open class GestureAdapter : OnDragGestureListener {
        override fun onClickCloseEditStatus() {}
        override fun onSwitchLayer(pvsLayer: PvsLayer?) {}
        override fun onEraser(moveX: Float, moveY: Float, eraserSize: Float, eraserType: EraserType, touchEvent: MotionEvent) {}
        override fun onPenDraw(oldPvsLayer: PvsLayer?, newPvsLayer: PvsLayer?) {}
        override fun onClickDelete(pvsLayer: PvsLayer?) {}
        override fun onClickEdit(pvsLayer: PvsLayer?) {}
        override fun onClickCopy(pvsLayer: PvsLayer?) {}
        override fun onTranslation(pvsLayer: PvsLayer?, realRect: RectF) {}
        override fun onTranslationEnd(pvsOldLayer: PvsLayer?, pvsLayer: PvsLayer?, realRect: RectF) {}
        override fun onScaleAndRotate(pvsLayer: PvsLayer?, realRect: RectF, mScale: Float, rotateAngle: Float) {}
        override fun onScaleAndRotateEnd(pvsOldLayer: PvsLayer?, pvsLayer: PvsLayer?, realRect: RectF, mScale: Float, rotateAngle: Float) {}
    }
}
