/*
 * Robolectric tests of the note cloud. Covered: uploading a note from the editor, the cloud page's
 * list and used-space label, downloading a copy that opens read-only with remapped outlines,
 * deleting a record together with its stored file, the import entry on the note list, the space
 * check before upload, and the case with no signed-in user. JUnit makes one instance per test, so
 * the init block runs again for every test. reset signs out, closes any editor and discards the
 * database singleton. Database work goes through db; UI waits go through waitUntil, which polls
 * with a 10-second limit.
 */
package com.sy.module_layer_note.activity

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import cloudserver.CloudServer
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.R
import com.sy.module_layer_note.baishanyun.NoteStorageServer
import com.sy.module_layer_note.baishanyun.model.BSUploadState
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.func_extension.UploadCloudState
import com.sy.module_layer_note.func_extension.addNoteCloudRecord
import com.sy.module_layer_note.func_extension.byteToFitMemorySize
import com.sy.module_layer_note.func_extension.getMB
import com.sy.module_layer_note.func_extension.getNoteCloudRecordList
import com.sy.module_layer_note.func_extension.getNoteZipFolder
import com.sy.module_layer_note.func_extension.upload
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.newui.page.NoteListPage
import com.torvato.app.StartApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.SignIn
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NoteCloudTest {
    init {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
        CloudServer.start()
        NoteStorageServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = RuntimeEnvironment.getApplication()
    private val dao: NoteDao = NoteDatabase.getInstance(context).noteDao()

    /**
     * Runs the DAO block on a new thread and joins it, keeping the query off the test's thread.
     * runCatching captures any exception so getOrThrow rethrows it here and fails the test. The !!
     * holds because the worker always assigns result before the join returns.
     */
    private fun <T> db(block: NoteDao.() -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching { dao.block() } }.join()
        return result!!.getOrThrow()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Each round first idles the Compose rule so pending recompositions and main-looper work
        // land before the condition is checked. After 10 seconds check throws
        // IllegalStateException.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition still not met" }
            Thread.sleep(20)
        }
    }

    /**
     * Counts nodes whose text contains the given text, so a single text can match several nodes.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    /**
     * single() fails unless the latest toast's view shows exactly one text.
     */
    private fun toast() = StartApp.screenTexts(ShadowToast.getLatestToast().view!!).single()
    /**
     * Collects the whole upload flow and keeps only its last emitted state.
     */
    private fun upload(note: NoteInfo) = runBlocking { note.upload(context).toList() }.last()

    private fun confirmTipDialog() {
        // Waits for a dialog to be showing, then clicks its tvConfirm view; the !! fails the test
        // if that view is missing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
    }

    /** A record of [size] bytes in the user's cloud space (a sparse file stands for the zip). */
    private fun usedSpace(size: Long) {
        // The file name includes the size, so each call writes its own file; setLength sets the
        // length without writing any data.
        val file = File(context.cacheDir, "big$size").apply { RandomAccessFile(this, "rw").use { it.setLength(size) } }
        runBlocking { addNoteCloudRecord("big", file, "http://127.0.0.1/big").first() }
    }

    @After
    fun reset() {
        // The servers keep running for the class's next test (each test signs in a user of its own).
        editor?.close()
        // Signing out here ensures that no test starts with the previous test's user.
        SignIn.signOut()
        // Reads the private static instance by reflection; closing it and setting it to null makes
        // the next getInstance build a new database object.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * Holds the last launched editor so that reset can close it even when a test fails partway
     * through.
     */
    private var editor: ActivityScenario<NoteEditActivity>? = null

    /** Opens the editor as the app does: the intent its route started. */
    private fun openEditor(): NoteEditActivity {
        lateinit var activity: NoteEditActivity
        var started: android.content.Intent? = null
        // Navigation only records the started intent on the shadow application; the test polls for
        // it and launches exactly that intent.
        waitUntil { started = shadowOf(context).nextStartedActivity; started != null }
        editor = ActivityScenario.launch<NoteEditActivity>(started).apply { onActivity { activity = it } }
        // Each round idles the main looper as well, because the edit fragment is attached and
        // filled with layers through posted work.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            activity.getCurrentEditFragment()?.takeIf { it.isAdded }?.currentLayers?.isNotEmpty() == true
        }
        return activity
    }

    /**
     * First page of records, up to 200 of them; the !! fails the test if the response has no list.
     */
    private fun records() = runBlocking { getNoteCloudRecordList(1, 200).first() }!!.data_list!!

    @Test
    fun noteUploadsFromTheEditorShowsWithItsSizeDownloadsToOpenReadOnlyAndDeletes() {
        SignIn.signIn("amy")
        // A one-page note with two outlines, child under parent, so the download's remapping of
        // outline ids and parent links can be checked.
        val noteId = db { insertNoteInfo(NoteInfo(noteName = "Plan", pageList = mutableListOf(mutableListOf(LayerInfo(3))))) }
        val parentId = db { insertOutline(Outline("Part 1", noteId = noteId, pageNum = 0)) }
        db { insertOutline(Outline("Part 1.1", parentOutlineId = parentId, noteId = noteId, pageNum = 0)) }
        // The editor is opened in editing mode through the app's route.
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, noteId).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        openEditor()
        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("数据同步").performClick()
        confirmTipDialog()
        // The upload has finished once the user's cloud list holds a record.
        waitUntil { records().isNotEmpty() }
        editor!!.close()
        // The zip left in the note zip folder has the uploaded size, which the used-space label
        // must show.
        val size = File(getNoteZipFolder(context), "Plan.zip").length()

        rule.setContent { NoteCloudPage() }
        waitUntil { shown("Plan") > 0 }
        // The label shows the size through byteToFitMemorySize with 1 as its second argument,
        // against the 100MB quota, and must appear on exactly one node.
        assertEquals(1, shown("已使用：${byteToFitMemorySize(size, 1)}/100MB"))

        rule.onNodeWithContentDescription("下载").performClick()
        confirmTipDialog()
        val plans = { db { loadRecentNotes(-1L) }.filter { it.noteName.startsWith("Plan") } }
        // startsWith matches both the original and the downloaded copy, which may carry a changed
        // name.
        waitUntil { plans().size == 2 }
        // The download starts the editor once the copy and its outlines are saved.
        val reader = openEditor()
        val copy = plans().single { it.noteId != noteId }
        val outlines = db { loadOutlinesByNoteId(copy.noteId) }
        // Every outline of the copy must be a new row: none of its ids may be one of the
        // original's.
        val oldIds = db { loadOutlinesByNoteId(noteId) }.map { it.outlineId }.toSet()
        assertEquals(2, outlines.size)
        assertTrue(outlines.none { it.outlineId in oldIds })
        val parent = outlines.single { it.outlineTitle == "Part 1" }
        // The child's parent link points to the copy's new parent, not to the original's parent.
        assertEquals(parent.outlineId, outlines.single { it.outlineTitle == "Part 1.1" }.parentOutlineId)

        // The copy opens in the editor for reading, with its cloud record: no pen, a drag draws nothing.
        assertEquals(copy.noteId, reader.noteInfo!!.noteId)
        // The reader carries the single cloud record that the copy came from.
        assertEquals(records().single().id, reader.noteCloudRecord!!.id)
        assertTrue(rule.onAllNodesWithText("钢笔").fetchSemanticsNodes().isEmpty())
        val drag = reader.getCurrentEditFragment()!!.dragRectView
        // A drag from x 100 to 200 at y 300; in read-only mode it must add no pen layer.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, x) -> drag.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 300f, 0)) }
        rule.waitForIdle()
        assertTrue(reader.getCurrentEditFragment()!!.currentLayers.none { it is PvsPenLayer })
        editor!!.close()

        // The URL is read before deleting, since the record list is empty afterwards.
        val url = records().single().url
        rule.onNodeWithContentDescription("删除笔记").performClick()
        confirmTipDialog()
        waitUntil { shown("Plan") == 0 }
        assertTrue(records().isEmpty())
        // Connection close asks the server not to keep this connection open after the check.
        val check = URL(url).openConnection() as HttpURLConnection
        check.setRequestProperty("Connection", "close")
        // A 404 shows that deleting the note also removed its file from storage, not only its
        // record.
        assertEquals(404, check.responseCode)
    }

    @Test
    fun importFromCloudEntryOpensTheCloudListForTheCurrentFolder() {
        // A root folder (parent -1), opened below so that the import knows which folder is
        // current.
        val folderId = db { insertFolder(Folder("Work", parentFolderId = -1L)) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        waitUntil { shown("Work") > 0 }
        // onLast picks the last node with that text, which here is the folder entry to open.
        rule.onAllNodesWithText("Work").onLast().performClick()
        rule.onNodeWithText("+").performClick()
        waitUntil { shown("导入笔记") > 0 }
        rule.onAllNodesWithText("导入笔记").onLast().performClick()
        // The click starts the activity synchronously, so the intent is read without waiting.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(NoteCloudActivity::class.java.name, started.component!!.className)
        // The current folder's id travels as FOLDER_ID so that imported notes land in it.
        assertEquals(folderId, started.getLongExtra(NoteCloudActivity.FOLDER_ID, -1L))
    }

    @Test
    fun uploadIsRefusedOnlyWhenTheFileDoesNotFitInWhatIsLeft() {
        SignIn.signIn("bob")
        val note = db { getNoteById(insertNoteInfo(NoteInfo(noteName = "Plan"))) }
        // With 60 MB used of the 100 MB quota, the note's zip fits and the upload succeeds.
        usedSpace(60.getMB())
        assertTrue(upload(note) is UploadCloudState.AddSuccess)
        // With the first upload's record counted, this brings the used space to 100 MB less 10
        // bytes. Only 10 bytes remain, which is less than the zip, so the same note is refused.
        usedSpace(40.getMB() - 10 - File(getNoteZipFolder(context), "Plan.zip").length())
        val refused = upload(note)
        // A refusal arrives as BSUploadState.Fail, unlike the UploadCloudState success, with the
        // message 剩余空间不足 (not enough space left).
        assertEquals("剩余空间不足", (refused as BSUploadState.Fail).ex.message)
    }

    @Test
    fun withNoUserTheCloudSaysSo() {
        val note = db { getNoteById(insertNoteInfo(NoteInfo(noteName = "Plan"))) }
        // Without a signed-in user the upload fails at once with 请先登录 (please log in first).
        assertEquals("请先登录", (upload(note) as UploadCloudState.Fail).ex.message)

        // Clearing earlier toasts ensures that the toast checked next comes from the cloud page.
        ShadowToast.reset()
        rule.setContent { NoteCloudPage() }
        // The page still shows zero used space and reports the missing login as a toast.
        waitUntil { shown("已使用：${byteToFitMemorySize(0, 1)}/100MB") == 1 && ShadowToast.getLatestToast() != null }
        assertEquals("请先登录", toast())
    }
}
