/*
 * Robolectric checks for two shared UI pieces on the compose rule's ComponentActivity. The tab
 * rows report the tapped tab's index through their callback, and the status bar observer paints
 * the window's status bar while its lifecycle owner is started.
 */
package com.dev.module_ui_composable

import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.dev.module_ui_composable.components.CustomScrollableTabRow
import com.dev.module_ui_composable.components.CustomTabLayoutNoFirst
import com.dev.module_ui_composable.utils.StatusBarColorLifecycleObserver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiKitTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun tabRowsReportTheTappedTabWithTheFirstTextAtZero() {
        // Both rows append to this one list, so the expected order is the click order. Home gives
        // 0 and the leading All tab gives 0. Two, the second listed tab, gives 2, so listed tabs
        // are counted from 1 after the leading tab.
        val picked = mutableListOf<Int>()
        rule.setContent {
            CustomScrollableTabRow(listOf("Home", "Menu"), 1, { picked += it })
            CustomTabLayoutNoFirst("All", listOf("One", "Two"), 2, { picked += it })
        }
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("All").performClick()
        rule.onNodeWithText("Two").performClick()
        assertEquals(listOf(0, 0, 2), picked)
    }

    @Test
    fun statusBarTakesTheColourWhileStartedAndDarkIconsOnlyOnALightColour() {
        val activity = rule.activity
        val controller = activity.window.insetsController!!
        // createUnsafe skips LifecycleRegistry's main-thread check, and the owner is driven by
        // hand, so its states are set directly instead of following the activity.
        val owner = LifecycleRegistry.createUnsafe(activity)
        rule.runOnUiThread {
            val light = StatusBarColorLifecycleObserver(activity, Color.Yellow.toArgb())
            owner.addObserver(light)
            owner.currentState = Lifecycle.State.STARTED
            assertEquals(Color.Yellow.toArgb(), activity.window.statusBarColor)
            assertEquals(APPEARANCE_LIGHT_STATUS_BARS, controller.systemBarsAppearance and APPEARANCE_LIGHT_STATUS_BARS)
            // Dropping back to CREATED undoes the colour: the bar goes white and the
            // light-status-bar flag is cleared.
            owner.currentState = Lifecycle.State.CREATED
            assertEquals(Color.White.toArgb(), activity.window.statusBarColor)
            assertEquals(0, controller.systemBarsAppearance and APPEARANCE_LIGHT_STATUS_BARS)

            owner.removeObserver(light)
            // The flag is set by hand first, so the later check shows that a dark colour leaves an
            // existing flag in place through start and stop.
            controller.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
            owner.addObserver(StatusBarColorLifecycleObserver(activity, Color.Black.toArgb()))
            owner.currentState = Lifecycle.State.STARTED
            owner.currentState = Lifecycle.State.CREATED
            assertEquals(APPEARANCE_LIGHT_STATUS_BARS, controller.systemBarsAppearance and APPEARANCE_LIGHT_STATUS_BARS)
        }
    }
}
