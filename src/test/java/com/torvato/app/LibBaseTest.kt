/*
 * Tests the gallery permission helper: the callback runs at once when READ_MEDIA_IMAGES is already
 * granted, runs later once the user grants it, and is dropped with a toast when denied. It also
 * checks that dp2px scales by density.
 */
package com.torvato.app

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.torvato.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.torvato.lib_base.utils.permissionUtilXX.dp2px
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibBaseTest {

    /**
     * A new activity per test instance, so grants and requests never carry over between tests.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val permission = Manifest.permission.READ_MEDIA_IMAGES

    @Test
    fun galleryUseRunsAtOnceWhenGranted() {
        shadowOf(activity).grantPermissions(permission)
        var used = 0
        AllowPermissionUseCase.useGalleryImages(activity, "test") { used++ }
        assertEquals(1, used)
    }

    @Test
    fun galleryUseWaitsForTheUsersGrant() {
        var used = 0
        AllowPermissionUseCase.useGalleryImages(activity, "granted") { used++ }
        assertEquals(0, used)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, used)
    }

    @Test
    fun galleryUseIsDroppedWhenDenied() {
        var used = 0
        AllowPermissionUseCase.useGalleryImages(activity, "denied") { used++ }
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(0, used)
        assertEquals("No permission to read the gallery", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Reads the request Robolectric recorded, asserts that only the gallery permission was asked,
     * and replays the given result through onRequestPermissionsResult the way the system delivers
     * it.
     */
    private fun answer(result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dp2pxScalesByTheScreenDensity() {
        // xhdpi has density 2.0, so 200 dp gives 400 px.
        assertEquals(400, activity.dp2px(200))
    }
}
