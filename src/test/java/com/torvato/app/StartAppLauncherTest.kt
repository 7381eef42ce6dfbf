/*
 * Checks StartApp's manifest reading. launcherActivity picks the activity whose intent filter has
 * both the MAIN action and the LAUNCHER category, and gives null when no activity has them. The
 * program's own manifest at StartApp.MANIFEST names HomeActivity as its launcher and
 * TestApplication as its application.
 */
package com.torvato.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File

class StartAppLauncherTest {

    /**
     * Wraps the given activity elements in a minimal manifest with the android namespace declared,
     * as a real manifest has it, so each case supplies only its activities.
     */
    private fun manifest(activities: String) = """
        <manifest xmlns:android="http://schemas.android.com/apk/res/android" package="x">
            <application android:name="x.App">$activities</application>
        </manifest>"""

    @Test
    fun findsTheActivityWithMainAndLauncher() {
        // x.Main comes first and has MAIN but no LAUNCHER, so a search that looked only at MAIN
        // would return it instead of x.Home.
        val found = StartApp.launcherActivity(manifest("""
            <activity android:name="x.Main"><intent-filter>
                <action android:name="android.intent.action.MAIN" /></intent-filter></activity>
            <activity android:name="x.Home"><intent-filter>
                <action android:name="android.intent.action.MAIN" />
                <category android:name="android.intent.category.LAUNCHER" /></intent-filter></activity>"""))
        assertEquals("x.Home", found)
        // An activity with no intent filter at all must give null, not the only activity present.
        assertNull(StartApp.launcherActivity(manifest("""<activity android:name="x.Other" />""")))
    }

    @Test
    fun theAppManifestNamesItsLauncherAndApplication() {
        val manifest = File(StartApp.MANIFEST).readText()
        assertEquals("com.torvato.app.HomeActivity", StartApp.launcherActivity(manifest))
        assertEquals("com.sy.module_layer_note.test.TestApplication", StartApp.applicationClass(manifest))
    }
}
