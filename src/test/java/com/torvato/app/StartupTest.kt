/*
 * Runs under Robolectric, which creates the application class the manifest names, and checks what
 * that class's startup leaves in place: pdfbox ready, MMKV storing settings, and ARouter routing
 * the note editor path. The routing test passes in both builds. When the generated layerNote group
 * class is on the class path, it checks the started activity and its extras. When it is missing,
 * it expects nothing to start.
 */
package com.torvato.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.test.TestApplication
import com.tencent.mmkv.MMKV
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.torvato.lib_base.utils.MmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as the manifest starts it: TestApplication sets up ARouter, MMKV and pdfbox. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /**
     * Robolectric supplies the application each test runs with, so its type is asserted rather
     * than cast.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theManifestsApplicationStartsItsLibraries() {
        assertTrue(app is TestApplication)
        assertTrue(PDFBoxResourceLoader.isReady())
        // MMKV is initialised: settings are written and read back, by a second instance too.
        assertTrue(MmkvUtils.get("KEY_LAYOUT", true))
        MmkvUtils.save("KEY_LAYOUT", false)
        assertFalse(MmkvUtils.get("KEY_LAYOUT", true))
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_LAYOUT", true))
        // A string key that was never saved gives back its empty default.
        assertEquals("", MmkvUtils.get("USER_LOGIN_NAME", ""))
    }

    @Test
    fun theEditorRouteCarriesItsExtrasToNoteEditActivity() {
        val postcard = ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
            .withLong("NOTE_ID", 7L)
            .withBoolean("NOTE_EDITING", true)
            .withLong("KEY_FOLDER_ID", 3L)
        // The group is the path's first segment, layerNote, and the route lookup loads that
        // group's table.
        assertEquals("layerNote", postcard.group)
        // No context is passed, so navigation starts from the application, and the application's
        // shadow records the intent.
        postcard.navigation()
        val started = shadowOf(app).nextStartedActivity
        // The route table names NoteEditActivity by class, so it joins the build with that
        // activity; until then the path has no route and navigation starts nothing.
        val routeTable = "com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$layerNote"
        if (runCatching { Class.forName(routeTable) }.isFailure) {
            assertNull(started)
            return
        }
        // component!! fails the test if the route table exists but nothing was started.
        assertEquals("com.sy.module_layer_note.activity.NoteEditActivity", started.component!!.className)
        // The -1 and false defaults turn a missing extra into a failed assertion instead of a
        // chance match.
        assertEquals(7L, started.getLongExtra("NOTE_ID", -1))
        assertTrue(started.getBooleanExtra("NOTE_EDITING", false))
        assertEquals(3L, started.getLongExtra("KEY_FOLDER_ID", -1))
    }
}
