/*
 * Runs exportToPdfCoroutine end to end under Robolectric with native graphics and reads the
 * written PDF back with pdfbox. note() stores a three-page note and two nested outlines in the
 * Room database. export() runs the export on a worker thread while pumping the main looper.
 * colours() renders a page and reduces it to pure colours, so the tests can check page count,
 * strokes and text, bookmarks and whether a share chooser was started. The database singleton is
 * closed and cleared after every test.
 */
package com.sy.module_layer_note.model

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.ExportType
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.func_extension.getNotePdfFolder
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.layer.type.PaperSize
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.torvato.app.StartApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportPdfTaskTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        // Runs in the constructor, so providers are started before note() first touches the
        // database.
        StartApp.startProviders(app)
    }

    @After
    fun reset() {
        // Closing and nulling the private static instance means the next test opens the database
        // afresh instead of reusing this one.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    private fun <T> io(block: () -> T): T {
        var result: T? = null
        // Runs the block on a new thread and joins it, because Room refuses queries on the main
        // thread, which is the test thread here.
        thread { result = block() }.join()
        return result as T
    }

    // Magenta and green, not red: pdfbox-android fills Bitmaps with R,G,B,A bytes, and Robolectric's native
    // ARGB_8888 buffer is B,G,R,A (a red Bitmap copies out as 0,0,255,255), so red reads back blue.
    // The PDF itself holds red as 255,0,0; the swap is in the read-back only.
    /** Three pages, each with a magenta stroke and green text, saved as the editor leaves them; page 2 and 3 have outlines. */
    private fun note(): NoteInfo {
        // Each page holds a white A4 paper layer (type 3), a type 4 path layer with one 20 px
        // stroke from x 50 to 300 at y 100, and a type 2 text layer inside 50,300 to 350,400.
        // createLayerList lays them out on a 400 by 566 page, which is close to A4's 210 by 297
        // ratio.
        val pages = (1..3).map {
            mutableListOf(
                LayerInfo(3).apply { paperLayerInfo.paperSize = PaperSize.SIZE_A4; paperLayerInfo.bgColor = "#FFFFFF" },
                LayerInfo(4, pathLayerInfo = PathLayerInfo(pathList = mutableListOf(Path(
                    pointFList = mutableListOf(PointF(50f, 100f), PointF(300f, 100f)), pathColor = "#FF00FF", pathSize = 20f)))),
                LayerInfo(2, showRectF = RectF(50f, 300f, 350f, 400f), transPointF = PointF(50f, 300f), textLayerInfo = TextLayerInfo("WWWW", 60f, "#00FF00")),
            ).also { page -> page.createLayerList(app, 400, 566, false) }
        }
        val note = NoteInfo(noteName = "exported", pageList = pages.toMutableList())
        val dao = NoteDatabase.getInstance(app).noteDao()
        // The id returned by the insert is written back, so the outlines and the export refer to
        // the stored row.
        note.noteId = io { dao.insertNoteInfo(note) }
        io {
            // pageNum is 1-based here. Chapter on page 2 is expected at zero-based PDF page 1 in
            // the editable test.
            val chapter = dao.insertOutline(Outline("Chapter", noteId = note.noteId, pageNum = 2))
            // The chapter's id is passed as the second argument, which nests Section under it, as
            // chapter.firstChild later checks.
            dao.insertOutline(Outline("Section", chapter, note.noteId, 3))
        }
        return note
    }

    private fun export(type: ExportType, note: NoteInfo, pages: List<Int>, share: Boolean) {
        val loading = mutableStateOf(DialogData())
        // The export runs in runBlocking on its own thread, writing a file named out.
        val t = thread { runBlocking { exportToPdfCoroutine(type, note, app, pages, "out", loading, share) } }
        while (t.isAlive) {
            // Under Robolectric, work the export posts to the main thread only runs when the test
            // idles the looper. Without this loop, that work would never run while the export
            // thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle drains anything posted just before the thread ended, such as the share
        // intent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun colours(doc: PDDocument, page: Int): Set<Int> {
        val bitmap = PDFRenderer(doc).renderImage(page, 1f)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Each channel becomes 0 below 128 and 255 from 128 up, because 255 / 128 is 1 in integer
        // division. An antialiased pink 200,40,210 therefore maps to 255,0,255, which is
        // Color.MAGENTA.
        return pixels.map { Color.rgb(Color.red(it) / 128 * 255, Color.green(it) / 128 * 255, Color.blue(it) / 128 * 255) }.toSet()
    }

    @Test
    fun flatExportHoldsTheChosenPagesWithStrokesAndTextAndIsShared() {
        val note = note()
        // One flag per note page; pages flagged 1 are exported, so 1,0,1 gives two pages.
        export(ExportType.Pdf, note, listOf(1, 0, 1), share = true)
        val file = File(app.getNotePdfFolder(), "out.pdf")
        PDDocument.load(file).use { doc ->
            assertEquals(2, doc.numberOfPages)
            // Output page 0 is note page 1, since page 2 was left out.
            val colours = colours(doc, 0)
            assertTrue(colours.toString(), Color.MAGENTA in colours && Color.GREEN in colours)
        }
        // With share true the export starts a chooser whose EXTRA_INTENT is the send intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
    }

    @Test
    fun editableExportHasBookmarksForTheOutlineAndIsNotSharedWhenNotAsked() {
        val note = note()
        export(ExportType.EditPdf, note, listOf(1, 1, 1), share = false)
        PDDocument.load(File(app.getNotePdfFolder(), "out.pdf")).use { doc ->
            assertEquals(3, doc.numberOfPages)
            val colours = colours(doc, 1)
            assertTrue(colours.toString(), Color.MAGENTA in colours && Color.GREEN in colours)
            val chapter = doc.documentCatalog.documentOutline.firstChild
            assertEquals("Chapter", chapter.title)
            assertEquals("Section", chapter.firstChild.title)
            // The chapter's destination is zero-based page 1, which is the 1-based pageNum 2 it
            // was stored with.
            assertEquals(1, doc.pages.indexOf(chapter.findDestinationPage(doc)))
        }
        // With share false, no activity is started at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
