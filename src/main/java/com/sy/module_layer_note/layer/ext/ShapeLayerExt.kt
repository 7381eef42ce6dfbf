/*
 * Turns shape layers into canvas drawings and builds shape layers from layer info. drawShape takes
 * the first two points of a stored Path as the start and end corners and turns the canvas about
 * their centre by pathRotation. It then sends each ShapeType to a matching routine. The routines
 * share the scratch objects tempRectF and tempPath, so each call overwrites what the last one left
 * there. The hexagon and star routines also write a new y back into the stored end points while
 * drawing.
 */
package com.sy.module_layer_note.layer.ext

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import com.sy.module_layer_note.compose.noose.initShapeRectF
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.db.dbsheet.ShapeLayerInfo
import com.sy.module_layer_note.func_extension.computeDistance
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.func_extension.intersects
import com.sy.module_layer_note.func_extension.scale as scaleAboutCentre
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsShapeLayer
import com.sy.module_layer_note.layer.type.ShapeType
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import com.sy.module_layer_note.layer.type.LayerType

fun PvsLayer.isShapeLayer() = this.layerInfo.layerType == LayerType.SHAPE

/**
 * 通过[LayerInfo]创建图层[PvsShapeLayer]
 */
fun LayerInfo.createShapeLayerByShapeInfo():PvsShapeLayer{
    // Any other layer type is refused with IllegalArgumentException, so a returned PvsShapeLayer
    // always has a SHAPE LayerInfo.
    if (this.layerType != LayerType.SHAPE){
        throw IllegalArgumentException("请使用画笔图层信息来创建PvsShapeLayer")
    }
    val pvsShapeLayer=PvsShapeLayer()
    pvsShapeLayer.layerInfo=this
    return pvsShapeLayer
}



fun ShapeType.createEmptyShapeLayer(paperLayerInfo: LayerInfo): PvsShapeLayer {
    val pvsShapeLayer = PvsShapeLayer()
    val shapeLayerInfo = LayerInfo(5).apply {
        originSize.set(paperLayerInfo.originSize.x, paperLayerInfo.originSize.y)
        showRectF.set(paperLayerInfo.showRectF)
        // Runs after showRectF.set, so the translation is the top-left corner of the paper's show
        // rect just copied.
        transPointF.set(showRectF.left, showRectF.top)
        scalePointF.set(paperLayerInfo.scalePointF)
        this.shapeLayerInfo = ShapeLayerInfo().apply {
            shapeType = this@createEmptyShapeLayer
        }
    }
    pvsShapeLayer.layerInfo = shapeLayerInfo
    return pvsShapeLayer
}
/**
 * Dashes and gaps of 20dp each, starting at phase 0. It is built once on first use and shared by
 * every DASH_LINE draw.
 */
private val dashPathEffect: DashPathEffect by lazy {
    DashPathEffect(
        floatArrayOf(
            20.dp2px,
            20.dp2px
        ), 0f
    )
}



fun Canvas.drawShape(paint: Paint, shapeType: ShapeType, path: Path) {
    // pointFList must hold at least two points, or this indexing throws.
    val startPointF = path.pointFList[0]
    val endPointF = path.pointFList[1]
    val rotation = path.pathRotation
    // Paired with restore() at the end, so the rotation applies only to this shape. The paint
    // keeps whatever style the branch set.
    save()
    tempRectF.set(startPointF.x, startPointF.y, endPointF.x, endPointF.y)
    if (rotation != 0f) {
        val centerX = tempRectF.centerX()
        val centerY = tempRectF.centerY()
        // Canvas.rotate takes degrees and turns about the centre of the start/end box.
        rotate(rotation, centerX, centerY)
    }

    when (shapeType) {
        ShapeType.LINE -> {
            paint.style = Paint.Style.FILL
            drawLine(
                startPointF.x,
                startPointF.y,
                endPointF.x,
                endPointF.y,
                paint
            )
        }

        ShapeType.DASH_LINE -> {
            paint.style = Paint.Style.STROKE
            paint.pathEffect = dashPathEffect
            drawLine(
                startPointF.x,
                startPointF.y,
                endPointF.x,
                endPointF.y,
                paint
            )
            // Clears the dash effect so later draws with the same paint are solid.
            paint.pathEffect = null
        }

        ShapeType.OVAL -> {
            paint.style = Paint.Style.STROKE
            drawOval(
                startPointF.x,
                startPointF.y,
                endPointF.x,
                endPointF.y,
                paint
            )
        }

        ShapeType.CIRCLE -> {
            paint.style = Paint.Style.STROKE
            tempRectF.set(startPointF.x, startPointF.y, endPointF.x, endPointF.y)
            val radius = tempRectF.computeDistance(startPointF.x, startPointF.y)
            drawCircle(tempRectF.centerX(), tempRectF.centerY(), radius, paint)
        }

        ShapeType.RECTANGLE -> {
            paint.style = Paint.Style.STROKE
            tempRectF.set(startPointF.x, startPointF.y, endPointF.x, endPointF.y)
            drawRect(tempRectF, paint)
        }

        ShapeType.HEXAGON -> {
            drawHexagon(paint, startPointF, endPointF, path)
        }

        ShapeType.TRIANGLE -> {
            drawTriangle(paint, startPointF, endPointF)
        }

        ShapeType.STAR -> {
            drawStart(paint, path)
        }

        ShapeType.CIRCLE_RING -> {
            drawCircleRing(paint, startPointF, endPointF)
        }

        else -> {}
    }

    restore()
}

fun Canvas.drawHexagon(
    paint: Paint,
    startPointF: PointF,
    endPointF: PointF,
    path: Path
) {
    paint.style = Paint.Style.STROKE
    tempPath.reset()
    tempRectF.set(
        min(startPointF.x, endPointF.x),
        min(startPointF.y, endPointF.y),
        max(startPointF.x, endPointF.x),
        max(startPointF.y, endPointF.y)
    )
    // The corners are sorted first, so dragging in any direction gives the same box.
    val centerX = tempRectF.centerX()
    val centerY = tempRectF.centerY()

    // 将圆的半径改为宽度
    val radius = tempRectF.width() / 2

    // 因为绘制的起点终点问题，这里找到y轴最大的那个点
    var maxY = 0f

    // 六边形的顶点
    val xList = FloatArray(6)
    val yList = FloatArray(6)

    // Vertex i sits at i·60° from the right-middle point. For a box 100 wide the centre is (50,50)
    // and the radius is 50, giving vertices (100,50), (75,93.3), (25,93.3), (0,50), (25,6.7) and
    // (75,6.7).
    for (i in 0..5) {
        // 相邻顶点间隔60度
        val angle = (i * (Math.PI / 3).toFloat()).toDouble()
        // 计算六边形顶点
        val x = cos(angle).toFloat() * radius + centerX
        xList[i] = x

        val y = sin(angle).toFloat() * radius + centerY
        yList[i] = y
        // Tracks the lowest vertex on screen, 93.3 in the example above.
        maxY = if (maxY == 0f) y else max(maxY, y)


        if (i == 0) {
            tempPath.moveTo(xList[0], yList[0])
        } else {
            tempPath.lineTo(xList[i], yList[i])
        }
    }

    tempPath.close()
    drawPath(tempPath, paint)

    // Whichever stored point is lower gets the hexagon's bottom y, so the saved box height follows
    // the drawn shape. The height depends only on the width. When the two y values are equal,
    // neither point changes.
    if (path.pointFList[0].y > path.pointFList[1].y) {
        path.pointFList[0].y = maxY
    }
    if (path.pointFList[0].y < path.pointFList[1].y) {
        path.pointFList[1].y = maxY
    }
}

fun Canvas.drawTriangle(
    paint: Paint,
    startPointF: PointF,
    endPointF: PointF
) {
    paint.style = Paint.Style.STROKE
    tempPath.reset()
    tempRectF.set(startPointF.x, startPointF.y, endPointF.x, endPointF.y)
    tempPath.moveTo(tempRectF.width() / 2 + tempRectF.left, tempRectF.top)
    tempPath.lineTo(tempRectF.right, tempRectF.bottom)
    tempPath.lineTo(tempRectF.left, tempRectF.bottom)
    tempPath.lineTo(tempRectF.width() / 2 + tempRectF.left, tempRectF.top)
    drawPath(tempPath, paint)
}

fun Canvas.drawStart(
    paint: Paint,
    path: Path
) {
    paint.style = Paint.Style.STROKE
    drawPath(getStartShapePath(path), paint)
}

/**
 * 生成五角星路径，同时把路径终点的y修正为星形最低点
 */
fun getStartShapePath(
    path: Path
): android.graphics.Path {
    val startPointF = path.pointFList[0]
    val endPointF = path.pointFList[1]

    // 绘制五角星因子
    val L = 0.95f
    // The outer points use 0.95 of the half-width and the inner points use 0.5.
    val INV_L = 0.5f

    tempPath.reset()
    tempRectF.set(
        min(startPointF.x, endPointF.x),
        min(startPointF.y, endPointF.y),
        max(startPointF.x, endPointF.x),
        max(startPointF.y, endPointF.y)
    )

    val r = tempRectF.width() / 2f
    val outerRadius = tempRectF.width() / 2f * L
    val innerRadius = tempRectF.width() / 2f * INV_L

    // With unit 72°, the outer points fall at 18°, 90°, 162°, 234° and 306°. The inner points fall
    // at 54°, 126°, 198°, 270° and 342°, each halfway between two outer points.
    val unit = 360f / 5
    val startAngle = 90 - unit
    val reLocaAngle = unit / 2 + startAngle

    val outerPointF = Point()
    val inarPointF = Point()
    var maxY = 0f
    for (i in 0..4) {
        val outerCurrAngle = startAngle + i * unit
        val xOuter = (outerRadius * cos(outerCurrAngle.angleToRadian())).toInt()
        // The sine is negated because screen y grows downward. toInt() truncates toward zero
        // before the minus sign is applied.
        val yOuter = -(outerRadius * sin(outerCurrAngle.angleToRadian())).toInt()
        outerPointF.x = xOuter + (tempRectF.left + r).toInt()
        // The centre is half the width below the top, not the box's own vertical centre. For width
        // 100 and top 0, the 234° point gets y = -(-38) + 50 = 88.
        outerPointF.y = yOuter + (tempRectF.top + r).toInt()

        val inarCurrAngle = i * unit + reLocaAngle
        val xInar = (innerRadius * cos(inarCurrAngle.angleToRadian())).toInt()
        val yInar = -(innerRadius * sin(inarCurrAngle.angleToRadian())).toInt()
        inarPointF.x = xInar + (tempRectF.left + r).toInt()
        inarPointF.y = yInar + (tempRectF.top + r).toInt()

        // Keeps the largest outer y, which is 88 in the example.
        maxY = if (maxY == 0f) outerPointF.y.toFloat() else max(maxY, outerPointF.y.toFloat())
        if (i == 0) {
            tempPath.moveTo(outerPointF.x.toFloat(), outerPointF.y.toFloat())
        }
        tempPath.lineTo(outerPointF.x.toFloat(), outerPointF.y.toFloat())
        tempPath.lineTo(inarPointF.x.toFloat(), inarPointF.y.toFloat())
    }
    tempPath.close()

    if (path.pointFList[0].y > path.pointFList[1].y) {
        path.pointFList[0].y = maxY
    }
    if (path.pointFList[0].y < path.pointFList[1].y) {
        path.pointFList[1].y = maxY
    }
    // The result is the same tempPath object that the other routines here reset, so use it before
    // the next shape call.
    return tempPath
}

fun Canvas.drawCircleRing(
    paint: Paint,
    startPointF: PointF,
    endPointF: PointF
) {
    paint.style = Paint.Style.STROKE
    tempPath.reset()
    tempRectF.set(startPointF.x, startPointF.y, endPointF.x, endPointF.y)
    tempPath.addOval(tempRectF, android.graphics.Path.Direction.CW)
    // The second oval is the same box shrunk with scaleAboutCentre(0.6f). Stroked, the two ovals
    // read as a ring.
    tempRectF.scaleAboutCentre(0.6f)
    tempPath.addOval(tempRectF, android.graphics.Path.Direction.CW)
    drawPath(tempPath, paint)
}

/**
 * 有相交路径的index
 */
fun PvsShapeLayer.findIntersectsPath(eraserRectF: RectF): List<Int> {
    // Any exception drops all matches found so far and yields an empty list.
    return try {
        val list = mutableListOf<Int>()
        this.layerInfo.shapeLayerInfo.pathList.forEachIndexed { index, path ->
            val rotation = path.pathRotation
            // initShapeRectF fills tempRectF for this path, and the test then checks it against
            // the eraser box using the path's rotation.
            initShapeRectF(tempRectF, path, this)
            val resultIntersects = eraserRectF.intersects(tempRectF, rotation)
            if (resultIntersects) {
                list.add(index)
            }
        }
        list
    } catch (_:Throwable){
        emptyList()
    }
}

/**
 * Degrees to radians. For example, 180f gives π and 90f gives π/2.
 */
fun Float.angleToRadian(): Double = this / 180.0f * Math.PI
