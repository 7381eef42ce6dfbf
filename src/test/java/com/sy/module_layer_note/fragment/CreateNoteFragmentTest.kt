/*
 * Robolectric tests that drive CreateNoteFragment inside a bare AppCompatActivity against the
 * local material server and the note database. They check that a picked cover and paper end up on
 * the saved note, and that a gallery picture becomes its cover. Each test builds the fragment
 * through createNoteFragment, which first registers an editor route in ARouter's static routes map
 * so the fragment has a route to start. Lists and saves finish on other threads, so waitFor polls
 * the condition while idling the main looper. notes() reads the database on a worker thread, and
 * reset() closes and clears the database singleton after each test.
 */
package com.sy.module_layer_note.fragment

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.MaterialItem
import com.torvato.app.StartApp
import materialserver.MaterialServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CreateNoteFragmentTest {
    /**
     * The Robolectric application, used both as the database context and as the object whose
     * started activities the first test inspects.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * JUnit makes a new instance for each test method, so this runs before every test and the
     * material server is started before any fragment asks it for covers.
     */
    init {
        StartApp.startProviders(app)
        MaterialServer.start()
    }

    /**
     * Runs the query on a new thread and joins it, so the main-thread test never queries the
     * database itself; the join also makes the assigned list visible when it is returned.
     */
    private fun notes(): List<NoteInfo> {
        var notes = emptyList<NoteInfo>()
        thread { notes = NoteDatabase.getInstance(app).noteDao().loadRecentNotes() }.join()
        return notes
    }

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper between tries so posted UI
     * work runs. After the loop it idles once more and asserts, so a timeout fails the test
     * instead of returning quietly. Example: a condition that turns true on the third try returns
     * after about 40 ms of sleeps.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue(condition())
    }

    /**
     * The unchecked cast holds only while both lists use a ListAdapter of MaterialItem;
     * currentList is whatever was last submitted to that adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.items() = (adapter as ListAdapter<MaterialItem, *>).currentList

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, so the !! throws
     * unless that row is on screen.
     */
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Closes the database and sets its private static instance field back to null through
     * reflection, so the next test's getInstance opens a new database instead of returning the
     * closed one.
     */
    @After
    fun reset() {
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    /** The fragment in an activity of its own, for folder 7, with the editor's route known. */
    private fun createNoteFragment(): Pair<AppCompatActivity, CreateNoteFragment> {
        // ARouter's private static routes map is reached by reflection, and the editor path is
        // mapped to ComponentActivity, so navigating to the editor starts a plain activity whose
        // intent the test can read; putIfAbsent keeps any entry already there.
        val routes = ARouter::class.java.getDeclaredField("routes").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (routes.get(null) as MutableMap<String, RouteMeta>).putIfAbsent(EDIT, RouteMeta.build(RouteType.ACTIVITY, ComponentActivity::class.java, EDIT, "layerNote", -1, Int.MIN_VALUE))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Folder 7 goes in under KEY_FOLDER_ID; the first test expects that same id back on the
        // editor intent.
        val fragment = CreateNoteFragment().apply { arguments = bundleOf("KEY_FOLDER_ID" to 7L) }
        // commitNow attaches the fragment synchronously, so its binding exists as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun createsTheNoteWithThePickedCoverAndPaperAndOpensTheEditorOnIt() {
        val (activity, fragment) = createNoteFragment()
        val b = fragment.binding
        // The covers come from the material server, after the custom-cover entry.
        waitFor { b.rclNoteCover.items().size == 5 && b.rclNotePaper.items().isNotEmpty() }
        // Index 0 is the custom entry, so the five items are that entry followed by four served
        // covers.
        assertEquals("自定义", b.rclNoteCover.items()[0].material_name)
        // Position 2 is the second served cover; its URL is read next and later expected to end in
        // cover_navy.png.
        b.rclNoteCover.click(2)
        val cover = b.rclNoteCover.items()[2].cover
        // The pager's second page is the paper: its list shows there.
        b.vpFunc.currentItem = 1
        // The paper list has no view holder until its page is laid out, and click needs one.
        waitFor { b.rclNotePaper.findViewHolderForAdapterPosition(0) != null }
        b.rclNotePaper.click(0)
        val paper = b.rclNotePaper.items()[0].cover
        b.edtNoteName.setText("Trip")
        b.tvConfirm.performClick()
        // The test waits for both the stored note and the finishing activity, so the editor has
        // been started before its intent is read.
        waitFor { notes().any { it.noteName == "Trip" } && activity.isFinishing }

        val note = notes().single { it.noteName == "Trip" }
        assertEquals("http://127.0.0.1:${MaterialServer.PORT}/files/cover_navy.png", cover)
        assertEquals(cover, note.cover)
        assertTrue(paper.startsWith("http://127.0.0.1:${MaterialServer.PORT}/files/paper_"))
        assertEquals(paper, note.pageList[0][0].paperLayerInfo.paperImg)
        // The started intent read here is the editor launch, carrying NOTE_ID and KEY_FOLDER_ID.
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(note.noteId, editor.getLongExtra("NOTE_ID", -1))
        assertEquals(7L, editor.getLongExtra("KEY_FOLDER_ID", -1))
    }

    /**
     * A 30 by 40 PNG is written to the cache and returned as the gallery result; the note's cover
     * file must then hold exactly the same bytes.
     */
    @Test
    fun aPictureFromTheGalleryBecomesTheCustomCover() {
        val picture = File(app.cacheDir, "mine.png")
        picture.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Both the media-images and the external-storage read permissions are granted, so either
        // one the fragment may check is already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (activity, fragment) = createNoteFragment()
        val b = fragment.binding
        waitFor { b.rclNoteCover.items().size == 5 }
        // The custom slot, then a tap on the pager's cover opens the gallery.
        b.rclNoteCover.click(0)
        (b.vpFunc.getChildAt(0) as RecyclerView).click(0)
        // The gallery request is recorded as a start for result; receiveResult then answers it
        // with RESULT_OK and the picture's file URI as data.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        b.edtNoteName.setText("Mine")
        b.tvConfirm.performClick()
        waitFor { notes().any { it.noteName == "Mine" } }

        // The stored cover is read as a file path rather than the picked URI, and its bytes must
        // equal the source, so the picture was copied as is.
        val cover = File(notes().single { it.noteName == "Mine" }.cover)
        assertArrayEquals(picture.readBytes(), cover.readBytes())
    }

    private companion object {
        /**
         * The editor's route path, registered under the group layerNote by createNoteFragment.
         */
        const val EDIT = "/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT"
    }
}
