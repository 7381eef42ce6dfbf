/*
 * Shows the note list page with a white status bar using Compose, as a standalone screen whose
 * item clicks go to an empty callback.
 */
package com.sy.module_layer_note.test

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import com.sy.module_layer_note.compose.common.StatusBarColor
import com.sy.module_layer_note.newui.page.NoteListPage

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            StatusBarColor(color = Color.White)
            NoteListPage(onItemClick = {
            })
        }
    }
}
