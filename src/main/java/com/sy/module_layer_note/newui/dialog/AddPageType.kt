/*
 * Defines a closed set of four page-insertion positions, each carrying its own display description
 * string.
 */
package com.sy.module_layer_note.newui.dialog

/**
 * 添加页面的类型
 */
sealed class AddPageType(val description: String) {
    data object ReplaceCurrent : AddPageType("替换页面")
    data object InsertAfterPage : AddPageType("页面之后")
    data object InsertBeforePage : AddPageType("页面之前")
    data object InsertLastPage : AddPageType("最后一页")
}
