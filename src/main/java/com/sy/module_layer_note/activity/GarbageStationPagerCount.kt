/*
 * Reports the pager's page count as the number of tabs, one page per tab.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.newui.page.Type

internal class GarbageStationPagerCount(
    private val tabList: List<Type>,
) : () -> Int {
    override fun invoke(): Int {
        return tabList.size
    }
}
