/*
 * Fills the width and centres NullData, the empty-state view, within whatever space the caller's
 * modifier gives; no records are read.
 */
package com.dev.module_diary.fragment.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The day's note records; the diary holds none yet, so it shows the empty state. */
@Composable
fun NoteRecord(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        NullData()
    }
}
