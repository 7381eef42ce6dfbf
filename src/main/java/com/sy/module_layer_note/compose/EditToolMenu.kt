/*
 * Builds the note editor's tool bar: a fixed undo/redo group closed by a thin vertical divider,
 * then a horizontally scrolling row of tool buttons. Every button reports its ToolMenuItem through
 * the one onClick callback from the caller. A LaunchedEffect listens to the shared toolMenuEffect
 * flow, vibrating when an attach menu opens and storing a chosen lasso type so the lasso button
 * can swap its icon. Undo and redo flags come from the caller's State pair and are read on each
 * recomposition.
 */
package com.sy.module_layer_note.compose

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.noose.NooseType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

@Preview
@Composable
fun ToolMenuPreview() {
    // The flow never emits again, so the preview always passes false for both the undo and the
    // redo flags.
    val undoAndRedoState = MutableStateFlow(false to false).collectAsState()
    ToolMenu(undoAndRedoState) {}
}

@Composable
fun ToolMenu(
    undoAndRedoState: State<Pair<Boolean, Boolean>>,
    onClick: (ToolMenuItem) -> Unit,
) = MaterialTheme {
    // remember keeps one list instance across recompositions, so the LaunchedEffect keyed on it
    // starts once and is not restarted by later recompositions.
    val menuList = remember {
        listOf(
            ToolMenuItem.PEN_STEEL, ToolMenuItem.PEN_DRAW,
            ToolMenuItem.PEN_MARK, ToolMenuItem.PEN_ERASER, ToolMenuItem.NOOSE,
            ToolMenuItem.PICTURE, ToolMenuItem.TEXT, ToolMenuItem.SHAPE, ToolMenuItem.STICKER,
            ToolMenuItem.TRANSLATE, ToolMenuItem.IDENTIFY
        )
    }
    //套索类型
    val noosState = remember { mutableStateOf(NooseType.AUTO) }
    val mContext = LocalContext.current
    LaunchedEffect(menuList) {
        // Each emission is destructured as an (event, payload) pair; collectLatest cancels
        // handling of an earlier event if a newer one arrives, and collection lasts until ToolMenu
        // leaves composition.
        toolMenuEffect.collectLatest { (first, second) ->
            when (first) {
                Event.OpenAttachMenu -> {
                    VibratorHelper.doVibrate(mContext)
                }

                is Event.AttachMenu -> {
                    // The toast shows the payload's toString, whatever its type.
                    Toast.makeText(mContext, "您选中了${second}", Toast.LENGTH_SHORT)
                        .show()
                    when (second) {
                        is PenStroke -> {

                        }

                        is ShaderBrush -> {

                        }

                        is NooseType -> {
                            // Writing this state recomposes the lazy row, where the lasso button
                            // picks its icon from it.
                            noosState.value = second
                        }

                        else -> {}
                    }
                }

                Event.CloseAttachMenu -> {}
            }
        }
    }
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // IntrinsicSize.Min height lets the divider's fillMaxHeight match the tallest button here
        // instead of stretching without bound.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.width(8.dp))
            // The undo flag is passed to both boolean parameters of MenuItem; the redo button
            // below does the same with the second flag.
            MenuItem(
                ToolMenuItem.UN_DO.menuName,
                ToolMenuItem.UN_DO.iconRes,
                undoAndRedoState.value.first,
                undoAndRedoState.value.first,
                remember(onClick) {
                    {
                        onClick(ToolMenuItem.UN_DO)
                    }
                }
            )
            MenuItem(
                ToolMenuItem.RE_DO.menuName,
                ToolMenuItem.RE_DO.iconRes,
                undoAndRedoState.value.second,
                undoAndRedoState.value.second,
                remember(onClick) {
                    {
                        onClick(ToolMenuItem.RE_DO)
                    }
                }
            )
            Spacer(Modifier.width(8.dp))
            // Thickness as width plus fillMaxHeight makes a vertical line, inset 5dp at top and
            // bottom.
            Divider(
                modifier = Modifier
                    .width(DividerDefaults.Thickness)
                    .fillMaxHeight()
                    .padding(vertical = 5.dp),
                color = Color(0xFFE9EAEB)
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // No key is given, so items are identified by their position in menuList.
            items(menuList) { menuItem ->
                MenuItem(
                    menuItem.menuName,
                    if (menuItem == ToolMenuItem.NOOSE) {
                        // With NooseType.AUTO the lasso shows its default icon; any other stored
                        // type switches it to the selected icon.
                        if (noosState.value == NooseType.AUTO) menuItem.iconRes
                        // 非自动套索时使用选中图标
                        else R.mipmap.module_note_icon_jxts_sel
                    } else {
                        menuItem.iconRes
                    },
                    true,
                    true,
                    remember(onClick, menuItem) {
                        {
                            onClick(menuItem)
                        }
                    }
                )
            }
        }
    }

}
