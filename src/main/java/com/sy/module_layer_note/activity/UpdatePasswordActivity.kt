package com.sy.module_layer_note.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color

import com.sy.module_layer_note.compose.common.StatusBarColor

/**
 * Hosts the Compose password page with a white status bar and closes itself when the page invokes
 * its callback.
 */
class UpdatePasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // 设置状态栏颜色为白色
            StatusBarColor(Color.White)
            
            UpdatePasswordPage {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UpdatePasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
