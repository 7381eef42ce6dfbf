/*
 * Draws the lasso and selection overlay of the note editor and turns pointer input on it into
 * edits through NoteEditViewModel. A full-size canvas records each press, move and release in
 * shared state holders, and each draw pass first acts on the pending event and then paints either
 * the selection frame with its rotate and corner handles or the lasso being traced. A press is
 * sorted against hit rectangles laid out by the previous draw, and that choice decides whether
 * later moves move, scale or rotate the selection or extend a lasso that is closed on release and
 * handed to checkIntersects. A menu shown after release sends its choice to view-model actions,
 * and a color dialog and a crop dialog hang off the same state. Selection, view state and copy
 * buffer come from the model's LiveData, while the lasso mode and layer-type list come from flows
 * on the Context.
 */
package com.sy.module_layer_note.compose.noose

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dingmouren.colorpicker.ColorPickerDialog
import com.dingmouren.colorpicker.OnColorPickerListener
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.CropDialog
import com.sy.module_layer_note.compose.common.MotionEvent
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.dragMotionEvent
import com.sy.module_layer_note.func_extension.expand
import com.sy.module_layer_note.func_extension.getNooseLayerTypes
import com.sy.module_layer_note.func_extension.getNooseType
import com.sy.module_layer_note.func_extension.isPointInRotatedRect
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.tempRectF
import com.sy.module_layer_note.layer.type.NooseLayerType
import com.sy.module_layer_note.model.NoteEditViewModel
import com.sy.module_layer_note.newui.widget.ColorPickerView
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

/**
 * Reads three LiveData values as Compose state, so selection, view-state and copy-buffer changes
 * recompose this tree; until nooseViewState has a value only the color dialog can appear.
 */
@Composable
fun NooseView(
    model: NoteEditViewModel = viewModel()
) {
    val nooseViewState = model.nooseViewState.observeAsState()
    val nooseSelectState = model.nooseSelectState.observeAsState()
    val copyLayerState = model.copyLayerLiveData.observeAsState()

    // Baseline snapshot of the selected layers taken with copy(); it is retaken at every press,
    // and move, scale, rotate and color updates receive it as the state from before the gesture.
    val oldLayers = remember {
        mutableStateOf<List<PvsLayer>?>(nooseSelectState.value?.selectLayers?.map {
            it.copy()
        })
    }
    // Rotation of each selected path, taken at the same moments as oldLayers and passed to
    // rotateLayer as its baseline.
    val oldShapeRotations = remember {
        mutableStateOf<List<Float>?>(nooseSelectState.value?.selectPaths?.map {
            it.getPath().pathRotation
        })
    }

    val showPickColorDialog = remember { mutableStateOf(false) }

    // Image drawn as the rotate button beside the selection frame.
    val bitmap =
        ImageBitmap.imageResource(id = R.mipmap.module_note_ic_tz_xz)

    // Latest pointer phase; the gesture lambdas set it, and handleTouchEvent sets it back to Idle
    // once it has acted on it.
    val motionEvent = remember { mutableStateOf<MotionEvent>(MotionEvent.Idle) }

    // Positions stay Unspecified until the first press; drawNooseRect draws nothing while either
    // of its two points is Unspecified.
    val currentPosition = remember { mutableStateOf(Offset.Unspecified) }

    val previousPosition = remember { mutableStateOf(Offset.Unspecified) }

    val startPosition = remember { mutableStateOf(Offset.Unspecified) }

    val context = LocalContext.current

    // Layer types handed to checkIntersects on release; it is an empty list until the flow first
    // emits.
    val nooseLayerTypes by context.getNooseLayerTypes().collectAsState(initial = listOf())

    val nooseType = remember { mutableStateOf(NooseType.AUTO) }
    // Keyed on Unit, so one collector runs for as long as this composable stays composed.
    LaunchedEffect(Unit) {
        context.getNooseType().collectLatest {
            // Enum valueOf throws IllegalArgumentException if the stored string is not a NooseType
            // name.
            nooseType.value = NooseType.valueOf(it)
            // A mode change also empties the path and hit rects, so a lasso begun in the old mode
            // is not finished in the new one.
            nooseViewState.value?.let { state ->
                resetPath(state)
            }
        }
    }

    //显示菜单
    val showMenu = remember { mutableStateOf(false) }

    //显示裁剪弹窗
    val showCropDialog = remember { mutableStateOf(false) }

    // Dismissing or cancelling restores the view state through resetNooseViewState, while
    // confirming applies the color and only closes the dialog.
    if (showPickColorDialog.value) {
        Dialog(
            onDismissRequest = {
                showPickColorDialog.value = false
                nooseViewState.value?.pvsEditView?.let { view ->
                    model.resetNooseViewState(view)
                }
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Starts from black; the third, positional lambda does nothing, and the confirmed
            // color goes to updateColor as an RGB string together with the oldLayers baseline.
            ColorPickerView(
                modifier = Modifier.padding(top = 36.dp),
                oldColor = Color.Black,
                {},
                onCancel = {
                    showPickColorDialog.value = false
                    nooseViewState.value?.pvsEditView?.let { view ->
                        model.resetNooseViewState(view)
                    }
                },
                onConfirm = { color ->
                    model.updateColor(
                        nooseSelectState.value,
                        ColorUtils.int2RgbString(color.toArgb()),
                        oldLayers.value
                    )
                    showPickColorDialog.value = false
                }
            )
        }
    }

        // Everything inside uses it, the current NooseViewState, whose path and hit rects
        // DrawCanvas reads and writes.
        nooseViewState.value?.let {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The MutableState holders are passed themselves, not their values, because the
                // gesture lambdas and handleTouchEvent write into them.
                DrawCanvas(
                    currentPosition,
                    startPosition,
                    previousPosition,
                    motionEvent,
                    nooseSelectState.value,
                    it,
                    model,
                    showMenu,
                    oldLayers,
                    oldShapeRotations,
                    bitmap,
                    copyLayerState.value,
                    nooseType.value,
                    nooseLayerTypes
                )

                // Receives the last pointer position for placement; the callback closes the menu
                // before it runs the chosen action.
                DrawMenu(
                    nooseSelectState.value,
                    showMenu.value,
                    it,
                    copyLayerState.value?.copyLayers,
                    currentPosition.value
                ) { menu ->
                    showMenu.value = false
                    // Each choice is handled once per callback; the path-based actions read the
                    // lasso as it stands when the menu item is chosen.
                    when (menu) {
                        NooseMenu.SCREEN_SHOTS -> {
                            // Conversion to android.graphics.Path works only for an AndroidPath;
                            // any other Path makes the menu callback throw
                            // UnsupportedOperationException.
                            val pathImpl =
                                (it.path as? AndroidPath)?.asAndroidPath()
                                    ?: throw UnsupportedOperationException(
                                        "Unable to obtain android.graphics.Path"
                                    )
                            // Also receives the start and current points, the same two that
                            // drawNooseRect uses as opposite corners of the rectangle lasso, plus
                            // the mode.
                            model.screenShot(
                                pathImpl,
                                startPosition.value,
                                currentPosition.value,
                                nooseSelectState.value,
                                nooseType.value
                            )
                        }

                        NooseMenu.TRANSLATE -> {
                            val pathImpl =
                                (it.path as? AndroidPath)?.asAndroidPath()
                                    ?: throw UnsupportedOperationException(
                                        "Unable to obtain android.graphics.Path"
                                    )
                            // TRANSLATE and IDENTIFY call the same translateIdentify and differ
                            // only in the leading flag, true here, and in the action object built
                            // from the context.
                            model.translateIdentify(
                                true,
                                pathImpl,
                                startPosition.value,
                                currentPosition.value,
                                nooseSelectState.value,
                                nooseType.value,
                                TranslateIdentifyTrueAction(context)
                            )

                        }

                        NooseMenu.IDENTIFY -> {
                            val pathImpl =
                                (it.path as? AndroidPath)?.asAndroidPath()
                                    ?: throw UnsupportedOperationException(
                                        "Unable to obtain android.graphics.Path"
                                    )
                            model.translateIdentify(
                                false,
                                pathImpl,
                                startPosition.value,
                                currentPosition.value,
                                nooseSelectState.value,
                                nooseType.value,
                                TranslateIdentifyFalseAction(context)
                            )
                        }

                        // COPY and SHEAR both call copyLayers and differ only in the second flag,
                        // false here and true for SHEAR.
                        NooseMenu.COPY -> {
                            model.copyLayers(nooseSelectState.value, false)
                        }

                        NooseMenu.COLORS ->
                            //选择颜色
                            showPickColorDialog.value = true

                        NooseMenu.DELETE -> {
                            model.deleteLayers(nooseSelectState.value)
                        }

                        NooseMenu.SHEAR -> {
                            model.copyLayers(nooseSelectState.value, true)
                        }

                        // Pastes at the last pointer position, which for a plain tap that opened
                        // the menu is the tap point.
                        NooseMenu.PASTE -> {
                            model.pasteLayers(
                                copyLayerState.value,
                                currentPosition.value.x,
                                currentPosition.value.y
                            )
                        }

                        // Only raises the flag; the crop dialog itself is composed further down,
                        // and only while a selection exists.
                        NooseMenu.CROP -> {
                            showCropDialog.value = true
                        }

                        NooseMenu.EDIT -> {
                            model.selectEditText(nooseSelectState.value)
                        }
                    }
                }

                val selectState = nooseSelectState.value
                // Reads the image uri of the first selected layer, so the selection must hold at
                // least one layer whenever this dialog is shown.
                if (showCropDialog.value && selectState != null) {
                    // Remembered so the dismiss lambda keeps one identity across recompositions.
                    val onCropDismiss = remember {
                        {
                            showCropDialog.value = false
                        }
                    }
                    CropDialog(
                        onDismiss = onCropDismiss,
                        onConfirm = { file ->
                            LogUtils.d("NooseView: 截图" + file)
                            showCropDialog.value = false
                            //通知更新图片
                            if (file == null) {
                                // A null file means the crop produced nothing: a toast is shown
                                // and the layer stays as it was.
                                ToastUtils.showShort("裁剪图片失败")
                            } else {
                                // Replaces the image of the same first selected layer whose uri
                                // fed the dialog.
                                model.updateImageLayer(selectState.selectLayers[0], file)
                            }
                        },
                        uri = Uri.parse(selectState.selectLayers[0].layerInfo.imageLayerInfo.uri)
                    )
                }
            }
        }
}

/**
 * 弹出颜色选择对话框，确认后更新选中图层的颜色
 */
fun showPickColorDialog(
    context: Context,
    model: NoteEditViewModel,
    selectState: NooseSelectState?,
    oldLayers: List<PvsLayer>?
) {
    // Color choice through ColorPickerDialog instead of the Compose dialog: starts from black with
    // false as third argument, and only a confirm has an effect, passing the RGB string and
    // baseline layers to updateColor; cancel and live changes are ignored.
    ColorPickerDialog(context, android.graphics.Color.BLACK, false, object : OnColorPickerListener {
        override fun onColorConfirm(dialog: ColorPickerDialog?, color: Int) {
            val colorString = ColorUtils.int2RgbString(color)
            model.updateColor(selectState, colorString, oldLayers)
            LogUtils.d("onColorConfirm: 选中颜色 $colorString")
        }

        override fun onColorCancel(dialog: ColorPickerDialog?) {}

        override fun onColorChange(dialog: ColorPickerDialog?, color: Int) {}
    }).show()
}

/**
 * The gesture callbacks below only record positions and the phase; the actual handling happens
 * inside the draw block, which re-runs because it reads motionEvent after each write.
 */
@Composable
private fun DrawCanvas(
    currentPosition: MutableState<Offset>,
    startPosition: MutableState<Offset>,
    previousPosition: MutableState<Offset>,
    motionEvent: MutableState<MotionEvent>,
    selectState: NooseSelectState?,
    nooseViewState: NooseViewState,
    model: NoteEditViewModel,
    showMenu: MutableState<Boolean>,
    oldLayers: MutableState<List<PvsLayer>?>,
    oldShapeRotations: MutableState<List<Float>?>,
    bitmap: ImageBitmap,
    copyLayerState: NooseCopyState?,
    nooseType: NooseType,
    nooseLayerTypes: List<NooseLayerType>
) {
    // Fills both axes so presses anywhere on the overlay reach the gesture handlers.
    val modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
    // Down sets start, current and previous to the same point, so the first Move delta is measured
    // from the press. This also marks the origin used for rectangle mode.
    val onDown = remember(currentPosition, startPosition, previousPosition, motionEvent) {
        { change: PointerInputChange ->
            currentPosition.value = change.position
            startPosition.value = change.position
            previousPosition.value = currentPosition.value
            motionEvent.value = MotionEvent.Down
            change.consume()
        }
    }
    // Previous takes the old current before the new point is stored, so previous to current is the
    // step since the last event; e.g. previous (100,100) and a new point (104,98) give moveLayer a
    // delta of 4 and -2.
    val onMove = remember(previousPosition, currentPosition, motionEvent) {
        { change: PointerInputChange ->
            previousPosition.value = currentPosition.value
            currentPosition.value = change.position
            motionEvent.value = MotionEvent.Move
            change.consume()
        }
    }
    // Records the release point the same way; the Up branch uses it to close the lasso or finish
    // the rectangle.
    val onUp = remember(previousPosition, currentPosition, motionEvent) {
        { change: PointerInputChange ->
            previousPosition.value = currentPosition.value
            currentPosition.value = change.position
            motionEvent.value = MotionEvent.Up
            change.consume()
        }
    }
    Canvas(
        modifier = modifier.dragMotionEvent(
            onDown = onDown,
            onMove = onMove,
            onUp = onUp
        )
    ) {
        // State handling runs inside the draw block. Each branch sets the motion back to Idle once
        // handled, so a redraw does not handle the same pointer update twice.
        // In rectangle mode the lasso trail is replaced on release by the shown rectangle. It ends
        // one corner before the release point, which the Up branch then appends and closes.
        if (motionEvent.value == MotionEvent.Up && nooseType != NooseType.AUTO &&
            nooseViewState.nooseEvent == NooseEvent.Idle && nooseViewState.path.isEmpty.not()
        ) {
            // Example: press at (10,20) and release at (110,80) leave the path (10,80) to (10,20)
            // to (110,20); the Up branch then adds (110,80) and closes it.
            nooseViewState.path.reset()
            nooseViewState.path.moveTo(startPosition.value.x, currentPosition.value.y)
            nooseViewState.path.lineTo(startPosition.value.x, startPosition.value.y)
            nooseViewState.path.lineTo(currentPosition.value.x, startPosition.value.y)
        }
        // Runs before the drawing below, so a press is tested against the hit rects laid out by
        // the previous frame, which this frame then lays out again.
        handleTouchEvent(
            motionEvent,
            selectState,
            nooseViewState,
            currentPosition,
            model,
            showMenu,
            oldLayers,
            oldShapeRotations,
            previousPosition,
            startPosition,
            copyLayerState,
            nooseLayerTypes
        )
        drawIntoCanvas { canvas ->
            //取出第一层的位置
            val firstLayer = nooseViewState.pvsEditView.pvsTimeLine.layerList[0]
            firstLayer.layerInfo.showRectF.apply {
                canvas.clipRect(Rect(left, top, right, bottom))
            }

            // A non-empty selection wins: its frame is drawn and the lasso path is not, whatever
            // the path holds.
            if (selectState != null && selectState.selectLayers.isNotEmpty()) {
                // getDrawRectF works on a copy, so the selection's own showRectF keeps its size.
                val drawRectF = selectState.showRectF.getDrawRectF()
                //判断是否可以旋转，不能旋转的状态只能移动
                nooseViewState.showRoateButton = getCanRotate(selectState)
                // Both flags are kept in nooseViewState because drawShowRectF reads them right
                // after, and the next press reads showRoateButton to decide whether the rotate
                // button can be hit.
                nooseViewState.showScaleButton = getCanScale(selectState)
                LogUtils.d("NooseView: 画选中框  显示旋转按钮" + nooseViewState.showRoateButton + "   显示缩放按钮" + nooseViewState.showScaleButton)
                drawShowRectF(
                    canvas,
                    drawRectF,
                    nooseViewState,
                    bitmap,
                    selectState.rotation
                )
            } else {
                LogUtils.d("NooseView: 画套索 ${nooseType}   nooseViewState.path.isEmpty:${nooseViewState.path.isEmpty}")
                if (nooseViewState.path.isEmpty.not()) {
                    // In any mode other than AUTO, the rectangle from start to current is drawn
                    // instead. Until release, the path is used only as a "gesture in progress" signal.
                    if (nooseType == NooseType.AUTO) {
                        //自动寻找
                        drawNoosePath(nooseViewState.path, nooseViewState.dashPathEffect)
                    } else {
                        //手动选择矩形
                        drawNooseRect(
                            startPosition.value,
                            currentPosition.value,
                            nooseViewState.dashPathEffect
                        )
                    }
                }
            }
        }
    }
}

/**
 * Acts once on the pending phase and sets it back to Idle; the Move and Up branches follow the
 * nooseEvent that checkDownEvent chose at the press.
 */
private fun handleTouchEvent(
    motionEvent: MutableState<MotionEvent>,
    selectState: NooseSelectState?,
    nooseViewState: NooseViewState,
    currentPosition: MutableState<Offset>,
    model: NoteEditViewModel,
    showMenu: MutableState<Boolean>,
    oldLayers: MutableState<List<PvsLayer>?>,
    oldShapeRotations: MutableState<List<Float>?>,
    previousPosition: MutableState<Offset>,
    startPosition: MutableState<Offset>,
    copyLayerState: NooseCopyState?,
    nooseLayerTypes: List<NooseLayerType>
) {
    when (motionEvent.value) {
        MotionEvent.Idle -> {}

        // Order matters: checkDownEvent must read the hit rects before resetPath empties them, and
        // the baselines are retaken so the coming gesture starts from the state at the press.
        MotionEvent.Down -> {
            checkDownEvent(
                selectState?.showRectF?.getDrawRectF(),
                nooseViewState,
                currentPosition,
                model,
                selectState?.let {
                    // With no selection the hit test uses an angle of 0.
                    it.rotation
                } ?: 0f
            )
            resetPath(nooseViewState)
            showMenu.value = false

            oldLayers.value = selectState?.selectLayers?.map { it.copy() }
            oldShapeRotations.value =
                selectState?.selectPaths?.map { it.getPath().pathRotation }
            motionEvent.value = MotionEvent.Idle
        }

        MotionEvent.Move -> {
            // After resetPath at the press, the first move starts the path at previous, which
            // still equals the press point.
            if (nooseViewState.path.isEmpty) {
                nooseViewState.path.moveTo(previousPosition.value.x, previousPosition.value.y)
            }

            LogUtils.d("NooseView: 移动位置$currentPosition")
            when (nooseViewState.nooseEvent) {
                NooseEvent.DragMove -> {
                    //移动选中框
                    LogUtils.d("NooseView: 移动选中框")
                    // The delta since the last event is applied together with the baseline layers
                    // from the press.
                    model.moveLayer(
                        moveX = currentPosition.value.x - previousPosition.value.x,
                        moveY = currentPosition.value.y - previousPosition.value.y,
                        oldLayerList = oldLayers.value,
                        selectState = selectState
                    )
                }

                is NooseEvent.DragScale -> {
                    //移动缩放选中框
                    LogUtils.d("NooseView: 移动缩放选中框")
                    // The DragScale stored at the press still says which corners were hit, while
                    // this call gets the previous and current finger points.
                    model.scaleLayer(
                        startX = previousPosition.value.x,
                        startY = previousPosition.value.y,
                        endX = currentPosition.value.x,
                        endY = currentPosition.value.y,
                        oldLayerList = oldLayers.value,
                        selectState = selectState
                    )
                }

                NooseEvent.DragRotation -> {
                    //移动旋转选中框
                    LogUtils.d("NooseView: 移动旋转选中框")
                    // Like scaling, each move turns the selection by the angle swept since the
                    // previous finger position.
                    model.rotateLayer(
                        startX = previousPosition.value.x,
                        startY = previousPosition.value.y,
                        endX = currentPosition.value.x,
                        endY = currentPosition.value.y,
                        oldLayerList = oldLayers.value,
                        oldShapeRotationList = oldShapeRotations.value,
                        selectState = selectState
                    )
                }

                // No model call here or in Idle; the path below still grows.
                NooseEvent.OutSize -> {
                    //移动超出选中框范围，重新画套索
                }

                NooseEvent.Idle -> {
                    //移动画套索路径
                    LogUtils.d("NooseView: 移动画套索路径")
                }
            }

            // Every kind of gesture extends the path, but only a gesture that began as Idle has it
            // closed and used on release, and it is drawn only while nothing is selected.
            nooseViewState.path.lineTo(currentPosition.value.x, currentPosition.value.y)
            motionEvent.value = MotionEvent.Idle
        }

        // On release the branches mainly decide whether the menu appears.
        MotionEvent.Up -> {
            //抬起
            when (nooseViewState.nooseEvent) {
                // After a move, scale or rotate the menu appears only if the selection rect is not
                // empty.
                NooseEvent.DragMove -> {
                    //移动选中框
                    showMenu.value = selectState?.showRectF?.isEmpty?.not() ?: false
                    LogUtils.d("NooseView: 松开移动选中框")
                }

                is NooseEvent.DragScale -> {
                    //移动缩放选中框
                    showMenu.value = selectState?.showRectF?.isEmpty?.not() ?: false
                    LogUtils.d("NooseView: 松开移动缩放选中框")
                }

                NooseEvent.DragRotation -> {
                    //移动旋转选中框
                    showMenu.value = selectState?.showRectF?.isEmpty?.not() ?: false
                    LogUtils.d("NooseView: 松开旋转选中框")
                }

                NooseEvent.OutSize -> {
                    //移动超出选中框范围，重新画套索
                    LogUtils.d("NooseView: 松开OutSize")
                    // A press outside the frame shows the menu if a selection still has a rect,
                    // and otherwise only when the copy buffer holds layers, so paste can be
                    // offered.
                    showMenu.value = if (selectState?.showRectF?.isEmpty?.not() ?: false) {
                        true
                    } else {
                        copyLayerState?.copyLayers?.isEmpty()?.not() ?: false
                    }
                }

                NooseEvent.Idle -> {
                    //移动画套索路径
                    if (nooseViewState.path.isEmpty.not()) {
                        LogUtils.d("NooseView: 松开移动画套索路径")
                        // A traced lasso always opens the menu, before checkIntersects has found
                        // any layers inside it.
                        showMenu.value = true
                        nooseViewState.path.lineTo(
                            currentPosition.value.x,
                            currentPosition.value.y
                        )
                        // In rectangle mode the path holds three corners here, so this lineTo and
                        // close finish the rectangle; in AUTO mode they join the release point
                        // back to the start.
                        nooseViewState.path.close()
                        //判断是否有图层在内部
                        val pathImpl = (nooseViewState.path as? AndroidPath)?.asAndroidPath()
                            ?: throw UnsupportedOperationException(
                                "Unable to obtain android.graphics.Path"
                            )
                        //计算最终有效的套索
                        model.checkIntersects(pathImpl, nooseLayerTypes)
                    } else {
                        // A tap with no lasso opens the menu only for pasting, when the copy
                        // buffer holds layers.
                        showMenu.value = copyLayerState?.copyLayers?.isEmpty()?.not() ?: false
                        LogUtils.d("NooseView: 松开判断粘贴事件 ${showMenu.value}")
                    }
                }
            }

            //抬起清理
            motionEvent.value = MotionEvent.Idle
        }
    }
}

/**
 * 检测按下的位置是否在选中框内
 */
private fun checkDownEvent(
    showRectF: RectF?,
    nooseViewState: NooseViewState,
    currentPosition: MutableState<Offset>,
    model: NoteEditViewModel,
    angle: Float
) {
    // Checks run in order and the first hit wins: no frame starts a lasso, then the rotate button
    // if shown, then any corner, then the frame interior, and anything else is outside.
    if (showRectF == null || showRectF.isEmpty) {
        LogUtils.d("NooseView: 没有选中框按下的逻辑")
        nooseViewState.nooseEvent = NooseEvent.Idle
        return
    }
    //判断是否按在旋转按钮上
    if (isPointInRotatedRect(
            goalRectF = nooseViewState.rotationRectF,
            x = currentPosition.value.x,
            y = currentPosition.value.y,
            angle = angle,
            anchorX = showRectF.centerX(),
            anchorY = showRectF.centerY(),
        ) && nooseViewState.showRoateButton
    ) {
        // Each hit test uses the selection angle about the frame center, the same angle and center
        // drawShowRectF rotates the canvas by.
        LogUtils.d("NooseView: 按下选择按钮")
        nooseViewState.nooseEvent = NooseEvent.DragRotation
        return
    }
    // All four corners are tested before any is chosen, so DragScale can record several corners at
    // once.
    val isInLeftTopRectF = isPointInRotatedRect(
        goalRectF = nooseViewState.leftTopRectF,
        x = currentPosition.value.x,
        y = currentPosition.value.y,
        angle = angle,
        anchorX = showRectF.centerX(),
        anchorY = showRectF.centerY(),
    )
    val isInLeftBottomRectF = isPointInRotatedRect(
        goalRectF = nooseViewState.leftBottomRectF,
        x = currentPosition.value.x,
        y = currentPosition.value.y,
        angle = angle,
        anchorX = showRectF.centerX(),
        anchorY = showRectF.centerY()
    )
    val isInRightTopRectF = isPointInRotatedRect(
        goalRectF = nooseViewState.rightTopRectF,
        x = currentPosition.value.x,
        y = currentPosition.value.y,
        angle = angle,
        anchorX = showRectF.centerX(),
        anchorY = showRectF.centerY()
    )
    val isInRightBottomRectF = isPointInRotatedRect(
        goalRectF = nooseViewState.rightBottomRectF,
        x = currentPosition.value.x,
        y = currentPosition.value.y,
        angle = angle,
        anchorX = showRectF.centerX(),
        anchorY = showRectF.centerY()
    )
    // Corners overlap on flat frames: width 200 gives 30.8-pixel corner squares, so a frame under
    // 61.6 tall has its top and bottom squares overlap and one press can hit both.
    if (isInLeftTopRectF || isInLeftBottomRectF || isInRightTopRectF || isInRightBottomRectF) {
        LogUtils.d("NooseView: 按下的位置在四个角")
        nooseViewState.nooseEvent = NooseEvent.DragScale(
            isIsInLeftTopRectF = isInLeftTopRectF,
            isIsInLeftBottomRectF = isInLeftBottomRectF,
            isIsInRightTopRectF = isInRightTopRectF,
            isIsInRightBottomRectF = isInRightBottomRectF
        )
        return
    }
    // The interior test uses the frame passed in, the expanded draw rect, so the 12.dp margin
    // counts as inside.
    if (isPointInRotatedRect(
            goalRectF = showRectF,
            x = currentPosition.value.x,
            y = currentPosition.value.y,
            angle = angle,
            anchorX = showRectF.centerX(),
            anchorY = showRectF.centerY()
        )
    ) {
        LogUtils.d("NooseView: 按下的位置在选中框内")
        nooseViewState.nooseEvent = NooseEvent.DragMove
        return
    }
    LogUtils.d("NooseView: 按下的位置在选中框外,重新画套索")
    // Marks the gesture as outside and clears the selection at once, before the release decides
    // whether a paste menu is shown.
    nooseViewState.nooseEvent = NooseEvent.OutSize
    //选中框外点击，清空选中框
    model.clearNoose()
}

/**
 * 清理路径
 */
private fun resetPath(nooseViewState: NooseViewState) {
    // Empties the path and all five hit rects; drawShowRectF fills the rects again only for a
    // selection it draws.
    nooseViewState.path.reset()
    nooseViewState.leftTopRectF.setEmpty()
    nooseViewState.rightTopRectF.setEmpty()
    nooseViewState.leftBottomRectF.setEmpty()
    nooseViewState.rightBottomRectF.setEmpty()
    nooseViewState.rotationRectF.setEmpty()
}

/**
 * 展开一个图形的矩形边框
 */
fun RectF.getDrawRectF(): RectF {
    // Passes the Dp value straight to expand; RectF(this) makes the copy that gets expanded.
    val extraPadding = 12.dp
    return expand(RectF(this), extraPadding)
}

/**
 * 绘制选中框
 */
private fun DrawScope.drawShowRectF(
    canvas: Canvas,
    drawRectF: RectF,
    nooseViewState: NooseViewState,
    imageBitmap: ImageBitmap,
    angle: Float
) {
    //判断是否可以旋转，不能旋转的状态只能移动
    if (nooseViewState.showRoateButton) {
        // Rotates about the frame center only when the rotate button is shown, so frame, button
        // and handles are drawn turned while their stored rects stay unturned.
        canvas.rotate(
            angle,
            drawRectF.centerX(),
            drawRectF.centerY()
        )
    }

    //虚线边框
    drawRect(
        color = Color.Black,
        topLeft = Offset(drawRectF.left, drawRectF.top),
        size = Size(drawRectF.width(), drawRectF.height()),
        style = Stroke(
            width = 2.dp.toPx(),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = nooseViewState.dashPathEffect
        )
    )

    if (nooseViewState.showRoateButton) {
        // dp.value is the plain number, so the button is a 36-pixel square placed 15 pixels right
        // of the frame.
        val ptest = 18.dp.value * 2f
        nooseViewState.rotationRectF.left = drawRectF.right + 15.dp.value
        nooseViewState.rotationRectF.right = nooseViewState.rotationRectF.left + ptest
        // Centers the button vertically: frame top 100 and height 200 give a button from 182 to
        // 218.
        nooseViewState.rotationRectF.top = drawRectF.top + (drawRectF.height() - ptest) / 2f
        nooseViewState.rotationRectF.bottom = nooseViewState.rotationRectF.top + ptest
        // The image is scaled into the button rect, with its corner and size rounded to whole
        // pixels.
        drawImage(
            image = imageBitmap,
            dstOffset = IntOffset(nooseViewState.rotationRectF.left.roundToInt(),nooseViewState.rotationRectF.top.roundToInt()),
            dstSize = IntSize(nooseViewState.rotationRectF.width().roundToInt(),nooseViewState.rotationRectF.height().roundToInt()))
    }

    if (nooseViewState.showScaleButton) {
        val ptest = 6.dp.toPx()
        // Corner squares take 15.4% of the frame width on both sides, e.g. width 200 gives 30.8.
        val rectPWidth = drawRectF.width() * 0.154f
        //计算四个角的触摸区域
        nooseViewState.leftTopRectF.left = drawRectF.left
        nooseViewState.leftTopRectF.right = nooseViewState.leftTopRectF.left + rectPWidth
        nooseViewState.leftTopRectF.top = drawRectF.top
        nooseViewState.leftTopRectF.bottom = nooseViewState.leftTopRectF.top + rectPWidth
        nooseViewState.path.reset()
        nooseViewState.path.moveTo(
            nooseViewState.leftTopRectF.right,
            nooseViewState.leftTopRectF.top
        )
        nooseViewState.path.lineTo(
            nooseViewState.leftTopRectF.left,
            nooseViewState.leftTopRectF.top
        )
        nooseViewState.path.lineTo(
            nooseViewState.leftTopRectF.left,
            nooseViewState.leftTopRectF.bottom
        )

        // Right corners are anchored on the right edge and reach leftwards.
        nooseViewState.rightTopRectF.right = drawRectF.right
        nooseViewState.rightTopRectF.left = nooseViewState.rightTopRectF.right - rectPWidth
        nooseViewState.rightTopRectF.top = drawRectF.top
        nooseViewState.rightTopRectF.bottom = nooseViewState.rightTopRectF.top + rectPWidth
        nooseViewState.path.reset()
        nooseViewState.path.moveTo(
            nooseViewState.rightTopRectF.left,
            nooseViewState.rightTopRectF.top
        )
        nooseViewState.path.lineTo(
            nooseViewState.rightTopRectF.right,
            nooseViewState.rightTopRectF.top
        )
        nooseViewState.path.lineTo(
            nooseViewState.rightTopRectF.right,
            nooseViewState.rightTopRectF.bottom
        )

        // Bottom corners are anchored on the bottom edge and reach upwards.
        nooseViewState.leftBottomRectF.left = drawRectF.left
        nooseViewState.leftBottomRectF.right = nooseViewState.leftBottomRectF.left + rectPWidth
        nooseViewState.leftBottomRectF.bottom = drawRectF.bottom
        nooseViewState.leftBottomRectF.top = nooseViewState.leftBottomRectF.bottom - rectPWidth
        nooseViewState.path.reset()
        nooseViewState.path.moveTo(
            nooseViewState.leftBottomRectF.right,
            nooseViewState.leftBottomRectF.bottom
        )
        nooseViewState.path.lineTo(
            nooseViewState.leftBottomRectF.left,
            nooseViewState.leftBottomRectF.bottom
        )
        nooseViewState.path.lineTo(
            nooseViewState.leftBottomRectF.left,
            nooseViewState.leftBottomRectF.top
        )

        // The right-bottom square, like the other three, is the hit area checkDownEvent tests on
        // the next press.
        nooseViewState.rightBottomRectF.right = drawRectF.right
        nooseViewState.rightBottomRectF.left = nooseViewState.rightBottomRectF.right - rectPWidth
        nooseViewState.rightBottomRectF.bottom = drawRectF.bottom
        nooseViewState.rightBottomRectF.top = nooseViewState.rightBottomRectF.bottom - rectPWidth
        nooseViewState.path.reset()
        nooseViewState.path.moveTo(
            nooseViewState.rightBottomRectF.left,
            nooseViewState.rightBottomRectF.bottom
        )
        nooseViewState.path.lineTo(
            nooseViewState.rightBottomRectF.right,
            nooseViewState.rightBottomRectF.bottom
        )
        nooseViewState.path.lineTo(
            nooseViewState.rightBottomRectF.right,
            nooseViewState.rightBottomRectF.top
        )
    }
}

/**
 * 绘制套索
 */
private fun DrawScope.drawNoosePath(
    path: Path,
    dashPathEffect: PathEffect
) {
    // An empty path draws nothing.
    if (path.isEmpty) {
        return
    }
    // A 1.dp dashed stroke, thinner than the 2.dp black frame around a selection.
    drawPath(
        path = path,
        color = color333333,
        style = Stroke(
            width = 1.dp.toPx(),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = dashPathEffect
        )
    )
}

/**
 * 绘制矩形套索
 */
private fun DrawScope.drawNooseRect(
    startPosition: Offset,
    currentPosition: Offset,
    dashPathEffect: PathEffect
) {
    // Nothing is drawn before a press has set both points.
    if (startPosition.isUnspecified || currentPosition.isUnspecified) {
        return
    }
    // tempRectF is a shared scratch rect, overwritten on every call.
    tempRectF.set(
        startPosition.x,
        startPosition.y,
        currentPosition.x,
        currentPosition.y
    )
    // Uses the same dash effect and width as the freehand lasso, so both modes look alike.
    drawRect(
        color = color333333,
        topLeft = Offset(tempRectF.left, tempRectF.top),
        size = Size(tempRectF.width(), tempRectF.height()),
        style = Stroke(
            width = 1.dp.toPx(),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = dashPathEffect
        )
    )
}
