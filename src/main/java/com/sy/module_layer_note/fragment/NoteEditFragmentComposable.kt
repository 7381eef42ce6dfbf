/*
 * Compose content for the note edit fragment, which renders only NooseView.
 */
package com.sy.module_layer_note.fragment

import androidx.compose.runtime.Composable
import com.sy.module_layer_note.compose.noose.NooseView

val noteEditFragmentComposable: @Composable () -> Unit = {
    NooseView()
}
