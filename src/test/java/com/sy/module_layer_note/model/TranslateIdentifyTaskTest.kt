package com.sy.module_layer_note.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.baidubce.aip.AipServer
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.layer.ext.createLayerList
import com.torvato.app.StartApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslateIdentifyTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    init {
        StartApp.startProviders(context)
        AipServer.start()
    }

    @After
    fun stop() = AipServer.stop()

    @Test
    fun pageWithAPictureOfWordsIsRecognisedAndTranslated() = runBlocking {
        val picture = File(context.cacheDir, "words.png")
        Bitmap.createBitmap(360, 80, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawText("HELLO WORLD", 10f, 58f, Paint().apply { color = Color.BLACK; textSize = 50f; isAntiAlias = true })
            }
        }.compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        val page = mutableListOf(
            LayerInfo(3).apply { paperLayerInfo.bgColor = "#FFFFFF" },
            LayerInfo(1, showRectF = RectF(20f, 100f, 380f, 180f), transPointF = PointF(20f, 100f),
                scalePointF = PointF(1f, 1f), imageLayerInfo = ImageLayerInfo(picture.absolutePath)),
        ).createLayerList(context, 400, 600, noteEditing = true)

        assertEquals("HELLO WORLD\n\n", TranslateIdentifyTask(page, false).run().first())
        // The translation stand-in gives each line back as it reads it.
        assertEquals("HELLO WORLD\n\n", TranslateIdentifyTask(page, true).run().first())
    }
}
