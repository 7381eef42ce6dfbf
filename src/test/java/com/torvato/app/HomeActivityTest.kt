/*
 * Launches the home activity under a Compose rule and checks that it opens on the note list
 * fragment, then that tapping "我的" and "日记" swaps the fragment in home_container.
 */
package com.torvato.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dev.module_diary.fragment.DiaryFragment
import com.sy.module_layer_note.fragment.FolderFileListFragment
import com.torvato.module_setting.mine.MineFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    init {
        // Runs in the constructor, before the rule launches the activity.
        StartApp.startProviders(RuntimeEnvironment.getApplication())
    }

    @get:Rule
    val rule = createAndroidComposeRule<HomeActivity>()

    private fun page() = rule.activity.supportFragmentManager.findFragmentById(R.id.home_container)

    @Test
    fun tabsSwitchBetweenTheNoteListTheDiaryAndMine() {
        // Idling lets the fragment transaction commit before the container is read.
        rule.waitForIdle()
        assertTrue(page() is FolderFileListFragment)
        rule.onNodeWithText("我的").performClick()
        rule.waitForIdle()
        assertTrue(page() is MineFragment)
        rule.onNodeWithText("日记").performClick()
        rule.waitForIdle()
        assertTrue(page() is DiaryFragment)
    }
}
