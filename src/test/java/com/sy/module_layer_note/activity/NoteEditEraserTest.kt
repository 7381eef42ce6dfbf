/*
 * Draws one pen stroke on a new note, switches to the eraser and drags across the stroke. It then
 * checks that both the stored note and a reopened editor hold no strokes. It uses the same
 * EditorSession as the other editor tests, with native graphics on.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sy.module_layer_note.layer.PvsPenLayer
import com.torvato.app.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The eraser on real graphics, as the app's start runs it: it finds the strokes it crosses from their drawn outlines. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditEraserTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()
    private val s = EditorSession(app, rule)

    @After
    fun reset() = s.close()

    private fun strokesSaved(id: Long): Int {
        // Running the main looper's pending work first lets queued saves reach the database before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        return s.note(id).pageList[0].filter { it.layerType == 4 }.sumOf { it.pathLayerInfo.pathList.size }
    }

    @Test
    fun theEraserTakesAwayTheStrokeItCrosses() {
        val id = s.newNote()
        var activity = s.open(id)
        rule.onNodeWithText("钢笔").performClick()
        rule.waitUntil(5_000) { s.page(activity)!!.currentLayers.any { it is PvsPenLayer } }
        s.drag(activity, 100f to 300f, 150f to 300f, 200f to 300f)
        rule.waitUntil(5_000) { strokesSaved(id) == 1 }
        rule.onNodeWithText("橡皮擦").performClick()
        rule.waitForIdle()
        // Eleven points at x 150, from y 250 to 350 in steps of 10, cross the stroke drawn along y
        // 300 between x 100 and 200.
        s.drag(activity, *(250..350 step 10).map { 150f to it.toFloat() }.toTypedArray())
        rule.waitUntil(10_000) { strokesSaved(id) == 0 }
        rule.onNodeWithText("返回").performClick()
        activity = s.open(id)
        assertEquals(0, s.page(activity)!!.currentLayers.filterIsInstance<PvsPenLayer>().sumOf { it.layerInfo.pathLayerInfo.pathList.size })
    }
}
