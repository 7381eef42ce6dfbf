/*
 * Renders TranslateIdentifyResultDialog with a shown DialogData that has null content and tag
 * true, then checks the failure text is shown. Pressing copy must pass nothing to the callback and
 * must leave the dialog open.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
    fun anEmptyTranslationShowsTheFailureAndCopiesNothing() {
        // The first argument is the shown flag read back as show.value.show; null is the missing
        // result.
        val show = mutableStateOf(DialogData(true, null, tag = true))
        val copied = mutableListOf<String>()
        rule.setContent { TranslateIdentifyResultDialog(show) { copied += it } }
        rule.onNodeWithText("翻译").assertExists()
        rule.onNodeWithText("目前仅支持英译中").assertExists()
        rule.onNodeWithText("识别失败，请重试。").assertExists()
        rule.onNodeWithContentDescription("复制").performClick()
        rule.waitForIdle()
        // The callback must not be called at all, not even with an empty string.
        assertEquals(emptyList<String>(), copied)
        // Copying does not close the dialog.
        assertTrue(show.value.show)
    }
}
