/*
 * Shows a profile header (avatar and name over a background image, with a member banner hanging
 * below it) followed by a scrolling list of settings rows, all in Compose inside a fragment. The
 * fragment reads a name and avatar-resource pair from MineViewModel as lifecycle-aware state, so
 * the header recomposes whenever that pair changes. It also calls getUserInfo_2 on every resume.
 * The rows come from the top-level settings list. The fragment's Context is passed down to each
 * row so that the row's click action runs with that Context as its receiver.
 */
package com.torvato.module_setting.mine

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dev.module_ui_composable.components.noRippleClickable
import com.dev.module_ui_composable.theme.JetComposableTheme
import com.dev.module_ui_composable.view.AbstractComposeFragment
import com.torvato.module_setting.R

class MineFragment : AbstractComposeFragment() {

    /**
     * Scoped to this fragment by viewModels(), so ComposeContent and onResume share one instance,
     * and it outlives configuration changes.
     */
    private val vm by viewModels<MineViewModel>()

    @Composable
    override fun ComposeContent() {
        // Collected only while the lifecycle is at least STARTED. first is used as the display
        // name and second as the avatar drawable id.
        val userInfo by vm.userInfo.collectAsStateWithLifecycle()
        // remember keeps the same list reference across recompositions, so SettingList gets a
        // stable argument.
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
                UserInfoContent(
                    userInfo.first,
                    userInfo.second,
                    {},
                    {}
                )
                // The banner's offset moves where it is drawn, not the header's measured size, so
                // this gap leaves room for it. The banner's bottom sits 40dp below the header, and
                // 35dp of spacer plus the list's 25dp top padding puts the first row 60dp down,
                // leaving 20dp of clearance.
                Spacer(modifier = Modifier.height(35.dp))
                // requireContext throws if the fragment is not attached; here it runs during the
                // fragment's own composition.
                SettingList(context = requireContext(), settingData = list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // getUserInfo_2 runs on each resume, including the first, not only once when the fragment
        // is created.
        vm.getUserInfo_2()
    }
}

@Composable
private fun UserInfoContent(
    userName: String,
    profileImgRes: Int,
    onNavigateUserInfoClick: () -> Unit,
    onNavigateMemberCenter: () -> Unit
) {
    // Box draws its children in order: the background image first, then the avatar and name column
    // centred over it, then the banner on top.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.mipmap.module_setting_top_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The avatar and the name share onNavigateUserInfoClick, so tapping either one has the
            // same effect.
            Image(
                painter = painterResource(id = profileImgRes),
                contentDescription = null,
                modifier = Modifier
                    .size(90.dp)
                    .noRippleClickable(action = onNavigateUserInfoClick)
            )
            Text(
                text = userName,
                modifier = Modifier.noRippleClickable(action = onNavigateUserInfoClick)
            )
        }
        // Member banner hangs below the bottom edge of the header
        Image(
            painter = painterResource(id = R.mipmap.module_setting_member_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset(y = 40.dp)
                .noRippleClickable(action = onNavigateMemberCenter),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
private fun SettingList(
    context: Context,
    settingData: List<Setting>
) {
    // Example height for the five shipped rows: 5 × 65dp rows + 4 × 10dp gaps + 2 × 25dp padding =
    // 415dp.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // No key is given, so rows are identified by their position in settingData.
        items(settingData) { setting ->
            SettingItem(
                context = context,
                data = setting
            )
        }
    }
}

@Composable
private fun SettingItem(
    context: Context,
    data: Setting
) {
    // Each row is fixed at 65dp and its container is transparent, so the white background shows
    // through. The title resource serves both as the headline and as the icon's content
    // description. A tap invokes onClick with context as its receiver.
    ListItem(
        headlineContent = {
            Text(text = stringResource(id = data.title))
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .clickable { data.onClick(context) },
        leadingContent = {
            Image(
                painter = painterResource(id = data.iconRes),
                contentDescription = stringResource(id = data.title),
                modifier = Modifier.size(25.dp)
            )
        },
        trailingContent = {
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null
            )
        },
        colors = ListItemDefaults.colors(
            containerColor = Color.Transparent
        )
    )
}

@Preview
@Composable
private fun UserInfoContentPreview() {
    JetComposableTheme {

    }
}

@Preview
@Composable
private fun SettingItemPreview() {
    // onClick is left at its default no-op, so tapping the previewed row does nothing.
    val setting = Setting(
        iconRes = R.mipmap.ic_mine_privacy_setting,
        title = R.string.mine_privacy_setting
    )
    JetComposableTheme {
        // LocalContext.current provides the Context that the fragment would otherwise supply
        // through requireContext.
        SettingItem(
            context = LocalContext.current,
            data = setting
        )
    }
}
