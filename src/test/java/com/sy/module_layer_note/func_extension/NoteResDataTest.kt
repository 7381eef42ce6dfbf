/*
 * Tests the material lists and downloads against the local material server that init starts. It
 * covers paper, cover, sticker and font lists by category and page, downloads into their own
 * folders, resumed and range-ignoring downloads, and empty results when the server is down.
 * Getters that take a scope run in a Default-dispatcher scope that is cancelled after each test.
 * Those lists are read with first { it.isNotEmpty() }, which waits past any empty emission until
 * served data arrives.
 */
package com.sy.module_layer_note.func_extension

import android.app.Application
import com.sun.net.httpserver.HttpServer
import com.sy.module_layer_note.net.downloadFile
import com.torvato.app.StartApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import materialserver.MaterialServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NoteResDataTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    /**
     * Cancelled by stopSharing after each test, which ends whatever the scope-taking getters
     * started in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun stopSharing() = scope.cancel()

    @Test
    fun materialsAreListedByCategoryAndPage() = runBlocking<Unit> {
        // The three top-level paper categories come back in served order.
        assertEquals(listOf("基本", "计划", "专业"), scope.getPaperDirList().first { it.isNotEmpty() }.map { it.category_name })
        val basic = scope.getPaperDirList().first { it.isNotEmpty() }.first()
        assertEquals(listOf("白", "蓝"), getChildCategoryList(basic).first().map { it.category_name })
        // A category's files include those of the categories under it.
        assertEquals(4, getCoverState(scope).first { it.isNotEmpty() }.size)
        // The sticker root lists all four stickers, including those of its child categories.
        assertEquals(listOf("Star", "Heart", "Leaf", "Box"), materialItemList(STICKER_CATEGORY_ID).first().map { it.material_name })
        // The second sticker category holds only Leaf and Box, the last two of the four under the
        // root.
        assertEquals(listOf("Leaf", "Box"), materialItemList(scope.getStickerDirList().first { it.isNotEmpty() }[1]._id).first().map { it.material_name })
        // Page 2 at a page size of 3 holds a single cover, Orange.
        assertEquals(listOf("Orange"), materialServices.getMaterialList(COVER_CATEGORY_ID, page = 2, pageSize = 3).data!!.map { it.material_name })
        val font = getFontItemList().first().single()
        assertEquals("DejaVuSansMono-Oblique", font.material_name)
        // fontPath stays null until the font is downloaded; the download test then expects it to
        // be set.
        assertNull(font.fontPath)
        // An unknown category has no data: an empty list.
        assertEquals(emptyList<MaterialItem>(), materialItemList("no-such-category").first())
    }

    @Test
    fun downloadsLandInTheirFolders() = runBlocking<Unit> {
        // download returns a flow whose first value is the saved file; the font lands in the font
        // folder under its full name.
        val fontFiles = getFontItemList().first().single().download(app).first()
        assertEquals(File(getFontFolder(app), "DejaVuSansMono-Oblique.ttf"), fontFiles)
        assertEquals(fontFiles.absolutePath, getFontItemList().first().single().fontPath)
        // After the download, the font file can also be found by its file name.
        assertEquals(fontFiles, app.findFontFileByName("DejaVuSansMono-Oblique.ttf"))

        val sticker = materialItemList(STICKER_CATEGORY_ID).first().first()
        val stickerFile = sticker.download(app).first()!!
        assertEquals(File(getStickerFolder(app), "sticker_star.png"), stickerFile)
        // The expected bytes are read straight from the server's data folder, so the comparison
        // checks that the download is byte for byte.
        val served = File(MaterialServer.defaultDataDir(), "files/sticker_star.png").readBytes()
        assertArrayEquals(served, stickerFile.readBytes())

        // A download cut short resumes after the bytes its temp file already holds.
        val target = File(app.cacheDir, "resumed.png")
        // The temp file is the target path plus .temp and holds the first 40 bytes, as a download
        // cut off partway would leave it.
        File(app.cacheDir, "resumed.png.temp").writeBytes(served.copyOf(40))
        assertArrayEquals(served, downloadFile(sticker.cover, target.path)!!.readBytes())
        // A server that ignores the range sends the whole file, which then replaces the bytes kept.
        val whole = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every request gets status 200 and the full body, never a partial response, whatever
            // Range header was sent.
            createContext("/") { it.sendResponseHeaders(200, served.size.toLong()); it.responseBody.use { out -> out.write(served) } }
            start()
        }
        try {
            // The temp file holds the same 40-byte head; if it were kept and the full body
            // appended, the file would be 40 bytes too long and the assert would fail.
            File(app.cacheDir, "whole.png.temp").writeBytes(served.copyOf(40))
            val url = "http://127.0.0.1:${whole.address.port}/sticker_star.png"
            assertArrayEquals(served, downloadFile(url, File(app.cacheDir, "whole.png").path)!!.readBytes())
        } finally {
            // Stops the server at once, even when an assert above has failed.
            whole.stop(0)
        }
    }

    @Test
    fun listsFallBackToEmptyWhenTheServerCannotBeReached() = runBlocking<Unit> {
        // With the server stopped every request fails; finally starts it again so later tests find
        // it running.
        MaterialServer.stop()
        try {
            assertEquals(emptyList<FontItem>(), getFontItemList().first())
            assertEquals(emptyList<MaterialItem>(), materialItemList(COVER_CATEGORY_ID).first())
            assertEquals(emptyList<Category>(), getChildCategoryList(Category(PAPER_CATEGORY_ID)).first())
            // A download that cannot connect returns null instead of throwing.
            assertNull(downloadFile("http://127.0.0.1:${MaterialServer.PORT}/files/cover_red.png", File(app.cacheDir, "x.png").path))
        } finally {
            MaterialServer.start()
        }
    }
}
