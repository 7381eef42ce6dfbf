/*
 * Converts the note's non-primitive columns to and from JSON text for Room: each from/to pair
 * writes a value with one shared Gson and reads it back into the same type. Room picks a pair by
 * the column's Kotlin type, so each type here has exactly one pair, and both sides of a pair must
 * agree on the JSON shape. Page lists nest layers inside pages, so they are read through a
 * TypeToken.
 */
package com.sy.module_layer_note.db

import android.graphics.PointF
import android.graphics.RectF
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sy.module_layer_note.db.dbsheet.ImageLayerInfo
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.PaperLayerInfo
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.sy.module_layer_note.db.dbsheet.ShapeLayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo

/**
 * Stores every non-primitive column as Gson JSON, the form createDefaultData writes pageList in.
 */
class NoteConverter {
    /**
     * One Gson reused by every converter; it keeps no per-call state between them.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromPageList(value: MutableList<MutableList<LayerInfo>>): String = gson.toJson(value)

    /**
     * The TypeToken keeps the full generic type; with a plain List class, Gson would build the
     * inner items as maps instead of LayerInfo.
     */
    @TypeConverter
    fun toPageList(value: String): MutableList<MutableList<LayerInfo>> =
        gson.fromJson(value, object : TypeToken<MutableList<MutableList<LayerInfo>>>() {}.type)

    /**
     * RectF and PointF are written by their public float fields, so RectF(0, 0, 10, 20) becomes an
     * object with left, top, right and bottom keys.
     */
    @TypeConverter
    fun fromRectF(value: RectF): String = gson.toJson(value)

    @TypeConverter
    fun toRectF(value: String): RectF = gson.fromJson(value, RectF::class.java)

    @TypeConverter
    fun fromPointF(value: PointF): String = gson.toJson(value)

    @TypeConverter
    fun toPointF(value: String): PointF = gson.fromJson(value, PointF::class.java)

    @TypeConverter
    fun fromPaper(value: PaperLayerInfo): String = gson.toJson(value)

    @TypeConverter
    fun toPaper(value: String): PaperLayerInfo = gson.fromJson(value, PaperLayerInfo::class.java)

    @TypeConverter
    fun fromPath(value: PathLayerInfo): String = gson.toJson(value)

    @TypeConverter
    fun toPath(value: String): PathLayerInfo = gson.fromJson(value, PathLayerInfo::class.java)

    @TypeConverter
    fun fromShape(value: ShapeLayerInfo): String = gson.toJson(value)

    @TypeConverter
    fun toShape(value: String): ShapeLayerInfo = gson.fromJson(value, ShapeLayerInfo::class.java)

    @TypeConverter
    fun fromText(value: TextLayerInfo): String = gson.toJson(value)

    @TypeConverter
    fun toText(value: String): TextLayerInfo = gson.fromJson(value, TextLayerInfo::class.java)

    @TypeConverter
    fun fromImage(value: ImageLayerInfo): String = gson.toJson(value)

    @TypeConverter
    fun toImage(value: String): ImageLayerInfo = gson.fromJson(value, ImageLayerInfo::class.java)
}
