package com.sy.module_layer_note.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The page's lasso layer while the lasso view (compose/noose/NooseView) is not in the build: it
 * covers the page, so touches stop here while the lasso is shown.
 */
@Composable
fun JustBlockComposeView() {
    Box(Modifier.fillMaxSize())
}
