/*
 * Tints the activity's status bar while a lifecycle owner is started and restores a default color
 * when it stops. StatusBarColorLifecycleObserver applies the color in onStart and, for light
 * colors, dark status bar icons; onStop undoes both. StatusBarColorUpdateEffect creates one
 * observer per composition and attaches it to the current LocalLifecycleOwner. On disposal it runs
 * the stop step itself before detaching the observer. findActivity supplies the Activity by
 * unwrapping the composition's context.
 */
package com.dev.module_ui_composable.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dev.module_ui_composable.R
import java.lang.ref.WeakReference

/**
 * Luminance ranges from 0 to 1, so white (1.0) counts as light and gets dark icons, while black
 * (0.0) leaves the icon appearance as it already was.
 */
class StatusBarColorLifecycleObserver(activity: Activity, @ColorInt private val statusBarColor: Int) :
    DefaultLifecycleObserver {
    // 通过包含状态栏的色值判断是否是亮色色值
    private val isLightColor = ColorUtils.calculateLuminance(statusBarColor) > .5
    /**
     * onStop always restores the R.color.white resource, not whatever color the bar had before
     * onStart.
     */
    @ColorInt private val defaultStatusBarColor = activity.getColor(R.color.white)
    /**
     * The activity is held only weakly, so once it is collected or onDestroy clears the reference,
     * onStart and onStop do nothing.
     */
    private val activityRef: WeakReference<Activity?> = WeakReference(activity)
    override fun onStart(owner: LifecycleOwner) {
        activityRef.get()?.run {
            window?.run {
                // 设置状态栏的颜色
                statusBarColor = this@StatusBarColorLifecycleObserver.statusBarColor
                // API 30 and above use WindowInsetsController; older versions toggle the
                // deprecated systemUiVisibility flag instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11 或以上
                    val controller = insetsController
                    if (isLightColor && controller != null) {
                        // 手机状态栏亮色,状态栏图标黑色
                        controller.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
                    }
                } else {
                    // Only the light-status-bar flag is added to systemUiVisibility, and onStop
                    // clears that flag alone.
                    if (isLightColor) {
                        // 手机状态栏亮色,状态栏图标黑色
                        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        activityRef.get()?.run {
            window?.run {
                // 设置状态颜色成默认颜色
                statusBarColor = this@StatusBarColorLifecycleObserver.defaultStatusBarColor
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11 或以上
                    val controller = insetsController
                    // The light-icon bit is cleared only when onStart could have set it, so dark
                    // colors leave the icon appearance untouched.
                    if (isLightColor && controller != null)
                        // A value of 0 under the APPEARANCE_LIGHT_STATUS_BARS mask clears that one
                        // bit and keeps the other appearance flags.
                        controller.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS)
                } else {
                    // Masking with the inverted flag clears only the light-status-bar bit and
                    // keeps the other visibility flags.
                    if (isLightColor) decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activityRef.clear()
    }
}

/**
 * 获取本地的生命周期所有者,更新状态栏颜色
 */
@Composable
fun StatusBarColorUpdateEffect(color: Color) {
    // Inspection mode returns early, so previews never reach findActivity or the window.
    if (LocalInspectionMode.current) return
    val context = LocalContext.current
    val activity = context.findActivity()
    val lifecycleOwner = LocalLifecycleOwner.current
    // A destroyed owner gets no observer and no window changes.
    if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    // remember has no key, so the observer keeps the color from the first composition even if
    // color changes later.
    val observer = remember { StatusBarColorLifecycleObserver(activity = activity, statusBarColor = color.toArgb()) }
    DisposableEffect(lifecycleOwner) {
        // addObserver replays events up to the current state, so an owner that is already started
        // triggers onStart at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // removeObserver dispatches no events, so onStop is called here to restore the default
            // color when leaving composition while the owner is still started.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) observer.onStop(lifecycleOwner)
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Follows the baseContext chain through ContextWrapper layers until it finds an Activity, and
 * throws IllegalStateException if the chain ends without one.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}
