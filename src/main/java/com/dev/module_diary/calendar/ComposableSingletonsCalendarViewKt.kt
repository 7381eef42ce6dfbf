/*
 * Keeps one month-container lambda in a shared object, so every use reuses the same instance
 * instead of building a new lambda.
 */
package com.dev.module_diary.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.kizitonwose.calendar.core.CalendarMonth

@Suppress("ktlint:standard:class-naming", "ObjectPropertyName")
object `ComposableSingletons$CalendarViewKt` {
    // Month container that just renders its content
    internal val `lambda-1`: @Composable ColumnScope.(CalendarMonth, @Composable () -> Unit) -> Unit =
        { _, content ->
            content()
        }
}
