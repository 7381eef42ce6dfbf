package com.sy.module_layer_note.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

class CreateNoteActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context, folderId: Long) {
            // The key is a literal here, so any reader of this extra must spell "KEY_FOLDER_ID"
            // exactly.
            val starter =
                Intent(context, CreateNoteActivity::class.java)
                    .putExtra("KEY_FOLDER_ID", folderId)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The page's callback closes the activity, so the page decides when creation is done.
            CreateNotePage {
                finish()
            }
        }
    }
}
