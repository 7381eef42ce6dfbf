/*
 * Click handler for an outline item's menu button: it stores the item's parent and child indices
 * as the selection, then sets the flag that shows the menu.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState

/**
 * 点击菜单按钮后记录当前索引并展示弹窗
 */
/**
 * 设置当前目录并显示操作菜单。
 */
internal class DrawerOutlineMenuOpener(
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val parentIndex: Int,
    private val childIndex: Int,
    private val showOutlinePopMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        outlineItemSelect.value = parentIndex to childIndex
        showOutlinePopMenu.value = true
    }
}
