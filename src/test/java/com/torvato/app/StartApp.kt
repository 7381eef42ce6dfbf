/*
 * Reads the manifest to find the launcher activity and application class. Only when both load from
 * the build does start hand Screen to JUnitCore, which launches the launcher on Robolectric, lets
 * it settle, prints its texts and saves a screenshot. The companion helpers are shared with other
 * tests: startProviders brings up content providers before a test builds its activity, and
 * screenTexts walks views and Compose semantics to read what is shown, which toast checks also
 * rely on.
 */
package com.torvato.app

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.w3c.dom.Element
import java.io.File
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The README's start command: launches the activity that the manifest marks MAIN/LAUNCHER on
 * Robolectric, lets it settle, prints the texts on screen and writes target/start-screen.png.
 * Surefire leaves it out of the test run; `-Dtest=StartApp` runs it.
 */
class StartApp {

    @Test
    fun start() {
        // The manifest is read from a path relative to the working directory, so runs must start
        // in the module directory.
        val launcher = launcherActivity(File(MANIFEST).readText())
        // Collects the class names that fail to load; the application class is checked only when
        // the manifest declares one.
        val missing = listOfNotNull(launcher, applicationClass(File(MANIFEST).readText()))
            .filter { runCatching { Class.forName(it) }.isFailure }
        // Prints the reason and returns, so the test passes rather than fails while the launcher
        // is not built.
        if (launcher == null || missing.isNotEmpty()) {
            println("START: the launcher ${launcher ?: "(none)"} cannot start yet: " +
                "$missing not in the build (see the exclusion list in app/pom.xml and the README).")
            return
        }
        // Screen runs in a nested JUnit run, so Robolectric starts only after the classes are
        // known to exist. Each failure's trace is printed before the assertion fails.
        val result = JUnitCore.runClasses(Screen::class.java)
        result.failures.forEach { println("START: failed: ${it.trace}") }
        assertTrue(result.wasSuccessful())
    }

    /** Runs on Robolectric with the manifest's application. */
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Screen {
        @Test
        fun show() {
            val launcher = launcherActivity(File(MANIFEST).readText())!!
            startProviders(RuntimeEnvironment.getApplication())
            // The servers start before the activity so its first requests have something to answer
            // them.
            materialserver.MaterialServer.start()
            com.baidubce.aip.AipServer.start()
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
            // Ten rounds of a 200 ms real sleep plus 100 ms of looper time give background threads
            // about three seconds to post results that then get run.
            repeat(10) { Thread.sleep(200); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            println("START: $launcher")
            screenTexts(activity.window.decorView).forEach { println("  $it") }
            val root = activity.window.decorView
            // The size is at least 1 because createBitmap rejects zero sizes, which a decor view
            // that was never laid out would have.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("START: screenshot ${png.absolutePath}")
        }
    }

    companion object {
        const val MANIFEST = "../src/main/AndroidManifest.xml"

        /**
         * getElementsByTagName matches all descendants, not just direct children.
         */
        private fun elements(parent: Element, tag: String): List<Element> =
            parent.getElementsByTagName(tag).let { list -> (0 until list.length).map { list.item(it) as Element } }

        /**
         * The default factory is not namespace-aware, so attributes are looked up by the literal
         * name "android:name".
         */
        private fun parse(manifest: String): Element = DocumentBuilderFactory.newInstance()
            .newDocumentBuilder().parse(manifest.byteInputStream()).documentElement

        /** The activity whose intent filter holds both the MAIN action and the LAUNCHER category. */
        fun launcherActivity(manifest: String): String? = elements(parse(manifest), "activity").firstOrNull { activity ->
            elements(activity, "intent-filter").any { filter ->
                elements(filter, "action").any { it.getAttribute("android:name") == "android.intent.action.MAIN" } &&
                    elements(filter, "category").any { it.getAttribute("android:name") == "android.intent.category.LAUNCHER" }
            }
        }?.getAttribute("android:name")

        /**
         * Creates each content provider the manifest declares, as the platform does at process
         * start (Robolectric only creates one when it is first asked for); utilcodex starts there.
         */
        fun startProviders(context: Context) {
            // providers is null when none are declared. Acquiring a client creates the provider,
            // and closing it releases only the client; authorities that give no client are
            // skipped.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
                ?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        }

        /**
         * getAttribute returns an empty string for a missing attribute, which becomes null here.
         */
        fun applicationClass(manifest: String): String? =
            elements(parse(manifest), "application").firstOrNull()?.getAttribute("android:name")?.ifEmpty { null }

        /** The texts of every shown TextView and Compose text node under [view], in screen order. */
        fun screenTexts(view: View): List<String> = when {
            // A view that is not visible hides its whole subtree.
            view.visibility != View.VISIBLE -> emptyList()
            // Compose content is read from its unmerged semantics tree rather than walked as
            // views.
            view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Lists each node's Text entries and then its EditableText, followed by its children
         * depth-first. Because the tree is unmerged, every text node appears separately.
         */
        private fun composeTexts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
                node.children.flatMap { composeTexts(it) }
    }
}
