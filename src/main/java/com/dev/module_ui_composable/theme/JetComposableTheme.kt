/*
 * Wraps content in MaterialTheme using the first scheme that applies: dynamic colours on API 31
 * and up when dynamicColor is set, otherwise the default dark or light scheme chosen by darkTheme.
 * After each successful composition it also sets the tone of the status bar icons on the hosting
 * activity's window.
 */
package com.dev.module_ui_composable.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The app's Material 3 theme: the wallpaper's colours where the system offers them and
 * [dynamicColor] is on, else the plain light or dark scheme; [statusBarDarkIcons] picks dark
 * status bar icons for a light bar.
 */
@Composable
fun JetComposableTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    statusBarDarkIcons: Boolean = true,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    val view = LocalView.current
    // Skipped in layout previews, whose view is in edit mode.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so a changed statusBarDarkIcons is
        // applied again.
        SideEffect {
            context.findActivity()?.window?.let {
                WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = statusBarDarkIcons
            }
        }
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * Walks down the base contexts of ContextWrapper until it finds an Activity; when the chain ends
 * without one it returns null, and the window step is skipped.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
