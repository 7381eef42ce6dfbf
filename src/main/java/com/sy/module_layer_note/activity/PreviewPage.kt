package com.sy.module_layer_note.activity

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a whole page at phone size. */
@Preview(showBackground = true, widthDp = 360, heightDp = 640)
annotation class PreviewPage
