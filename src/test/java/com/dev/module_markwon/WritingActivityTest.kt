/*
 * Robolectric test of WritingActivity. It reads the one text on screen as the clock and counts the
 * time-tick receivers registered with the application. It then presses Back through Compose
 * semantics, destroys the activity and checks that the receiver is gone.
 */
package com.dev.module_markwon

import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dev.module_markwon.activity.WritingActivity
import com.torvato.app.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class WritingActivityTest {
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Counts the receivers registered with the application that listen for ACTION_TIME_TICK.
     */
    private fun tickReceivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .count { it.intentFilter.hasAction(Intent.ACTION_TIME_TICK) }

    @Test
    fun writingShowsTheTickingClockAndClosesOnBack() {
        val controller = Robolectric.buildActivity(WritingActivity::class.java).setup()
        val activity = controller.get()
        // Runs posted work so the first composition has drawn the clock.
        ShadowLooper.idleMainLooper()
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val shown = StartApp.screenTexts(activity.window.decorView).single()
        // Also accepts the previous minute, in case the minute rolled over between rendering and
        // this check.
        assertTrue(shown, shown in listOf(LocalDateTime.now(), LocalDateTime.now().minusMinutes(1)).map { it.format(format) })
        // The clock follows the system's minute tick while shown, and lets go of it when closed.
        assertEquals(1, tickReceivers())

        // Goes breadth-first over the views, level by level. An empty level ends the sequence, and
        // the first Compose root is used.
        val root = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }
                .ifEmpty { null }
        }.flatten().filterIsInstance<ViewRootForTest>().first()
        // Finds the Back icon and invokes the OnClick of its nearest clickable ancestor.
        nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") }
            .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(activity.isFinishing)
        // Drives the rest of the lifecycle so the activity's teardown runs before counting.
        controller.pause().stop().destroy()
        assertEquals(0, tickReceivers())
    }
}
