// Stand-in for the fenghuajueli picture selector (lib_pictureselect, no known coordinates): the
// members the app calls, choosing pictures through Android's own content picker.
package com.fenghuajueli.lib_pictureselect

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig
import com.fenghuajueli.lib_pictureselect.entity.SelectMediaEntity
import com.fenghuajueli.lib_pictureselect.interfaces.OnSelectResultListener
import java.io.File

class PhotoSelectorBuilder private constructor(private val activity: Activity) {
    private var mode = PhotoConfig.Mode.PHOTO
    private var maxCount = 1
    private var copyToPrivate = false

    fun mode(mode: PhotoConfig.Mode) = apply { this.mode = mode }
    fun maxCount(count: Int) = apply { maxCount = count }
    fun minCount(count: Int) = apply { }
    fun isCopyToPrivate(copy: Boolean) = apply { copyToPrivate = copy }

    /** Opens the picker; the chosen pictures (copied into the app's files when asked) go to [listener]. */
    fun listener(listener: OnSelectResultListener<List<SelectMediaEntity>>) {
        val owner = activity as ComponentActivity
        val key = "PhotoSelector:" + System.nanoTime()
        val type = if (mode == PhotoConfig.Mode.PHOTO) "image/*" else "*/*"
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = owner.activityResultRegistry.register(key, ActivityResultContracts.GetMultipleContents()) { uris ->
            launcher?.unregister()
            val result = uris.take(maxCount).map { uri ->
                val path = if (copyToPrivate) {
                    val target = File(File(owner.filesDir, "picture_select").apply { mkdirs() }, "${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "picture"}")
                    owner.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } }
                    target.absolutePath
                } else uri.toString()
                SelectMediaEntity(uri.toString(), path)
            }
            if (result.isNotEmpty()) listener.onResult(result)
        }
        launcher.launch(type)
    }

    companion object {
        @JvmStatic
        fun builder(activity: Activity) = PhotoSelectorBuilder(activity)
    }
}
