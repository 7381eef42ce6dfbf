/*
 * Builds the diary's navigation drawer sheet from a DiaryViewModel. The header shows userInfo as a
 * pair, its second a drawable resource id for the avatar and its first the name. The model is
 * asked once to load that info when the drawer enters composition. Below the header comes one
 * clickable row for each entry of drawerIcons, and each row runs its item's onClick with the
 * current Context.
 */
package com.dev.module_diary.fragment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dev.module_diary.fragment.vm.DiaryViewModel
import com.dev.module_diary.model.DrawerItem
import com.dev.module_diary.model.drawerIcons
import com.dev.module_diary.theme.colorFF232429

/** The diary's drawer: the user's avatar and name, then the categories with their counts. */
@Composable
fun Drawer(model: DiaryViewModel) {
    // Collected with the lifecycle, so updates pause while the owner is below STARTED; each new
    // pair recomposes the header.
    val userInfo by model.userInfo.collectAsStateWithLifecycle()
    // Keyed on Unit, so the load runs once each time the drawer enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.getUserInfo_2() }
    ModalDrawerSheet(drawerContainerColor = colorFF232429) {
        Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // painterResource needs a real resource id, so userInfo must hold one from the start,
            // before any load completes.
            Image(painterResource(userInfo.second), null, modifier = Modifier.size(48.dp))
            Text(userInfo.first, color = Color.White, fontSize = 16.sp)
        }
        // Rows appear in the order of drawerIcons.
        drawerIcons.forEach { DrawerRow(it) }
    }
}

/**
 * One row: an icon or a colour dot, the title taking the remaining width, then the count at the
 * end.
 */
@Composable
private fun DrawerRow(item: DrawerItem) {
    // Read during composition, because a composition local cannot be read inside the click lambda.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { item.onClick(context) }
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // iconRes wins when both are set; with neither, the row has no leading mark.
        when {
            item.iconRes != null -> Image(painterResource(item.iconRes), null, modifier = Modifier.size(20.dp))
            item.color != null -> Box(Modifier.size(20.dp).background(item.color, CircleShape))
        }
        Text(item.title, color = Color.White, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(item.count.toString(), color = Color.LightGray, fontSize = 14.sp)
    }
}
