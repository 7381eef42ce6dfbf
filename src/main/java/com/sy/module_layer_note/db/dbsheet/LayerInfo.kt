/*
 * Describes one layer of a note page and carries it between components. LayerInfo keeps the shared
 * geometry (shown rect, rotation, translation, scale, original size) and the lock and visibility
 * flags, with one info object per layer kind; the nested classes hold those kinds, and Path holds
 * a single stroke. layerId takes a random UUID's high bits with the sign bit cleared, so new ids
 * are never negative. A layer is parcelled as one Gson string, so adding a field changes its
 * stored and its parcelled form together.
 */
package com.sy.module_layer_note.db.dbsheet

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.ShapeType
import java.util.UUID

/**
 * One layer of a note page. 图层类型：1图片 2文字 3纸张 4画笔 5形状; only the info of its own type is
 * used. Pages keep their layers inside NoteInfo.pageList as Gson JSON, so every field has a default
 * for Gson to start from.
 */
@Entity
data class LayerInfo(
    var layerType: Int = -1,
    @PrimaryKey
    var layerId: Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE,
    // 显示区域、旋转角度、平移、缩放与原始尺寸
    var showRectF: RectF = RectF(),
    var rotation: Float = 0f,
    var transPointF: PointF = PointF(),
    var scalePointF: PointF = PointF(1f, 1f),
    var originSize: PointF = PointF(),
    var isLocked: Boolean = false,
    var isShow: Boolean = true,
    var paperLayerInfo: PaperLayerInfo = PaperLayerInfo(),
    var pathLayerInfo: PathLayerInfo = PathLayerInfo(),
    var shapeLayerInfo: ShapeLayerInfo = ShapeLayerInfo(),
    var textLayerInfo: TextLayerInfo = TextLayerInfo(),
    var imageLayerInfo: ImageLayerInfo = ImageLayerInfo(),
) : Parcelable {

    /**
     * The layer travels as one Gson string, the same form the note stores it in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because only this one string is written, createFromParcel must read exactly one string
        // back; nested infos, paths and points all ride inside it.
        parcel.writeString(Gson().toJson(this))
    }

    /**
     * 0, because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives LayerInfo the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<LayerInfo> {
        /**
         * Gson rebuilds the whole layer from the string by field name, and JSON keys with no
         * matching field are ignored.
         */
        override fun createFromParcel(parcel: Parcel): LayerInfo =
            Gson().fromJson(parcel.readString(), LayerInfo::class.java)

        /**
         * Slots start null and are filled by the Parcel when it reads an array of layers.
         */
        override fun newArray(size: Int): Array<LayerInfo?> = arrayOfNulls(size)
    }
}

/**
 * 纸张图层：paperImg is a file path, a url or a local drawable name.
 */
data class PaperLayerInfo(
    var paperImg: String = "",
    var paperSize: PaperSize = PaperSize.SIZE_A4,
    var bgColor: String = "#FFFFFF",
)

/**
 * 画笔图层
 */
data class PathLayerInfo(
    var penType: PenType = PenType.PEN_DEFAULT,
    var pathList: MutableList<Path> = mutableListOf(),
)

/**
 * 形状图层
 */
data class ShapeLayerInfo(
    var shapeType: ShapeType = ShapeType.LINE,
    var pathList: MutableList<Path> = mutableListOf(),
)

/**
 * 文字图层：textSize in dp, textColor as "#RRGGBB", matrixArray the 9 values of the layer matrix.
 */
data class TextLayerInfo(
    var text: String = "",
    var textSize: Float = 16f,
    var textColor: String = "#000000",
    var textStyle: Int = 0,
    var underlineText: Boolean = false,
    var strikeThruText: Boolean = false,
    var textFont: String = "",
    var align: Paint.Align = Paint.Align.LEFT,
    var horizontalExtra: Float = 0f,
    var verticalExtra: Float = 1f,
    var matrixArray: FloatArray = FloatArray(9),
)

/**
 * 图片图层：imgPath is the file, uri its content uri string.
 */
data class ImageLayerInfo(
    var imgPath: String = "",
    var uri: String = "",
)

/**
 * One stroke of a pen or shape layer: its points (a shape keeps start and end), pen points, colour
 * "#RRGGBB", size in dp, alpha and rotation in degrees.
 */
data class Path(
    var pointFList: MutableList<PointF> = mutableListOf(),
    var controllerPoint: MutableList<PointF> = mutableListOf(),
    var pathColor: String = "#000000",
    var pathSize: Float = 2f,
    var pathAlpha: Int = 0xFF,
    var pathRotation: Float = 0f,
)
