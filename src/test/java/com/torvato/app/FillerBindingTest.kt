/*
 * Checks every generated view binding class by reflection and launches two demo activities. The
 * first test lists compiled *Binding.class files under a relative target path, so it works only
 * from the module directory after compilation. Each binding must inflate a LinearLayout root whose
 * one TextView field is its child, and bind must fail on a layout lacking that view.
 */
package com.torvato.app

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.zenletix.cidhbus.ui.demo.EmptyScreenActivity
import com.zenletix.cidhbus.ui.demo.PlaceholderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FillerBindingTest {

    @Test
    fun everyBindingInflatesItsLayoutAndBindsItsTextView() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        // list() returns null when the directory is absent, and the !! then fails the test.
        val bindings = File("target/classes/com/torvato/app/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("com.torvato.app.databinding." + it.removeSuffix(".class")) }
        // Pinning the count makes any added or removed binding fail the test.
        assertEquals(89, bindings.size)
        for (type in bindings) {
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            val root = binding.root as LinearLayout
            // single() fails when a binding has no TextView field or more than one.
            val text = type.fields.single { it.type == TextView::class.java }.get(binding) as TextView
            assertSame(type.simpleName, root, text.parent)
            // bind() on a layout without the view fails with the view's resource name.
            val error = runCatching { type.getMethod("bind", android.view.View::class.java).invoke(null, LinearLayout(root.context)) }
            assertTrue(type.simpleName, error.exceptionOrNull()?.cause?.message.orEmpty().startsWith("Missing required view with ID: "))
        }
    }

    @Test
    fun demoActivitiesShowTheirLayouts() {
        for (type in listOf(EmptyScreenActivity::class.java, PlaceholderActivity::class.java)) {
            // setup() drives the activity through create, start and resume, so its content view is
            // in place.
            val activity: Activity = Robolectric.buildActivity(type).setup().get()
            val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
            assertTrue(content.getChildAt(0) is LinearLayout)
        }
    }
}
