/*
 * Builds the home screen in code: a fragment container fills the height above a Compose tab bar.
 * Tapping a tab both marks it selected and swaps the container's fragment. The tab index is the
 * shared key, since it picks both the entry in pages and the highlighted BottomTabBean, so the two
 * lists must keep the same order.
 */
package com.torvato.app

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.dev.module_diary.fragment.DiaryFragment
import com.sy.module_layer_note.fragment.FolderFileListFragment
import com.sy.module_layer_note.newui.page.BottomTabBean
import com.torvato.module_setting.mine.MineFragment

/**
 * The app's start: bottom tabs, one BottomTabBean each, switch between the note list, the diary
 * and the Mine page.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Holds factories rather than instances, so every switch builds a fresh fragment and the page
     * left behind is dropped along with its state.
     */
    private val pages = listOf<() -> Fragment>({ FolderFileListFragment() }, { DiaryFragment() }, { MineFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id lets the FragmentManager find the container and restore its fragment after the
        // activity is recreated.
        val container = FrameLayout(this).apply { id = R.id.home_container }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Zero height with weight 1 gives the container all the height the tab bar does not
            // take.
            addView(container, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(ComposeView(this@HomeActivity).apply { setContent { HomeTabs() } })
        })
        // Runs only on a fresh start. After recreation, the restored fragment and the
        // rememberSaveable selection already agree.
        if (savedInstanceState == null) showPage(0)
    }

    private fun showPage(index: Int) {
        // commit() is asynchronous, so the new page appears once the transaction runs on the main
        // thread.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, pages[index]()).commit()
    }

    @Composable
    private fun HomeTabs() {
        // Survives recreation, so the highlight matches the fragment the manager restores.
        var selected by rememberSaveable { mutableIntStateOf(0) }
        val tabs = listOf(
            BottomTabBean(0, getString(R.string.home_tab_notes), R.drawable.home_tab_notes_sel, R.drawable.home_tab_notes, selected == 0),
            BottomTabBean(1, getString(R.string.home_tab_diary), R.drawable.home_tab_diary_sel, R.drawable.home_tab_diary, selected == 1),
            BottomTabBean(2, getString(R.string.home_tab_mine), R.drawable.home_tab_mine_sel, R.drawable.home_tab_mine, selected == 2),
        )
        Row(Modifier.fillMaxWidth().background(Color.White)) {
            // Tapping the tab that is already selected still replaces its page with a new
            // instance.
            tabs.forEach { tab ->
                Column(
                    Modifier.weight(1f).clickable { selected = tab.index; showPage(tab.index) }.padding(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(painterResource(if (tab.select) tab.iconSel else tab.iconNor), null, Modifier.size(24.dp))
                    Text(tab.name, color = if (tab.select) tab.selColor else tab.norColor, fontSize = 12.sp)
                }
            }
        }
    }
}
