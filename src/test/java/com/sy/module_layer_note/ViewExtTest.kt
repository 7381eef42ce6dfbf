/*
 * Compose checks for the note module's shared modifiers and widgets: the click modifier with and
 * without repeat guarding, the tips dialog's callbacks, a radio group beside a text field, and the
 * drag modifier's phases. Before the guarded clicks and the dialog's buttons, Robolectric's clock
 * is advanced, so taps are timed against a clock already past its start.
 */
package com.sy.module_layer_note

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.MotionEvent
import com.sy.module_layer_note.compose.common.RadioGroup
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.dragMotionEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun guardedClickDropsARepeatWithinTheIntervalButPlainClickDoesNot() {
        var guarded = 0
        var plain = 0
        rule.setContent {
            Column {
                // The guarded box turns on isSubtractDoubleClick by name. The plain box's
                // positional true does not turn on the guard, as both of its clicks count.
                Box(Modifier.size(40.dp).testTag("guarded").click(isSubtractDoubleClick = true) { guarded++ })
                Box(Modifier.size(40.dp).testTag("plain").click(true) { plain++ })
            }
        }
        // The clock moves on a second before any tap, so the first guarded click is measured
        // against a clock already past one second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rule.onNodeWithTag("guarded").performClick()
        rule.onNodeWithTag("guarded").performClick()
        rule.onNodeWithTag("plain").performClick()
        rule.onNodeWithTag("plain").performClick()
        assertEquals(1, guarded)
        assertEquals(2, plain)
        // A further second later the guard lets the next click through, so its interval is no
        // longer than one second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rule.onNodeWithTag("guarded").performClick()
        assertEquals(2, guarded)
    }

    @Test
    fun tipsDialogButtonsCallBackAndClose() {
        val calls = mutableListOf<String>()
        rule.setContent {
            CommonTipsDialog(
                title = "提示", message = "删除吗？", confirmText = "确认",
                onDismiss = { calls += "dismiss" }, onCancel = { calls += "cancel" }, onConfirm = { calls += "confirm" }
            )
        }
        rule.onNodeWithText("删除吗？").assertIsDisplayed()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("确认").performClick()
        // Each button fires its own callback and then onDismiss, so cancel and confirm both close
        // the dialog, in that order.
        assertEquals(listOf("cancel", "dismiss", "confirm", "dismiss"), calls)
    }

    @Test
    fun radioGroupSelectsTheTappedOptionAndTextFieldReportsInput() {
        // The state starts on option 0, so the first label renders as [A]. Tapping B moves
        // currentSelectedOption to 1 and re-renders B bracketed.
        val state = RadioGroupState(0, RadioGroupState.Orientation.Horizontal)
        var text by mutableStateOf("")
        rule.setContent {
            Column {
                // Each option is a BoxScope composable that is told whether it is selected. The
                // explicit type arguments on map let these lambdas be typed as composable.
                RadioGroup(options = listOf("A", "B").map<String, @Composable BoxScope.(Boolean) -> Unit> { label -> { selected -> Text(if (selected) "[$label]" else label) } }, state = state, spacing = 8.dp)
                CustomTextField(value = text, onValueChange = { text = it }, modifier = Modifier.testTag("field"), placeholder = { Text("名称") })
            }
        }
        rule.onNodeWithText("[A]").assertIsDisplayed()
        rule.onNodeWithText("B").performClick()
        rule.onNodeWithText("[B]").assertIsDisplayed()
        assertEquals(1, state.currentSelectedOption)
        rule.onNodeWithText("名称").assertIsDisplayed()
        // The field is given only value and onValueChange, so typed text reaches the text variable
        // only through the callback.
        rule.onNodeWithTag("field").performTextInput("笔记")
        assertEquals("笔记", text)
    }

    @Test
    fun dragMotionEventReportsDownMovesAndUp() {
        val phases = mutableListOf<MotionEvent>()
        rule.setContent {
            Box(Modifier.size(100.dp).testTag("pad").dragMotionEvent(
                onDown = { phases += MotionEvent.Down }, onMove = { phases += MotionEvent.Move }, onUp = { phases += MotionEvent.Up }
            ))
        }
        // One down, one move of 10 px on each axis and one up. Only which phases come first and
        // last, and that a Move appears, are asserted, not how many Move callbacks arrive.
        rule.onNodeWithTag("pad").performTouchInput { down(center); moveBy(androidx.compose.ui.geometry.Offset(10f, 10f)); up() }
        assertEquals(MotionEvent.Down, phases.first())
        assertEquals(MotionEvent.Up, phases.last())
        assertEquals(true, phases.contains(MotionEvent.Move))
    }
}
