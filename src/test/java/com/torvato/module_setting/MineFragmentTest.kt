/*
 * Hosts MineFragment in a bare AppCompatActivity under Robolectric and reads the texts on screen
 * to check its header. The header shows the not-signed-in label first, then a stored login name,
 * then a signed-in user's name, each picked up on a resume. StartApp.startProviders runs before
 * the fragment is added. signOut clears the shared user after the test, so the next test starts
 * signed out.
 */
package com.torvato.module_setting

import androidx.appcompat.app.AppCompatActivity
import com.torvato.app.StartApp
import com.torvato.lib_base.user.UserInfoEntity
import com.torvato.lib_base.user.UserInfoUtils
import com.torvato.module_setting.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @After
    fun signOut() = UserInfoUtils.getInstance().setUserInfoEntity(null)

    @Test
    fun mineShowsUserHeaderAndSettingsRowsWithSignedInOrStoredName() {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // commitNow adds the fragment at once, so its views exist before texts() idles the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        fun texts(): List<String> {
            // Five 50 ms idles of the main looper let posted and delayed work run before the texts
            // are collected.
            repeat(5) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
            return StartApp.screenTexts(activity.window.decorView)
        }
        // The list shows as many rows as fit under the header.
        assertEquals(listOf("未登录", "隐私设置", "清除缓存"), texts().take(3))

        // Each resume reads the user again: the stored login name, then the signed-in user first.
        activity.getSharedPreferences("mmkv.default", 0).edit().putString("USER_LOGIN_NAME", "lin").commit()
        controller.pause().resume()
        assertEquals("lin", texts().first())
        UserInfoUtils.getInstance().setUserInfoEntity(UserInfoEntity("Mei", "t"))
        controller.pause().resume()
        assertEquals("Mei", texts().first())
    }
}
