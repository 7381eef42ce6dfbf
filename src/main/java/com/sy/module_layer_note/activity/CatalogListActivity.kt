package com.sy.module_layer_note.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class CatalogListActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra keys shared by callers and the catalog page; the strings must match on both sides
         * or the lookup finds nothing.
         */
        const val NOTEID = "NOTEID"
        const val NOTE_NAME = "NOTE_NAME"

        const val SELECT_LIST = "SELECT_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            catalogList()
        }
    }

}
