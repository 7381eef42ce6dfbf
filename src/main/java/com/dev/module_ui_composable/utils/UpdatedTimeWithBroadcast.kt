/*
 * Provides a formatted clock string for Compose that follows the system time. The current
 * LocalDateTime is kept in state, and a receiver for time broadcasts is registered while the
 * caller is in composition. Each broadcast overwrites that state, which recomposes callers with
 * the newly formatted string.
 */
package com.dev.module_ui_composable.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 通过广播获取当前系统时间
 */
@Composable
fun rememberUpdatedTimeWithBroadcast(pattern: String = "yyyy-MM-dd HH:mm"): String {
    val context = LocalContext.current
    // Without a key the formatter keeps the first pattern, so a later pattern argument is ignored.
    val dateTimeFormat = remember { DateTimeFormatter.ofPattern(pattern, Locale.getDefault()) }
    val currentTime = remember { mutableStateOf(LocalDateTime.now()) }
    val timeBroadcastReceiver = remember {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Writing the state value is what makes readers of the returned string recompose.
                currentTime.value = LocalDateTime.now()
            }
        }
    }
    // The Unit key means the receiver is registered once on entering composition and unregistered
    // on leaving it.
    DisposableEffect(Unit) {
        val intentFilter = IntentFilter()
        // TIME_TICK arrives every minute, matching the default pattern's minute resolution, and
        // TIME_CHANGED covers manual clock changes.
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        context.registerReceiver(timeBroadcastReceiver, intentFilter)
        onDispose { context.unregisterReceiver(timeBroadcastReceiver) }
    }
    return currentTime.value.format(dateTimeFormat)
}
