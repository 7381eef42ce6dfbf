/*
 * Data shapes for the note cloud: a page of records, one record, used and total space in bytes,
 * and the outcome of an upload. An upload outcome is one of four cases. NoteCloudRecord is
 * parcelled field by field.
 */
package com.sy.module_layer_note.func_extension

import android.os.Parcel
import android.os.Parcelable

/**
 * 云记录列表（一页）
 */
data class NoteCloudData(
    val data_list: List<NoteCloudRecord>? = null,
)

/**
 * 一条云记录：笔记 zip 的地址、名称与大小（字节）；作为 Intent 参数传给编辑页
 */
data class NoteCloudRecord(
    val id: String = "",
    val file_name: String = "",
    val size: Long = 0,
    val url: String = "",
    val create_time: String = "",
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel: id, file_name, size,
     * url, create_time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(file_name)
        dest.writeLong(size)
        dest.writeString(url)
        dest.writeString(create_time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteCloudRecord> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order; a
            // null string becomes empty.
            override fun createFromParcel(source: Parcel) = NoteCloudRecord(
                source.readString() ?: "", source.readString() ?: "", source.readLong(),
                source.readString() ?: "", source.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<NoteCloudRecord>(size)
        }
    }
}

/**
 * 已用云空间大小（字节）
 */
data class NoteCloudStorageSize(val size: Long = 0)

/**
 * 云空间（字节）
 */
data class SpaceInfo(val usedSpace: Long, val totalSpace: Long, val remainingSpace: Long)

/**
 * 笔记上传到云端的结果
 */
sealed class UploadCloudState {
    /**
     * Fail carries the thrown exception, AddSuccess the new record and Success the space info;
     * UpdateSuccess carries nothing.
     */
    class Fail(val ex: Exception) : UploadCloudState()
    class Success(val spaceInfo: SpaceInfo) : UploadCloudState()
    class AddSuccess(val noteCloudRecord: NoteCloudRecord) : UploadCloudState()
    object UpdateSuccess : UploadCloudState()
}
