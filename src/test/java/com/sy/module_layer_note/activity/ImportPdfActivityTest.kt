/*
 * Imports PDFs made with PdfBox-Android through ImportPdfActivity, which is given the file as the
 * intent's data URI. A plain three-page file must become a note with one paper layer per page, in
 * page order, and then open the editor. A password-protected file must bring up the password
 * dialog; with a wrong password it must show an error toast and create no note. The database
 * singleton is closed and cleared after each case.
 */
package com.sy.module_layer_note.activity

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.torvato.app.StartApp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import com.zenvatro.modulepdf.dialog.PwdDialog
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ImportPdfActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        // Starts the app's providers before any activity is launched.
        StartApp.startProviders(app)
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun reset() {
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /** A PDF whose pages are 100 pt wide and 100, 200, 300... pt high, so their order shows. */
    private fun pdf(name: String, pages: Int, userPassword: String? = null) = File(app.cacheDir, name).also { file ->
        PDDocument().use { doc ->
            repeat(pages) { doc.addPage(PDPage(PDRectangle(100f, 100f * (it + 1)))) }
            // protect runs only when a password is given, so the plain case writes an unencrypted
            // file. The encryption is applied when the document is saved.
            if (userPassword != null) doc.protect(StandardProtectionPolicy("owner", userPassword, AccessPermission()).apply { encryptionKeyLength = 128 })
            doc.save(file)
        }
    }

    private fun notes(): List<NoteInfo> {
        var notes = emptyList<NoteInfo>()
        // The read runs on a worker thread and is joined before the result is returned.
        thread { notes = NoteDatabase.getInstance(app).noteDao().loadRecentNotes() }.join()
        return notes
    }

    private fun launch(file: File): ActivityScenario<ImportPdfActivity> =
        ActivityScenario.launch(Intent(app, ImportPdfActivity::class.java).setData(Uri.fromFile(file)))

    /**
     * Each poll idles the main looper first, so posted results land before the condition is read.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** On native graphics, as the app runs: the pages' pictures are read back through file descriptors. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importsEveryPageInOrderAsOnePaperLayerAndOpensTheEditor() {
        val scenario = launch(pdf("book.pdf", 3))
        waitFor { notes().any { it.fromPdf } }
        val note = notes().single { it.fromPdf }
        assertEquals("book", note.noteName)
        val heights = note.pageList.map { page ->
            assertEquals(1, page.size)
            // The height is scaled to a width of 100. Pages of 100 by 100, 200 and 300 points give
            // 100, 200 and 300, so the list shows both page order and aspect ratio.
            BitmapFactory.decodeFile(page.first().paperLayerInfo.paperImg).let { it.height * 100 / it.width }
        }
        assertEquals(listOf(100, 200, 300), heights)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The editor intent's NOTE_ID extra must be the imported note's id.
        assertEquals(note.noteId, shadowOf(app).nextStartedActivity.getLongExtra("NOTE_ID", 0))
        scenario.close()
        shadowOf(Looper.getMainLooper()).idle()
        // No toast after closing means no error was shown during the import.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun anEncryptedPdfAsksForItsPasswordAndAWrongOneIsRefused() {
        val scenario = launch(pdf("locked.pdf", 2, userPassword = "secret"))
        waitFor { ShadowDialog.getLatestDialog() is PwdDialog }
        val dialog = ShadowDialog.getLatestDialog() as PwdDialog
        dialog.pwdEdit.setText("wrong")
        // The confirm button, beside cancel under the password field.
        ((dialog.pwdEdit.parent as ViewGroup).getChildAt(2) as ViewGroup).getChildAt(1).performClick()
        // The toast's text views are compared as a list, so the wrong-password message must be its
        // only text.
        waitFor { ShadowToast.getLatestToast()?.view?.let(StartApp::screenTexts) == listOf("密码错误") }
        // A refused password leaves no note from a PDF in the database.
        assertTrue(notes().none { it.fromPdf })
        scenario.close()
    }
}
