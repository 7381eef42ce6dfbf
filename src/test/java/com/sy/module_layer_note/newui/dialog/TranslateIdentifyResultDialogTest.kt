package com.sy.module_layer_note.newui.dialog

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import com.sy.module_layer_note.compose.folderfile.DialogData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslateIdentifyResultDialogTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsTheRecognisedTextAndCopiesIt() {
        val show = mutableStateOf(DialogData(true, "HELLO WORLD\n\n", tag = false))
        rule.setContent {
            // The editor hands the copy to the clipboard this way.
            val manager = LocalClipboardManager.current
            TranslateIdentifyResultDialog(show) { manager.setText(AnnotatedString(it)) }
        }
        rule.onNodeWithText("文字识别").assertExists()
        rule.onNodeWithText("HELLO WORLD", substring = true).assertExists()
        rule.onNodeWithContentDescription("复制").performClick()
        rule.waitForIdle()
        val clip = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("HELLO WORLD\n\n", clip.getItemAt(0).text.toString())
        assertEquals(DialogData(), show.value)
    }

    @Test
    fun anEmptyTranslationShowsTheFailureAndCopiesNothing() {
        val show = mutableStateOf(DialogData(true, null, tag = true))
        val copied = mutableListOf<String>()
        rule.setContent { TranslateIdentifyResultDialog(show) { copied += it } }
        rule.onNodeWithText("翻译").assertExists()
        rule.onNodeWithText("目前仅支持英译中").assertExists()
        rule.onNodeWithText("识别失败，请重试。").assertExists()
        rule.onNodeWithContentDescription("复制").performClick()
        rule.waitForIdle()
        assertEquals(emptyList<String>(), copied)
        assertTrue(show.value.show)
    }
}
