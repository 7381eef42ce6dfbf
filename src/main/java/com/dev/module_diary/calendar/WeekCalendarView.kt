/*
 * Draws a horizontally scrolling week strip with the calendar library's WeekCalendar, one cell of
 * fixed width per day. The caller owns both the WeekCalendarState and the selection: a tap only
 * reports the date through onDateSelected, and the highlight follows whatever selectedDate is
 * passed back. Because paging is off, flingByPage brings each fling to rest on a whole week.
 */
package com.dev.module_diary.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dev.module_diary.R
import com.dev.module_diary.theme.colorFFCCEF87
import com.dev.module_diary.utils.displayText
import com.dev.module_diary.utils.flingByPage
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import java.time.LocalDate

/** The week strip: one cell a day with its weekday and date; a tap selects the day. */
@Composable
fun WeekCalendarView(
    state: WeekCalendarState,
    selectedDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit,
) {
    // Unpaged, the library sizes each week to its content, so each day takes a seventh of the strip.
    BoxWithConstraints(Modifier.padding(horizontal = 15.dp)) {
        // maxWidth is the width inside the 15dp padding; e.g. 350dp gives 50dp a day, of which 3dp
        // on each side is padding.
        val dayWidth = maxWidth / 7
        WeekCalendar(
            modifier = Modifier.fillMaxWidth().flingByPage({ state.layoutInfo.visibleWeeksInfo.firstOrNull() }) { item, next ->
                state.animateScrollToWeek(item.week.days.first().date.plusWeeks(if (next) 1 else 0))
            },
            state = state,
            // Paged snapping in calendar 2.5.0 calls Compose 1.6's SnapPositionInLayout, gone from Compose 1.7.
            calendarScrollPaged = false,
            dayContent = { day ->
                val isSelected = day.date == selectedDate
                Box(
                    modifier = Modifier
                        .width(dayWidth)
                        .padding(3.dp)
                        .background(
                            if (isSelected) colorResource(R.color.example_1_selection_color) else Color.Transparent,
                            RoundedCornerShape(8.dp),
                        )
                        .clickable { onDateSelected(day.date) },
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The weekday's short Chinese name from displayText, e.g. 周一.
                        Text(displayText(day.date.dayOfWeek), color = Color.White, fontSize = 12.sp)
                        // The date number is highlighted for the selected day and for today by the
                        // device's clock and zone; when selectedDate is null, only today is
                        // highlighted.
                        Text(
                            day.date.dayOfMonth.toString(),
                            color = if (isSelected || day.date == LocalDate.now()) colorFFCCEF87 else Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
            },
        )
    }
}
