/*
 * Exports a note to PDF through the editor's 更多 → 导出分享 dialog. Each test stores a note on a
 * background thread, opens the editor by its ARouter route, launches the started intent with
 * ActivityScenario, and waits until the dialog counts every page as picked. One test then narrows
 * the page range in CatalogListActivity and hands the result back. The other exports and reads the
 * PDF with PdfBox to check colours, page count and bookmarks. reset closes the scenario and the
 * NoteDatabase singleton, then clears the singleton by reflection, so no open database carries
 * over to the next test.
 */
package com.sy.module_layer_note.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.func_extension.getNotePdfFolder
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.layer.type.PaperSize
import com.torvato.app.StartApp
import materialserver.MaterialServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import androidx.compose.ui.test.onLast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteEditExportTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<NoteEditActivity>? = null

    @After
    fun reset() {
        scenario?.close()
        // The instance field is reached by reflection; the safe call skips a null instance, so
        // reset also works when no test opened the database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * A white A4 paper layer, which each test page starts with.
     */
    private fun paper() = LayerInfo(3).apply { paperLayerInfo.paperSize = PaperSize.SIZE_A4; paperLayerInfo.bgColor = "#FFFFFF" }

    /** Opens the note in the editor by its route and the export dialog from 更多 → 导出分享. */
    private fun openExportDialog(pages: List<MutableList<LayerInfo>>, outline: (Long) -> Unit = {}): NoteEditActivity {
        var id = 0L
        // The insert runs on its own thread and join waits for it, so id holds the new note's id,
        // and any outlines exist, before navigation.
        thread { id = NoteDatabase.getInstance(app).noteDao().insertNoteInfo(NoteInfo(noteName = "Trip", pageList = pages.toMutableList())); outline(id) }.join()
        // The start that navigation makes is picked up as the shadow application's next started
        // activity and launched through ActivityScenario, which reset closes.
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, id).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        scenario = ActivityScenario.launch(shadowOf(app).nextStartedActivity)
        var editor: NoteEditActivity? = null
        scenario!!.onActivity { editor = it }
        // Idling the main looper on each poll lets the editor load; noteInfo becomes non-null once
        // the note has been read.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); editor!!.noteInfo != null }

        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("导出分享").performClick()
        // The label reads picked/total pages, so with n pages the wait is for n/n, for example
        // 3/3页.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("${pages.size}/${pages.size}页").fetchSemanticsNodes().isNotEmpty() }
        return editor!!
    }

    @Test
    fun theExportMenuOpensTheDialogAndThePageRangePickedInTheCatalogReachesIt() {
        val editor = openExportDialog((1..3).map { mutableListOf(paper()) })
        rule.onNodeWithText("导出单页").performClick()

        // The page range is picked in the catalog: page 2 is left out, and back hands the choice on.
        val pick = shadowOf(app).nextStartedActivity
        // The catalog is built from the intent the editor started, so it sees the same request.
        val catalog = Robolectric.buildActivity(CatalogListActivity::class.java, pick).setup().get()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("第3页").fetchSemanticsNodes().isNotEmpty() }
        // onLast picks the last node described as 第2页, which toggles page 2 off.
        rule.onAllNodesWithContentDescription("第2页").onLast().performClick()
        catalog.onBackPressedDispatcher.onBackPressed()
        val picked = shadowOf(catalog)
        // The selection comes back as one flag per page: pages 1 and 3 are picked and page 2 is
        // not.
        assertEquals(listOf(1, 0, 1), picked.resultIntent.getIntegerArrayListExtra("SELECT_LIST"))
        // The catalog's result is delivered to the editor for the request it started, after which
        // the label turns to 2/3页.
        shadowOf(editor).receiveResult(pick, picked.resultCode, picked.resultIntent)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("2/3页").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Page 1 holds a magenta stroke and green text; page 2 is blank and carries the outline. */
    @Test
    fun exportPressedInTheDialogWritesEveryPageWithItsDrawingAndABookmarkPerOutlineEntry() {
        val drawn = mutableListOf(paper(),
            LayerInfo(4, pathLayerInfo = PathLayerInfo(pathList = mutableListOf(Path(
                pointFList = mutableListOf(PointF(50f, 100f), PointF(300f, 100f)), pathColor = "#FF00FF", pathSize = 20f)))),
            LayerInfo(2, showRectF = RectF(50f, 300f, 350f, 400f), transPointF = PointF(50f, 300f), textLayerInfo = TextLayerInfo("WWWW", 60f, "#00FF00")),
        ).also { it.createLayerList(app, 400, 566, false) } // laid out, as the editor saves a page
        openExportDialog(listOf(drawn, mutableListOf(paper()))) { id ->
            val dao = NoteDatabase.getInstance(app).noteDao()
            // The inner insert returns Chapter's id, which becomes Section's second argument, so
            // Section nests under Chapter; both point at page 2.
            dao.insertOutline(Outline("Section", dao.insertOutline(Outline("Chapter", noteId = id, pageNum = 2)), id, 2))
        }
        rule.onNodeWithText("导出").performClick()
        // The dialog shares what it exports; the loading dialog closes once the file is closed.
        rule.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Export counts as finished once a chooser intent has been started for sharing and the
            // 导出中... text has gone.
            shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER && rule.onAllNodesWithText("导出中...").fetchSemanticsNodes().isEmpty()
        }

        PDDocument.load(File(app.getNotePdfFolder(), "Trip.pdf")).use { doc ->
            assertEquals(2, doc.numberOfPages)
            val page = PDFRenderer(doc).renderImage(0, 1f)
            val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
            // Each channel is snapped to 0 or 255, with values below 128 becoming 0, so
            // anti-aliased edges fall onto pure colours; for example, (250, 10, 240) maps to
            // magenta.
            val colours = pixels.map { Color.rgb(Color.red(it) / 128 * 255, Color.green(it) / 128 * 255, Color.blue(it) / 128 * 255) }.toSet()
            assertTrue(colours.toString(), Color.MAGENTA in colours && Color.GREEN in colours)
            val chapter = doc.documentCatalog.documentOutline.firstChild
            assertEquals(listOf("Chapter", "Section"), listOf(chapter.title, chapter.firstChild.title))
            // The bookmark's page is at index 1, the second page, which matches pageNum 2.
            assertEquals(1, doc.pages.indexOf(chapter.findDestinationPage(doc)))
        }
    }
}
