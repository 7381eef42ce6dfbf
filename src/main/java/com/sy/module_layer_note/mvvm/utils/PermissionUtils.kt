/*
 * Checks one image-reading permission and, when it is missing, asks through a launcher registered
 * on the activity's result registry for this one request, then calls the listener with the
 * activity.
 */
package com.sy.module_layer_note.mvvm.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Asks for runtime permissions and reports the answer to a [PermissionListener]. */
object PermissionUtils {
    interface PermissionListener {
        fun onSuccess(context: Context?)
        fun onFailed(context: Context?)
    }

    private var requestCount = 0

    /** Reading the user's images: granted at once when held, else asked for. */
    fun applyImagePermission(activity: FragmentActivity, listener: PermissionListener) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess(activity)
            return
        }
        // The launcher is declared before it is registered so the callback can unregister it,
        // which frees the key once the answer comes.
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        // The counter gives each request its own key, so two requests at once don't replace each
        // other's callback.
        launcher = activity.activityResultRegistry.register(
            "PermissionUtils#${requestCount++}", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (granted) listener.onSuccess(activity) else listener.onFailed(activity)
        }
        launcher.launch(permission)
    }
}
