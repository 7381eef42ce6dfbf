// Stand-in for com.github.tbruyelle:rxpermissions (not served by the registry): the members the
// project calls, asking Android through the activity result API.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Emits once: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "RxPermissions#${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            emitter.onNext(permissions.all { result[it] == true || isGranted(it) })
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
