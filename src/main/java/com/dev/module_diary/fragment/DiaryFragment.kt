/*
 * Shows the diary page inside a fragment by wrapping DiaryPage in the app theme, with dynamic
 * color turned off so the theme's fixed colors apply.
 */
package com.dev.module_diary.fragment

import androidx.compose.runtime.Composable
import com.dev.module_diary.fragment.ui.DiaryPage
import com.dev.module_ui_composable.theme.JetComposableTheme
import com.dev.module_ui_composable.view.AbstractComposeFragment

class DiaryFragment : AbstractComposeFragment() {
    @Composable
    override fun ComposeContent() {
        JetComposableTheme(dynamicColor = false) {
            DiaryPage()
        }
    }

}
