/*
 * Runs FolderFileViewModel against the real Room database to check its folder and note lifecycle:
 * create, list, rename, trash, restore, delete, copy and empty the bin. Every view-model call
 * returns a Job that the test joins before reading the view model's state flows or querying the
 * dao directly. Because Room refuses main-thread queries, direct reads go through db on a worker
 * thread. @After closes the database singleton and clears it so each test starts from a fresh
 * instance.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.NoteDao
import com.torvato.app.StartApp
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class FolderFileViewModelTest {
    init {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
    }

    private val dao: NoteDao = NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).noteDao()
    private val vm = FolderFileViewModel(dao)

    // Room refuses queries on the main thread, which is the test's thread here.
    private fun <T> db(block: NoteDao.() -> T): T {
        var result: Result<T>? = null
        // runCatching carries a query's exception out of the worker thread, join ensures result is
        // set before it is read, and getOrThrow rethrows the exception on the test thread.
        thread { result = runCatching { dao.block() } }.join()
        return result!!.getOrThrow()
    }

    private fun Job.await() = runBlocking { join() }

    /**
     * recentFiles mixes Folder and NoteInfo items; anything else would fail the cast.
     */
    private fun names() = vm.recentFiles.value.map { if (it is Folder) it.folderName else (it as NoteInfo).noteName }

    @After
    fun reset() {
        // The private static instance field is read and cleared by reflection so the next
        // getInstance opens a new database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun foldersAndNotesAreCreatedListedRenamedTrashedRestoredAndDeleted() {
        val folder = Folder(folderName = "Work")
        vm.createFolder(folder).await()
        val noteId = db { insertNoteInfo(NoteInfo(noteName = "Plan", parentFolderId = folder.folderId)) }
        vm.initRecentFiles(-1).await()
        assertTrue("Work" in names())

        vm.reNameFile(folder, "Jobs").await()
        // A rename to an empty name is ignored, so the folder keeps Jobs.
        vm.reNameFile(folder, "").await()
        assertEquals("Jobs", db { loadRecentFolders(-1) }.single().folderName)

        // Opening the folder: a load asked for while the rename's reload runs is dropped, so ask again.
        repeat(50) { if (names() != listOf("Plan")) { vm.initRecentFiles(folder.folderId).await(); Thread.sleep(20) } }
        assertEquals(listOf("Plan"), names())

        // Trashing a folder sends its notes along; the bin shows the folder alone.
        vm.moveToGarbage(db { loadRecentFolders(-1) }.single()).await()
        assertTrue(db { getNoteById(noteId) }.garbage)
        vm.initGarbageFiles().await()
        assertEquals(listOf(folder.folderId), vm.garbageFiles.value.map { (it as Folder).folderId })

        // Restoring the bin's contents takes the folder's note out of the garbage too, and the
        // folder keeps its name.
        vm.restore(vm.garbageFiles.value).await()
        assertEquals(false, db { getNoteById(noteId) }.garbage)
        assertEquals("Jobs", db { loadRecentFolders(-1) }.single().folderName)

        vm.moveToGarbage(db { loadRecentFolders(-1) }.single()).await()
        vm.initGarbageFiles().await()
        // cleanOut deletes the folder and its note for good, leaving no garbage rows of either
        // kind.
        vm.cleanOut(vm.garbageFiles.value).await()
        assertEquals(0, db { loadGarbageFolders().size + loadGarbageNotes().size })
    }

    @Test
    fun copyingANoteAddsANewNoteAndEmptyingTheBinKeepsLiveNotes() {
        val note = db { getNoteById(insertNoteInfo(NoteInfo(noteName = "Draft"))) }
        vm.copyFile("Copy", note).await()
        val copy = db { loadRecentNotes(-1) }.single { it.noteName == "Copy" }
        // The copy gets the same number of pages as its source.
        assertEquals(note.pageList.size, copy.pageList.size)

        vm.moveToGarbage(note).await()
        // cleanOutAll deletes only trashed notes: the copy survives and the trashed Draft is gone.
        vm.cleanOutAll().await()
        val left = db { loadRecentNotes(-1) }.map { it.noteName }
        assertTrue("Copy" in left && "Draft" !in left)
        assertEquals(0, db { loadGarbageNotes() }.size)
    }
}
