/*
 * Suspends on SheetState.hide so callers can launch it and react once hiding ends.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.material3.SheetState

internal suspend fun outlineHideSheetCoroutine(sheetState: SheetState) {
    sheetState.hide()
}
