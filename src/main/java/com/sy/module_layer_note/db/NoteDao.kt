/*
 * Declares the Room queries for notes, folders, per-note outlines and history colours. Notes and
 * folders use a garbage flag as a recycle bin. Normal loads keep garbage = 0 and garbage loads
 * keep garbage = 1. Moving a note to garbage or restoring it only flips the flag; only the delete
 * and clean-out methods remove rows. The name-count helpers let callers test an exact name and
 * count numbered copies such as name(2) before choosing a new name. Flow results re-emit whenever
 * their table changes, the other calls run at once, and only the two rename methods suspend.
 */
package com.sy.module_layer_note.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import kotlinx.coroutines.flow.Flow

/**
 * Room generates every abstract method; the two methods with bodies are plain Kotlin that build a
 * LIKE pattern and delegate. The single-note and single-outline inserts use REPLACE, so a row with
 * the same primary key is removed and written again; the list inserts abort on a duplicate key.
 * Insert returns the new row id, while update and delete return the number of rows touched, 0 when
 * no key matches. deleteOutlineByNoteGarbage finds its notes through the NoteTempInfo view, so it
 * must run before cleanOutAllNotes removes those NoteInfo rows, or it finds nothing.
 */
@Dao
interface NoteDao {


    /**
     * 保存笔记
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNoteInfo(noteInfo: NoteInfo): Long

    /**
     * 保存笔记
     */
    @Insert
    fun insertNoteInfo(noteInfos: List<NoteInfo>): List<Long>

    /**
     * 更新笔记
     */
    @Update
    fun updateNoteInfo(noteInfo: NoteInfo): Int

    /**
     * 根据笔记Id加载一个笔记对象
     */
    @Query("select * from NoteInfo where noteId = :noteId")
    fun getNoteById(noteId: Long): NoteInfo

    /**
     * 加载所有笔记
     */
    @Query("select * from NoteInfo where garbage = 0 order by noteId desc")
    fun loadAllNoteInfos(): Flow<List<NoteInfo>>

    /**
     * 统计目录名称
     */
    @Query("select count(*) from Folder where folderName = :folderName")
    fun countFolderName(folderName: String): Int

    /**
     * 统计相同前缀的目录名称
     */
    fun countFolderNameSuffix(folderName: String, folderNameSuffix: String = "$folderName(%)"): Int =
        countFolderNameLike(folderNameSuffix)

    /**
     * Backs countFolderNameSuffix. For folderName Notes the default pattern is Notes(%), which
     * matches Notes(1), Notes(12) and Notes() but not Notes itself, so countFolderName is needed
     * for the plain name. SQLite LIKE ignores ASCII case here, and any % or _ inside the folder
     * name also acts as a wildcard. There is no other filter, so folders in garbage and under
     * every parent count.
     */
    @Query("select count(*) from Folder where folderName like :folderNameSuffix")
    fun countFolderNameLike(folderNameSuffix: String): Int

    /**
     * Counts all child folders of a parent, garbage ones included; subtracting countGarbageFolder
     * gives the non-garbage ones. Folder's default parentFolderId is -1, so passing -1 counts
     * folders created without a parent.
     */
    @Query("select count(*) from Folder where parentFolderId = :parentFolderId")
    fun countFolder(parentFolderId: Long): Int

    /**
     * 统计目录下的垃圾目录数量
     */
    @Query("select count(*) from Folder where parentFolderId = :parentFolderId and garbage = 1")
    fun countGarbageFolder(parentFolderId: Long): Int

    /**
     * 统计笔记名称
     */
    @Query("select count(*) from NoteInfo where noteName = :noteName")
    fun countNoteName(noteName: String): Int

    /**
     * 统计相同前缀的笔记名称
     */
    fun countNoteNameSuffix(noteName: String, noteNameSuffix: String = "$noteName(%)"): Int =
        countNoteNameLike(noteNameSuffix)

    /**
     * Backs countNoteNameSuffix with the same pattern rule as countFolderNameLike: noteName Page
     * gives Page(%), which matches Page(3) but not Page. Neither this query nor countNoteName
     * filters on garbage or categoryId, so notes in the recycle bin and in other folders still
     * count.
     */
    @Query("select count(*) from NoteInfo where noteName like :noteNameSuffix")
    fun countNoteNameLike(noteNameSuffix: String): Int

    /**
     * 统计一个目录下的所有笔记数量
     */
    @Query("select count(*) from NoteInfo where categoryId = :folderId and garbage = 0")
    fun countNoteByFolderId(folderId: Long): Int

    /**
     * 保存历史颜色
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryColor(historyColor: HistoryColor): Long

    /**
     * 加载所有历史颜色
     */
    @Query("select * from HistoryColor order by `order` asc")
    fun loadAllHistoryColor(): Flow<List<HistoryColor>>

    /**
     * 插入目录
     */
    @Insert
    fun insertFolder(folder: Folder): Long

    /**
     * 更新目录
     */
    @Update
    fun updateFolder(folder: Folder): Int

    /**
     * 更新多个目录
     */
    @Update
    fun updateFolders(folders: List<Folder>): Int

    /**
     * 删除指定的目录对象
     */
    @Delete
    fun deleteFolder(folder: Folder): Int

    /**
     * 删除多个的目录对象
     * 只删除数据库，不删除文件夹本身
     */
    @Delete
    fun deleteFolders(folders: List<Folder>): Int

    /**
     * 只删除数据库，不删除文件夹本身
     * 可以先查询，后删除
     */
    @Query("delete from Folder where folderId = :folderId")
    fun deleteFolderById(folderId: Long): Int

    /**
     * 删除所有垃圾目录
     * 只删除数据库，不删除文件夹本身
     */
    @Query("delete from Folder where garbage = 1 ")
    fun cleanOutAllGarbageFolders(): Int

    /**
     * 重命名笔记
     */
    @Query("update NoteInfo set noteName = :noteName, modifyTime = :modifyTime where noteId = :noteId")
    suspend fun renameNoteName(noteId: Long, noteName: String, modifyTime: Long = System.currentTimeMillis()): Int

    /**
     * 重命名目录
     */
    @Query("update Folder set folderName = :folderName, modifyTime = :modifyTime where folderId = :folderId")
    suspend fun renameFolderName(folderId: Long, folderName: String, modifyTime: Long = System.currentTimeMillis()): Int

    /**
     * 查询目录下的子目录
     */
    @Query("select * from Folder where parentFolderId = :parentFolderId and garbage = 0")
    fun loadRecentFolders(parentFolderId: Long): List<Folder>

    /**
     * 查询平级目录
     */
    @Query("select * from Folder where garbage = 0 order by folderId desc")
    fun loadRecentFolders(): List<Folder>

    /**
     * 加载垃圾目录
     */
    @Query("select * from Folder where garbage = 1 order by folderId desc")
    fun loadGarbageFolders(): List<Folder>

    /**
     * 更新笔记到垃圾
     */
    @Query("update NoteInfo set garbage = 1 where noteId in (:notesIds)")
    fun moveNotesToGarbage(notesIds: Array<Long>): Int

    /**
     * 从垃圾中恢复
     */
    @Query("update NoteInfo set garbage = 0 where noteId in (:notesIds)")
    fun restoreNotesFromGarbage(notesIds: Array<Long>): Int

    /**
     * 永久删除笔记
     */
    @Query("delete from NoteInfo where noteId in (:notesIds)")
    fun deleteNoteInfos(notesIds: Array<Long>): Int

    /**
     * 清空垃圾箱中的笔记
     */
    @Query("delete from NoteInfo where garbage = 1")
    fun cleanOutAllNotes(): Int

    /**
     * 永久删除笔记
     */
    @Delete
    fun deleteNoteInfo(noteInfo: NoteInfo): Int

    /**
     * 永久删除笔记
     */
    @Query("delete from NoteInfo where noteId = :noteId")
    fun deleteNoteInfoById(noteId: Long): Int

    /**
     * 保存目录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOutline(outline: Outline): Long

    /**
     * 保存目录
     */
    @Insert
    fun insertOutlines(outlines: List<Outline>)
    /**
     * 更新目录
     */
    @Update
    fun updateOutline(outline: Outline): Int

    /**
     * 更新目录
     */
    @Update
    fun updateOutlines(outlines: List<Outline>): Int

    /**
     * 删除目录
     */
    @Delete
    fun deleteOutline(outline: Outline) : Int

    /**
     * 删除目录
     */
    @Delete
    fun deleteOutlines(outlines: List<Outline>) : Int

    /**
    * 根据笔记id删除所对应的所有目录
    */
    @Query("delete from Outline where noteId in (:notesIds)")
    fun delteOutlineByNoteIds(notesIds: Array<Long>)

    /**
     * 删除垃圾笔记的目录
     */
    @Query("delete from Outline where noteId in ( select noteId from NoteTempInfo where garbage = 1)")
    fun deleteOutlineByNoteGarbage() : Int

    /**
     * 根据笔记id删除所对应的所有目录
     */
    @Query("delete from Outline where noteId in (:noteId)")
    fun deleteOutlineByNoteId(noteId: Long) : Int

    /**
     * 删除笔记的所有目录
     */
    @Query("delete from Outline where noteId = :noteId")
    fun clearAllOutlineByNoteId(noteId: Long): Int

    /**
     * 加载所有目录
     */
    @Query("select * from Outline where noteId = :noteId order by outlineId desc")
    fun loadOutlines(noteId: Long): Flow<List<Outline>>

    /**
     * 加载所有目录
     */
    @Query("select * from Outline where noteId = :noteId order by outlineId desc")
    fun loadOutlinesByNoteId(noteId: Long): List<Outline>

    /**
     * 加载所有目录
     */
    @Query("select * from Outline where noteId = :noteId order by outlineId desc")
    fun getOutlinesByNoteId(noteId: Long): Flow<List<Outline>>

    /**
     * 统计目录的子目录数量
     */
    @Query("select count(*) from Outline where parentOutlineId = :outlineId")
    fun countOutlineChild(outlineId: Long): Int

    /**
     * 查询垃圾笔记
     */
    @Query("select * from NoteInfo where garbage = 1 order by noteId desc")
    fun loadGarbageNotes(): MutableList<NoteInfo>

    /**
     * 查询父目录下的所有笔记
     */
    @Query("select * from NoteInfo where categoryId = :parentFolderId and garbage = 0 order by noteId desc")
    fun loadRecentNotes(parentFolderId: Long): MutableList<NoteInfo>

    /**
     * 查询所有笔记
     */
    @Query("select * from NoteInfo where garbage = 0 order by noteId desc")
    fun loadRecentNotes(): MutableList<NoteInfo>

    /**
     * 根据笔记id加载笔记
     */
    @Query("select * from NoteInfo where noteId = :noteId")
    fun loadNoteById(noteId : Long): Flow<NoteInfo>

}
