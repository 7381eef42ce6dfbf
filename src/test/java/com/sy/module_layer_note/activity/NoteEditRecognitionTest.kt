/*
 * Checks the editor's 文字识别 and 翻译 actions on a page whose only content is a picture of text. The
 * test renders HELLO WORLD into a PNG and saves a note holding it as an image layer. It then opens
 * the editor through its ARouter route, recognises the words, copies them to the clipboard, and
 * then translates them. AipServer is started in the constructor and stopped in reset. reset also
 * closes the NoteDatabase singleton and clears it through reflection, so the next test builds a
 * fresh database.
 */
package com.sy.module_layer_note.activity

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.launcher.ARouter
import com.baidubce.aip.AipServer
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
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
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp")
class NoteEditRecognitionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before the rule is built, so providers and the recognition server are up before
     * anything launches.
     */
    init {
        StartApp.startProviders(app)
        AipServer.start()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<NoteEditActivity>? = null

    @After
    fun reset() {
        scenario?.close()
        AipServer.stop()
        // Reaches the private static instance field of NoteDatabase. The cached database is closed
        // and nulled, so getInstance opens a new one in the next test instead of reusing a closed
        // one.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * True when any node's text contains the given text, so it also matches inside longer result
     * text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun identifyShowsThePicturesWordsAndCopiesThemAndTranslateShowsTheStandInsResult() {
        val picture = File(app.cacheDir, "words.png")
        Bitmap.createBitmap(360, 80, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("HELLO WORLD", 10f, 58f, Paint().apply { color = Color.BLACK; textSize = 50f; isAntiAlias = true })
            }
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // A white paper layer, then a type-1 image layer whose 360x80 showRectF matches the bitmap
        // at scale 1.
        val page = mutableListOf(
            LayerInfo(3).apply { paperLayerInfo.bgColor = "#FFFFFF" },
            // On the page, which the 1200dp wide editor centres from x 317 to 883.
            LayerInfo(1, showRectF = RectF(400f, 100f, 760f, 180f), transPointF = PointF(400f, 100f),
                scalePointF = PointF(1f, 1f), imageLayerInfo = ImageLayerInfo(picture.absolutePath)),
        )
        var id = 0L
        // Joining waits for the insert, so id holds the new note's id before the route is built
        // with it.
        thread { id = NoteDatabase.getInstance(app).noteDao().insertNoteInfo(NoteInfo(noteName = "Words", pageList = mutableListOf(page))) }.join()
        // Opened as the note list does: through the editor's route.
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, id).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        scenario = ActivityScenario.launch(shadowOf(app).nextStartedActivity)
        lateinit var activity: NoteEditActivity
        scenario!!.onActivity { activity = it }
        // Polls up to 10 seconds, idling the main looper, until the fragment is attached and has
        // loaded both layers, paper and picture.
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.getCurrentEditFragment()?.takeIf { it.isAdded }?.currentLayers?.size == 2
        }

        rule.onNodeWithText("文字识别").performClick()
        // Recognition goes through the server, hence the 20 second wait.
        rule.waitUntil(20_000) { shown("HELLO WORLD") }
        rule.onNodeWithContentDescription("复制").performClick()
        rule.waitForIdle()
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The copied text is the recognised line followed by two newlines.
        assertEquals("HELLO WORLD\n\n", clip.getItemAt(0).text.toString())

        // Waiting for the result to leave the screen means the later match on HELLO WORLD can only
        // come from the translation.
        rule.waitUntil(5_000) { !shown("HELLO WORLD") }
        rule.onNodeWithText("翻译").performClick()
        // The translation stand-in gives each line back as it reads it.
        rule.waitUntil(20_000) { shown("HELLO WORLD") && shown("目前仅支持英译中") }
    }
}
