/*
 * Shared Compose pieces: a centre-aligned Material 3 top bar and a clickable modifier without a
 * ripple. The bar takes its colours from a composable lambda called during composition. Its back
 * arrow is auto-mirrored, so it points the other way in right-to-left layouts.
 */
package com.dev.module_ui_composable.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.TextStyle

/** A top bar with its title centred and a back arrow that runs [back]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandardCenterTopAppBar(
    title: String,
    titleStyle: TextStyle,
    colors: @Composable () -> TopAppBarColors,
    back: () -> Unit
) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, style = titleStyle) },
        navigationIcon = {
            IconButton(onClick = back) {
                // The description gives screen readers the label Back.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        colors = colors()
    )
}

/** A click without the ripple. */
fun Modifier.noRippleClickable(action: () -> Unit): Modifier = composed {
    // composed lets remember run per use site, so each element keeps its own interaction source
    // across recompositions; with indication null there is no ripple, but the element stays
    // clickable.
    clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = action)
}
