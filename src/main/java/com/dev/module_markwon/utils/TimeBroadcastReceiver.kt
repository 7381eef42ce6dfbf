/*
 * Writes the current local time into a Compose state whenever a broadcast arrives, so readers of
 * that state recompose.
 */
package com.dev.module_markwon.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

class TimeBroadcastReceiver(private val currentTime: MutableState<LocalDateTime>) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        currentTime.value = LocalDateTime.now()
    }
}
