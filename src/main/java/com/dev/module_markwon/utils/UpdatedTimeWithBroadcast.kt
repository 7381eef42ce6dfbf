/*
 * Returns the current time as a formatted string that refreshes when the system broadcasts a
 * minute tick or a clock change.
 */
package com.dev.module_markwon.utils

import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 使用系统广播监听
 */
@Composable
fun rememberUpdatedTimeWithBroadcast(format: String = "yyyy-MM-dd HH:mm"): String {
    val context = LocalContext.current

    val dateFormatter = remember {
        DateTimeFormatter.ofPattern(format, Locale.getDefault())
    }

    // 状态存储当前时间
    val currentTime = remember { mutableStateOf(LocalDateTime.now()) }

    // 创建 BroadcastReceiver
    val timeReceiver = remember { TimeBroadcastReceiver(currentTime) }

    // Keyed on Unit, so the receiver is registered once when this enters composition and
    // unregistered when it leaves; without onDispose it would stay registered.
    DisposableEffect(Unit) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)  // 每分钟
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)  // 时间设置改变

        context.registerReceiver(timeReceiver, intentFilter)

        onDispose {
            context.unregisterReceiver(timeReceiver)
        }
    }

    // Reading the state here makes the caller recompose on each receiver update.
    return currentTime.value.format(dateFormatter)
}
