/*
 * Draws a custom track and thumb for a Material3 slider. Track paints two round-capped lines on a
 * Canvas: the inactive line spans the full width, and the active line runs from the visual start
 * to the current value's fraction of the range. Both lines are mirrored in right-to-left layouts.
 * Thumb paints a drawable inside a Spacer and collects the press and drag events of the given
 * interaction source. It raises its shadow while any of them is still held, and the same source
 * also drives the ripple and hover.
 */
package com.sy.module_layer_note.newui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorEDEDED

/**
 * Track
 *
 * @param sliderState [SliderState]
 * @param inactiveTrackColor [Color]
 * @param activeTrackColor [Color]
 * @param modifier [Modifier]
 */
@Composable
fun Track(
    sliderState: SliderState,
    modifier: Modifier = Modifier,
    inactiveTrackColor: Color = colorEDEDED,
    activeTrackColor: Color = color3E60A2
) {
    // Each stroke is as wide as the canvas is tall and has round caps, so the modifier's height
    // sets the track thickness, and each cap reaches half that height past the line ends.
    Canvas(modifier) {
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val sliderStart = Offset(0f, center.y)
        val sliderEnd = Offset(size.width, center.y)
        val startPoint: Offset
        val endPoint: Offset
        // In right-to-left layouts the ends swap, so both lines grow from the right edge. With
        // width 300, range 0..1 and value 0.3, startPoint.x is 300 and the active end is 300 + (0
        // - 300) * 0.3 = 210.
        if (isRtl) {
            startPoint = sliderEnd
            endPoint = sliderStart
        } else {
            startPoint = sliderStart
            endPoint = sliderEnd
        }
        // 非活动区域
        drawLine(
            color = inactiveTrackColor,
            start = startPoint,
            end = endPoint,
            strokeWidth = size.height,
            cap = StrokeCap.Round,
        )

        // The active end is placed at the current value as a fraction of the value range. With
        // width 300, range 0..1 and value 0.3, the active line runs 90.
        val sliderValueEnd = Offset(
            x = startPoint.x +
                    (endPoint.x - startPoint.x) *
                    ((sliderState.value - sliderState.valueRange.start) /
                            (sliderState.valueRange.endInclusive - sliderState.valueRange.start)),
            y = center.y
        )

        // The active part starts at the visual start of the track, whatever the value range.
        val sliderValueStart = Offset(
            x = startPoint.x,
            y = center.y
        )

        // 活动区域
        drawLine(
            color = activeTrackColor,
            start = sliderValueStart,
            end = sliderValueEnd,
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )
    }
}

/**
 * Paints the thumb drawable at the Spacer's size, with a ripple and hover state tied to the given
 * interaction source, and lifts its shadow from 1dp to 6dp while it is pressed or dragged.
 */
@Composable
fun Thumb(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int = R.drawable.module_note_huaniu_bscx,
    indication: Indication = ripple(bounded = false, radius = 20.dp),
    // 从user与slider间的交互，来告诉compose slider是否被拖动或者按下
    // (the slider's own source: only it receives the presses and drags)
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
) {
    // The painter is drawn later in drawBehind at the Spacer's size, so the modifier's size also
    // sets the image size.
    val painter = painterResource(id = resId)

    // Holds only the presses and drags still open: each Release or Cancel removes its own Press,
    // and each Stop or Cancel removes its own Start, so the list is empty only when nothing is
    // held.
    val interactions = remember {
        mutableStateListOf<Interaction>()
    }
    // Keyed on the source, so passing a different source restarts collection on that source's
    // stream.
    LaunchedEffect(interactionSource) {
        // Hover and any other interaction types fall through the when and leave the list
        // unchanged.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
                is DragInteraction.Start -> interactions.add(interaction)
                is DragInteraction.Stop -> interactions.remove(interaction.start)
                is DragInteraction.Cancel -> interactions.remove(interaction.start)
            }
        }
    }
    // The ripple and hover share the source whose events drive the shadow; the shadow has clip set
    // to false, so the drawn image is not cut to the circle.
    Spacer(
        modifier = modifier
            .indication(
                interactionSource = interactionSource,
                indication = indication
            )
            .hoverable(
                interactionSource = interactionSource
            )
            .shadow(
                elevation = if (interactions.isNotEmpty()) 6.dp else 1.dp,
                shape = CircleShape,
                clip = false
            )
            .drawBehind {
                // draw(size) scales the painter to fill the whole Spacer.
                with(painter) {
                    draw(size = size)
                }
            }
    )
}
