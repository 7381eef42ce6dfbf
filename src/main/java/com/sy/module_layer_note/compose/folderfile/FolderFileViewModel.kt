/*
 * Backs a folder browser and a recycle bin for notes. It reads folders and notes through NoteDao,
 * merges them into lists sorted by newest modifyTime first, and publishes them as StateFlows for
 * the UI. Each public action launches its own coroutine and writes through the DAO. It then either
 * replaces the affected StateFlow value with an edited copy or calls initRecentFiles to reload the
 * parent folder's listing. Items are passed around as Any and dispatched by is-checks on Folder,
 * NoteInfo and NoteTempInfo. Actions on a whole folder first gather its subtree with
 * getChildFiles.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import com.sy.module_layer_note.func_extension.checkPasswordExist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * ViewModel holding the folder list, the recent-files list and the recycle-bin list as StateFlows.
 * All work runs on its own scope on Dispatchers.Default. A SupervisorJob keeps one failed launch
 * from cancelling the others. This scope is not viewModelScope, so onCleared cancels it explicitly.
 */
class FolderFileViewModel constructor(
    private val noteDao: NoteDao
) : ViewModel(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {

    /**
     * Once the scope is cancelled, any later launch from this ViewModel is cancelled before its
     * body runs, so every public action does nothing after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }



    /**
     * Holds the direct folders and notes of one parent folder, newest modifyTime first; the
     * element type is Any, so readers tell items apart with is-checks.
     */
    private val _recentFiles = MutableStateFlow<List<Any>>(emptyList())
    val recentFiles: StateFlow<List<Any>> = _recentFiles

    /**
     * Holds only folders, sorted newest first; createFolder prepends new folders here as well as
     * to the recent list.
     */
    private val _currentFolderChildFolders = MutableStateFlow<List<Folder>>(emptyList())
    val currentFolderChildFolders: StateFlow<List<Folder>> = _currentFolderChildFolders

    /**
     * Holds only top-level recycle-bin items, as filtered by initGarbageFiles; cleanOut and
     * restore remove entries from it by equality.
     */
    private val _garbageFiles = MutableStateFlow<List<Any>>(emptyList())
    val garbageFiles: StateFlow<List<Any>> = _garbageFiles


    /**
     * While one load is running, a second call returns without loading, so its folder is not
     * shown. The flag is cleared only after the emit. The update, rename, copy, move and lock
     * methods call this as a nested launch, so the reload runs in its own coroutine after their
     * write has finished.
     */
    fun initRecentFiles(parentFolderId: Long) = launch {
        if (loadingRecntFiles) return@launch
        loadingRecntFiles = true
        val files = loadFolderFiles(parentFolderId)
        _recentFiles.emit(files)
        loadingRecntFiles = false
    }

    /**
     * Volatile makes a write by one Dispatchers.Default worker visible to the others that read the
     * flag.
     */
    @Volatile
    private var loadingRecntFiles = false

    /**
     * 加载这个文件夹下的直接的子文件夹
     */
    fun loadCurrentFolderChildFolders(folderId: Long) = launch {

        // Unlike loadFolderFiles, this path leaves each folder's noteCount unset.
        val folders = noteDao.loadRecentFolders(folderId)
        LogUtils.d("load: 加载文件夹数量${folders.size}   \n parentFolderId:${folderId}")
        _currentFolderChildFolders.emit(folders.sortedByDescending { it.modifyTime })
    }

    /**
     * 加载这个文件夹下的直接文件（笔记，文件夹），一起按修改时间倒序排列
     */
    private suspend fun loadFolderFiles(parentFolderId: Long): List<Any> {
        // Each folder gets its noteCount from a separate count query, so N folders cost N extra
        // DAO calls; the count is stored on the returned objects that end up in the list.
        val folders = noteDao.loadRecentFolders(parentFolderId)
        for (folder in folders) {
            folder.noteCount = noteDao.countNoteByFolderId(folder.folderId)
        }
        val notes = noteDao.loadRecentNotes(parentFolderId)
        LogUtils.d("load: 加载文件夹数量${folders.size} \n 加载笔记数量${notes.size}  \n parentFolderId:${parentFolderId}")
        val list = mutableListOf<Any>()
        list.addAll(folders)
        list.addAll(notes)
        // A list of zero or one item is already in order, so the sort is skipped.
        if (list.size > 1) {
            list.sortByDescending {
                when (it) {
                    is Folder -> it.modifyTime
                    is NoteInfo -> it.modifyTime
                    is NoteTempInfo -> it.modifyTime
                    else -> {
                        // Items of any other type sort as time 0. For example, a folder at 300, a
                        // note at 500 and an unknown item come out as note, folder, unknown.
                        0L
                    }
                }
            }
        }
        return list
    }

    /**
     * 加载回收站数据，
     * 首先获取所有回收站文件，笔记
     */
    fun initGarbageFiles() = launch {
        val folders = noteDao.loadGarbageFolders()
        val notes = noteDao.loadGarbageNotes()
        LogUtils.d("load:回收站 加载文件夹数量${folders.size} \n 加载笔记数量${notes.size}  ")
        // Example: folder 5 with parent -1 and a note with parent 5 are both in the bin. Only
        // folder 5 is listed, and the note is reached later through getChildFiles when the folder
        // is restored or deleted.
        val notesWithoutFolder = removeFolderThatHasParentFolder(notes, folders)
        // 回收站只显示父级文件夹不在回收站内的文件夹和笔记
        val folderWithoutFolder = removeFolderThatHasParentFolder(folders)
        val list = mutableListOf<Any>()
        list.addAll(folderWithoutFolder)
        list.addAll(notesWithoutFolder)
        // Uses the same newest-first ordering as loadFolderFiles, so both views sort alike.
        if (list.size > 1) {
            list.sortByDescending {
                when (it) {
                    is Folder -> it.modifyTime
                    is NoteInfo -> it.modifyTime
                    is NoteTempInfo -> it.modifyTime
                    else -> {
                        0L
                    }
                }
            }
        }
        _garbageFiles.emit(list)
    }

    /**
     * Keeps a folder when its parentFolderId is -1L (top level) or when no folder in the same list
     * has that id as its folderId. Example: in a list with ids 1 and 2, where 2 has parent 1 and 1
     * has parent 9, only 1 is kept.
     */
    private fun removeFolderThatHasParentFolder(folderList: List<Folder>): List<Folder> {
        var list = mutableListOf<Folder>()
        for (f in folderList) {
            if (f.parentFolderId == -1L) {
                list.add(f)
            } else {
                val fathers = mutableListOf<Folder>()
                for (f0 in folderList) {
                    if (f.parentFolderId == f0.folderId) {
                        fathers.add(f0)
                    }
                }
                // The collected parents are only tested for emptiness; a single match is enough to
                // hide the folder.
                if (fathers.isEmpty()) {
                    list.add(f)
                }
            }
        }
        return list
    }

    /**
     * Applies the same rule to notes: a note is hidden when its parent folder is in the given
     * folder list.
     */
    private fun removeFolderThatHasParentFolder(noteList: List<NoteInfo>, folderList: List<Folder>): List<NoteInfo> {
        var list = mutableListOf<NoteInfo>()
        for (f in noteList) {
            if (f.parentFolderId == -1L) {
                list.add(f)
            } else {
                val fathers = mutableListOf<Folder>()
                for (f0 in folderList) {
                    if (f.parentFolderId == f0.folderId) {
                        fathers.add(f0)
                    }
                }
                if (fathers.isEmpty()) {
                    list.add(f)
                }
            }
        }
        return list
    }


    fun createFolder(folder: Folder) = launch {
        val id = noteDao.insertFolder(folder)
        // An id of -1 is taken to mean the row was not stored; in that case both lists stay as
        // they were.
        if (id == -1L) {
            return@launch
        }
        // The stored id is written back onto the caller's object, so the instance placed in the
        // lists carries the id that later updates and moves use.
        folder.folderId = id
        // The list is copied before it is edited because StateFlow skips values equal to the
        // current one; adding to the existing list in place and re-emitting it would not notify
        // collectors.
        _recentFiles.emit(recentFiles.value.toMutableList().also {
            it.add(0, folder)
        })
        // The folder goes in at index 0 to match the newest-first order without sorting again.
        _currentFolderChildFolders.emit(currentFolderChildFolders.value.toMutableList().also {
            it.add(0, folder)
        })
        ToastUtils.showShort("添加成功")
    }

    /**
     * Saves an edited item and stamps a new modifyTime, then reloads the item's parent folder.
     */
    fun updateFile(file: Any): Job = launch {
        var rowEffect = -1
        val parentFolderId: Long
        when (file) {
            is Folder -> {
                parentFolderId = file.parentFolderId
                // A folder row is written from a copy of the passed object, so every field of the
                // caller's folder is saved, with only modifyTime replaced.
                rowEffect = noteDao.updateFolder(
                    file.copy(
                        modifyTime = System.currentTimeMillis()
                    )
                )
            }
            is NoteTempInfo -> {
                parentFolderId = file.parentFolderId
                // A note is re-read from the DAO and only its name and cover are taken from the
                // passed item; every other stored field keeps its database value.
                noteDao.getNoteById(file.noteId).let { note ->
                    note.noteName = file.noteName
                    note.cover = file.cover
                    note.modifyTime = System.currentTimeMillis()
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            is NoteInfo -> {
                parentFolderId = file.parentFolderId
                noteDao.getNoteById(file.noteId).let { note ->
                    note.noteName = file.noteName
                    note.cover = file.cover
                    note.modifyTime = System.currentTimeMillis()
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            else -> {
                parentFolderId = -1L
            }
        }
        // rowEffect is still -1 only when no branch ran an update, which is the case for an item
        // of unknown type.
        if (rowEffect == -1) {
            ToastUtils.showShort("修改失败")
            return@launch
        }
        // Refreshes the folder that held the item; if a load is already running, this refresh is
        // skipped.
        initRecentFiles(parentFolderId)
    }

    fun reNameFile(file: Any, newName: String): Job = launch {
        // Only an empty string is rejected here; any other value is written as the new name.
        if (newName.isEmpty()) {
            ToastUtils.showShort("修改的名称不能为空")
            return@launch
        }
        var rowEffect = -1
        val parentFolderId: Long
        when (file) {
            is Folder -> {
                parentFolderId = file.parentFolderId
                // The rename also bumps modifyTime, so the item moves to the top of the
                // newest-first list after the reload.
                rowEffect = noteDao.updateFolder(
                    file.copy(
                        folderName = newName,
                        modifyTime = System.currentTimeMillis()
                    )
                )
            }
            is NoteTempInfo -> {
                parentFolderId = file.parentFolderId
                noteDao.getNoteById(file.noteId).let { note ->
                    note.noteName = newName
                    note.modifyTime = System.currentTimeMillis()
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            is NoteInfo -> {
                parentFolderId = file.parentFolderId
                noteDao.getNoteById(file.noteId).let { note ->
                    note.noteName = newName
                    note.modifyTime = System.currentTimeMillis()
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            else -> {
                parentFolderId = -1L
            }
        }
        if (rowEffect == -1) {
            ToastUtils.showShort("修改失败")
            return@launch
        }
        initRecentFiles(parentFolderId)
    }

    /**
     * Inserts a copy beside the source item in the same parent folder, optionally under a new
     * name. The new copy shows up through the reload at the end.
     */
    fun copyFile(name: String, file: Any): Job = launch {
        val currentTime = System.currentTimeMillis()
        val parentFolderId: Long
        when (file) {
            is Folder -> {
                parentFolderId = file.parentFolderId
                // The id is cleared to 0 so the copy is not inserted with the source's id. Both
                // timestamps are set to now, so the copy sorts first.
                val newFolder = file.copy(
                    folderId = 0,
                    createTime = currentTime,
                    modifyTime = currentTime
                )
                if (name.isNotEmpty()) {
                    newFolder.folderName = name
                }
                // When the DAO count is above zero, the count is appended as a suffix. Example:
                // copying "Work" with a count of 2 gives "Work(2)".
                val count = noteDao.countFolderNameSuffix(newFolder.folderName)
                if (count > 0) {
                    newFolder.folderName = "${newFolder.folderName}($count)"
                }
                // Only the folder row is inserted; the notes and subfolders under the source
                // folder are not copied by this branch.
                noteDao.insertFolder(newFolder)
            }
            is NoteTempInfo -> {
                // The note is re-read from the DAO and copied from there, so the stored fields are
                // duplicated, not the passed item's fields.
                parentFolderId = file.parentFolderId
                // TODO: 复制笔记大纲
                val newNote = noteDao.getNoteById(file.noteId).copy(
                    noteId = 0,
                    createTime = currentTime,
                    modifyTime = currentTime
                )
                if (name.isNotEmpty()) {
                    newNote.noteName = name
                }
                // Uses the same suffix rule as folders, with a count taken from the note names.
                val count = noteDao.countNoteNameSuffix(newNote.noteName)
                if (count > 0) {
                    newNote.noteName = "${newNote.noteName}($count)"
                }
                noteDao.insertNoteInfo(newNote)
            }
            is NoteInfo -> {
                parentFolderId = file.parentFolderId
                // TODO: 复制笔记大纲
                val newNote = noteDao.getNoteById(file.noteId).copy(
                    noteId = 0,
                    createTime = currentTime,
                    modifyTime = currentTime
                )
                if (name.isNotEmpty()) {
                    newNote.noteName = name
                }
                val count = noteDao.countNoteNameSuffix(newNote.noteName)
                if (count > 0) {
                    newNote.noteName = "${newNote.noteName}($count)"
                }
                noteDao.insertNoteInfo(newNote)
            }
            else -> {
                parentFolderId = -1L
            }
        }
        // The reload runs whatever the insert returned.
        initRecentFiles(parentFolderId)
    }

    /**
     * Permanently deletes the chosen recycle-bin items. A folder takes its whole subtree with it,
     * and the loop runs only for its side effects.
     */
    fun cleanOut(files: List<Any>) = launch {

        files.map {
            if (it is NoteTempInfo) {
                noteDao.deleteOutlineByNoteId(it.noteId)
                noteDao.deleteNoteInfoById(it.noteId)
            } else if (it is NoteInfo) {
                noteDao.deleteOutlineByNoteId(it.noteId)
                noteDao.deleteNoteInfoById(it.noteId)
            } else if (it is Folder) {
                // The garbage lists are reloaded once for each folder in the selection, so the
                // subtree only covers items still marked as garbage.
                val allFolders = noteDao.loadGarbageFolders()
                val allNotes = noteDao.loadGarbageNotes()
                // The list starts with the chosen folder so that deleteFolders removes the folder
                // itself together with its descendants.
                val childFolder = mutableListOf<Folder>(it)
                val childNote = mutableListOf<NoteInfo>()
                getChildFiles(it.folderId, allFolders, allNotes, childFolder, childNote)
                val childNoteIds = childNote.map {
                    it.noteId
                }.toTypedArray()
                // Outlines are deleted before the note rows they belong to.
                noteDao.delteOutlineByNoteIds(childNoteIds)
                noteDao.deleteNoteInfos(childNoteIds)
                noteDao.deleteFolders(childFolder)
            }
        }

        // Only the selected top-level entries need removing; their children were never listed
        // because initGarbageFiles hides them.
        _garbageFiles.emit(garbageFiles.value.toMutableList().also {
            it.removeAll(files)
        })

    }

    /**
     * Clears the garbage flag on the chosen items; for a folder, the flag is cleared on its whole
     * garbage subtree as well.
     */
    fun restore(files: List<Any>) = launch {
        files.map {
            if (it is NoteTempInfo) {
                val note = noteDao.getNoteById(it.noteId)
                note.garbage = false
                noteDao.updateNoteInfo(note)
            } else if (it is NoteInfo) {
                val note = noteDao.getNoteById(it.noteId)
                note.garbage = false
                noteDao.updateNoteInfo(note)
            } else if (it is Folder) {
                val allFolders = noteDao.loadGarbageFolders()
                val allNotes = noteDao.loadGarbageNotes()
                val childFolder = mutableListOf<Folder>(it)
                val childNote = mutableListOf<NoteInfo>()
                getChildFiles(it.folderId, allFolders, allNotes, childFolder, childNote)

                // The map sets the flag on the loaded objects themselves and passes those same
                // instances to updateFolders.
                noteDao.updateFolders(childFolder.map {
                    it.garbage = false
                    it
                })
                noteDao.restoreNotesFromGarbage(childNote.map { it.noteId }.toTypedArray())
            }
        }
        _garbageFiles.emit(garbageFiles.value.toMutableList().also {
            it.removeAll(files)
        })
    }

    /**
     * Empties the whole recycle bin: outlines are removed first, then the garbage folders and
     * notes, and finally the listed state is reset without a reload.
     */
    fun cleanOutAll() = launch {
        noteDao.deleteOutlineByNoteGarbage()
        noteDao.cleanOutAllGarbageFolders()
        noteDao.cleanOutAllNotes()
        _garbageFiles.emit(emptyList())

    }

    /**
     * Marks an item as garbage; for a folder, every descendant folder and note is marked too, so
     * later queries list only the top item in the bin.
     */
    fun moveToGarbage(file: Any) = launch {
        when (file) {
            is NoteTempInfo -> {
                val note = noteDao.getNoteById(file.noteId)
                note.garbage = true
                noteDao.updateNoteInfo(note)
            }
            is NoteInfo -> {
                val note = noteDao.getNoteById(file.noteId)
                note.garbage = true
                noteDao.updateNoteInfo(note)
            }
            is Folder -> {
                // The no-argument loadRecentFolders and loadRecentNotes supply the flat lists that
                // the subtree is gathered from.
                val allFolders = noteDao.loadRecentFolders()
                val allNotes = noteDao.loadRecentNotes()
                val childFolder = mutableListOf<Folder>(file)
                val childNote = mutableListOf<NoteInfo>()
                getChildFiles(file.folderId, allFolders, allNotes, childFolder, childNote)

                noteDao.updateFolders(childFolder.map {
                    it.garbage = true
                    it
                })
                noteDao.moveNotesToGarbage(childNote.map { it.noteId }.toTypedArray())
            }
        }
        // The item is removed from the recent list by equality; the child-folder list is left as
        // it was.
        _recentFiles.emit(recentFiles.value.toMutableList().also {
            it.remove(file)
        })
    }


    /**
     * 收集 folderId 文件夹内的所有子文件夹和子笔记，
     * 递归到各级子文件夹
     */
    fun getChildFiles(
        folderId: Long,
        allFolders: List<Folder>,
        allNotes: List<NoteInfo>,
        folderList: MutableList<Folder>,
        noteList: MutableList<NoteInfo>
    ) {
        // Works depth-first: it appends the notes directly under folderId, then the direct
        // subfolders, and then recurses into each subfolder. Example: folder 1 holds note a and
        // subfolder 2, and 2 holds note b; starting from 1 gives notes [a, b] and appends 2 to
        // folderList. It expects the parent links to form a tree.
        noteList.addAll(allNotes.filter { it.parentFolderId == folderId })
        val temp = allFolders.filter { it.parentFolderId == folderId }
        // A folder with no subfolders ends the recursion.
        if (temp.isNotEmpty()) {
            folderList.addAll(temp)
            for (f in temp) {
                getChildFiles(f.folderId, allFolders, allNotes, folderList, noteList)
            }
        }
    }

    /**
     * Changes only the parent id. A folder is not moved into itself or its own subtree.
     */
    fun moveFolder(file: Any, toFolder: Folder): Job = launch {
        // The old parent is captured before the update, so the reload shows the folder the item
        // was moved out of.
        val parentFolderId: Long
        when (file) {
            is NoteTempInfo -> {
                parentFolderId = file.parentFolderId
                val note = noteDao.getNoteById(file.noteId)
                // Notes have no subtree, so they are moved to toFolder without any check.
                note.parentFolderId = toFolder.folderId
                note.modifyTime = System.currentTimeMillis()
                noteDao.updateNoteInfo(note)
            }
            is NoteInfo -> {
                parentFolderId = file.parentFolderId
                val note = noteDao.getNoteById(file.noteId)
                note.parentFolderId = toFolder.folderId
                note.modifyTime = System.currentTimeMillis()
                noteDao.updateNoteInfo(note)
            }
            is Folder -> {
                parentFolderId = file.parentFolderId
                val subtree = mutableListOf<Folder>(file)
                // Only folders are needed for this check, so an empty note list and a throwaway
                // note list are passed. Example: moving folder 1 into its grandchild 3 finds 3 in
                // the subtree, so the move is refused.
                getChildFiles(file.folderId, noteDao.loadRecentFolders(), emptyList(), subtree, mutableListOf())
                if (subtree.any { it.folderId == toFolder.folderId }) {
                    ToastUtils.showShort("移动失败")
                    return@launch
                }
                // Only parentFolderId and modifyTime change; the descendants follow because they
                // still point to this folder.
                noteDao.updateFolder(file.copy(parentFolderId = toFolder.folderId, modifyTime = System.currentTimeMillis()))
            }
            else -> {
                parentFolderId = -1L
            }
        }
        initRecentFiles(parentFolderId)
    }

    /**
     * Locks an item only when checkPasswordExist reports that a password exists; otherwise
     * showDialog is invoked from this scope's background dispatcher.
     */
    fun encryption(file: Any?,showDialog:()->Unit): Job = launch {
        if (file == null) {
            ToastUtils.showShort("文件不存在")
            return@launch
        }
        // collectLatest runs the block for each emitted value, and a newer value cancels any block
        // still running for the previous one.
        checkPasswordExist().collectLatest {
            if (it) {
                var rowEffect = -1
                val parentFolderId: Long
                when (file) {
                    is Folder -> {
                        parentFolderId = file.parentFolderId
                        // Locking leaves modifyTime unchanged, so the item keeps its place in the
                        // list.
                        rowEffect = noteDao.updateFolder(
                            file.copy(
                                passwordLock = true
                            )
                        )
                    }
                    is NoteTempInfo -> {
                        parentFolderId = file.parentFolderId
                        noteDao.getNoteById(file.noteId).let { note ->
                            note.passwordLock = true
                            rowEffect = noteDao.updateNoteInfo(note)
                        }
                    }
                    is NoteInfo -> {
                        parentFolderId = file.parentFolderId
                        noteDao.getNoteById(file.noteId).let { note ->
                            note.passwordLock = true
                            rowEffect = noteDao.updateNoteInfo(note)
                        }
                    }
                    else -> {
                        parentFolderId = -1L
                    }
                }
                if (rowEffect == -1) {
                    ToastUtils.showShort("加密失败")
                    // This ends the handling of only the current value; the flow collection itself
                    // goes on.
                    return@collectLatest
                }
                initRecentFiles(parentFolderId)
            } else {
                showDialog()
            }
        }
    }

    /**
     * Clears the lock flag without any password check; the structure matches the locking path,
     * including the -1 check.
     */
    fun decryption(file:Any?):Job= launch {
        if (file == null) {
            ToastUtils.showShort("文件不存在")
            return@launch
        }
        var rowEffect = -1
        val parentFolderId: Long
        when (file) {
            is Folder -> {
                parentFolderId = file.parentFolderId
                rowEffect = noteDao.updateFolder(
                    file.copy(
                        passwordLock = false
                    )
                )
            }
            is NoteTempInfo -> {
                parentFolderId = file.parentFolderId
                noteDao.getNoteById(file.noteId).let { note ->
                    note.passwordLock = false
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            is NoteInfo -> {
                parentFolderId = file.parentFolderId
                noteDao.getNoteById(file.noteId).let { note ->
                    note.passwordLock = false
                    rowEffect = noteDao.updateNoteInfo(note)
                }
            }
            else -> {
                parentFolderId = -1L
            }
        }
        // As in the locking path, rowEffect stays -1 only when the item is of an unknown type.
        if (rowEffect == -1) {
            ToastUtils.showShort("取消密码失败，请退出重试")
            return@launch
        }
        initRecentFiles(parentFolderId)
    }


}
