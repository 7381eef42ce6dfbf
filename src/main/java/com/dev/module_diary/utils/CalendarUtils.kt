/*
 * Helpers for the diary's calendars: Chinese month and weekday labels, a week's page title,
 * composables that track which month or week is on screen, and a fling modifier that stands in for
 * paging. rememberFirstMostVisibleMonth and rememberFirstVisibleWeekAfterScroll each keep a state
 * seeded from the calendar state. They update it from a snapshotFlow inside a LaunchedEffect keyed
 * on that calendar state, so passing a new state restarts the collection.
 */
package com.dev.module_diary.utils

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import com.kizitonwose.calendar.compose.CalendarLayoutInfo
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.yearMonth
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

/** The month as the diary titles it, e.g. 2024年3月. */
fun YearMonth.displayText(): String = "${year}年${monthValue}月"

/** The short name of the day for the calendar's column titles, e.g. 周一. */
fun displayText(dayOfWeek: DayOfWeek): String = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.CHINESE)

/** The title of the shown week: its month, or both months where the week spans two. */
fun getWeekPageTitle(week: Week): String {
    val first = week.days.first().date.yearMonth
    val last = week.days.last().date.yearMonth
    return when {
        first == last -> first.displayText()
        // Within one year, the second month shows only its number and 月, e.g. 2024年3月 - 4月; across
        // years both months carry their year.
        first.year == last.year -> "${first.displayText()} - ${last.monthValue}月"
        else -> "${first.displayText()} - ${last.displayText()}"
    }
}

/** The first month of which at least [viewportPercent] percent of the viewport shows, updated as the pager moves. */
@Composable
fun CalendarState.rememberFirstMostVisibleMonth(viewportPercent: Float = 50f): CalendarMonth {
    // Seeded with firstVisibleMonth so the first frame has a value before any layout info arrives.
    val visibleMonth = remember(this) { mutableStateOf(firstVisibleMonth) }
    LaunchedEffect(this) {
        // A null result, when no month reaches the threshold, is dropped, so the month last found
        // stays shown.
        snapshotFlow { layoutInfo.firstMostVisibleMonth(viewportPercent) }
            .filterNotNull()
            .collect { visibleMonth.value = it }
    }
    return visibleMonth.value
}

internal fun CalendarLayoutInfo.firstMostVisibleMonth(viewportPercent: Float): CalendarMonth? {
    val viewport = viewportEndOffset - viewportStartOffset
    // shown is the part of the item inside the viewport: e.g. with a viewport of 0 to 1000 and an
    // item at offset -300 of size 800, min(500, 1000) - max(-300, 0) = 500, exactly 50%, so it
    // qualifies.
    return visibleMonthsInfo.firstOrNull { item ->
        val shown = minOf(item.offset + item.size, viewportEndOffset) - maxOf(item.offset, viewportStartOffset)
        shown >= viewport * viewportPercent / 100f
    }?.month
}

/** The first visible week, taken only when a scroll has come to rest. */
@Composable
fun rememberFirstVisibleWeekAfterScroll(state: WeekCalendarState): Week {
    // The state changes only when isScrollInProgress turns false, so a title does not change
    // mid-scroll; snapshotFlow also emits the starting false, which refreshes the week once.
    val visibleWeek = remember(state) { mutableStateOf(state.firstVisibleWeek) }
    LaunchedEffect(state) {
        snapshotFlow { state.isScrollInProgress }
            .filter { scrolling -> !scrolling }
            .collect { visibleWeek.value = state.firstVisibleWeek }
    }
    return visibleWeek.value
}

/**
 * Ends each fling of a calendar scrolled without paging (calendarScrollPaged = false) on one whole
 * week or month, as paging did: [scrollTo] goes to the [first] shown item or, with next, the one
 * after it; a fling of less than one item a second ends on the item most on screen.
 */
fun <T : LazyListItemInfo> Modifier.flingByPage(first: () -> T?, scrollTo: suspend (T, next: Boolean) -> Unit) =
    nestedScroll(object : NestedScrollConnection {
        override suspend fun onPreFling(available: Velocity): Velocity {
            // With no visible item nothing is consumed, and the list flings on its own.
            val item = first() ?: return Velocity.Zero
            // A slow fling, below the item's size in px per second, snaps by position: next when
            // more than half the item has left the screen, e.g. size 300 at offset -160 gives 320
            // > 300. A faster fling goes by direction, with a negative x velocity moving to the
            // next item. Returning all of available leaves nothing for the list's own fling.
            scrollTo(item, if (abs(available.x) < item.size) -item.offset * 2 > item.size else available.x < 0)
            return available
        }
    })
