/*
 * Checks UpdatePasswordPage's change and reset flows by reading the toast after each save or
 * confirm and then the stored password. The init block starts the local CloudServer, signs in and
 * sets the password to 1234 before each test's activity launches; @After stops the server and
 * signs out. The page's close callback sets closed, which each test asserts alongside the new
 * password once the success toast appears.
 */
package com.sy.module_layer_note.activity

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import cloudserver.CloudServer
import cloudserver.SmsOutbox
import com.sy.module_layer_note.func_extension.checkoutPassword
import com.sy.module_layer_note.func_extension.setPassword
import com.torvato.app.StartApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import signin.SignIn

@RunWith(RobolectricTestRunner::class)
class UpdatePasswordPageTest {
    init {
        StartApp.startProviders(RuntimeEnvironment.getApplication())
        CloudServer.start()
        SignIn.signIn("amy")
        // first() waits for the flow's first value, so the starting password is stored before the
        // rule launches the activity.
        runBlocking { setPassword("1234").first() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private var closed = false

    /**
     * Polls for up to ten seconds, letting Compose go idle before each check and sleeping 20 ms
     * between checks; check fails the test once the deadline has passed.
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
     * When several nodes share the text, the last one in the tree gets the click.
     */
    private fun click(text: String) = rule.onAllNodesWithText(text).onLast().performClick()

    private fun toastAfter(text: String): String {
        // Earlier toasts are cleared so the wait sees only the toast this click shows; single()
        // fails if that toast's view holds more or fewer than one text.
        ShadowToast.reset()
        click(text)
        waitUntil { ShadowToast.getLatestToast() != null }
        return StartApp.screenTexts(ShadowToast.getLatestToast().view!!).single()
    }

    /** Types into the text fields from [first] on, in screen order. */
    private fun type(first: Int, vararg texts: String) = texts.forEachIndexed { i, text ->
        rule.onAllNodes(hasSetTextAction())[first + i].performTextReplacement(text)
    }

    private fun passwordIs(password: String) = runBlocking { checkoutPassword(password).first() }

    @After
    fun reset() {
        CloudServer.stop()
        SignIn.signOut()
    }

    @Test
    fun passwordChangesOnlyWithTheOldOneAndANewOneOfFourOrMore() {
        rule.setContent { UpdatePasswordPage { closed = true } }
        // Fields 0 to 2 take the old password, the new one and its repeat. A wrong old password, a
        // two-digit new one and a mismatched repeat each fail, in that order, before the correct
        // set succeeds.
        type(0, "0000", "5678", "5678")
        assertEquals("修改失败", toastAfter("保存"))
        type(0, "1234", "56", "56")
        assertEquals("密码至少4位数", toastAfter("保存"))
        type(0, "1234", "5678", "5679")
        assertEquals("修改失败", toastAfter("保存"))
        type(0, "1234", "5678", "5678")
        assertEquals("修改成功", toastAfter("保存"))
        assertTrue(closed && passwordIs("5678"))
    }

    @Test
    fun passwordResetsWithTheSentCode() {
        rule.setContent { UpdatePasswordPage { closed = true } }
        click("忘记密码？")
        waitUntil { rule.onAllNodesWithText("重置阅读密码").fetchSemanticsNodes().isNotEmpty() }
        // After switching to reset, the phone field is the fourth text field on screen, at index
        // 3.
        type(3, "13800000000")
        click("获取验证码")
        waitUntil { SmsOutbox.lastCode("13800000000") != null }
        val code = SmsOutbox.lastCode("13800000000")!!
        // code is a number, so code + 1 is a wrong code; fields 4 to 6 take the code, the new
        // password and its repeat.
        type(4, "${code + 1}", "4321", "4321")
        assertEquals("密码重置失败", toastAfter("确定"))
        type(4, "$code", "4321", "4322")
        assertEquals("密码不一致", toastAfter("确定"))
        type(4, "$code", "432", "432")
        assertEquals("密码至少4位数", toastAfter("确定"))
        type(4, "$code", "4321", "4321")
        assertEquals("密码重置成功", toastAfter("确定"))
        assertTrue(closed && passwordIs("4321"))
    }
}
