package com.sy.module_layer_note.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlin.jvm.JvmStatic

class NoteCloudActivity : ComponentActivity() {

    companion object {

        const val FOLDER_ID = "folderId"

        @JvmStatic
        fun start(context: Context, folderId: Long = -1) {
            val intent = Intent(context, NoteCloudActivity::class.java)
                .putExtra(FOLDER_ID, folderId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The page calls back to finish, which ends the activity.
            NoteCloudPage {
                finish()
            }
        }
    }
}
