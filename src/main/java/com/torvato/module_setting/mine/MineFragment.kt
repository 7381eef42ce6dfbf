package com.torvato.module_setting.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dev.module_ui_composable.theme.JetComposableTheme
import com.dev.module_ui_composable.view.AbstractComposeFragment

class MineFragment : AbstractComposeFragment() {

    private val vm by viewModels<MineViewModel>()

    @Composable
    override fun ComposeContent() {
        // Lifecycle-aware collection stops while the fragment is below STARTED, so updates
        // arriving in the background show on the next start.
        val userInfo by vm.userInfo.collectAsStateWithLifecycle()
        // The top-level list is held as is; remember only keeps the same reference across
        // recompositions.
        val list = remember { settings }
        // Only the third theme flag is set explicitly; the others keep their defaults.
        JetComposableTheme(statusBarDarkIcons = false) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both click handlers are empty lambdas, so tapping the user header does nothing.
                UserInfoContent(
                    userInfo.first,
                    userInfo.second,
                    {},
                    {}
                )
                Spacer(modifier = Modifier.height(35.dp))
                // requireContext throws if the fragment is detached; composition runs only while
                // attached.
                SettingList(context = requireContext(), settings = list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so user info is fetched again after returning from another screen,
        // not only on first display.
        vm.getUserInfo_2()
    }
}
