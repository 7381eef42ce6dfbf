/*
 * Defines the Room database for notes, their layers, history colours, folders and outlines, plus
 * the NoteTempInfo view, and hands out one shared instance through getInstance. A fresh install is
 * created at version 3 and seeded in onCreate. An older file is brought forward by MIGRATION_1_2
 * and then MIGRATION_2_3. Both routes end in createDefaultData, so a new database and one upgraded
 * from version 1 or 2 each receive the same read-only guide note.
 */
package com.sy.module_layer_note.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.func_extension.defaultPaperList
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.layer.type.LayerType

/**
 * Raising version needs a new Migration from 3 added in getInstance; without one, Room refuses to
 * open existing files. exportSchema = false means no schema JSON is written.
 */
@Database(
    entities = [
        NoteInfo::class,
        LayerInfo::class,
        HistoryColor::class,
        Folder::class,
        Outline::class],
    views  = [
        NoteTempInfo::class
    ],
    version = 3, exportSchema = false
)
@TypeConverters(NoteConverter::class)
abstract class NoteDatabase : RoomDatabase() {
    companion object{
        private var instance: NoteDatabase? = null
        /**
         * Room checks the schema after migrating, so these CREATE statements must match the Folder
         * and Outline entities and the NoteTempInfo view column for column. The added flags
         * default to 0, which leaves existing notes out of garbage, unlocked and not from PDF.
         */
        private val MIGRATION_1_2 = object : Migration(1,2){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteInfo ADD COLUMN fromPdf INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteInfo ADD COLUMN garbage INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteInfo ADD COLUMN passwordLock INTEGER NOT NULL DEFAULT 0")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Folder` (`folderName` TEXT NOT NULL, `parentFolderId` INTEGER NOT NULL, `folderCover` TEXT NOT NULL, `folderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `garbage` INTEGER NOT NULL, `passwordLock` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Outline` (`outlineTitle` TEXT NOT NULL, `parentOutlineId` INTEGER NOT NULL, `noteId` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `outlineId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL)")
                database.execSQL("CREATE VIEW `NoteTempInfo` AS SELECT noteInfo.noteId, noteInfo.noteName, noteInfo.cover, noteInfo.categoryId, noteInfo.modifyTime, noteInfo.fromPdf, noteInfo.garbage, noteInfo.passwordLock FROM NoteInfo")
            }
        }
        /**
         * readOnly defaults to 0, so existing notes stay editable. The guide note is inserted here
         * because onCreate never runs on an upgrade.
         */
        private val MIGRATION_2_3 = object : Migration(2,3){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteInfo ADD COLUMN readOnly INTEGER NOT NULL DEFAULT 0")
                createDefaultData(database)
            }
        }

        /**
         * The file name is the package name followed directly by notedatabase, with no separator.
         */
        fun getInstance(context:Context): NoteDatabase{
            if (instance == null){
                synchronized(this){
                    instance = Room.databaseBuilder(
                        context,
                        NoteDatabase::class.java,
                        context.packageName + "notedatabase"
                    ).addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            createDefaultData(db)
                        }
                    })
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .build()
                }
            }
            return instance!!
        }

        /**
         * Replaces the default note's pages with one page per defaultPaperList path, each page a
         * single A4 paper layer, so three paths give three pages. The page list is serialised with
         * Gson and inserted with raw SQL on the given SupportSQLiteDatabase. The row gets
         * categoryId -1, equal creation and modify times and readOnly 1, and noteId is left to
         * autoincrement.
         */
        private fun createDefaultData(db : SupportSQLiteDatabase){
            val noteInfo = NoteInfo.createDefaultNoteInfo()
            noteInfo.pageList.clear()
            defaultPaperList.forEachIndexed { index, path ->
                // 3 为纸张图层类型
                val layerInfo = LayerInfo(LayerType.PAPER)
                layerInfo.paperLayerInfo.paperImg = path
                layerInfo.paperLayerInfo.paperSize = PaperSize.SIZE_A4
                noteInfo.pageList.add(index, arrayListOf(layerInfo))
            }
            val layerToJson = Gson().toJson(noteInfo.pageList)
            val currentTimeMillis = System.currentTimeMillis()
            db.execSQL("INSERT INTO " + "NoteInfo" + " " +
                    "(noteName,cover,categoryId,remark,pageList,createTime,modifyTime,fromPdf,garbage,passwordLock,readOnly)" +
                    " VALUES ('新手快速上手指南快来了解一起学习', 'module_note_img_bjsyzn',-1,'','$layerToJson',$currentTimeMillis,$currentTimeMillis,0,0,0,1)")
        }

    }


    abstract fun noteDao(): NoteDao


}
