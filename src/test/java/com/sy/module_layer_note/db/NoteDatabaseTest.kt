/*
 * Tests NoteDao against NoteDatabase: the guide note a fresh database holds, migration from a
 * hand-built version-1 file, emptying the bin, per-note outline clearing, child folders and
 * replace-on-insert. db fetches the singleton's dao on a worker thread for each call, since Room
 * refuses main-thread queries. @After closes the singleton and clears it by reflection, so every
 * test, including the migration one, opens the file anew.
 */
package com.sy.module_layer_note.db

import android.database.sqlite.SQLiteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.func_extension.defaultPaperList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoteDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    // Room refuses queries on the main thread, which is the test's thread here.
    private fun <T> db(block: NoteDao.() -> T): T {
        var result: Result<T>? = null
        // getInstance is called inside each block, so after reset the first query opens, creates
        // or migrates the database.
        thread { result = runCatching { NoteDatabase.getInstance(context).noteDao().block() } }.join()
        return result!!.getOrThrow()
    }

    @After
    fun reset() {
        // The private static instance field is cleared so the next getInstance builds a new
        // database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun freshDatabaseHoldsTheReadOnlyGuideNote() {
        // A fresh database holds exactly one note: read-only, with one paper layer of type 3 per
        // entry of defaultPaperList, in that order.
        val guide = db { loadRecentNotes(-1) }.single()
        assertTrue(guide.readOnly)
        assertEquals(defaultPaperList, guide.pageList.map { it.single().paperLayerInfo.paperImg })
        assertTrue(guide.pageList.all { it.single().layerType == 3 })
    }

    @Test
    fun versionOneDatabaseMigratesKeepingItsNotes() {
        // The version-1 tables are written by hand to the database file name this test expects
        // NoteDatabase to use, before any getInstance call, so opening it must run a migration.
        context.getDatabasePath(context.packageName + "notedatabase").apply { parentFile!!.mkdirs() }.let {
            SQLiteDatabase.openOrCreateDatabase(it, null).apply {
                execSQL("CREATE TABLE `NoteInfo` (`noteName` TEXT NOT NULL, `cover` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `remark` TEXT NOT NULL, `pageList` TEXT NOT NULL, `noteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL)")
                execSQL("CREATE TABLE `LayerInfo` (`layerType` INTEGER NOT NULL, `layerId` INTEGER NOT NULL, `showRectF` TEXT NOT NULL, `rotation` REAL NOT NULL, `transPointF` TEXT NOT NULL, `scalePointF` TEXT NOT NULL, `originSize` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, `paperLayerInfo` TEXT NOT NULL, `pathLayerInfo` TEXT NOT NULL, `shapeLayerInfo` TEXT NOT NULL, `textLayerInfo` TEXT NOT NULL, `imageLayerInfo` TEXT NOT NULL, PRIMARY KEY(`layerId`))")
                execSQL("CREATE TABLE `HistoryColor` (`historyColor` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`historyColor`))")
                // One old note with a single empty page, given explicit times.
                execSQL("INSERT INTO NoteInfo (noteName, cover, categoryId, remark, pageList, createTime, modifyTime) VALUES ('old', '', -1, '', '[[]]', 1, 1)")
                // Sets SQLite's user_version, which Room reads as the schema version to migrate
                // from.
                version = 1
                close()
            }
        }
        val notes = db { loadRecentNotes(-1) }
        // The migrated old note has the lower id and is not read-only; the read-only guide note
        // added alongside it has the higher id.
        assertEquals(listOf(false, true), notes.sortedBy { it.noteId }.map { it.readOnly })
        assertEquals("old", notes.minBy { it.noteId }.noteName)
    }

    @Test
    fun emptyingTheBinKeepsLiveNotes() {
        val live = db { insertNoteInfo(NoteInfo(noteName = "live")) }
        val trashed = db { insertNoteInfo(NoteInfo(noteName = "trashed")) }
        // Only the trashed note is moved to the garbage, so emptying the bin deletes it and leaves
        // the live one.
        db { moveNotesToGarbage(arrayOf(trashed)); cleanOutAllNotes() }
        assertEquals(null, db { getNoteById(trashed) })
        assertEquals("live", db { getNoteById(live) }!!.noteName)
    }

    @Test
    fun outlinesAreClearedOnlyForTheGivenNote() {
        // Clearing note 1's outlines leaves note 2's row.
        db { insertOutlines(listOf(Outline(noteId = 1), Outline(noteId = 2))); clearAllOutlineByNoteId(1) }
        assertEquals(0, db { loadOutlinesByNoteId(1) }.size)
        assertEquals(1, db { loadOutlinesByNoteId(2) }.size)
    }

    @Test
    fun recentFoldersAreTheChildren() {
        val parent = db { insertFolder(Folder("parent")) }
        db { insertFolder(Folder("child", parentFolderId = parent)) }
        // loadRecentFolders with a folder id lists that folder's children.
        assertEquals(listOf("child"), db { loadRecentFolders(parent) }.map { it.folderName })
    }

    @Test
    fun savingAnExistingRowAgainReplacesIt() {
        val note = NoteInfo(noteName = "a")
        note.noteId = db { insertNoteInfo(note) }
        note.noteName = "b"
        // Inserting a row whose id already exists returns the same id and overwrites the stored
        // name.
        assertEquals(note.noteId, db { insertNoteInfo(note) })
        assertEquals("b", db { getNoteById(note.noteId) }!!.noteName)
        val outline = Outline(noteId = 1)
        outline.outlineId = db { insertOutline(outline) }
        // The outline saved again with its own id and the duplicate history colour 7 replace the
        // rows they clash with instead of throwing; one outline row remains.
        db { insertOutline(outline); insertHistoryColor(HistoryColor(7)); insertHistoryColor(HistoryColor(7)) }
        assertEquals(1, db { loadOutlinesByNoteId(1) }.size)
    }
}
