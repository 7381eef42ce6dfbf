/*
 * Hosts a writing screen in Compose, with a white scaffold whose centered top bar shows the
 * current date-time in gray. onCreate applies edge-to-edge and the app theme, then hands
 * WritingHome a callback that closes the activity.
 */
package com.dev.module_markwon.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dev.module_ui_composable.utils.rememberUpdatedTimeWithBroadcast
import com.dev.module_ui_composable.components.StandardCenterTopAppBar
import com.dev.module_ui_composable.theme.JetComposableTheme

class WritingActivity:ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content is laid out with edge-to-edge drawing
        // already enabled.
        enableEdgeToEdge()
        setContent {
            JetComposableTheme {
                WritingHome {
                   // Runs when the top bar's back action fires and closes the activity.
                   finish()
                }
            }
        }
    }
}

@Composable
private fun WritingHome(onPress:()->Unit){
    // The value returned by the helper becomes the top bar title, so the title changes whenever
    // this value changes.
    val currentDateTime = rememberUpdatedTimeWithBroadcast()
    Scaffold(
        topBar = {
            StandardCenterTopAppBar(
                title = currentDateTime,
                titleStyle = MaterialTheme.typography.titleMedium.copy(color = Color.Gray),
                colors = {
                    TopAppBarDefaults.topAppBarColors(Color.White)
                },
                back = onPress
            )
        },
        containerColor = Color.White
        ) {

    }
}
