/*
 * Shows a full-screen dialog in which the user drags a rectangle or draws a freehand outline over
 * a picture read from a Uri, then writes the chosen area to a PNG file. CropDialog hosts CropView
 * plus movable buttons; pressing the confirm text emits true into a StateFlow, and CropView's
 * collector maps it to the current crop type and runs createPathBitmap or createRectBitmap on the
 * IO dispatcher, passing the File or null to onConfirm. Pointer callbacks store positions and a
 * MotionEvent state, which handleTouchEvent consumes before the next touch or during the Canvas
 * draw, updating the shared CropViewState and returning to Idle. Drawing dims the area outside the
 * path or rectangle and refreshes the corner rectangles that the next Down hit-tests, so rectangle
 * hit testing relies on an earlier draw.
 */
package com.sy.module_layer_note.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import androidx.compose.ui.graphics.asAndroidPath
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.MotionEvent
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.dragMotionEvent
import com.sy.module_layer_note.func_extension.computeShowRect
import com.sy.module_layer_note.func_extension.getCropType
import com.sy.module_layer_note.func_extension.getScreenShotFolder
import com.sy.module_layer_note.func_extension.isPointInRotatedRect
import com.sy.module_layer_note.func_extension.resIdToUri
import com.sy.module_layer_note.func_extension.saveCropType
import com.sy.module_layer_note.layer.ext.saveToFile
import com.sy.module_layer_note.layer.ext.tempPaint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Preview entry that opens the dialog on a bundled image turned into a Uri, with callbacks that do
 * nothing.
 */
@Composable
@Preview
fun CropDialogPreview(){
    val context = LocalContext.current
    CropDialog(
        onDismiss = { },
        onConfirm = {

        },
        uri = context.resIdToUri(com.sy.module_layer_note.R.mipmap.module_note_aa_pic_fm_001)
    )
}

/**
 * 该函数用于展示截图裁剪的弹窗
 *
 * @param onDismiss 弹窗关闭回调
 * @param onConfirm 弹窗确认回调
 */
@Composable
fun CropDialog(
    onDismiss: () -> Unit,
    onConfirm: (File?) -> Unit,
    uri: Uri,
) {
    // The context is used both to read the saved crop type and by the two toolbar click handlers.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Crop trigger shared with CropView: it starts as false, which the collector filters out, and
    // the confirm text emits true into it.
    val cropEventFlow = remember { MutableStateFlow(value = false) }
    // The stored type arrives as a string; until the flow emits, the initial value "RECTANGLE" is
    // used.
    val cropType = context.getCropType().collectAsState(initial = "RECTANGLE")
    // Any stored value other than "AUTO" maps to RECTANGLE; wrapping it in an updated State lets
    // CropView's touch handling and its crop collector read the latest type without restarting.
    val updateCropType = rememberUpdatedState(
        newValue = if (cropType.value == "AUTO") CropType.AUTO else CropType.RECTANGLE
    )
    // Both offsets start at zero and only grow through drags, so the confirm text and the toolbar
    // stay where the user left them for as long as the dialog is composed.
    var completeButtonOffset by remember { mutableStateOf(IntOffset.Zero) } // 确定按钮位置偏移量
    var leftBarOffset by remember { mutableStateOf(IntOffset.Zero) } // 左边工具栏位置偏移量
    // Clicks outside do not close the dialog, so only a dismiss request from the system or the
    // cancel icon calls onDismiss; usePlatformDefaultWidth = false lets the content fill the whole
    // window.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // CropView is placed first, so the confirm text and the toolbar are drawn and hit-tested
        // above the picture.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The 16dp side padding narrows the room that CropView measures the picture against.
            CropView(
                uri = uri,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                cropType = updateCropType,
                cropEventFlow = cropEventFlow,
                cropResult = onConfirm
            )
            // 用于保存裁剪内容
            Text(
                text = "确认",
                modifier = Modifier
                    .offset { completeButtonOffset }
                    .align(alignment = Alignment.TopEnd)
                    .padding(top = 50.dp, end = 20.dp)
                    .background(color = Color.White, shape = CircleShape)
                    .padding(horizontal = 18.dp, vertical = 7.dp)
                    .pointerInput(Unit) {
                        // Each drag event adds its rounded delta, so a move of 3.4 by -1.6 pixels
                        // adds (3, -2); fractions are dropped per event.
                        detectDragGestures { _, dragAmount ->
                            completeButtonOffset += IntOffset(
                                dragAmount.x.roundToInt(), dragAmount.y.roundToInt()
                            )
                        }
                    }
                    .click {
                        // Only emits the trigger; the cropping and the onConfirm call happen in
                        // CropView's collector.
                        scope.launch { cropEventFlow.emit(value = true) }
                    },
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // 左边的工具栏
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .offset { leftBarOffset }
                    .padding(start = 15.dp, bottom = 20.dp)
                    .background(color = Color.White, shape = CircleShape)
                    .pointerInput(Unit) {
                        // Same drag handling as the confirm text, but for the whole toolbar
                        // column.
                        detectDragGestures { _, dragAmount ->
                            leftBarOffset += IntOffset(
                                dragAmount.x.roundToInt(), dragAmount.y.roundToInt()
                            )
                        }
                    }
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 矩形裁剪
                Column(
                    modifier = Modifier.click(onClick = CropDialogSaveRectangleType(context)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_jxcj),
                        contentDescription = "矩形裁剪",
                    )
                    Text(
                        text = "矩形裁剪",
                        modifier = Modifier.padding(top = 5.dp),
                        color = color333333,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // 自由裁剪
                Column(
                    modifier = Modifier
                        .padding(top = 11.dp)
                        .click(onClick = CropDialogSaveAutoType(context)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_zycj),
                        contentDescription = "自由裁剪",
                    )
                    Text(
                        text = "自由裁剪",
                        modifier = Modifier.padding(top = 5.dp),
                        color = color333333,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // 取消裁剪
                Image(
                    painter = painterResource(id = R.drawable.module_note_icon_gb_jc),
                    contentDescription = "取消",
                    modifier = Modifier
                        .padding(top = 31.dp)
                        .click { onDismiss() },
                )
            }
        }
    }
}

/**
 * 负责裁剪内容的View
 *
 * @param uri
 * @param cropEventFlow 是否开始裁剪的flow
 * @param cropType 裁剪方式
 * @param modifier 修饰符
 */
@Composable
fun CropView(
    uri: Uri,
    modifier: Modifier,
    cropType: State<CropType>,
    cropEventFlow: StateFlow<Boolean>,  // 是否需要裁剪
    cropResult: (File?) -> Unit,
) {
    // The context is needed later by the crop functions to reopen the Uri through the content
    // resolver.
    val context = LocalContext.current
    val density = LocalDensity.current
    // If the picture cannot be decoded, nothing is composed and no crop can ever be requested.
    val bitmap = uri.asImageBitmap() ?: return
    // 当前触摸状态
    val motionEvent = remember {
        // Written by the pointer callbacks and read inside onDraw, so each change causes a redraw
        // in which the event is applied.
        mutableStateOf<MotionEvent>(value = MotionEvent.Idle)
    }
    // 裁剪框的触摸状态
    val cropRectTouchEvent = remember {
        // Set only on a Down in rectangle mode and kept until the next Down, so it decides what
        // every Move of that gesture does.
        mutableStateOf<CropRectTouchEvent>(value = CropRectTouchEvent.Idle)
    }
    // 当前手指的位置
    var currentPosition by remember {
        // Positions are in Canvas pixels, which equal showRect coordinates because the Canvas is
        // sized to showRect.
        mutableStateOf(value = Offset.Zero)
    }
    // 上一次触摸的位置
    var previousPosition by remember {
        // Moves and resizes use the difference between this and currentPosition, so each event
        // applies only its own movement.
        mutableStateOf(value = Offset.Zero)
    }
    // 首次触摸的位置
    var startPosition by remember {
        // Where the freehand path begins on Down.
        mutableStateOf(value = Offset.Zero)
    }
    // 虚线效果
    val dashPathEffect = remember {
        // Dash and gap lengths are the plain numbers 5 and 10 used as pixels, since Dp.value is
        // not scaled by density.
        PathEffect.dashPathEffect(
            intervals = floatArrayOf(5.dp.value, 10.dp.value)
        )
    }
    // Side of each corner hit square in pixels and half the smallest crop box; at density 3 it is
    // 45px, so the box keeps at least 90px per side.
    val minLength = remember {
        with(density) { 15.dp.toPx() }
    }
    // One path reused for the four corner marks; drawCropRect resets it before each so the marks
    // do not accumulate.
    val tempPath = remember { Path() }
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Same density as above, read again inside the constraints scope where maxWidth and
        // maxHeight are available.
        val density = LocalDensity.current
        // 展示区的矩形大小
        val showRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // A picture that fits is shown at one bitmap pixel per screen pixel; e.g. 800x600 in a
        // 1000x2000px box keeps showRect (0,0)-(800,600). Only if either side is larger is
        // showRect replaced by computeShowRect's result.
        if (bitmap.width > with(density) { maxWidth.roundToPx() } || bitmap.height > with(density) { maxHeight.roundToPx() }) {
            showRect.set(
                computeShowRect(
                    container = PointF(bitmap.width.toFloat(), bitmap.height.toFloat()),
                    maxWidth = with(density) { maxWidth.roundToPx() },
                    maxHeight = with(density) { maxHeight.roundToPx() }
                )
            )
            // Moving it to the origin keeps showRect in Canvas-local coordinates, the same space
            // as touch positions, the path and the crop rectangle.
            showRect.offsetTo(0f, 0f)
        }
        // Holds the freehand path, the crop rectangle and the corner rectangles that touch
        // handling, drawing and cropping all read and mutate; it is built once with the first
        // composition's type and showRect.
        val cropViewState = remember {
            CropViewState(cropType = cropType.value, showRect = showRect)
        }
        // Keyed on the Uri, so the collector restarts only when the picture changes and otherwise
        // lives as long as this composition.
        LaunchedEffect(key1 = uri) {
            // true becomes the type selected at that moment and false becomes null and is dropped,
            // so the initial false never starts a crop.
            cropEventFlow.map { if (it) cropType.value else null }.filterNotNull().collect {
                // Decoding, drawing and saving the picture run off the main thread.
                val file = withContext(Dispatchers.IO) { when (it) {
                    // The path is in the same coordinates as showRect, which is where the full
                    // picture is redrawn, so the cut area matches what the screen showed.
                    CropType.AUTO -> uri.createPathBitmap(context, cropViewState.path.asAndroidPath(), cropViewState.showRect)
                    // The crop rectangle is in screen coordinates; drawing the picture into
                    // showRect maps it onto the image.
                    CropType.RECTANGLE -> uri.createRectBitmap(
                        context = context,
                        showRect = cropViewState.showRect,
                        cropRectF = cropViewState.cropRectF
                    )

                    else -> null
                } }
                // Called after withContext returns, back on the collector's dispatcher; it gets
                // null when decoding or saving fails.
                cropResult.invoke(file)
            }
        }
        // A touch that no frame has handled yet is handled before the next one replaces it, so
        // no down or move is lost when several arrive between frames.
        val handlePendingTouch = {
            if (motionEvent.value != MotionEvent.Idle) handleTouchEvent(motionEvent, cropType, cropViewState, startPosition, currentPosition, cropRectTouchEvent, previousPosition, minLength)
        }
        // The Canvas is sized in dp from showRect's pixels, so its pixels equal showRect
        // coordinates. Down sets all three positions to the touch point, so the first delta starts
        // there; Move and Up move current into previous before storing the new point, so from
        // (100,100) to (110,95) the delta is (10,-5).
        Canvas(
            modifier = Modifier
                .width(with(density) { showRect.width().toDp() })
                .height(with(density) { showRect.height().toDp() })
                .dragMotionEvent(
                    onDown = {
                        handlePendingTouch()
                        currentPosition = it.position
                        startPosition = currentPosition
                        previousPosition = currentPosition
                        motionEvent.value = MotionEvent.Down
                    },
                    onMove = {
                        handlePendingTouch()
                        previousPosition = currentPosition
                        currentPosition = it.position
                        motionEvent.value = MotionEvent.Move
                    },
                    onUp = {
                        handlePendingTouch()
                        previousPosition = currentPosition
                        currentPosition = it.position
                        motionEvent.value = MotionEvent.Up
                    }
                ),
            onDraw = {
                handleTouchEvent(
                    motionEvent,
                    cropType,
                    cropViewState = cropViewState,
                    startPosition,
                    currentPosition,
                    cropRectTouchEvent,
                    previousPosition,
                    minLength
                )
                // The picture is drawn into the rectangle that the crop cuts from, so a large
                // picture is shown fitted, as it is cropped.
                drawImage(
                    image = bitmap,
                    dstSize = IntSize(cropViewState.showRect.width().roundToInt(), cropViewState.showRect.height().roundToInt())
                )
                when (cropType.value) {
                    // 自由裁剪
                    CropType.AUTO -> {
                        // In free mode only the path and its dimmed surround are drawn; the crop
                        // rectangle is ignored.
                        drawCropPath(cropViewState, dashPathEffect)
                    }
                    // 矩形裁剪
                    CropType.RECTANGLE -> {
                        // Besides drawing, this stores the corner rectangles that the next Down in
                        // rectangle mode hit-tests.
                        drawCropRect(
                            cropViewState = cropViewState,
                            dashPathEffect = dashPathEffect,
                            minLength = minLength,
                            tempPath = tempPath
                        )
                    }
                }
            }
        )
    }
}

/**
 * 处理触摸事件
 *
 * @param motionEvent 当前触摸状态
 * @param cropType 裁剪类型
 * @param startPosition 首次接触屏幕的位置
 * @param currentPosition 当前触摸的位置
 * @param cropRectTouchEvent 裁剪框类型触摸事件类型
 * @param previousPosition 上一次触摸的位置
 * @param minLength 角落触摸区域的边长，裁剪框最小边长为其两倍
 */
private fun handleTouchEvent(
    motionEvent: MutableState<MotionEvent>,
    cropType: State<CropType>,
    cropViewState: CropViewState,
    startPosition: Offset,
    currentPosition: Offset,
    cropRectTouchEvent: MutableState<CropRectTouchEvent>,
    previousPosition: Offset,
    minLength: Float
) {
    // Applies at most one pending event per call; Idle falls through to the else branch and
    // changes nothing.
    when (motionEvent.value) {
        MotionEvent.Down -> {
            when (cropType.value) {
                // 自由裁剪
                CropType.AUTO -> {
                    // Each Down starts a new outline, discarding the previous one.
                    cropViewState.path.reset()
                    cropViewState.path.moveTo(startPosition.x, startPosition.y)
                }
                // 矩形裁剪
                CropType.RECTANGLE -> {
                    // Decides from the Down point alone whether this gesture resizes, moves or
                    // does nothing.
                    checkCropRectTouchEvent(cropViewState, currentPosition, cropRectTouchEvent)
                }
            }
        }

        MotionEvent.Move -> {
            when (cropType.value) {
                // 自由裁剪
                CropType.AUTO -> {
                    // Every handled Move adds one straight segment, so the outline is a polyline
                    // through the recorded points.
                    cropViewState.path.lineTo(currentPosition.x, currentPosition.y)
                }
                // 矩形裁剪
                CropType.RECTANGLE -> {
                    // A corner touch resizes, a touch inside the box moves it, and OutSize or Idle
                    // leaves the box unchanged.
                    if (cropRectTouchEvent.value == CropRectTouchEvent.DragMove) {
                        handleCropRectMove(
                            currentPosition,
                            previousPosition = previousPosition,
                            cropViewState
                        )
                    } else if (cropRectTouchEvent.value is CropRectTouchEvent.DragScale) {
                        // The is check above makes the cast hold.
                        handleCropRectScale(
                            cropViewState,
                            previousPosition,
                            currentPosition,
                            minLength = minLength,
                            dragScale = cropRectTouchEvent.value as CropRectTouchEvent.DragScale
                        )
                    }
                }
            }
        }

        MotionEvent.Up -> {
            when (cropType.value) {
                // 自由裁剪
                CropType.AUTO -> {
                    // Closing joins the last point back to the start, giving the outline a filled
                    // area for the dimming clear and for createPathBitmap.
                    cropViewState.path.close()
                }
                // 矩形裁剪
                CropType.RECTANGLE -> {

                }
            }
        }

        else -> {

        }
    }
    // Once handled the state goes back to Idle, so a redraw neither applies the same move again
    // nor closes the path twice.
    motionEvent.value = MotionEvent.Idle
}

/**
 * 处理矩形框缩放
 *
 * @param cropViewState 裁剪View状态
 * @param previousPosition 上一次触摸的位置
 * @param currentPosition 当前位置
 * @param minLength 角落触摸区域的边长，裁剪框最小边长为其两倍
 * @param dragScale 矩形框边框触摸事件
 */
private fun handleCropRectScale(
    cropViewState: CropViewState,
    previousPosition: Offset,
    currentPosition: Offset,
    minLength: Float,
    dragScale: CropRectTouchEvent.DragScale
) {
    // 获取手指移动的距离
    val dx = currentPosition.x - previousPosition.x
    // The delta is this event's movement only, not the distance from where the gesture began.
    val dy = currentPosition.y - previousPosition.y
    // Only the first true flag in the order left-top, right-top, left-bottom, right-bottom is
    // used; the dragged corner moves its two edges and the opposite edges stay fixed.
    if (dragScale.touchLeftTop) {
        cropViewState.cropRectF.left += dx
        cropViewState.cropRectF.top += dy
        // 至少保留2个最小长度
        if (cropViewState.cropRectF.left > (cropViewState.cropRectF.right - minLength * 2)) {
            // E.g. right 300 and minLength 45 cap left at 210, keeping a 90px width.
            cropViewState.cropRectF.left = cropViewState.cropRectF.right - minLength * 2
        }
        if (cropViewState.cropRectF.top > (cropViewState.cropRectF.bottom - minLength * 2)) {
            // Same minimum height rule applied to the top edge.
            cropViewState.cropRectF.top = cropViewState.cropRectF.bottom - minLength * 2
        }
    } else if (dragScale.touchRightTop) {
        cropViewState.cropRectF.right += dx
        cropViewState.cropRectF.top += dy
        // 至少保留2个最小长度
        if (cropViewState.cropRectF.right < (cropViewState.cropRectF.left + minLength * 2)) {
            // The right edge may not come closer to the left edge than twice minLength.
            cropViewState.cropRectF.right = cropViewState.cropRectF.left + minLength * 2
        }
        if (cropViewState.cropRectF.top > (cropViewState.cropRectF.bottom - minLength * 2)) {
            cropViewState.cropRectF.top = cropViewState.cropRectF.bottom - minLength * 2
        }
    } else if (dragScale.touchLeftBottom) {
        cropViewState.cropRectF.left += dx
        cropViewState.cropRectF.bottom += dy
        // 至少保留2个最小长度
        if (cropViewState.cropRectF.left > (cropViewState.cropRectF.right - minLength * 2)) {
            cropViewState.cropRectF.left = cropViewState.cropRectF.right - minLength * 2
        }
        if (cropViewState.cropRectF.bottom < (cropViewState.cropRectF.top + minLength * 2)) {
            // The bottom edge may not come closer to the top edge than twice minLength.
            cropViewState.cropRectF.bottom = cropViewState.cropRectF.top + minLength * 2
        }
    } else if (dragScale.touchRightBottom) {
        cropViewState.cropRectF.right += dx
        cropViewState.cropRectF.bottom += dy
        // 至少保留2个最小长度
        if (cropViewState.cropRectF.right < (cropViewState.cropRectF.left + minLength * 2)) {
            cropViewState.cropRectF.right = cropViewState.cropRectF.left + minLength * 2
        }
        if (cropViewState.cropRectF.bottom < (cropViewState.cropRectF.top + minLength * 2)) {
            cropViewState.cropRectF.bottom = cropViewState.cropRectF.top + minLength * 2
        }
    }
    // After the minimum-size limits, each edge is clamped to showRect; e.g. a left of -12 becomes
    // 0 while the right edge stays put.
    if (cropViewState.cropRectF.left < cropViewState.showRect.left) {
        cropViewState.cropRectF.left = cropViewState.showRect.left
    }
    if (cropViewState.cropRectF.right > cropViewState.showRect.right) {
        cropViewState.cropRectF.right = cropViewState.showRect.right
    }
    if (cropViewState.cropRectF.top < cropViewState.showRect.top) {
        cropViewState.cropRectF.top = cropViewState.showRect.top
    }
    if (cropViewState.cropRectF.bottom > cropViewState.showRect.bottom) {
        cropViewState.cropRectF.bottom = cropViewState.showRect.bottom
    }
}

/**
 * 处理矩形滑动距离
 *
 * @param cropViewState 裁剪View状态
 * @param previousPosition 上一次触摸的位置
 * @param currentPosition 当前位置
 */
private fun handleCropRectMove(
    currentPosition: Offset,
    previousPosition: Offset,
    cropViewState: CropViewState
) {
    // 获取手指移动的距离
    val dx = currentPosition.x - previousPosition.x
    // Screen pixels moved by this event; the whole rectangle shifts by this amount.
    val dy = currentPosition.y - previousPosition.y
    // 更新截图框的位置
    cropViewState.cropRectF.offset(dx, dy)
    // 确保截图框不会超出 View 的边界
    if (cropViewState.cropRectF.left < cropViewState.showRect.left) {
        // Shifting rather than clamping keeps the size: right 850 against a showRect right of 800
        // shifts the box by -50, so 700..850 becomes 650..800.
        cropViewState.cropRectF.offset(
            cropViewState.showRect.left - cropViewState.cropRectF.left,
            0f
        )
    }
    if (cropViewState.cropRectF.right > cropViewState.showRect.right) {
        cropViewState.cropRectF.offset(
            cropViewState.showRect.right - cropViewState.cropRectF.right,
            0f
        )
    }
    if (cropViewState.cropRectF.top < cropViewState.showRect.top) {
        cropViewState.cropRectF.offset(
            0f,
            cropViewState.showRect.top - cropViewState.cropRectF.top
        )
    }
    if (cropViewState.cropRectF.bottom > cropViewState.showRect.bottom) {
        cropViewState.cropRectF.offset(
            0f,
            cropViewState.showRect.bottom - cropViewState.cropRectF.bottom
        )
    }
}

/**
 * 绘制自动裁剪
 *
 * @param cropViewState 裁剪View状态
 * @param dashPathEffect 虚线效果
 */
private fun DrawScope.drawCropPath(cropViewState: CropViewState, dashPathEffect: PathEffect) {
    // 绘制路径
    drawPath(
        path = cropViewState.path,
        color = Color.White,
        style = Stroke(
            width = 1.dp.toPx(),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = dashPathEffect
        )
    )
    // 绘制裁剪效果的背景
    drawContext.canvas.saveLayer(Rect(0f, 0f, size.width, size.height), Paint())
    // Drawn into the offscreen layer opened above, so the next clear removes only this dimming and
    // not the picture underneath.
    drawRect(Color.Black.copy(alpha = 0.6f))
    // Until the first Down the path is empty and the whole picture stays dimmed.
    if (!cropViewState.path.isEmpty) {
        // Filling with Clear punches the outline's area out of the dim layer, leaving that part of
        // the picture undimmed.
        drawPath(cropViewState.path, Color.White, blendMode = BlendMode.Clear)
    }
    // Restoring composites the dim layer, with its hole, over the picture and the dashed outline.
    drawContext.canvas.restore()
}

/**
 * 绘制矩形裁剪
 *
 * @param cropViewState 裁剪View状态
 * @param dashPathEffect 虚线效果
 * @param minLength 角落触摸区域的边长，裁剪框最小边长为其两倍
 * @param tempPath 临时路径
 */
private fun DrawScope.drawCropRect(
    cropViewState: CropViewState,
    dashPathEffect: PathEffect,
    minLength: Float,
    tempPath: Path
) {
    // 绘制裁剪效果的背景
    drawContext.canvas.saveLayer(Rect(0f, 0f, size.width, size.height), Paint())
    // The dim is drawn in its own layer so the following Clear erases only the dim and leaves the
    // picture visible.
    drawRect(Color.Black.copy(alpha = 0.6f))
    // 擦除中间矩形
    drawRect(
        color = Color.Transparent,
        topLeft = Offset(cropViewState.cropRectF.left, cropViewState.cropRectF.top),
        size = Size(
            cropViewState.cropRectF.width(), cropViewState.cropRectF.height()
        ),
        blendMode = BlendMode.Clear
    )
    // The outline and corner marks come after the restore, so the Clear does not affect them.
    drawContext.canvas.restore()
    // 绘制矩形框
    drawRect(
        color = Color.White,
        topLeft = Offset(cropViewState.cropRectF.left, cropViewState.cropRectF.top),
        size = Size(cropViewState.cropRectF.width(), cropViewState.cropRectF.height()),
        style = Stroke(width = 1.dp.toPx(), pathEffect = dashPathEffect)
    )
    // 绘制四个角的矩形框
    val rectFBorderWidth = 4.dp.toPx()
    // 左上
    cropViewState.leftTopRectF.left = cropViewState.cropRectF.left
    // Each corner rectangle is a minLength square anchored at its crop corner; these squares are
    // what checkCropRectTouchEvent tests, so they must be refreshed here before the next Down.
    cropViewState.leftTopRectF.right = cropViewState.leftTopRectF.left + minLength
    cropViewState.leftTopRectF.top = cropViewState.cropRectF.top
    cropViewState.leftTopRectF.bottom = cropViewState.leftTopRectF.top + minLength
    // The mark is an L: from the square's top-right to top-left, then down to bottom-left, tracing
    // the crop corner.
    tempPath.reset()
    tempPath.moveTo(
        cropViewState.leftTopRectF.right,
        cropViewState.leftTopRectF.top
    )
    tempPath.lineTo(
        cropViewState.leftTopRectF.left,
        cropViewState.leftTopRectF.top
    )
    tempPath.lineTo(
        cropViewState.leftTopRectF.left,
        cropViewState.leftTopRectF.bottom
    )
    // Corner marks use a solid 4dp stroke, thicker than the dashed 1dp box outline.
    drawPath(tempPath, Color.White, style = Stroke(width = rectFBorderWidth))
    // 右上
    cropViewState.rightTopRectF.right = cropViewState.cropRectF.right
    // The right-top square extends leftward and downward from the crop rectangle's top-right
    // corner.
    cropViewState.rightTopRectF.left = cropViewState.rightTopRectF.right - minLength
    cropViewState.rightTopRectF.top = cropViewState.cropRectF.top
    cropViewState.rightTopRectF.bottom = cropViewState.rightTopRectF.top + minLength
    tempPath.reset()
    tempPath.moveTo(
        cropViewState.rightTopRectF.left,
        cropViewState.rightTopRectF.top
    )
    tempPath.lineTo(
        cropViewState.rightTopRectF.right,
        cropViewState.rightTopRectF.top
    )
    tempPath.lineTo(
        cropViewState.rightTopRectF.right,
        cropViewState.rightTopRectF.bottom
    )
    // Draws the right-top L from left-top to right-top and then down.
    drawPath(tempPath, Color.White, style = Stroke(width = rectFBorderWidth))
    // 左下
    cropViewState.leftBottomRectF.left = cropViewState.cropRectF.left
    // The left-bottom square extends rightward and upward from the crop rectangle's bottom-left
    // corner.
    cropViewState.leftBottomRectF.right = cropViewState.leftBottomRectF.left + minLength
    cropViewState.leftBottomRectF.bottom = cropViewState.cropRectF.bottom
    cropViewState.leftBottomRectF.top = cropViewState.leftBottomRectF.bottom - minLength
    tempPath.reset()
    tempPath.moveTo(
        cropViewState.leftBottomRectF.right,
        cropViewState.leftBottomRectF.bottom
    )
    tempPath.lineTo(
        cropViewState.leftBottomRectF.left,
        cropViewState.leftBottomRectF.bottom
    )
    tempPath.lineTo(
        cropViewState.leftBottomRectF.left,
        cropViewState.leftBottomRectF.top
    )
    // Draws the left-bottom L along the bottom edge and up the left side.
    drawPath(tempPath, Color.White, style = Stroke(width = rectFBorderWidth))
    // 右下
    cropViewState.rightBottomRectF.right = cropViewState.cropRectF.right
    // The right-bottom square extends leftward and upward from the crop rectangle's bottom-right
    // corner.
    cropViewState.rightBottomRectF.left = cropViewState.rightBottomRectF.right - minLength
    cropViewState.rightBottomRectF.bottom = cropViewState.cropRectF.bottom
    cropViewState.rightBottomRectF.top = cropViewState.rightBottomRectF.bottom - minLength
    tempPath.reset()
    tempPath.moveTo(
        cropViewState.rightBottomRectF.left,
        cropViewState.rightBottomRectF.bottom
    )
    tempPath.lineTo(
        cropViewState.rightBottomRectF.right,
        cropViewState.rightBottomRectF.bottom
    )
    tempPath.lineTo(
        cropViewState.rightBottomRectF.right,
        cropViewState.rightBottomRectF.top
    )
    // Draws the right-bottom L along the bottom edge and up the right side.
    drawPath(tempPath, Color.White, style = Stroke(width = rectFBorderWidth))
}

/**
 * 判断矩形框触摸区域
 *
 * @param cropViewState 裁剪View状态
 * @param currentPosition 当前触摸点位置
 * @param cropRectTouchEvent 触摸区域记录状态，需要更新
 */
private fun checkCropRectTouchEvent(
    cropViewState: CropViewState,
    currentPosition: Offset,
    cropRectTouchEvent: MutableState<CropRectTouchEvent>
) {
    // 判断是否在四个角的矩形框内
    val isLeftTop = isPointInRotatedRect(
        goalRectF = cropViewState.leftTopRectF,
        x = currentPosition.x,
        y = currentPosition.y,
        angle = 0f,
        anchorX = cropViewState.cropRectF.centerX(),
        anchorY = cropViewState.cropRectF.centerY()
    )
    // All five tests pass angle 0 with the crop rectangle's center as anchor, because the box is
    // never rotated.
    val isLeftBottom = isPointInRotatedRect(
        goalRectF = cropViewState.leftBottomRectF,
        x = currentPosition.x,
        y = currentPosition.y,
        angle = 0f,
        anchorX = cropViewState.cropRectF.centerX(),
        anchorY = cropViewState.cropRectF.centerY()
    )
    val isRightTop = isPointInRotatedRect(
        goalRectF = cropViewState.rightTopRectF,
        x = currentPosition.x,
        y = currentPosition.y,
        angle = 0f,
        anchorX = cropViewState.cropRectF.centerX(),
        anchorY = cropViewState.cropRectF.centerY()
    )
    val isRightBottom = isPointInRotatedRect(
        goalRectF = cropViewState.rightBottomRectF,
        x = currentPosition.x,
        y = currentPosition.y,
        angle = 0f,
        anchorX = cropViewState.cropRectF.centerX(),
        anchorY = cropViewState.cropRectF.centerY()
    )
    // Tests the whole box, used only when no corner matched.
    val isOnRect = isPointInRotatedRect(
        goalRectF = cropViewState.cropRectF,
        x = currentPosition.x,
        y = currentPosition.y,
        angle = 0f,
        anchorX = cropViewState.cropRectF.centerX(),
        anchorY = cropViewState.cropRectF.centerY()
    )
    // Corners take precedence over the body, so a touch on a corner square that also lies inside
    // the box resizes rather than moves.
    cropRectTouchEvent.value =
        if (isLeftTop || isLeftBottom || isRightTop || isRightBottom) {
            CropRectTouchEvent.DragScale(isLeftTop, isLeftBottom, isRightTop, isRightBottom)
        } else {
            // A Down outside the box records OutSize, and the Moves that follow are ignored.
            if (isOnRect) CropRectTouchEvent.DragMove
            else CropRectTouchEvent.OutSize
        }
}

/**
 * 根据URI获取位图
 *
 * @return ImageBitmap? 返回一个ImageBitmap对象或者null
 */
@Composable
fun Uri.asImageBitmap(): ImageBitmap? {
    val context = LocalContext.current
    // Decoded once per call site and kept across recompositions; any exception, or a null stream,
    // yields null.
    val imageBitmap = remember {
        kotlin.runCatching {
            context.contentResolver.openInputStream(this)?.use {
                // Decoded at full size with default options, the same way the crop functions
                // reopen it.
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options())
            }?.asImageBitmap()
        }.getOrNull()
    }
    return imageBitmap
}

/**
 * Create a salience bitmap from the given URI and save it to a specified file.
 *
 * @param context The context used to access the content resolver.
 * @param path The path object defining the shape of the salience bitmap.
 * @param showRect The rectangle defining the area of the bitmap to show.
 * @return The created salience bitmap's File object, or null if creation failed.
 */
fun Uri.createPathBitmap(
    context: Context,
    path: android.graphics.Path,
    showRect: RectF
): File? {
    // Any exception while decoding, drawing or saving is caught and becomes null.
    return kotlin.runCatching {
        context.contentResolver.openInputStream(this)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options())
        }?.let {
            var rectF = RectF()
            // The output size is the path's bounding box; e.g. bounds (100,50)-(400,250) give a
            // 300x200 bitmap, translated by (-100,-50).
            path.computeBounds(/* dst = */ rectF, /* unbounded = */ true)
            // tempPaint is shared, so it is reset first; after reset its style is fill, so the
            // path draws as an opaque area.
            tempPaint.reset()
            tempPaint.isAntiAlias = true
            // 生成带透明通道的位图
            val src = Bitmap.createBitmap(
                /* width = */ rectF.width().roundToInt(),
                /* height = */ rectF.height().roundToInt(),
                /* config = */ Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(/* bitmap = */ src)
            canvas.translate(/* dx = */ -rectF.left, /* dy = */ -rectF.top)
            // This filled outline is the mask: pixels inside it are opaque and the rest of the
            // bitmap stays transparent.
            canvas.drawPath(/* path = */ path, /* paint = */ tempPaint)
            // SRC_IN keeps the picture only where the mask is already drawn, so the area outside
            // the outline stays transparent.
            tempPaint.xfermode = PorterDuffXfermode(/* mode = */ PorterDuff.Mode.SRC_IN)
            // The picture is scaled into showRect exactly as on screen, so the path's screen
            // coordinates select the same part of the image.
            canvas.drawBitmap(it, /* src = */ null, /* dst = */ showRect, tempPaint)
            // Cleared so later users of the shared paint do not inherit SRC_IN.
            tempPaint.xfermode = null
            // The name is the current time in milliseconds, inside the screenshot folder.
            val saveFile = File(getScreenShotFolder(context), "${System.currentTimeMillis()}.png")
            // Returns null when saving reports failure. An empty path has zero-size bounds, so
            // createBitmap throws and the result is also null.
            if (src.saveToFile(saveFile)) saveFile else null
        }
    }.getOrNull()
}

/**
 * Creates a rectangular bitmap based on the given URI, show rect, and crop rect.
 *
 * @param context The context used to open the input stream.
 * @param showRect The show rect defining the approximate position of the bitmap.
 * @param cropRectF The crop rect defining the specific area to crop from the bitmap.
 * @return The generated bitmap file, or null if creation failed.
 */
fun Uri.createRectBitmap(
    context: Context,
    showRect: RectF,
    cropRectF: RectF
): File? {
    // Any exception, including a zero-width or zero-height crop rectangle rejected by
    // createBitmap, becomes null.
    return kotlin.runCatching {
        val bitmap = context.contentResolver.openInputStream(this)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options())
        } ?: return@runCatching null
        tempPaint.reset()
        tempPaint.isAntiAlias = true
        // Output matches the crop rectangle; e.g. (100,200)-(400,500) gives a 300x300 bitmap.
        val src = Bitmap.createBitmap(
            /* width = */ cropRectF.width().roundToInt(),
            /* height = */ cropRectF.height().roundToInt(),
            /* config = */ Bitmap.Config.ARGB_8888
        )
        val canvas = android.graphics.Canvas(/* bitmap = */ src)
        // Translating by the crop rectangle's top-left makes output pixel (0,0) the screen point
        // (100,200) from the example above.
        canvas.translate(/* dx = */ -cropRectF.left, /* dy = */ -cropRectF.top)
        // Drawing into showRect reproduces the on-screen scaling, so only the part under the crop
        // rectangle lands in the output.
        canvas.drawBitmap(bitmap, /* src = */ null, /* dst = */ showRect, tempPaint)
        val saveFile = File(getScreenShotFolder(context), "${System.currentTimeMillis()}.png")
        // Returns the file only if saving reports success, otherwise null.
        if (src.saveToFile(saveFile)) saveFile else null
    }.getOrNull()
}
