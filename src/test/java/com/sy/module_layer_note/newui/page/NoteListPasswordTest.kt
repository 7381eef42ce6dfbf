/*
 * Drives the note list page on Robolectric through the Compose test APIs to check password locks
 * on folders and notes. It covers locking with a new password, rejecting mismatched or short
 * entries, opening only with the right password, unlocking, and refusing to lock when nobody is
 * signed in. Database work goes through db on a worker thread, and UI steps poll with waitUntil
 * until both the screen and the stored flags agree. reset undoes the per-test server, session and
 * database singleton so each test starts fresh.
 */
package com.sy.module_layer_note.newui.page

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cloudserver.CloudServer
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.torvato.app.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import signin.SignIn
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NoteListPasswordTest {
    /**
     * This runs in the constructor, so providers and the server are up before the compose rule
     * launches its activity. JUnit builds a new instance per test, which pairs this start with the
     * stop in reset.
     */
    init {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
        CloudServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val dao: NoteDao = NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).noteDao()

    /**
     * Runs the DAO block on a new thread and joins it, so the query never runs on the test thread.
     * Wrapping it in runCatching rethrows a worker exception here instead of losing it with the
     * thread, and join guarantees result is set before the !!.
     */
    private fun <T> db(block: NoteDao.() -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching { dao.block() } }.join()
        return result!!.getOrThrow()
    }

    /**
     * Idles Compose, then tests the condition, and only then checks the 10-second deadline, so the
     * condition is always tried at least once. A timeout throws IllegalStateException.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition still not met" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns 0 rather than failing when no node matches, so it can assert absence.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun waitFor(text: String): SemanticsNodeInteraction {
        waitUntil { shown(text) > 0 }
        // When several nodes share a text, such as a page label and a dialog button, the last one
        // in tree order is taken.
        return rule.onAllNodesWithText(text).onLast()
    }

    private fun toastAfter(click: () -> Unit): String {
        // The reset keeps a toast from an earlier step from satisfying the wait. single() fails
        // unless the toast shows exactly one text.
        ShadowToast.reset()
        click()
        waitUntil { ShadowToast.getLatestToast() != null }
        return StartApp.screenTexts(ShadowToast.getLatestToast().view!!).single()
    }

    private fun lockMarks() = rule.onAllNodesWithContentDescription("加密").fetchSemanticsNodes().size

    /**
     * Fills the i-th editable node with the i-th string in tree order, so type("1234", "1235")
     * puts the second value into the second field. Replacement overwrites whatever a rejected
     * attempt left behind.
     */
    private fun type(vararg texts: String) =
        texts.forEachIndexed { i, text -> rule.onAllNodes(hasSetTextAction())[i].performTextReplacement(text) }

    private fun more(name: String, entry: String) {
        val label = waitFor(name).fetchSemanticsNode().boundsInRoot
        val buttons = rule.onAllNodesWithContentDescription("更多")
        // Picks the "更多" button nearest down and to the right of the row label, allowing up to 40
        // px above its top. For a label at (10,100), buttons at (300,95) and (300,195) score 285
        // and 385, so the first wins. minBy throws if no button qualifies.
        val index = buttons.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.left > label.left && it.value.boundsInRoot.top > label.top - 40 }
            .minBy { it.value.boundsInRoot.top - label.top + it.value.boundsInRoot.left - label.left }.index
        buttons[index].performClick()
        waitFor(entry).performClick()
    }

    @After
    fun reset() {
        CloudServer.stop()
        SignIn.signOut()
        // get(null) reads the static field; closing and clearing it makes the next
        // NoteDatabase.getInstance build a new database.
        val field = NoteDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as NoteDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun folderLockedWithANewPasswordOpensOnlyWithItAndUnlocks() {
        SignIn.signIn("amy")
        val folderId = db { insertFolder(Folder("Work", parentFolderId = -1L)) }
        db { insertNoteInfo(NoteInfo(noteName = "Plan", parentFolderId = folderId)) }
        // This is a lambda, so every call re-reads the database. single() also asserts that only
        // the one folder exists.
        val locked = { db { loadRecentFolders(-1L) }.single().passwordLock }
        rule.setContent { NoteListPage(onItemClick = {}) }

        more("Work", "加密")
        waitFor("确认").performClick()
        // A mismatch and then a too-short pair must each toast and keep the dialog open so the
        // fields can be retyped.
        type("1234", "1235")
        assertEquals("密码不一致", toastAfter { waitFor("确定").performClick() })
        type("12", "12")
        assertEquals("密码至少4位数", toastAfter { waitFor("确定").performClick() })
        type("1234", "1234")
        waitFor("确定").performClick()
        // Waits for both the stored flag and the lock icon, since they update separately.
        waitUntil { locked() && lockMarks() > 0 }

        waitFor("Work").performClick()
        waitFor("输入笔记密码")
        type("123")
        assertEquals("密码至少4位数", toastAfter { waitFor("确认").performClick() })
        type("9999")
        assertEquals("密码错误，请重新输入", toastAfter { waitFor("确认").performClick() })
        // After the wrong password, the prompt is still shown and the folder's note stays hidden.
        assertEquals(1, shown("输入笔记密码"))
        assertEquals(0, shown("Plan"))
        type("1234")
        waitFor("确认").performClick()
        waitUntil { shown("输入笔记密码") == 0 && shown("Plan") > 0 }

        rule.onAllNodesWithText("返回").onLast().performClick()
        // Unlocking asks for the current password once, with no confirmation field.
        more("Work", "取消加密")
        type("1234")
        waitFor("确认").performClick()
        waitUntil { !locked() && lockMarks() == 0 }
    }

    @Test
    fun noteLockedFromItsMenuOpensInTheEditorOnlyWithThePassword() {
        SignIn.signIn("amy")
        val noteId = db { insertNoteInfo(NoteInfo(noteName = "Plan", parentFolderId = -1L)) }
        rule.setContent { NoteListPage(onItemClick = {}) }

        more("Plan", "加密")
        waitFor("确认").performClick()
        type("1234", "1234")
        waitFor("确定").performClick()
        waitUntil { db { getNoteById(noteId) }.passwordLock && lockMarks() > 0 }

        // Robolectric records started activities; clearing them first means only starts caused by
        // the taps below are seen.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        waitFor("Plan").performClick()
        waitFor("输入笔记密码")
        type("9999")
        assertEquals("密码错误，请重新输入", toastAfter { waitFor("确认").performClick() })
        assertNull(app.nextStartedActivity)
        type("1234")
        waitFor("确认").performClick()
        waitUntil { shown("输入笔记密码") == 0 }
        // The -1 default would expose a started editor that lacks the note id.
        assertEquals(noteId, app.nextStartedActivity.getLongExtra("NOTE_ID", -1))
    }

    @Test
    fun encryptingNeedsASignedInUser() {
        db { insertFolder(Folder("Work", parentFolderId = -1L)) }
        rule.setContent { NoteListPage(onItemClick = {}) }
        // toastAfter wraps more, so the toast raised by the menu entry itself is captured, and no
        // "提示" prompt follows.
        assertEquals("请先登录", toastAfter { more("Work", "加密") })
        assertEquals(0, shown("提示"))
    }
}
