/*
 * Room entity for one outline entry, tied to a note and a page and optionally nested under a
 * parent outline. It also implements Parcelable by hand so it can travel in Bundles and Intents.
 * The constructor arguments are read back in the same order writeToParcel writes them, so any
 * field added or reordered must change both sides together.
 */
package com.sy.module_layer_note.db.dbsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Outline(
    //大纲标题
    var outlineTitle: String = "",
    //父级大纲id   -1位默认大纲
    var parentOutlineId: Long = -1L,
    //对应的笔记id
    var noteId: Long = -1L,
    //对应的页码
    var pageNum: Int = -1,
    //大纲id
    @PrimaryKey(autoGenerate = true)
    var outlineId: Long = 0,
    val createTime: Long = System.currentTimeMillis(),
    var modifyTime: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * Room ignores this constructor, so instances built from the database use the primary
     * constructor. Callers get a default title with every other field at its default.
     */
    @Ignore
    constructor() : this("未命名")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outlineTitle)
        parcel.writeLong(parentOutlineId)
        parcel.writeLong(noteId)
        parcel.writeInt(pageNum)
        parcel.writeLong(outlineId)
        parcel.writeLong(createTime)
        parcel.writeLong(modifyTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Outline> {
        override fun createFromParcel(parcel: Parcel): Outline {
            // This relies on writeToParcel writing a non-null title. A null string in the parcel
            // would make the !! throw here.
            return Outline(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Outline?> {
            return arrayOfNulls(size)
        }
    }

}
