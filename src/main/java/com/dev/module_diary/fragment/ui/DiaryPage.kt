/*
 * Builds the diary screen: a full-screen scaffold inside a modal drawer, with a top bar above
 * either a month calendar or a week strip with a daily sentence, followed by a note area. The view
 * model's poem is fetched once when the page enters composition and is collected as
 * lifecycle-aware state for the sentence. The top bar gets both calendar states, a navigation
 * click that opens or closes the drawer, and a toggle callback that flips which calendar the body
 * shows. Selections live in page-local state and are updated through the calendar views'
 * callbacks.
 */
package com.dev.module_diary.fragment.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dev.module_diary.calendar.CalendarView
import com.dev.module_diary.calendar.WeekCalendarView
import com.dev.module_diary.fragment.vm.DiaryViewModel
import com.dev.module_diary.theme.colorFF232429
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.daysOfWeek
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.launch

@Composable
fun DiaryPage(
    model: DiaryViewModel = viewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // True shows the week strip plus the daily sentence, and false shows the month calendar.
    val isCalendarView = remember {
        mutableStateOf(true)
    }
    val poem = model.poem.collectAsStateWithLifecycle()
    // Keyed on Unit, so the fetch runs once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchPoem()
    }
    // Opens the drawer when it is closed, closes it otherwise
    fun showCalendarView() {
        coroutineScope.launch {
            drawerState.apply {
                if (isClosed) open() else close()
            }
        }
    }
    // Remembered so the calendar bounds stay fixed across recompositions. The range runs 100
    // months either side of the current month, 201 months in all.
    val currentMonth = remember { YearMonth.now() }
    val startMonth = remember { currentMonth.minusMonths(100) }
    val endMonth = remember { currentMonth.plusMonths(100) }
    val daysOfWeek = remember { daysOfWeek() }
    val calendarState = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth,
        firstDayOfWeek = daysOfWeek.first()
    )

    // The week range spans 500 days either side of today, 1001 days in all, and opens on the
    // current week.
    val currentDate = remember { LocalDate.now() }
    val startDate = remember { currentDate.minusDays(500) }
    val endDate = remember { currentDate.plusDays(500) }
    val weekCalendarState = rememberWeekCalendarState(
        startDate = startDate,
        endDate = endDate,
        firstVisibleWeekDate = currentDate
    )

    // The month and week views keep separate selections, so picking a day in one does not mark it
    // in the other.
    val selectedDay = remember { mutableStateOf<CalendarDay?>(null) }
    val selectedDate = remember { mutableStateOf<LocalDate?>(null) }

    fun setSelectedDate(date: LocalDate?) {
        selectedDate.value = date
    }
    fun setSelectedDay(day: CalendarDay?) {
        selectedDay.value = day
    }
    // Gestures are off, so the drawer moves only through the top bar's navigation click.
    ModalNavigationDrawer(
        drawerContent = { Drawer(model) },
        drawerState = drawerState,
        gesturesEnabled = false
    ){
        // Zero content insets mean the inner padding reflects the top bar alone, not the system
        // bars.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBar(
                    monthCalendarState = calendarState,
                    weekCalendarState = weekCalendarState,
                    navigationClick = { showCalendarView() },
                    isCalendarView = isCalendarView.value,
                    toggleCalendarView = { isCalendarView.value = !isCalendarView.value }
                )
            },
            bottomBar = {},
            containerColor = colorFF232429,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ){ inner ->
            ImageBg()
            // Emitted after ImageBg, so this column draws on top of that background.
            Column(
                modifier = Modifier.fillMaxSize().padding(inner),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ){
                if (!isCalendarView.value){
                    // In month mode this view and NoteRecord both have weight 1f, so they split
                    // the remaining height evenly.
                    CalendarView(
                        state = calendarState,
                        daysOfWeek = daysOfWeek,
                        day = selectedDay.value,
                        modifier = Modifier.weight(1f),
                    ) { day -> setSelectedDay(day) }
                } else {
                    // Unweighted, so the week strip and sentence take their natural height and
                    // NoteRecord fills the rest.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ){
                        WeekCalendarView(
                            state = weekCalendarState,
                            selectedDate = selectedDate.value,
                            onDateSelected = { date -> setSelectedDate(date) })
                        DailySentence(poem.value)
                    }
                }
                // animateContentSize smooths the change in height when the mode toggles and this
                // area's share of the space shifts.
                NoteRecord(
                    Modifier
                        .weight(1f)
                        .animateContentSize()
                        .padding(top = 8.dp)
                )
            }
        }
    }
}
