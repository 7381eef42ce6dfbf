/*
 * Checks BaiduApiTool's text recognition and picture translation against AipServer. The server is
 * started in the constructor and stopped after each test. Inputs are bitmaps drawn with the
 * platform Canvas: readable words for the success cases, and empty bitmaps just under each call's
 * minimum side for the refusals.
 */
package com.sy.module_layer_note.net

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.baidubce.aip.AipServer
import com.torvato.app.StartApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaiduApiToolTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(app)
        // Started per test instance and matched by stop() in @After, so each test gets its own
        // server run.
        AipServer.start()
    }

    @After
    fun stop() = AipServer.stop()

    /** A picture of printed words, drawn on the app's own canvas. */
    private fun words(text: String) = Bitmap.createBitmap(900, 160, Bitmap.Config.ARGB_8888).apply {
        // 900 by 160 white bitmap with 72 px black antialiased text on a baseline at y 105, which
        // fits within the height.
        Canvas(this).apply {
            drawColor(Color.WHITE)
            drawText(text, 30f, 105f, Paint().apply { color = Color.BLACK; textSize = 72f; isAntiAlias = true })
        }
    }

    @Test
    fun recognisesPrintedWords() = runBlocking {
        // handwriting returns null on refusal, so !! makes a null result fail the test.
        val result = BaiduApiTool.handwriting(words("HELLO WORLD"))!!
        assertEquals(listOf("HELLO WORLD"), result.words_result.map { it.words })
    }

    @Test
    fun translatesPicture() = runBlocking {
        // pictureTranslate has no null result; each content entry's dst is the translated line.
        val result = BaiduApiTool.pictureTranslate(words("GOOD MORNING"))
        assertEquals(listOf("GOOD MORNING"), result.data.content.map { it.dst })
    }

    @Test
    fun refusesPicturesOutsideTheSizeLimits() = runBlocking {
        // Recognition answers null below a 15px side, translation refuses below 30px with its message.
        assertNull(BaiduApiTool.handwriting(Bitmap.createBitmap(14, 200, Bitmap.Config.ARGB_8888)))
        // runCatching captures the thrown exception, and its message is compared exactly.
        val error = runCatching { BaiduApiTool.pictureTranslate(Bitmap.createBitmap(29, 200, Bitmap.Config.ARGB_8888)) }
        assertEquals("图片最短边至少30px，最长边最大4096px", error.exceptionOrNull()?.message)
    }
}
