package com.sy.module_layer_note.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class ImportPdfActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // intent.data may be null when the activity is launched without a URI, and the page
            // receives it as is.
            ImportPdfPage(intent.data) {
                finish()
            }
        }
    }
}
