/*
 * Compose UI tests on Robolectric for the note list page and the bin page, which seed the note
 * database directly and then drive menus, dialogs and buttons by their visible text. Database
 * calls go through db() on a worker thread. Checks poll through waitUntil, which idles the compose
 * rule between tries. more() finds a card's more button by where it sits beside the card's name.
 * After each test, reset() closes the activity, waits for the view models' jobs, and then closes
 * and clears the database singleton. The last tests import a generated PDF through the PdfMedia
 * provider and export a drawn note as a PDF.
 */
package com.sy.module_layer_note.newui.page

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Environment
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sy.module_layer_note.activity.GarbageStationPage
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.activity.NoteEditActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.sy.module_layer_note.layer.PvsPaperLayer
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.torvato.app.StartApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import materialserver.MaterialServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NoteListPageTest {
    init {
        // Runs before each test, since each test gets a fresh instance of this class.
        StartApp.startProviders(RuntimeEnvironment.getApplication())
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Opened for each test instance; reset() closes it and clears the singleton, so each test
     * starts with a fresh database.
     */
    private val dao: NoteDao = NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).noteDao()

    // Room refuses queries on the main thread, which is the test's thread here.
    private fun <T> db(block: NoteDao.() -> T): T {
        // The Result carries an exception from the worker back to the caller, and getOrThrow
        // rethrows it on the test thread, so a failed query fails the test.
        var result: Result<T>? = null
        thread { result = runCatching { dao.block() } }.join()
        return result!!.getOrThrow()
    }

    // The view model loads on its own threads, so waiting takes real time, not the test clock's.
    private fun waitUntil(condition: () -> Boolean) {
        // The condition is tested only after waitForIdle, so recomposition has run; after 10
        // seconds check throws with a message instead of looping on.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition still not met" }
            Thread.sleep(20)
        }
    }

    /**
     * Counts the nodes whose text equals this string exactly; it serves both to wait for text and
     * to check that text is gone.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun waitFor(text: String): SemanticsNodeInteraction {
        waitUntil { shown(text) > 0 }
        // When the text appears more than once, the last node found is returned.
        return rule.onAllNodesWithText(text).onLast()
    }

    /** Opens the more menu of the card named so (the more button beside its name) and picks an entry. */
    private fun more(name: String, entry: String) {
        // Keeps the more buttons to the right of the name whose top is no more than 40 px above
        // the name's top, then takes the one with the smallest summed offset. Example: name at
        // (10, 100) and buttons at (200, 95) and (200, 300) score -5 + 190 = 185 and 200 + 190 =
        // 390, so the first wins.
        val label = waitFor(name).fetchSemanticsNode().boundsInRoot
        val buttons = rule.onAllNodesWithContentDescription("更多")
        val index = buttons.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.left > label.left && it.value.boundsInRoot.top > label.top - 40 }
            .minBy { it.value.boundsInRoot.top - label.top + it.value.boundsInRoot.left - label.left }.index
        // withIndex kept each button's place in the full node list, so this index still points at
        // the chosen button.
        buttons[index].performClick()
        waitFor(entry).performClick()
    }

    @After
    fun reset() {
        // The page's view model loads on threads of its own: their work ends with the page, before the database closes.
        val store = rule.activity.viewModelStore
        // The jobs are collected while the activity is alive, before closing it clears its view
        // model store; only view models that are CoroutineScopes are found this way.
        val jobs = store.keys().mapNotNull { (store[it] as? CoroutineScope)?.coroutineContext?.get(Job) }
        rule.activityRule.scenario.close()
        // Blocks until every collected job has completed, so no load reaches the database after it
        // is closed below.
        runBlocking { jobs.joinAll() }
        // Clears the database singleton the same way as in the fragment test, so the next test's
        // getInstance opens a new database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * Seeds folder Work with note Plan inside it, at the root (parent -1L), then enters and leaves
     * the folder. A rename to three spaces must leave the rename dialog open; a rename to Jobs
     * must be stored and shown once.
     */
    @Test
    fun folderIsOpenedRenamedAndLeftAgainWhileABlankNameIsRefused() {
        val folderId = db { insertFolder(Folder("Work", parentFolderId = -1L)) }
        db { insertNoteInfo(NoteInfo(noteName = "Plan", parentFolderId = folderId)) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        // This note sits at the root besides the seeded ones, so its text shows that the root list
        // has loaded.
        waitFor("新手快速上手指南快来了解一起学习")

        waitFor("Work").performClick()
        waitFor("Plan")
        rule.onNodeWithText("返回").performClick()
        waitFor("新手快速上手指南快来了解一起学习")

        more("Work", "重命名")
        rule.onNode(hasSetTextAction()).performTextReplacement("   ")
        rule.onNodeWithText("确认").performClick()
        rule.waitForIdle()
        // The dialog is still open after the blank name, which means that name was refused.
        rule.onNodeWithText("重命名文档").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("Jobs")
        rule.onNodeWithText("确认").performClick()
        // The stored name is awaited first, then the screen, where the dialog must be gone and
        // Jobs shown exactly once.
        waitUntil { db { loadRecentFolders(-1L) }.single().folderName == "Jobs" }
        waitUntil { shown("重命名文档") == 0 && shown("Jobs") == 1 }
    }

    /**
     * Inside Work, Sub is moved to the root, Plan is copied into two Plans, and one Plan goes to
     * the bin; back at the root, Sub is listed, and Work cannot be moved into itself.
     */
    @Test
    fun folderIsMovedToTheRootAndANoteCopiedAndSentToTheBin() {
        val folderId = db { insertFolder(Folder("Work", parentFolderId = -1L)) }
        val subId = db { insertFolder(Folder("Sub", parentFolderId = folderId)) }
        db { insertNoteInfo(NoteInfo(noteName = "Plan", parentFolderId = folderId)) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        waitFor("Work").performClick()
        waitFor("Plan")

        // Moving to the root gives the folder the root's parent id.
        more("Sub", "移动")
        // The move dialog is confirmed without entering a folder, which moves Sub to the root.
        waitFor("移入").performClick()
        waitUntil { db { loadRecentFolders(-1L) }.any { it.folderId == subId } }
        // Sub leaves the Work listing once it lives at the root.
        waitUntil { shown("Sub") == 0 }

        more("Plan", "复制")
        // The copy keeps the name, so Work then holds two notes named Plan.
        waitUntil { db { loadRecentNotes(folderId) }.count { it.noteName == "Plan" } == 2 }
        waitUntil { shown("Plan") == 2 }

        more("Plan", "移到回收站")
        waitUntil { db { loadGarbageNotes() }.size == 1 }
        // One Plan remains on screen; the other is the bin's only note.
        waitUntil { shown("Plan") == 1 }

        rule.onNodeWithText("返回").performClick()
        waitFor("Sub")

        // A folder cannot be entered in its own move dialog, so it is not moved into itself.
        more("Work", "移动")
        waitFor("移动文件夹")
        // Tapping Work in its own move dialog does not enter it, so the confirm that follows
        // targets the root again.
        rule.onAllNodesWithText("Work").onLast().performClick()
        rule.onNodeWithText("移入").performClick()
        rule.waitForIdle()
        // The parent is still -1L, so Work was not moved into itself.
        assertEquals(-1L, db { loadRecentFolders() }.single { it.folderId == folderId }.parentFolderId)
    }

    /**
     * Four notes: Live outside the bin and three inside it. Kept is restored, Gone is deleted for
     * good after a confirmation, and emptying the bin removes Old; the root then holds Kept, Live
     * and the guide note.
     */
    @Test
    fun binRestoresDeletesAndEmptiesWithoutTouchingLiveNotes() {
        val live = db { insertNoteInfo(NoteInfo(noteName = "Live")) }
        val kept = db { insertNoteInfo(NoteInfo(noteName = "Kept", garbage = true)) }
        val gone = db { insertNoteInfo(NoteInfo(noteName = "Gone", garbage = true)) }
        db { insertNoteInfo(NoteInfo(noteName = "Old", garbage = true)) }
        rule.setContent { GarbageStationPage(onBack = {}) }
        waitFor("Kept")

        more("Kept", "放回原处")
        waitUntil { !db { getNoteById(kept) }.garbage }

        more("Gone", "永久删除")
        // Permanent deletion asks for confirmation first.
        waitFor("删除").performClick()
        waitUntil { db { loadGarbageNotes() }.none { it.noteId == gone } }

        rule.onNodeWithText("清空").performClick()
        // Once the confirm dialog is open, two nodes carry this text; the one at index 1 is
        // pressed to confirm.
        rule.onAllNodes(hasText("清空"))[1].performClick()
        waitUntil { db { loadGarbageNotes() }.isEmpty() }
        // The names are sorted, so the check ignores list order; the guide note was at the root
        // from the start.
        assertEquals(listOf("Kept", "Live", "新手快速上手指南快来了解一起学习"), db { loadRecentNotes(-1L) }.map { it.noteName }.sorted())
        assertEquals(false, db { getNoteById(live) }.garbage)
    }

    /**
     * NATIVE graphics mode makes drawing real, so pixels can be read back. A binned folder and
     * note are seeded; select mode is entered and the notes tab chosen, which hides the folder,
     * and then Memo is picked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNotePickedOnTheBinsNoteTabIsFramedThere() {
        db { insertFolder(Folder("Box", modifyTime = 2_000L, garbage = true)) }
        db { insertNoteInfo(NoteInfo(noteName = "Memo", modifyTime = 1_000L, garbage = true)) }
        rule.setContent { GarbageStationPage(onBack = {}) }
        waitFor("Memo")
        rule.onNodeWithText("选择").performClick()
        rule.onNodeWithText("笔记").performClick()
        waitUntil { shown("Box") == 0 }
        waitFor("Memo").performClick()
        rule.waitForIdle()
        // The card is framed in the accent colour along its top edge.
        val card = waitFor("Memo").fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        // The whole window is drawn into a bitmap of its own size, so window coordinates from
        // boundsInWindow index it directly.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Scans the pixel row one below the card's top edge across its width for the exact opaque
        // colour 0xFF3E60A2; one matching pixel is enough.
        assertTrue((card.left.toInt() until card.right.toInt()).any { shot.getPixel(it, card.top.toInt() + 1) == 0xFF3E60A2.toInt() })
    }

    /**
     * The folder dialog first refuses an empty name with a toast. With no cover picked, Trips is
     * then saved with folder_white.png. After that, the note's cover is changed to the second
     * cover in the dialog's list, cover_navy.png.
     */
    @Test
    fun folderIsCreatedFromThePlusMenuWithAServerCoverAndANoteCoverChanged() {
        // The covers in both dialogs come from the material server.
        MaterialServer.start()
        val note = db { insertNoteInfo(NoteInfo(noteName = "Plan")) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        waitFor("Plan")

        rule.onNodeWithText("+").performClick()
        waitFor("新建文件夹").performClick()
        waitFor("新建文件夹")
        // onLast picks the confirm button of the dialog just opened.
        rule.onAllNodesWithText("确认").onLast().performClick()
        rule.waitForIdle()
        // The toast's text, read through StartApp.screenTexts, must be exactly this one message.
        waitUntil { ShadowToast.getLatestToast()?.view?.let(StartApp::screenTexts) == listOf("请输入文件夹名称") }
        // Waits until the White cover has loaded before typing the name.
        waitUntil { rule.onAllNodesWithContentDescription("White").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("Trips")
        rule.onAllNodesWithText("确认").onLast().performClick()
        waitUntil { db { loadRecentFolders(-1L) }.any { it.folderName == "Trips" } }
        val files = "http://127.0.0.1:${MaterialServer.PORT}/files/"
        assertEquals(files + "folder_white.png", db { loadRecentFolders(-1L) }.single { it.folderName == "Trips" }.folderCover)
        waitFor("Trips")

        more("Plan", "更改封面")
        // Clickable nodes inside a scrollable list within a dialog are the cover items; at least
        // two must have loaded before the second one is picked.
        waitUntil { rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().size >= 2 }
        // The click goes through the node's semantics action, not through a touch gesture at its
        // position.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and hasAnyAncestor(isDialog()))[1].performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("保存").performClick()
        waitUntil { db { getNoteById(note) }.cover == files + "cover_navy.png" }
    }

    /** The device's media store as the import dialog reads it, listing the PDFs the test made. */
    class PdfMedia : ContentProvider() {
        /**
         * Returning true lets the provider start; it needs no setup of its own.
         */
        override fun onCreate() = true
        /**
         * Builds one row per PDF in the cache folder, with ids counting from 1 and Download/ as
         * the relative path; projection, selection, arguments and order are all ignored.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("_data", "_display_name", "mime_type", "_size", "_id", "relative_path", "title", "date_added")).apply {
                context!!.cacheDir.listFiles { file -> file.extension == "pdf" }!!.forEachIndexed { i, pdf ->
                    addRow(arrayOf(pdf.absolutePath, pdf.name, "application/pdf", pdf.length(), i + 1, "Download/", pdf.nameWithoutExtension, 0))
                }
            }
        /**
         * Whatever uri is asked for, this opens the cache's book.pdf read-only, so every listed
         * row reads as that file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "book.pdf"), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Builds a three-page PDF and imports book.pdf from the plus menu through PdfMedia. The new
     * note must have three paper images with the pages' proportions, in order, and the editor
     * opened from the started intent must show it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPdfPickedFromThePlusMenuBecomesANoteOfAsManyPagesInOrderThatOpensInTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // Pages 100 pt wide and 100, 200, 300 pt high, so their order shows, each with a line in Helvetica, not embedded.
        PDDocument().use { doc ->
            repeat(3) { i ->
                val page = PDPage(PDRectangle(100f, 100f * (i + 1))).also(doc::addPage)
                PDPageContentStream(doc, page).use { it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(10f, 10f); it.showText("Page ${i + 1}"); it.endText() }
            }
            // Saved in the cache, where PdfMedia lists and opens it.
            doc.save(File(app.cacheDir, "book.pdf"))
        }
        // Registered under the media authority, so the import dialog's media queries reach
        // PdfMedia.
        Robolectric.setupContentProvider(PdfMedia::class.java, "media")
        rule.setContent { NoteListPage(onItemClick = {}) }
        rule.onNodeWithText("+").performClick()
        waitFor("导入pdf").performClick()
        waitFor("book.pdf").performClick()
        rule.onNodeWithText("添加").performClick()
        // An activity start shows that the import has finished and the editor has been asked for.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }

        val note = db { loadRecentNotes() }.single { it.fromPdf }
        // Each paper image is measured as height * 100 / width: the 100 by 200 page gives 200 at
        // any render scale, so the list checks both order and shape.
        assertEquals(listOf(100, 200, 300), note.pageList.map { BitmapFactory.decodeFile(it.single().paperLayerInfo.paperImg).let { b -> b.height * 100 / b.width } })
        // The editor is built from the very intent the page started, extras included.
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val editor = controller.get()
        // Waits until the editor has loaded this note with all three pages.
        waitUntil { editor.noteInfo?.noteId == note.noteId && editor.noteInfo?.pageList?.size == 3 }
        // The PDF's name without .pdf, book, appears in the editor.
        waitFor("book")
        // The first page shows its paper picture.
        waitUntil { editor.getCurrentEditFragment()?.takeIf { it.view != null }?.currentLayers?.filterIsInstance<PvsPaperLayer>()?.single()?.layerBitmap != null }
        // The editor's database flows end with it, before the database closes.
        controller.pause().stop().destroy()
    }

    /**
     * Opens the import dialog with one PDF, adds later.pdf to the cache, and expects the refresh
     * button to list it; the files hold only a %PDF header, since nothing is imported.
     */
    @Test
    fun theImportDialogsRefreshListsAPdfAddedSinceItOpened() {
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "book.pdf").writeText("%PDF")
        Robolectric.setupContentProvider(PdfMedia::class.java, "media")
        rule.setContent { NoteListPage(onItemClick = {}) }
        rule.onNodeWithText("+").performClick()
        waitFor("导入pdf").performClick()
        waitFor("book.pdf")
        File(app.cacheDir, "later.pdf").writeText("%PDF")
        rule.onNodeWithText("点击刷新").performClick()
        waitFor("later.pdf")
    }

    /** 导出/分享 in a note's more menu: page 1 holds a magenta stroke, page 2 is blank. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNoteExportedFromItsMoreMenuLandsInDownloadPdfAndIsOfferedToShare() {
        // The 320 by 640 dp qualifier and native graphics mode let the page lay out and the stroke
        // render into the exported file.
        val app = RuntimeEnvironment.getApplication()
        // paper() gives a fresh paper layer for each page, A4 on white.
        fun paper() = LayerInfo(3).apply { paperLayerInfo.paperSize = PaperSize.SIZE_A4; paperLayerInfo.bgColor = "#FFFFFF" }
        // Page 1 is the paper plus a magenta stroke 20 wide from (50, 100) to (300, 100).
        val drawn = mutableListOf(paper(), LayerInfo(4, pathLayerInfo = PathLayerInfo(pathList = mutableListOf(Path(
            pointFList = mutableListOf(PointF(50f, 100f), PointF(300f, 100f)), pathColor = "#FF00FF", pathSize = 20f)))))
            .also { it.createLayerList(app, 400, 566, false) } // laid out, as the editor saves a page
        // Two pages: the drawn list, then a list holding only a paper layer.
        db { insertNoteInfo(NoteInfo(noteName = "Trip", pageList = mutableListOf(drawn, mutableListOf(paper())))) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        more("Trip", "导出/分享")
        // The dialog shows the note's page count once it has read it; 导出 is pressed then.
        waitUntil { shown("2/2页") > 0 }
        rule.onNodeWithText("导出").performSemanticsAction(SemanticsActions.OnClick)
        // The export counts as done once a chooser has been started and the exporting message is
        // gone.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER && shown("导出中...") == 0 }

        // The chooser wraps the share intent in EXTRA_INTENT, and its type must be PDF.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        // The file lands at pdf/ plus the note name plus .pdf inside the public Download folder.
        PDDocument.load(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdf/Trip.pdf")).use { doc ->
            assertEquals(2, doc.numberOfPages)
            // Page 0 is rendered at scale 1; any strongly magenta pixel shows that the stroke
            // reached the PDF.
            val page = PDFRenderer(doc).renderImage(0, 1f)
            val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
            // The bounds accept near-magenta pixels as well as exact #FF00FF, such as blended
            // edges of the stroke.
            assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) > 200 })
        }
    }
}
