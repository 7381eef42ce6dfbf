package com.sy.module_layer_note.activity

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
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun theExportMenuOpensTheDialogAndThePageRangePickedInTheCatalogReachesIt() {
        val pages = (1..3).map { mutableListOf(LayerInfo(3).apply { paperLayerInfo.paperSize = PaperSize.SIZE_A4; paperLayerInfo.bgColor = "#FFFFFF" }) }
        var id = 0L
        thread { id = NoteDatabase.getInstance(app).noteDao().insertNoteInfo(NoteInfo(noteName = "Trip", pageList = pages.toMutableList())) }.join()
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong(NoteEditActivity.NOTE_ID, id).withBoolean(NoteEditActivity.NOTE_EDITING, true).navigation()
        scenario = ActivityScenario.launch(shadowOf(app).nextStartedActivity)
        var editor: NoteEditActivity? = null
        scenario!!.onActivity { editor = it }
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); editor!!.noteInfo != null }

        rule.onNodeWithText("更多").performClick()
        rule.onNodeWithText("导出分享").performClick()
        rule.waitUntil(15_000) { rule.onAllNodesWithText("3/3页").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("导出单页").performClick()

        // The page range is picked in the catalog: page 2 is left out, and back hands the choice on.
        val pick = shadowOf(app).nextStartedActivity
        val catalog = Robolectric.buildActivity(CatalogListActivity::class.java, pick).setup().get()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("第3页").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("第2页").onLast().performClick()
        catalog.onBackPressedDispatcher.onBackPressed()
        val picked = shadowOf(catalog)
        assertEquals(listOf(1, 0, 1), picked.resultIntent.getIntegerArrayListExtra("SELECT_LIST"))
        shadowOf(editor!!).receiveResult(pick, picked.resultCode, picked.resultIntent)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("2/3页").fetchSemanticsNodes().isNotEmpty() }
    }
}
