/*
 * Robolectric UI tests that launch HomeActivity, open the diary tab by its label and inspect the
 * calendar through Compose semantics. The week strip test checks cell widths, checks that a tapped
 * day's number turns colorFFCCEF87, and checks that swipes move whole weeks. The month test checks
 * that one swipe lands on the next month with the day columns aligned.
 */
package com.dev.module_diary

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.width
import com.dev.module_diary.theme.colorFFCCEF87
import com.dev.module_diary.utils.displayText
import com.dev.module_diary.utils.getWeekPageTitle
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.torvato.app.HomeActivity
import com.torvato.app.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

/** The diary's week strip and month calendar, on the Diary tab of the home activity. */
@RunWith(RobolectricTestRunner::class)
class DiaryCalendarTest {
    /**
     * Runs as each test's instance is built, before the rule field is initialised.
     */
    init {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
    }

    @get:Rule
    val rule = createAndroidComposeRule<HomeActivity>()

    /**
     * Swipes go to the only node that reports a horizontal scroll range. onNode fails at use if
     * there are none or several.
     */
    private val calendar = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))

    private fun swipe() {
        calendar.performTouchInput { swipeLeft() }
        // Lets the fling settle before anything is measured.
        rule.waitForIdle()
    }

    @Test
    fun weekStripShowsTodaysSevenDaysSelectsATappedOneAndSwipesByWholeWeeks() {
        rule.onNodeWithText("日记").performClick()
        // The start of this week, under the device locale's first weekday.
        val first = LocalDate.now().with(TemporalAdjusters.previousOrSame(firstDayOfWeekFromLocale()))
        // A cell is the merged node holding both the weekday label and the day number, and it must
        // be on screen.
        fun cell(date: LocalDate) = rule.onNode(hasText(displayText(date.dayOfWeek)) and hasText(date.dayOfMonth.toString())).assertIsDisplayed()
        fun cells(from: LocalDate) = (0L..6L).map { cell(from.plusDays(it)) }
        // Each day takes a seventh of the strip (the screen less its 15 dp sides), less its 3 dp padding.
        val seventh = (rule.activity.resources.configuration.screenWidthDp - 30) / 7f - 6
        // On a 411 dp wide screen each cell should be (411 - 30) / 7 - 6, about 48.4 dp, within
        // half a dp.
        cells(first).forEach { assertEquals(seventh, it.getBoundsInRoot().width.value, 0.5f) }

        // A day of this week other than today: the second day when today opens the week, otherwise
        // the first.
        val other = first.plusDays(if (LocalDate.now() == first) 1 else 0)
        // Reads the colour the number is actually laid out with. It uses the unmerged text node
        // whose parent also holds that day's weekday label, so the same number elsewhere does not
        // match.
        fun numberColor() = rule.onNode(
            hasText(other.dayOfMonth.toString()) and hasParent(hasAnyChild(hasText(displayText(other.dayOfWeek)))),
            useUnmergedTree = true,
        ).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.let { layout ->
            mutableListOf<TextLayoutResult>().also { layout(it) }.single().layoutInput.style.color
        }
        assertNotEquals(colorFFCCEF87, numberColor())
        cell(other).performClick()
        assertEquals(colorFFCCEF87, numberColor())

        // Each swipe moves one whole week; five weeks on, the title names the week's month.
        val lefts = cells(first).map { it.getBoundsInRoot().left }
        repeat(5) { swipe() }
        val later = first.plusWeeks(5)
        // After five swipes the later week's cells sit at the same x positions, so each swipe
        // snapped a whole page.
        assertEquals(lefts, cells(later).map { it.getBoundsInRoot().left })
        // The expected title is built by the same getWeekPageTitle the screen uses.
        val title = getWeekPageTitle(Week((0L..6L).map { WeekDay(later.plusDays(it), WeekDayPosition.RangeDate) }))
        rule.onNodeWithText(title).assertIsDisplayed()
    }

    @Test
    fun monthCalendarSettlesOnTheNextMonthAfterAFlingAndTheTitleFollows() {
        rule.onNodeWithText("日记").performClick()
        rule.onNodeWithContentDescription("选择视图").performClick()
        swipe()
        val next = YearMonth.now().plusMonths(1)
        rule.onNodeWithText(next.displayText()).assertIsDisplayed()
        // At a month's edge each day sits under its weekday's column title.
        val day = rule.onAllNodesWithText("15").fetchSemanticsNodes().map { it.boundsInRoot }.single { it.left >= 0 && it.right <= rule.activity.window.decorView.width }
        val column = rule.onNodeWithText(displayText(next.atDay(15).dayOfWeek)).fetchSemanticsNode().boundsInRoot
        // The centres must agree within 1 px.
        assertEquals(column.center.x, day.center.x, 1f)
    }
}
