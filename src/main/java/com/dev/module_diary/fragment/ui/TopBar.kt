/*
 * Draws a transparent, centered top app bar whose title depends on isCalendarView. When it is
 * false, the title shows the month with previous and next controls that animate the month
 * calendar. When it is true, the title is text built from the week calendar's first visible week.
 * The menu icon and the dropdown icon only forward clicks to navigationClick and
 * toggleCalendarView, so the caller owns the view flag and both calendar states.
 */
package com.dev.module_diary.fragment.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import com.dev.module_diary.calendar.CalendarTitle
import com.dev.module_diary.theme.colorFFCCEF87
import com.dev.module_diary.utils.getWeekPageTitle
import com.dev.module_diary.utils.rememberFirstMostVisibleMonth
import com.dev.module_diary.utils.rememberFirstVisibleWeekAfterScroll
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    monthCalendarState: CalendarState,
    weekCalendarState: WeekCalendarState,
    navigationClick: () -> Unit,
    isCalendarView: Boolean,
    toggleCalendarView: () -> Unit,
) {
    // This scope is bound to TopBar's composition, so a scroll animation started by a click is
    // cancelled if the bar leaves the composition.
    val scope = rememberCoroutineScope()
    // Both the month and the week values are tracked on every recomposition, whichever title is
    // shown, so switching views shows an up-to-date title at once.
    val firstVisibleMonth = monthCalendarState.rememberFirstMostVisibleMonth(90f)
    val firstVisibleWeek = rememberFirstVisibleWeekAfterScroll(weekCalendarState)
    CenterAlignedTopAppBar(
        title = {
            if (!isCalendarView) {
                CalendarTitle(
                    currentMonth = firstVisibleMonth.yearMonth,
                    goToPrevious = {
                        scope.launch {
                            // The target comes from the state's live firstVisibleMonth at click
                            // time, not the remembered value above. For example, with March first
                            // visible, a click animates to February.
                            monthCalendarState.animateScrollToMonth(
                                monthCalendarState.firstVisibleMonth.yearMonth.previousMonth,
                            )
                        }
                    },
                    goToNext = {
                        scope.launch {
                            monthCalendarState.animateScrollToMonth(
                                monthCalendarState.firstVisibleMonth.yearMonth.nextMonth,
                            )
                        }
                    },
                )
            } else {
                // The week title text comes entirely from getWeekPageTitle.
                Text(
                    text = getWeekPageTitle(firstVisibleWeek),
                    color = colorFFCCEF87,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = navigationClick) { Icon(Icons.Default.Menu, contentDescription = "菜单") }
        },
        actions = {
            IconButton(onClick = {
                toggleCalendarView()
            }) {
                Icon(Icons.Default.ArrowDropDown, contentDescription = "选择视图")
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color.Transparent,
            navigationIconContentColor = Color.White,
            actionIconContentColor = Color.White,
        ),
    )
}
