/*
 * Hosts the note editor screen: onCreate sets the whole Compose content to the shared
 * themedNoteEditor lambda. The companion object holds string keys for note data.
 */
package com.sy.module_layer_note.newui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class NewNoteEditActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen comes from themedNoteEditor: MaterialTheme wrapping the status bar setup
        // and NoteEditor.
        setContent(content = ComposableSingletonsNewNoteEditActivity.themedNoteEditor)
    }

    /**
     * Each key's value equals its own name, and none of them is read in onCreate.
     */
    companion object {
        const val KEY_FOLDER_ID = "KEY_FOLDER_ID"
        const val NOTE_INFO = "NOTE_INFO"
        const val NOTE_CLOUD_INFO = "NOTE_CLOUD_INFO"
        const val NOTE_ID = "NOTE_ID"
        const val NOTE_EDITING = "NOTE_EDITING"
    }


}
