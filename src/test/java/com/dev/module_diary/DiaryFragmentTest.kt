/*
 * Robolectric tests of DiaryFragment hosted alone in a plain AppCompatActivity, plus tests of the
 * week-title formatter and of HttpClient's error reporting. A local PoemServer runs around each
 * test. The UI test reads screen texts and Compose semantics nodes, clicks through semantics
 * actions, and polls with idleUntil for network results and animations.
 */
package com.dev.module_diary

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dev.module_diary.fragment.DiaryFragment
import com.dev.module_diary.net.HttpCallback
import com.dev.module_diary.net.HttpClient
import com.dev.module_diary.utils.displayText
import com.dev.module_diary.utils.getWeekPageTitle
import com.jinrishici.PoemServer
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.torvato.app.StartApp
import kotlinx.serialization.builtins.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiaryFragmentTest {
    @Before
    fun start() {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
        PoemServer.start()
    }

    @After
    fun stop() = PoemServer.stop()

    /**
     * Polls up to 100 times, each time advancing the main looper by 50 ms and sleeping 20 ms so
     * background threads can deliver. If it gives up, the next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Flattens the tree depth first, each parent before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun diaryShowsWeekStripPoemMonthCalendarAndDrawer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow builds the fragment's view at once, so the searches below can find it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DiaryFragment()).commitNow()
        val root = activity.window.decorView
        fun texts() = StartApp.screenTexts(root)
        // Measures and lays out before reading, so the bounds reflect the latest state.
        fun all() = findCompose(root)!!.run { measureAndLayoutForTest(); nodes(semanticsOwner.unmergedRootSemanticsNode) }
        // The description sits on an icon. This walks up to the nearest ancestor with OnClick and
        // invokes it directly rather than simulating a touch.
        fun click(description: String) = all().first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
        }.let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // The week strip with its title and the daily poem from the poem server.
        idleUntil { texts().let { it.indexOf("每日一句") >= 0 && it[it.indexOf("每日一句") + 1].isNotBlank() } }
        val texts = texts()
        val poem = texts[texts.indexOf("每日一句") + 1]
        assertTrue(poem, poem.endsWith("。"))
        // Matches the week title: a four-digit year, 年, a month number, 月, then anything.
        assertTrue(texts.any { it.matches(Regex("\\d{4}年\\d+月.*")) })
        assertTrue(LocalDate.now().dayOfMonth.toString() in texts)
        assertTrue("暂无数据~" in texts)

        // The drawer opens from the top bar with the user's name and the categories.
        fun drawerLeft() = all().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "全部" } == true }.boundsInRoot.left
        assertTrue(drawerLeft() < 0)
        // The same menu description opens the drawer here and closes it below.
        click("菜单")
        idleUntil { drawerLeft() >= 0 }
        assertTrue(drawerLeft() >= 0)
        assertTrue(texts().containsAll(listOf("未登录", "全部", "生活", "学习", "工作")))
        click("菜单")
        idleUntil { drawerLeft() < 0 }

        // The view switch shows the month calendar with its month title.
        click("选择视图")
        // The month view's previous-month icon appearing marks the switch as done.
        idleUntil { "Previous Month" in all().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() } }
        assertTrue(YearMonth.now().displayText() in texts())
        assertTrue("每日一句" !in texts())
    }

    /**
     * Depth-first search for the Compose root, which implements ViewRootForTest.
     */
    private fun findCompose(view: android.view.View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun weekTitleNamesBothMonthsOrYearsWhereTheWeekSpansThem() {
        fun week(first: LocalDate) = Week((0L..6L).map { WeekDay(first.plusDays(it), WeekDayPosition.RangeDate) })
        // March 4 to 10 stays in one month. March 28 to April 3 names both months. December 30 to
        // January 5 names both years.
        assertEquals("2024年3月", getWeekPageTitle(week(LocalDate.of(2024, 3, 4))))
        assertEquals("2024年3月 - 4月", getWeekPageTitle(week(LocalDate.of(2024, 3, 28))))
        assertEquals("2024年12月 - 2025年1月", getWeekPageTitle(week(LocalDate.of(2024, 12, 30))))
    }

    @Test
    fun httpClientReportsServerErrorsAndUnreachableHosts() {
        val errors = mutableListOf<String>()
        val callback = object : HttpCallback<String> {
            // A success is recorded with a prefix, so an unexpected one fails the comparisons
            // below.
            override fun onSuccess(data: String) { errors += "success $data" }
            override fun onError(error: String) { errors += error }
        }
        // A path the server does not serve yields onError with the status text.
        HttpClient.get("https://v1.jinrishici.com/none.json", String.serializer(), callback)
        idleUntil { errors.size == 1 }
        PoemServer.stop()
        HttpClient.get("https://v1.jinrishici.com/all.json", String.serializer(), callback)
        idleUntil { errors.size == 2 }
        assertEquals("HTTP 404", errors[0])
        assertTrue(errors[1], errors[1].contains("127.0.0.1"))
    }
}
