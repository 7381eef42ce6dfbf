/*
 * Robolectric tests, run on a plain Application, for the file helpers: the folder getters, size
 * formatting, names taken from URLs and uris, uri-to-path lookup, and zip and unzip. The zip test
 * writes its inputs into the note folder, zips them into the note zip folder, and unpacks them
 * again to compare names and contents.
 */
package com.sy.module_layer_note.func_extension

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileExtTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun folderGettersCreateTheirFoldersUnderTheAppFiles() {
        val folders = listOf(
            getNoteFolder(app), getPdfFolder(app), app.getNotePdfFolder(), getFontFolder(app),
            getFontZipFolder(app), getNoteZipFolder(app), getStickerFolder(app),
            getScreenShotFolder(app), app.getNoteCatalogFolder()
        )
        // distinct() compares Files by path, so equal sizes mean no two getters return the same
        // folder.
        assertEquals(folders.size, folders.distinct().size)
        folders.forEach {
            assertTrue(it.path, it.isDirectory)
            // Every folder sits directly in filesDir, one level deep.
            assertEquals(app.filesDir, it.parentFile)
        }
    }

    @Test
    fun sizesAndNamesFromUrlsAndUris() {
        // With 1 as the second argument each result keeps one decimal: 1536 bytes is 1536 / 1024 =
        // 1.5, shown as 1.5KB.
        assertEquals("0.0B", byteToFitMemorySize(0, 1))
        assertEquals("1.5KB", byteToFitMemorySize(1536, 1))
        // 100.getMB() gives 100 megabytes in bytes, which formats back as 100.0MB.
        assertEquals("100.0MB", byteToFitMemorySize(100.getMB(), 1))
        // getUrlName drops the extension, while getUrlFullName keeps it.
        assertEquals("paper", getUrlName("http://host/files/paper.png"))
        // A last segment with no extension is the whole name, whatever dots come before it.
        assertEquals("paper", getUrlName("http://host.example/files/paper"))
        assertEquals("paper.png", getUrlFullName("http://host/files/paper.png"))

        val pdf = File(app.getNotePdfFolder(), "book.pdf").apply { writeText("%PDF") }
        val uri = Uri.fromFile(pdf)
        assertEquals("book.pdf", uri.getFileName())
        // For a file uri of an existing file, the result is that file's own absolute path.
        assertEquals(pdf.absolutePath, uri.findAbsolutePath(app))
        // A uri with no file behind it has no path: the caller then copies it under its own name.
        assertEquals("", Uri.fromFile(File(pdf.parentFile, "gone.pdf")).findAbsolutePath(app))
    }

    @Test
    fun zipAndUnzipRoundTripAndABrokenZipGivesNull() {
        val folder = getNoteFolder(app)
        val note = File(folder, "a.note").apply { writeText("{\"noteName\":\"a\"}") }
        val outline = File(folder, "a.outline").apply { writeText("[]") }
        // The second argument names the archive, so it is created as a.zip inside the given folder
        // and returned.
        val zip = zipFile(listOf(note, outline), "a", getNoteZipFolder(app).absolutePath)!!
        assertEquals(File(getNoteZipFolder(app), "a.zip"), zip)

        val out = File(folder, "unzipped")
        val files = unzipFile(zip, out.absolutePath)!!
        // The names are compared as a set, so the order in which entries come out does not matter.
        assertEquals(setOf("a.note", "a.outline"), files.map { it.name }.toSet())
        assertEquals("{\"noteName\":\"a\"}", File(out, "a.note").readText())

        val broken = File(folder, "broken.zip").apply { writeText("not a zip") }
        // Plain text saved under a .zip name gives null rather than throwing.
        assertNull(unzipFile(broken, out.absolutePath))
    }
}
