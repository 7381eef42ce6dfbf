/*
 * Persists the note editor's tool settings (noose, crop, eraser, page orientation, shape, text,
 * per-pen data and generic lists) through the store from getLayerNoteStore. Keys come from the
 * constants below or from a pen type's name. Each save pairs with a getter. The saver launches a
 * coroutine on Dispatchers.Default that writes one value, so the call returns before the write
 * happens. Each getter maps the store's data flow to that key's value and uses a default when the
 * key is absent; on a read error it logs the error and emits the same default. Enums are stored by
 * name and objects as kotlinx JSON strings, which are decoded after the fallback step.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sy.module_layer_note.compose.CropType
import com.sy.module_layer_note.compose.noose.NooseType
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.entity.ShapeData
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.layer.type.EraserType
import com.sy.module_layer_note.layer.type.NooseLayerType
import com.sy.module_layer_note.layer.type.PenType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * These keys share one namespace with pen entries, which use PenType names as keys, so a constant
 * here must not equal any PenType name.
 */
const val KEY_ERASER_TYPE = "ERASER_TYPE"
const val KEY_CROP_TYPE = "CROP_TYPE"
const val KEY_NOOSE_TYPE = "NOOSE_TYPE"
const val KEY_NOOSE_LAYER_TYPE = "KEY_NOOSE_LAYER_TYPE"
const val KEY_PAGE_ORIENTATION = "PAGE_ORIENTATION"
const val KEY_SHAPE_CONFIG = "SHAPE_CONFIG"
const val KEY_TEXT_CONFIG = "TEXT_CONFIG"

/**
 * 索套配置
 */
fun Context.saveNooseType(nooseType: NooseType) {
    // Each call makes a fresh scope, and cancel() ends that scope once the write returns. Separate
    // saves run as independent coroutines, so two quick saves to the same key can finish in either
    // order.
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_NOOSE_TYPE, value = nooseType.name)
        cancel()
    }
}

/**
 * Returns the stored enum name, not a NooseType, so collectors convert it. A missing key and a
 * failed read both give "AUTO".
 */
fun Context.getNooseType(): Flow<String> =
    getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_NOOSE_TYPE)] ?: "AUTO"
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit("AUTO")
    }

fun Context.saveNooseLayerTypes(layerTypes: List<NooseLayerType>) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(
            key = KEY_NOOSE_LAYER_TYPE,
            value = Json.encodeToString(layerTypes)
        )
        cancel()
    }
}

fun Context.getNooseLayerTypes(): Flow<List<NooseLayerType>> {
    // The default is all six layer types, encoded once up front so the missing-key path and the
    // error path feed the same JSON string into the decode step.
    val value = Json.encodeToString(
        arrayListOf(
            NooseLayerType.PEN_STEEL,
            NooseLayerType.PEN_DRAW,
            NooseLayerType.PEN_MARK,
            NooseLayerType.IMAGE,
            NooseLayerType.TEXT,
            NooseLayerType.SHAPE
        )
    )
    return getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_NOOSE_LAYER_TYPE)] ?: value
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit(value)
    }.map {
        // Decoding runs after catch, so catch covers only the read. An exception from decoding a
        // malformed stored string reaches the collector instead of falling back.
        Json.decodeFromString<List<NooseLayerType>>(it)
    }
}

/**
 * 裁剪类型
 */
fun Context.saveCropType(cropType: CropType) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_CROP_TYPE, value = cropType.name)
        cancel()
    }
}

fun Context.getCropType(): Flow<String> =
    getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_CROP_TYPE)] ?: "RECTANGLE"
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit("RECTANGLE")
    }

fun Context.savePageOrientation(orientation: Int) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_PAGE_ORIENTATION, value = orientation)
        cancel()
    }
}

/**
 * Stored under an int key, unlike the string keys. The value is 0 when nothing has been saved or
 * the read fails.
 */
fun Context.getPageOrientation(): Flow<Int> =
    getLayerNoteStore().data.map { preferences ->
        preferences[intPreferencesKey(KEY_PAGE_ORIENTATION)] ?: 0
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit(0)
    }

/**
 * 橡皮擦类型
 */
fun Context.saveEraserType(eraserType: EraserType) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_ERASER_TYPE, value = eraserType.name)
        cancel()
    }
}

fun Context.getEraserType(): Flow<String> =
    getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_ERASER_TYPE)] ?: "CLEAR"
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit("CLEAR")
    }

/**
 * 形状编辑
 */
fun Context.saveShapeData(shapeData: ShapeData) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_SHAPE_CONFIG, value = Json.encodeToString<ShapeData>(shapeData))
        cancel()
    }
}

fun Context.getShapeData(): Flow<ShapeData> {
    val value = Json.encodeToString<ShapeData>(ShapeData())
    return getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_SHAPE_CONFIG)] ?: value
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit(value)
    }.map {
        Json.decodeFromString<ShapeData>(it)
    }
}

/**
 * 文本编辑
 */
fun Context.saveTextData(textData: TextData) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = KEY_TEXT_CONFIG, value = Json.encodeToString<TextData>(textData))
        cancel()
    }
}

fun Context.getTextData(): Flow<TextData> {
    val value = Json.encodeToString<TextData>(TextData())
    return getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(KEY_TEXT_CONFIG)] ?: value
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit(value)
    }.map {
        Json.decodeFromString<TextData>(it)
    }
}

/**
 * PenData
 */
fun Context.savePenData(penData: PenData) {
    CoroutineScope(Dispatchers.Default).launch {
        // The key is the pen's type name, so each PenType keeps its own entry and saving one pen
        // leaves the others untouched.
        getLayerNoteStore().saveValueByKey(key = penData.penType.name, value = Json.encodeToString<PenData>(penData))
        cancel()
    }
}

fun Context.getPenData(penType: PenType): Flow<PenData> {
    // Defaults differ only for PEN_HIGHLIGHTER, which gets width 16, colour 0xFFFFD608 and alpha
    // 100. Every other type gets width 1, 0xFF000000 and alpha 255.
    val isHighlighter = penType == PenType.PEN_HIGHLIGHTER
    val key = penType.name
    val width = if (isHighlighter) {
        16f
    } else {
        1f
    }
    val color = if (isHighlighter) {
        0xFFFFD608
    } else {
        0xFF000000
    }.toInt()
    val alpha = if (isHighlighter) {
        100
    } else {
        255
    }
    val value = Json.encodeToString<PenData>(
        PenData(
            penType = penType,
            penColor = color,
            penDpSize = width,
            penAlpha = alpha,
        )
    )
    return getLayerNoteStore().data.map {
        it[stringPreferencesKey(key)] ?: value
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit(value)
    }.map {
        Json.decodeFromString<PenData>(it)
    }
}

/**
 * Because T is reified, encodeToString resolves the serializer for List<T> at each call site. If T
 * has no serializer, the encode throws inside the launched coroutine.
 */
inline fun <reified T> Context.saveList(key: String, listData: List<T>) {
    CoroutineScope(Dispatchers.Default).launch {
        getLayerNoteStore().saveValueByKey(key = key, value = Json.encodeToString<List<T>>(listData))
        cancel()
    }
}

/**
 * A missing key or a failed read yields an empty string, which gives an empty list.
 */
inline fun <reified T> Context.getList(key: String): Flow<List<T>> =
    getLayerNoteStore().data.map { preferences ->
        preferences[stringPreferencesKey(key)] ?: ""
    }.catch { error ->
        Log.e("DataStore", error.toString())
        emit("")
    }.map {
        // T must match the element type that saveList wrote under this key, or decoding fails and
        // the exception reaches the collector.
        if (it.isEmpty()) emptyList() else Json.decodeFromString<List<T>>(it)
    }
