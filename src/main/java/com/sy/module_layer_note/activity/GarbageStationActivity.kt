/*
 * Hosts GarbageStationPage full screen. start launches it with no extras.
 */
package com.sy.module_layer_note.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

class GarbageStationActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter =
                Intent(context, GarbageStationActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The page closes the activity by calling this lambda.
            GarbageStationPage {
                finish()
            }
        }
    }
}
