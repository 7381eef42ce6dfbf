/*
 * A Compose color picker: ColorPickerView lays out an optional header, the HSV palette, a row
 * comparing the old and picked colors, and cancel and confirm buttons, sharing the picked color
 * through a MutableState that ColorPlateView writes. ColorPlateView splits the starting color into
 * hue, saturation and value states. Dragging on the hue bar sets hue from the touch's vertical
 * position, and dragging on the square sets saturation from x and value from y. A LaunchedEffect
 * keyed on those three states rebuilds the picked color whenever any of them changes. The Color
 * extensions at the end convert through android.graphics.Color.colorToHSV.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.dragMotionEvent

/**
 * 颜色选择器
 * demo请看 ColorPickerDialogPreview
 */
@Preview
@Composable
fun ColorPickerDialogPreview() {
    // The preview passes only oldColor, since both callbacks default to no-ops and the header slot
    // defaults to null.
    ColorPickerView(
        oldColor = Color.Cyan
    )
}


/**
 * 颜色选择器
 *
 * @param modifier
 * @param oldColor 旧的颜色
 * @param topBarContent 顶部内容(例如title关闭按钮)
 * @param onCancel 取消回调
 * @param onConfirm 确认回调
 */
@Composable
fun ColorPickerView(
    modifier: Modifier = Modifier,
    oldColor: Color,
    topBarContent: (@Composable (topBarSize: IntSize) -> Unit)? = null,
    onCancel: () -> Unit = {},
    onConfirm: (newColor: Color) -> Unit = {}
) {

    // 拾取的颜色
    val pickColorState = remember {
        // Remembered without a key, so the picked color starts from the first oldColor and is not
        // reset if a later recomposition passes a different oldColor.
        mutableStateOf(oldColor)
    }

    // Padding comes after background, so the white rounded background also covers the padded area,
    // which is 20dp on every side plus 4dp more on top.
    val boxModifier = modifier
        .background(Color.White, shape = RoundedCornerShape(12.dp))
        .padding(20.dp)
        .padding(top = 4.dp)

    // Starts at IntSize.Zero, so topBarContent sees a zero size on the first composition and the
    // measured size only after onSizeChanged triggers a recomposition.
    val boxSize = remember {
        mutableStateOf(IntSize.Zero)
    }

    Column(modifier = boxModifier.onSizeChanged {
        boxSize.value = it
    }) {

        // 头
        topBarContent?.invoke(boxSize.value)

        // Min intrinsic width makes this column as wide as its widest child needs (the plate row
        // is 40+10+241 dp, the button row 140+12+140 dp), so the fillMaxWidth swatch row uses that
        // width instead of the parent's.
        Column(Modifier.width(IntrinsicSize.Min)) {
            // ColorPlateView is the only writer of pickColorState here; this composable reads it
            // for the current swatch and on confirm.
            ColorPlateView(oldColor = oldColor, pickColorState = pickColorState)
            Spacer(modifier = Modifier.height(10.dp))
            // Both swatches have weight 1, so they split equally the width left after the arrow
            // image and its 24dp of horizontal padding.
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 原颜色块
                Box(
                    modifier = Modifier
                        .background(oldColor)
                        .border(1.dp, Color(0xFFE3E3E3))
                        .height(36.dp)
                        .weight(1.0f)
                )
                Image(
                    painter = painterResource(id = R.drawable.module_note_jiantou_tc),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
                // 当前颜色块
                Box(
                    modifier = Modifier
                        .background(pickColorState.value)
                        .border(1.dp, Color(0xFFE3E3E3))
                        .height(36.dp)
                        .weight(1.0f)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            Row {
                //取消/确定
                Text(
                    "取消",
                    Modifier
                        .width(140.dp)
                        .click {
                            // Cancel only calls the callback; pickColorState keeps whatever was
                            // last picked.
                            onCancel()
                        }
                        .background(colorF4F4F4, RoundedCornerShape(22.dp))
                        .padding(vertical = 14.dp),
                    color = color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    "确认",
                    Modifier
                        .width(140.dp)
                        .background(color3E60A2, RoundedCornerShape(22.dp))
                        .padding(vertical = 14.dp)
                        .click {
                            // Reads the state at click time, so it reports the color most recently
                            // written by ColorPlateView's LaunchedEffect.
                            onConfirm(pickColorState.value)
                        },
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }

        }
    }

}

/**
 * 调色板
 */
@Composable
fun ColorPlateView(
    modifier: Modifier = Modifier,
    plateBarModifier: Modifier = Modifier,
    plateViewModifier: Modifier = Modifier,
    oldColor: Color,
    pickColorState: MutableState<Color>,
) {

    // The FloatArray is mutated in place by the effect, which does not notify readers of this
    // state; the three component states below are what drive recomposition and the effect.
    val colorHSV = remember {
        mutableStateOf(oldColor.getToHsv())
    }
    val colorHue = remember {
        mutableStateOf(colorHSV.value[0])
    }
    val colorSaturation = remember {
        mutableStateOf(colorHSV.value[1])
    }
    val colorValue = remember {
        mutableStateOf(colorHSV.value[2])
    }

    // 当前色相对应的纯色
    val rgbColor = rememberUpdatedState(
        newValue = Color.hsv(
            hue = colorHue.value,
            saturation = 1f,
            value = 1f
        )
    )

    // Runs once at first composition and again whenever a component changes. Cyan gives hue 180,
    // saturation 1 and value 1, which converts back to 0xFF00FFFF. HSVToColor returns an opaque
    // color, so the picked color always has full alpha.
    LaunchedEffect(colorHue.value, colorSaturation.value, colorValue.value) {
        colorHSV.value[0] = colorHue.value
        colorHSV.value[1] = colorSaturation.value
        colorHSV.value[2] = colorValue.value

        pickColorState.value = Color(android.graphics.Color.HSVToColor(colorHSV.value))
    }

    // Eight evenly spaced stops with red at both ends, drawn top to bottom, which matches the hue
    // mapping of 0 at the top and 360 at the bottom in calculatePlateBarTouchOffsetY.
    val plateBarColors = remember {
        listOf(
            Color(0xFFFF0000),
            Color(0xFFFFC800),
            Color(0xFF00FF15),
            Color(0xFF00F1FF),
            Color(0xFF0035FF),
            Color(0xFFC100FF),
            Color(0xFFFF0090),
            Color(0xFFFF0000),
        )
    }

    // The density converts the default dp sizes into pixels, so the marker offsets below can be
    // computed before the first layout reports real sizes.
    val density = LocalDensity.current

    // 色板尺寸
    val plateBarSize = remember {
        mutableStateOf(IntSize(density.run { 40.dp.roundToPx() }, density.run { 200.dp.roundToPx() }))
    }
    val plateViewSize = remember {
        mutableStateOf(IntSize(density.run { 241.dp.roundToPx() }, density.run { 200.dp.roundToPx() }))
    }

    // offsetY = 焦点颜色色相 * 色板高度 / 色相最大值
    val plateBarOffsetY = remember {
        // For example, cyan (hue 180) on a 400px bar gives 180 * 400 / 360 = 200px, the middle.
        // This is computed once from the default size and is not recomputed when
        // onGloballyPositioned reports a different size.
        mutableStateOf(oldColor.getColorHue() * plateBarSize.value.height / 360)
    }
    // 色板偏移 [饱和度 * 色板宽度, (1 - 明度) * 色板高度]
    val plateViewOffset = remember {
        // For example, saturation 0.5 and value 0.75 on a 482x400 px square give the offset (241,
        // 100).
        mutableStateOf(
            Offset(
                colorSaturation.value * plateViewSize.value.width,
                (1 - colorValue.value) * plateViewSize.value.height
            )
        )
    }

    Row(modifier = modifier) {
        // 调色条
        Canvas(
            modifier = plateBarModifier.defaultMinSize(40.dp, 200.dp)
                .width(40.dp)
                .height(200.dp)
                .onGloballyPositioned {
                    // Replaces the default size so later touches map against the measured height.
                    plateBarSize.value = it.size
                }
                .dragMotionEvent(
                    {
                        // The same clamp-and-map runs for each of the three callbacks given to
                        // dragMotionEvent, so every pointer event it reports moves the marker and
                        // updates the hue.
                        calculatePlateBarTouchOffsetY(
                            it.position.y,
                            plateBarOffsetY,
                            plateBarSize.value,
                            colorHue
                        )
                    }, {
                        calculatePlateBarTouchOffsetY(
                            it.position.y,
                            plateBarOffsetY,
                            plateBarSize.value,
                            colorHue
                        )
                    }, {
                        calculatePlateBarTouchOffsetY(
                            it.position.y,
                            plateBarOffsetY,
                            plateBarSize.value,
                            colorHue
                        )
                    })
        ) {

            drawRect(
                brush = Brush.verticalGradient(
                    colors = plateBarColors,
                    startY = 0.0f,
                    endY = this.size.height
                )
            )

            // The marker line spans the bar's width at the current hue offset; reading the state
            // inside the draw block redraws it when the offset changes.
            drawLine(
                Color.Black,
                start = Offset(0.0f, plateBarOffsetY.value),
                end = Offset(plateBarSize.value.width.toFloat(), plateBarOffsetY.value),

                strokeWidth = 2.dp.toPx()
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // 调色板
        Canvas(
            modifier = plateViewModifier.defaultMinSize(241.dp, 200.dp)
                .width(241.dp)
                .height(200.dp)
                .onGloballyPositioned {
                    plateViewSize.value = it.size
                }
                .dragMotionEvent(
                    {
                        // As on the bar, all three pointer callbacks share one calculation that
                        // updates the ring position, saturation and value together.
                        calculatePlateViewTouchOffset(
                            it.position,
                            plateViewSize.value,
                            plateViewOffset,
                            colorSaturation,
                            colorValue
                        )
                    }, {
                        calculatePlateViewTouchOffset(
                            it.position,
                            plateViewSize.value,
                            plateViewOffset,
                            colorSaturation,
                            colorValue
                        )
                    }, {
                        calculatePlateViewTouchOffset(
                            it.position,
                            plateViewSize.value,
                            plateViewOffset,
                            colorSaturation,
                            colorValue
                        )
                    }
                )
        ) {

            // The base layer fades from white at the top to black at the bottom, which gives value
            // falling as y grows.
            val backgroundGradient1 = Brush.verticalGradient(
                colors = listOf(Color.White, Color.Black),
                startY = 0.0f,
                endY = this.size.height
            )

            // rememberUpdatedState rebuilds the pure hue color (saturation 1, value 1) on every
            // recomposition, so this gradient follows hue changes made on the bar.
            val backgroundGradient2 = Brush.horizontalGradient(
                colors = listOf(Color.White, rgbColor.value),
                startX = 0.0f,
                endX = this.size.width,
            )

            drawRect(brush = backgroundGradient1, size = this.size)
            // Multiply blends the two layers channel by channel, giving white at the top left, the
            // pure hue at the top right and black along the bottom, which matches saturation = x /
            // width and value = 1 - y / height.
            drawRect(
                brush = backgroundGradient2,
                size = this.size,
                blendMode = BlendMode.Multiply
            )

            // The hollow ring marks the picked saturation and value, centered on the clamped touch
            // offset.
            drawCircle(
                color = Color.Gray,
                radius = 5.dp.toPx(),
                center = plateViewOffset.value,
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }

}


/**
 * 调色板焦点计算
 */
private fun calculatePlateViewTouchOffset(
    position: Offset,
    plateViewSize: IntSize,
    plateViewOffset: MutableState<Offset>,
    colorSaturation: MutableState<Float>,
    colorValue: MutableState<Float>
) {
    // Clamping keeps a drag that leaves the canvas pinned to its edge, so saturation and value
    // stay within 0..1.
    var plateViewOffsetX = position.x
    var plateViewOffsetY = position.y

    if (plateViewOffsetX < 0) {
        plateViewOffsetX = 0f
    } else if (plateViewOffsetX > plateViewSize.width) {
        plateViewOffsetX = plateViewSize.width.toFloat()
    }

    if (plateViewOffsetY < 0) {
        plateViewOffsetY = 0f
    } else if (plateViewOffsetY > plateViewSize.height) {
        plateViewOffsetY = plateViewSize.height.toFloat()
    }

    plateViewOffset.value = Offset(plateViewOffsetX, plateViewOffsetY)
    // Saturation is x / width and value is 1 - y / height. For example, (120.5, 300) on a 482x400
    // px square gives saturation 0.25 and value 0.25.
    colorSaturation.value = 1f / plateViewSize.width * plateViewOffsetX
    colorValue.value = 1f - 1f / plateViewSize.height * plateViewOffsetY
}

/**
 * 调色条焦点计算
 */
private fun calculatePlateBarTouchOffsetY(
    pointerOffetY: Float,
    plateBarOffsetY: MutableState<Float>,
    plateBarSize: IntSize,
    colorHue: MutableState<Float>
) {
    // Clamping to 0..height keeps the hue within 0..360 even when the pointer is dragged past the
    // bar.
    var offsetY = pointerOffetY
    if (offsetY > plateBarSize.height) {
        offsetY = plateBarSize.height.toFloat()
    } else if (offsetY < 0) {
        offsetY = 0f
    }

    plateBarOffsetY.value = offsetY
    // Hue is 360 * y / height. For example, y 100 on a 400px bar gives hue 90.
    colorHue.value = 360f / plateBarSize.height * plateBarOffsetY.value
}

/**
 * Each call fills a new array with hue in degrees and saturation and value in 0..1, so colorHSV
 * owns an array that it can mutate in place.
 */
fun Color.getToHsv(): FloatArray {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(this.toArgb(), hsv)
    return hsv
}

/**
 * Converts the whole color and keeps index 0, the hue in degrees; the plate uses it for the
 * initial bar offset.
 */
fun Color.getColorHue(): Float {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(this.toArgb(), hsv)
    return hsv[0]
}

/**
 * Keeps index 1 of the converted array, the saturation in 0..1.
 */
fun Color.getColorSaturation(): Float {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(this.toArgb(), hsv)
    return hsv[1]
}

/**
 * Keeps index 2, the value in 0..1; a value of 1 corresponds to the top edge of the palette
 * square.
 */
fun Color.getColorValue(): Float {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(this.toArgb(), hsv)
    return hsv[2]
}
