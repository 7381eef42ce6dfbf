/*
 * Room entity for a folder row that can also be passed in a Parcel. Its eight constructor fields
 * are stored columns. garbage marks a folder in the recycle bin, and the default parentFolderId is
 * -1. noteCount is not stored, but it travels in the parcel.
 */
package com.sy.module_layer_note.db.dbsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Folder(
    // 目录名
    var folderName:String = "未命名",
    //父目录id
    var parentFolderId:Long = -1,
    //封面
    var folderCover:String = "",
    //目录id
    @PrimaryKey(autoGenerate = true)
    var folderId:Long = 0,
    //创建时间
    val createTime:Long = System.currentTimeMillis(),
    //最后一次修改时间
    var modifyTime:Long = System.currentTimeMillis(),
    //垃圾箱
    var garbage:Boolean = false,
    //密码锁
    var passwordLock:Boolean = false
):Parcelable{

    @Ignore
    var noteCount:Int = 0

    /**
     * Reads values in exactly the order writeToParcel writes them, with each boolean as one byte
     * and noteCount last. Changing either side alone garbles every field after the change. A null
     * string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
        noteCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        parcel.writeLong(parentFolderId)
        parcel.writeString(folderCover)
        parcel.writeLong(folderId)
        parcel.writeLong(createTime)
        parcel.writeLong(modifyTime)
        parcel.writeByte(if (garbage) 1 else 0)
        parcel.writeByte(if (passwordLock) 1 else 0)
        parcel.writeInt(noteCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Folder> {
        override fun createFromParcel(parcel: Parcel): Folder {
            return Folder(parcel)
        }

        override fun newArray(size: Int): Array<Folder?> {
            return arrayOfNulls(size)
        }
    }


}
