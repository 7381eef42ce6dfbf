/*
 * Builds a month calendar on the kizitonwose calendar library: a row of weekday names above a
 * horizontally scrolling month pager, both added as items of one LazyColumn. The caller owns the
 * CalendarState and the selected day, and taps only reach onDayClick. A tap shows as selected only
 * after the caller passes the new day back in. Each month is sized to the screen width, and each
 * day cell picks its colors, ripple and today dot from its position and selection.
 */
package com.dev.module_diary.calendar

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dev.module_diary.R
import com.dev.module_diary.theme.colorFFCCEF87
import com.dev.module_diary.utils.displayText
import com.dev.module_diary.utils.flingByPage
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * Reads scroll position from state and selection from day without changing either.
 */
@Composable
fun CalendarView(
    state: CalendarState,
    daysOfWeek: List<DayOfWeek>,
    day: CalendarDay?,
    modifier: Modifier = Modifier,
    onDayClick: (CalendarDay) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Items appear in call order, so the weekday row sits above the month pager.
        daysOfWeekTitle(daysOfWeek)
        horizontalCalendar(
            state = state,
            selectedDay = day,
            onDayClick = onDayClick
        )
    }
}

// 使用 LazyListScope 扩展函数将 DaysOfWeekTitle 添加到 LazyColumn 中
fun LazyListScope.daysOfWeekTitle(daysOfWeek: List<DayOfWeek>) {
    item {
        // 显示星期几的标题
        DaysOfWeekTitle(daysOfWeek = daysOfWeek)
    }
}

// 使用 LazyListScope 扩展函数将 HorizontalCalendar 添加到 LazyColumn 中
fun LazyListScope.horizontalCalendar(
    state: CalendarState,
    selectedDay: CalendarDay?,
    onDayClick: (CalendarDay) -> Unit
) {
    // flingByPage gets the first visible month and a next flag. The callback scrolls to that month
    // plus one when next is true, otherwise back to the same month: with March first visible, true
    // lands on April and false returns to March.
    item {
        val configuration = LocalConfiguration.current
        // remember has no key, so this keeps the width from the item's first composition. Every
        // month container uses it as its fixed width.
        val screenWidth = remember { configuration.screenWidthDp.dp }
        // 显示水平日历
        HorizontalCalendar(
            modifier = Modifier.fillMaxWidth().flingByPage({ state.layoutInfo.visibleMonthsInfo.firstOrNull() }) { item, next ->
                state.animateScrollToMonth(item.month.yearMonth.plusMonths(if (next) 1 else 0))
            },
            state = state,
            // Paged snapping in calendar 2.5.0 calls Compose 1.6's SnapPositionInLayout, gone from Compose 1.7.
            calendarScrollPaged = false,
            // 指定每个日期的单元格视图
            dayContent = { day ->
                // 显示每个日期的视图
                Day(
                    day = day,
                    // 判断是否为选中的日期
                    isSelected = day == selectedDay,
                    onClick = onDayClick
                )
            },
            monthBody = { _, content ->
                content()
            },
            monthContainer = { _, container ->  // 每个月份的外层容器布局
                Box(
                    modifier = Modifier
                        .width(screenWidth)
                        .padding(
                            start = 15.dp,
                            top = 12.dp,
                            end = 15.dp
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // 调用原始月份容器的布局
                    container()
                }
            }
        )
    }
}

// 显示每个日期的视图
@Composable
fun Day(
    day: CalendarDay,
    isSelected: Boolean,
    onClick: (CalendarDay) -> Unit
) {
    // 获取当前日期
    val today = remember { LocalDate.now() }
    // 判断当前日期是否是今天
    val isToday = day.date == today

    // 根据日期的选中状态确定背景颜色
    val backgroundColor = if (isSelected) colorResource(R.color.example_1_selection_color) else Color.Transparent

    // 根据日期的位置状态和选中状态确定文本颜色
    val textColor = when (day.position) {
        DayPosition.MonthDate -> {
            // The selected in-month date switches to colorFFCCEF87 so it contrasts with the
            // selection background.
            if (isSelected) colorFFCCEF87 else Color.White
        }

        // when covers all three DayPosition values, so no else branch is needed. Leading and
        // trailing dates from neighbouring months are dimmed and disabled below.
        DayPosition.InDate, DayPosition.OutDate -> {
            colorResource(R.color.inactive_text_color)
        }
    }

    // Padding comes before clip and background, so the circle is drawn inside a 3dp inset of the
    // square cell.
    Box(
        modifier = Modifier
            .aspectRatio(1f)  // 始终保持正方形
            .padding(3.dp)
            .clip(CircleShape)
            .background(color = backgroundColor)
            .composed {
                // composed lets the modifier call remember, giving each cell its own interaction
                // source across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // Only MonthDate cells are enabled, so InDate and OutDate taps never reach
                // onClick. Selected cells show no ripple.
                clickable(
                    interactionSource = interactionSource,
                    // 在日期未被选中时添加涟漪效果
                    indication = if (isSelected) null else LocalIndication.current,
                    // 禁用不可点击的日期
                    enabled = day.position == DayPosition.MonthDate,
                    // 指定点击事件的回调函数
                    onClick = { onClick(day) }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            color = textColor,  // 使用根据状态确定的文本颜色
            style = MaterialTheme.typography.bodyLarge,
            text = day.date.dayOfMonth.toString() // 显示日期的数字
        )
        // today is captured once by remember, so the dot stays on the same date if the composition
        // outlives midnight. The dot is 5dp and sits 5dp above the bottom edge.
        if (isToday) {
            Spacer(
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .size(5.dp)
                    .background(colorFFCCEF87, CircleShape)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}


// 显示星期几的标题
@Composable
fun DaysOfWeekTitle(daysOfWeek: List<DayOfWeek>) {
    // 使用 remember 保留上一次的计算结果，避免重复计算
    val dayOfWeekList = remember(daysOfWeek) {
        // Keyed on daysOfWeek, so labels are rebuilt only when a different list arrives. List
        // order is column order.
        daysOfWeek.map { dayOfWeek -> displayText(dayOfWeek) }
    }

    // 显示一行文本作为标题
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights in a row inset 15dp on each side, matching the month containers' start and
        // end padding, keep the titles over the day columns.
        for (dayOfWeek in dayOfWeekList) {
            Text(
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                color = Color.White,
                text = dayOfWeek
            )
        }
    }
}
