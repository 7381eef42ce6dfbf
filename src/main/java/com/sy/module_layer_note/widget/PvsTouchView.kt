/*
 * Turns single taps on the editing view into layer selections. Touch events go to a lazily built
 * GestureDetector. A confirmed single tap asks touchLayer for a layer at the tap point and reports
 * any hit to pvsEditViewListener. setCanTouchLayer stores the layer type and sticker flag that
 * touchLayer reads on every tap.
 */
package com.sy.module_layer_note.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.sy.module_layer_note.func_extension.getStickerFolder
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.touchFirstLayer

open class PvsTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PvsBaseView(context, attrs, defStyleAttr, defStyleRes) {

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, SimpleGesture())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }


    private var isSticker = false

    inner class SimpleGesture : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the gesture at its first event; otherwise the view gets no further
         * events and no single tap is ever confirmed.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            //--- 触摸到某一个图层
            val touchLayer = touchLayer(event)
            if (touchLayer != null) {
                pvsEditViewListener?.onClickLayer(touchLayer)
            }
            return super.onSingleTapConfirmed(event)
        }
    }

    /**
     * Stays 3 until setCanTouchLayer changes it; only layers of this type can be hit.
     */
    private var layerType = 3

    fun touchLayer(event: MotionEvent): PvsLayer? {
        val touchLayer = pvsTimeLine.layerList.filter { layer ->
            //拿到需要操作的图层
            layer.layerInfo.layerType == layerType
        }.filter {
            //根据拿到的图层过滤
            if (it.layerInfo.layerType == 1) {
                val absolutePath = it.layerInfo.imageLayerInfo.imgPath
                // keep sticker images only in sticker mode, other images only otherwise
                val mark = absolutePath.contains(getStickerFolder(context).absolutePath)
                // True exactly when isSticker equals mark, e.g. isSticker false with a path
                // outside the sticker folder gives true != false, so that layer is kept.
                isSticker.not() != mark
            } else true
        }.touchFirstLayer(event.x, event.y)
        return touchLayer
    }

    /**
     * 设置可以操作的图层
     */
    fun setCanTouchLayer(layerType: Int, isSticker: Boolean = false) {
        this.layerType = layerType
        this.isSticker = isSticker
    }
}
