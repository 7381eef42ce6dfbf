/*
 * Holds a note's metadata and its pages, where each page is a list of LayerInfo, as a Room entity
 * that can also be passed as a Parcelable. writeToParcel writes fields in a fixed order and
 * CREATOR reads them back in that same order. Pages are encoded as a page count, then for each
 * page a layer count followed by each layer's own parcel data. diffCallback lets list adapters
 * match notes and decide when to redraw them. Both openNote extensions navigate to the same edit
 * route with the note id and an editing flag.
 */
package com.sy.module_layer_note.db.dbsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 单个笔记数据实体
 */
@Entity
data class NoteInfo(
    var noteName: String = "",
    var cover: String = "",
    @ColumnInfo(name = "categoryId")
    var parentFolderId: Long = -1L,
    var remark: String = "",
    var pageList: MutableList<MutableList<LayerInfo>> = mutableListOf(),
    @PrimaryKey(autoGenerate = true)
    var noteId: Long = 0L,
    val createTime: Long = System.currentTimeMillis(),
    var modifyTime: Long = System.currentTimeMillis(),
    var fromPdf: Boolean = false,
    var garbage: Boolean = false,
    var passwordLock: Boolean = false,
    var readOnly: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteInfo> {
            // Reads must follow writeToParcel's order exactly, because a swapped field shifts
            // every later read. The !! only satisfies readString's nullable return type, since the
            // written strings come from non-null properties.
            override fun createFromParcel(parcel: Parcel): NoteInfo {
                return NoteInfo(
                    noteName = parcel.readString()!!,
                    cover = parcel.readString()!!,
                    parentFolderId = parcel.readLong(),
                    remark = parcel.readString()!!,
                    pageList = mutableListOf<MutableList<LayerInfo>>().apply {
                        // Example: two pages holding 1 and 3 layers arrive as 2, then 1 and one
                        // layer, then 3 and three layers.
                        val pageCount = parcel.readInt()
                        for (i in 0 until pageCount) {
                            val layerCount = parcel.readInt()
                            val layerList = mutableListOf<LayerInfo>()
                            for (j in 0 until layerCount) {
                                layerList.add(LayerInfo.CREATOR.createFromParcel(parcel))
                            }
                            add(layerList)
                        }
                    },
                    noteId = parcel.readLong(),
                    createTime = parcel.readLong(),
                    modifyTime = parcel.readLong(),
                    fromPdf = parcel.readInt() != 0,
                    garbage = parcel.readInt() != 0,
                    passwordLock = parcel.readInt() != 0,
                    readOnly = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NoteInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<NoteInfo>() {
            // Items are matched by noteId only, so an edited note keeps its place and
            // areContentsTheSame decides whether it redraws.
            override fun areItemsTheSame(oldItem: NoteInfo, newItem: NoteInfo): Boolean {
                return oldItem.noteId == newItem.noteId
            }

            override fun areContentsTheSame(oldItem: NoteInfo, newItem: NoteInfo): Boolean {
                // Data-class equality compares every constructor property, including the nested
                // pageList, so a change to any layer counts as a content change.
                return oldItem == newItem
            }
        }

        // 默认笔记：一页，页内含一个类型为 3 的图层
        @JvmStatic
        fun createDefaultNoteInfo(): NoteInfo {
            return NoteInfo().apply {
                pageList = mutableListOf(mutableListOf(LayerInfo(LayerType.PAPER)))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(noteName)
            writeString(cover)
            writeLong(parentFolderId)
            writeString(remark)
            // Each list is preceded by its size so that createFromParcel knows how many entries to
            // read.
            writeInt(pageList.size)
            pageList.forEach {
                writeInt(it.size)
                it.forEach { layerInfo ->
                    layerInfo.writeToParcel(parcel, flags)
                }
            }
            writeLong(noteId)
            writeLong(createTime)
            writeLong(modifyTime)
            writeInt(if (fromPdf) 1 else 0)
            writeInt(if (garbage) 1 else 0)
            writeInt(if (passwordLock) 1 else 0)
            writeInt(if (readOnly) 1 else 0)
        }
    }
}

/**
 * Opens the editor for this note by its id, with noteEditing defaulting to false.
 */
fun NoteInfo.openNote(noteEditing: Boolean = false) {
    ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
        .withLong("NOTE_ID", noteId)
        .withBoolean("NOTE_EDITING", noteEditing)
        .navigation()
}

/**
 * Uses the same route and extras as NoteInfo.openNote, so a row from the summary view can open a
 * note without loading its pages.
 */
fun NoteTempInfo.openNote(noteEditing: Boolean = false) {
    ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
        .withLong("NOTE_ID", noteId)
        .withBoolean("NOTE_EDITING", noteEditing)
        .navigation()
}
