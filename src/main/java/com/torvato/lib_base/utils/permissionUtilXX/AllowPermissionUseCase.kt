/*
 * Gates gallery access behind the runtime read permission. When the permission is missing, it
 * registers a one-shot request directly with the activity's result registry. The tag forms the
 * registry key, so callers of the same class share one key.
 */
package com.torvato.lib_base.utils.permissionUtilXX

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Runs a use of the gallery's pictures once the permission to read them is granted. */
object AllowPermissionUseCase {

    private val galleryPermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    fun useGalleryImages(fragment: Fragment, use: () -> Unit) =
        useGalleryImages(fragment.requireActivity(), fragment.javaClass.name, use)

    /** Runs [use] at once when granted; otherwise asks, and runs it only if the user grants. */
    fun useGalleryImages(activity: FragmentActivity, tag: String, use: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, galleryPermission) == PackageManager.PERMISSION_GRANTED) {
            use()
            return
        }
        // Declared before registering, so the callback can reach the launcher and unregister it.
        var launcher: ActivityResultLauncher<String>? = null
        // Registering on the registry directly, without a lifecycle owner, works after onCreate,
        // but the registration is not cleared automatically.
        launcher = activity.activityResultRegistry.register("useGalleryImages:$tag", ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            if (granted) use() else Toast.makeText(activity, "No permission to read the gallery", Toast.LENGTH_SHORT).show()
        }
        launcher.launch(galleryPermission)
    }
}

fun useGalleryImages(activity: FragmentActivity, use: () -> Unit) =
    AllowPermissionUseCase.useGalleryImages(activity, activity.javaClass.name, use)

/**
 * Adds 0.5 before truncating so the result rounds: 3 dp at density 1.5 is 4.5, which gives 5 px.
 */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
