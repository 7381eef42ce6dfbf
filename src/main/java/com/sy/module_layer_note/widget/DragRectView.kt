/*
 * Puts a dashed selection box over one layer and turns single-finger touches into edits of that
 * layer. On pen and shape layers a touch builds a Path in the layer's path list. On other layers
 * the down point is hit-tested against the layer and four corner icons, and each move then
 * translates, or rotates and scales, the layer's matrix and layerInfo. setEditTypeAndShow must
 * attach a layer, copy it into pvsOldLayer and lay out the icon areas before touches have effect;
 * dismiss detaches it. Outcomes go to onDragGestureListener, and pvsEditView is asked to redraw
 * after every event.
 */
package com.sy.module_layer_note.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.ixlevel.paint.PenManager
import com.ixlevel.paint.core.BasePen
import com.ixlevel.paint.core.BasePenExtend
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.entity.ShapeData
import com.sy.module_layer_note.func_extension.checkTouchIsClick
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.func_extension.rotateRect
import com.sy.module_layer_note.func_extension.scale
import com.sy.module_layer_note.interfaces.OnDragGestureListener
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.isPenLayer
import com.sy.module_layer_note.layer.ext.isShapeLayer
import com.sy.module_layer_note.layer.ext.isTouch
import com.sy.module_layer_note.layer.type.EraserType
import com.sy.module_layer_note.layer.type.PenType

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.acos
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 手势控制选框，可旋转，可拖动，可缩放
 */
class DragRectView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Receives every outcome: live translation and scale/rotate updates during moves, end
     * callbacks carrying the pvsOldLayer snapshot, pen, shape and eraser results, and clicks on
     * icons or on another layer.
     */
    var onDragGestureListener: OnDragGestureListener? = null

    //判断手指是否进行拖动和缩放或旋转
    private var isTouchDrag = false
    /**
     * These flags and isTouchDrag are set only in checkDownEvent from the down point and cleared
     * by resetTouchStatus after every up or cancel. Each is tested on its own, so one down can set
     * more than one flag.
     */
    private var isTouchDelete = false
    private var isTouchScale = false
    private var isTouchEditText = false
    private var isTouchCopy = false
    /**
     * downX/downY move to the latest point after each applied move, so every move is a delta from
     * the previous event. originClickDownX/Y keep the ACTION_DOWN point so handleUp can measure
     * the total travel for click detection.
     */
    private var downX = 0f
    private var downY = 0f
    private var originClickDownX = 0f
    private var originClickDownY = 0f
    private var pvsLayer: PvsLayer? = null
    /**
     * Copy taken in setEditTypeAndShow before any change, passed to listeners as the "before"
     * state of each edit.
     */
    private var pvsOldLayer: PvsLayer? = null
    /**
     * Total rotation in degrees: seeded from layerInfo.rotation on selection and changed by each
     * signed step in updateRotateAndScale.
     */
    private var rotateAngle = 0f

    //删除区域
    private var closeRect = RectF()

    //缩放区域
    private var rotateScaleRect = RectF()

    //复制区域
    private var copyRect = RectF()
    private var editTextRect = RectF()

    private var closeBitmap: Bitmap? = null
    private var rotateAndScaleBitmap: Bitmap? = null
    private var copyBitmap: Bitmap? = null
    private var editTextBitmap: Bitmap? = null


    //真实缩放区域
    private var reviseRect = RectF()

    //初始宽度
    private var initWidth = 0

    //边框颜色
    private var bolderColor = Color.parseColor("#999999")
    private val bolderWidth = 1.dp2px
    private var bolderPaint: Paint
    /**
     * Each icon hit area is a square iconWidth on a side, centred on a corner of reviseRect.
     */
    private var iconWidth = 21.dp2px.toInt()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Mode passed to setEditTypeAndShow. onDraw draws only for 1 or 2, and -1 after clearAllStatus
     * draws nothing. With 2, updateRotateAndScale rotates but leaves the box and matrix unscaled.
     */
    private var type = -1

    //缩放控制
    private var mScaleX = 1f
    private var mScaleY = 1f
    /**
     * Stroke being built: replaced by a new Path on each down over a pen or shape layer and added
     * to that layer's list, so later moves and the up edit that same list entry.
     */
    private var drawPath = Path()
    private var shapeData = ShapeData()
    private var penData = PenData()
    /**
     * Set only by setPenConfig. While null, pen-layer touches build nothing.
     */
    private var pen: BasePen? = null
    /**
     * Fixed at CLEAR, so with the pen id 100 no path is added on down, and onEraser is called on
     * every move and on up instead.
     */
    private val eraserType = EraserType.CLEAR


    /**
     * Lower bound on box width relative to initWidth. With initWidth 200, any step that would
     * bring the width under 50 is dropped whole, rotation included.
     */
    private val MIN_SCALE = 0.25f

    /**
     * Asked to redraw via notifyCanvas after alpha changes and after every event, and queried with
     * touchLayer when a plain click lands outside the icons.
     */
    var pvsEditView: PvsEditView? = null

    init {
        bolderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = bolderWidth.toFloat()
            color = bolderColor
            style = Paint.Style.STROKE
            // Dash and gap are each 2dp long, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(2.dp2px.toFloat(), 2.dp2px.toFloat()), 0F)
        }
        // Icons load in a coroutine, so for a moment the bitmaps are null. drawRect then skips
        // them, but the hit areas in checkDownEvent already work because they rely only on the
        // rects.
        initView()
    }

    private fun initView() {
        // Transparent so the layers under the box stay visible.
        setBackgroundColor(Color.TRANSPARENT)
        //在后台加载图标
        CoroutineScope(EmptyCoroutineContext).launch {
            //关闭按钮
            closeBitmap = getBitmap(R.drawable.module_note_icon_guanbi)
            rotateAndScaleBitmap = getBitmap(R.drawable.module_note_icon_xuanzhuan)
            copyBitmap = getBitmap(R.drawable.module_note_icon_fuzhi)
            // The edit icon is decoded from a mipmap rather than rasterized through getBitmap.
            editTextBitmap = BitmapFactory.decodeResource(
                    resources, R.mipmap.icon_edit_01
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //按类型绘制
        when (type) {
            // Type 1 draws border, close, copy and rotate/scale icons without the edit icon; type
            // 2 passes the same flags but drawRect shows copy only for non-empty text.
            1 -> {
                drawRect(canvas, false, true)
            }
            2 -> {
                drawRect(canvas, showEdit = false, showCopy = true)
            }
        }
    }

    /**
     * 更新旋转和缩放
     *
     * @param distanceX
     * @param distanceY
     */
    private fun updateRotateAndScale(distanceX: Float, distanceY: Float) {
        // The centre of the rotate/scale icon serves as a handle. The vectors from the box centre
        // to the handle, before and after adding the finger delta, give the scale as their length
        // ratio and the rotation as the angle between them. Example: handle at (100,0) from
        // centre, finger moves (0,100): v2 = (100,100), scale ≈ 1.414, cos ≈ 0.707 so 45°, cross =
        // 100·100 − 100·0 > 0 so +45°.
        val pointX = reviseRect.centerX()
        val pointY = reviseRect.centerY()
        val startX = rotateScaleRect.centerX()
        val startY = rotateScaleRect.centerY()

        //以选框中心为起点，创建指向缩放图标的向量和移动后的向量
        val vector1X = startX - pointX
        val vector1Y = startY - pointY
        val vector2X = distanceX + startX - pointX
        val vector2Y = distanceY + startY - pointY

        //计算两个向量的长度
        val length1 = sqrt((vector1X * vector1X + vector1Y * vector1Y).toDouble()).toFloat()
        val length2 = sqrt((vector2X * vector2X + vector2Y * vector2Y).toDouble()).toFloat()

        //缩放
        //缩放系数
        val scalePercent = length2 / length1
        // Example: width 60, initWidth 200, scalePercent 0.8 gives 48/200 = 0.24 < 0.25, so the
        // step returns before any change or invalidate.
        if (reviseRect.width() * scalePercent / initWidth < MIN_SCALE) return
        val pvsLayer = this.pvsLayer
        if (pvsLayer != null) {
            val extInfo = pvsLayer.layerInfo
            if (type != 2) {
                reviseRect.scale(scalePercent)
            }
            // The icons keep their size. offsetTo returns each one to its unrotated corner on the
            // possibly scaled box, and below it is rotated by the full rotateAngle. That way the
            // rotation never piles onto a rect that was already rotated.
            val margin = iconWidth / 2
            //删除区域
            closeRect.offsetTo(
                    reviseRect.left - margin,
                    reviseRect.top - margin
            )
            copyRect.offsetTo(
                    reviseRect.right - margin,
                    reviseRect.top - margin
            )
            //缩放区域
            rotateScaleRect.offsetTo(
                    reviseRect.right - margin,
                    reviseRect.bottom - margin
            )
            editTextRect.offsetTo(reviseRect.left - margin, reviseRect.bottom - margin)
            //计算向量夹角
            val cos =
                    ((vector1X * vector2X + vector1Y * vector2Y) / (length1 * length2)).toDouble()
                            .coerceIn(-1.0, 1.0)
            // Float rounding can push the cosine just past ±1, where acos returns NaN, so it is
            // clamped into range and the move keeps both its scale and its rotation.
            var angle = Math.toDegrees(acos(cos)).toFloat()
            //向量叉乘，判断方向
            //顺时针和逆时针角度是相反的
            val flag = vector1X * vector2Y - vector2X * vector1Y
            // A positive cross product keeps the angle and any other value makes it negative,
            // matching the sign canvas.rotate uses in drawRect.
            if (flag > 0) {
                angle *= 1
            } else {
                angle *= -1
            }
            //旋转
            rotateAngle += angle
            pvsLayer.layerInfo.run { rotation = rotateAngle }

            // Each hit area gets the box centre and the total angle, the same pivot and angle
            // drawRect applies to the border.
            closeRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
            copyRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
            rotateScaleRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
            editTextRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
            // showRectF mirrors the unrotated box and transPointF its top-left corner. The matrix
            // gets only this step's angle and scale about the box centre, because earlier steps
            // are already in it, while rotation stores the total.
            extInfo.run {
                showRectF.set(reviseRect)
                transPointF.set(reviseRect.left, reviseRect.top)
                rotation = rotateAngle
                pvsLayer.matrix.postRotate(
                        angle,
                        showRectF.centerX(),
                        showRectF.centerY()
                )
                if (type != 2) {
                    pvsLayer.matrix.postScale(
                            scalePercent, scalePercent,
                            showRectF.centerX(),
                            showRectF.centerY()
                    )
                    // Example: originSize.x 100 and box width 150 give 1.5, stored on both axes of
                    // scalePointF.
                    mScaleX = reviseRect.width() / pvsLayer.layerInfo.originSize.x
                    scalePointF.set(mScaleX, mScaleX)
                }
            }
        }
        invalidate()
    }

    /**
     * 根据编辑类型显示
     *
     * @param rectType
     * @param pvsLayer
     */
    fun setEditTypeAndShow(rectType: Int, pvsLayer: PvsLayer) {
        // A locked layer is not selected: the box is dismissed instead. A null isLocked counts as
        // unlocked.
        if (pvsLayer.layerInfo.isLocked == true) {
            dismiss()
            return
        }
        // Half alpha marks the selected layer. clearAllStatus, or a switch in doTouchUp, sets it
        // back to 1.
        pvsLayer.layerAlpha = 0.5f
        pvsEditView?.notifyCanvas()
        visibility = View.VISIBLE
        resetTouchStatus()
        this.pvsLayer = pvsLayer
        // Snapshot taken before any edit, so every end callback can pass the state from selection
        // time.
        pvsOldLayer = pvsLayer.copy()
        this.type = rectType
        rotateAngle = pvsLayer.layerInfo.rotation
        // MIN_SCALE is measured against this width, taken at selection time.
        initWidth = pvsLayer.layerInfo.showRectF.width().toInt()
        reviseRect.set(pvsLayer.layerInfo.showRectF)
        // The icon rects are laid out on the unrotated corners first and only then rotated by
        // rotateAngle. Reversing these steps would rotate stale positions.
        calculateRect()
        closeRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
        rotateScaleRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
        copyRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
        editTextRect.rotateRect(reviseRect.centerX(), reviseRect.centerY(), rotateAngle)
        invalidate()
    }


    /**
     * 绘制矩形边框和图标
     *
     * @param canvas
     * @param showEdit 是否绘制编辑图标
     * @param showCopy 是否绘制复制图标
     */
    private fun drawRect(canvas: Canvas, showEdit: Boolean, showCopy: Boolean) {
        // Only the border is drawn on a canvas rotated about the box centre, and the canvas is
        // restored at once. The icon rects are already rotated, so they are drawn in plain view
        // coordinates.
        if (pvsLayer != null) {
            //绘制绕中心旋转的矩形边框
            canvas.save()
            canvas.rotate(rotateAngle, reviseRect.centerX(), reviseRect.centerY())
            canvas.drawRect(reviseRect, bolderPaint)
            canvas.restore()
        }
        //绘制关闭图标
        closeBitmap?.let { canvas.drawBitmap(it, null, closeRect, paint) }
        if (showCopy) {
            copyBitmap?.let {
                // In type 2 the copy icon shows only for non-empty text; a null layer, null info
                // or null text counts as empty.
                if (type == 2) {
                    if (!pvsLayer?.layerInfo?.textLayerInfo?.text.isNullOrEmpty()) {
                        canvas.drawBitmap(it, null, copyRect, paint)
                    }
                } else {
                    canvas.drawBitmap(it, null, copyRect, paint)
                }
            }
        }
        if (showEdit) {
            editTextBitmap?.let { canvas.drawBitmap(it, null, editTextRect, paint) }
        }
        //绘制旋转和缩放的图标
        rotateAndScaleBitmap?.let {
            canvas.drawBitmap(
                    it, null, rotateScaleRect,
                    paint
            )
        }
    }

    /**
     * 计算展示的四个矩形
     */
    private fun calculateRect() {
        // Example: with iconWidth 42, margin is 21, so closeRect spans 21 px each side of the
        // top-left corner.
        val margin = iconWidth / 2
        //删除区域
        closeRect.left = reviseRect.left - margin
        closeRect.right = reviseRect.left + margin
        closeRect.top = reviseRect.top - margin
        closeRect.bottom = reviseRect.top + margin
        //拷贝区域
        copyRect.left = reviseRect.right - margin
        copyRect.right = reviseRect.right + margin
        copyRect.top = reviseRect.top - margin
        copyRect.bottom = reviseRect.top + margin
        //缩放区域
        rotateScaleRect.left = reviseRect.right - margin
        rotateScaleRect.right = reviseRect.right + margin
        rotateScaleRect.top = reviseRect.bottom - margin
        rotateScaleRect.bottom = reviseRect.bottom + margin
        //编辑区域
        editTextRect.left = reviseRect.left - margin
        editTextRect.right = reviseRect.left + margin
        editTextRect.top = reviseRect.bottom - margin
        editTextRect.bottom = reviseRect.bottom + margin
    }

    fun setBolderColor(bolderColor: Int) {
        this.bolderColor = bolderColor
        bolderPaint.color = bolderColor
    }

    /**
     * Events with more than one pointer are consumed and ignored. On a pen layer the pen sees the
     * raw event first, so its point lists are current when handleDown/Move/Up copy them. Always
     * returning true keeps the whole gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) return true
        pvsLayer?.let {
            if (it.isPenLayer() && pen != null) {
                pen?.onTouchEvent(event)
            }
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> handleDown(event)
            MotionEvent.ACTION_MOVE -> handleMove(event)
            MotionEvent.ACTION_UP -> handleUp(event)
            MotionEvent.ACTION_CANCEL -> resetTouchStatus()
            else -> {}
        }
        return true
    }

    private fun handleUp(event: MotionEvent) {
        val upX = event.x
        val upY = event.y
        val distanceX = upX - originClickDownX
        val distanceY = upY - originClickDownY
        val layer = pvsLayer
        if (layer != null && layer.isPenLayer()) {
            pen?.let { p ->
                if (p is BasePenExtend) {
                    // BasePenExtend points go to controllerPoint and other pens' points go to
                    // pointFList. Which list the size check below reads depends on the id: 0 reads
                    // pointFList, while 3 and 13 read controllerPoint.
                    drawPath.controllerPoint.clear()
                    drawPath.controllerPoint.addAll((pen as BasePenExtend).mHWPointList)
                } else {
                    drawPath.pointFList.clear()
                    drawPath.pointFList.addAll(p.defaultPointList)
                }
                // Entered for every id except 100 while eraserType is CLEAR. A stroke of two
                // points or fewer, such as a tap, is removed from the layer's list without a
                // callback; a longer one is reported with the before and after layers.
                if (p.id != 100 || (p.id == 100 && eraserType == (EraserType.OVERLAY))) {
                    when (p.id) {
                        0 -> {
                            if (drawPath.pointFList.size <= 2) {
                                pvsLayer?.layerInfo?.pathLayerInfo?.pathList?.remove(drawPath)
                            } else {
                                onDragGestureListener?.onPenDraw(pvsOldLayer, pvsLayer)
                            }
                        }
                        3, 13 -> {
                            if (drawPath.controllerPoint.size <= 2) {
                                pvsLayer?.layerInfo?.pathLayerInfo?.pathList?.remove(drawPath)
                            } else {
                                onDragGestureListener?.onPenDraw(pvsOldLayer, pvsLayer)
                            }
                        }
                        else -> {}
                    }
                }
                // The eraser reports the final finger position once more on up.
                if (p.id == 100 && eraserType == EraserType.CLEAR) {
                    onDragGestureListener?.onEraser(
                            event.x,
                            event.y,
                            p.size,
                            eraserType,
                            event,
                    )
                }
            }
        } else if (layer != null && layer.isShapeLayer()) {
            // A shape down with no move has only one point and is removed without a callback.
            if (drawPath.pointFList.size < 2) {
                pvsLayer?.layerInfo?.shapeLayerInfo?.pathList?.remove(drawPath)
            } else {
                onDragGestureListener?.onPenDraw(pvsOldLayer, pvsLayer)
            }
        } else {
            doTouchUp(distanceX, distanceY, event)
        }
        // Runs after every up, whatever branch was taken, so the canvas redraws and the flags are
        // cleared for the next gesture.
        pvsEditView?.notifyCanvas()
        resetTouchStatus()
    }

    /**
     * Checks run in order drag, then scale, then click. An up after a down that isTouch accepted
     * therefore ends as a translation, even if the down also lay on an icon. End callbacks get a
     * copy of reviseRect, so later moves don't change what a listener holds.
     */
    private fun doTouchUp(distanceX: Float, distanceY: Float, event: MotionEvent) {
        if (isTouchDrag) {
            onDragGestureListener?.onTranslationEnd(pvsOldLayer, pvsLayer, RectF(reviseRect))
        } else if (isTouchScale) {
            onDragGestureListener?.onScaleAndRotateEnd(
                    pvsOldLayer, pvsLayer,
                    RectF(reviseRect), mScaleX, rotateAngle
            )
        } else if (checkTouchIsClick(distanceX, distanceY)) {
            // Counts as a click only when checkTouchIsClick accepts the total travel from the
            // original down. Delete dismisses the box after its callback; edit and copy leave the
            // selection in place.
            when {
                isTouchDelete -> {
                    onDragGestureListener?.onClickDelete(pvsLayer)
                    dismiss()
                }
                isTouchEditText -> {
                    onDragGestureListener?.onClickEdit(pvsLayer)
                }
                isTouchCopy -> {
                    onDragGestureListener?.onClickCopy(pvsLayer)
                }
                isTouchScale -> {
                }
                else -> {
                    // Any other click hands the choice to pvsEditView: a layer under the finger
                    // becomes the new selection after the current one's alpha is restored, and no
                    // layer closes editing. Without pvsEditView nothing happens.
                    pvsEditView?.let { editView ->
                        val touchLayer = editView.touchLayer(event)
                        if (touchLayer != null) {
                            pvsLayer?.layerAlpha = 1f
                            setEditTypeAndShow(touchLayer.layerInfo.layerType, touchLayer)
                            onDragGestureListener?.onSwitchLayer(touchLayer)
                        } else {
                            pvsLayer?.layerAlpha = 1f
                            onDragGestureListener?.onClickCloseEditStatus()
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    private fun handleMove(event: MotionEvent) {
        val moveX = event.x
        val moveY = event.y
        val distanceX = moveX - downX
        val distanceY = moveY - downY
        val layer = pvsLayer
        if (layer != null && layer.isPenLayer()) {
            pen?.let { p ->
                if (p is BasePenExtend) {
                    drawPath.controllerPoint.clear()
                    drawPath.controllerPoint.addAll((pen as BasePenExtend).mHWPointList)
                } else {
                    drawPath.pointFList.clear()
                    drawPath.pointFList.addAll(p.defaultPointList)
                }
                // The eraser is reported on every move with the live coordinates, not the delta.
                if (p.id == 100 && eraserType == EraserType.CLEAR) {
                    onDragGestureListener?.onEraser(
                            moveX,
                            moveY,
                            p.size,
                            eraserType,
                            event,
                    )
                }
            }
        } else if (layer != null && layer.isShapeLayer()) {
            // A shape path holds the down point and the latest point. Index 1 is replaced on each
            // move, or added on the first move.
            if (drawPath.pointFList.size >= 2) {
                drawPath.pointFList[1] = PointF(event.x, event.y)
            } else {
                drawPath.pointFList.add(1, PointF(event.x, event.y))
            }
        } else {
            doTouchMove(distanceX, distanceY, moveX, moveY)
        }
        pvsEditView?.notifyCanvas()
    }

    /**
     * 对位移缩放的滑动响应
     *
     * @param distanceX
     * @param distanceY
     * @param moveX
     * @param moveY
     */
    private fun doTouchMove(
            distanceX: Float, distanceY: Float,
            moveX: Float, moveY: Float
    ) {
        // Drag: the box, all four hit areas, showRectF, transPointF and the matrix all shift by
        // the same delta, then the baseline moves. Example: down at (10,10), move to (15,12)
        // shifts (5,2); the next event at (20,12) shifts (5,0).
        if (isTouchDrag) {
            //移动选框和各图标区域
            reviseRect.offset(distanceX, distanceY)
            closeRect.offset(distanceX, distanceY)
            copyRect.offset(distanceX, distanceY)
            rotateScaleRect.offset(distanceX, distanceY)
            editTextRect.offset(distanceX, distanceY)
            pvsLayer?.layerInfo?.showRectF?.set(reviseRect)
            pvsLayer?.layerInfo?.transPointF?.offset(distanceX, distanceY)
            pvsLayer?.matrix?.postTranslate(distanceX, distanceY)
            downX = moveX
            downY = moveY
            invalidate()
            onDragGestureListener?.onTranslation(pvsLayer, RectF(reviseRect))
        } else if (isTouchScale) {
            // The baseline moves even when MIN_SCALE rejected the step, so a refused delta is
            // dropped and never added to the next one.
            updateRotateAndScale(distanceX, distanceY)
            downX = moveX
            downY = moveY
            onDragGestureListener?.onScaleAndRotate(
                    pvsLayer, RectF(reviseRect),
                    mScaleX, rotateAngle
            )
        }
    }

    private fun handleDown(event: MotionEvent) {
        //手指按下的坐标
        downX = event.x
        downY = event.y
        originClickDownX = event.x
        originClickDownY = event.y

        val layer = pvsLayer
        if (layer != null && layer.isPenLayer()) {
            pen?.let { p ->
                pvsLayer?.layerInfo?.pathLayerInfo?.let { pathLayerInfo ->
                    drawPath = Path().apply {
                        pathColor = ColorUtils.int2RgbString(p.color)
                        pathSize = p.size
                        pathAlpha = p.alpha
                    }
                    if (p.id != 100 || (p.id == 100 && eraserType == EraserType.OVERLAY)) {
                        pathLayerInfo.pathList.add(drawPath)
                    }
                }
                // The pen got this down in onTouchEvent already, so its list holds the first
                // point.
                if (pen is BasePenExtend) {
                    drawPath.controllerPoint.clear()
                    drawPath.controllerPoint.addAll((pen as BasePenExtend).mHWPointList)
                } else {
                    drawPath.pointFList.clear()
                    drawPath.pointFList.addAll(p.defaultPointList)
                }
                pvsEditView?.notifyCanvas()
            }
        } else if (layer != null && layer.isShapeLayer()) {
            // A shape starts with the down point and takes its style from the last setShapeConfig.
            drawPath = Path().apply {
                pointFList.add(PointF(event.x, event.y))
                pathColor = shapeData.pathColor
                pathSize = shapeData.pathDpSize
            }
            pvsLayer!!.layerInfo.shapeLayerInfo.pathList.add(drawPath)
        } else {
            checkDownEvent()
        }
    }

    /**
     * 检查down事件，是否在可点击区域，或在触摸区域
     *
     */
    private fun checkDownEvent() {
        // The edit icon counts only for layerType 2, and copy only for types 1 and 2, so touching
        // those areas on other types sets neither flag.
        isTouchDrag = pvsLayer?.run { isTouch(downX, downY) } ?: false
        isTouchDelete = closeRect.contains(downX, downY)
        if (pvsLayer?.layerInfo?.layerType == 2) {
            isTouchEditText = editTextRect.contains(downX, downY)
            isTouchCopy = copyRect.contains(downX, downY)
        } else if (pvsLayer?.layerInfo?.layerType == 1) {
            isTouchCopy = copyRect.contains(downX, downY)
        }
        isTouchScale = rotateScaleRect.contains(downX, downY)
    }



    /**
     * 重置触摸状态
     *
     */
    private fun resetTouchStatus() {
        isTouchDrag = false
        isTouchDelete = false
        isTouchScale = false
        isTouchEditText = false
        isTouchCopy = false
        invalidate()
    }


    /**
     * 清空所有状态
     *
     */
    private fun clearAllStatus() {
        // Alpha is restored before the reference is dropped. The empty reviseRect and type -1
        // leave onDraw nothing to draw.
        resetTouchStatus()
        pvsLayer?.let {
            it.layerAlpha = 1f
        }
        pvsLayer = null
        pvsOldLayer = null
        reviseRect.setEmpty()
        type = -1
        pvsEditView?.notifyCanvas()
        invalidate()
    }

    fun dismiss() {
        clearAllStatus()
        visibility = View.INVISIBLE
    }

    fun setShapeConfig(shapeData: ShapeData) {
        LogUtils.d("setShapeConfig: 设置图形样式 $shapeData")
        this.shapeData = shapeData
    }

    fun setPenConfig(penData: PenData) {
        this.penData = penData
        // Turns PenType into the ids PenManager.getPenById takes. handleUp and handleMove test the
        // same ids: 0 reads pointFList, 3 and 13 read controllerPoint, 100 takes the eraser path.
        val id = when (penData.penType) {

            PenType.PEN_ERASER -> {
                100
            }

            PenType.PEN_HIGHLIGHTER -> {
                13
            }

            PenType.PEN_DEFAULT -> {
                0
            }

            PenType.PEN_STEEL -> {
                3
            }
        }
        // The size is converted from dp to pixels before the pen is built. The other values pass
        // through unchanged.
        pen =
                PenManager.getPenById(
                        context, id,
                        penData.penColor,
                        penData.penDpSize.dp2px.toInt(),
                        0, penData.penAlpha
                )
    }

    /**
     *  drawable转bitmap
     */
    fun getBitmap(resID: Int): Bitmap? {
        // Returns null when the resource gives no drawable. Otherwise the drawable is rasterized
        // at its intrinsic size into an ARGB_8888 bitmap.
        val drawable = AppCompatResources.getDrawable(context, resID) ?: return null
        val width: Int = drawable.intrinsicWidth
        val height: Int = drawable.intrinsicHeight
        val bitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap!!)
        // Bounds match the bitmap so the drawable fills it exactly.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
