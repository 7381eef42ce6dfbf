/*
 * Draws a fixed-height strip of icons from the shared menu list, spacing them evenly across the
 * full width over a translucent white background.
 */
package com.dev.module_markwon.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dev.module_markwon.model.menus
import com.dev.module_markwon.theme.Color99FFFFFF

@Composable
fun BottomMenu(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color99FFFFFF),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Adds one Image per pair, in list order; the pair's second value becomes the
        // accessibility description, so the entry with null gets none.
        menus.forEach {
            Image(
                painter = painterResource(it.first),
                contentDescription = it.second
            )
        }
    }
}
